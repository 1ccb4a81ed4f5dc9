/*
 * Holds category filters in two parallel shapes, a status with a response list and an int code
 * with a data list, both of TypeFilter.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsTypeFilter implements Serializable {
	public String status;
	public ArrayList<TypeFilter> response;
	public int code;
	public ArrayList<TypeFilter> data;

	public static class TypeFilter implements Serializable {
		public String gcId;
		public String gcName;
		public String goodsUrl;
		public String className;
		public String goodsClassId;
		public String iconPath;
		public String posterPath;

		public TypeFilter() {
		}

		/**
		 * Sets only gcId and gcName; every other field stays null.
		 */
		public TypeFilter(String gcId, String gcName) {
			this.gcId = gcId;
			this.gcName = gcName;
		}
	}
}
