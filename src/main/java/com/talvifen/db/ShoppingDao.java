/*
 * Keeps shopping-cart lines in the goodsinfo table of shopping.db and answers per-store questions
 * about them. add copies a Goods plus a caller-computed price, threshold, freight and reduction
 * tag into one row. The find methods read columns by position, so they depend on the column order
 * set in ShoppingOpenHelper.onCreate. Each call opens and closes its own database handle.
 */
package com.talvifen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lornetro.model.Goods;

public class ShoppingDao {
	private ShoppingOpenHelper helper;
	private Context context;

	public ShoppingDao(Context context) {
		helper = new ShoppingOpenHelper(context);
		this.context = context;

	}

	/**
	 * tempCountNum goes to the price column and tag to reduction; find later sums price over the
	 * rows that share a storename and a reduction.
	 */
	public void add(Goods goods, double tempCountNum, double satisfy,double freight, String tag) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("pid", goods.getGoodsId());
		values.put("storename", goods.getSellerName());
		values.put("proname", goods.getGoodsName());
		values.put("price", tempCountNum);
		values.put("pronum", goods.getNumber());
		values.put("satisfy", satisfy);
		values.put("freight", freight);
		values.put("reduction", tag);
		db.insert("goodsinfo", null, values);
		db.close();
	}

	public void delete(String pid) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete("goodsinfo", "pid=?", new String[] { pid });
		db.close();
	}

	public void delete() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete("goodsinfo", null, null);
		db.close();
	}

	/**
	 * Column 4 is price, so two matching rows holding 12.5 and 7.5 return 20.0, and no match
	 * returns 0.
	 */
	public double find(String storename, String reduction) {
		double result = 0;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"select * from goodsinfo where storename=? and reduction=?",
				new String[] { storename, reduction });
		while (cursor.moveToNext()) {
			result += cursor.getDouble(4);
		}
		cursor.close();
		db.close();
		return result;
	}

	/**
	 * Column 6 is satisfy. Only the store's first row is read, so a different value on a later row
	 * is not seen.
	 */
	public double findSatisfy(String storename) {
		double result = 0;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"select * from goodsinfo where storename=?",
				new String[] { storename });
		while (cursor.moveToNext()) {
			result = cursor.getDouble(6);
			break;
		}
		cursor.close();
		db.close();
		return result;
	}
	
	/**
	 * Column 7 is freight, read from the store's first row as in findSatisfy; the result is 0 when
	 * the store has no row.
	 */
	public double findFreight(String storename) {
		double result = 0;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"select * from goodsinfo where storename=?",
				new String[] { storename });
		while (cursor.moveToNext()) {
			result = cursor.getDouble(7);
			break;
		}
		cursor.close();
		db.close();
		return result;
	}
}
