/*
 * Turns attribute text into boolean, double or int values, and falls back to the given default.
 */
package com.dorlanex.handyNote.resource.themeManage;

/**
 * Parses an attribute's text, giving the default when it is missing or unreadable.
 */
public class ThemeUtil {

	public static boolean parseBoolean(String s, boolean def) {
		if (s == null)
			return def;
		s = s.trim();
		// After trimming, "TRUE" or "1" gives true and "False" or "0" gives false; anything else,
		// such as "yes", gives def.
		if (s.equalsIgnoreCase("true") || s.equals("1"))
			return true;
		if (s.equalsIgnoreCase("false") || s.equals("0"))
			return false;
		return def;
	}

	public static double parseDouble(String s, double def) {
		try {
			// A null s fails at trim(), lands in the catch and yields def, just as "1.5x" does.
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	public static int parseInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}
}
