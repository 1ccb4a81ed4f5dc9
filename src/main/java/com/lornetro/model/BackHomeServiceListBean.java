/*
 * Mirrors a service-menu response as a two-level tree. Each named group in svrviceList holds a
 * childList of entries with a link, icon id, icon and name. The lists can be null when absent, so
 * check them before iterating.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class BackHomeServiceListBean implements Serializable {
	private String code;
	private Data data;

	public String getCode() {
		return code;
	}

	public Data getData() {
		return data;
	}

	public static class Data implements Serializable {
		private List<SvrviceList> svrviceList;

		public List<SvrviceList> getSvrviceList() {
			return svrviceList;
		}

		public static class SvrviceList implements Serializable {
			private String name;
			private List<ChildList> childList;

			public String getName() {
				return name;
			}

			public List<ChildList> getChildList() {
				return childList;
			}

			/**
			 * A leaf entry: iconId and icon are separate Strings, and only getters expose them.
			 */
			public static class ChildList implements Serializable {
				private String url;
				private String iconId;
				private String name;
				private String icon;

				public String getUrl() {
					return url;
				}

				public String getIconId() {
					return iconId;
				}

				public String getName() {
					return name;
				}

				public String getIcon() {
					return icon;
				}
			}
		}
	}
}
