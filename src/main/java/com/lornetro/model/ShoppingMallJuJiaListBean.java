/*
 * Read-only tree for a mall service menu with three levels: Data holds a list of named groups, and
 * each group holds child entries with a url, androidPort, icon, name, type and categoryId, all as
 * strings.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class ShoppingMallJuJiaListBean implements Serializable {
	private String code;
	private Data data;

	public String getCode() {
		return code;
	}

	public Data getData() {
		return data;
	}

	public static class Data implements Serializable {
		/**
		 * Returned as stored with no empty-list default, so this is null when the field was never
		 * filled.
		 */
		private List<ServiceList> serviceList;

		public List<ServiceList> getServiceList() {
			return serviceList;
		}

		public static class ServiceList implements Serializable {
			/**
			 * Same null rule as the group list: a group without entries gives null here, not an
			 * empty list.
			 */
			private List<ChildList> childList;
			private String name;

			public List<ChildList> getChildList() {
				return childList;
			}

			public String getName() {
				return name;
			}

			/**
			 * One tappable entry in a group; type and categoryId are plain strings, so any
			 * comparison with them is a string comparison.
			 */
			public static class ChildList implements Serializable {
				private String url;
				private String androidPort;
				private String icon;
				private String name;
				private String type;
				private String categoryId;

				public String getUrl() {
					return url;
				}

				public String getAndroidPort() {
					return androidPort;
				}

				public String getIcon() {
					return icon;
				}

				public String getName() {
					return name;
				}

				public String getType() {
					return type;
				}

				public String getCategoryId() {
					return categoryId;
				}
			}
		}
	}
}
