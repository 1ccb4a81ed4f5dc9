/*
 * Holds the result of loading an order for editing: a code, a message and a data section
 * describing one item with its dealer, contact and prices. Data is a non-static inner class, and
 * both levels print themselves by reflection over their public fields, so the outer toString
 * includes the data section's own printout.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;

public class LaKaLaOrderEditLoadResult implements Serializable{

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
		public String name;
		public String sellingPriceMethod;
		/**
		 * These two prices are doubles, so an unset one prints as 0.0 and 12.5 prints as 12.5,
		 * while the other fields print null when unset.
		 */
		public double proPayAmount;
		public double price;
		public String phone;
		public String contact;
		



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
