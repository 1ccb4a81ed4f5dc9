/*
 * Mirrors a carousel response: a code string and a Data wrapper with a list of slides. Each slide
 * has an image path, a link and a name. All nested fields are read-only.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class BackHomeCarouselBean implements Serializable {
	private String code;
	private Data data;

	/**
	 * The code is a String, so compare it with equals, not ==.
	 */
	public String getCode() {
		return code;
	}

	public Data getData() {
		return data;
	}

	public static class Data implements Serializable {
		private List<SlideInfo> slideInfo;

		public List<SlideInfo> getSlideInfo() {
			return slideInfo;
		}

		public static class SlideInfo implements Serializable {
			private String path;
			private String url;
			private String name;

			public String getPath() {
				return path;
			}

			public String getUrl() {
				return url;
			}

			public String getName() {
				return name;
			}
		}
	}
}
