/*
 * Holds the result of submitting an edited order: a code, a message and a data section carrying
 * only the order code. Both levels print by reflection over their public fields, so the outer
 * printout nests the Data printout inside it.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;

public class LaKaLaOrderEditSubmitResult implements Serializable{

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
			// With orderCode "A1" the loop builds orderCode=A1\n, and cutting the final comma
			// gives Data[orderCode=A1\n].
			result = (fields.length == 0) ? result : result.substring(0, result.length() - 1);
			return this.getClass().getSimpleName() + "[" + result + "]";
		}
		
	}
}
