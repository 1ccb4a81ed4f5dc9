package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class HomeLoveCardBean implements Serializable {
	private String status;
	private ResponseBean response;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ResponseBean getResponse() {
		return response;
	}

	public void setResponse(ResponseBean response) {
		this.response = response;
	}

	public static class ResponseBean implements Serializable {
		private List<HomeLoveCardBean.ResponseBean.ItemsBean> items;

		public List<HomeLoveCardBean.ResponseBean.ItemsBean> getItems() {
			return items;
		}

		public void setItems(List<HomeLoveCardBean.ResponseBean.ItemsBean> items) {
			this.items = items;
		}

		public static class ItemsBean implements Serializable {
			private String imgUrl3X;
			private String moduleType;
			private String skuCategoryIds;
			private String skuCategoryId;
			private String slideName;

			public String getImgUrl3X() {
				return imgUrl3X;
			}

			public void setImgUrl3X(String imgUrl3X) {
				this.imgUrl3X = imgUrl3X;
			}

			public String getModuleType() {
				return moduleType;
			}

			public void setModuleType(String moduleType) {
				this.moduleType = moduleType;
			}

			public String getSkuCategoryIds() {
				return skuCategoryIds;
			}

			public void setSkuCategoryIds(String skuCategoryIds) {
				this.skuCategoryIds = skuCategoryIds;
			}

			public String getSkuCategoryId() {
				return skuCategoryId;
			}

			public void setSkuCategoryId(String skuCategoryId) {
				this.skuCategoryId = skuCategoryId;
			}

			public String getSlideName() {
				return slideName;
			}

			public void setSlideName(String slideName) {
				this.slideName = slideName;
			}
		}
	}
}
