/*
 * Builds and launches Intents that open, create or show notes, pages, the shelf, slide shows and
 * an external reader, either directly or through a forwarding activity. Page image files are
 * located by path conventions under the note storage directory. The nested Provider class wraps
 * ContentResolver calls so that a missing context or resolver, or a permission error, yields null
 * or -1 instead of an exception. Page, Document and Recent extend Provider but mostly pass each
 * call straight to the AppBodyRemoteProviderClient instance for AUTHORITY. NoteRight instead
 * queries its table itself through Provider.query. No mutable state is shared; everything hangs
 * off static constants such as AUTHORITY and the component names in GlobalConst.
 */
package com.dorlanex.resource.provider.client;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.dorlanex.core.GlobalConst;
import com.dorlanex.core.R;
import com.dorlanex.core.config.Paths;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static constants, static helpers and nested static classes, so callers use it without
 * creating an instance.
 */
public class AppBodyDocumentProviderClient {

	/**
	 * Every content URI in this class, and every delegate lookup through
	 * AppBodyRemoteProviderClient.getInstance, is keyed by this authority; CONTENT_URI below is
	 * its bare root with a trailing slash.
	 */
	public static final String AUTHORITY = GlobalConst.HANDYNOTE_DOCUMENT_PROVIDER;
	public static final Uri CONTENT_URI = Uri.parse("content://"
			+ AUTHORITY + "/");
	
	/**
	 * openDocument, openDocumentNewTask and openDocumentForWidget set PAGE_ACTION_OPEN_DOC;
	 * openPage, openPageByNewTask and openPageForWidget set PAGE_ACTION_OPEN_PAGE.
	 */
	public static final String PAGE_ACTION_OPEN_PAGE = "com.dorlanex.action.page.openpage";
	public static final String PAGE_ACTION_OPEN_DOC = "com.dorlanex.action.page.opendoc";
	public static final String PAGE_ACTION_NEW_DOC = "com.dorlanex.action.page.newdoc";
	public static final String PAGE_ACTION_NEW_PAGE = "com.dorlanex.action.page.newpage";
	/**
	 * Several launch methods write the literals "docId" and "pageId" instead of these constants;
	 * they hold the same text, so a rename here must also change those literals.
	 */
	public static final String PARAM_CALLING_ACTIVITY = "callingActivity";
	public static final String PARAM_PAGE_NO = "pageNo";
	public static final String PARAM_PAGE_ID = "pageId";
	public static final String PARAM_DOC_ID = "docId";
	public static final String PARAM_APPWIDGET_ID = "appWidgetId";
	
	private static final String SPLIT = "_";
	
	/**
	 * Appended as a URI query parameter set to true or false on the NoteRight URIs below.
	 */
	public static final String PARAMETER_NOTIFY = "notify";
	
	/**
	 * Broadcast by deleteDocument, with the deleted id under PARAM_DOC_ID, only after the delete
	 * reports at least one row.
	 */
	public static final String ACTION_DELETE = "com.dorlanex.handyNote.doc.delete";
	
	
	public static final String READER_PACKAGE = "com.dorlanex.wjreader";
	public static final String READER_MAIN_CLASS = "com.dorlanex.wjreader.book.android.XBook";
	/**
	 * Explicit target used by openBook, so the view request goes to this reader class rather than
	 * through intent resolution.
	 */
	public static final ComponentName READER_COMPONENT = new ComponentName(
			READER_PACKAGE, READER_MAIN_CLASS);
	
	
	
    /**
     * Numeric document kinds; Document.Bean.type keeps kinds as a string, defaulting to "1".
     */
    public static final int DOC_TYPE_NORMAL = 1;
    public static final int DOC_TYPE_READER = 2;
    public static final int DOC_TYPE_BROWSER = 3;
    
	public static String getPageBitmapPath(String pageId) {
		// Full-size page image path with no existence check, e.g. pageId "p1" gives
		// <root>/pagebitmap/p1.png.
		return pageBitmapPath() + "/" + pageId + ".png";
	}
	
	/**
	 * 根据SECTION_ID和PAGE_NO返回对应页的缩略图地址
	 * */
	public static String getPageBitmapPath(Context context,String sectionID,int pageIndex) {
		// Stays empty when the document has no pages or no page has the requested number, so
		// callers get "" rather than null.
		String tBitmapPath = "";
		// Loads every page of the section with a null order, leaving ordering to the delegate,
		// then searches the list locally.
		List<Page.PageBean> tPageBeanList = Page.listByDocument(context, sectionID, null);
        // Linear scan; the first page whose pageNo equals pageIndex wins, so duplicate numbers
        // resolve to the earliest in list order. The result is the thumbnail path, not the
        // full-size one.
        for (int i=0;i<tPageBeanList.size();i++){
            	if(tPageBeanList.get(i).pageNo == pageIndex){
            		tBitmapPath=getPageBitmapThumPath(tPageBeanList.get(i).pageId);
            		break;
            	}
        }
		return tBitmapPath;
	}
	
	  public static String pageThumbBitmapPath(){
		   // Thumbnails sit in a "thumb" subfolder of the page image folder and keep the same
		   // pageId.png file name, which lets getDocumentCoverPath swap one path for the other.
		   return pageBitmapPath() + "/thumb";  
		}
	  public static String pageBitmapPath(){
		   // Root of all page image paths; every path helper here builds on this value.
		   return Paths.getNoteExternalStorageDirectory2() + "/pagebitmap";  
		}	

	public static String getPageBitmapThumPath(String pageId) {
		// E.g. pageId "p1" gives <root>/pagebitmap/thumb/p1.png; the file may not exist.
		return pageThumbBitmapPath() + "/" + pageId + ".png";

	}

	private static boolean isNull(String str) {
		boolean boo = false;
		// Null, empty and whitespace-only strings all count as null here.
		if (str == null || str.trim().length() == 0) {
			boo = true;
		}
		return boo;
	}
	
	private static boolean isBlank(String url){
		// Gives the same answer as isNull for every input; the reassignment only affects the local
		// copy of the parameter.
		url = ((url==null)?"":url.trim());
		return url.length()<=0;
	}
	

	
	private static int parse(String str) {
		// Falls back to 0 when the text isn't a valid int.
		return parse(str, 0);
	}
	
	private static int parse(String str, int defaultValue) {
		int id = defaultValue;
		// Any failure keeps the default: parse("12", 5) is 12, while parse("x", 5), parse(null,
		// 5), parse(" 3", 5) and an out-of-range "3000000000" all give 5, because Integer.parseInt
		// neither trims nor accepts null.
		try {
			id = Integer.parseInt(str);
		} catch (Exception e) {
		}
		return id;
	}
	
	public static final void openBook(Context context, String bookPath) {
		// No NEW_TASK flag is added, so the context is expected to be an Activity; an
		// ActivityNotFoundException from a missing reader reaches the caller.
		Intent intent = new Intent();
		intent.setComponent(AppBodyDocumentProviderClient.READER_COMPONENT);
		intent.setData(android.net.Uri.parse(bookPath));
		intent.setAction(android.content.Intent.ACTION_VIEW);
		context.startActivity(intent);
	}	
	
	public static final void newDocument(Context context){
		Intent newIntent = new Intent();
		// NEW_TASK lets this start from any context, such as a service or receiver; a missing
		// target activity throws to the caller.
		newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE, "com.dorlanex.handyNote.themeManage.CreateDocumentActivity");
		context.startActivity(newIntent);
	}
	
	
	/**
	 * 将传入的Intent设置为跳转到创建笔记页面
	 * @param newIntent
	 */
	public static final void newDocument(Intent newIntent){
		// Only prepares the caller's Intent, leaving its other extras in place; the caller starts
		// it, and a null Intent is ignored.
		if (newIntent != null) {
			newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE, "com.dorlanex.handyNote.themeManage.CreateDocumentActivity");
			
		}
	}
	
	
	public static final void newPage(Context context, String docId, String currPageId){
		// A missing CreatPageActivity is only logged, so the call then does nothing visible.
		try {
			Intent newIntent = new Intent();
			newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			newIntent.putExtra("docId", docId);
			newIntent.putExtra("pageId", currPageId);
			newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE, "com.dorlanex.handyNote.page.CreatPageActivity");
			context.startActivity(newIntent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 创建新的笔记
	 * @param context
	 */
	public static final void newDocument2(Context context){
		// Rather than naming the creation screen, passes FORWARD_NEW_DOC under FORWARD_PARAM to
		// the forwarder class and leaves the destination to that class.
		String action = GlobalConst.FORWARD_NEW_DOC;
		Intent newIntent = new Intent();
		newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
		newIntent.putExtra(GlobalConst.FORWARD_PARAM, action);
		newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE, "com.dorlanex.handyNote.main.HandyNoteForwarder");
		context.startActivity(newIntent);
	}
	

	public static final void openDocument(Context context,
			String documentId) {
		Intent intent = new Intent();
		ComponentName mComponentName = null;
		boolean bMemoApp = false;
		String mPackageName = context.getPackageName();
		// The memo component is chosen only when the caller's package name contains ".memo." with
		// dots on both sides; e.g. "a.memo.b" picks MEMO_COMPONENT, while "a.memo" falls to
		// NOTE_COMPONENT.
		bMemoApp = mPackageName.indexOf(".memo.") != -1;
		mComponentName = bMemoApp ? GlobalConst.MEMO_COMPONENT
				: GlobalConst.NOTE_COMPONENT;
		intent.setComponent(mComponentName);
		intent.setAction(PAGE_ACTION_OPEN_DOC);
		intent.putExtra("docId", documentId);
		// Started without NEW_TASK, so a non-Activity context is expected to fail here.
		context.startActivity(intent);
		// The slide transition only applies to Activity callers and runs after the start; a
		// failure in it is logged and does not undo the launch.
		if (context instanceof Activity) {
			try {
				((Activity) context).overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}	
	
	/**
	 * 将传入的Intent设置为打开指定笔记
	 */
	public static final void openDocument(Intent intent,String documentId){
		
		// Unlike the Context overload, always targets NOTE_COMPONENT with no package check and
		// adds no flags; a null Intent is ignored.
		if(intent != null){
			ComponentName mComponentName = GlobalConst.NOTE_COMPONENT;
			
			intent.setComponent(mComponentName);
			intent.setAction(PAGE_ACTION_OPEN_DOC);
			intent.putExtra("docId", documentId);
			
		}
	}
	

	
	
	
	public static final void openShelf2(Context context){
		// Same forwarder route as newDocument2, but with FORWARD_OPEN_SHELF as the forwarded
		// action.
		String action = GlobalConst.FORWARD_OPEN_SHELF;
		Intent newIntent = new Intent();
		newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
		newIntent.putExtra(GlobalConst.FORWARD_PARAM, action);
		newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE, "com.dorlanex.handyNote.main.HandyNoteForwarder");
		context.startActivity(newIntent);
	}
	
	/**
	 * 打开书架界面
	 * @param context
	 */
	public static final void openShelf(Context context){
		// Sets no flags or action; the explicit SHELF_COMPONENT alone picks the target.
		Intent intent = new Intent();
		intent.setComponent(GlobalConst.SHELF_COMPONENT);
		context.startActivity(intent);		
	}
	
	
	/**
	 * 将传入的Intent设置为跳转到书架界面
	 * @param intent
	 */
	public static final void openShelf(Intent intent){
		// Overwrites only the component, so any action, data or extras already on the Intent
		// travel to the shelf.
		if(intent !=null){
			intent.setComponent(GlobalConst.SHELF_COMPONENT);
		}
	}
	
	/**
	 * 在新任务中打开某一本笔记
	 * @param context
	 * @param documentId
	 */
	public static final void openDocumentNewTask(Context context, String documentId) {
		// A null context is ignored; otherwise this matches openDocument plus NEW_TASK, and skips
		// the transition animation because the context need not be an Activity.
		if (context != null) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			boolean bMemoApp = false;
			String mPackageName = context.getPackageName();
			bMemoApp = mPackageName.indexOf(".memo.") != -1;
			ComponentName mComponentName = bMemoApp ? GlobalConst.MEMO_COMPONENT
					: GlobalConst.NOTE_COMPONENT;
			intent.setComponent(mComponentName);
			intent.setAction(PAGE_ACTION_OPEN_DOC);
			intent.putExtra("docId", documentId);
			context.startActivity(intent);
		}
	}
	
	
	/**
	 * 在新任务中打开幻灯片放映
	 */
	public static final void openSlidShowNewTask(Context context, String docId, String currPageId){
		// The docId and pageId extras go to the slide show activity; a missing activity is only
		// logged.
		try {
			Intent newIntent = new Intent();
			newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			newIntent.putExtra("docId", docId);
			newIntent.putExtra("pageId", currPageId);
			newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE, "com.dorlanex.handyNote.page.OpenSlidShowActivity");
			context.startActivity(newIntent);
			
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * 打开指定页
	 */
	public static final void openPage(Context context, String pageId) {

		// Same memo check as openDocument, but with the page action and the id under
		// PARAM_PAGE_ID; no flags are set and launch errors reach the caller.
		Intent intent = new Intent();
		ComponentName mComponentName = null;
		boolean bMemoApp = false;
		String mPackageName = context.getPackageName();
		bMemoApp = mPackageName.indexOf(".memo.") != -1;

		mComponentName = bMemoApp ? GlobalConst.MEMO_COMPONENT
				: GlobalConst.NOTE_COMPONENT;
		
		intent.setComponent(mComponentName);
		intent.setAction(PAGE_ACTION_OPEN_PAGE);
		intent.putExtra(PARAM_PAGE_ID, pageId);
		context.startActivity(intent);
	}
	
	/**
	 * 在新任务中打开指定页
	 */
	
	public static final void openPageByNewTask(Context context, String pageId){
		
		// Identical to openPage except for NEW_TASK, which lets non-Activity contexts such as
		// widgets or services use it.
		Intent intent = new Intent();
	
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ComponentName mComponentName = null;
		boolean bMemoApp = false;
		String mPackageName = context.getPackageName();
		bMemoApp = mPackageName.indexOf(".memo.") != -1;
		mComponentName = bMemoApp ? GlobalConst.MEMO_COMPONENT
				: GlobalConst.NOTE_COMPONENT;
		intent.setComponent(mComponentName);
		intent.setAction(PAGE_ACTION_OPEN_PAGE);
		intent.putExtra(PARAM_PAGE_ID, pageId);
		context.startActivity(intent);
	}

	public static final void deleteDocument(Context context, String id) {
		// Goes through the private Document.delete, so this method is the only outside route to
		// deletion; the broadcast fires only when the returned count is above 0, so deleting an
		// unknown id sends nothing.
		int re = Document.delete(context, id);
		if (re > 0) {
			Intent intent = new Intent();
			intent.setAction(ACTION_DELETE);
			intent.putExtra(PARAM_DOC_ID, id);
			context.sendBroadcast(intent);
		}
	}
	
	public static String getExternalStorageDirectory() {

		// Starts from the primary external storage path and keeps it unless it is missing or not
		// writable.
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		File f = new File(path);

		// Falls back to the semicolon list in the "ro.additionalmounts" build property, e.g.
		// "/mnt/a;/mnt/b" with /mnt/a missing and /mnt/b writable returns "/mnt/b". If no entry
		// qualifies, the primary path is returned anyway.
		if (!f.exists() || !f.canWrite()) {

			String paths = getBuildProproperties("ro.additionalmounts");

			if (paths != null && paths.length() > 0) {

				String[] pathSegments = paths.split(";");
				for (String pathSegment : pathSegments) {
					f = new File(pathSegment);
					if (!f.exists()) {
						continue;
					}
					if (f.canWrite()) {
						path = pathSegment;
						break;
					}
				}
			}
		}

		return path;
	}

	public static String getBuildProproperties(String PropertiesName) {
		// Returns null when the file can't be read or no line matches.
		String str = null;
		InputStream inputstream = null;
		BufferedReader bufferedreader = null;
		String strTemp = null;

		try {

			inputstream = new BufferedInputStream(new FileInputStream(new File(
					"/system/build.prop")));
			bufferedreader = new BufferedReader(new InputStreamReader(
					inputstream));

			while ((strTemp = bufferedreader.readLine()) != null) {

				// Matching is by substring, so the first line that contains the name anywhere is
				// used. The value is everything after the first "=":
				// "ro.additionalmounts=/mnt/a;/mnt/b" yields "/mnt/a;/mnt/b". With no "=", indexOf
				// gives -1, so i is 0 and the whole line is returned.
				if (strTemp.indexOf(PropertiesName) != -1) {

					int i = strTemp.indexOf("=") + 1;
					str = strTemp.substring(i);
					break;
				}
			}

		} catch (Exception e) {

			// Logs the message as a warning when there is one, and prints the stack trace
			// otherwise.
			if (e.getMessage() != null) {
				Log.w("GetBuildProproperties", e.getMessage());
			} else {
				e.printStackTrace();
			}

		} finally {

			// Errors while closing are ignored so they can't replace the value already found.
			try {
				if (bufferedreader != null) {
					bufferedreader.close();
				}

				if (inputstream != null) {
					inputstream.close();
				}
			} catch (Exception e) {
			}
		}

		return str;
	}
	
	
	
	/**
	 * 创建新的笔记
	 * @param context
	 */
	public static final void newDocumentForWidget(Context context) {
		// Every ForWidget method starts the same forwarding activity in the note package and names
		// the real target in the "packageName" and "className" extras. NEW_TASK with CLEAR_TASK
		// clears any existing task for that activity before it starts.
		try {
			Intent newIntent = new Intent();
			newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			newIntent.putExtra("packageName",GlobalConst.HANDYNOTE_PACKAGE);
			newIntent.putExtra("className", "com.dorlanex.handyNote.themeManage.CreateDocumentActivity");
			newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE, "com.dorlanex.resource.provider.client.WidgetForwardActivity");
			context.startActivity(newIntent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建新的page
	 * @param context
	 * @param docId
	 * @param currPageId
	 */
	public static final void newPageForWidget(Context context,
			String docId, String currPageId) {
		// Besides the target names, passes docId and pageId through the forwarder unchanged.
		try {
			Intent newIntent = new Intent();
			newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			newIntent.putExtra("docId", docId);
			newIntent.putExtra("pageId", currPageId);
			newIntent.putExtra("packageName",
					GlobalConst.HANDYNOTE_PACKAGE);
			newIntent.putExtra("className",
					"com.dorlanex.handyNote.page.CreatPageActivity");
			newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE,
					"com.dorlanex.resource.provider.client.WidgetForwardActivity");
			context.startActivity(newIntent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 进入书架
	 * @param context
	 * @param documentId
	 */
	public static final void openShelfForWidget(Context context,String documentId) {
		// The target comes from SHELF_COMPONENT's package and class; the documentId argument is
		// not put into the Intent.
		try {
			Intent newIntent = new Intent();
			newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			newIntent.putExtra("packageName", GlobalConst.SHELF_COMPONENT.getPackageName());
			newIntent.putExtra("className", GlobalConst.SHELF_COMPONENT.getClassName());
			newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE,"com.dorlanex.resource.provider.client.WidgetForwardActivity");
			context.startActivity(newIntent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	

	
	
	/**
	 * 打开指定笔记
	 */
	public static final void openDocumentForWidget(Context context, String documentId) {
		// The open-document action and docId ride on the forwarding Intent itself, and the target
		// is always NOTE_COMPONENT, without the memo check used by openDocument.
		try {
			Intent newIntent = new Intent();
			newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			newIntent.setAction(PAGE_ACTION_OPEN_DOC);
			newIntent.putExtra("docId", documentId);
			newIntent.putExtra("packageName",GlobalConst.NOTE_COMPONENT.getPackageName());
			newIntent.putExtra("className",GlobalConst.NOTE_COMPONENT.getClassName());
			newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE,"com.dorlanex.resource.provider.client.WidgetForwardActivity");
			context.startActivity(newIntent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	

	
	/**
	 * 打开指定页
	 */
	public static final void openPageForWidget(Context context, String pageId) {
		// Same shape as openDocumentForWidget, carrying the page action and pageId instead.
		try {
			Intent newIntent = new Intent();
			newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			newIntent.setAction(PAGE_ACTION_OPEN_PAGE);
			newIntent.putExtra("pageId", pageId);
			newIntent.putExtra("packageName",GlobalConst.NOTE_COMPONENT.getPackageName());
			newIntent.putExtra("className",GlobalConst.NOTE_COMPONENT.getClassName());
			newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE,"com.dorlanex.resource.provider.client.WidgetForwardActivity");
			context.startActivity(newIntent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * 打开幻灯片放映
	 */
	public static final void openSlidShowForWidget(Context context,
			String docId, String currPageId) {
		// Forwards to the slide show activity with the same docId and pageId extras as
		// openSlidShowNewTask.
		try {
			Intent newIntent = new Intent();
			newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			newIntent.putExtra("docId", docId);
			newIntent.putExtra("pageId", currPageId);
			newIntent.putExtra("packageName",
					GlobalConst.HANDYNOTE_PACKAGE);
			newIntent.putExtra("className",
					"com.dorlanex.handyNote.page.OpenSlidShowActivity");
			newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE,
					"com.dorlanex.resource.provider.client.WidgetForwardActivity");
			context.startActivity(newIntent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Base class for the table helpers. A null context or resolver gives null or -1 instead of a
	 * call, and SecurityException is caught, so callers check the return value rather than
	 * catching.
	 */
	public static class Provider{
		
		public static final Cursor query(Context context, Uri uri,
				String[] projection, String selection, String[] selectionArgs,
				String sortOrder) {
			// Returns null for a missing context, a missing resolver, or any exception from the
			// query; a non-null cursor belongs to the caller, who must close it.
			if (context == null) {
				return null;
			} else {
				ContentResolver resolver = context.getContentResolver();
				if (resolver == null)
					return null;
				
				try {
					return resolver.query(uri, projection, selection,
							selectionArgs, sortOrder);
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			return null;
		}
		
		public static final Uri insert(Context context, Uri uri,
				ContentValues values) {
			// Only SecurityException is caught here, so other runtime failures from the provider
			// reach the caller.
			if (context != null) {
				ContentResolver resolver = context.getContentResolver();
				if (resolver != null) {
					try{
					return resolver.insert(uri, values);
					} catch(SecurityException e){
						e.printStackTrace();
					}
				}
			}
			return null;
		}

		public static final int update(Context context, Uri uri,
				ContentValues values, String where, String[] selectionArgs) {

			// Returns -1 on failure, which callers can tell apart from 0 rows updated.
			if (context != null) {
				ContentResolver resolver = context.getContentResolver();
				if (resolver != null) {
					try{
					return resolver.update(uri, values, where, selectionArgs);
					} catch(SecurityException e){
						e.printStackTrace();
					}
				}
			}
			return -1;
		}

		public static final int delete(Context context, Uri uri,
				String where, String[] selectionArgs) {
			// Starts at -1, so a missing context or resolver, or a permission error, reports -1
			// rather than a row count.
			int result = -1;
			if (context != null) {
				ContentResolver resolver = context.getContentResolver();
				if (resolver != null) {
					try {
						result = resolver.delete(uri, where, selectionArgs);
					} catch (SecurityException e) {
						e.printStackTrace();
					}
				}
			}
			return result;
		}
		
	}
	
	
	/**
	 * Every data method here forwards to getPage() on the AppBodyRemoteProviderClient instance for
	 * AUTHORITY, with arguments unchanged and no local checks.
	 */
	public static class Page extends Provider{
		
		private static final String TABLE = "page";
		
		/**
		 * Column whitelist read by enableColumn.
		 */
		public static final String[] PROJACTION = { 
			"pageId","sectionId","name","tags","pageNo","layernum","note_id",
			"password","fromPosition","createTime","updateTime",
			"theme","orientation","width","height","labels","mark",
		};

		
		public static boolean enableColumn(String columnName){
			// Exact, case-sensitive match against PROJACTION: "pageNo" passes, "PageNo" and blank
			// names fail.
			if(isNull(columnName)){
				return false;
			} else {
				for (String name : PROJACTION) {
					if (name.equals(columnName)) {
						return true;
					}
				}
			}
			return false;
		}
		
		
		public static int getPageNo(Context context, String pageId){
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getPage().getPageNo(context, pageId);
		}
		
		public static String getName(Context context, String pageId) {
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getPage().getName(context, pageId);
		}
		
		public static boolean isExist(Context context,String pageId){
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getPage().isExist(context, pageId);
		}
		
		public static List<PageBean> QueryPages(Context context,
				String sectionId,int type, String p_order,String name, 		
				String tag, long startTime, long endTime,	
				int startIndex, int iRowNumber) {
			// All filter, time-range and paging arguments go to the delegate untouched; their
			// meaning is decided there.
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getPage().QueryPages(context, sectionId, type, p_order, name, tag, startTime, endTime,
							startIndex, iRowNumber);
		}
		
		public static List<PageBean> listByDocument(Context context, String sectionId, String p_order) {
			// Used by getPageBitmapPath(Context, String, int) to find a page by its number.
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getPage().listByDocument(context, sectionId, p_order);
		}
		
		/**
		 * Public fields with defaults for anything not filled: pageId "", name "unknow", note_id
		 * "1", pageType 1, orientation 1. pageType has no matching column in PROJACTION.
		 */
		public static class PageBean{
			public PageBean(){
			}
			public String pageId = "";
			public String sectionId;
			public String name = "unknow";
			public String theme;
			public int pageNo = 0;
			public int layernum = 0;
			public String tags = "";
			public long createTime;
			public long updateTime;
			public String fromPosition;

			public String labels;
			public int mark=0;
			
			public String note_id="1";
			public String password;
			public int pageType=1;
			public int orientation = 1;
			public int width=0;
			public int height=0;
		}
	}
	
	
	/**
	 * 可以查询到NoteRight表的内容
	 *
	 */
	
	
	public static class NoteRight extends Provider{
		
		/**
		 * Unlike Page and Document, this class builds its own query against the table below
		 * through Provider.query instead of delegating.
		 */
		private static final String TABLE = "NoteRight";
        /**
         * Each constant is both a column name and its own value; the projection below is built
         * from them.
         */
        public static final String rightId = "rightId";
        public static final String documentId = "documentId";
        public static final String Edit = "Edit";
        public static final String readerLimit = "readerLimit";
        public static final String readerPages = "readerPages";
        public static final String TransmitLimit = "TransmitLimit";
        public static final String TransmitNumer = "TransmitNumer";
        public static final String Print = "Print";
        public static final String State = "State";
        public static final String secretKey = "secretKey";
        public static final String updateTime = "updateTime";
		
        public static final String[] PROJACTION = { rightId,documentId,Edit,readerLimit,readerPages,TransmitLimit,TransmitNumer,Print,State,secretKey,updateTime,
		};
        
		/**
		 * Used by QueryNoteRight; differs from the next URI only in the value of the notify
		 * parameter.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + TABLE + "?" + PARAMETER_NOTIFY + "=true");
		
		public static final Uri CONTENT_URI_NO_NOTIFICATION = Uri.parse("content://"
				+ AUTHORITY + "/" + TABLE + "?" + PARAMETER_NOTIFY + "=false");
		
		public static Uri getContentUri(String documentId, boolean isNotify){
			return Uri.parse("content://"
					+ AUTHORITY + "/" + TABLE + "/" + documentId + "?" + PARAMETER_NOTIFY + "=" + isNotify);
		}
        
        /**
		 * 检查column名是否可以
		 */
		
		private static boolean enableColumn(String columnName){
			// Exact, case-sensitive match only; this whitelist keeps arbitrary text out of the
			// ORDER BY clause in QueryNoteRight.
			if(isNull(columnName)){
				return false;
			} else {
				for (String name : PROJACTION) {
					if (name.equals(columnName)) {
						return true;
					}
				}
			}
			return false;
		}
		
		/**
		 * 根据documentId 查询记录
		 */
		public static List<NoteRightBean> QueryNoteRight(Context context,String p_order,String documentId){
			 // Returns null only for a null context; otherwise a list, empty when the query fails
			 // or matches nothing.
			 if (context == null)
		           return null;
			 else{
		            List<NoteRightBean> noteRightBeanList = new ArrayList<NoteRightBean>();
		            // Same columns, in the same order, as PROJACTION.
		            String[] projection = new String[] { rightId,NoteRight.documentId,Edit,readerLimit,readerPages,TransmitLimit,TransmitNumer,Print,State,secretKey,updateTime, };
		            String selection = null;
		            String[] selectionArgs = null;

		            List<String> args = new ArrayList<String>();
		            // A blank documentId leaves selection null, so every row of the table is
		            // returned.
		            if (!isNull(documentId)) {
		                selection = NoteRight.documentId+"=?";
		                args.add(documentId);
		            }
		            if (args.size() > 0) {
		                // Copies the collected arguments into the String[] that ContentResolver
		                // expects; here there is at most one.
		                Object[] objs = args.toArray();
		                selectionArgs = new String[objs.length];
		                for (int i = 0; i < objs.length; i++)
		                    selectionArgs[i] = (String) objs[i];
		            }
		            String order_by = "asc";
		            String order_name = null;
		            String sss[] = null;
		            // p_order is split on single spaces. "updateTime desc" stays as it is;
		            // "updateTime DESC" becomes "updateTime asc" because only lowercase directions
		            // pass; "name desc" becomes "documentId desc" because name isn't whitelisted.
		            // A null or three-word order becomes "documentId asc".
		            if (p_order != null)
		                sss = p_order.split(" ");
		            if (sss != null && sss.length == 2) {
		                order_by = sss[1];
		                order_name = sss[0];
		            } else if (sss != null && sss.length == 1)
		                order_name = sss[0];
		            if (!order_by.equals("asc") && !order_by.equals("desc"))
		                order_by = "asc";
		            order_name = enableColumn(order_name)?order_name:NoteRight.documentId;
		            p_order = order_name + " " + order_by;
		            // Queries the notify=true URI; a null cursor skips the loop and returns the
		            // empty list.
		            Cursor c = query(context, CONTENT_URI, projection, selection, selectionArgs, p_order);
		            if (c != null) {
		                // Throws IllegalArgumentException if the provider's cursor lacks any
		                // projected column.
		                int rightIdId = c.getColumnIndexOrThrow(rightId);
		                int noteDocumentId = c.getColumnIndexOrThrow(NoteRight.documentId);
		                int TheEdit = c.getColumnIndexOrThrow(Edit);
		                int TheReaderL = c.getColumnIndexOrThrow(readerLimit);
		                int TheReaderPage = c.getColumnIndexOrThrow(readerPages);
		                int TransmitLimit1 = c.getColumnIndexOrThrow(TransmitLimit);
		                int TransmitNumer1 = c.getColumnIndexOrThrow(TransmitNumer);
		                int ThePrint = c.getColumnIndexOrThrow(Print);
		                int TheState = c.getColumnIndexOrThrow(State);
		                int TheSecretKey = c.getColumnIndexOrThrow(secretKey);
		                int TheUpdateTime = c.getColumnIndexOrThrow(updateTime);
		                // One bean per row; integer columns are read with getInt and updateTime
		                // with getLong.
		                while (c.moveToNext()) {
		                    String rId = c.getString(rightIdId);
		                    String DocumentId = c.getString(noteDocumentId);
		                    int TheEdit1 = c.getInt(TheEdit);
		                    int TheReaderL1 = c.getInt(TheReaderL);
		                    String TheReaderPage1 = c.getString(TheReaderPage);
		                    int TransmitLimit2 = c.getInt(TransmitLimit1);
		                    int TransmitNumer2 = c.getInt(TransmitNumer1);
		                    int ThePrint1 = c.getInt(ThePrint);
		                    int TheState1 = c.getInt(TheState);
		                    String TheSecretKey1 = c.getString(TheSecretKey);
		                    long TheUpdateTime1 = c.getLong(TheUpdateTime);
		                    NoteRightBean noterightbean = new NoteRightBean();
		                    noterightbean.rightId = rId;
		                    noterightbean.documentId = DocumentId;
		                    noterightbean.edit = TheEdit1;
		                    noterightbean.readerLimit = TheReaderL1;
		                    noterightbean.readerPages = TheReaderPage1;
		                    noterightbean.transmitLimit = TransmitLimit2;
		                    noterightbean.transmitNumer = TransmitNumer2;
		                    noterightbean.print = ThePrint1;
		                    noterightbean.state = TheState1;
		                    noterightbean.secretKey = TheSecretKey1;
		                    noterightbean.updateTime = TheUpdateTime1;
		                    noteRightBeanList.add(noterightbean);
		                }
		                // Closed after every row has been copied.
		                c.close();
		            }
		            return noteRightBeanList;
			 }
		}
		
		/**
		 * Field names are lowercase-first forms of the column constants; documentId defaults to ""
		 * and the rest to Java defaults.
		 */
		public static class NoteRightBean {
	        public NoteRightBean() {
	            super();
	        }
	        	public String rightId;
		        public String documentId = "";
		        public int    edit;
		        public int    readerLimit;
		        public String readerPages;
		        public int    transmitLimit;
		        public int    transmitNumer;
		        public int    print;
		        public int    state;
		        public String secretKey;
				public long updateTime;
		}
		
	}
	
	/**
	 * 
	 * 可以查询到document的全部内容
	 *
	 */
	
	
	public static class Document  extends Provider{
		
		/**
		 * Whitelist used by enableColumn; Bean.password has no entry here.
		 */
		public static final String[] PROJACTION = { "sectionId", "firstPageId",
				"recentPageId", "pageNum", "name", "type", "tags", "fromId", "fromUrl",
				"createTime", "updateTime", "description", "resourceType",
				"coverPath", "theme", "author", "sharer", "shareId", "backupId",
				"parentId", "docNum", "isFolder", "orientation"
				};

		
		public static boolean enableColumn(String columnName) {
			// Accepts a column name alone or wrapped exactly as upper(name) or lower(name):
			// "lower(name)" passes, "LOWER(name)" and "lower( name )" fail.
			if (isNull(columnName)) {
				return false;
			} else {
				for (String name : PROJACTION) {
					if (name.equals(columnName)
							|| ("upper(" + name + ")").equals(columnName)
							|| ("lower(" + name + ")").equals(columnName)) {
						return true;
					}
				}
			}
			return false;
		}
		
		/*
		 * 获取到指定id的PDF
		 */
		public static void getPdfbyId(Context context,String pdfid){
			// Returns nothing, so any result the delegate produces is discarded here.
			AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().getPdfbyId(context, pdfid);
		}
		
		
		
		/*
		 * 根据type 查询笔记
		 */
		
		public static List<Bean> listByType(Context context, String p_type, String p_order) {
			// Ordering and type filtering are left entirely to the delegate.
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().listByType(context, p_type, p_order);
		}	
		
		/**
		 * 根据名称、标签、资源类型和创建时间查询笔记
		 */
		public static List<Bean> QueryDocument(Context context,
				String p_type, String p_order, String DocumnetName,
				String DocumnetTags, int p_resourceType1, int p_resourceType2, long startTime,
				long endTime, int startIndex, int documentNum) {
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().QueryDocument(context, p_type, p_order, DocumnetName, DocumnetTags,
							p_resourceType1, p_resourceType2, startTime, endTime, startIndex, documentNum);
		}
		
		

		
		/**
		 * 根据文件夹id查询笔记
		 */
		public static List<Bean> QueryDocument(Context context,
				String p_type, String p_order, String DocumnetName,
				String DocumnetTags, int p_resourceType1, int p_resourceType2, long startTime,
				long endTime, int startIndex, int documentNum,String parentId,int isFilterFolder) {
			// Adds parentId and isFilterFolder to the filters of the shorter overload and passes
			// everything on unchanged.
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().QueryDocument(context, p_type, p_order, DocumnetName, DocumnetTags,
							p_resourceType1, p_resourceType2, startTime, endTime, startIndex, documentNum,
							parentId, isFilterFolder);
		}	
		
		public static List<Bean> QueryDocumentByResourceType(Context context,
				String p_type, String p_order, int p_resourceType1,
				int p_resourceType2, int startIndex, int documentNum) {
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().QueryDocumentByResourceType(context, p_type, p_order, p_resourceType1,
							p_resourceType2, startIndex, documentNum);
		}
		
		public static PageIterator splitPageQuery(Context context, String p_type,String p_order, int iPageNumber, int iRowNumber){
			// Paging arguments go through as given; the returned PageIterator comes straight from
			// the delegate.
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().splitPageQuery(context, p_type, p_order, iPageNumber, iRowNumber);
		}
		
		public static Bean getObj(Context context, String sectionId){
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().getObj(context, sectionId);
		}
		
		/**
		 * Defaults for fields a query leaves unset: firstPageId and recentPageId "", name
		 * "unknow", type "1", docNum and isFolder 0.
		 */
		public static class Bean {
			public Bean() {
			}

			public String sectionId;
			public String firstPageId = "";
			public String recentPageId = "";
			public int pageNum = 0;
			public String name = "unknow";
			public String type = "1";// 1 normal 2 reader
			public String tags = "";
			public String fromId;
			public String fromUrl;
			public long createTime;
			public long updateTime;
			public String description;
			public int resourceType;
			public String coverPath;
			public String theme;
			
			public String author;
			public String sharer;
			public String shareId;
			public String backupId;
			public String parentId;
			public int docNum = 0;
			public int isFolder = 0;
			public String password;
			public int orientation = 0;
			
			public int getModelTitleColor() {
				// Always black, whatever theme the document has.
				return Color.BLACK;
			}

			public String getDocumentCoverPath() {
				String coverPath = null;
				String pageId;
				// A non-blank stored coverPath wins outright.
				if (!isNull(this.coverPath) && !isBlank(this.coverPath)) {
					coverPath = this.coverPath;
				} else if (!isNull(pageId = this.firstPageId)
						|| !isNull(pageId = this.recentPageId)) {
					File f;
					// pageId holds the first non-blank of firstPageId and recentPageId, since the
					// second assignment runs only when the first test fails. If both are blank,
					// coverPath stays null.
					coverPath = getPageBitmapThumPath(pageId);
					// 缩略图不存在时使用原图
					if (!(f = new File(coverPath)).exists()) {
						// Only the thumbnail is checked on disk. With coverPath "", firstPageId ""
						// and recentPageId "p9" and no thumbnail, the result is
						// <root>/pagebitmap/p9.png, whether or not that file exists.
						coverPath = getPageBitmapPath(pageId);
					}

				}
				return coverPath;
			}

			public String getDocumentCoverPath2() {
				// Repeats the stored-cover check that getDocumentCoverPath starts with, so both
				// methods return the same path.
				if (!isNull(coverPath) && !isBlank(coverPath)) {
					return coverPath;
				}
				return getDocumentCoverPath();
			}

		}

		/**
		 * Plain holder for theme data, returned by getModelByString from the delegate.
		 */
		public static class ThemeModel {
			 public int mID;
			
			 public String mTitle = "";
			 public int mCategory;
			 public int mTextColor;
			 public boolean mCanStretch;
		}

		public static ThemeModel getModelByString(String themeid) {
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().getModelByString(themeid);
		}

		public static int getResourceType(Context context, String sectionId) {
			// This and the getters and setters below forward to getDocument() unchanged; setters
			// return the delegate's int result and getters its value, with no local checks.
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().getResourceType(context, sectionId);
		}
		
		public static int setResourceType(Context context, String sectionId, int resourecType) {
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().setResourceType(context, sectionId, resourecType);
		}

		public static String getName(Context context, String sectionId){
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().getName(context, sectionId);
		}
		
		public static String getDescription(Context context, String sectionId){
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().getDescription(context, sectionId);
		}
		
		public static int setTheme(Context context, String sectionId,
				String theme) {
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().setTheme(context, sectionId, theme);
		}
		
		public static String getTheme(Context context, String sectionId) {
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().getTheme(context, sectionId);
		}
		
		public static boolean isExist(Context context, String id) {
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().isExist(context, id);
		}

		public static int setSharer(Context context, String id,
				String user) {
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().setSharer(context, id, user);
		}

		public static String getSharer(Context context, String id) {
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().getSharer(context, id);
		}

		public static int setShareId(Context context, String id,
				String data) {
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().setShareId(context, id, data);
		}

		public static String getShareId(Context context, String id) {
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().getShareId(context, id);
		}

		public static int setBackupId(Context context, String id,
				String backupId) {
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().setBackupId(context, id, backupId);
		}

		public static String getBackupId(Context context, String id) {
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().getBackupId(context, id);
		}

		
		public static int setAuthor(Context context, String id,
				String user) {
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().setAuthor(context, id, user);
		}

		public static String getAuthor(Context context, String id) {
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().getAuthor(context, id);
		}

		public static int setDescription(Context context, String id,
				String d) {
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().setDescription(context, id, d);
		}

		public static String getCoverPath(Context context, String docId) {
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().getCoverPath(context, docId);
		}

		public static int setCoverPath(Context context, String docId,
				String d) {
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().setCoverPath(context, docId, d);
		}
		
		public static String getTags(Context context, String docId) {
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().getTags(context, docId);
		}

		public static int setTags(Context context, String docId, String d) {
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().setTags(context, docId, d);
		}
		
		/**
		 * 获取加密笔记的password
		 * @param context
		 * @param docId
		 * @return
		 */

		public static String getPassword(Context context, String docId) {
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().getPassword(context, docId);
		}
		
		public static int setPassword(Context context, String docId, String m) {
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().setPassword(context, docId, m);
		}		

		public static String getDocumentName(Context context, String docId) {
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().getDocumentName(context, docId);
		}
		
		public static int setDocumentName(Context context, String docId, String m) {
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().setDocumentName(context, docId, m);
		}

		/**
		 * Private, so outside code must delete through deleteDocument, which also sends the
		 * ACTION_DELETE broadcast on success.
		 */
		private static int delete(Context context, String sectionId) {
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getDocument().delete(context, sectionId);
		}

	}
	

	
	/**
	 * 最新打开的笔记
	 *
	 */
	public static class Recent extends Provider {

		/**
		 * Columns accepted by enableColumn; matching is exact and case-sensitive.
		 */
		public static final String[] PROJACTION = { 
			"resId", "resType" };

		public static boolean enableColumn(String columnName) {
			if (isNull(columnName)) {
				return false;
			} else {
				for (String name : PROJACTION) {
					if (name.equals(columnName)) {
						return true;
					}
				}
			}
			return false;
		}
		
		public static List<Document.Bean> listDocument(Context context) {
			// Recent entries come back as Document.Bean objects from the delegate's getRecent().
			return AppBodyRemoteProviderClient.getInstance(AppBodyDocumentProviderClient.AUTHORITY)
					.getRecent().listDocument(context);
		}
		
	}
		
}
