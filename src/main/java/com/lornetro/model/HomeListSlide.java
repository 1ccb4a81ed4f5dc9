package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class HomeListSlide implements Serializable {
	public String status;
	public Response response;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Response getResponse() {
		return response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

	public static class Response implements Serializable {
		public List<Items> items;

		public List<Items> getItems() {
			return items;
		}

		public void setItems(List<Items> items) {
			this.items = items;
		}

		public static class Items implements Serializable {
			public String targetUrl;
			public String imgUrl;
			public String slideName;
			public String skuCategoryId;
			public String skuCategoryIds;
			public String imgUrl2;

			public String getTargetUrl() {
				return targetUrl;
			}

			public void setTargetUrl(String targetUrl) {
				this.targetUrl = targetUrl;
			}

			public String getImgUrl() {
				return imgUrl;
			}

			public void setImgUrl(String imgUrl) {
				this.imgUrl = imgUrl;
			}

			public String getSlideName() {
				return slideName;
			}

			public void setSlideName(String slideName) {
				this.slideName = slideName;
			}

			public String getSkuCategoryId() {
				return skuCategoryId;
			}

			public void setSkuCategoryId(String skuCategoryId) {
				this.skuCategoryId = skuCategoryId;
			}

			public String getSkuCategoryIds() {
				return skuCategoryIds;
			}

			public void setSkuCategoryIds(String skuCategoryIds) {
				this.skuCategoryIds = skuCategoryIds;
			}

			public String getImgUrl2() {
				return imgUrl2;
			}

			public void setImgUrl2(String imgUrl2) {
				this.imgUrl2 = imgUrl2;
			}
		}
	}
}
