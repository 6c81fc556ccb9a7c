/*
 * Holds the intent extra keys, action strings, type codes and component names shared by the note,
 * reader and browser activities, plus static helpers that build intents from them. Each helper
 * fills a fresh Intent with a component from this class or GlobalConst. Where needed it adds an
 * action and extras keyed by these constants, then starts the intent at once. getBrowserClipIntent
 * only builds the intent and returns it to the caller. The two path helpers are plain string
 * functions with no shared state.
 */
package com.dorlanex.handyNote_reader;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dorlanex.core.GlobalConst;

public class ConstVar {

	/**
	 * Document kinds are numbered 1 to 4, while the page kinds below use 1000 to 1006, so the two
	 * sets never overlap.
	 */
	public static final int DOC_TYPE_NORMAL = 1;
	public static final int DOC_TYPE_READER = 2;
	public static final int DOC_TYPE_BROWSER = 3;
	public static final int DOC_TYPE_CAPTURE = 4;

	public static final int PAGE_TYPE_AUDIO = 1003;
	public static final int PAGE_TYPE_BROWSER = 1005;
	public static final int PAGE_TYPE_BOOK = 1006;
	public static final int PAGE_TYPE_VIDEO = 1004;
	public static final int PAGE_TYPE_IMAGE = 1002;
	public static final int PAGE_TYPE_SKETCH = 1001;
	public static final int PAGE_TYPE_WORD = 1000;

	/**
	 * Extra keys under which the six-argument editImagePage forwards the caller-supplied package
	 * and class names.
	 */
	public static final String SOURCE_PACKAGE_NAME = "source_package_name";
	public static final String SOURCE_CLASS_NAME = "source_class_name";

	/**
	 * Key and values for the page action extra; editImagePage picks edit or add_image from its
	 * xtField argument.
	 */
	public static final String PAGE_ACTION = "action";
	public static final String PAGE_ACTION_EDIT = "edit";
	public static final String PAGE_ACTION_DELETE = "delete";
	public static final String PAGE_ACTION_ADDIMAGE = "add_image";

	/**
	 * String values for the PARAM_PAGE_TYPE extra, separate from the numeric PAGE_TYPE_ ints
	 * above; editImagePage sends PAGE_TYPE_SCREENCAPTURE.
	 */
	public static final String PAGE_TYPE_READER = "reader";
	public static final String PAGE_TYPE_SCREENCAPTURE = "screen_capture";

	public static final String PAGE_FILE_ADDIMAGE = "add_image_file";

	/* browser */
	public static final String PARAM_FROM_HANDYNOTE = "fromHandyNote";
	public static final String PARAM_BROWSER_FORCE_CLIP = "forceClip";
	public static final String PARAM_DOC_ID = "docId";
	public static final String PARAM_PAGE_ID = "pageId";
	public static final String PARAM_ERROR = "errorMsg";
	public static final String PARAM_PAGE_CONTENT = "page_content";
	public static final String PARAM_SUB_PATH = "sub_path";  
	public static final String PARAM_PAGE_TYPE = "page_type";
	public static final String PARAM_PAGE_FILE = "page_file";
	public static final String PARAM_PKG = "pkg";
	public static final String FROM_TYPE = "from_type";
	/**
	 * Sent as an int; the short open helpers put -1 here when the caller gives no orientation.
	 */
	public static final String PARAM_Orientation = "orientation";

	/* Reader */
	public static final String BOOK_NAME = "book_name";
	public static final String BOOK_PATH = "book_path";
	public static final String NOTE_ID = "note_id";
	public static final String NOTE_INDEX = "note_index";
	public static final String NOTE_TEXT = "text";

	public static final String WJBROWSER_PACKAGE = "com.dorlanex.wjbrowser";
	public static final String WJBROWSER_CLASS = "com.dorlanex.wjbrowser.activities.MainActivityForClip";
	public static final ComponentName WJBROWSER_COMPONENT = new ComponentName(WJBROWSER_PACKAGE, WJBROWSER_CLASS);

	public static final String READER_PACKAGE = "com.dorlanex.wjreader";
	public static final String READER_MAIN_CLASS = "com.dorlanex.wjreader.book.android.XBook";
	public static final String HANDYNOTE_NOTEEXTERNAL_CLASS = "com.dorlanex.handyNote.main.HandyNote";
	/**
	 * Names the same class as HANDYNOTE_NOTEEXTERNAL_CLASS.
	 */
	public static final String HANDYNOTE_NOTE_CLASS = "com.dorlanex.handyNote.main.HandyNote";
	public static final String HANDYNOTE_HOME_CLASS = "com.dorlanex.handyNote.shelf.simple.SimpleDocShelfActivity";
	public static final String HANDYNOTE_DUMMY_CLASS = "com.dorlanex.handyNote.main.ReaderNoteForwardActivity";
	public static final String HANDYNOTE_EXTRACT_CLASS = "com.dorlanex.handyNote.main.ExtractViewActivity";

	/**
	 * openDocument and openPage send these actions along with PARAM_DOC_ID or PARAM_PAGE_ID;
	 * openBook and openBookReader set PAGE_ACTION_OPEN_PAGE and then overwrite it.
	 */
	public static final String PAGE_ACTION_OPEN_PAGE = "com.dorlanex.action.page.openpage";
	public static final String PAGE_ACTION_OPEN_DOC = "com.dorlanex.action.page.opendoc";
	public static final String PAGE_ACTION_NEW_PAGE = "com.dorlanex.action.page.newpage";
	public static final String PAGE_ACTION_NEW_DOC = "com.dorlanex.action.page.newdoc";
	public static final String PAGE_ACTION_NEW_SINGLE_PAGE_DOC = "com.dorlanex.action.page.newSinglePageDoc";
	public static final String PAGE_ACTION_OBJECT_FULLSCREEN = "com.dorlanex.action.page.object.fullscreen";

	public static final ComponentName NOTE_HOME_COMPONENT =  new ComponentName(GlobalConst.HANDYNOTE_PACKAGE, HANDYNOTE_HOME_CLASS);

	/**
	 * Started by TemporaryStoreConstante.openExtractList.
	 */
	public static final ComponentName NOTE_EXTRACT_COMPONENT =  new ComponentName(GlobalConst.HANDYNOTE_PACKAGE, HANDYNOTE_EXTRACT_CLASS);
	
	public static final ComponentName READER_COMPONENT = new ComponentName(READER_PACKAGE, READER_MAIN_CLASS);

	public static final String NOTIFICATION_ID_KEY = "notificationid";

	public static final String RECEIVER_ALERT_ACTION = "com.dorlanex.handynote.action.EVENT_REMINDER";
	public static final String DELETE_EVENT_ACTION = "com.dorlanex.handynote.action.DELETE_EVENT";

	public static final String RECEIVER_ALERT_TITLES = "titles";

	public static final String RECEIVER_ALERT_EVENTIDS = "eventids";

	public static final String EVENT_ID = "eventId";

	/**
	 * Same key strings as PARAM_PAGE_ID and PARAM_DOC_ID, so either name reads or writes the same
	 * extra.
	 */
	public static final String PAGE_ID = "pageId";
	public static final String SECTION_ID = "docId";

	public static final String PARAM_BG_PATH = "bg_path";

	/**
	 * Values for the FROM_TYPE extra; openImagePage always sends FROM_TYPE_READER.
	 */
	public static final String FROM_TYPE_BROWSER = "from_type_browser";
	public static final String FROM_TYPE_APP = "from_type_app";
	public static final String FROM_TYPE_READER = "from_type_reader";
	
	public static final String CAPTURE_IMG_PATH = "capture_path";
	public static final String CAPTURE_TEXT = "capture_txt";
	public static final String CAPTURE_TITLE = "capture_title";

	/* external note image*/
	public static final String IMAGE_FILE_NAME = "image_file";
	
	public static final String PARAM_APPWIDGET_ID = "appWidgetId";
	
	/**
	 * Same key string as PARAM_PAGE_TYPE.
	 */
	public static final String PAGE_TYPE = "page_type";
	
	/**
	 * Among the open helpers, only this one adds FLAG_ACTIVITY_NEW_TASK, which Android needs when
	 * starting from a non-Activity context such as a service or receiver; the other open helpers
	 * expect an Activity context.
	 */
	public static final void openNoteHome(Context context){
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setComponent(GlobalConst.SHELF_COMPONENT);
		context.startActivity(intent);
	}
	
	/**
	 * Starts the note screen with no action and no extras.
	 */
	public static final void openNote(Context context){
		Intent intent = new Intent();
		intent.setComponent(GlobalConst.NOTE_COMPONENT);
		context.startActivity(intent);
	}

	public static final void openNoteExternal(Context context){
		Intent intent = new Intent();
		intent.setComponent(GlobalConst.NOTE_EXTERNAL_COMPONENT);
		context.startActivity(intent);
	}
	
	public static final void openDocument(Context context, String docId) {
		Intent intent = new Intent();
		intent.setComponent(GlobalConst.NOTE_COMPONENT);
		intent.setAction(ConstVar.PAGE_ACTION_OPEN_DOC);
		intent.putExtra(ConstVar.PARAM_DOC_ID,docId);
		context.startActivity(intent);
	}

	public static final void openPage(Context context, String pageId) {
		// Always sends -1 as the orientation, so the orientation extra is present on every
		// open-page intent.
		openPage(context, pageId, -1);
	}

	public static final void openPage(Context context, String pageId, int orientation) {
		Intent intent = new Intent();
		intent.setComponent(GlobalConst.NOTE_COMPONENT);
		intent.setAction(ConstVar.PAGE_ACTION_OPEN_PAGE);
		intent.putExtra(ConstVar.PARAM_PAGE_ID, pageId);
		intent.putExtra(ConstVar.PARAM_Orientation, orientation);
		context.startActivity(intent);
	}

	/** open page from external */
	public static final void openImagePage(Context context, String pageId) {
		openImagePage(context, pageId, -1);
	}

	/** open page from externalNote */
	public static final void openImagePage(Context context, String pageId,
			int orientation) {
		// Differs from openPage only in the target component and the extra FROM_TYPE set to
		// FROM_TYPE_READER.
		Intent intent = new Intent();
		intent.setComponent(GlobalConst.NOTE_EXTERNAL_COMPONENT);
		intent.setAction(ConstVar.PAGE_ACTION_OPEN_PAGE);
		intent.putExtra(ConstVar.PARAM_PAGE_ID, pageId);
		intent.putExtra(ConstVar.FROM_TYPE, ConstVar.FROM_TYPE_READER);
		intent.putExtra(ConstVar.PARAM_Orientation, orientation);
		context.startActivity(intent);
	}

	public static final void openBookReader(Context context, String bookPath,
			Long idNote, String posNote) {
		Intent intent = new Intent();
		intent.setComponent(READER_COMPONENT);
		// The later setAction replaces this, so the intent goes out with ACTION_VIEW and the book
		// path as its data URI.
		intent.setAction(PAGE_ACTION_OPEN_PAGE);
		intent.setData(Uri.parse(bookPath));
		// A Long argument binds to the Serializable overload of putExtra, not putExtra(String,
		// long), so a null idNote is stored as a null extra instead of failing on unboxing.
		intent.putExtra(NOTE_ID, idNote);
		intent.putExtra(NOTE_INDEX, posNote);
		intent.setAction(Intent.ACTION_VIEW);
		context.startActivity(intent);
	}

	public static final void openBook(Context context, String bookPath) {
		Intent intent = new Intent();
		intent.setComponent(READER_COMPONENT);
		// Replaced by the later ACTION_VIEW, as in openBookReader.
		intent.setAction(ConstVar.PAGE_ACTION_OPEN_PAGE);
		intent.setData(Uri.parse(bookPath));
		intent.setAction(Intent.ACTION_VIEW);
		context.startActivity(intent);
	}

	/**
	 * Only builds the intent, with no flags; the caller starts it. PARAM_FROM_HANDYNOTE is always
	 * true and forceClip is passed through unchanged.
	 */
	public static final Intent getBrowserClipIntent(String url, boolean forceClip){
		Intent intent = new Intent();
		intent.setData(Uri.parse(url));
		intent.putExtra(PARAM_FROM_HANDYNOTE, true);
		intent.putExtra(PARAM_BROWSER_FORCE_CLIP, forceClip);
		intent.setComponent(WJBROWSER_COMPONENT);
		return intent;
	}


	/**
	 * Strips directories and the last extension: "/sdcard/books/novel.epub" gives "novel". With no
	 * slash, lastIndexOf returns -1 and substring(0) keeps the whole name. The check point > 0
	 * leaves names that only start with a dot, like ".cfg", unchanged. A null path returns null.
	 */
	public static String getFileNameByPath(String path){
		if(path != null){
			int index = path.lastIndexOf("/");
			String fileName = path.substring(index+1);
			int point = fileName.lastIndexOf(".");
			if(point > 0){
				fileName = fileName.substring(0,point);
			}
			path = fileName;
		}
		return path;
	}
	 
	/**
	 * Keeps any directories and drops only the text from the last dot on, so "/sd/a.txt" gives
	 * "/sd/a". The dot is searched for across the whole string, and a dot at index 0 is ignored. A
	 * null path returns null.
	 */
	public static String getFileName(String path){
		if(path != null){
			int point = path.lastIndexOf(".");
			if(point > 0){ 
				path = path.substring(0,point);
			}
		}
		return path;
	}
	 

	/**
	 * Passes xtField 0, which selects the edit action rather than add_image.
	 */
	public static void editImagePage(Context context,String flName,int orientation) {
		editImagePage(context, flName, orientation, 0);
	} 

	public static void editImagePage(Context context,String flName,int orientation,int xtField) {
		Bundle bundle = new Bundle();
		bundle.putString(ConstVar.PARAM_PAGE_TYPE, ConstVar.PAGE_TYPE_SCREENCAPTURE);

		// Zero selects edit; any other value selects add_image.
		if(xtField == 0){
			bundle.putString(ConstVar.PAGE_ACTION, ConstVar.PAGE_ACTION_EDIT);
		}else {
			bundle.putString(ConstVar.PAGE_ACTION, ConstVar.PAGE_ACTION_ADDIMAGE);
		}

		bundle.putString(ConstVar.PARAM_BG_PATH, flName);
		bundle.putInt(ConstVar.PARAM_Orientation, orientation);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		try {
			// setFlags replaces any existing flags, leaving FLAG_ACTIVITY_NEW_TASK as the only
			// one, which lets this start from any Context.
			intent.setComponent(new ComponentName(GlobalConst.HANDYNOTE_PACKAGE,ConstVar.HANDYNOTE_DUMMY_CLASS));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the same bundle as the four-argument form, plus the caller-supplied package and class
	 * names under SOURCE_PACKAGE_NAME and SOURCE_CLASS_NAME.
	 */
	public static void editImagePage(Context context,String flName,int orientation,int xtField, String pakageName,String className) {
		Bundle bundle = new Bundle();
		bundle.putString(ConstVar.PARAM_PAGE_TYPE, ConstVar.PAGE_TYPE_SCREENCAPTURE);

		if(xtField == 0){
			bundle.putString(ConstVar.PAGE_ACTION, ConstVar.PAGE_ACTION_EDIT);
		}else {
			bundle.putString(ConstVar.PAGE_ACTION, ConstVar.PAGE_ACTION_ADDIMAGE);
		}

		bundle.putString(ConstVar.PARAM_BG_PATH, flName);
		bundle.putInt(ConstVar.PARAM_Orientation, orientation);
		bundle.putString(SOURCE_PACKAGE_NAME, pakageName);
		bundle.putString(SOURCE_CLASS_NAME	, className);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		try {
			intent.setComponent(new ComponentName(GlobalConst.HANDYNOTE_PACKAGE,ConstVar.HANDYNOTE_DUMMY_CLASS));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
