/*
 * Stand-in for the photo editor SDK's provider of hi-res editing sessions: a table of sessions in
 * SQLite, one row a session id, that the editor fills and its caller deletes.
 */
package com.aviary.android.feather.library.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class FeatherContentProvider extends ContentProvider {

	public static final String AUTHORITY = "com.aviary.android.feather.sessions";

	private static final String TABLE = "sessions";

	public static final class SessionsDbColumns {
		public static final String SESSION_ID = "session_id";
		public static final String OUTPUT = "output";

		/** The Uri of one session, or of all when the id is null. */
		public static Uri getContentUri(String sessionId) {
			Uri all = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
			return sessionId == null ? all : Uri.withAppendedPath(all, sessionId);
		}
	}

	private SQLiteOpenHelper db;

	@Override
	public boolean onCreate() {
		db = new SQLiteOpenHelper(getContext(), "feather_sessions.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase d) {
				d.execSQL("CREATE TABLE " + TABLE + " (" + SessionsDbColumns.SESSION_ID + " TEXT PRIMARY KEY, "
						+ SessionsDbColumns.OUTPUT + " TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	private static String[] id(Uri uri) {
		return uri.getPathSegments().size() > 1 ? new String[] { uri.getLastPathSegment() } : null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String[] id = id(uri);
		return db.getReadableDatabase().query(TABLE, projection, id == null ? null : SessionsDbColumns.SESSION_ID + "=?",
				id, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		db.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		return SessionsDbColumns.getContentUri(values.getAsString(SessionsDbColumns.SESSION_ID));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String[] id = id(uri);
		return db.getWritableDatabase().delete(TABLE, id == null ? null : SessionsDbColumns.SESSION_ID + "=?", id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
