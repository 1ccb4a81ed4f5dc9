package com.lornetro.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsIntegralList implements Serializable {
	public int code;
	public Dataobj dataobj;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public Dataobj getDataobj() {
		return dataobj;
	}

	public void setDataobj(Dataobj dataobj) {
		this.dataobj = dataobj;
	}

	public static class Dataobj implements Serializable {
		public ArrayList<GoodsList> goodsList;

		public ArrayList<GoodsList> getGoodsList() {
			return goodsList;
		}

		public void setGoodsList(ArrayList<GoodsList> goodsList) {
			this.goodsList = goodsList;
		}

		public static class GoodsList implements Serializable {
			public String goods_img;
			public String goods_name;
			public String store_price;
			public String goods_price;
			public String goods_id;

			public String getGoods_img() {
				return goods_img;
			}

			public void setGoods_img(String goods_img) {
				this.goods_img = goods_img;
			}

			public String getGoods_name() {
				return goods_name;
			}

			public void setGoods_name(String goods_name) {
				this.goods_name = goods_name;
			}

			public String getStore_price() {
				return store_price;
			}

			public void setStore_price(String store_price) {
				this.store_price = store_price;
			}

			public String getGoods_price() {
				return goods_price;
			}

			public void setGoods_price(String goods_price) {
				this.goods_price = goods_price;
			}

			public String getGoods_id() {
				return goods_id;
			}

			public void setGoods_id(String goods_id) {
				this.goods_id = goods_id;
			}
		}
	}
}
