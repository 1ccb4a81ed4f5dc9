package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class BackHomeServiceListBean implements Serializable {
	private String code;
	private Data data;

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
		private List<SvrviceList> svrviceList;

		public List<SvrviceList> getSvrviceList() {
			return svrviceList;
		}

		public void setSvrviceList(List<SvrviceList> svrviceList) {
			this.svrviceList = svrviceList;
		}

		public static class SvrviceList implements Serializable {
			private String name;
			private List<ChildList> childList;

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public List<ChildList> getChildList() {
				return childList;
			}

			public void setChildList(List<ChildList> childList) {
				this.childList = childList;
			}

			public static class ChildList implements Serializable {
				private String url;
				private String iconId;
				private String name;
				private String icon;

				public String getUrl() {
					return url;
				}

				public void setUrl(String url) {
					this.url = url;
				}

				public String getIconId() {
					return iconId;
				}

				public void setIconId(String iconId) {
					this.iconId = iconId;
				}

				public String getName() {
					return name;
				}

				public void setName(String name) {
					this.name = name;
				}

				public String getIcon() {
					return icon;
				}

				public void setIcon(String icon) {
					this.icon = icon;
				}
			}
		}
	}
}
