/*
 * Opens the statistics SQLite database; on the first open, onCreate runs the two table statements
 * from DBManager. onUpgrade is empty, so raising DB_VERSION alone changes no existing table.
 */
package com.snail.statistics.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the statistics database and creates its two tables.
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "snail_statistics.db";
	private static final int DB_VERSION = 1;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DBManager.StatistiscTableData.TABLE_SQL);
		db.execSQL(DBManager.StatistiscTableData.TABLE_SEND_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
