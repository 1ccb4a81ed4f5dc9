/*
 * Recommendation block with a title, image URL and goods list; its nested Goods shares a simple
 * name with com.lornetro.model.Goods but is a separate type holding only public strings, prices
 * included.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeGoodsRecommend implements Serializable {
	public String status;
	public Response response;

	public static class Response implements Serializable {
		public ArrayList<Goods> goods;
		public String imageUrl;
		public String title;

		public static class Goods implements Serializable {
			public String goodsUrl;
			public String memberType;
			public String goodsName;
			public String marketPrice;
			public String salePrice;
			public String count;
			public String moduleType;
			public String limitStartTime;
			public String limitEndTime;
			public String goodsId;
		}
	}
}
