package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class HomeServiceBean implements Serializable {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean implements Serializable {
		private List<HomeServiceBean.DataBean.ServiceListBean> serviceList;

		public List<HomeServiceBean.DataBean.ServiceListBean> getServiceList() {
			return serviceList;
		}

		public void setServiceList(List<HomeServiceBean.DataBean.ServiceListBean> serviceList) {
			this.serviceList = serviceList;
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

			public void setAndroidPort(String androidPort) {
				this.androidPort = androidPort;
			}

			public String getUrl() {
				return url;
			}

			public void setUrl(String url) {
				this.url = url;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getPath3x() {
				return path3x;
			}

			public void setPath3x(String path3x) {
				this.path3x = path3x;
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

			public String getProductId() {
				return productId;
			}

			public void setProductId(String productId) {
				this.productId = productId;
			}
		}
	}
}
