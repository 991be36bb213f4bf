package com.albedex.session.base;

import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * MD5 digests (upper-case hex, as the login SDK stores them) and URL encoding in a charset.
 */
public class BillingEncode {

	public static String MD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String enCode(String value, String charset) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, charset);
		} catch (Exception e) {
			return value;
		}
	}
}
