/*
 * Carries a list of click log entries, each holding path, time, module, object and URL strings in
 * public fields.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class SaveClickInfoRequest implements Serializable{
	public List<LogInfo> logInfo;

	public static class LogInfo implements Serializable{
		public String absolutePath;
		public String clickTime;
		public String moduleId;
		public String objectId;
		public String wbUrl;
		@Override
		public String toString() {
			Field[] clzs = getClass().getFields();
			Field[] fs = getClass().getFields();
			String s = "";
			for (Field f : fs) {
				try {
					s += f.getName() + "=" + f.get(this) + "\n,";
				} catch (Exception e) {
				
				}
			}
			
			// The length check keeps substring from receiving -1 when there are no public fields.
			// Otherwise only the final comma is dropped, so the text ends with a newline before
			// the closing bracket.
			return getClass().getSimpleName()
					+ "["
					+ (clzs.length != 0 ? s
							.substring(0, s.length() - 1) : s) + "]";
		}
		
		
		
	}

	@Override
	public String toString() {
		Field[] clzs = getClass().getFields();
		Field[] fs = getClass().getFields();
		String s = "";
		for (Field f : fs) {
			try {
				s += f.getName() + "=" + f.get(this) + "\n,";
			} catch (Exception e) {
			
			}
		}
		
		return getClass().getSimpleName()
				+ "["
				+ (clzs.length != 0 ? s
						.substring(0, s.length() - 1) : s) + "]";
	}



}
