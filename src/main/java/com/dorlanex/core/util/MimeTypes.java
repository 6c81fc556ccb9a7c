package com.dorlanex.core.util;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.Map;

public class MimeTypes {
	private Map<String, String> mMimeTypes = new HashMap<String, String>();

	/**
	 * Registers the type under the lowercased extension (".ext", as getMimeType looks it up).
	 */
	public void put(String type, String extension) {
		String ext = extension.toLowerCase();
		mMimeTypes.put(ext, type);
	}

	public String getMimeType(String filename) {
		String exts = "";
		String ext = FileUtil.getExtension(filename);
		if (ext.length() > 0) {
			// ext has the format .ext. strip the dot and look for it in
			// the android map
			exts = ext.substring(1);
			String mimetype = MimeTypeMap.getSingleton()
					.getMimeTypeFromExtension(exts);
			if (mimetype != null) {
				return mimetype;
			}
		}

		// if android does not know the extension then look it up in our
		// map
		ext = ext.toLowerCase();
		String mimetype = mMimeTypes.get(ext);
		if (mimetype == null) {
			mimetype = "*/*";
		}
		return mimetype;
	}

	public String getMimeType(Uri uri) {
		return getMimeType(FileUtil.getFile(uri).getName());
	}
}
