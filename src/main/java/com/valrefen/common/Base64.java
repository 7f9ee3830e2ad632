/*
 * Encodes bytes as standard Base64 on one line through java.util.Base64; getBASE64 returns the
 * same as encode.
 */
package com.valrefen.common;

/**
 * 标准Base64编码，结果为一行
 */
public class Base64 {

	public static String encode(byte[] bytes) {
		return java.util.Base64.getEncoder().encodeToString(bytes);
	}

	public static String getBASE64(byte[] bytes) {
		return encode(bytes);
	}
}
