/*
 * Read-only tree for a mall service list: Data holds named groups, and each group holds child
 * entries that carry only a url, an icon and a name.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class ShoppingMallServiceListBean implements Serializable {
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
		 * Getter returns the field directly, so an unfilled list comes back null rather than
		 * empty.
		 */
		private List<ServiceList> serviceList;

		public List<ServiceList> getServiceList() {
			return serviceList;
		}

		public static class ServiceList implements Serializable {
			private String name;
			private List<ChildList> childList;

			public String getName() {
				return name;
			}

			public List<ChildList> getChildList() {
				return childList;
			}

			/**
			 * Slimmer child entry than the other mall list model, with no type, category or port
			 * fields.
			 */
			public static class ChildList implements Serializable {
				private String url;
				private String icon;
				private String name;

				public String getUrl() {
					return url;
				}

				public String getIcon() {
					return icon;
				}

				public String getName() {
					return name;
				}
			}
		}
	}
}
