/*
 * Opens shopping.db at schema version 2 and defines goodsinfo. Its column order (id, pid,
 * storename, proname, price, pronum, satisfy, freight, reduction) is what ShoppingDao's positional
 * reads assume.
 */
package com.talvifen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ShoppingOpenHelper extends SQLiteOpenHelper {
	public ShoppingOpenHelper(Context context) {
		super(context, "shopping.db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table goodsinfo ( id integer primary key autoincrement ,pid varchar(20),storename varchar(20),proname varchar(20),price varchar(20),pronum Double,satisfy Double,freight Double,reduction varchar(20))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs when a database with an older version is opened, and adds the reduction column that
		// version 2 rows use.
		db.execSQL("alter table goodsinfo add reduction varchar(20)");
	}
}
