/*
 * Carries a reply of four public string fields plus a nested Response with three seller strings,
 * all filled by direct assignment. Each toString lists the public fields it finds by reflection,
 * so a new public field shows up in the text without any other edit.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * @Description: 卖家信息
 */

public class SellerInfoBean implements Serializable {
	public String datetime;
	public String errCode;
	public String errMsg;
	public String status;
	public Response response;

	/**
	 * As a non-static inner class, each Response keeps a hidden reference to its outer bean, and
	 * serializing a Response writes that outer object too.
	 */
	public class Response implements Serializable {
		public String sellerId;
		public String sellerName;
		public String sellerPhone;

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
