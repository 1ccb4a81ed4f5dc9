/*
 * Creates the single-table postage.db at schema version 1, with rows holding an autoincrement id,
 * a store name and an integer tag; onUpgrade leaves the schema unchanged.
 */
package com.talvifen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PostageOpenHelper extends SQLiteOpenHelper {
	public PostageOpenHelper(Context context) {
		super(context, "postage.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table postage ( id integer primary key autoincrement ,storename varchar(20),tag integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
