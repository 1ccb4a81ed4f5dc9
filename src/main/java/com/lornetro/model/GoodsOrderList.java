/*
 * Order list result: status and errMsg at the top, then a list of orders, each with seller,
 * payment and status strings and a list of goods lines.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class GoodsOrderList implements Serializable {
	public String status;
	public Response response;
	public String errMsg;

	public static class Response implements Serializable {
		public List<OrderList> orderList;

		public static class OrderList implements Serializable {
			public String orderNum;
			public String orderId;
			public List<GoodsAmounts> goodsAmounts;
			public String sellerId;
			public String paymentAmount;
			public String totalGoodsCnt;
			public String payStatus;
			public String orderStatusDesc;
			public String sellerName;
			/**
			 * Primitive boolean, so an order without this value reads as false.
			 */
			public boolean isFace;
			public String orderOperateOptions;

			public static class GoodsAmounts implements Serializable {
				public String moduleType;
				public String goodsId;
				public String goodsSpec;
				public String goodsName;
				public String memberType;
				public String goodsUrl;
			}
		}
	}
}
