/*
 * Returns the lowercase hexadecimal MD5 of a string's default-charset bytes, or null if hashing
 * throws.
 */
package com.telrazo.news.utils;

import java.security.MessageDigest;

public class Md5Hasher {
	public static final String md5(String input) {
		char[] hexDigits = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98,
				99, 100, 101, 102 };
		String str = null;
		try {
			byte[] inputBytes = input.getBytes();
			MessageDigest digest = MessageDigest
					.getInstance("MD5");
			digest.update(inputBytes);
			byte[] dataBytes = digest.digest();
			int k = dataBytes.length;
			char[] hexChars = new char[2 * k];
			int j = 0;
			for (int i = 0; i < k; i++) {
				int m = dataBytes[i];
				int n = j + 1;
				// Each byte gives two digits, high nibble first: byte 0xAB (m = -85) indexes 10,
				// then 11.
				hexChars[j] = hexDigits[(0xF & m >>> 4)];
				j = n + 1;
				hexChars[n] = hexDigits[(m & 0xF)];
			}
			str = new String(hexChars).toLowerCase();
		} catch (Exception e) {
		}
		return str;
	}
}
