/*
 * Stores one integer tag per store name in the postage table of postage.db through
 * PostageOpenHelper. Each method opens its own database handle and closes it before returning, so
 * the methods can be called in any order without setup or teardown.
 */
package com.talvifen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class PostageDao {
	private PostageOpenHelper helper;
	private Context context;

	public PostageDao(Context context) {
		helper = new PostageOpenHelper(context);
		this.context = context;

	}

	public void add(String storename, int tag) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("storename", storename);
		values.put("tag", tag);
		db.insert("postage", null, values);
		db.close();
	}

	public void delete(String storename) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete("postage", "storename=?", new String[] { storename });
		db.close();
	}

	public void delete() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete("postage", null, null);
		db.close();
	}

	/**
	 * Returns column 2 (tag, after id and storename) of the first matching row, or 0 when the
	 * store has no row. Extra rows left by repeated add calls for the same store are ignored.
	 */
	public int find(String storename) {
		int result = 0;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from postage where storename=?",
				new String[] { storename });

		while (cursor.moveToNext()) {
			result = cursor.getInt(2);
			break;
		}
		cursor.close();
		db.close();
		return result;
	}
}
