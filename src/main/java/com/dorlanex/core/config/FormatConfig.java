/*
 * Defines the file suffixes and path markers of the note formats and classifies paths by them. The
 * suffix tests return false for a path that StringUtils.isNull rejects; otherwise they compare a
 * lower-cased copy of the path with lower-cased suffixes, so DOC.HNF counts as .hnf. Some tests
 * need the suffix at the end of the path, while others accept it anywhere, which changes the
 * result for names with several dots. PageResourceFile pairs a File with one of its type codes.
 */
package com.dorlanex.core.config;

import com.dorlanex.core.util.StringUtils;

import java.io.File;

public class FormatConfig {
	// format version
	public static final int FORMAT_VERSION = 2;
	
	public static final String DOCUMENT_FILE_NAME = "DOCUMENT.XML";
	
	/**
	 * The two prefixes are joined by a slash in isIncludeRelativelyPath, which looks for that
	 * combined text anywhere in a path.
	 */
	public static final String APPBODY_RESOURCE_PATH_PREFIX = "__appbody_resource_file_path_prefix__";
	
	public static final String APPBODY_RELATIVELY_RESOURCE_PATH_PREFIX = "__appbody_relatively_resource_file_path_prefix__";
	
	// document suffixes
	public static final String NOTE_SUFFIX = ".mediaNote";
	
	public static final String NOTE_SUFFIX2 = ".hnf";
	
	/**
	 * ZIP and NOTE_SUFFIX_ZIP hold the same text.
	 */
	public static final String ZIP = ".zip";
	
	public static final String NOTE_SUFFIX_PDF = ".pdf";
	
	public static final String NOTE_SUFFIX_ZIP = ".zip";
	
	public static final String NOTE_SUFFIX_PIC = ".png";
	
	public static final String NOTE_SUFFIX_THEME = ".theme";
	
	public static final String NOTE_SUFFIX_OLD = ".appbodyNote";
	
	public static final String NOTE_FOLDER_SUFFIX = ".hnfFolder";
	
	public static final String NOTE_PAGE_SUFFIX = ".hnfPage";
	
	public static final String NOTE_META_SUFFIX = ".hnfMeta";

    public static final String MEMO_SUFFIX = ".hmf";

    public static final String MEMO_PAGE_SUFFIX =".hmfPage";

    public static final String MEMO_META_SUFFIX =".hmfMeta";
	
	// evernote format
	public static final String EVERNOTE_ZIP_SUFFIX = ".evernote";
	
	public static final String EVERNOTE_SUFFIX = ".enex";
	
	/**
	 * Only .hnfMeta counts; the memo meta suffix .hmfMeta is matched only by isHandyNoteMimeType.
	 */
	public static boolean isNoteMeta(String path){ 
		if(StringUtils.isNull(path))
			return false;
		
		String lPath = path.toLowerCase();
		
		if(lPath.endsWith(NOTE_META_SUFFIX.toLowerCase()))
			return true;

		return false;
	}
	
	public static boolean isNoteFolder(String path){
		if(StringUtils.isNull(path))
			return false;
		
		String lPath = path.toLowerCase();
		
		if(lPath.endsWith(NOTE_FOLDER_SUFFIX.toLowerCase()))
			return true;
		
		
		return false;
	}
	
	public static boolean isEvernoteZip(String path) {
		if (StringUtils.isNull(path))
			return false;

		String lPath = path.toLowerCase();

		if (lPath.endsWith(EVERNOTE_ZIP_SUFFIX.toLowerCase()))
			return true;
		
		return false;
	}
	
	public static boolean isEvernote(String path) {
		if (StringUtils.isNull(path))
			return false;

		String lPath = path.toLowerCase();

		if (lPath.endsWith(EVERNOTE_SUFFIX.toLowerCase()))
			return true;
		
		return false;
	}
	
	public static boolean isNoteHnf(String path){
		if(StringUtils.isNull(path))
			return false;
		
		String lPath = path.toLowerCase();
		
		if(lPath.endsWith(NOTE_SUFFIX2.toLowerCase()))
			return true; 
		
		return false;
	}
	
	public static boolean isNotePage(String path) {
		if (StringUtils.isNull(path))
			return false;

		String lPath = path.toLowerCase();

		if (lPath.endsWith(NOTE_PAGE_SUFFIX.toLowerCase()))
			return true;

		return false;
	}

    public static boolean isMemoHmf(String path){
        if(StringUtils.isNull(path))
            return false;

        String lPath = path.toLowerCase();

        if(lPath.endsWith(MEMO_SUFFIX.toLowerCase()))
            return true;

        return false;
    }

    public static boolean isMemoPage(String path) {
        if (StringUtils.isNull(path))
            return false;

        String lPath = path.toLowerCase();

        if (lPath.endsWith(MEMO_PAGE_SUFFIX.toLowerCase()))
            return true;

        return false;
    }
	
	/**
	 * determine  is it document file or resource
	 * @param path
	 * @return true : it document file or resource
	 */
	public static boolean isHandyNoteMimeType(String path){
		if(StringUtils.isNull(path))
			return false;
		
		String lPath = path.toLowerCase();
		
		// Accepts the plain, folder, page and meta suffixes of note files and the plain, page and
		// meta suffixes of memo files, all matched at the end; .mediaNote, .appbodyNote and .theme
		// are not accepted here.
		if(lPath.endsWith(NOTE_SUFFIX2.toLowerCase()))
			return true;
		
		if(lPath.endsWith(NOTE_FOLDER_SUFFIX.toLowerCase()))
			return true;
		
		
		if(lPath.endsWith(NOTE_PAGE_SUFFIX.toLowerCase()))
			return true;
		
		
		if(lPath.endsWith(NOTE_META_SUFFIX.toLowerCase()))
			return true;

        if(lPath.endsWith(MEMO_SUFFIX.toLowerCase()))
            return true;

        if(lPath.endsWith(MEMO_PAGE_SUFFIX.toLowerCase()))
            return true;

        if(lPath.endsWith(MEMO_META_SUFFIX.toLowerCase()))
            return true;
		
		return false;
	}
	
	/**
	 * determine is document file type
	 * @param path
	 * @return
	 */
	public static boolean isNoteMimeType(String path) {
		if (StringUtils.isNull(path))
			return false;

		String lPath = path.toLowerCase();

		// Matches each suffix anywhere in the path, so a page file such as x.hnfPage passes
		// because it contains .hnf, and so does x.hnfMeta.
		if (lPath.indexOf(NOTE_SUFFIX.toLowerCase()) != -1)
			return true;

		if (lPath.indexOf(NOTE_SUFFIX2.toLowerCase()) != -1)
			return true;

		if (lPath.indexOf(NOTE_SUFFIX_OLD.toLowerCase()) != -1)
			return true;

		if (lPath.indexOf(NOTE_SUFFIX_THEME.toLowerCase()) != -1)
			return true;

		return false;
	}
	
	/**
	 * determine is document suffix type
	 * @param path
	 * @return
	 */
	public static boolean isNoteMimeType2(String path) {
		if (StringUtils.isNull(path))
			return false;

		String lPath = path.toLowerCase();

		// Unlike isNoteMimeType, the suffix must end the path: x.hnfPage fails here, while x.hnf
		// and OLD.APPBODYNOTE pass.
		if (lPath.endsWith(NOTE_SUFFIX.toLowerCase()))
			return true;

		if (lPath.endsWith(NOTE_SUFFIX2.toLowerCase()))
			return true;

		if (lPath.endsWith(NOTE_SUFFIX_OLD.toLowerCase()))
			return true;

		if (lPath.endsWith(NOTE_SUFFIX_THEME.toLowerCase()))
			return true;

		return false;
	}

	/**
	 * determine is pdf file type
	 * @param path
	 * @return
	 */
	public static boolean isPdfMimeType(String path) {
		if (StringUtils.isNull(path))
			return false;

		String lPath = path.toLowerCase();

		// Contains-test, so report.pdf.bak also counts as a PDF.
		if (lPath.indexOf(NOTE_SUFFIX_PDF.toLowerCase()) != -1)
			return true;

		return false;
	}
	
	/**
	 * determine is zip type
	 * @param path
	 * @return
	 */
	public static boolean isZipMimeType(String path) {
		if (StringUtils.isNull(path))
			return false;

		String lPath = path.toLowerCase();

		// Contains-test, so a name such as a.zip.tmp also matches.
		if (lPath.indexOf(NOTE_SUFFIX_ZIP.toLowerCase()) != -1)
			return true;

		return false;
	}

	/**
	 * determine is picture type
	 * @param path
	 * @return
	 */
	public static boolean isPicMimeType(String path) {
		if (StringUtils.isNull(path))
			return false;

		String lPath = path.toLowerCase();

		// Only .png is recognised as a picture, and it may appear anywhere in the path.
		if (lPath.indexOf(NOTE_SUFFIX_PIC.toLowerCase()) != -1)
			return true;

		return false;
	}
		
	/**
	 * @return  path
	 */
	public static String getExternalStorageDirectory(){
		return Paths.getExternalStorageDirectory();
	}
	
	/**
	 * determine is files System prefix
	 * @param path
	 * @return true it is files System prefix
	 */
	public static boolean isIncludeAppPath(String path){
		
		if(StringUtils.isNull(path))
			return false;
		
		// Compares against Paths.getNoteExternalStorageDirectory() as a case-sensitive prefix,
		// unlike the suffix tests, which lower-case the path.
		return path.startsWith(Paths.getNoteExternalStorageDirectory()); 
	}
	
	/**
	 * determine is relatively prefix
	 * @param path
	 * @return  true it is relatively prefix
	 */
	public static boolean isIncludeRelativelyPath(String path){
		if(StringUtils.isNull(path))
			return false;
		
		// A path counts as relative only when it contains the resource prefix, a slash, then the
		// relative prefix, in that order; either prefix alone is not enough.
		return path.indexOf(FormatConfig.APPBODY_RESOURCE_PATH_PREFIX +"/"+  FormatConfig.APPBODY_RELATIVELY_RESOURCE_PATH_PREFIX) != -1;
	}
	
	/**
	 * Pairs a resource File with one of the FILE_TYPE codes below, which set system paths,
	 * relative paths, meta files and other files apart.
	 */
	public static class PageResourceFile {
		/**
		 * system path
		 */
		public static final int FILE_TYPE_SYSTEM = 0;
		
		/**
		 * relatively path
		 */
		public static final int FILE_TYPE_RELATIVELY = 1;	
		
		/**
		 * other file
		 */
		public static final int FILE_TYPE_OTHER = 2;
		
		/* meta file */
		public static final int FILE_TYPE_META = 1000;
		
		/**
		 * file object
		 */
		public File f;
		
		/**
		 * Starts as FILE_TYPE_OTHER, though the only constructor always overwrites it with the
		 * given type.
		 */
		public int type = FILE_TYPE_OTHER;
		
		public PageResourceFile(File f, int type){
			this.f = f;
			this.type = type;
		}
	}
}
