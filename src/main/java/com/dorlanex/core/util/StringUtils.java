package com.dorlanex.core.util;

public class StringUtils {

	/**
	 * True for null, "" and text of white space only.
	 */
	public static boolean isNull(String s) {
		return s == null || s.trim().length() == 0;
	}
}
