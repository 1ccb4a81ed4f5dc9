/*
 * Carries a reply of four strings and a Response with one int count; both levels print through
 * reflection over their public fields.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * @Description: 购物车内商品数量
 */

public class ShopGoodsCountSearch implements Serializable {
	public String datetime;
	public String errCode;
	public String errMsg;
	public String status;
	public Response response;

	public class Response implements Serializable {
		public int totalGoodsCnt;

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

			// Each field was appended as name=value followed by a newline and a comma, and
			// substring drops only that last comma; with totalGoodsCnt 3 this gives
			// Response[totalGoodsCnt=3, a newline, then ]. The length check skips the trim when
			// there are no public fields, where substring(0, -1) would throw.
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
