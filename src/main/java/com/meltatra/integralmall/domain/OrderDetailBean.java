/*
 * Holds a status code and a nested dataobj for one order: ids, status, totals, store name,
 * shipping contact, and its goods as GoodsCar.Goods items. Everything except the goods list is a
 * string.
 */
package com.meltatra.integralmall.domain;

import java.util.ArrayList;

public class OrderDetailBean {
	public int code;

	public static class dataobj {
		public String id;
		public String order_id;
		public ArrayList<GoodsCar.Goods> gcs;
		public String order_status;
		public String total_price;
		public String total_count;
		public String store_name;
		public String ship_address;
		public String ship_phone;
		public String ship_name;
	}

}
