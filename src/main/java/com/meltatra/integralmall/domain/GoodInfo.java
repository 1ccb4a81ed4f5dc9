/*
 * Holds product details as strings and a photo list. Its specs are grouped by GoodType, and each
 * GoodType lists selectable Model id and value pairs.
 */
package com.meltatra.integralmall.domain;

import java.util.ArrayList;

public class GoodInfo {
	public String goods_name;
	public String goods_price;
	public String store_price;
	public String goods_brand;
	public String goods_url;
	public String goods_inventory;
	public ArrayList<String> goods_photos;

	public ArrayList<GoodType> goods_specs;

	public static class GoodType {
		public String id;
		public ArrayList<Model> gsps;
		public String name;

		public static class Model {
			public String id;
			public String value;
		}

	}
}
