/*
 * Stand-in for HandyNote's document provider (HandyNote is another app, absent here): the tables
 * section, page, RecentOpen, NoteAlarm and NoteRight in SQLite, with the columns that the suite's
 * clients read and write, and real query, insert, update and delete. Uris are
 * content://<authority>/<table>[/<key>][?notify=true|false]. A selection that ends in
 * " limit a,b", as the clients send it, becomes the query's LIMIT, behind its ORDER BY. The host
 * registers it under GlobalConst.HANDYNOTE_DOCUMENT_PROVIDER.
 */
package com.dorlanex.handyNote.document;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DocumentProvider extends ContentProvider {

	/** Table name, the column a Uri's key selects, and the columns. */
	private static final String[][] TABLES = {
			{ "section", "sectionId", "id INTEGER PRIMARY KEY AUTOINCREMENT, sectionId TEXT UNIQUE, firstPageId TEXT, "
					+ "recentPageId TEXT, pageNum INTEGER, name TEXT, type TEXT, tags TEXT, fromId TEXT, fromUrl TEXT, "
					+ "createTime INTEGER, updateTime INTEGER, description TEXT, resourceType INTEGER, coverPath TEXT, "
					+ "theme TEXT, author TEXT, sharer TEXT, shareId TEXT, backupId TEXT, password TEXT, parentId TEXT, "
					+ "docNum INTEGER, isFolder INTEGER, orientation INTEGER" },
			{ "page", "pageId", "pageId TEXT PRIMARY KEY, sectionId TEXT, name TEXT, tags TEXT, pageNo INTEGER, "
					+ "layernum INTEGER, note_id TEXT, password TEXT, fromPosition TEXT, createTime INTEGER, "
					+ "updateTime INTEGER, theme TEXT, orientation INTEGER, width INTEGER, height INTEGER, labels TEXT, "
					+ "mark TEXT, pageType INTEGER" },
			{ "RecentOpen", "resId", "resId TEXT, resType INTEGER, recent_index INTEGER" },
			{ "NoteAlarm", "alarmId", "id INTEGER PRIMARY KEY AUTOINCREMENT, alarmId TEXT, documentId TEXT, pageId TEXT, "
					+ "objectId TEXT, title TEXT, content TEXT, alarmRule TEXT, isRepeat INTEGER, isFinished INTEGER, "
					+ "alarmNum INTEGER, alarmState INTEGER, startTime INTEGER" },
			{ "NoteRight", "documentId", "rightId TEXT, documentId TEXT, Edit INTEGER, readerLimit INTEGER, "
					+ "readerPages TEXT, TransmitLimit INTEGER, TransmitNumer INTEGER, Print INTEGER, State INTEGER, "
					+ "secretKey TEXT, updateTime INTEGER" } };

	private static final Pattern LIMIT = Pattern.compile("(?is)^(.*?)\\s*\\blimit\\s+(-?\\d+)\\s*,\\s*(\\d+)\\s*$");

	private final Map<String, String> keys = new HashMap<String, String>();
	private SQLiteOpenHelper db;

	@Override
	public boolean onCreate() {
		for (String[] t : TABLES)
			keys.put(t[0], t[1]);
		db = new SQLiteOpenHelper(getContext(), "handynote_documents.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase d) {
				for (String[] t : TABLES)
					d.execSQL("CREATE TABLE " + t[0] + " (" + t[2] + ")");
			}

			@Override
			public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	private String table(Uri uri) {
		String table = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
		if (!keys.containsKey(table))
			throw new IllegalArgumentException("unknown table: " + uri);
		return table;
	}

	/** A selection and its arguments, narrowed to the Uri's key when it has one. */
	private final class Where {
		final String selection;
		final String[] args;

		Where(Uri uri, String selection, String[] args) {
			boolean blank = selection == null || selection.trim().isEmpty();
			if (uri.getPathSegments().size() < 2) {
				this.selection = blank ? null : selection;
				this.args = args;
				return;
			}
			String[] a = args == null ? new String[0] : args;
			this.args = new String[a.length + 1];
			this.args[0] = uri.getPathSegments().get(1);
			System.arraycopy(a, 0, this.args, 1, a.length);
			this.selection = keys.get(table(uri)) + "=?" + (blank ? "" : " AND (" + selection + ")");
		}
	}

	private void notifyChange(Uri uri) {
		if (uri.getBooleanQueryParameter("notify", true))
			getContext().getContentResolver().notifyChange(uri, null);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String limit = null;
		Matcher m = LIMIT.matcher(selection == null ? "" : selection);
		if (m.matches()) {
			selection = m.group(1);
			limit = Math.max(0, Integer.parseInt(m.group(2))) + "," + m.group(3);
		}
		Where where = new Where(uri, selection, selectionArgs);
		Cursor c = db.getReadableDatabase().query(table(uri), projection, where.selection, where.args, null, null,
				sortOrder == null || sortOrder.trim().isEmpty() ? null : sortOrder, limit);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long row = db.getWritableDatabase().insert(table(uri), null, values);
		if (row < 0)
			return null;
		notifyChange(uri);
		return Uri.withAppendedPath(uri.buildUpon().clearQuery().build(), String.valueOf(row));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		Where where = new Where(uri, selection, selectionArgs);
		int n = db.getWritableDatabase().update(table(uri), values, where.selection, where.args);
		if (n > 0)
			notifyChange(uri);
		return n;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		Where where = new Where(uri, selection, selectionArgs);
		int n = db.getWritableDatabase().delete(table(uri), where.selection, where.args);
		if (n > 0)
			notifyChange(uri);
		return n;
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/vnd.handynote." + table(uri);
	}
}
