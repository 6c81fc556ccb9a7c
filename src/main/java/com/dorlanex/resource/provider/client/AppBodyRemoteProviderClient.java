/*
 * Gives other code one client per content-provider authority for reading and writing document
 * sections, pages, recent-open entries and note alarms, plus static helpers that build intents to
 * open, create or forward to screens in other packages. getInstance caches one outer object per
 * authority, and its lazy getters hand out inner Document, Page, Recent and NoteAlarm helpers.
 * Those helpers build content URIs from the enclosing object's AUTHORITY and go through the query,
 * update, insert and delete they inherit from AppBodyDocumentProviderClient.Provider. Query
 * methods turn optional filters into a selection string with positional ? arguments, parse an
 * order string of the form "column direction", and copy each cursor row into a bean. The static
 * launch helpers fill in an Intent with a component or class name, an action and id extras, and
 * most of them start it straight away from the given Context.
 */
package com.dorlanex.resource.provider.client;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.dorlanex.core.GlobalConst;
import com.dorlanex.core.config.Paths;
import com.dorlanex.core.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppBodyRemoteProviderClient {

	/**
	 * Holds one client per authority string; getInstance fills it and nothing here removes
	 * entries. The synchronized wrapper makes each single get or put atomic, and getInstance adds
	 * a class lock so that two threads cannot both create an instance for the same key.
	 */
	private static Map<String, AppBodyRemoteProviderClient> Instances
				= Collections.synchronizedMap(new HashMap<String, AppBodyRemoteProviderClient>());
	
	/**
	 * Authority placed in every content URI the inner helpers build. The constructor replaces this
	 * default, so each cached client talks to the provider it was created for.
	 */
	private String AUTHORITY = GlobalConst.HANDYNOTE_DOCUMENT_PROVIDER;

	/**
	 * Separator used by getModelByString to cut a theme id string into its numeric parts.
	 */
	private static final String SPLIT = "_";

	/**
	 * Broadcast action that deleteDocument sends after at least one section row is removed, with
	 * the deleted id under PARAM_DOC_ID.
	 */
	public static final String ACTION_DELETE = "com.dorlanex.handyNote.doc.delete";
	/**
	 * The open-doc and open-page actions are set on intents by the helpers below; creating
	 * documents and pages goes through class names instead.
	 */
	public static final String PAGE_ACTION_NEW_DOC = "com.dorlanex.action.page.newdoc";
	public static final String PAGE_ACTION_OPEN_DOC = "com.dorlanex.action.page.opendoc";
	public static final String PAGE_ACTION_NEW_PAGE = "com.dorlanex.action.page.newpage";
	public static final String PAGE_ACTION_OPEN_PAGE = "com.dorlanex.action.page.openpage";
	/**
	 * Extra keys shared with the receiving activities; PARAM_DOC_ID and PARAM_PAGE_ID carry the
	 * section id and page id used throughout this class.
	 */
	public static final String PARAM_PAGE_NO = "pageNo";
	public static final String PARAM_APPWIDGET_ID = "appWidgetId";
	public static final String PARAM_PAGE_ID = "pageId";
	public static final String PARAM_DOC_ID = "docId";
	public static final String PARAM_CALLING_ACTIVITY = "callingActivity";
	/**
	 * Query parameter on every content URI here. The single-argument getContentUri methods always
	 * set it to true, and the id variants take the flag from the caller.
	 */
	public static final String PARAMETER_NOTIFY = "notify";

	public static final String READER_PACKAGE = "com.dorlanex.wjreader";
	public static final String READER_MAIN_CLASS = "com.dorlanex.wjreader.book.android.XBook";
	/**
	 * Explicit component used by openBook, so the view intent goes to that one activity rather
	 * than through intent resolution.
	 */
	public static final ComponentName READER_COMPONENT = 
			new ComponentName(
					READER_PACKAGE, 
					READER_MAIN_CLASS);
	
	/**
	 * Each of these helpers is created by its getter on first use and then reused for the life of
	 * this client; being inner objects, they use this client's AUTHORITY.
	 */
	private NoteAlarm mNoteAlarm = null;
	private Page mPage = null;
	Recent mRecent = null;
	Document mDocument = null;
	
	/**
	 * Public, so callers can build clients outside the cache; getInstance is the path that shares
	 * one instance per authority.
	 */
	public AppBodyRemoteProviderClient(String authority){
		AUTHORITY = authority;
	}
	
	/**
	 * Returns the cached client for an authority and creates it on first use. An authority that
	 * StringUtils.isNull reports as null is replaced by GlobalConst.HANDYNOTE_DOCUMENT_PROVIDER,
	 * so a null argument and the default name share one entry. The first check runs without the
	 * lock to keep the common path cheap; the second check inside the lock stops two racing
	 * threads from each putting a new instance.
	 */
	public static AppBodyRemoteProviderClient getInstance(String authority)
	{
		if(StringUtils.isNull(authority))authority = GlobalConst.HANDYNOTE_DOCUMENT_PROVIDER;
		if(Instances.get(authority) == null){
			synchronized (AppBodyRemoteProviderClient.class) {
				if(Instances.get(authority) == null){
					AppBodyRemoteProviderClient instance = new AppBodyRemoteProviderClient(authority);
					Instances.put(authority, instance);
				}
			}
		}
		// Reads the map again instead of returning the local, because the local exists only on the
		// branch that created the instance.
		return Instances.get(authority);
	}
	
	
	/**
	 * Has no locking: the first call creates the helper and later calls return the same object.
	 * The Page, Recent and Document getters below work the same way.
	 */
	public NoteAlarm getNoteAlarm(){
		if(mNoteAlarm != null){
			return mNoteAlarm;
		}
		else{
			mNoteAlarm = new NoteAlarm();
			return mNoteAlarm;
		}
	}
	
	public Page getPage(){
		if(mPage!= null){
			return mPage;
		}
		else{
			mPage = new Page();
			return mPage;
		}
	}
	
	public Recent getRecent(){
		if(mRecent!= null){
			return mRecent;
		}
		else{
			mRecent = new Recent();
			return mRecent;
		}
	}
	
	public Document getDocument(){
		if(mDocument!= null){
			return mDocument;
		}
		else{
			mDocument = new Document();
			return mDocument;
		}
	}
	
	/**
	 * Thumbnail folder under the page bitmap folder; for a root R returned by
	 * Paths.getNoteExternalStorageDirectory2 this is R/pagebitmap/thumb.
	 */
	public static String pageThumbBitmapPath(){
    	return pageBitmapPath()+"/thumb";
	}
	
	public static String pageBitmapPath(){
    	return Paths.getNoteExternalStorageDirectory2()+"/pagebitmap";
	}
	
    /**
     * File path of one page's PNG thumbnail. For example, page id p1 gives
     * R/pagebitmap/thumb/p1.png. The id goes into the path unchanged, and getCoverPath uses this
     * path as its fallback cover.
     */
    public static String getPageBitmapThumPath(String pageId){
    	return pageThumbBitmapPath()+"/"+pageId+".png";
    }
	
    //Open HandyNote NewDoc
    public static final void newDocument(Context context){
		// Starts the create-document activity in GlobalConst.HANDYNOTE_PACKAGE by class name in a
		// new task, so any Context can call it. Unlike newPage, this method does not catch
		// ActivityNotFoundException.
		Intent newIntent = new Intent();
		newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE, "com.dorlanex.handyNote.themeManage.CreateDocumentActivity");
		context.startActivity(newIntent);
    }
    
    /**
     * Only prepares the caller's intent with the same flag and class as newDocument(Context).
     * Starting it is left to the caller, and a null intent is ignored.
     */
    public static final void newDocument(Intent newIntent){
		if(newIntent != null){
			newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE, "com.dorlanex.handyNote.themeManage.CreateDocumentActivity");
		}
    }
    
    
    /**
     * Starts the create-page activity with the document id and the current page id as extras. A
     * missing activity is printed and swallowed, so the caller gets no sign that nothing opened.
     */
    public static final void newPage(Context context, String docId, String currPageId){	
    	
    	try{
			Intent newIntent = new Intent();
			newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			newIntent.putExtra(PARAM_DOC_ID, docId);
			newIntent.putExtra(PARAM_PAGE_ID, currPageId);
			newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE, "com.dorlanex.handyNote.page.CreatPageActivity");
			context.startActivity(newIntent);
    	}catch(android.content.ActivityNotFoundException e){
    		e.printStackTrace();
    	}
    }
    
    /**
     * Goes through the forwarder activity instead of the create screen, passing FORWARD_NEW_DOC
     * under GlobalConst.FORWARD_PARAM so the forwarder knows which screen to show.
     */
    public static final void newDocument2(Context context){
		Intent newIntent = new Intent();
		newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		newIntent.putExtra(GlobalConst.FORWARD_PARAM, GlobalConst.FORWARD_NEW_DOC);
		newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE, "com.dorlanex.handyNote.main.HandyNoteForwarder");
    	context.startActivity(newIntent);
    }
	
    /**
     * Opens a document in the caller's task. The target depends on the caller's own package name:
     * if it contains ".memo." the intent goes to GlobalConst.MEMO_COMPONENT, otherwise to
     * GlobalConst.NOTE_COMPONENT. No FLAG_ACTIVITY_NEW_TASK is set, so the Context is expected to
     * be an Activity; openDocumentNewTask covers other contexts.
     */
    public static final void openDocument(Context context, String documentId){		
    	Intent intent = new Intent();
    	// Needs dots on both sides. For example, a package named a.memo.b gives true, while
    	// a.memob gives false.
    	boolean bMemoApp = context.getPackageName().indexOf(".memo.") == -1 ? false : true;
    	intent.setComponent(bMemoApp ?  GlobalConst.MEMO_COMPONENT : GlobalConst.NOTE_COMPONENT);
    	intent.setAction(PAGE_ACTION_OPEN_DOC);
        intent.putExtra(PARAM_DOC_ID, documentId);
        context.startActivity(intent);
        // The slide-in transition applies only when the Context is an Activity, and it has to
        // follow startActivity to replace that launch's animation. Any failure here is printed,
        // and the launch still stands.
        if(context instanceof Activity){
	        try {
	        	((Activity)context).overridePendingTransition(com.dorlanex.core.R.anim.push_left_in, com.dorlanex.core.R.anim.push_left_out);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
    
    /**
     * Fills in a caller's intent for opening a document. Unlike the Context overload, it always
     * picks GlobalConst.NOTE_COMPONENT, with no memo check and no flags.
     */
    public static final void openDocument(Intent intent, String documentId){	
    	
    	if(intent != null){
	    	intent.setComponent(GlobalConst.NOTE_COMPONENT);
	    	intent.setAction(PAGE_ACTION_OPEN_DOC);
	        intent.putExtra(PARAM_DOC_ID, documentId);
    	}
    }
    /**
     * Asks the forwarder activity to open the shelf through the FORWARD_OPEN_SHELF extra, in a new
     * task.
     */
    public static final void openShelf2(Context context){
		Intent newIntent = new Intent();
		newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		newIntent.putExtra(GlobalConst.FORWARD_PARAM, GlobalConst.FORWARD_OPEN_SHELF);
		newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE, "com.dorlanex.handyNote.main.HandyNoteForwarder");
    	context.startActivity(newIntent);
    }
    /**
     * Opens the shelf component directly without a new-task flag, so, as with openDocument, the
     * Context is expected to be an Activity.
     */
    public static final void openShelf(Context context){
		Intent intent = new Intent();
		intent.setComponent(GlobalConst.SHELF_COMPONENT);
    	context.startActivity(intent);
    }
    
    /**
     * Only sets the shelf component on the caller's intent; a null intent is ignored.
     */
    public static final void openShelf(Intent intent){
    	if(intent != null){
			intent.setComponent(GlobalConst.SHELF_COMPONENT);
    	}
    }
    
    /**
     * Uses the same memo or note target choice as openDocument and adds FLAG_ACTIVITY_NEW_TASK, so
     * it can be called from a non-Activity context. No transition animation is applied here.
     */
    public static final void openDocumentNewTask(Context context, String documentId){		
    	Intent intent = new Intent();
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	boolean bMemoApp = context.getPackageName().indexOf(".memo.") == -1 ? false : true;
    	intent.setComponent(bMemoApp ?  GlobalConst.MEMO_COMPONENT : GlobalConst.NOTE_COMPONENT);
    	intent.setAction(PAGE_ACTION_OPEN_DOC);
        intent.putExtra(PARAM_DOC_ID, documentId);
        context.startActivity(intent);
    }
    
    /**
     * Starts the slide-show activity with the document id and the current page id as extras in a
     * new task. A missing activity is printed and ignored.
     */
    public static final void openSlidShowNewTask(Context context, String docId, String currPageId){	
    	try{
			Intent newIntent = new Intent();
			newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			newIntent.putExtra(PARAM_DOC_ID, docId);
			newIntent.putExtra(PARAM_PAGE_ID, currPageId);
			newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE, "com.dorlanex.handyNote.page.OpenSlidShowActivity");
			context.startActivity(newIntent);
    	}catch(android.content.ActivityNotFoundException e){
    		e.printStackTrace();
    	}
    }
    
    /**
     * Opens one page by id, using PAGE_ACTION_OPEN_PAGE and the same memo or note component choice
     * as openDocument. It sets no new-task flag.
     */
    public static final void openPage(Context context, String pageId){	
    	Intent intent = new Intent();
    	boolean bMemoApp = context.getPackageName().indexOf(".memo.") == -1 ? false : true;
    	intent.setComponent(bMemoApp ?  GlobalConst.MEMO_COMPONENT : GlobalConst.NOTE_COMPONENT);
    	intent.setAction(PAGE_ACTION_OPEN_PAGE);
        intent.putExtra(PARAM_PAGE_ID, pageId);
        context.startActivity(intent);
    }
    
    
    /**
     * New-task variant of openPage for callers whose Context is not an Activity.
     */
    public static final void openPageByNewTask(Context context, String pageId)
	{
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	boolean bMemoApp = context.getPackageName().indexOf(".memo.") == -1 ? false : true;
    	intent.setComponent(bMemoApp ?  GlobalConst.MEMO_COMPONENT : GlobalConst.NOTE_COMPONENT);
    	intent.setAction(PAGE_ACTION_OPEN_PAGE);
        intent.putExtra(PARAM_PAGE_ID, pageId);
        context.startActivity(intent);
	}
	
    /**
     * Deletes the section rows through this client's Document helper and broadcasts ACTION_DELETE
     * only when the returned count is above zero. A blank id makes Document.delete return -1, so
     * no broadcast is sent.
     */
    public final void deleteDocument(Context context, String id) {
    	if(getDocument().delete(context, id) > 0){
            Intent intent = new Intent();
            intent.setAction(ACTION_DELETE);
            intent.putExtra(PARAM_DOC_ID, id);
            context.sendBroadcast(intent);
    	}
    }
	
	//返回SD卡路径
	public static String getExternalStorageDirectory(){
	    {
	    	// Starts from the platform's primary external storage path and keeps it when that
	    	// directory exists and is writable.
	    	String path = Environment.getExternalStorageDirectory().getAbsolutePath();  
	        File dir = new File(path);
	        // Fallback: reads the ro.additionalmounts entry from /system/build.prop as a
	        // semicolon-separated list and takes the first directory that exists and is writable.
	        // For example, "/a;/b" where only /b is writable returns /b. If the property is absent
	        // or no entry qualifies, the primary path is returned even though it failed the check.
	        if (!dir.exists() || !dir.canWrite()) {
		        //get additional external storage path
		        String paths = getBuildProproperties("ro.additionalmounts");
		        if(paths != null && paths.length() > 0){
		            String [] pathArr = paths.split(";");
		            for(String p_t : pathArr){
		            	File dir_t = new File(p_t);
		                if (dir_t.exists() && dir_t.canWrite()) {
		                	path = p_t;
		                	break;
		                }
		            }
		        }
	        }
	        return path;
	    }
	}

	/**
	 * Scans /system/build.prop line by line and returns the text after the first '=' on the first
	 * line that contains PropertiesName anywhere. The match is a substring test, so a line with a
	 * longer key or other text containing the name can be chosen. Returns null when no line
	 * matches or reading fails; failures are logged or printed, not thrown.
	 */
	public static String getBuildProproperties(String PropertiesName){
		String result = null;
		BufferedReader reader = null;
		InputStream inputstream = null;
        try {
        	inputstream = new BufferedInputStream(new FileInputStream(new File("/system/build.prop")));
            reader = new BufferedReader(new InputStreamReader(inputstream));
            String readline;
            while ((readline = reader.readLine()) != null) {
                if (readline.indexOf(PropertiesName) != -1) {
                    // For the line "ro.x=abc" this yields "abc". A matching line with no '=' makes
                    // indexOf return -1, so substring(0) returns the whole line.
                    result = readline.substring(readline.indexOf("=")+1);
                    break;
                }
            }
        }catch (Exception e) {
            if (e.getMessage() != null) {
                Log.w("GetBuildProproperties", e.getMessage());
            }
            else {
                e.printStackTrace();
            }
        }
        finally {
            // Closes the reader first, then the underlying stream. Errors on close are ignored, so
            // a value already found is still returned.
            try {
                if (reader != null) {
                    reader.close();
                }
                if (inputstream != null) {
                    inputstream.close();
                }
            }
            catch (Exception ex) {
            }
        }
        return result;
	}
    

	/**
	 * Widget launches go through WidgetForwardActivity in GlobalConst.HANDYNOTE_PACKAGE, which
	 * receives the real target in the packageName and className extras. FLAG_ACTIVITY_CLEAR_TASK
	 * only takes effect together with FLAG_ACTIVITY_NEW_TASK, so the launch starts from a cleared
	 * task; CLEAR_TOP is added as well. Each widget helper below follows this pattern and swallows
	 * ActivityNotFoundException.
	 */
	public static final void newDocumentForWidget(Context context){
		try{
			Intent newIntent = new Intent();
			newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			newIntent.putExtra("packageName", GlobalConst.HANDYNOTE_PACKAGE);
			newIntent.putExtra("className", "com.dorlanex.handyNote.themeManage.CreateDocumentActivity");
			newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE, "com.dorlanex.resource.provider.client.WidgetForwardActivity");
			context.startActivity(newIntent);
		}catch(ActivityNotFoundException e){
			e.printStackTrace();
		}
	}

	/**
	 * Carries the document id and current page id along with the forwarding extras, and names the
	 * create-page activity as the final target.
	 */
	public static final void newPageForWidget(Context context, String docId, String currPageId){	
		try{
			Intent newIntent = new Intent();
			newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			newIntent.putExtra(PARAM_DOC_ID, docId);
			newIntent.putExtra(PARAM_PAGE_ID, currPageId);
			newIntent.putExtra("packageName", GlobalConst.HANDYNOTE_PACKAGE);
			newIntent.putExtra("className", "com.dorlanex.handyNote.page.CreatPageActivity");
			newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE, "com.dorlanex.resource.provider.client.WidgetForwardActivity");
			context.startActivity(newIntent);
		}catch(android.content.ActivityNotFoundException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Forwards to the package and class of GlobalConst.SHELF_COMPONENT through the same forwarder.
	 */
	public static final void openShelfForWidget(Context context, String documentId){
		try{
			Intent newIntent = new Intent();
			newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			newIntent.putExtra("packageName", GlobalConst.SHELF_COMPONENT.getPackageName());
			newIntent.putExtra("className", GlobalConst.SHELF_COMPONENT.getClassName());
			newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE, "com.dorlanex.resource.provider.client.WidgetForwardActivity");
			context.startActivity(newIntent);
		}catch(android.content.ActivityNotFoundException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the open-doc action and document id on the forwarding intent and names
	 * GlobalConst.NOTE_COMPONENT as the target. Unlike openDocument, it does no memo check.
	 */
	public static final void openDocumentForWidget(Context context, String documentId){
		try{
			Intent newIntent = new Intent();
			newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
	    	newIntent.setAction(PAGE_ACTION_OPEN_DOC);
	    	newIntent.putExtra(PARAM_DOC_ID, documentId);
	    	newIntent.putExtra("packageName", GlobalConst.NOTE_COMPONENT.getPackageName());
	    	newIntent.putExtra("className", GlobalConst.NOTE_COMPONENT.getClassName());
	    	newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE, "com.dorlanex.resource.provider.client.WidgetForwardActivity");
	        context.startActivity(newIntent);
		}catch(android.content.ActivityNotFoundException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Page counterpart of openDocumentForWidget: it uses PAGE_ACTION_OPEN_PAGE and the page id
	 * extra with the same note component target.
	 */
	public static final void openPageForWidget(Context context, String pageId){	
		try{
			Intent newIntent = new Intent();
			newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
	    	newIntent.setAction(PAGE_ACTION_OPEN_PAGE);
			newIntent.putExtra(PARAM_PAGE_ID, pageId);
			newIntent.putExtra("packageName", GlobalConst.NOTE_COMPONENT.getPackageName());
			newIntent.putExtra("className", GlobalConst.NOTE_COMPONENT.getClassName());
			newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE, "com.dorlanex.resource.provider.client.WidgetForwardActivity");
			context.startActivity(newIntent);
		}catch(android.content.ActivityNotFoundException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Forwards to the slide-show activity with the document id and current page id.
	 */
	public static final void openSlidShowForWidget(Context context, String docId, String currPageId){	
		try{
			Intent newIntent = new Intent();
			newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			newIntent.putExtra(PARAM_DOC_ID, docId);
			newIntent.putExtra(PARAM_PAGE_ID, currPageId);
			newIntent.putExtra("packageName", GlobalConst.HANDYNOTE_PACKAGE);
			newIntent.putExtra("className", "com.dorlanex.handyNote.page.OpenSlidShowActivity");
			newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE, "com.dorlanex.resource.provider.client.WidgetForwardActivity");
			context.startActivity(newIntent);
		}catch(android.content.ActivityNotFoundException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the RecentOpen table of this client's provider. As a non-static inner class, it uses
	 * the enclosing client's AUTHORITY and that client's Document helper.
	 */
	public class Recent extends AppBodyDocumentProviderClient.Provider {
		private static final String TABLE = "RecentOpen";

		/**
		 * Column names in RecentOpen; listDocument passes the resId values to getObj as section
		 * ids and filters on resType.
		 */
		public static final String resId = "resId";
		public static final String resType = "resType";
		
		public Uri getContentUri(){
			return Uri.parse("content://" + AUTHORITY + "/" + TABLE + "?" + PARAMETER_NOTIFY + "=" + true);
		}
		
		//list recently opened documents (resType 10) ordered by recent_index
		public List<AppBodyDocumentProviderClient.Document.Bean> listDocument(Context context) {
			// A null context returns null rather than an empty list.
			if (context == null)
				return null;

			List<AppBodyDocumentProviderClient.Document.Bean> list = new ArrayList<AppBodyDocumentProviderClient.Document.Bean>();

			// Only ids are read in this first query. Full rows come afterwards from one getObj
			// query per id, after this cursor has been closed.
			String[] projection = { resId };
			int p_resourceType = 10;
			String[] selectionArgs = { p_resourceType+"" };
			String selection = resType+"=?";
			List<String> ids = new ArrayList<String>();
			String order_by = "asc";
			String order = " recent_index " + order_by;
			Cursor c = this.query(context, getContentUri(), projection,
					selection, selectionArgs, order);
			if (c != null) {
				int resIdIndex = c.getColumnIndexOrThrow(resId);  
				while (c.moveToNext()) {
					String sectionId = c.getString(resIdIndex);
					ids.add(sectionId);
				}
				c.close();
			}
			// Each id costs a separate query, and the list keeps recent_index order. An id with no
			// section row makes getObj return null, and that null is added, so callers may see
			// null entries.
			if(ids != null && ids.size() > 0){
				for(String id : ids){
					list.add(getDocument().getObj(context, id));
				}
			}
			return list;
		}
		
	}
	
	/**
	 * Reads and writes the section table, where each row is a document or folder keyed by
	 * sectionId. As a non-static inner class, it builds every URI from the enclosing client's
	 * AUTHORITY. Rows come back as AppBodyDocumentProviderClient.Document.Bean values, and query,
	 * update and delete are inherited from AppBodyDocumentProviderClient.Provider.
	 */
	public class Document extends AppBodyDocumentProviderClient.Provider {

		private static final String TABLE = "section";
		
		/**
		 * Column names of the section table. The query and update methods below use sectionId as
		 * the key, never id.
		 */
		public static final String id = "id";
		public static final String sectionId = "sectionId";
		public static final String firstPageId = "firstPageId";
		public static final String recentPageId = "recentPageId";
		public static final String pageNum = "pageNum";
		public static final String name = "name";
		public static final String type = "type";
		public static final String tags = "tags";
		public static final String fromId = "fromId";
		public static final String fromUrl = "fromUrl";
		public static final String createTime = "createTime";
		public static final String updateTime = "updateTime";
		public static final String description = "description";
		public static final String resourceType = "resourceType";
		public static final String coverPath = "coverPath";
		public static final String theme = "theme";
		public static final String author = "author";
		public static final String sharer = "sharer";
		public static final String shareId = "shareId";
		public static final String backupId = "backupId";
		
		/**
		 * Read and written only by getPassword and setPassword; no list query projects it.
		 */
		public static final String password = "password";
		
		/**
		 * Folder-related columns, projected only by the QueryDocument overloads and getObj.
		 */
		public static final String parentId = "parentId";
		public static final String docNum = "docNum";
		public static final String isFolder = "isFolder";
		public static final String orientation = "orientation";
		
		public Uri getContentUri(){
			return Uri.parse("content://" + AUTHORITY + "/" + TABLE + "?" + PARAMETER_NOTIFY + "=" + true);
		}
		
		public Uri getContentUri(String id, boolean notifyFlag){
			return Uri.parse("content://" + AUTHORITY + "/" + TABLE + "/"+id+"?" + PARAMETER_NOTIFY + "=" + notifyFlag);
		}

    	/**
    	 * Sends the bitmaps of all pages of the document to the PDF module
    	 */
    	public void getPdfbyId(Context context ,String docId){
    			
     		// A blank docId does nothing. Otherwise the page list comes from this client's Page
     		// helper with no order string, and each page id becomes a bitmap path through
     		// AppBodyDocumentProviderClient.getPageBitmapPath, in list order.
     		if(!isNull(docId)){						
				ArrayList<String> mImageUrlList = new ArrayList<String>();
				List<AppBodyDocumentProviderClient.Page.PageBean> listPageBean = getPage().listByDocument(context, docId, null);
				for (int i = 0; i < listPageBean.size(); i++) {
					mImageUrlList.add(AppBodyDocumentProviderClient.getPageBitmapPath(listPageBean.get(i).pageId));
				}
    			
				// The paths travel as the ImageUrlList string-list extra to an explicit component
				// with ACTION_MAIN. No new-task flag is added, so the Context is expected to be an
				// Activity.
				Intent intent = new Intent();
				ComponentName componentName = new ComponentName("com.dorlanex.handyNote.pdfmodule",
						"com.dorlanex.handyNote.pdfmodule.SendPdf");
				intent.putStringArrayListExtra("ImageUrlList", mImageUrlList);
				intent.setComponent(componentName);		
				intent.setAction(Intent.ACTION_MAIN);			
				context.startActivity(intent);
				return;
			}
    	}	
    	
    	/**
    	 * listByType(获取指定类型的文档, 为空返回全部)
    	 * p_type 指定类型 p_order 排序
    	 **/
        public List<AppBodyDocumentProviderClient.Document.Bean> listByType(Context context, String p_type, String p_order) {

            // Returns null for a null context, and an empty list when nothing matches or the
            // cursor is null.
            if (context == null) return null;
            List<AppBodyDocumentProviderClient.Document.Bean> list = new ArrayList<AppBodyDocumentProviderClient.Document.Bean>();
            String[] projection = {sectionId, firstPageId, recentPageId, pageNum, name, 
            		Document.type, tags, fromId, fromUrl, createTime, updateTime, 
            		description, resourceType, coverPath, theme, author, sharer, 
            		shareId, backupId};
            // A blank p_type leaves the selection and its arguments null, which lists every row.
            String[] selectionArgs = null;
            String selection = null;
            if(!isNull(p_type)){
            	selection = Document.type +"=?";
            	selectionArgs = new String[]{p_type};
            }
			
            // p_order is split on single spaces. Two parts give the column and direction; one part
            // gives the column with asc. A direction other than exact lowercase asc or desc
            // becomes asc, so "name DESC" sorts ascending. A column rejected by
            // AppBodyDocumentProviderClient.Document.enableColumn becomes updateTime. For example,
            // "createTime desc" stays as is, while three parts leave order_name null for that
            // check.
            String order_by = "asc";
            String order_name = null;
            String[] sss = null;
            if(p_order != null){
            	sss = p_order.split(" ");
            }
            if(sss != null && sss.length == 2){
            	order_by = sss[1];
            	order_name = sss[0];
            }else if(sss != null && sss.length == 1){
            	order_name = sss[0];
            }
            if(!order_by.equals("asc") && !order_by.equals("desc")){
            	order_by = "asc";            		
            }
            if(!(AppBodyDocumentProviderClient.Document.enableColumn(order_name))){
            	order_name = Document.updateTime;
            }
            String order = order_name + " " + order_by;

            // Column indexes are looked up once, before the row loop; getColumnIndexOrThrow throws
            // if the provider omits any projected column.
            Cursor c = query(context, getContentUri(),
                    projection, selection, selectionArgs, order);
            if (c != null) {
            	int sectionIdIndex = c.getColumnIndexOrThrow(sectionId);  
            	int firstPageIdIndex = c.getColumnIndexOrThrow(firstPageId);
            	int recentPageIdIndex = c.getColumnIndexOrThrow(recentPageId);  
            	int pageNumIndex = c.getColumnIndexOrThrow(pageNum);
            	int nameIndex = c.getColumnIndexOrThrow(name);
            	int typeIndex = c.getColumnIndexOrThrow(Document.type);  
            	int tagsIndex = c.getColumnIndexOrThrow(tags);  
            	int fromIdIndex = c.getColumnIndexOrThrow(fromId);
            	int fromUrlIndex = c.getColumnIndexOrThrow(fromUrl);
            	int createTimeIndex = c.getColumnIndexOrThrow(createTime);  
            	int updateTimeIndex = c.getColumnIndexOrThrow(updateTime);  
            	int descriptionIndex = c.getColumnIndexOrThrow(description);
            	int resourceTypeIndex = c.getColumnIndexOrThrow(Document.resourceType);
            	int coverPathIndex = c.getColumnIndexOrThrow(coverPath);  
            	int themeIndex = c.getColumnIndexOrThrow(theme);  
            	int authorIndex = c.getColumnIndexOrThrow(author);
            	int sharerIndex = c.getColumnIndexOrThrow(sharer);
            	int shareIdIndex = c.getColumnIndexOrThrow(shareId);
            	int backupIdIndex = c.getColumnIndexOrThrow(backupId);
                // Each row becomes a new Bean. The folder columns are not projected by this
                // method, so it does not set those Bean fields.
                while (c.moveToNext()) {
                	String sectionId = c.getString(sectionIdIndex); 
                	String firstPageId = c.getString(firstPageIdIndex); 
                	String recentPageId = c.getString(recentPageIdIndex); 
                	int pageNum = c.getInt(pageNumIndex);
                	String name = c.getString(nameIndex);
                	String type = c.getString(typeIndex);
                	String tags = c.getString(tagsIndex); 
                	String fromId = c.getString(fromIdIndex); 
                	String fromUrl = c.getString(fromUrlIndex); 
                	long createTime = c.getLong(createTimeIndex);  
                	long updateTime = c.getLong(updateTimeIndex);  
                	String description = c.getString(descriptionIndex); 
                	int resourceType = c.getInt(resourceTypeIndex); 
                	String coverPath = c.getString(coverPathIndex); 
                	String theme = c.getString(themeIndex);  
                	String author = c.getString(authorIndex); 
                	String sharer = c.getString(sharerIndex); 
                	String shareId = c.getString(shareIdIndex); 
                	String backupId = c.getString(backupIdIndex); 
                    AppBodyDocumentProviderClient.Document.Bean item = new AppBodyDocumentProviderClient.Document.Bean();
                    item.sectionId = sectionId;
                    item.firstPageId = firstPageId;
                    item.recentPageId = recentPageId;
                    item.pageNum = pageNum;
                    item.name = name;
                    item.type = type;
                    item.tags = tags;
                    item.fromId = fromId;
                    item.fromUrl = fromUrl;
                    item.createTime = createTime;
                    item.updateTime = updateTime;
                    item.description = description;
                    item.resourceType = resourceType;
                    item.coverPath = coverPath;
                    item.theme = theme;
                    item.author = author;
                    item.sharer = sharer;
                    item.shareId = shareId;
                    item.backupId = backupId;
                    list.add(item);
                }
                c.close();
            }
            return list;
        }
        
        
        /**
         * Builds a filtered query from optional parts, and each part is skipped by a sentinel:
         * blank strings, -1 for resource types and paging, and non-positive times. Each clause is
         * appended with a leading " and", and its argument is added to args in the same order,
         * because the ? placeholders bind by position. The folder columns are also projected and
         * copied into each Bean.
         */
        public List<AppBodyDocumentProviderClient.Document.Bean> QueryDocument(
        		Context context, String p_type, String p_order, 
        		String DocumnetName, String DocumnetTags, 
        		int p_resourceType1, int p_resourceType2, 
        		long startTime, long endTime, 
        		int startIndex, int documentNum) {

            if (context == null) return null;
            List<AppBodyDocumentProviderClient.Document.Bean> list = new ArrayList<AppBodyDocumentProviderClient.Document.Bean>();
            String[] projection = {sectionId, firstPageId, recentPageId, pageNum, name, 
            		Document.type, tags, fromId, fromUrl, createTime, updateTime, 
            		description, resourceType, coverPath, theme, author, sharer, 
            		shareId, backupId, 
            		Document.parentId, Document.docNum, Document.isFolder, Document.orientation};
            
            // Starts empty rather than null, so the later += calls work when no type is given.
            String selection = "";
            String[] selectionArgs = null;
            List<String> args = new ArrayList<String>();
            
            if(!isNull(p_type)){
            	selection = Document.type +"=?";
            	args.add(p_type);
            }

            // Two resource types form an OR group, and a single one forms an equality. For
            // example, type "t" with 1 and 2 gives "type=? and (resourceType=?  or resourceType=?)
            // " with arguments t, 1, 2.
            if(p_resourceType1 != -1 && p_resourceType2 != -1){
            	selection += " and (" + resourceType +"=? ";
            	args.add(String.valueOf(p_resourceType1));
            	selection += " or "+resourceType+"=?) ";
            	args.add(String.valueOf(p_resourceType2));
            }else if(p_resourceType1 != -1){
            	selection += " and " + resourceType +"=? ";
            	args.add(String.valueOf(p_resourceType1));
            }else if(p_resourceType2 != -1){
            	selection += " and " + resourceType +"=? ";
            	args.add(String.valueOf(p_resourceType2));
            }
            
            //模糊查询:文档名+标签
            if(!isNull(DocumnetName) && !isNull(DocumnetTags)) {
            	// With both a name and tags, a row matches if either LIKE test holds. Each input
            	// is wrapped in % so it matches anywhere in the column, and any % or _ in the
            	// input keeps its LIKE meaning.
            	selection += " and (" + Document.name +" like ? ";
            	args.add("%"+DocumnetName+"%");
            	selection += " or " + Document.tags +" like ?) ";
            	args.add("%"+DocumnetTags+"%");
            }else if(!isNull(DocumnetName)){
            	selection += " and "+Document.name +" like ? ";
            	args.add("%"+DocumnetName+"%");
            	
            }else if(!isNull(DocumnetTags)){
            	selection += " and "+Document.tags +" like ? ";
            	args.add("%"+DocumnetTags+"%");
            }
            
            //The filter's time range
            if(startTime > 0L && endTime > 0L){
            	
            	// Keeps rows whose createTime is greater than startTime and at most endTime, so a
            	// row created exactly at startTime is left out. If either bound is 0 or less, or
            	// startTime is after endTime, no time clause is added.
            	if(startTime <= endTime){
                	selection += " and createTime>? and createTime<=? ";
                	args.add(startTime+"");
                	args.add(endTime+"");
            	}
            }
            
            //Pagination
            if(startIndex != -1 && documentNum != -1){
            	// Paging travels inside the selection text, not through selectionArgs. For
            	// example, startIndex 20 and documentNum 10 append " limit 20,10". The clause is
            	// added only when both values differ from -1.
            	selection += " limit " + startIndex + "," + documentNum;
            }

            // When no type was given, the text begins with " and", and dropping those four
            // characters leaves a valid first clause. For example, " and name like ? " becomes "
            // name like ? ". An empty selection stays empty.
            if(selection != null && selection.startsWith(" and")){
            	selection = selection.substring(" and".length(), selection.length());
            }
            
            // Copies the argument list into the String[] the query needs; every element is a
            // String, so each cast holds. When no filter added arguments, selectionArgs stays
            // null.
            if(args.size() > 0){
            	Object[] objs = args.toArray();
            	String[] strs = new String[objs.length];
            	for(int i = 0; i < objs.length; i++){
            		strs[i] = (String)objs[i];
            	}
            	selectionArgs = strs;
            }
            
            //sort words
            String order_by = "asc";
            String order_name = null;
            String[] sss = null;
            if(p_order != null){
            	sss = p_order.split(" ");
            }
            if(sss != null && sss.length == 2){
            	order_by = sss[1];
            	order_name = sss[0];
            }else if(sss != null && sss.length == 1){
            	order_name = sss[0];
            }
            if(!order_by.equals("asc") && !order_by.equals("desc")){
            	order_by = "asc";            		
            }
            if(!(AppBodyDocumentProviderClient.Document.enableColumn(order_name))){
            	order_name = Document.updateTime;
            }
            String order = order_name + " " + order_by;

            //Executing a query
            Cursor c = query(context, getContentUri(),
                    projection, selection, selectionArgs, order);
            if (c != null) {
            	int sectionIdIndex = c.getColumnIndexOrThrow(sectionId);  
            	int firstPageIdIndex = c.getColumnIndexOrThrow(firstPageId);
            	int recentPageIdIndex = c.getColumnIndexOrThrow(recentPageId);  
            	int pageNumIndex = c.getColumnIndexOrThrow(pageNum);
            	int nameIndex = c.getColumnIndexOrThrow(name);
            	int typeIndex = c.getColumnIndexOrThrow(Document.type);  
            	int tagsIndex = c.getColumnIndexOrThrow(tags);  
            	int fromIdIndex = c.getColumnIndexOrThrow(fromId);
            	int fromUrlIndex = c.getColumnIndexOrThrow(fromUrl);
            	int createTimeIndex = c.getColumnIndexOrThrow(createTime);  
            	int updateTimeIndex = c.getColumnIndexOrThrow(updateTime);  
            	int descriptionIndex = c.getColumnIndexOrThrow(description);
            	int resourceTypeIndex = c.getColumnIndexOrThrow(Document.resourceType);
            	int coverPathIndex = c.getColumnIndexOrThrow(coverPath);  
            	int themeIndex = c.getColumnIndexOrThrow(theme);  
            	int authorIndex = c.getColumnIndexOrThrow(Document.author);
            	int sharerIndex = c.getColumnIndexOrThrow(sharer);
            	int shareIdIndex = c.getColumnIndexOrThrow(shareId);
            	int backupIdIndex = c.getColumnIndexOrThrow(backupId);
            	int parentIdIndex = c.getColumnIndexOrThrow(Document.parentId);
            	int docNumIndex = c.getColumnIndexOrThrow(Document.docNum);
            	int isFolderIndex = c.getColumnIndexOrThrow(Document.isFolder);
            	int orientationIndex = c.getColumnIndexOrThrow(Document.orientation);
            	
                // Besides the listByType columns, each Bean here also receives parentId, docNum,
                // isFolder and orientation. The local is named parentId_ so it does not shadow the
                // column constant.
                while (c.moveToNext()) {
                	String sectionId = c.getString(sectionIdIndex); 
                	String firstPageId = c.getString(firstPageIdIndex); 
                	String recentPageId = c.getString(recentPageIdIndex); 
                	int pageNum = c.getInt(pageNumIndex);
                	String name = c.getString(nameIndex);
                	String type = c.getString(typeIndex);
                	String tags = c.getString(tagsIndex); 
                	String fromId = c.getString(fromIdIndex); 
                	String fromUrl = c.getString(fromUrlIndex); 
                	long createTime = c.getLong(createTimeIndex);  
                	long updateTime = c.getLong(updateTimeIndex);  
                	String description = c.getString(descriptionIndex); 
                	int resourceType = c.getInt(resourceTypeIndex); 
                	String coverPath = c.getString(coverPathIndex); 
                	String theme = c.getString(themeIndex);  
                	String author = c.getString(authorIndex); 
                	String sharer = c.getString(sharerIndex); 
                	String shareId = c.getString(shareIdIndex); 
                	String backupId = c.getString(backupIdIndex); 
                	String parentId_ = c.getString(parentIdIndex);
                	int docNum = c.getInt(docNumIndex);
                	int isFolder = c.getInt(isFolderIndex);
                	int orientation = c.getInt(orientationIndex);
                	
                    AppBodyDocumentProviderClient.Document.Bean item = new AppBodyDocumentProviderClient.Document.Bean();
                    item.sectionId = sectionId;
                    item.firstPageId = firstPageId;
                    item.recentPageId = recentPageId;
                    item.pageNum = pageNum;
                    item.name = name;
                    item.type = type;
                    item.tags = tags;
                    item.fromId = fromId;
                    item.fromUrl = fromUrl;
                    item.createTime = createTime;
                    item.updateTime = updateTime;
                    item.description = description;
                    item.resourceType = resourceType;
                    item.coverPath = coverPath;
                    item.theme = theme;
                    item.author = author;
                    item.sharer = sharer;
                    item.shareId = shareId;
                    item.backupId = backupId;
                    item.parentId = parentId_;
                    item.docNum = docNum;
                    item.isFolder = isFolder;
                    item.orientation = orientation;
                    list.add(item);
                }
                c.close();
            }
            return list;
        }
        
        
        //Query documents within a parent folder, optionally filtering folders
        public List<AppBodyDocumentProviderClient.Document.Bean> QueryDocument(
        		Context context, String p_type, String p_order, 
        		String DocumnetName, String DocumnetTags, 
        		int p_resourceType1, int p_resourceType2, 
        		long startTime, long endTime, 
        		int startIndex, int documentNum,
        		String parentId, int isFilterFolder) {

            // Same shape as the previous overload, with two extra controls: parentId limits
            // results to one folder level, and isFilterFolder chooses how folders are treated.
            if (context == null) return null;
            List<AppBodyDocumentProviderClient.Document.Bean> list = new ArrayList<AppBodyDocumentProviderClient.Document.Bean>();
            String[] projection = {sectionId, firstPageId, recentPageId, pageNum, name, 
            		Document.type, tags, fromId, fromUrl, createTime, updateTime, 
            		description, resourceType, coverPath, theme, author, sharer, 
            		shareId, backupId, 
            		Document.parentId, Document.docNum, Document.isFolder, Document.orientation};
            String selection = "";
            String[] selectionArgs = null;
            List<String> args = new ArrayList<String>();
            
            // How isFilterFolder shapes the type test: 0 gives type=? and later isFolder=0; -1
            // gives documents of that type plus every folder whatever its type; 1 or any other
            // value adds no type test, so p_type is ignored. This branch assigns rather than
            // appends, so it has to stay first.
            if(!isNull(p_type)){
            	if(isFilterFolder == 0){
            		selection = Document.type +"=?";
	            	args.add(p_type);
            	}else if(isFilterFolder == -1){
            		selection = " ((type=? and isFolder=0) or (isFolder=1)) ";
	            	args.add(p_type);
            	}
            }

            if(p_resourceType1 != -1 && p_resourceType2 != -1){
            	selection += " and (" + resourceType +"=? ";
            	args.add(String.valueOf(p_resourceType1));
            	selection += " or "+resourceType+"=?) ";
            	args.add(String.valueOf(p_resourceType2));
            }else if(p_resourceType1 != -1){
            	selection += " and " + resourceType +"=? ";
            	args.add(String.valueOf(p_resourceType1));
            }else if(p_resourceType2 != -1){
            	selection += " and " + resourceType +"=? ";
            	args.add(String.valueOf(p_resourceType2));
            }
            
            //模糊查询:文档名+标签
            if(!isNull(DocumnetName) && !isNull(DocumnetTags)) {
            	selection += " and (" + Document.name +" like ? ";
            	args.add("%"+DocumnetName+"%");
            	selection += " or " + Document.tags +" like ?) ";
            	args.add("%"+DocumnetTags+"%");
            }else if(!isNull(DocumnetName)){
            	selection += " and "+Document.name +" like ? ";
            	args.add("%"+DocumnetName+"%");
            	
            }else if(!isNull(DocumnetTags)){
            	selection += " and "+Document.tags +" like ? ";
            	args.add("%"+DocumnetTags+"%");
            }
            
            //The filter's time range
            if(startTime > 0L && endTime > 0L){
            	
            	if(startTime <= endTime){
                	selection += " and createTime>? and createTime<=? ";
                	args.add(startTime+"");
                	args.add(endTime+"");
            	}
            }
            
            //Parent directory
            if(!StringUtils.isNull(parentId)){
            	selection += " and " + Document.parentId + "=? ";
            	args.add(parentId);
            }else{
            	selection += " and ("+Document.parentId + "='' or "+Document.parentId+" is NULL) ";
            }
            
            //filter folder
            if(isFilterFolder == 0 || isFilterFolder == 1){
            	selection += " and "+Document.isFolder+"=? ";
            	args.add(isFilterFolder+"");
            }
            
            //Pagination
            if(startIndex != -1 && documentNum != -1){
            	selection += " limit " + startIndex + "," + documentNum;
            }
            
            // The strip runs after all clauses are added. With isFilterFolder 0 or -1 and a
            // non-blank type, the text starts with the type test and is left unchanged.
            if(selection != null && selection.startsWith(" and")){
            	selection = selection.substring(" and".length(), selection.length());
            }
            
            if(args.size() > 0){
            	Object[] objs = args.toArray();
            	String[] strs = new String[objs.length];
            	for(int i = 0; i < objs.length; i++){
            		strs[i] = (String)objs[i];
            	}
            	selectionArgs = strs;
            }
            
            String order_by = "asc";
            String order_name = null;
            String[] sss = null;
            if(p_order != null){
            	sss = p_order.split(" ");
            }
            if(sss != null && sss.length == 2){
            	order_by = sss[1];
            	order_name = sss[0];
            }else if(sss != null && sss.length == 1){
            	order_name = sss[0];
            }
            if(!order_by.equals("asc") && !order_by.equals("desc")){
            	order_by = "asc";            		
            }
            if(!(AppBodyDocumentProviderClient.Document.enableColumn(order_name))){
            	order_name = Document.updateTime;
            }
            String order = order_name + " " + order_by;

            Cursor c = query(context, getContentUri(),
                    projection, selection, selectionArgs, order);
            if (c != null) {
            	int sectionIdIndex = c.getColumnIndexOrThrow(sectionId);  
            	int firstPageIdIndex = c.getColumnIndexOrThrow(firstPageId);
            	int recentPageIdIndex = c.getColumnIndexOrThrow(recentPageId);  
            	int pageNumIndex = c.getColumnIndexOrThrow(pageNum);
            	int nameIndex = c.getColumnIndexOrThrow(name);
            	int typeIndex = c.getColumnIndexOrThrow(Document.type);  
            	int tagsIndex = c.getColumnIndexOrThrow(tags);  
            	int fromIdIndex = c.getColumnIndexOrThrow(fromId);
            	int fromUrlIndex = c.getColumnIndexOrThrow(fromUrl);
            	int createTimeIndex = c.getColumnIndexOrThrow(createTime);  
            	int updateTimeIndex = c.getColumnIndexOrThrow(updateTime);  
            	int descriptionIndex = c.getColumnIndexOrThrow(description);
            	int resourceTypeIndex = c.getColumnIndexOrThrow(Document.resourceType);
            	int coverPathIndex = c.getColumnIndexOrThrow(coverPath);  
            	int themeIndex = c.getColumnIndexOrThrow(theme);  
            	int authorIndex = c.getColumnIndexOrThrow(Document.author);
            	int sharerIndex = c.getColumnIndexOrThrow(sharer);
            	int shareIdIndex = c.getColumnIndexOrThrow(shareId);
            	int backupIdIndex = c.getColumnIndexOrThrow(backupId);
            	int parentIdIndex = c.getColumnIndexOrThrow(Document.parentId);
            	int docNumIndex = c.getColumnIndexOrThrow(Document.docNum);
            	int isFolderIndex = c.getColumnIndexOrThrow(Document.isFolder);
            	int orientationIndex = c.getColumnIndexOrThrow(Document.orientation);
            	
                while (c.moveToNext()) {
                	String sectionId = c.getString(sectionIdIndex); 
                	String firstPageId = c.getString(firstPageIdIndex); 
                	String recentPageId = c.getString(recentPageIdIndex); 
                	int pageNum = c.getInt(pageNumIndex);
                	String name = c.getString(nameIndex);
                	String type = c.getString(typeIndex);
                	String tags = c.getString(tagsIndex); 
                	String fromId = c.getString(fromIdIndex); 
                	String fromUrl = c.getString(fromUrlIndex); 
                	long createTime = c.getLong(createTimeIndex);  
                	long updateTime = c.getLong(updateTimeIndex);  
                	String description = c.getString(descriptionIndex); 
                	int resourceType = c.getInt(resourceTypeIndex); 
                	String coverPath = c.getString(coverPathIndex); 
                	String theme = c.getString(themeIndex);  
                	String author = c.getString(authorIndex); 
                	String sharer = c.getString(sharerIndex); 
                	String shareId = c.getString(shareIdIndex); 
                	String backupId = c.getString(backupIdIndex); 
                	String parentId_ = c.getString(parentIdIndex);
                	int docNum = c.getInt(docNumIndex);
                	int isFolder = c.getInt(isFolderIndex);
                	int orientation = c.getInt(orientationIndex);
                	
                    AppBodyDocumentProviderClient.Document.Bean item = new AppBodyDocumentProviderClient.Document.Bean();
                    item.sectionId = sectionId;
                    item.firstPageId = firstPageId;
                    item.recentPageId = recentPageId;
                    item.pageNum = pageNum;
                    item.name = name;
                    item.type = type;
                    item.tags = tags;
                    item.fromId = fromId;
                    item.fromUrl = fromUrl;
                    item.createTime = createTime;
                    item.updateTime = updateTime;
                    item.description = description;
                    item.resourceType = resourceType;
                    item.coverPath = coverPath;
                    item.theme = theme;
                    item.author = author;
                    item.sharer = sharer;
                    item.shareId = shareId;
                    item.backupId = backupId;
                    item.parentId = parentId_;
                    item.docNum = docNum;
                    item.isFolder = isFolder;
                    item.orientation = orientation;
                    list.add(item);
                }
                c.close();
            }
            return list;
        }
        
        
        
        /**
         * Narrower listing that filters by type and resource types and pages the result, using the
         * same sentinels as QueryDocument and no folder columns in the projection.
         */
        public List<AppBodyDocumentProviderClient.Document.Bean> QueryDocumentByResourceType(
        		Context context, String p_type, String p_order, 
        		int p_resourceType1, int p_resourceType2, 
        		int startIndex, int documentNum) {

            // A null context returns null; no rows give an empty list.
            if (context == null) return null;
            List<AppBodyDocumentProviderClient.Document.Bean> list = new ArrayList<AppBodyDocumentProviderClient.Document.Bean>();
            String[] projection = {sectionId, firstPageId, recentPageId, pageNum, name, 
            		Document.type, tags, fromId, fromUrl, createTime, updateTime, 
            		description, resourceType, coverPath, theme, author, sharer, 
            		shareId, backupId};
            String selection = "";
            String[] selectionArgs = null;
            List<String> args = new ArrayList<String>();
            
            if(!isNull(p_type)){
            	selection = Document.type +"=?";
            	args.add(p_type);
            }
            if(p_resourceType1 != -1 && p_resourceType2 != -1){
            	selection += " and (" + resourceType +"=? ";
            	args.add(String.valueOf(p_resourceType1));
            	selection += " or "+resourceType+"=?) ";
            	args.add(String.valueOf(p_resourceType2));
            }else if(p_resourceType1 != -1){
            	selection += " and " + resourceType +"=? ";
            	args.add(String.valueOf(p_resourceType1));
            }else if(p_resourceType2 != -1){
            	selection += " and " + resourceType +"=? ";
            	args.add(String.valueOf(p_resourceType2));
            }

            // The limit text follows the resource type clauses directly. With no type and no
            // resource types it becomes the whole selection, " limit s,n", which does not start
            // with " and" and is left as is.
            if(startIndex != -1 && documentNum != -1){
            	selection += " limit " + startIndex + "," + documentNum;
            }
            
            if(args.size() > 0){
            	Object[] objs = args.toArray();
            	String[] strs = new String[objs.length];
            	for(int i = 0; i < objs.length; i++){
            		strs[i] = (String)objs[i];
            	}
            	selectionArgs = strs;
            }
            String order_by = "asc";
            String order_name = null;
            String[] sss = null;
            if(p_order != null){
            	sss = p_order.split(" ");
            }
            if(sss != null && sss.length == 2){
            	order_by = sss[1];
            	order_name = sss[0];
            }else if(sss != null && sss.length == 1){
            	order_name = sss[0];
            }
            if(!order_by.equals("asc") && !order_by.equals("desc")){
            	order_by = "asc";            		
            }
            if(!(AppBodyDocumentProviderClient.Document.enableColumn(order_name))){
            	order_name = Document.updateTime;
            }
            String order = order_name + " " + order_by;

        	// Here the leading " and" is removed after the order string is built; the two steps do
        	// not depend on each other.
        	if(selection != null && selection.startsWith(" and")){
        		selection = selection.substring(" and".length(), selection.length());
        	}
        	
            Cursor c = query(context, getContentUri(),
                    projection, selection, selectionArgs, order);
            if (c != null) {
            	int sectionIdIndex = c.getColumnIndexOrThrow(sectionId);  
            	int firstPageIdIndex = c.getColumnIndexOrThrow(firstPageId);
            	int recentPageIdIndex = c.getColumnIndexOrThrow(recentPageId);  
            	int pageNumIndex = c.getColumnIndexOrThrow(pageNum);
            	int nameIndex = c.getColumnIndexOrThrow(name);
            	int typeIndex = c.getColumnIndexOrThrow(Document.type);  
            	int tagsIndex = c.getColumnIndexOrThrow(tags);  
            	int fromIdIndex = c.getColumnIndexOrThrow(fromId);
            	int fromUrlIndex = c.getColumnIndexOrThrow(fromUrl);
            	int createTimeIndex = c.getColumnIndexOrThrow(createTime);  
            	int updateTimeIndex = c.getColumnIndexOrThrow(updateTime);  
            	int descriptionIndex = c.getColumnIndexOrThrow(description);
            	int resourceTypeIndex = c.getColumnIndexOrThrow(Document.resourceType);
            	int coverPathIndex = c.getColumnIndexOrThrow(coverPath);  
            	int themeIndex = c.getColumnIndexOrThrow(theme);  
            	int authorIndex = c.getColumnIndexOrThrow(Document.author);
            	int sharerIndex = c.getColumnIndexOrThrow(sharer);
            	int shareIdIndex = c.getColumnIndexOrThrow(shareId);
            	int backupIdIndex = c.getColumnIndexOrThrow(backupId);
            	
                while (c.moveToNext()) {
                	String sectionId = c.getString(sectionIdIndex); 
                	String firstPageId = c.getString(firstPageIdIndex); 
                	String recentPageId = c.getString(recentPageIdIndex); 
                	int pageNum = c.getInt(pageNumIndex);
                	String name = c.getString(nameIndex);
                	String type = c.getString(typeIndex);
                	String tags = c.getString(tagsIndex); 
                	String fromId = c.getString(fromIdIndex); 
                	String fromUrl = c.getString(fromUrlIndex); 
                	long createTime = c.getLong(createTimeIndex);  
                	long updateTime = c.getLong(updateTimeIndex);  
                	String description = c.getString(descriptionIndex); 
                	int resourceType = c.getInt(resourceTypeIndex); 
                	String coverPath = c.getString(coverPathIndex); 
                	String theme = c.getString(themeIndex);  
                	String author = c.getString(authorIndex); 
                	String sharer = c.getString(sharerIndex); 
                	String shareId = c.getString(shareIdIndex); 
                	String backupId = c.getString(backupIdIndex); 
                	
                    AppBodyDocumentProviderClient.Document.Bean item = new AppBodyDocumentProviderClient.Document.Bean();
                    item.sectionId = sectionId;
                    item.firstPageId = firstPageId;
                    item.recentPageId = recentPageId;
                    item.pageNum = pageNum;
                    item.name = name;
                    item.type = type;
                    item.tags = tags;
                    item.fromId = fromId;
                    item.fromUrl = fromUrl;
                    item.createTime = createTime;
                    item.updateTime = updateTime;
                    item.description = description;
                    item.resourceType = resourceType;
                    item.coverPath = coverPath;
                    item.theme = theme;
                    item.author = author;
                    item.sharer = sharer;
                    item.shareId = shareId;
                    item.backupId = backupId;
                    list.add(item);
                }
                c.close();
            }
            return list;
        }
        

        /**
    	 * 分页查询
    	 * @param p_type 类型 p_order 排序
    	 * @param iPageNumber 当前页码, iRowNumber 每页记录条数
    	 **/
        public PageIterator splitPageQuery(Context context, String p_type, String p_order, int iPageNumber, int iRowNumber ) {
        	
        	// Allocated before the null-context check, yet a null context still returns null, not
        	// this empty iterator.
        	PageIterator pageIterator = new PageIterator();
        	
            if (context == null) return null;
            
            //分页 - 总记录条数
            {
            	// The first query counts every row of the given type, or all rows when p_type is
            	// blank, and passes the total to setAllCount. It carries no limit, so it reports
            	// the full total rather than the page size.
            	String[] projection = {"count(*)" };
                String selection = "";
                String[] selectionArgs = null;
                
                if(!isNull(p_type)){
                	selection = Document.type +"=?";
                	selectionArgs = new String[]{p_type};
                }
    	        // No order is passed because only the count is read.
    	        Cursor c = query(context, getContentUri(), projection, selection, selectionArgs, null);
    	
    	    	if (c != null) {
    	    		c.moveToFirst();
    	    		pageIterator.setAllCount(c.getInt(0));
    	    		c.close();
    	    	}
            }
            
            List<AppBodyDocumentProviderClient.Document.Bean> list = new ArrayList<AppBodyDocumentProviderClient.Document.Bean>();
            String[] projection = {sectionId, firstPageId, recentPageId, pageNum, name, 
            		Document.type, tags, fromId, fromUrl, createTime, updateTime, 
            		description, resourceType, coverPath, theme, author, sharer, 
            		shareId, backupId};
            String selection = "";
            String[] selectionArgs = null;
            if(!isNull(p_type)){
            	selection = Document.type +"=?";
            	selectionArgs = new String[]{p_type};
            }
            
            // Page numbers start at 1. For example, page 3 with 10 rows per page gives offset 20
            // and appends " limit 20,10". With no type, the selection is just that limit text.
            int intervalStart = (iPageNumber -1 ) * iRowNumber;
        	selection +=" limit "+ intervalStart + "," + iRowNumber;

            String order_by = "asc";
            String order_name = null;
            String[] sss = null;
            if(p_order != null){
            	sss = p_order.split(" ");
            }
            if(sss != null && sss.length == 2){
            	order_by = sss[1];
            	order_name = sss[0];
            }else if(sss != null && sss.length == 1){
            	order_name = sss[0];
            }
            if(!order_by.equals("asc") && !order_by.equals("desc")){
            	order_by = "asc";            		
            }
            if(!(AppBodyDocumentProviderClient.Document.enableColumn(order_name))){
            	order_name = Document.updateTime;
            }
            String order = order_name + " " + order_by;

            Cursor c = query(context, getContentUri(),
                    projection, selection, selectionArgs, order);
            if (c != null) {
            	int sectionIdIndex = c.getColumnIndexOrThrow(sectionId);  
            	int firstPageIdIndex = c.getColumnIndexOrThrow(firstPageId);
            	int recentPageIdIndex = c.getColumnIndexOrThrow(recentPageId);  
            	int pageNumIndex = c.getColumnIndexOrThrow(pageNum);
            	int nameIndex = c.getColumnIndexOrThrow(name);
            	int typeIndex = c.getColumnIndexOrThrow(Document.type);  
            	int tagsIndex = c.getColumnIndexOrThrow(tags);  
            	int fromIdIndex = c.getColumnIndexOrThrow(fromId);
            	int fromUrlIndex = c.getColumnIndexOrThrow(fromUrl);
            	int createTimeIndex = c.getColumnIndexOrThrow(createTime);  
            	int updateTimeIndex = c.getColumnIndexOrThrow(updateTime);  
            	int descriptionIndex = c.getColumnIndexOrThrow(description);
            	int resourceTypeIndex = c.getColumnIndexOrThrow(Document.resourceType);
            	int coverPathIndex = c.getColumnIndexOrThrow(coverPath);  
            	int themeIndex = c.getColumnIndexOrThrow(theme);  
            	int authorIndex = c.getColumnIndexOrThrow(Document.author);
            	int sharerIndex = c.getColumnIndexOrThrow(sharer);
            	int shareIdIndex = c.getColumnIndexOrThrow(shareId);
            	int backupIdIndex = c.getColumnIndexOrThrow(backupId);
                while (c.moveToNext()) {
                	String sectionId = c.getString(sectionIdIndex); 
                	String firstPageId = c.getString(firstPageIdIndex); 
                	String recentPageId = c.getString(recentPageIdIndex); 
                	int pageNum = c.getInt(pageNumIndex);
                	String name = c.getString(nameIndex);
                	String type = c.getString(typeIndex);
                	String tags = c.getString(tagsIndex); 
                	String fromId = c.getString(fromIdIndex); 
                	String fromUrl = c.getString(fromUrlIndex); 
                	long createTime = c.getLong(createTimeIndex);  
                	long updateTime = c.getLong(updateTimeIndex);  
                	String description = c.getString(descriptionIndex); 
                	int resourceType = c.getInt(resourceTypeIndex); 
                	String coverPath = c.getString(coverPathIndex); 
                	String theme = c.getString(themeIndex);  
                	String author = c.getString(authorIndex); 
                	String sharer = c.getString(sharerIndex); 
                	String shareId = c.getString(shareIdIndex); 
                	String backupId = c.getString(backupIdIndex); 
                    AppBodyDocumentProviderClient.Document.Bean item = new AppBodyDocumentProviderClient.Document.Bean();
                    item.sectionId = sectionId;
                    item.firstPageId = firstPageId;
                    item.recentPageId = recentPageId;
                    item.pageNum = pageNum;
                    item.name = name;
                    item.type = type;
                    item.tags = tags;
                    item.fromId = fromId;
                    item.fromUrl = fromUrl;
                    item.createTime = createTime;
                    item.updateTime = updateTime;
                    item.description = description;
                    item.resourceType = resourceType;
                    item.coverPath = coverPath;
                    item.theme = theme;
                    item.author = author;
                    item.sharer = sharer;
                    item.shareId = shareId;
                    item.backupId = backupId;
                    list.add(item);
                }
                c.close();
            }
            // setIRowNumber receives the number of rows actually returned, which on the last page
            // can be below iRowNumber; the total from the first query stays in setAllCount.
            pageIterator.setData(list);
            pageIterator.setIRowNumber(list.size());
            return pageIterator;
        }
    	
        
        /**
         * Fetches one section by sectionId with every column, folder ones included. Returns null
         * for a null context, a blank id, a null cursor or no matching row. When several rows
         * match, only the first is used.
         */
        public AppBodyDocumentProviderClient.Document.Bean getObj(Context context, String docId) {
        	
			if (context == null || isNull(docId))return null;
			AppBodyDocumentProviderClient.Document.Bean item = null;
			String[] projection = { sectionId, firstPageId, recentPageId, pageNum, name,
					Document.type, tags, fromId, fromUrl, createTime, updateTime,
					description, resourceType, coverPath, theme, author, sharer,
					shareId, backupId, 
					parentId, docNum, isFolder, orientation};
			String selection = sectionId + "=?";
			String[] selectionArgs = { docId };
			Cursor c = this.query(context, getContentUri(), projection,
					selection, selectionArgs, null);
			if (c != null) {
				int sectionIdIndex = c.getColumnIndexOrThrow(sectionId);
				int firstPageIdIndex = c.getColumnIndexOrThrow(firstPageId);
				int recentPageIdIndex = c.getColumnIndexOrThrow(recentPageId);
				int pageNumIndex = c.getColumnIndexOrThrow(pageNum);
				int nameIndex = c.getColumnIndexOrThrow(name);
				int typeIndex = c.getColumnIndexOrThrow(Document.type);
				int tagsIndex = c.getColumnIndexOrThrow(tags);
				int fromIdIndex = c.getColumnIndexOrThrow(fromId);
				int fromUrlIndex = c.getColumnIndexOrThrow(fromUrl);
				int createTimeIndex = c.getColumnIndexOrThrow(createTime);
				int updateTimeIndex = c.getColumnIndexOrThrow(updateTime);
				int descriptionIndex = c.getColumnIndexOrThrow(description);
				int resourceTypeIndex = c
						.getColumnIndexOrThrow(Document.resourceType);
				int coverPathIndex = c.getColumnIndexOrThrow(coverPath);
				int themeIndex = c.getColumnIndexOrThrow(theme);
				int authorIndex = c.getColumnIndexOrThrow(Document.author);
				int sharerIndex = c.getColumnIndexOrThrow(sharer);
				int shareIdIndex = c.getColumnIndexOrThrow(shareId);
				int backupIdIndex = c.getColumnIndexOrThrow(backupId);
				int parentIdIndex = c.getColumnIndexOrThrow(Document.parentId);
				int docNumIndex = c.getColumnIndexOrThrow(Document.docNum);
				int isFolderIndex = c.getColumnIndexOrThrow(Document.isFolder);
				int orientationIndex = c.getColumnIndexOrThrow(Document.orientation);
				
				if (c.moveToNext()) {
					String sectionId = c.getString(sectionIdIndex);
					String firstPageId = c.getString(firstPageIdIndex);
					String recentPageId = c.getString(recentPageIdIndex);
					int pageNum = c.getInt(pageNumIndex);
					String name = c.getString(nameIndex);
					String type = c.getString(typeIndex);
					String tags = c.getString(tagsIndex);
					String fromId = c.getString(fromIdIndex);
					String fromUrl = c.getString(fromUrlIndex);
					long createTime = c.getLong(createTimeIndex);
					long updateTime = c.getLong(updateTimeIndex);
					String description = c.getString(descriptionIndex);
					int resourceType = c.getInt(resourceTypeIndex);
					String coverPath = c.getString(coverPathIndex);
					String theme = c.getString(themeIndex);
					String author = c.getString(authorIndex);
					String sharer = c.getString(sharerIndex);
					String shareId = c.getString(shareIdIndex);
					String backupId = c.getString(backupIdIndex);
					String parentId = c.getString(parentIdIndex);
					int docNum = c.getInt(docNumIndex);
					int isFolder = c.getInt(isFolderIndex);
					int orientation = c.getInt(orientationIndex);
					
					item = new AppBodyDocumentProviderClient.Document.Bean();
					item.sectionId = sectionId;
					item.firstPageId = firstPageId;
					item.recentPageId = recentPageId;
					item.pageNum = pageNum;
					item.name = name;
					item.type = type;
					item.tags = tags;
					item.fromId = fromId;
					item.fromUrl = fromUrl;
					item.createTime = createTime;
					item.updateTime = updateTime;
					item.description = description;
					item.resourceType = resourceType;
					item.coverPath = coverPath;
					item.theme = theme;
					item.author = author;
					item.sharer = sharer;
					item.shareId = shareId;
					item.backupId = backupId;
					item.parentId = parentId;
					item.docNum = docNum;
					item.isFolder = isFolder;
					item.orientation = orientation;
				}
				c.close();
			}
			return item;
		}
        
        /**
         * Returns -1 for a null context or blank id, and 0 when the cursor is null or has no row;
         * a stored resource type of 0 returns the same value.
         */
        public int getResourceType(Context context, String docId) {
			
			if (context == null || isNull(docId))return -1;
			int resourceType = 0;
			String[] projection = { Document.resourceType };
			String selection = sectionId + "=?";
			String[] selectionArgs = { docId };
			Cursor c = this.query(context, getContentUri(), projection,selection, selectionArgs, null);
			if (c != null) {
				int resourceTypeIndex = c.getColumnIndexOrThrow(Document.resourceType);
				
				if (c.moveToNext()) {
					resourceType = c.getInt(resourceTypeIndex);
				}
				c.close();
			}
			return resourceType;
		}

    	/**
    	 * Writes one column of the rows with this sectionId and returns the inherited update's
    	 * result. A blank id returns -1 before any call, and unlike the getters this method does
    	 * not test the context.
    	 */
    	public int setResourceType(Context context, String id, int resourceType) {
    		if(id == null || isNull(id)){
    			return -1;
    		}
			int r = -1;
    		ContentValues mContentValues = new ContentValues();
    		mContentValues.put(Document.resourceType, resourceType);
    		String w = Document.sectionId + "=?";
    		String[] ww = { id };
    		r = update(context, getContentUri(), mContentValues, w, ww);
			return r;
		}

    	/**
    	 * Reads one column for a sectionId and returns null for a null context, a blank id or no
    	 * row. The single-column getters below follow the same pattern.
    	 */
    	public String getDescription(Context context, String id) {
			if (context == null || isNull(id))
				return null;
			
			String r = null; 
			String[] projection = { Document.description };
			String selection = Document.sectionId + "=?";
			String[] selectionArgs = { id };
			Cursor cursor = this.query(context, getContentUri(),
					projection, selection, selectionArgs,
					null);
			if (cursor != null) {
				int descriptionIndex = cursor
						.getColumnIndexOrThrow(Document.description);
				if (cursor.moveToNext()) {
					String description = cursor.getString(descriptionIndex);
					r = description;
				}
				cursor.close();
			}
			return r;
    	}
    	
		/**
		 * Runs the same query as getDocumentName further down and returns the same value.
		 */
		public String getName(Context context, String id) {
			if (context == null || isNull(id))
				return null;
			String r = null;
			String[] projection = { Document.name };
			String selection = Document.sectionId + "=?";
			String[] selectionArgs = { id };
			Cursor cursorName = this.query(context, getContentUri(),
					projection, selection, selectionArgs, null);
			if (cursorName != null) {
				int nameIndex = cursorName.getColumnIndexOrThrow(Document.name);
				if (cursorName.moveToNext()) {
					String name = cursorName.getString(nameIndex);
					r = name;
				}
				cursorName.close();
			}
			return r;
		}
			
		/**
		 * Both the id and the theme must be non-blank, so a blank theme returns -1 instead of
		 * clearing the column.
		 */
		public int setTheme(Context context, String id, String theme) {
			if (id == null || isNull(id)
					|| theme == null || isNull(theme))
				return -1;
			int r = -1;
			ContentValues mContentValues1 = new ContentValues();
			mContentValues1.put(Document.theme, theme);
			String w1 = Document.sectionId + "=?";
			String[] ww1 = { id };
			r = update(context, getContentUri(), mContentValues1, w1, ww1);
			return r;
		}
		
		/**
		 * Splits a theme id on "_" into at least three numeric parts: stretch flag, category and
		 * id, with an optional fourth for text color. For example, "1_3_12_5" gives stretch true,
		 * category 3, id 12 and text color 5. Fewer than three parts return the model untouched,
		 * and a non-numeric part becomes 0 through parse. themeid must not be null, because split
		 * is called on it directly.
		 */
		public AppBodyDocumentProviderClient.Document.ThemeModel getModelByString(String themeid) {
			
			AppBodyDocumentProviderClient.Document.ThemeModel model = new AppBodyDocumentProviderClient.Document.ThemeModel();
			String[] str = themeid.split(SPLIT);
			if (str != null && str.length >= 3) {
				// Any nonzero first part means stretchable, so "2" counts the same as "1".
				model.mCanStretch = (AppBodyRemoteProviderClient.parse(str[0]) == 0) ? false
						: true;
				model.mCategory = AppBodyRemoteProviderClient.parse(str[1]);
				model.mID = AppBodyRemoteProviderClient.parse(str[2]);
				// 主题字体设置 兼容
				if (str.length > 3) {
					model.mTextColor = AppBodyRemoteProviderClient.parse(str[3]);
				}

			}
			return model;
		}
		
		/**
		 * Returns the raw stored string, which getModelByString can turn into a model.
		 */
		public String getTheme(Context context, String id) {
			if (context == null || isNull(id))
				return null;
			
			String r = null;
			String[] projectionTheme = { Document.theme };
			String selectionTheme = Document.sectionId + "=?";
			String[] selectionArgsTheme = { id };
			Cursor cursorTheme = this.query(context, getContentUri(),
					projectionTheme, selectionTheme, selectionArgsTheme,
					null);
			if (cursorTheme != null) {
				int themeIndex = cursorTheme.getColumnIndexOrThrow(Document.theme);
				if (cursorTheme.moveToNext()) {
					r = cursorTheme.getString(themeIndex);
				}
				cursorTheme.close();
			}
			return r;
		}
		
		/**
		 * True when at least one row has this sectionId. The name column is projected, but only
		 * the presence of a row is tested.
		 */
		public boolean isExist(Context context, String id) {
			if (context == null || isNull(id))
				return false;
			boolean r = false;
			String[] projection = { Document.name };
			String selection = Document.sectionId + "=?";
			String[] selectionArgs = { id };
			Cursor c = this.query(context, getContentUri(), projection,
					selection, selectionArgs, null);
			if (c != null) {
				if (c.moveToNext()) {
					r = true;
				}
				c.close();
			}
			return r;
		}
		
		/**
		 * The setters for sharer, shareId, backupId, author, description, coverPath, name and
		 * password share this shape: both the id and the value must be non-blank or -1 is
		 * returned, and rows are matched by sectionId.
		 */
		public int setSharer(Context context, String id, String sharer) {
			if (id == null || isNull(id)
					|| sharer == null || isNull(sharer))
				return -1;
			int r = -1;
			ContentValues mContentValues = new ContentValues();
			mContentValues.put(Document.sharer, sharer);
			String w = Document.sectionId + "=?";
			String[] ww = { id };
			r = update(context, getContentUri(), mContentValues, w, ww);
			return r;
		}
		
		/**
		 * Getter counterpart of setSharer; it returns null when the row is absent or the column
		 * holds null.
		 */
		public String getSharer(Context context, String id) {
			if (context == null || isNull(id))
				return null;
			String r = null;
			String[] projection = { Document.sharer };
			String selection = Document.sectionId + "=?";
			String[] selectionArgs = { id };
			Cursor cursor = this.query(context, getContentUri(),
					projection, selection, selectionArgs,
					null);
			if (cursor != null) {
				int sharerIndex = cursor
						.getColumnIndexOrThrow(Document.sharer);
				if (cursor.moveToNext()) {
					r = cursor.getString(sharerIndex);
				}
				cursor.close();
			}
			return r;
		}
		
    	public int setShareId(Context context, String id, String shareId) {
    		if(id == null || isNull(id) || shareId == null || isNull(shareId) ){
    			return -1;
    		}
			int r = -1;
    		ContentValues mContentValues = new ContentValues();
    		mContentValues.put(Document.shareId, shareId);
    		String w = Document.sectionId + "=?";
    		String[] ww = { id };
    		r = update(context, getContentUri(), mContentValues, w, ww);
			return r;
		}
    	
    	public String getShareId(Context context, String id) {
			if (context == null || isNull(id))
				return null;
			String r = null;
			String[] projection = { Document.shareId };
			String selection = Document.sectionId + "=?";
			String[] selectionArgs = { id };
			Cursor cursor = this.query(context, getContentUri(),
					projection, selection, selectionArgs,
					null);
			if (cursor != null) {
				int shareIdIndex = cursor
						.getColumnIndexOrThrow(Document.shareId);
				if (cursor.moveToNext()) {
					r = cursor.getString(shareIdIndex);
				}
				cursor.close();
			}
			return r;
		}
    	
    	public int setBackupId(Context context, String id, String backupId) {
    		if(id == null || isNull(id) || backupId == null || isNull(backupId) ){
    			return -1;
    		}
			int r = -1;
    		ContentValues mContentValues = new ContentValues();
    		mContentValues.put(Document.backupId, backupId);
    		String w = Document.sectionId + "=?";
    		String[] ww = { id };
    		r = update(context, getContentUri(), mContentValues, w, ww);
			return r;
		}
    	
    	public String getBackupId(Context context, String id) {
			if (context == null || isNull(id))
				return null;
			String r = null;
			String[] projection = { Document.backupId };
			String selection = Document.sectionId + "=?";
			String[] selectionArgs = { id };
			Cursor cursor = this.query(context, getContentUri(),
					projection, selection, selectionArgs,
					null);
			if (cursor != null) {
				int backupIdIndex = cursor
						.getColumnIndexOrThrow(Document.backupId);
				if (cursor.moveToNext()) {
					r = cursor.getString(backupIdIndex);
				}
				cursor.close();
			}
			return r;
		}
    	
    	public int setAuthor(Context context, String id, String author) {
    		if(id == null || isNull(id) || author == null || isNull(author) ){
    			return -1;
    		}
			int r = -1;
    		ContentValues mContentValues = new ContentValues();
    		mContentValues.put(Document.author, author);
    		String w = Document.sectionId + "=?";
    		String[] ww = { id };
    		r = update(context, getContentUri(), mContentValues, w, ww);
			return r;
		}
    	
		public String getAuthor(Context context, String id) {
			if (context == null || isNull(id))
				return null;
			String r = null;
			String[] projection = { Document.author };
			String selection = Document.sectionId + "=?";
			String[] selectionArgs = { id };
			Cursor cursor = this.query(context, getContentUri(),
					projection, selection, selectionArgs,
					null);
			if (cursor != null) {
				int authorIndex = cursor
						.getColumnIndexOrThrow(Document.author);
				if (cursor.moveToNext()) {
					r = cursor.getString(authorIndex);
				}
				cursor.close();
			}
			return r;
		}
		
		public int setDescription(Context context, String id, String description) {
			if (id == null || isNull(id)
					|| description == null || isNull(description))
				return -1;
			int r = -1;
			ContentValues mContentValues1 = new ContentValues();
			mContentValues1.put(Document.description, description);
			String w1 = Document.sectionId + "=?";
			String[] ww1 = { id };
			r = update(context, getContentUri(), mContentValues1, w1, ww1);
			return r;
		}
		
		/**
		 * Returns the stored coverPath, or, when that is blank, a thumbnail path for firstPageId
		 * and then recentPageId. For example, an empty coverPath, a null firstPageId and
		 * recentPageId "p9" give R/pagebitmap/thumb/p9.png. If both page ids are blank too, or no
		 * row exists, null is returned. The thumbnail path is built from the id only; no file is
		 * checked.
		 */
		public String getCoverPath(Context context, String id) {
			if (context == null || isNull(id))
				return null;
			String r = null;
			String firstPageId = null;
			String recentPageId = null;
			String[] projection = { Document.theme ,Document.coverPath, Document.firstPageId ,Document.recentPageId};
			String selection = Document.sectionId + "=?";
			String[] selectionArgs = { id };
			Cursor cursor = this.query(context, getContentUri(),
					projection, selection, selectionArgs,
					null);
			if (cursor != null) {
				int themeIndex = cursor
						.getColumnIndexOrThrow(Document.theme);
				int coverPathIndex = cursor
						.getColumnIndexOrThrow(Document.coverPath);
				int firstPageIdIndex = cursor
						.getColumnIndexOrThrow(Document.firstPageId);
				int recentPageIdIndex = cursor
						.getColumnIndexOrThrow(Document.recentPageId);
				if (cursor.moveToNext()) {
					cursor.getString(themeIndex);
					r= cursor.getString(coverPathIndex);
					firstPageId = cursor.getString(firstPageIdIndex);
					recentPageId = cursor.getString(recentPageIdIndex);
					
				}
				cursor.close();
			}
			//no cover stored: fall back to the thumbnail of the first or recent page
			if(isNull(r) || isBlank(r)){
				String pid = firstPageId;
				if(isNull(pid)){
					pid = recentPageId;
				}
				if(!isNull(pid))r = getPageBitmapThumPath(pid);
				else r = null;
			}
			return r;
		}
		
		/**
		 * A stored non-blank coverPath is returned by getCoverPath as is, ahead of the thumbnail
		 * fallback.
		 */
		public int setCoverPath(Context context, String id, String coverPath) {
			if (id == null || isNull(id)
					|| coverPath == null || isNull(coverPath))
				return -1;
			int r = -1;
			ContentValues mContentValues1 = new ContentValues();
			mContentValues1.put(Document.coverPath, coverPath);
			String w1 = Document.sectionId + "=?";
			String[] ww1 = { id };
			r = update(context, getContentUri(), mContentValues1, w1, ww1);
			return r;
		}
		
    	public String getTags(Context context, String id) {
			if (context == null || isNull(id))
				return null;
			String r = null;
			String[] projection = { Document.tags };
			String selection = Document.sectionId + "=?";
			String[] selectionArgs = { id };
			Cursor c = this.query(context, getContentUri(), projection,
					selection, selectionArgs, null);
			if (c != null) {
				int tagIndex = c.getColumnIndexOrThrow(Document.tags);  
				if (c.moveToNext()) {
					r = c.getString(tagIndex);
				}
				c.close();
			}
			return r;
		}
    	
    	/**
    	 * Unlike the other setters, this one refuses only a null tags value. An empty or blank
    	 * string is written, which lets callers clear the tags.
    	 */
    	public int setTags(Context context, String id, String tags) {
    		if(id == null || isNull(id) || tags == null)return -1;
			int r = -1;
    		ContentValues mContentValues = new ContentValues();
    		mContentValues.put(Document.tags, tags);
    		String w = Document.sectionId + "=?";
    		String[] ww = { id };
    		r = update(context, getContentUri(), mContentValues, w, ww);
			return r;
    	}
    	
    	public String getPassword(Context context, String id) {
			if (context == null || isNull(id))
				return null;
			String r = null;
			String[] projection = { Document.password };
			String selection = Document.sectionId + "=?";
			String[] selectionArgs = { id };
			Cursor c = this.query(context, getContentUri(), projection,
					selection, selectionArgs, null);
			if (c != null) {
				int passIndex = c.getColumnIndexOrThrow(Document.password);  
				if (c.moveToNext()) {
					r = c.getString(passIndex);
				}
				c.close();
			}
			return r;
		}
    	
    	/**
    	 * A blank password returns -1, so this method cannot clear the column; the value is stored
    	 * exactly as given.
    	 */
    	public int setPassword(Context context, String id, String password) {
    		if(id == null || isNull(id) || password == null || isNull(password)){
    			return -1;
    		}
			int r = -1;
    		ContentValues mContentValues = new ContentValues();
    		mContentValues.put(Document.password, password);
    		String w = Document.sectionId + "=?";
    		String[] ww = { id };
    		r = update(context, getContentUri(), mContentValues, w, ww);
			return r;
		}
    	
    	/**
    	 * Same query and result as getName above.
    	 */
    	public String getDocumentName(Context context, String id) {
			if (context == null || isNull(id))
				return null;
			String r = null;
			String[] projection = { Document.name };
			String selection = Document.sectionId + "=?";
			String[] selectionArgs = { id };
			Cursor c = this.query(context, getContentUri(), projection,
					selection, selectionArgs, null);
			if (c != null) {
				int tagIndex = c.getColumnIndexOrThrow(Document.name);  
				if (c.moveToNext()) {
					r = c.getString(tagIndex);
				}
				c.close();
			}
			return r;
		}
    	
    	public int setDocumentName(Context context, String id, String name) {
    		if(id == null || isNull(id) || name == null || isNull(name)){
    			return -1;
    		}
			int r = -1;
    		ContentValues mContentValues = new ContentValues();
    		mContentValues.put(Document.name, name);
    		String w = Document.sectionId + "=?";
    		String[] ww = { id };
    		r = update(context, getContentUri(), mContentValues, w, ww);
			return r;
		}
    	
		/**
		 * Deletes every row with this sectionId and returns the inherited delete's count; a blank
		 * id returns -1. deleteDocument needs a positive result before it sends its broadcast.
		 */
		public int delete(Context context, String id) {
    		if(isNull(id)){
    			return -1;
    		}
			int r = -1;
    		String w = Document.sectionId + "=?";
    		String[] ww = { id };
			r = delete(context, getContentUri(), w, ww);
			return r;
		}
	}
	
	/**
	 * Handles the NoteAlarm table, where each row is an alarm tied to a document and page and
	 * optionally to an object, keyed by alarmId for updates and single lookups. Rows are copied to
	 * and from NoteAlarmBean, and lists sort by startTime unless a valid order column is given.
	 */
	public class NoteAlarm extends AppBodyDocumentProviderClient.Provider {
		private static final String TABLE = "NoteAlarm";

		/**
		 * The id column is not in NoteAlarmBean.PROJACTION; lookups, updates and deletes here use
		 * alarmId instead.
		 */
		public static final String id = "id";
		public static final String alarmId = "alarmId";
		public static final String documentId = "documentId";
		public static final String pageId = "pageId";
		
		public static final String objectId = "objectId";
		public static final String title = "title";
		public static final String content = "content";
		public static final String alarmRule = "alarmRule";
		
		public static final String isRepeat = "isRepeat";
		public static final String isFinished = "isFinished";
		public static final String alarmNum = "alarmNum";
		public static final String alarmState = "alarmState";
		
		public static final String startTime = "startTime";
		
		
		public Uri getContentUri(){
			return Uri.parse("content://" + AUTHORITY + "/" + TABLE + "?" + PARAMETER_NOTIFY + "=" + true);
		}
		
		
		public Uri getContentUri(String id, boolean notifyFlag){
			return Uri.parse("content://" + AUTHORITY + "/" + TABLE + "/"+id+"?" + PARAMETER_NOTIFY + "=" + notifyFlag);
		}
		
		/**
		 * Copies every persisted bean field, alarmId included, into one new row. Returns null for
		 * a null context or bean, and otherwise the inherited insert's result.
		 */
		public Uri insert(Context context, NoteAlarmBean mNoteAlarmBean){
			if(context == null || mNoteAlarmBean == null)
			{	
				return null;
			}
			Uri r = null;
			ContentValues mContentValues = new ContentValues();
			mContentValues.put(alarmId, mNoteAlarmBean.alarmId);
			mContentValues.put(documentId, mNoteAlarmBean.documentId);
			mContentValues.put(pageId, mNoteAlarmBean.pageId);
			
			mContentValues.put(objectId, mNoteAlarmBean.objectId);
			mContentValues.put(title, mNoteAlarmBean.title);
			mContentValues.put(content, mNoteAlarmBean.content);
			mContentValues.put(alarmRule, mNoteAlarmBean.alarmRule);
			
			mContentValues.put(isRepeat, mNoteAlarmBean.isRepeat);
			mContentValues.put(isFinished, mNoteAlarmBean.isFinished);
			mContentValues.put(alarmNum, mNoteAlarmBean.alarmNum);
			mContentValues.put(alarmState, mNoteAlarmBean.alarmState);
			
			mContentValues.put(startTime, mNoteAlarmBean.startTime);
			r = insert(context, getContentUri(), mContentValues);
			return r;
    	}
		
    	/**
    	 * Matches on the bean's alarmId and rewrites every other column, so bean fields left null
    	 * or zero overwrite the stored values. alarmId itself is never changed here.
    	 */
    	public int update(Context context, NoteAlarmBean mNoteAlarmBean) {
    		if(context == null || mNoteAlarmBean == null){
    			return -1;
    		}
    		
			int r = -1;
    		String w = alarmId + "=?";
    		String[] ww = { mNoteAlarmBean.alarmId };
    		ContentValues mContentValues = new ContentValues();
    		mContentValues.put(documentId, mNoteAlarmBean.documentId);
			mContentValues.put(pageId, mNoteAlarmBean.pageId);
			
			mContentValues.put(objectId, mNoteAlarmBean.objectId);
			mContentValues.put(title, mNoteAlarmBean.title);
			mContentValues.put(content, mNoteAlarmBean.content);
			mContentValues.put(alarmRule, mNoteAlarmBean.alarmRule);
			
			mContentValues.put(isRepeat, mNoteAlarmBean.isRepeat);
			mContentValues.put(isFinished, mNoteAlarmBean.isFinished);
			mContentValues.put(alarmNum, mNoteAlarmBean.alarmNum);
			mContentValues.put(alarmState, mNoteAlarmBean.alarmState);
			
			mContentValues.put(startTime, mNoteAlarmBean.startTime);
			r = update(context, getContentUri(), mContentValues, w, ww);
			return r;
		}
		
		/**
		 * Loads the first alarm row whose alarmId equals id, and returns null for blank inputs or
		 * no match. The same row-to-bean copy repeats in the readers below.
		 */
		public NoteAlarmBean getNoteAlarm(Context context, String id) {
			
			if (context == null || isNull(id))
				return null;
			NoteAlarmBean item = null;
			String[] projection = NoteAlarmBean.PROJACTION;
			
			String selection = NoteAlarm.alarmId + "=?";
			String[] selectionArgs = { id };
			Cursor c = this.query(context, getContentUri(), projection,
					selection, selectionArgs, null);
			if (c != null) {	
				int alarmIdIndex = c.getColumnIndexOrThrow(NoteAlarm.alarmId);
				int documentIdIndex = c.getColumnIndexOrThrow(NoteAlarm.documentId);
				int pageIdIndex = c.getColumnIndexOrThrow(NoteAlarm.pageId);
				
				int objectIdIndex = c.getColumnIndexOrThrow(NoteAlarm.objectId);
				int titleIndex = c.getColumnIndexOrThrow(NoteAlarm.title);
				int contentIndex = c.getColumnIndexOrThrow(NoteAlarm.content);
				int alarmRuleIndex = c.getColumnIndexOrThrow(NoteAlarm.alarmRule);
				
				int isRepeatIndex = c.getColumnIndexOrThrow(NoteAlarm.isRepeat);
				int isFinishedIndex = c.getColumnIndexOrThrow(NoteAlarm.isFinished);
				int alarmNumIndex = c.getColumnIndexOrThrow(NoteAlarm.alarmNum);
				int alarmStateIndex = c.getColumnIndexOrThrow(NoteAlarm.alarmState);
				
				int startTimeIndex = c.getColumnIndexOrThrow(NoteAlarm.startTime);
				if (c.moveToNext()) {
					String alarmId = c.getString(alarmIdIndex);
					String documentId = c.getString(documentIdIndex);
					String pageId = c.getString(pageIdIndex);
					
					String objectId = c.getString(objectIdIndex);
					String title = c.getString(titleIndex);
					String content = c.getString(contentIndex);
					String alarmRule = c.getString(alarmRuleIndex);
					
					int isRepeat = c.getInt(isRepeatIndex);
					int isFinished = c.getInt(isFinishedIndex);
					long alarmNum = c.getLong(alarmNumIndex);
					int alarmState = c.getInt(alarmStateIndex);
					
					long startTime = c.getLong(startTimeIndex);
					
					item = new NoteAlarmBean();
					item.alarmId = alarmId;
					item.documentId = documentId;
					item.pageId = pageId;
					
					item.objectId = objectId;
					item.title = title;
					item.content = content;
					item.alarmRule = alarmRule;
					
					item.isRepeat = isRepeat;
					item.isFinished = isFinished;
					item.alarmNum = alarmNum;
					item.alarmState = alarmState;
					
					item.startTime = startTime;
				}
				c.close();
			}
			return item;
		}
		
		
		
		/**
		 * Finds a page-level alarm: a row for this page whose objectId is NULL or empty, so alarms
		 * attached to objects on the page are skipped. Only the first match is returned.
		 */
		public NoteAlarmBean getPageEventByPageId(Context context, String pId) {

			if (context == null || isNull(pId))
				return null;
			NoteAlarmBean item = null;
			String[] projection = NoteAlarmBean.PROJACTION;
			
			String selection = NoteAlarm.pageId + "=? and ("+NoteAlarm.objectId+" is NULL or "+NoteAlarm.objectId+"='') ";
			String[] selectionArgs = { pId };
			Cursor c = this.query(context, getContentUri(), projection,
					selection, selectionArgs, null);
			if (c != null) {	
				int alarmIdIndex = c.getColumnIndexOrThrow(NoteAlarm.alarmId);
				int documentIdIndex = c.getColumnIndexOrThrow(NoteAlarm.documentId);
				int pageIdIndex = c.getColumnIndexOrThrow(NoteAlarm.pageId);
				
				int objectIdIndex = c.getColumnIndexOrThrow(NoteAlarm.objectId);
				int titleIndex = c.getColumnIndexOrThrow(NoteAlarm.title);
				int contentIndex = c.getColumnIndexOrThrow(NoteAlarm.content);
				int alarmRuleIndex = c.getColumnIndexOrThrow(NoteAlarm.alarmRule);
				
				int isRepeatIndex = c.getColumnIndexOrThrow(NoteAlarm.isRepeat);
				int isFinishedIndex = c.getColumnIndexOrThrow(NoteAlarm.isFinished);
				int alarmNumIndex = c.getColumnIndexOrThrow(NoteAlarm.alarmNum);
				int alarmStateIndex = c.getColumnIndexOrThrow(NoteAlarm.alarmState);
				
				int startTimeIndex = c.getColumnIndexOrThrow(NoteAlarm.startTime);
				if (c.moveToNext()) {
					String alarmId = c.getString(alarmIdIndex);
					String documentId = c.getString(documentIdIndex);
					String pageId = c.getString(pageIdIndex);
					
					String objectId = c.getString(objectIdIndex);
					String title = c.getString(titleIndex);
					String content = c.getString(contentIndex);
					String alarmRule = c.getString(alarmRuleIndex);
					
					int isRepeat = c.getInt(isRepeatIndex);
					int isFinished = c.getInt(isFinishedIndex);
					long alarmNum = c.getLong(alarmNumIndex);
					int alarmState = c.getInt(alarmStateIndex);
					
					long startTime = c.getLong(startTimeIndex);
					
					item = new NoteAlarmBean();
					item.alarmId = alarmId;
					item.documentId = documentId;
					item.pageId = pageId;
					
					item.objectId = objectId;
					item.title = title;
					item.content = content;
					item.alarmRule = alarmRule;
					
					item.isRepeat = isRepeat;
					item.isFinished = isFinished;
					item.alarmNum = alarmNum;
					item.alarmState = alarmState;
					
					item.startTime = startTime;
				}
				c.close();
			}
			return item;
		}
		
		/**
		 * Looks up by the alarmNum column, passing eId as a text argument. A negative eId returns
		 * null before any query.
		 */
		public NoteAlarmBean getEventByEventId(Context context, long eId) {
			if (context == null || eId < 0)
				return null;
			NoteAlarmBean item = null;
			String[] projection = NoteAlarmBean.PROJACTION;
			String selection = NoteAlarm.alarmNum + "=?";
			String[] selectionArgs = { eId+"" };
			Cursor c = this.query(context, getContentUri(), projection,
					selection, selectionArgs, null);
			if (c != null) {	
				int alarmIdIndex = c.getColumnIndexOrThrow(NoteAlarm.alarmId);
				int documentIdIndex = c.getColumnIndexOrThrow(NoteAlarm.documentId);
				int pageIdIndex = c.getColumnIndexOrThrow(NoteAlarm.pageId);
				
				int objectIdIndex = c.getColumnIndexOrThrow(NoteAlarm.objectId);
				int titleIndex = c.getColumnIndexOrThrow(NoteAlarm.title);
				int contentIndex = c.getColumnIndexOrThrow(NoteAlarm.content);
				int alarmRuleIndex = c.getColumnIndexOrThrow(NoteAlarm.alarmRule);
				
				int isRepeatIndex = c.getColumnIndexOrThrow(NoteAlarm.isRepeat);
				int isFinishedIndex = c.getColumnIndexOrThrow(NoteAlarm.isFinished);
				int alarmNumIndex = c.getColumnIndexOrThrow(NoteAlarm.alarmNum);
				int alarmStateIndex = c.getColumnIndexOrThrow(NoteAlarm.alarmState);
				
				int startTimeIndex = c.getColumnIndexOrThrow(NoteAlarm.startTime);
				if (c.moveToNext()) {
					String alarmId = c.getString(alarmIdIndex);
					String documentId = c.getString(documentIdIndex);
					String pageId = c.getString(pageIdIndex);
					
					String objectId = c.getString(objectIdIndex);
					String title = c.getString(titleIndex);
					String content = c.getString(contentIndex);
					String alarmRule = c.getString(alarmRuleIndex);
					
					int isRepeat = c.getInt(isRepeatIndex);
					int isFinished = c.getInt(isFinishedIndex);
					long alarmNum = c.getLong(alarmNumIndex);
					int alarmState = c.getInt(alarmStateIndex);
					
					long startTime = c.getLong(startTimeIndex);
					
					item = new NoteAlarmBean();
					item.alarmId = alarmId;
					item.documentId = documentId;
					item.pageId = pageId;
					
					item.objectId = objectId;
					item.title = title;
					item.content = content;
					item.alarmRule = alarmRule;
					
					item.isRepeat = isRepeat;
					item.isFinished = isFinished;
					item.alarmNum = alarmNum;
					item.alarmState = alarmState;
					
					item.startTime = startTime;
				}
				c.close();
			}
			return item;
		}
		
		/**
		 * Lists every alarm of a document. Order parsing matches the section lists, except that
		 * columns are checked by NoteAlarmBean.enableColumn and the fallback is startTime, so a
		 * null or unknown p_order sorts by startTime ascending.
		 */
		public List<NoteAlarmBean> getNoteAlarmsByDocumentId(Context context, String docId, String p_order) {

			if (context == null || isNull(docId))
				return null;
			List<NoteAlarmBean> list = new ArrayList<NoteAlarmBean>();
			String[] projection = NoteAlarmBean.PROJACTION;
			String selection = NoteAlarm.documentId + "=?";
			String[] selectionArgs = { docId };
			String order_by = "asc";
            String order_name = null;
            String[] sss = null;
            if(p_order != null){
            	sss = p_order.split(" ");
            }
            if(sss != null && sss.length == 2){
            	order_by = sss[1];
            	order_name = sss[0];
            }else if(sss != null && sss.length == 1){
            	order_name = sss[0];
            }
            if(!order_by.equals("asc") && !order_by.equals("desc")){
            	order_by = "asc";            		
            }
            if(!(NoteAlarmBean.enableColumn(order_name))){
            	order_name = NoteAlarm.startTime;
            }
            String order = order_name + " " + order_by;
            
			Cursor c = this.query(context, getContentUri(), projection,
					selection, selectionArgs, order);
			if (c != null) {	
				int alarmIdIndex = c.getColumnIndexOrThrow(NoteAlarm.alarmId);
				int documentIdIndex = c.getColumnIndexOrThrow(NoteAlarm.documentId);
				int pageIdIndex = c.getColumnIndexOrThrow(NoteAlarm.pageId);
				
				int objectIdIndex = c.getColumnIndexOrThrow(NoteAlarm.objectId);
				int titleIndex = c.getColumnIndexOrThrow(NoteAlarm.title);
				int contentIndex = c.getColumnIndexOrThrow(NoteAlarm.content);
				int alarmRuleIndex = c.getColumnIndexOrThrow(NoteAlarm.alarmRule);
				
				int isRepeatIndex = c.getColumnIndexOrThrow(NoteAlarm.isRepeat);
				int isFinishedIndex = c.getColumnIndexOrThrow(NoteAlarm.isFinished);
				int alarmNumIndex = c.getColumnIndexOrThrow(NoteAlarm.alarmNum);
				int alarmStateIndex = c.getColumnIndexOrThrow(NoteAlarm.alarmState);
				
				int startTimeIndex = c.getColumnIndexOrThrow(NoteAlarm.startTime);
				while (c.moveToNext()) {
					String alarmId = c.getString(alarmIdIndex);
					String documentId = c.getString(documentIdIndex);
					String pageId = c.getString(pageIdIndex);
					
					String objectId = c.getString(objectIdIndex);
					String title = c.getString(titleIndex);
					String content = c.getString(contentIndex);
					String alarmRule = c.getString(alarmRuleIndex);
					
					int isRepeat = c.getInt(isRepeatIndex);
					int isFinished = c.getInt(isFinishedIndex);
					long alarmNum = c.getLong(alarmNumIndex);
					int alarmState = c.getInt(alarmStateIndex);
					
					long startTime = c.getLong(startTimeIndex);
					NoteAlarmBean item = new NoteAlarmBean();
					item.alarmId = alarmId;
					item.documentId = documentId;
					item.pageId = pageId;
					
					item.objectId = objectId;
					item.title = title;
					item.content = content;
					item.alarmRule = alarmRule;
					
					item.isRepeat = isRepeat;
					item.isFinished = isFinished;
					item.alarmNum = alarmNum;
					item.alarmState = alarmState;
					
					item.startTime = startTime;
					list.add(item);
				}
				c.close();
			}
			return list;
		}
		
		/**
		 * Same as the document list, but filtered on pageId.
		 */
		public List<NoteAlarmBean> getNoteAlarmsByPageId(Context context, String pageId, String p_order) {

			if (context == null || isNull(pageId))
				return null;
			List<NoteAlarmBean> list = new ArrayList<NoteAlarmBean>();
			String[] projection = NoteAlarmBean.PROJACTION;
			String selection = NoteAlarm.pageId + "=?";
			String[] selectionArgs = { pageId };
			String order_by = "asc";
            String order_name = null;
            String[] sss = null;
            if(p_order != null){
            	sss = p_order.split(" ");
            }
            if(sss != null && sss.length == 2){
            	order_by = sss[1];
            	order_name = sss[0];
            }else if(sss != null && sss.length == 1){
            	order_name = sss[0];
            }
            if(!order_by.equals("asc") && !order_by.equals("desc")){
            	order_by = "asc";            		
            }
            if(!(NoteAlarmBean.enableColumn(order_name))){
            	order_name = NoteAlarm.startTime;
            }
            String order = order_name + " " + order_by;
            
			Cursor c = this.query(context, getContentUri(), projection,
					selection, selectionArgs, order);
			if (c != null) {	
				int alarmIdIndex = c.getColumnIndexOrThrow(NoteAlarm.alarmId);
				int documentIdIndex = c.getColumnIndexOrThrow(NoteAlarm.documentId);
				// The pageId index is still looked up, so a provider that omits the column fails
				// here. Its value is not read because every row matches the pageId argument, which
				// is copied into each bean instead.
				c.getColumnIndexOrThrow(NoteAlarm.pageId);
				
				int objectIdIndex = c.getColumnIndexOrThrow(NoteAlarm.objectId);
				int titleIndex = c.getColumnIndexOrThrow(NoteAlarm.title);
				int contentIndex = c.getColumnIndexOrThrow(NoteAlarm.content);
				int alarmRuleIndex = c.getColumnIndexOrThrow(NoteAlarm.alarmRule);
				
				int isRepeatIndex = c.getColumnIndexOrThrow(NoteAlarm.isRepeat);
				int isFinishedIndex = c.getColumnIndexOrThrow(NoteAlarm.isFinished);
				int alarmNumIndex = c.getColumnIndexOrThrow(NoteAlarm.alarmNum);
				int alarmStateIndex = c.getColumnIndexOrThrow(NoteAlarm.alarmState);
				
				int startTimeIndex = c.getColumnIndexOrThrow(NoteAlarm.startTime);
				while (c.moveToNext()) {
					String alarmId = c.getString(alarmIdIndex);
					String documentId = c.getString(documentIdIndex);
					
					String objectId = c.getString(objectIdIndex);
					String title = c.getString(titleIndex);
					String content = c.getString(contentIndex);
					String alarmRule = c.getString(alarmRuleIndex);
					
					int isRepeat = c.getInt(isRepeatIndex);
					int isFinished = c.getInt(isFinishedIndex);
					long alarmNum = c.getLong(alarmNumIndex);
					int alarmState = c.getInt(alarmStateIndex);
					
					long startTime = c.getLong(startTimeIndex);
					NoteAlarmBean item = new NoteAlarmBean();
					item.alarmId = alarmId;
					item.documentId = documentId;
					item.pageId = pageId;
					
					item.objectId = objectId;
					item.title = title;
					item.content = content;
					item.alarmRule = alarmRule;
					
					item.isRepeat = isRepeat;
					item.isFinished = isFinished;
					item.alarmNum = alarmNum;
					item.alarmState = alarmState;
					
					item.startTime = startTime;
					list.add(item);
				}
				c.close();
			}
			return list;
		}
		
		/**
		 * Lists the alarms attached to one object on a page, with the same order handling as the
		 * document and page lists.
		 */
		public List<NoteAlarmBean> getNoteAlarmsByObjectId(Context context, String oId, String p_order) {

			if (context == null || isNull(oId))
				return null;
			List<NoteAlarmBean> list = new ArrayList<NoteAlarmBean>();
			String[] projection = NoteAlarmBean.PROJACTION;
			String selection = NoteAlarm.objectId + "=?";
			String[] selectionArgs = { oId };
			String order_by = "asc";
            String order_name = null;
            String[] sss = null;
            if(p_order != null){
            	sss = p_order.split(" ");
            }
            if(sss != null && sss.length == 2){
            	order_by = sss[1];
            	order_name = sss[0];
            }else if(sss != null && sss.length == 1){
            	order_name = sss[0];
            }
            if(!order_by.equals("asc") && !order_by.equals("desc")){
            	order_by = "asc";            		
            }
            if(!(NoteAlarmBean.enableColumn(order_name))){
            	order_name = NoteAlarm.startTime;
            }
            String order = order_name + " " + order_by;
            
			Cursor c = this.query(context, getContentUri(), projection,
					selection, selectionArgs, order);
			if (c != null) {	
				int alarmIdIndex = c.getColumnIndexOrThrow(NoteAlarm.alarmId);
				int documentIdIndex = c.getColumnIndexOrThrow(NoteAlarm.documentId);
				int pageIdIndex = c.getColumnIndexOrThrow(NoteAlarm.pageId);
				
				int objectIdIndex = c.getColumnIndexOrThrow(NoteAlarm.objectId);
				int titleIndex = c.getColumnIndexOrThrow(NoteAlarm.title);
				int contentIndex = c.getColumnIndexOrThrow(NoteAlarm.content);
				int alarmRuleIndex = c.getColumnIndexOrThrow(NoteAlarm.alarmRule);
				
				int isRepeatIndex = c.getColumnIndexOrThrow(NoteAlarm.isRepeat);
				int isFinishedIndex = c.getColumnIndexOrThrow(NoteAlarm.isFinished);
				int alarmNumIndex = c.getColumnIndexOrThrow(NoteAlarm.alarmNum);
				int alarmStateIndex = c.getColumnIndexOrThrow(NoteAlarm.alarmState);
				
				int startTimeIndex = c.getColumnIndexOrThrow(NoteAlarm.startTime);
				while (c.moveToNext()) {
					String alarmId = c.getString(alarmIdIndex);
					String documentId = c.getString(documentIdIndex);
					String pageId = c.getString(pageIdIndex);
					
					String objectId = c.getString(objectIdIndex);
					String title = c.getString(titleIndex);
					String content = c.getString(contentIndex);
					String alarmRule = c.getString(alarmRuleIndex);
					
					int isRepeat = c.getInt(isRepeatIndex);
					int isFinished = c.getInt(isFinishedIndex);
					long alarmNum = c.getLong(alarmNumIndex);
					int alarmState = c.getInt(alarmStateIndex);
					
					long startTime = c.getLong(startTimeIndex);
					NoteAlarmBean item = new NoteAlarmBean();
					item.alarmId = alarmId;
					item.documentId = documentId;
					item.pageId = pageId;
					
					item.objectId = objectId;
					item.title = title;
					item.content = content;
					item.alarmRule = alarmRule;
					
					item.isRepeat = isRepeat;
					item.isFinished = isFinished;
					item.alarmNum = alarmNum;
					item.alarmState = alarmState;
					
					item.startTime = startTime;
					list.add(item);
				}
				c.close();
			}
			return list;
		}
		
		/**
		 * Single-column updates keyed by alarmId all follow this pattern: a blank id returns -1,
		 * and otherwise the inherited update's result is returned.
		 */
		public int updateAlarmState(Context context, String id, int state) {
    		
    		if(id == null || isNull(id)){
    			return -1;
    		}
    		int r = -1;
    		ContentValues mContentValues = new ContentValues();
			mContentValues.put(alarmState, state);
			String w = NoteAlarm.alarmId + "=?";
			String[] ww = { id };
			r = update(context, getContentUri(), mContentValues, w, ww);
    		return r;
    	}
		
		public int updateAlarmStartTime(Context context, String id, long time) {
			
			if(id == null || isNull(id)){
    			return -1;
    		}
			int r = -1;
			ContentValues mContentValues = new ContentValues();
			mContentValues.put(startTime, time);
			String w = NoteAlarm.alarmId + "=?";
			String[] ww = { id };
			r = update(context, getContentUri(), mContentValues, w, ww);
			
			return r;
		}
		
		/**
		 * Takes an int, although the bean and the readers hold alarmNum as a long.
		 */
		public int updateAlarmNum(Context context, String id, int num) {
			
			if(id == null || isNull(id)){
    			return -1;
    		}
			int r = -1;
			ContentValues mContentValues = new ContentValues();
			mContentValues.put(alarmNum, num);
			String w = NoteAlarm.alarmId + "=?";
			String[] ww = { id };
			r = update(context, getContentUri(), mContentValues, w, ww);
			
			return r;
		}
		
		/**
		 * Puts a Java boolean into the content values, while the bean and the readers handle this
		 * column as an int.
		 */
		public int updateIsFinished(Context context, String id, boolean b) {
    		
    		if(id == null || isNull(id)){
    			return -1;
    		}
    		int r = -1;
    		ContentValues mContentValues = new ContentValues();
			mContentValues.put(isFinished, b);
			String w = NoteAlarm.alarmId + "=?";
			String[] ww = { id };
			r = update(context, getContentUri(), mContentValues, w, ww);
    		return r;
    	}
		
		public int updateIsRepeat(Context context, String id, boolean b) {
			
			if(id == null || isNull(id)){
    			return -1;
    		}
			int r = -1;
			ContentValues mContentValues = new ContentValues();
			mContentValues.put(isRepeat, b);
			String w = NoteAlarm.alarmId + "=?";
			String[] ww = { id };
			r = update(context, getContentUri(), mContentValues, w, ww);
			
			return r;
		}
		
		public int updateAlarmRule(Context context, String id, String rule) {
			
			if(id == null || isNull(id)){
    			return -1;
    		}
			int r = -1;
			ContentValues mContentValues = new ContentValues();
			mContentValues.put(alarmRule, rule);
			String w = NoteAlarm.alarmId + "=?";
			String[] ww = { id };
			r = update(context, getContentUri(), mContentValues, w, ww);
			
			return r;
		}
		
		/**
		 * Deletes by alarmId. The three methods after it delete every alarm of a document, a page
		 * or an object in the same way, and each returns -1 for a blank key.
		 */
		public int delete(Context context, String alarmId) {
    		if (isNull(alarmId))return -1;
    		String selection = NoteAlarm.alarmId+"=?";
    		String[] selectionArgs = {alarmId};
			int r = delete(context, getContentUri(), selection, selectionArgs);
			return r;
		}
		
		public int deleteByDocumentId(Context context, String docId) {
    		if (isNull(docId))return -1;
    		String selection = NoteAlarm.documentId+"=?";
    		String[] selectionArgs = {docId};
			int r = delete(context, getContentUri(), selection, selectionArgs);
			return r;
		}
		
		public int deleteByPageId(Context context, String pageId) {
			if (isNull(pageId))return -1;
    		String selection = NoteAlarm.pageId+"=?";
    		String[] selectionArgs = {pageId};
			int r = delete(context, getContentUri(), selection, selectionArgs);
			return r;
		}
		
		public int deleteByObjectId(Context context, String oId) {
			if (isNull(oId))return -1;
    		String selection = NoteAlarm.objectId+"=?";
    		String[] selectionArgs = {oId};
			int r = delete(context, getContentUri(), selection, selectionArgs);
			return r;
		}
		
	}
	
	/**
	 * Plain holder for one alarm row; the query methods fill the fields named in PROJACTION.
	 */
	public static class NoteAlarmBean{
		public String alarmId;
		public String documentId;
		public String pageId;
		
		public String objectId;
		public String title;
		public String content;
		
		public String alarmRule;
		public int isRepeat;
		public int isFinished;
		public long alarmNum;
		
		public int alarmState;
		public long startTime;
		public String clsName;
		public String pkgName;
		
		/**
		 * Columns that every alarm query projects; enableColumn also uses this list to check sort
		 * columns.
		 */
		public static final String[] PROJACTION = {
				NoteAlarm.alarmId, NoteAlarm.documentId, NoteAlarm.pageId, 
				NoteAlarm.objectId, NoteAlarm.title, NoteAlarm.content, 
				NoteAlarm.alarmRule, 
				NoteAlarm.isRepeat, NoteAlarm.isFinished, NoteAlarm.alarmNum, NoteAlarm.alarmState, 
				NoteAlarm.startTime
		};
		
		/**
		 * Accepts a sort column only if it equals a PROJACTION name exactly or that name wrapped
		 * as upper(...) or lower(...). For example, "lower(title)" passes, while "LOWER(title)"
		 * and "title desc" fail. Null or blank input returns false, so callers fall back to
		 * startTime.
		 */
		public static boolean enableColumn(String columnName){
			if(isNull(columnName))return false;
			for(String s : PROJACTION){
				if(
						s.equals(columnName)
						|| ("upper("+s+")").equals(columnName)
						|| ("lower("+s+")").equals(columnName)
				){
					return true;
				}
			}
			return false;
		}
	}
	
	
	/**
	 * Reads the page table, keyed by pageId and grouped by sectionId, the document a page belongs
	 * to. Rows map to AppBodyDocumentProviderClient.Page.PageBean, and its URIs also use the
	 * enclosing client's AUTHORITY.
	 */
	public class Page extends AppBodyDocumentProviderClient.Provider {

		private static final String TABLE = "page";
		
		public static final String pageId = "pageId";
		public static final String sectionId = "sectionId";
		public static final String name = "name";
		public static final String tags = "tags";
		
		public static final String pageNo = "pageNo";
		public static final String layernum = "layernum";
		public static final String note_id = "note_id";
		public static final String password = "password";
		
		public static final String fromPosition = "fromPosition";
		public static final String createTime = "createTime";
		public static final String updateTime = "updateTime";
		public static final String theme = "theme";
		public static final String orientation = "orientation";
		public static final String width = "width";
		public static final String height = "height";
		public static final String labels = "labels";
		public static final String mark = "mark";
		
		public Uri getContentUri(){
			return Uri.parse("content://" + AUTHORITY + "/" + TABLE + "?" + PARAMETER_NOTIFY + "=" + true);
		}
        
        public Uri getContentUri(String id, boolean notifyFlag){
			return Uri.parse("content://" + AUTHORITY + "/" + TABLE + "/"+id+"?" + PARAMETER_NOTIFY + "=" + notifyFlag);
		}
        
    	/**
    	 * Returns 1 when the input is blank, the cursor is null or no row exists, and otherwise
    	 * the stored pageNo, so callers get 1 both for a first page and for a missing one.
    	 */
    	public int getPageNo(Context context, String pageId) {
			
			if (context == null || isNull(pageId))
				return 1;
			int r = 1;
			String[] projection = { Page.pageNo };
			String selection = Page.pageId + "=?";
			String[] selectionArgs = { pageId };
			
			Cursor cursorTheme = this.query(context, getContentUri(),
					projection, selection, selectionArgs,
					null);
			
			if (cursorTheme != null) {
				int themeIndex = cursorTheme.getColumnIndexOrThrow(Page.pageNo);  
				if (cursorTheme.moveToNext()) {
					r = cursorTheme.getInt(themeIndex);
				}
				cursorTheme.close();
			}
			return r;
		}
    	
    	public String getName(Context context, String pageId) {
			
			if (context == null || isNull(pageId))
				return null;
			String r = null;
			String[] projection = { name };
			String selection = Page.pageId + "=?";
			String[] selectionArgs = { pageId };
			
			Cursor cursorTheme = this.query(context, getContentUri(),
					projection, selection, selectionArgs,
					null);
			
			if (cursorTheme != null) {
				int themeIndex = cursorTheme.getColumnIndexOrThrow(Page.name);  
				if (cursorTheme.moveToNext()) {
					r = cursorTheme.getString(themeIndex);
				}
				cursorTheme.close();
			}
			return r;
		}
    	
    	
        
    	/**
    	 * True once any row has this pageId; the projected name is not read.
    	 */
    	public boolean isExist(Context context, String pageIdd) {
    		boolean r = false;
			if (context == null || isNull(pageIdd))
				return false;

			String[] projection = { name };
			String selection = Page.pageId + "=?";
			String[] selectionArgs = { pageIdd };
			Cursor cursor = this.query(context, getContentUri(), projection,
					selection, selectionArgs, null);
			if (cursor != null) {
				if (cursor.moveToNext()) {
					r = true;
				}
				cursor.close();
			}
			return r;
		}
    	
    	/**
    	 * QueryPages(查询指定文档下的页, pageType 为 -1 时不按类型过滤)
    	 * pageType 页面类型 p_order 排序
    	 **/
		public List<AppBodyDocumentProviderClient.Page.PageBean> QueryPages(
    			Context context, String docId, int pageType, String p_order,
    			String pageName, String pageTags, 
    			long startTime, long endTime, 
    			int startIndex, int pageNum) {
			
			// docId is required: a null context or a blank docId returns null.
			if (context == null || isNull(docId))return null;
			List<AppBodyDocumentProviderClient.Page.PageBean> list = new ArrayList<AppBodyDocumentProviderClient.Page.PageBean>();
			// pageType is projected by a literal name because Page has no constant for it, and the
			// literal must match the provider's column.
			String[] projection = { pageId, sectionId, name, 
					"pageType", 
					tags, pageNo, layernum, 
					note_id, password, fromPosition, 
					createTime, updateTime, theme, orientation, width, height, labels, mark };
			String selection = "";
			String[] selectionArgs = null;
			List<String> args = new ArrayList<String>();
			// The sectionId clause always comes first, so the later " and" strip never fires here
			// and docId is always the first argument.
			selection += sectionId + "=?";
			args.add(docId);
			
			// -1 means every page type; any other value adds an equality on pageType.
			if(pageType != -1){
				selection += " and pageType=?";
				args.add(pageType+"");
			}
			
            //模糊查询:页名+标签
            if(!isNull(pageName) && !isNull(pageTags)) {
            	selection += " and (" + Page.name +" like ? ";
            	args.add("%"+pageName+"%");
            	selection += " or " + Page.tags +" like ?) ";
            	args.add("%"+pageTags+"%");
            }else if(!isNull(pageName)){
            	selection += " and "+Page.name +" like ? ";
            	args.add("%"+pageName+"%");
            	
            }else if(!isNull(pageTags)){
            	selection += " and "+Page.tags +" like ? ";
            	args.add("%"+pageTags+"%");
            }
            
			// Applies the same createTime range as the document queries: greater than startTime
			// and at most endTime, and only when both are positive and in order.
			if(startTime > 0L && endTime > 0L){
            	if(startTime <= endTime){
                	selection += " and createTime>? and createTime<=? ";
                	args.add(startTime+"");
                	args.add(endTime+"");
            	}
            }
            
            //Pagination
            if(startIndex != -1 && pageNum != -1){
            	// For example, startIndex 0 and pageNum 50 append " limit 0,50". Here pageNum is
            	// the number of pages to return.
            	selection += " limit " + startIndex + "," + pageNum;
            }
			
            if(selection != null && selection.startsWith(" and")){
            	selection = selection.substring(" and".length(), selection.length());
            }
            
            if(args.size() > 0){
            	Object[] objs = args.toArray();
            	String[] strs = new String[objs.length];
            	for(int i = 0; i < objs.length; i++){
            		strs[i] = (String)objs[i];
            	}
            	selectionArgs = strs;
            }
			
			//sort words
            String order_by = "asc";
            String order_name = null;
            String[] sss = null;
            if(p_order != null){
            	sss = p_order.split(" ");
            }
            if(sss != null && sss.length == 2){
            	order_by = sss[1];
            	order_name = sss[0];
            }else if(sss != null && sss.length == 1){
            	order_name = sss[0];
            }
            if(!order_by.equals("asc") && !order_by.equals("desc")){
            	order_by = "asc";            		
            }
            // Page sort columns are checked by AppBodyDocumentProviderClient.Page.enableColumn,
            // and rejected ones fall back to updateTime.
            if(!(AppBodyDocumentProviderClient.Page.enableColumn(order_name))){
            	order_name = Page.updateTime;
            }
            String order = order_name + " " + order_by;

            //Executing a query
			Cursor c = this.query(context, getContentUri(), projection,
					selection, selectionArgs, order);
			if (c != null) {
				int pageIdIndex = c.getColumnIndexOrThrow(Page.pageId);  
				int sectionIdIndex = c.getColumnIndexOrThrow(Page.sectionId);  
				int nameIndex = c.getColumnIndexOrThrow(Page.name);  
				int pageTypeIndex = c.getColumnIndexOrThrow("pageType");
				int tagsIndex = c.getColumnIndexOrThrow(Page.tags);
				
				int pageNoIndex = c.getColumnIndexOrThrow(Page.pageNo);
				int layernumIndex = c.getColumnIndexOrThrow(Page.layernum);
				int note_idIndex = c.getColumnIndexOrThrow(Page.note_id);
				int passwordIndex = c.getColumnIndexOrThrow(Page.password);
				
				int fromPositionIndex = c.getColumnIndexOrThrow(Page.fromPosition);
				int createTimeIndex = c.getColumnIndexOrThrow(Page.createTime);
				int updateTimeIndex = c.getColumnIndexOrThrow(Page.updateTime);
				int themeIndex = c.getColumnIndexOrThrow(Page.theme);
				int orientationIndex = c.getColumnIndexOrThrow(Page.orientation);
				int widthIndex = c.getColumnIndexOrThrow(Page.width);
				int heightIndex = c.getColumnIndexOrThrow(Page.height);
				int labelsIndex = c.getColumnIndexOrThrow(Page.labels);
				int markIndex = c.getColumnIndexOrThrow(Page.mark);
				
				while (c.moveToNext()) {
					String pageId = c.getString(pageIdIndex); 
					String sectionId = c.getString(sectionIdIndex); 
					String name = c.getString(nameIndex); 
					String tags = c.getString(tagsIndex); 
					int pageNo = c.getInt(pageNoIndex); 
					int layernum = c.getInt(layernumIndex); 
					String note_id = c.getString(note_idIndex); 
					String password = c.getString(passwordIndex); 
					String fromPosition = c.getString(fromPositionIndex); 
					long createTime = c.getLong(createTimeIndex); 
					long updateTime = c.getLong(updateTimeIndex); 
					String theme = c.getString(themeIndex); 
					String labels = c.getString(labelsIndex);
					int orientation = c.getInt(orientationIndex);
					int width = c.getInt(widthIndex);
					int height = c.getInt(heightIndex);
					int mark = c.getInt(markIndex);
					int pageType_ = c.getInt(pageTypeIndex);
					
					AppBodyDocumentProviderClient.Page.PageBean item = new AppBodyDocumentProviderClient.Page.PageBean();
					item.pageId = pageId;
					item.pageType = pageType_;
					item.sectionId = sectionId;
					item.name = name;
					item.tags = tags;
					item.pageNo = pageNo;
					
					item.layernum = layernum;
					item.note_id = note_id;
					item.password = password;
					
					item.fromPosition = fromPosition;
					item.createTime = createTime;
					item.updateTime = updateTime;
					item.theme = theme;
					item.orientation = orientation;
					item.width = width;
					item.height = height;
					item.labels = labels;
					item.mark = mark;
					list.add(item);
				}
				c.close();
			}
			return list;
		}
    	
    	//全部
		public List<AppBodyDocumentProviderClient.Page.PageBean> listByDocument(Context context, String docId, String p_order) {
			
			// Lists every page of one document with no filters. Unlike QueryPages, a column
			// rejected by the page column check falls back to createTime rather than updateTime.
			if (context == null || isNull(docId))return null;
			List<AppBodyDocumentProviderClient.Page.PageBean> list = new ArrayList<AppBodyDocumentProviderClient.Page.PageBean>();
			String[] projection = { pageId, sectionId, name,
					"pageType",
					tags, pageNo, layernum,
					note_id, password, fromPosition,
					createTime, updateTime, theme, orientation, width, height, labels, mark };
			String selection = sectionId + "=?";
			String[] selectionArgs = { docId };
			
			//sort words
            String order_by = "asc";
            String order_name = null;
            String[] sss = null;
            if(p_order != null){
            	sss = p_order.split(" ");
            }
            if(sss != null && sss.length == 2){
            	order_by = sss[1];
            	order_name = sss[0];
            }else if(sss != null && sss.length == 1){
            	order_name = sss[0];
            }
            if(!order_by.equals("asc") && !order_by.equals("desc")){
            	order_by = "asc";            		
            }
            if(!(AppBodyDocumentProviderClient.Page.enableColumn(order_name))){
            	order_name = Page.createTime;
            }
            String order = order_name + " " + order_by;
			
			Cursor c = this.query(context, getContentUri(), projection,
					selection, selectionArgs, order);
			if (c != null) {
				int pageIdIndex = c.getColumnIndexOrThrow(Page.pageId);  
				int sectionIdIndex = c.getColumnIndexOrThrow(Page.sectionId);
				int pageTypeIndex = c.getColumnIndexOrThrow("pageType");
				int nameIndex = c.getColumnIndexOrThrow(Page.name);  
				int tagsIndex = c.getColumnIndexOrThrow(Page.tags);
				
				int pageNoIndex = c.getColumnIndexOrThrow(Page.pageNo);
				int layernumIndex = c.getColumnIndexOrThrow(Page.layernum);
				int note_idIndex = c.getColumnIndexOrThrow(Page.note_id);
				int passwordIndex = c.getColumnIndexOrThrow(Page.password);
				
				int fromPositionIndex = c.getColumnIndexOrThrow(Page.fromPosition);
				int createTimeIndex = c.getColumnIndexOrThrow(Page.createTime);
				int updateTimeIndex = c.getColumnIndexOrThrow(Page.updateTime);
				int themeIndex = c.getColumnIndexOrThrow(Page.theme);
				int orientationIndex = c.getColumnIndexOrThrow(Page.orientation);
				int widthIndex = c.getColumnIndexOrThrow(Page.width);
				int heightIndex = c.getColumnIndexOrThrow(Page.height);
				int labelsIndex = c.getColumnIndexOrThrow(Page.labels);
				int markIndex = c.getColumnIndexOrThrow(Page.mark);
				while (c.moveToNext()) {
					String pageId = c.getString(pageIdIndex); 
					String sectionId = c.getString(sectionIdIndex); 
					String name = c.getString(nameIndex); 
					String tags = c.getString(tagsIndex); 
					int pageNo = c.getInt(pageNoIndex); 
					int layernum = c.getInt(layernumIndex); 
					String note_id = c.getString(note_idIndex); 
					String password = c.getString(passwordIndex); 
					String fromPosition = c.getString(fromPositionIndex); 
					long createTime = c.getLong(createTimeIndex); 
					long updateTime = c.getLong(updateTimeIndex); 
					String theme = c.getString(themeIndex); 
					
					String labels = c.getString(labelsIndex);
					int orientation = c.getInt(orientationIndex);
					int width = c.getInt(widthIndex);
					int height = c.getInt(heightIndex);
					int mark = c.getInt(markIndex);
					int pageType = c.getInt(pageTypeIndex);
					AppBodyDocumentProviderClient.Page.PageBean item = new AppBodyDocumentProviderClient.Page.PageBean();
					item.pageId = pageId;
					item.pageType = pageType;
					item.sectionId = sectionId;
					item.name = name;
					item.tags = tags;
					item.pageNo = pageNo;
					
					item.layernum = layernum;
					item.note_id = note_id;
					item.password = password;
					
					item.fromPosition = fromPosition;
					item.createTime = createTime;
					item.updateTime = updateTime;
					item.theme = theme;
					item.orientation = orientation;
					item.width = width;
					item.height = height;
					item.labels = labels;
					item.mark = mark;
					list.add(item);
				}
				c.close();
			}
			return list;
		}
	}
	
	/**
	 * True for null or text that is only whitespace; every blank-id guard in this class relies on
	 * it.
	 */
	private static boolean isNull(String str) {
		if (str == null || str.trim().length() == 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Gives the same answer as isNull: null or whitespace-only text returns true.
	 */
	private static boolean isBlank(String str) {
		if (str == null) {
			str = "";
		}
		str = str.trim();
		if (str.length() > 0) {
			return false;
		}
		return true;
	}

	/**
	 * Parses a decimal int and returns 0 when parsing fails.
	 */
	private static int parse(String str) {
		return parse(str, 0);
	}
	
	/**
	 * Any exception, including the NumberFormatException for null or for text like "12a", yields
	 * defaultValue. " 7" also fails, because parseInt does not trim.
	 */
	private static int parse(String str, int defaultValue) {
		int r = defaultValue;
		try {
			r = Integer.parseInt(str);
		} catch (Exception e) {
		}
		return r;
	}
	
	/**
	 * Opens the path in the reader component with ACTION_VIEW. The path is parsed as a Uri exactly
	 * as given, and the call sets no new-task flag and catches nothing, so it expects an Activity
	 * context and an installed reader.
	 */
	public static final void openBook(Context context, String path){
		Intent intent = new Intent();
		intent.setComponent(READER_COMPONENT);
        intent.setData(Uri.parse(path));
        intent.setAction(Intent.ACTION_VIEW);
        context.startActivity(intent);
	}
}
