/*
 * Encrypts and decrypts strings with AES under a key derived from a seed string, exchanging
 * ciphertext as uppercase hex. encrypt hashes the seed into a key, encrypts the text's bytes and
 * hex-encodes the result; decrypt runs the same steps in reverse, so both sides must use the same
 * seed. Cipher.getInstance("AES") leaves mode and padding to the provider's default.
 */
package com.jaltazo.edu.utils;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密算法
 */
public class AesUtils {
    public static String toHex(byte buf[]) {
        if (buf != null) {
            StringBuffer result = new StringBuffer(2 * buf.length);
            for (int i = 0; i < buf.length; i++)
                appendHex(result, buf[i]);

            return result.toString();
        } else {
            return "";
        }
    }

    private static void appendHex(StringBuffer sb, byte b) {
        // Only the first 16 characters are ever indexed, since both indices are masked to 0-15.
        // For b = -1 (0xFF), b >> 4 sign-extends to -1 but & 0xf gives 15, so the pair written is
        // "FF".
        String HEX = "0123456789ABCDEF$@#";
        sb.append(HEX.charAt(b >> 4 & 0xf)).append(HEX.charAt(b & 0xf));
    }

    public static byte[] fromHex(String hexString) {
        // Two characters make one byte and an odd trailing character is dropped, so "0A1" yields
        // the single byte 0x0A; a non-hex pair throws NumberFormatException and a null string
        // throws before the loop.
        byte buf[] = new byte[hexString.length() / 2];
        for (int i = 0; i < buf.length; i++) {
            int index = i * 2;
            int j = Integer.valueOf(hexString.substring(index, index + 2), 16).intValue();
            buf[i] = (byte) j;
        }
        return buf;
    }

    public static String encrypt(String seed, String cleartext) throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The seed and text are turned into bytes with the platform default charset, so the key
        // and ciphertext depend on that charset as well as on the strings.
        byte rawKey[] = getRawKey(seed.getBytes());
        byte result[] = aesEncrypt(rawKey, cleartext.getBytes());
        return toHex(result);
    }

    private static byte[] getRawKey(byte seed[])
            throws NoSuchAlgorithmException, NoSuchProviderException {
        // 同一个种子总是得到同一个128位密钥：种子的SHA-256摘要的前16字节
        byte raw[] = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed), 16);
        return raw;
    }

    private static byte[] aesEncrypt(byte raw[], byte clear[])
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte encrypted[] = cipher.doFinal(clear);
        return encrypted;
    }

    public static String decrypt(String seed, String encrypted) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        byte rawKey[] = getRawKey(seed.getBytes());
        byte enc[] = fromHex(encrypted);
        byte result[] = aesDecrypt(rawKey, enc);
        // The plaintext is decoded with the default charset, matching the getBytes call in
        // encrypt.
        return new String(result);
    }

    private static byte[] aesDecrypt(byte raw[], byte encrypted[])
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte decrypted[] = cipher.doFinal(encrypted);
        return decrypted;
    }
}
