/*
 * Finds a media type number and MIME type for a file's extension in a static table that is filled
 * once, when the class loads. Keys are upper-case extensions without the dot. Lookups upper-case
 * with Locale.ROOT, so the device language never changes the result.
 */
package com.dorlanex.image.thumbnail;

import java.util.HashMap;
import java.util.Locale;

/**
 * Media file types by extension, numbered as Android's media scanner numbers them.
 */
public class MediaFile {

	public static class MediaFileType {
		public final int fileType;
		public final String mimeType;

		MediaFileType(int fileType, String mimeType) {
			this.fileType = fileType;
			this.mimeType = mimeType;
		}
	}

	private static final HashMap<String, MediaFileType> TYPES = new HashMap<String, MediaFileType>();

	private static void add(String extension, int fileType, String mimeType) {
		TYPES.put(extension, new MediaFileType(fileType, mimeType));
	}

	static {
		add("MP3", 1, "audio/mpeg");
		add("M4A", 2, "audio/mp4");
		add("WAV", 3, "audio/x-wav");
		add("AMR", 4, "audio/amr");
		add("OGG", 7, "application/ogg");
		add("MP4", 21, "video/mp4");
		add("M4V", 22, "video/mp4");
		add("3GP", 23, "video/3gpp");
		add("3G2", 24, "video/3gpp2");
		// JPG and JPEG both map to 31 and image/jpeg.
		add("JPG", 31, "image/jpeg");
		add("JPEG", 31, "image/jpeg");
		add("GIF", 32, "image/gif");
		add("PNG", 33, "image/png");
		add("BMP", 34, "image/x-ms-bmp");
		add("WBMP", 35, "image/vnd.wap.wbmp");
	}

	/**
	 * The type of the file's extension, or null for one it does not know.
	 */
	public static MediaFileType getFileType(String path) {
		if (path == null)
			return null;
		int dot = path.lastIndexOf('.');
		if (dot < 0)
			return null;
		// Example: "/a/b.photo.Jpg" yields "Jpg", which is looked up as "JPG" and gives 31. A dot
		// in a folder name, as in "/dir.v2/file", yields "V2/FILE", which is not in the table.
		return TYPES.get(path.substring(dot + 1).toUpperCase(Locale.ROOT));
	}
}
