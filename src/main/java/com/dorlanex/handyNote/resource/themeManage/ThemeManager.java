package com.dorlanex.handyNote.resource.themeManage;

import android.content.Context;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.resource.ResourceApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The document templates that this package brings.
 */
public class ThemeManager {

	private static ThemeManager instance;

	public Context ctx;

	private final List<DocumentTheme> documents = new ArrayList<DocumentTheme>();

	private ThemeManager() {
		ctx = ResourceApplication.Instance();
	}

	/**
	 * The manager of the running app: a new app starts with no documents.
	 */
	public static synchronized ThemeManager getInstance() {
		if (instance == null || instance.ctx != ResourceApplication.Instance())
			instance = new ThemeManager();
		return instance;
	}

	/**
	 * True until the bundled resources were unpacked into the document resource folder; their
	 * documents.xml is unpacked last.
	 */
	public boolean isNeedUnZipResource() {
		return !new File(Paths.docResourcePath(), DocumentParse.FILENAME).exists();
	}

	public synchronized void addDocumentBean(DocumentTheme bean) {
		documents.add(bean);
	}

	public synchronized List<DocumentTheme> getDocumentBeans() {
		return new ArrayList<DocumentTheme>(documents);
	}
}
