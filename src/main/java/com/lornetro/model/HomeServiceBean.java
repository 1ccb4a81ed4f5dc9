/*
 * Read-only model that nests a data object holding a list of service entries, each a set of
 * strings for naming, linking and identifying a service. Fields have no setters, so they are
 * filled only by reflection or deserialization and are null otherwise.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class HomeServiceBean implements Serializable {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean implements Serializable {
		/**
		 * Null until filled, so callers must check it before iterating.
		 */
		private List<ServiceListBean> serviceList;

		public List<ServiceListBean> getServiceList() {
			return serviceList;
		}

		public static class ServiceListBean implements Serializable {
			private String androidPort;
			private String url;
			private String name;
			private String path3x;
			private String type;
			private String categoryId;
			private String productId;

			public String getAndroidPort() {
				return androidPort;
			}

			public String getUrl() {
				return url;
			}

			public String getName() {
				return name;
			}

			public String getPath3x() {
				return path3x;
			}

			public String getType() {
				return type;
			}

			public String getCategoryId() {
				return categoryId;
			}

			public String getProductId() {
				return productId;
			}
		}
	}
}
