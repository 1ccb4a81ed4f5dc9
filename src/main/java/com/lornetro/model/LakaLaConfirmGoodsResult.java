/*
 * Holds the result of confirming goods: a code, a message and a data section naming the item, its
 * dealer, image path, price and selling price method. Data is a non-static inner class, and each
 * level prints its public fields by reflection, so printing the outer object also prints the data
 * section.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;

public class LakaLaConfirmGoodsResult implements Serializable{

	public String code;
	public String msg;
	public Data data;
	
	@Override
	public String toString() {
		Field[] fields = this.getClass().getFields();
		Field[] declaredFields = this.getClass().getFields();
		String result = "";
		for (Field field : declaredFields) {
			try {
				result += (field.getName() + "=" + field.get(this) + "\n" + ",");
			} catch (Exception e) {
			}
		}
		result = (fields.length == 0) ? result : result.substring(0, result.length() - 1);
		return this.getClass().getSimpleName() + "[" + result + "]";
	}

	public class Data implements Serializable{
		
		public String imgPath;
		public String dealerName;
		/**
		 * Here price is text, so a missing value prints as null, unlike the double price in the
		 * order edit load result.
		 */
		public String price;
		public String name;
		public String sellingPriceMethod;
		@Override
		public String toString() {
			Field[] fields = this.getClass().getFields();
			Field[] declaredFields = this.getClass().getFields();
			String result = "";
			for (Field field : declaredFields) {
				try {
					result += (field.getName() + "=" + field.get(this) + "\n" + ",");
				} catch (Exception e) {
				}
			}
			result = (fields.length == 0) ? result : result.substring(0, result.length() - 1);
			return this.getClass().getSimpleName() + "[" + result + "]";
		}
	}

}
