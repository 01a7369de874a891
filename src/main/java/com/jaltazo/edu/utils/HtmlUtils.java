/*
 * Rewrites an HTML string through a chain of regex replacements; among them, each &mdash; entity
 * becomes a hyphen.
 */
package com.jaltazo.edu.utils;

import java.util.regex.Pattern;

public class HtmlUtils {

	public static String stripHtml(String htmlStr) {

		htmlStr = Pattern.compile("").matcher(htmlStr).replaceAll("")
				.replaceAll("", "\ufffd\ufffd").replaceAll("", "\ufffd\ufffd")
				.replaceAll("&mdash;", "-").replaceAll("&bull;", "\ufffd\ufffd");
		return htmlStr;
	}

}
