/*
 * Models a reply with an int code, a msg string and a Data holding a title and a list of GoodsList
 * items, each with two int and three String fields. Each level's toString walks its own public
 * fields by reflection, so Data prints the title and the list, and the list prints each item
 * through the item's toString.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class ShopmallIntegralBean implements Serializable {
	public Data data;
	public int code;
	public String msg;

	public class Data implements Serializable {
		public String title;
		public List<GoodsList> goodsList;

		public class GoodsList implements Serializable {
			public int goods_id;
			public String goods_name;
			public String goods_img;
			public int goods_price;
			public String store_price;

			@Override
			public String toString() {

				// getFields returns public fields only, and the JDK promises no order, so the
				// printed order of goods_id, goods_name and the rest may differ from declaration
				// order.
				Field[] fields = getClass().getFields();

				Field[] fields2 = getClass().getFields();
				String result = "";
				Field[] fieldArray = fields2;
				int fieldCount = fields2.length;

				for (int i = 0; i < fieldCount; ++i) {
					Field field = fieldArray[i];

					try {
						// A field whose get call throws is skipped silently, so it is just absent
						// from the text.
						result = result + field.getName() + "=" + field.get(this) + "\n,";
					} catch (Exception e) {

					}
				}

				return getClass().getSimpleName() + "[" + (fields.length != 0 ? result.substring(0, result.length() - 1) : result) + "]";
			}
		}

		@Override
		public String toString() {

			Field[] fields = getClass().getFields();

			Field[] fields2 = getClass().getFields();
			String result = "";
			Field[] fieldArray = fields2;
			int fieldCount = fields2.length;

			for (int i = 0; i < fieldCount; ++i) {
				Field field = fieldArray[i];

				try {
					result = result + field.getName() + "=" + field.get(this) + "\n,";
				} catch (Exception e) {

				}
			}

			return getClass().getSimpleName() + "[" + (fields.length != 0 ? result.substring(0, result.length() - 1) : result) + "]";
		}
	}

	@Override
	public String toString() {

		Field[] fields = getClass().getFields();

		Field[] fields2 = getClass().getFields();
		String result = "";
		Field[] fieldArray = fields2;
		int fieldCount = fields2.length;

		for (int i = 0; i < fieldCount; ++i) {
			Field field = fieldArray[i];

			try {
				result = result + field.getName() + "=" + field.get(this) + "\n,";
			} catch (Exception e) {

			}
		}

		return getClass().getSimpleName() + "[" + (fields.length != 0 ? result.substring(0, result.length() - 1) : result) + "]";
	}
}
