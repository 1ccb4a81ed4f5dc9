package com.lornetro.owner.ui.main.bean;

import java.io.Serializable;

public class HomeSpellGroupNetBean implements Serializable {
	public static class ResponseBean implements Serializable {
		public static class ListBean implements Serializable {
			private String gmName;
			private String gbPrice;
			private String salePrice;
			private String number;
			private String groupCount;
			private String groupState;
			private String imgUrl;
			private String gbId;
			private String gmId;

			public String getGmName() {
				return gmName;
			}

			public void setGmName(String gmName) {
				this.gmName = gmName;
			}

			public String getGbPrice() {
				return gbPrice;
			}

			public void setGbPrice(String gbPrice) {
				this.gbPrice = gbPrice;
			}

			public String getSalePrice() {
				return salePrice;
			}

			public void setSalePrice(String salePrice) {
				this.salePrice = salePrice;
			}

			public String getNumber() {
				return number;
			}

			public void setNumber(String number) {
				this.number = number;
			}

			public String getGroupCount() {
				return groupCount;
			}

			public void setGroupCount(String groupCount) {
				this.groupCount = groupCount;
			}

			public String getGroupState() {
				return groupState;
			}

			public void setGroupState(String groupState) {
				this.groupState = groupState;
			}

			public String getImgUrl() {
				return imgUrl;
			}

			public void setImgUrl(String imgUrl) {
				this.imgUrl = imgUrl;
			}

			public String getGbId() {
				return gbId;
			}

			public void setGbId(String gbId) {
				this.gbId = gbId;
			}

			public String getGmId() {
				return gmId;
			}

			public void setGmId(String gmId) {
				this.gmId = gmId;
			}
		}
	}
}
