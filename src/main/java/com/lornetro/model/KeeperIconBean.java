/*
 * Holds a list of icon column entries whose element type, HomePageIconConfig.IconColumnListEntity,
 * is declared elsewhere, alongside a nested IconColumnListBean with public fields and setters.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class KeeperIconBean implements Serializable {
	private List<HomePageIconConfig.IconColumnListEntity> iconColumnList;

	public List<HomePageIconConfig.IconColumnListEntity> getIconColumnList() {
		return iconColumnList;
	}

	/**
	 * The fields are public, so they can be read directly, and there are setters for every field
	 * except name.
	 */
	public static class IconColumnListBean implements Serializable {
		public String code;
		public String funUri;
		public int iconType;
		public String imgPath;
		public String name;

		public void setCode(String code) {
			this.code = code;
		}

		public void setFunUri(String funUri) {
			this.funUri = funUri;
		}

		public void setIconType(int iconType) {
			this.iconType = iconType;
		}

		public void setImgPath(String imgPath) {
			this.imgPath = imgPath;
		}
	}
}
