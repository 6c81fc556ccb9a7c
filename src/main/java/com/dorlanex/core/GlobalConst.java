/*
 * Holds the names used to launch the note application: document-type codes, intent extra keys, and
 * the package and activity class names behind the cached ComponentName fields. The package, editor
 * and shelf names start at built-in defaults and can be replaced at run time through setPackage or
 * resetComponent, which rebuild the cached components from the current names. A name changed by
 * direct assignment leaves the components on the old values until one of those setters runs.
 */
package com.dorlanex.core;

import android.content.ComponentName;

import com.dorlanex.core.util.StringUtils;

public class GlobalConst {
	
	
	
	/**
	 * Type codes run consecutively from 1: normal 1, reader 2, browser 3, capture 4.
	 */
	public static final int DOC_TYPE_NORMAL = 1;
	public static final int DOC_TYPE_READER = DOC_TYPE_NORMAL + 1;
	public static final int DOC_TYPE_BROWSER = DOC_TYPE_READER + 1;
	public static final int DOC_TYPE_CAPTURE = DOC_TYPE_BROWSER + 1;
	
	public static final int DOC_TYPE_SINGLE_PAGE = 1000;
	
	public static String HANDYNOTE_PACKAGE = "com.dorlanex.handyNote.main";
	public static String HANDYNOTE_DOCUMENT_PROVIDER = "com.dorlanex.handyNote.document.provider";
	public static String FORWARD_PARAM = "com.dorlanex.handyNote.forward.param";
	public static String FORWARD_OPEN_SHELF = "com.dorlanex.handyNote.forward.shelf";
	public static String FORWARD_NEW_DOC = "com.dorlanex.handyNote.forward.newdoc";
	public static String HANDYNOTE_EDIT_CLASS = "com.dorlanex.handyNote.main.HandyNote";
    public static String HANDYMEMO_EDIT_CLASS = "com.dorlanex.now.activity.NowEditorActivity";
	public static String HANDYNOTE_SHELF_CLASS = "com.dorlanex.handyNote.shelf.simple.SimpleDocShelfActivity";
	public static final String HANDYNOTE_NEW_CLASS = "com.dorlanex.handyNote.page.CreatPageActivity";
    public static final String HANDYNOTE_NEW_DOC = "com.dorlanex.handyNote.themeManage.CreateDocumentActivity";
	public static final String HANDYNOTE_OPEN_SLIDSHOW = "com.dorlanex.handyNote.page.OpenSlidShowActivity";
	public static final String HANDYNOTE_WIDGET_FORWARD = "com.dorlanex.resource.provider.client.WidgetForwardActivity";
	
	public static final String PARAM_PACKAGE = "packageName";
	public static final String PARAM_CLASS = "className";
	
	/**
	 * Built once from the default names when the class loads; later name changes reach these
	 * fields only through the setters below.
	 */
	public static ComponentName NOTE_COMPONENT = new ComponentName(HANDYNOTE_PACKAGE, HANDYNOTE_EDIT_CLASS);

    public static ComponentName MEMO_COMPONENT = new ComponentName(HANDYNOTE_PACKAGE,HANDYMEMO_EDIT_CLASS);

	/**
	 * Refers to the same ComponentName object as NOTE_COMPONENT, and each setter re-points it
	 * after rebuilding that component.
	 */
	public static ComponentName NOTE_EXTERNAL_COMPONENT = NOTE_COMPONENT;
	
	public static ComponentName SHELF_COMPONENT = new ComponentName(HANDYNOTE_PACKAGE, HANDYNOTE_SHELF_CLASS);
	
	/**
	 * Does nothing when StringUtils.isNull rejects the name; otherwise only the package changes,
	 * and the editor, memo and shelf components are rebuilt with their current class names.
	 */
	public static void setPackage(String packageName){
		if(!StringUtils.isNull(packageName))
		{
			HANDYNOTE_PACKAGE = packageName;
			NOTE_COMPONENT = new ComponentName(HANDYNOTE_PACKAGE, HANDYNOTE_EDIT_CLASS);
			MEMO_COMPONENT = new ComponentName(HANDYNOTE_PACKAGE, HANDYMEMO_EDIT_CLASS);
			
			SHELF_COMPONENT = new ComponentName(HANDYNOTE_PACKAGE, HANDYNOTE_SHELF_CLASS);
			
			NOTE_EXTERNAL_COMPONENT = NOTE_COMPONENT;
		}
	}

	/**
	 * Each argument replaces its name only when StringUtils.isNull does not reject it, so a null
	 * argument keeps the current value; the components are rebuilt even when all three are
	 * rejected, and the memo class cannot be changed here.
	 */
	public static void resetComponent(String packageName, String noteActivity, String selfActivity)
	{
		if(!StringUtils.isNull(packageName))
		{
			HANDYNOTE_PACKAGE = packageName;
		}
		if(!StringUtils.isNull(noteActivity))
		{
			HANDYNOTE_EDIT_CLASS = noteActivity;
		}
		if(!StringUtils.isNull(selfActivity))
		{
			HANDYNOTE_SHELF_CLASS = selfActivity;
		}
		NOTE_COMPONENT = new ComponentName(HANDYNOTE_PACKAGE, HANDYNOTE_EDIT_CLASS);
        MEMO_COMPONENT = new ComponentName(HANDYNOTE_PACKAGE,HANDYMEMO_EDIT_CLASS);
		
		SHELF_COMPONENT = new ComponentName(HANDYNOTE_PACKAGE, HANDYNOTE_SHELF_CLASS);
		
		NOTE_EXTERNAL_COMPONENT = NOTE_COMPONENT;
	}
	
	public static void setDocumentProvider(String provider){
		if(!StringUtils.isNull(provider)){
			HANDYNOTE_DOCUMENT_PROVIDER = provider;
		}
	}
}
