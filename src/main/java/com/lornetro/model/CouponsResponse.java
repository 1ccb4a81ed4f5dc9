/*
 * Nests a status string and a Response holding a list of coupons; each coupon carries its display
 * fields as strings plus a list of seller entries.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class CouponsResponse implements Serializable {
	public String status;
	public Response response;

	public static class Response implements Serializable {
		public List<Coupon> couponList;

		public static class Coupon implements Serializable {
			public String couponType;
			public String title;
			public String dateDiscription;
			public String couponAmount;
			public String couponTypeName;
			public String state;
			public String couponNum;
			/**
			 * Typed as SellerListBean, which carries only sellerId; the sibling CouponSeller type
			 * with sellerName is not referenced by any field here.
			 */
			public List<SellerListBean> sellerList;
			public String couponId;
			public String isChoose;

			public static class CouponSeller implements Serializable {
				public String sellerName;
				public String sellerId;
			}

			public static class SellerListBean implements Serializable {
				public String sellerId;
			}
		}
	}
}
