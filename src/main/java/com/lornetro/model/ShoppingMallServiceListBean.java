package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class ShoppingMallServiceListBean implements Serializable {
	private String code;
	private Data data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data implements Serializable {
		private List<ServiceList> serviceList;

		public List<ServiceList> getServiceList() {
			return serviceList;
		}

		public void setServiceList(List<ServiceList> serviceList) {
			this.serviceList = serviceList;
		}

		public static class ServiceList implements Serializable {
			private String name;
			private List<ChildList> childList;

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public List<ChildList> getChildList() {
				return childList;
			}

			public void setChildList(List<ChildList> childList) {
				this.childList = childList;
			}

			public static class ChildList implements Serializable {
				private String url;
				private String icon;
				private String name;

				public String getUrl() {
					return url;
				}

				public void setUrl(String url) {
					this.url = url;
				}

				public String getIcon() {
					return icon;
				}

				public void setIcon(String icon) {
					this.icon = icon;
				}

				public String getName() {
					return name;
				}

				public void setName(String name) {
					this.name = name;
				}
			}
		}
	}
}
