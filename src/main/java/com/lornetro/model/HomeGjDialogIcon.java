/*
 * Icon entry list under a code and Data wrapper, where each HomeServiceList carries both fetched
 * fields and native icon fields.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class HomeGjDialogIcon implements Serializable {
	public String code;
	public Data data;

	public static class Data implements Serializable {
		public List<HomeServiceList> homeServiceList;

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

			/**
			 * Only these two constructors exist, so there is no no-arg constructor; this one fills
			 * the native icon fields and leaves the rest null or 0.
			 */
			public HomeServiceList(int iconNativeId, int iconNativeImage, String iconNativeName) {
				this.iconNativeId = iconNativeId;
				this.iconNativeImage = iconNativeImage;
				this.iconNativeName = iconNativeName;
			}

			public HomeServiceList(int iconNativeId, int iconNativeImage, String iconNativeName, int repaireType) {
				// Delegates to the three-argument constructor, then adds repaireType, which
				// otherwise stays 0.
				this(iconNativeId, iconNativeImage, iconNativeName);
				this.repaireType = repaireType;
			}
		}
	}
}
