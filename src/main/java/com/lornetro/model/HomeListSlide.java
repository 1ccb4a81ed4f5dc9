/*
 * Status plus a list of slide items, each with a target URL, two image URLs, a name and category
 * id fields, all public strings.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class HomeListSlide implements Serializable {
	public String status;
	public Response response;

	public static class Response implements Serializable {
		public List<Items> items;

		public static class Items implements Serializable {
			public String targetUrl;
			public String imgUrl;
			public String slideName;
			public String skuCategoryId;
			public String skuCategoryIds;
			public String imgUrl2;
		}
	}
}
