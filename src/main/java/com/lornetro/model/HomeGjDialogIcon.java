package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class HomeGjDialogIcon implements Serializable {
	public String code;
	public Data data;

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
		public List<HomeGjDialogIcon.Data.HomeServiceList> homeServiceList;

		public List<HomeGjDialogIcon.Data.HomeServiceList> getHomeServiceList() {
			return homeServiceList;
		}

		public void setHomeServiceList(List<HomeGjDialogIcon.Data.HomeServiceList> homeServiceList) {
			this.homeServiceList = homeServiceList;
		}

		public static class HomeServiceList implements Serializable {
			public String androidPort;
			public int iconId;
			public String icon;
			public String name;
			public String type;
			public String categoryId;
			public String card;
			public String url;
			public int iconNativeImage;
			public String iconNativeName;
			public int iconNativeId;
			public int repaireType;

			public HomeServiceList(int iconNativeId, int iconNativeImage, String iconNativeName) {
				this.iconNativeId = iconNativeId;
				this.iconNativeImage = iconNativeImage;
				this.iconNativeName = iconNativeName;
			}

			public HomeServiceList(int iconNativeId, int iconNativeImage, String iconNativeName, int repaireType) {
				this(iconNativeId, iconNativeImage, iconNativeName);
				this.repaireType = repaireType;
			}

			public String getAndroidPort() {
				return androidPort;
			}

			public void setAndroidPort(String androidPort) {
				this.androidPort = androidPort;
			}

			public int getIconId() {
				return iconId;
			}

			public void setIconId(int iconId) {
				this.iconId = iconId;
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

			public String getCard() {
				return card;
			}

			public void setCard(String card) {
				this.card = card;
			}

			public String getUrl() {
				return url;
			}

			public void setUrl(String url) {
				this.url = url;
			}

			public int getIconNativeImage() {
				return iconNativeImage;
			}

			public void setIconNativeImage(int iconNativeImage) {
				this.iconNativeImage = iconNativeImage;
			}

			public String getIconNativeName() {
				return iconNativeName;
			}

			public void setIconNativeName(String iconNativeName) {
				this.iconNativeName = iconNativeName;
			}

			public int getIconNativeId() {
				return iconNativeId;
			}

			public void setIconNativeId(int iconNativeId) {
				this.iconNativeId = iconNativeId;
			}

			public int getRepaireType() {
				return repaireType;
			}

			public void setRepaireType(int repaireType) {
				this.repaireType = repaireType;
			}
		}
	}
}
