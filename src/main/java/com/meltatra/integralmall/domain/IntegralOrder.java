package com.meltatra.integralmall.domain;

import java.util.ArrayList;

/**
 * 积分订单（订单列表中的一条）
 * order_status: 0 已取消, 20 待发货, 30 待收货, 40 已完成
 */
public class IntegralOrder {
	public String id;
	public String order_id;
	public String store_name;
	public String order_status;
	public String order_flag;
	public String goods_count;
	public String total_price;
	public ArrayList<Good> goods;

	public String getId() {
		return id;
	}

	public String getStore_name() {
		return store_name;
	}

	public String getOrder_status() {
		return order_status;
	}

	public String getOrder_flag() {
		return order_flag;
	}

	public String getGoods_count() {
		return goods_count;
	}

	public String getTotal_price() {
		return total_price;
	}

	public ArrayList<Good> getGoods() {
		if (goods == null) {
			goods = new ArrayList<Good>();
		}
		return goods;
	}

	/**
	 * 订单中的商品
	 */
	public static class Good {
		public String goods_id;
		public String goods_name;
		public String goods_spec;
		public String goods_img;

		public String getGoods_name() {
			return goods_name;
		}

		public String getGoods_spec() {
			return goods_spec;
		}

		public String getGoods_img() {
			return goods_img;
		}
	}
}
