/*
 * Pairs a store's id and name with goods identified only by id.
 */
package com.talvifen.model;

import java.util.List;

/**
 * 店铺及其商品
 */

public class Stores {
	public String storeId;
	public String storeName;
	public List<GoodsEntity> goodsList;

	public static class GoodsEntity {
		public String id;
	}
}
