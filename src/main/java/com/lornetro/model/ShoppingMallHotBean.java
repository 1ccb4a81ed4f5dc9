/*
 * Models a reply with four string fields and a Response holding a list of Goods, each described
 * entirely by strings, including prices and times. Response and Goods are static nested classes,
 * so they can be created without an outer instance and serializing one does not pull in the
 * enclosing bean. All three toString methods share the same reflective walk over public fields.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

/**
 * @Description:商城热销数据
 */

public class ShoppingMallHotBean implements Serializable {
	public String datetime;
	public String errCode;
	public String errMsg;
	public String status;
	public Response response;
	
	public static class Response implements Serializable {
		public List<Goods> goods;

		public static class Goods implements Serializable {
			public String goodsId;
			public String goodsName;
			/**
			 * Prices and the limit times are Strings, so comparing or adding them needs parsing by
			 * the caller; nothing here checks their format.
			 */
			public String goodsPrice;
			public String goodsActualPrice;
			public String goodsUrl;
			public String moduleType;
			public String sellerId;
			public String limitEndTime;
			public String limitStartTime;
			public String supportCoupons;
			
			@Override
			public String toString() {
				Field[] fields = getClass().getFields();
                Field[] fields2 = getClass().getFields();
				String result = "";
				Field[] fieldArray = fields2;
				int fieldCount = fields2.length;

				// Appends name=value, a newline and a comma per field; with goodsId 5 the text
				// gains goodsId=5, a newline and a comma, and only the very last comma is cut
				// afterwards.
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
