package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class BackHomeCarouselBean implements Serializable {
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
		private List<SlideInfo> slideInfo;

		public List<SlideInfo> getSlideInfo() {
			return slideInfo;
		}

		public void setSlideInfo(List<SlideInfo> slideInfo) {
			this.slideInfo = slideInfo;
		}

		public static class SlideInfo implements Serializable {
			private String path;
			private String url;
			private String name;

			public String getPath() {
				return path;
			}

			public void setPath(String path) {
				this.path = path;
			}

			public String getUrl() {
				return url;
			}

			public void setUrl(String url) {
				this.url = url;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}
		}
	}
}
