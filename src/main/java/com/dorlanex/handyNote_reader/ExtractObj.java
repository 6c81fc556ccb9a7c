package com.dorlanex.handyNote_reader;

import java.io.Serializable;

/**
 * What is extracted for HandyNote: its type (named by TemporaryStoreConstante.getTempTypeName), a
 * title, the text and its source, a path or URL.
 */
public class ExtractObj implements Serializable {
	private static final long serialVersionUID = 1L;

	public int type;
	public String title;
	public String text;
	public String source;
}
