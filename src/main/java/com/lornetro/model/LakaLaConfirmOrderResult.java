/*
 * Holds the result of confirming an order: a code, a message and a data section with the order
 * code, a total and the selling price method. Both levels print themselves by reflection over
 * their public fields, and the data section's text is placed inside the outer one.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;

public class LakaLaConfirmOrderResult  implements Serializable{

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
		
		public String orderCode;
		/**
		 * The total is kept as text exactly as received; nothing here parses it or checks that it
		 * is a number.
		 */
		public String total;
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
