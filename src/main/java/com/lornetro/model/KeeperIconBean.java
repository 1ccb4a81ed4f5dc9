package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class KeeperIconBean implements Serializable {
	private List<String> iconColumnList;

	public List<String> getIconColumnList() {
		return iconColumnList;
	}

	public void setIconColumnList(List<String> iconColumnList) {
		this.iconColumnList = iconColumnList;
	}

	public static class IconColumnListBean implements Serializable {
		public String code;
		public String funUri;
		public int iconType;
		public String imgPath;
		public String name;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getFunUri() {
			return funUri;
		}

		public void setFunUri(String funUri) {
			this.funUri = funUri;
		}

		public int getIconType() {
			return iconType;
		}

		public void setIconType(int iconType) {
			this.iconType = iconType;
		}

		public String getImgPath() {
			return imgPath;
		}

		public void setImgPath(String imgPath) {
			this.imgPath = imgPath;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
