/*
 * Read-only model of a response that pairs a status string with a response object. That object's
 * items list holds image, module, category and slide strings for each entry. No class here has a
 * setter or constructor, so fields are set only through reflection or Java deserialization and
 * otherwise stay null.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class HomeLoveCardBean implements Serializable {
	private String status;
	private ResponseBean response;

	public String getStatus() {
		return status;
	}

	public ResponseBean getResponse() {
		return response;
	}

	public static class ResponseBean implements Serializable {
		/**
		 * Returned as stored, so a null or empty list must be checked before iterating.
		 */
		private List<ItemsBean> items;

		public List<ItemsBean> getItems() {
			return items;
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

			public String getModuleType() {
				return moduleType;
			}

			public String getSkuCategoryIds() {
				return skuCategoryIds;
			}

			public String getSkuCategoryId() {
				return skuCategoryId;
			}

			public String getSlideName() {
				return slideName;
			}
		}
	}
}
