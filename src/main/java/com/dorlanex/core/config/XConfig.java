/*
 * Stores grouped settings as rows of one SQLite table keyed by group and name, so a second write
 * to the same pair replaces its value. Instance() keeps one helper for the running Application and
 * builds a new one when the current application is a different object. list() reads every row,
 * sorted by group and then name, into ConfigBean objects, and setValue() writes one row.
 */
package com.dorlanex.core.config;

import android.app.ActivityThread;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's grouped settings (group, name, value), kept in the app's database across restarts.
 */
public class XConfig extends SQLiteOpenHelper {

	private static final String TABLE = "config";

	private static XConfig instance;

	private XConfig(Context context) {
		super(context, "xconfig.db", null, 1);
	}

	/**
	 * The settings of the running app; null while there is no app context.
	 */
	public static synchronized XConfig Instance() {
		Application app = ActivityThread.currentApplication();
		if (app == null)
			return null;
		if (instance == null || instance.app != app) {
			instance = new XConfig(app);
			instance.app = app;
		}
		return instance;
	}

	private Application app;

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE
				+ " (groupName TEXT NOT NULL, name TEXT NOT NULL, value TEXT, PRIMARY KEY (groupName, name))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public List<ConfigBean> list() {
		List<ConfigBean> list = new ArrayList<ConfigBean>();
		Cursor c = getReadableDatabase().query(TABLE, new String[] { "groupName", "name", "value" }, null, null, null,
				null, "groupName, name");
		try {
			while (c.moveToNext()) {
				ConfigBean bean = new ConfigBean();
				bean.setGroupName(c.getString(0));
				bean.setName(c.getString(1));
				bean.setValue(c.getString(2));
				list.add(bean);
			}
		} finally {
			// The cursor is closed in finally, so a failure while reading rows still releases it.
			c.close();
		}
		return list;
	}

	public void setValue(String group, String name, String value) {
		ContentValues values = new ContentValues();
		// String.valueOf turns a null group or name into the text "null", so the NOT NULL key
		// columns never receive a null.
		values.put("groupName", String.valueOf(group));
		values.put("name", String.valueOf(name));
		values.put("value", value);
		// CONFLICT_REPLACE removes the row that has the same group and name before inserting, so
		// each pair holds one value.
		getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
