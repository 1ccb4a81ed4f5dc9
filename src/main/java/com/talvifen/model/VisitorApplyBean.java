/*
 * Holds a visitor-apply reply with counts, code, message and a Body; both toString methods list
 * public fields by reflection.
 */
package com.talvifen.model;

import java.io.Serializable;
import java.lang.reflect.Field;

public class VisitorApplyBean implements Serializable{

	public int applyIimes;
	public int applyMaxTimes;
	public String code;
	public Body body;
	public String msg;


	@Override
	public String toString() {
		String s = "";
		Field[] arr = getClass().getFields();
		for (Field f : getClass().getFields()) {
			try {
				// A field whose read throws is silently left out.
				s += f.getName() + "=" + f.get(this) + "\n,";
			} catch (Exception e) {
			}
		}
		// Each field adds name=value, a newline and a comma, and substring drops only the last
		// comma. For example, a reply with code ok ends its list with code=ok plus a newline
		// before the bracket. Field order follows getFields, which is unspecified.
		return getClass().getSimpleName() + "[" + (arr.length == 0 ? "" : s.substring(0, s.length() - 1)) + "]";
	}

	public class Body implements Serializable{

		public int applyTotal;
		public String key;
		public String keyUrl;
		public int projectId;

		@Override
		public String toString() {
			String s = "";
			Field[] arr = getClass().getFields();
			for (Field f : getClass().getFields()) {
				try {
					s += f.getName() + "=" + f.get(this) + "\n,";
				} catch (Exception e) {
				}
			}
			return getClass().getSimpleName() + "[" + (arr.length == 0 ? "" : s.substring(0, s.length() - 1)) + "]";
		}
	}
}
