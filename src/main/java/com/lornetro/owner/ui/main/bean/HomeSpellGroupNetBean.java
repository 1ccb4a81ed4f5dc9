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

			public String getGbPrice() {
				return gbPrice;
			}

			public String getSalePrice() {
				return salePrice;
			}

			public String getNumber() {
				return number;
			}

			public String getGroupCount() {
				return groupCount;
			}

			public String getGroupState() {
				return groupState;
			}

			public String getImgUrl() {
				return imgUrl;
			}

			public String getGbId() {
				return gbId;
			}

			public String getGmId() {
				return gmId;
			}
		}
	}
}
