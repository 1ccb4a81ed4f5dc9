/*
 * Mirrors a SKU list response: a code string and a flat list of entries, each with a name, an id
 * and a path. Fields have getters only.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class BackHomeSkuBean implements Serializable {
	private String code;
	private List<Data> data;

	public String getCode() {
		return code;
	}

	public List<Data> getData() {
		return data;
	}

	public static class Data implements Serializable {
		private String name;
		private String id;
		private String path;

		public String getName() {
			return name;
		}

		public String getId() {
			return id;
		}

		public String getPath() {
			return path;
		}
	}
}
