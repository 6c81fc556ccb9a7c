/*
 * Builds the suite's folder paths as plain strings, each a fixed subfolder of one handyNote folder
 * under the external storage root. The methods only build text, and none of them creates a folder.
 */
package com.dorlanex.core.config;

import android.os.Environment;

/**
 * The suite's folders on external storage.
 */
public class Paths {

	public static String getExternalStorageDirectory() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static String getNoteExternalStorageDirectory() {
		// Every other path below starts from this one.
		return getExternalStorageDirectory() + "/handyNote";
	}

	/** The note data folder, holding pagebitmap/. */
	public static String getNoteExternalStorageDirectory2() {
		return getNoteExternalStorageDirectory() + "/data";
	}

	public static String docResourcePath() {
		return getNoteExternalStorageDirectory() + "/resource";
	}

	public static String getBackupPath() {
		return getNoteExternalStorageDirectory() + "/backup";
	}

	public static String getPhotoEditorPath() {
		return getNoteExternalStorageDirectory() + "/photoEditor";
	}
}
