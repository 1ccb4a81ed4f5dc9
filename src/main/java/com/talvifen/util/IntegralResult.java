/*
 * Serializable holder for a reply's message, code, description and a nested data object with a
 * count; both toString methods list public fields by reflection.
 */
package com.talvifen.util;

import java.io.Serializable;
import java.lang.reflect.Field;

class IntegralResult implements Serializable {

	/**
	 * 返回信息
	 */
	public String msg;
	/**
	 * 返回码
	 */
	public String code;
	/**
	 * 描述
	 */
	public String description;
	/**
	 * 数据
	 */
	public Dataobj dataobj;

	/**
	 * A non-static inner class, so each instance needs an enclosing IntegralResult.
	 */
	public class Dataobj implements Serializable {
		/**
		 * 数量
		 */
		public String IntegralNum;

		public String toString() {
			String s = "";
			Field[] allFields = this.getClass().getFields();
			for (Field f : this.getClass().getFields()) {
				try {
					s += f.getName() + "=" + f.get(this) + "\n" + ",";
				} catch (Exception e) {
				}
			}
			String simpleName = this.getClass().getSimpleName();
			// Drops the trailing comma, e.g. IntegralNum "5" gives "Dataobj[IntegralNum=5\n]";
			// fields that cannot be read are skipped.
			return simpleName + "[" + (allFields.length == 0 ? "" : s.substring(0, s.length() - 1)) + "]";
		}
	}

	public String toString() {
		String s = "";
		Field[] allFields = this.getClass().getFields();
		for (Field f : this.getClass().getFields()) {
			try {
				s += f.getName() + "=" + f.get(this) + "\n" + ",";
			} catch (Exception e) {
			}
		}
		String simpleName = this.getClass().getSimpleName();
		return simpleName + "[" + (allFields.length == 0 ? "" : s.substring(0, s.length() - 1)) + "]";
	}
}
