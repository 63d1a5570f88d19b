/*
 * Wraps one SQLiteOpenHelper per database file and caches managers by file name, so every caller
 * asking for the same file shares one helper. Writes go through insert and delete. Reads run raw
 * SQL and pass each cursor row to a RowMapper, closing the cursor before the list is returned. The
 * tables cource, cost and message are created when a file is first opened.
 */
package com.syremex.driving.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName: DbManager
 * @Description: 本地数据库。每个用户（identity）一个库，isPublic 为 true 时所有用户共用一个库；
 *               同一个库只有一个 DbManager
 * 
 */
public class DbManager {

	private static final String DB_NAME = "yueche";
	private static final int DB_VERSION = 1;

	/**
	 * Keyed by file name; only the synchronized getInstance reads or writes it.
	 */
	private static final Map<String, DbManager> managers = new HashMap<String, DbManager>();

	private DbHelper helper;

	/**
	 * 查询结果的行映射
	 */
	public interface RowMapper<T> {
		T mapRow(Cursor cursor, int index);
	}

	private DbManager(Context context, String name) {
		// Holds the application context, so a cached manager does not keep an activity alive.
		helper = new DbHelper(context.getApplicationContext(), name);
	}

	public static synchronized DbManager getInstance(boolean isPublic,
			String identity, Context context) {
		// A public flag, a null identity or an empty identity all map to yueche.db; identity 42
		// maps to yueche_42.db.
		String name = isPublic || identity == null || "".equals(identity) ? DB_NAME
				+ ".db" : DB_NAME + "_" + identity + ".db";
		DbManager mgr = managers.get(name);
		if (mgr == null) {
			mgr = new DbManager(context, name);
			managers.put(name, mgr);
		}
		return mgr;
	}

	/**
	 * 插入一行，返回行号，失败为 -1
	 */
	public long insert(String table, ContentValues values) {
		return helper.getWritableDatabase().insert(table, null, values);
	}

	/**
	 * 删除，返回删除的行数；where 为 null 时删除全部
	 */
	public int delete(String table, String where, String[] whereArgs) {
		return helper.getWritableDatabase().delete(table, where, whereArgs);
	}

	/**
	 * 查询，sql 中的 ? 依次取 args
	 */
	public <T> List<T> queryForList(RowMapper<T> rowMapper, String sql, String[] args) {
		Cursor cursor = helper.getReadableDatabase().rawQuery(sql, args);
		return mapRows(rowMapper, cursor);
	}

	/**
	 * 分页查询：从第 startResult 行（0 起）开始，最多取 maxResult 行
	 */
	public <T> List<T> queryForList(RowMapper<T> rowMapper, String sql,
			int startResult, int maxResult) {
		// Limit and offset are bound as the only arguments, so sql must have no ? of its own and
		// no limit clause. E.g. startResult 20 and maxResult 10 return rows 21 to 30.
		Cursor cursor = helper.getReadableDatabase().rawQuery(
				sql + " limit ? offset ?",
				new String[] { String.valueOf(maxResult), String.valueOf(startResult) });
		return mapRows(rowMapper, cursor);
	}

	/**
	 * The index given to the mapper is the 0-based position in this result, not the row's _id; the
	 * finally closes the cursor even when the mapper throws.
	 */
	private <T> List<T> mapRows(RowMapper<T> rowMapper, Cursor cursor) {
		List<T> list = new ArrayList<T>();
		try {
			int index = 0;
			while (cursor.moveToNext()) {
				list.add(rowMapper.mapRow(cursor, index++));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	private static class DbHelper extends SQLiteOpenHelper {

		DbHelper(Context context, String name) {
			// Raising DB_VERSION sends existing files through onUpgrade instead of onCreate.
			super(context, name, null, DB_VERSION);
		}

		/**
		 * Runs only when the file is first created; "if not exists" keeps each statement harmless
		 * if a table is already there.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			// 预约信息
			db.execSQL("create table if not exists cource (_id integer primary key autoincrement, key text)");
			// 费用信息
			db.execSQL("create table if not exists cost (_id integer primary key autoincrement, key text)");
			// 消息
			db.execSQL("create table if not exists message (_id integer primary key autoincrement, "
					+ "type text, content text, create_time text, create_user text, question_cuid text)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
