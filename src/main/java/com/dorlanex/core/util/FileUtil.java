package com.dorlanex.core.util;

import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtil {

	/**
	 * The extension with its dot, as ".jpg"; "" when the name has none.
	 */
	public static String getExtension(String name) {
		if (name == null)
			return "";
		int slash = name.lastIndexOf('/');
		int dot = name.lastIndexOf('.');
		return dot > slash ? name.substring(dot) : "";
	}

	public static File getFile(Uri uri) {
		return new File(uri.getPath());
	}

	/**
	 * Writes the whole stream to the file and closes the stream; false when any of it failed.
	 */
	public static boolean saveInStream2File(InputStream in, String path) {
		if (in == null || path == null)
			return false;
		OutputStream out = null;
		try {
			out = new FileOutputStream(path);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			out.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
			}
		}
	}

	public static boolean saveContent(String path, String text) {
		return saveInStream2File(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), path);
	}
}
