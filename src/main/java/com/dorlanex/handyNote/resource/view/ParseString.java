package com.dorlanex.handyNote.resource.view;

/**
 * Prepares the tips text for its TextView: half-width characters, so that lines break evenly.
 */
public class ParseString {

	/**
	 * Full-width letters, digits and signs become their half-width forms; the ideographic space
	 * becomes a plain space.
	 */
	public String SubContent(String content) {
		char[] c = content.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
				c[i] = (char) (c[i] - 0xFEE0);
			}
		}
		return new String(c);
	}

	/**
	 * Corner brackets become square ones, the quotation corners are dropped, and the text is
	 * trimmed.
	 */
	public static String StringFilter(String str) {
		return str.replace('\u3010', '[').replace('\u3011', ']').replaceAll("[\u300E\u300F]", "").trim();
	}
}
