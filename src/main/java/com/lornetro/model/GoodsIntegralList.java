/*
 * Wraps an int code and a Dataobj of goods entries whose snake_case field names and string prices
 * are kept exactly as written.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsIntegralList implements Serializable {
	public int code;
	public Dataobj dataobj;

	public static class Dataobj implements Serializable {
		public ArrayList<GoodsList> goodsList;

		public static class GoodsList implements Serializable {
			public String goods_img;
			public String goods_name;
			public String store_price;
			public String goods_price;
			public String goods_id;
		}
	}
}
