/*
 * Truncates a string to a width budget, counting chars above 256 as two, and appends an ellipsis
 * only when text is cut.
 */
package com.valrefen.common;

public class CutString {
	/**
	 * 按字节长度截取字符串，超过\u0100的字符按两个字节计，截断时追加"..."
	 */
	public static String cut(String str, int len) {
		if (str == null) {
			return "";
		}
		int byteslen = len * 2;
		StringBuffer sb = new StringBuffer(byteslen);
		int count = 0;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c > 256) {
				count += 2;
				if (count > byteslen)
					return sb.append("...").toString().trim();
			} else
				count += 1;
			sb.append(c);
			// len 2 gives budget 4: "ab中文" reaches 4 at 中, so "ab中..." returns.
			if (count >= byteslen && i + 1 < str.length())
				return sb.append("...").toString().trim();
		}
		return str;
	}

}
