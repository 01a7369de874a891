/*
 * Turns text into its MD5 digest written as 32 lowercase hex characters.
 */
package com.jaltazo.edu.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名工具：文本（UTF-8）的 MD5，小写十六进制。
 */
public class SignUtils {

	public static String sign(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff maps the signed byte into 0–255, so %02x always writes two digits; byte
				// -1 becomes "ff".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// MD5 is a required algorithm on Java platforms, so this only rewraps a checked
			// exception.
			throw new IllegalStateException(e);
		}
	}

}
