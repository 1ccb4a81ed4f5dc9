/*
 * Mirrors a reply with an int code, a message and a Data payload of two task lists whose entries
 * carry a key, a mission name, a finished flag and point values. Every level is Serializable and
 * prints itself with the same reflection-based toString over its public fields, so printing the
 * top object nests Data and each list element.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class IntegralEarnBean implements Serializable {
	/**
	 * code is an int here, while several sibling models keep it as a String, so comparisons
	 * against it are numeric.
	 */
	public int code;
	public String msg;
	public Data data;

	public class Data implements Serializable {
		public List<DailyList> dailyList;
		/**
		 * recommendList is also typed with DailyList, so its elements are DailyList objects and
		 * print as DailyList[...].
		 */
		public List<DailyList> recommendList;

		/**
		 * Prints both lists through List.toString, in the order getFields returns them. With one
		 * daily entry and a null recommend list, the output is Data[ followed by
		 * dailyList=[DailyList[...]], a newline and a comma, then recommendList=null, a newline
		 * and ].
		 */
		@Override
		public String toString() {
			Field[] fields = getClass().getFields();
			String info = "";
			for (Field f : getClass().getFields()) {
				try {
					info += f.getName() + "=" + f.get(this) + "\n" + ",";
				} catch (Exception e) {
				}
			}
			return getClass().getSimpleName() + "[" + ((fields.length == 0) ? info : info.substring(0, info.length() - 1)) + "]";
		}

		/**
		 * Same public fields and toString as DailyList; it is a separate type, so a DailyList
		 * cannot be assigned to it.
		 */
		public class RecommendList implements Serializable {
			public String key; // 操作类型标识
			public String missionName; // 标题文字
			public int isFinish; // 是否完成
			public int integral; // 积分
			public String maxIntegral;// 最大积分
			public int totalIntegral;// 积分总数

			@Override
			public String toString() {
				Field[] fields = getClass().getFields();
				String info = "";
				for (Field f : getClass().getFields()) {
					try {
						info += f.getName() + "=" + f.get(this) + "\n" + ",";
					} catch (Exception e) {
					}
				}
				return getClass().getSimpleName() + "[" + ((fields.length == 0) ? info : info.substring(0, info.length() - 1)) + "]";
			}
		}

		public class DailyList implements Serializable {
			public String key; // 操作类型标识
			public String missionName; // 标题文字
			public int isFinish; // 是否完成
			public int integral; // 积分
			/**
			 * maxIntegral is text while integral and totalIntegral are ints, so comparing points
			 * against the maximum needs a parse first.
			 */
			public String maxIntegral;// 最大积分
			public int totalIntegral;// 积分总数

			@Override
			public String toString() {
				Field[] fields = getClass().getFields();
				String info = "";
				for (Field f : getClass().getFields()) {
					try {
						info += f.getName() + "=" + f.get(this) + "\n" + ",";
					} catch (Exception e) {
					}
				}
				return getClass().getSimpleName() + "[" + ((fields.length == 0) ? info : info.substring(0, info.length() - 1)) + "]";
			}
		}

	}

	/**
	 * Reflection over code, msg and data; a null data prints as data=null rather than failing.
	 */
	@Override
	public String toString() {
		Field[] fields = getClass().getFields();
		String info = "";
		for (Field f : getClass().getFields()) {
			try {
				info += f.getName() + "=" + f.get(this) + "\n" + ",";
			} catch (Exception e) {
			}
		}
		return getClass().getSimpleName() + "[" + ((fields.length == 0) ? info : info.substring(0, info.length() - 1)) + "]";
	}
}
