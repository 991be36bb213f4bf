/*
 * Stores statistics events as rows in SQLite through one shared instance. addData inserts an
 * event's saved string into the "statistics" table as UNSEND and writes the new row id back onto
 * the model. query returns the UNSEND rows as DBModel objects with ids, updateStatues and
 * updateAllDate change row status, and deleteData removes a row by id. When
 * SnailStatistics.sSaveSendData is set, a removed row is copied into the "sendstatistics" table.
 * Every data method catches and prints its exceptions, so a failure leaves the tables unchanged
 * and the call returns normally.
 */
package com.snail.statistics.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.snail.statistics.SnailStatistics;
import com.snail.statistics.model.DBModel;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
	private static DBManager instance;
	private DBHelper helper;
	private SQLiteDatabase db;

	public static synchronized DBManager getInstancs(Context context) {
		// A closed database, or one that never opened and left db null, causes a fresh manager to
		// be built on the next call.
		if (instance == null || !instance.isDBOpen()) {
			instance = new DBManager(context);
		}
		return instance;
	}

	private DBManager(Context context) {
		helper = new DBHelper(context);
		try {
			// If opening fails, db stays null, isDBOpen reports false, and later calls on this
			// instance fail inside their own catch blocks.
			db = helper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void addData(DBModel model) {
		addData(model, StatistiscTableData.TABLE_NAME);
	}

	public synchronized void addSuccessData(DBModel model) {
		if (SnailStatistics.sSaveSendData) {
			addData(model, StatistiscTableData.TABLE_SEND);
		}
	}

	private void addData(DBModel model, String table) {
		try {
			ContentValues cv = new ContentValues();
			cv.put(StatistiscTableData.SEND_URL, model.getsaveUrl());
			// Only the main table has a status column, since the send table's schema holds just
			// _id and sendurl.
			if (table.equals(StatistiscTableData.TABLE_NAME)) {
				cv.put(StatistiscTableData.STATUEDS, DataStatues.UNSEND.ordinal());
			}
			// SQLiteDatabase.insert returns -1 on failure, so the model's id becomes -1, the same
			// as DBModel's default.
			long rowId = db.insert(table, null, cv);
			// The row id lets deleteData remove the row once the event is sent.
			if (table.equals(StatistiscTableData.TABLE_NAME)) {
				model.setId((int) rowId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void deleteData(DBModel model) {
		try {
			// Deletes by the id set by addData or query. An id matching no row, such as -1,
			// removes nothing and archives nothing.
			int row = db.delete(StatistiscTableData.TABLE_NAME, "_id=?",
					new String[] { String.valueOf(model.getId()) });
			// Archiving only after a row was actually removed means the send table gets each
			// deleted event once.
			if (row > 0 && SnailStatistics.sSaveSendData) {
				addData(model, StatistiscTableData.TABLE_SEND);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void updateStatues(int id, DataStatues statues) {
		try {
			ContentValues cv = new ContentValues();
			// Status is stored as the enum ordinal: UNSEND is 0 and SENDING is 1.
			cv.put(StatistiscTableData.STATUEDS, statues.ordinal());
			db.update(StatistiscTableData.TABLE_NAME, cv, "_id = ?", new String[] { String.valueOf(id) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void updateAllDate() {
		try {
			ContentValues cv = new ContentValues();
			cv.put(StatistiscTableData.STATUEDS, DataStatues.SENDING.ordinal());
			// Marks every waiting row in one statement: all rows with statues 0 become 1, so later
			// query calls skip them.
			db.update(StatistiscTableData.TABLE_NAME, cv, StatistiscTableData.STATUEDS + " = ?",
					new String[] { String.valueOf(DataStatues.UNSEND.ordinal()) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized List<DBModel> query() {
		List<DBModel> datas = new ArrayList<DBModel>();
		try {
			StringBuilder sql = new StringBuilder();
			// The literal table and column names match TABLE_NAME and STATUEDS. Only status 0 rows
			// are returned.
			sql.append("SELECT * FROM statistics where statues = " + DataStatues.UNSEND.ordinal());
			Cursor c = db.rawQuery(sql.toString(), null);
			while (c.moveToNext()) {
				String url = c.getString(c.getColumnIndexOrThrow(StatistiscTableData.SEND_URL));
				DBModel item = new DBModel(url);
				item.setId(c.getInt(c.getColumnIndexOrThrow("_id")));
				datas.add(item);
			}
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return datas;
	}

	public boolean isDBOpen() {
		return db == null ? false : db.isOpen();
	}

	interface StatistiscTableData {
		public String TABLE_NAME = "statistics";
		public String SEND_URL = "sendurl";
		public String STATUEDS = "statues";
		public String TABLE_SQL = "CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ SEND_URL + " TEXT NOT NULL," + STATUEDS + " INTEGER" + ")";
		public String TABLE_SEND = "sendstatistics";
		public String TABLE_SEND_SQL = "CREATE TABLE " + TABLE_SEND + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + SEND_URL
				+ " TEXT NOT NULL" + ")";
	}

	/**
	 * Rows persist the ordinal, so reordering these constants would change the meaning of rows
	 * already stored.
	 */
	public enum DataStatues {
		UNSEND, SENDING
	}
}
