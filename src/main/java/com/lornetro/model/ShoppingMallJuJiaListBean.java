package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class ShoppingMallJuJiaListBean implements Serializable {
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
		private List<ShoppingMallJuJiaListBean.Data.ServiceList> serviceList;

		public List<ShoppingMallJuJiaListBean.Data.ServiceList> getServiceList() {
			return serviceList;
		}

		public void setServiceList(List<ShoppingMallJuJiaListBean.Data.ServiceList> serviceList) {
			this.serviceList = serviceList;
		}

		public static class ServiceList implements Serializable {
			private List<ShoppingMallJuJiaListBean.Data.ServiceList.ChildList> childList;
			private String name;

			public List<ShoppingMallJuJiaListBean.Data.ServiceList.ChildList> getChildList() {
				return childList;
			}

			public void setChildList(List<ShoppingMallJuJiaListBean.Data.ServiceList.ChildList> childList) {
				this.childList = childList;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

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

				public void setUrl(String url) {
					this.url = url;
				}

				public String getAndroidPort() {
					return androidPort;
				}

				public void setAndroidPort(String androidPort) {
					this.androidPort = androidPort;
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

				public String getType() {
					return type;
				}

				public void setType(String type) {
					this.type = type;
				}

				public String getCategoryId() {
					return categoryId;
				}

				public void setCategoryId(String categoryId) {
					this.categoryId = categoryId;
				}
			}
		}
	}
}
