/*
 * Serializable result of a visitor-apply request: code, msg and two integer counters at the top,
 * and a Body with key, keyUrl and numbers. Both levels print their public fields by reflection, so
 * the outer toString renders the Body too.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;

public class VisitorApplyBean implements Serializable {

	public String code;
	
	public String msg;
	
	/**
	 * Primitive ints, so both counters read 0 when they were never set.
	 */
	public int applyMaxTimes;
	
	public int applyIimes;
	
	public Body body;
	
	/**
	 * Inner, non-static class; each Body needs an enclosing VisitorApplyBean instance.
	 */
	public class Body implements Serializable{
		
		public String key;
		
		public String keyUrl;

		public int projectId;
		
		public int applyTotal;

		@Override
		public String toString() {
			Field[] declaredFields = this.getClass().getFields();
			Field[] declaredFields2 = this.getClass().getFields();
			String result = "";
			for (Field field : declaredFields2) {
				try {
					result += field.getName() + "=" + field.get(this) + "\n" + ',';
				} catch (Exception e) {
				}
			}
			return this.getClass().getSimpleName()
					+ "["
					+ (declaredFields.length != 0 ? result.substring(0,
							result.length() - 1) : result) + "]";
		}
		
	}

	@Override
	public String toString() {
		// body prints through Body.toString, or as "null" when absent.
		Field[] declaredFields = this.getClass().getFields();
		Field[] declaredFields2 = this.getClass().getFields();
		String result = "";
		for (Field field : declaredFields2) {
			try {
				result += field.getName() + "=" + field.get(this) + "\n" + ',';
			} catch (Exception e) {
			}
		}
		return this.getClass().getSimpleName()
				+ "["
				+ (declaredFields.length != 0 ? result.substring(0,
						result.length() - 1) : result) + "]";
	}
	
}
