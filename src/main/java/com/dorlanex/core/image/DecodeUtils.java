package com.dorlanex.core.image;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public class DecodeUtils {

	/**
	 * The Uri's content stream, or null when it can't be opened.
	 */
	public static InputStream openInputStream(Context context, Uri uri) {
		if (context == null || uri == null)
			return null;
		try {
			return context.getContentResolver().openInputStream(uri);
		} catch (Exception e) {
			return null;
		}
	}
}
