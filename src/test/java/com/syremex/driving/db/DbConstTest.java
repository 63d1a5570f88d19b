/*
 * Exercises the DbConst helpers on two tables. One holds courses keyed by a string, the other
 * messages with a type, content and creator, and every call is scoped by its first argument. A
 * fresh nanoTime-based value keeps each run apart from rows left by earlier runs. Messages are
 * paged by type with an offset and a count, including a type holding a quote, and are then deleted
 * by type.
 */
package com.syremex.driving.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import com.syremex.driving.AppTest;
import com.syremex.driving.bean.MessageBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DbConstTest extends AppTest {

	/**
	 * Each message is flattened to type/content/creator so that a page compares as a list of
	 * strings.
	 */
	private List<String> contents(List<MessageBean> page) {
		List<String> c = new ArrayList<String>();
		for (MessageBean m : page) c.add(m.getType() + "/" + m.getContent() + "/" + m.getCreate_user());
		return c;
	}

	@Test
	public void courcesAndMessagesAreStoredQueriedPagedByTypeAndDeleted() {
		String me = "db" + System.nanoTime();
		for (String key : new String[] { "P1-1", "P3-3" }) {
			ContentValues cv = new ContentValues();
			cv.put("key", key);
			DbConst.insertCource(me, app, cv);
		}
		DbConst.deleteCource(me, app, "key = ?", new String[] { "P1-1" });
		// Only the key column comes back, as a list of strings.
		assertEquals(Arrays.asList("P3-3"), DbConst.queryCource(me, app));
		// This is called with a null selection and null args; the test checks only that it returns
		// without error.
		DbConst.deleteCost(me, app, null, null);

		// Only index 1 differs, so the "order" rows are m0, m2, m3, m4 and m5, and a type holding
		// a quote must still match exactly.
		String[] types = { "order", "o'rder", "order", "order", "order", "order" };
		for (int i = 0; i < types.length; i++) {
			ContentValues cv = new ContentValues();
			cv.put("type", types[i]);
			cv.put("content", "m" + i);
			cv.put("create_user", "13800000001");
			DbConst.insertMessage(me, app, cv);
		}
		assertEquals(6, DbConst.queryMessage(me, app).size());
		// Offset 1 and count 2 over the order rows m0, m2, m3, m4 and m5 give m2 and m3.
		assertEquals(Arrays.asList("order/m2/13800000001", "order/m3/13800000001"), contents(DbConst.queryMessage(me, app, 1, 2, "order")));
		// Offset 4 leaves only m5, even though 2 rows were asked for.
		assertEquals(Arrays.asList("order/m5/13800000001"), contents(DbConst.queryMessage(me, app, 4, 2, "order")));
		assertEquals(Arrays.asList("o'rder/m1/13800000001"), contents(DbConst.queryMessage(me, app, 0, 10, "o'rder")));
		DbConst.deleteMessage(me, app, "type = ?", new String[] { "order" });
		// Deleting by type leaves only the row whose type holds the quote.
		assertEquals(1, DbConst.queryMessage(me, app).size());
		// A different first argument sees none of these rows.
		assertEquals(0, DbConst.queryMessage("other" + me, app).size());
	}
}
