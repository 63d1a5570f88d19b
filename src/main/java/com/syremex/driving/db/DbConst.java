/*
 * Static helpers over the app's local tables cource, cost and message. Every method gets a
 * DbManager through getInstance with false plus the caller's identity and context, then hands one
 * insert, delete or list query to it. The query methods supply anonymous RowMapper implementations
 * that turn each cursor row into a String key or a MessageBean. DbManager collects the mapped rows
 * into the returned list.
 */
package com.syremex.driving.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.syremex.driving.bean.MessageBean;

import java.util.List;

/**
 * 
 * @ClassName: DbConst
 * @Description: 数据库操作类
 * 
 */
public class DbConst {

	/**
	 * 插入预约信息
	 */
	public static void insertCource(String identity, Context context,
			ContentValues cv) {
		// Column names and values come entirely from the caller's ContentValues, and nothing is
		// checked here.
		DbManager mgr = DbManager.getInstance(false, identity, context);
		mgr.insert("cource", cv);
	}

	/**
	 * 删除预约信息
	 */
	public static void deleteCource(String identity, Context context,
			String where, String[] whereArgs) {
		DbManager mgr = DbManager.getInstance(false, identity, context);
		// where and whereArgs are passed on unchanged, so the caller's selection decides which
		// rows are removed.
		mgr.delete("cource", where, whereArgs);
	}

	/**
	 * 查询预约信息
	 */
	public static List<String> queryCource(String identity, Context context) {
		DbManager mgr = DbManager.getInstance(false, identity, context);
		// The empty argument array matches the query, which has no placeholders. Each row
		// contributes only its key column, so the result is a list of keys in cursor order.
		List<String> container = mgr.queryForList(new DbManager.RowMapper<String>() {

			@Override
			public String mapRow(Cursor cursor, int row) {
				// getColumnIndex returns -1 when no key column exists, so this mapper depends on
				// the table having that column.
				String key = cursor.getString(cursor.getColumnIndex("key"));
				return key;
			}
		}, "select * from cource", new String[] {});
		return container;
	}


	public static void deleteCost(String identity, Context context,
			String where, String[] whereArgs) {
		DbManager mgr = DbManager.getInstance(false, identity, context);
		mgr.delete("cost", where, whereArgs);
	}

	
	/**
	 * 插入消息信息
	 */
	public static void insertMessage(String identity, Context context,
			ContentValues cv) {
		DbManager mgr = DbManager.getInstance(false, identity, context);
		mgr.insert("message", cv);
	}
	
	/**
	 * 删除消息信息
	 */
	public static void deleteMessage(String identity, Context context,
			String where, String[] whereArgs) {
		DbManager mgr = DbManager.getInstance(false, identity, context);
		mgr.delete("message", where, whereArgs);
	}
	
	/**
	 * 查询消息信息
	 */
	public static List<MessageBean> queryMessage(String identity, Context context) {
		DbManager mgr = DbManager.getInstance(false, identity, context);
		List<MessageBean> container = mgr.queryForList(
				new DbManager.RowMapper<MessageBean>() {
					@Override
					public MessageBean mapRow(Cursor cursor, int row) {
						// Only five columns are copied into the bean, and any other columns
						// returned by select * are ignored.
						MessageBean messageBean = new MessageBean();
						String type = cursor.getString(cursor
								.getColumnIndex("type"));
						messageBean.setType(type);
						String content = cursor.getString(cursor
								.getColumnIndex("content"));
						messageBean.setContent(content);
						String create_time = cursor.getString(cursor
								.getColumnIndex("create_time"));
						messageBean.setCreate_time(create_time);
						String create_user = cursor.getString(cursor
								.getColumnIndex("create_user"));
						messageBean.setCreate_user(create_user);
						String question_cuid = cursor.getString(cursor
								.getColumnIndex("question_cuid"));
						messageBean.setQuestion_cuid(question_cuid);
						return messageBean;
					}
				}, "select * from message ", new String[] {});
		return container;
	}
	
	/**
	 * 按类型分页查询消息信息
	 */
	public static List<MessageBean> queryMessage(String identity, Context context,int startResult,int maxResult,String type) {
		DbManager mgr = DbManager.getInstance(false, identity, context);
		// sqlEscapeString wraps the value in single quotes and doubles any embedded single quote.
		// For example, the type a'b becomes the literal 'a''b' instead of ending the string early.
		String sql = "select * from message where type = "
				+ DatabaseUtils.sqlEscapeString(type);
		System.out.println(sql);
		// Unlike the unpaged overload, this passes startResult and maxResult to DbManager's paging
		// queryForList instead of an argument array.
		List<MessageBean> container = mgr.queryForList(
				new DbManager.RowMapper<MessageBean>() {
					@Override
					public MessageBean mapRow(Cursor cursor, int row) {
						// This mapping repeats the one in the unpaged overload, so a column change
						// must be made in both mappers.
						MessageBean messageBean = new MessageBean();
						String type = cursor.getString(cursor
								.getColumnIndex("type"));
						messageBean.setType(type);
						String content = cursor.getString(cursor
								.getColumnIndex("content"));
						messageBean.setContent(content);
						String create_time = cursor.getString(cursor
								.getColumnIndex("create_time"));
						messageBean.setCreate_time(create_time);
						String create_user = cursor.getString(cursor
								.getColumnIndex("create_user"));
						messageBean.setCreate_user(create_user);
						String question_cuid = cursor.getString(cursor
								.getColumnIndex("question_cuid"));
						messageBean.setQuestion_cuid(question_cuid);
						return messageBean;
					}
				}, sql, startResult, maxResult);
		return container;
	}
}
