/*
 * Three-level price calculation result: the top level carries status and errMsg, Response holds
 * order-wide sums, and each SellerGoodsAmounts entry holds one seller's totals, delivery template,
 * activity rule and its list of GoodsAmounts lines. Nearly every amount and count is a String, so
 * callers must parse before arithmetic; the few primitives are selection flags and counts.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class GetGoodsCalcPrice implements Serializable {
	public String status;
	public Response response;
	public String errMsg;

	public static class Response implements Serializable {
		public List<SellerGoodsAmounts> sellerGoodsAmounts;
		/**
		 * Order-wide totals are strings; compare them numerically only after parsing, since as
		 * text "10" sorts before "9".
		 */
		public String sumGoodsCnt;
		public String sumPaymentAmount;
		public String sumReduceAmount;
		public String sumCouponsAmount;
		public String sumOriCouponsAmount;

		public static class SellerGoodsAmounts implements Serializable {
			public String sellerId;
			public String paymentType;
			public String activityId;
			public String deliveryTypeName;
			public String remark;
			public List<GoodsAmounts> goodsAmounts;
			public String sellerCouponIds;
			public String totalGoodsCnt;
			public String originalAmount;
			public String totalDiscountAmount;
			public String oriCouponsAmount;
			public String couponsAmount;
			public String fraRuleDesc;
			public String reduceAmount;
			public String sendAmount;
			public String paymentAmount;
			/**
			 * Primitive booleans default to false when absent, so an unset flag reads as not shown
			 * or not selected.
			 */
			public boolean couponsViewIsShow;
			public String sellerName;
			public String sellerPhone;
			public boolean isSelectedSeller;
			public DeliveryTemplate deliveryTemplate;
			public String activityTitle;
			public boolean isSelectedSellerGoods;
			public SellerFraRule sellerFraRule;
			public String activityDesc;
			public String sellerGoodsIds;
			public String sellerCouponCodes;

			public static class DeliveryTemplate implements Serializable {
				public String deliveryName;
				public String deliveryAmount;
				public String freeCondition;
				public String freeDeliveryAmount;
				public String deliveryType;
			}

			public static class GoodsAmounts implements Serializable {
				public boolean isSelectedGood;
				public String goodsId;
				public String goodsSpec;
				public String memberType;
				/**
				 * goodsCnt and qrLimitBuyAmount are ints that default to 0, while storeRemainCnt
				 * is a boxed Integer that stays null when unset.
				 */
				public int goodsCnt;
				public String salePrice;
				public String marketPrice;
				public String specialOfferPrice;
				public String discountAmount;
				public String specialStatus;
				public String isFra;
				public String goodsName;
				public String goodsUrl;
				/**
				 * A list per goods line, so each item can carry its own delivery options, each
				 * with an id, name and money string.
				 */
				public List<DeliveryType> deliveryType;
				public String goodsDescription;
				public String moduleType;
				public String isPutGoods;
				public String model;
				public String couponType;
				public String remainCount;
				public Integer storeRemainCnt;
				public String goodsVritualType;
				public String qrLimitBuyGoods;
				public int qrLimitBuyAmount;
				public String goodsBrand;
				public String supportCoupons;
				public GoodsFraRule goodsFraRule;
				public String goodsLable;
				public String goodsType;
				public String specialOfferBeginTime;
				public String specialOfferEndTime;
				public String number;

				public static class DeliveryType implements Serializable {
					public String sendTypeId;
					public String sendTypeName;
					public String sendTypeMoney;
				}

				public static class GoodsFraRule implements Serializable {
					/**
					 * Same hasTimes and confineTimes pair as SellerFraRule, without the activity
					 * fields.
					 */
					public String hasTimes;
					public String confineTimes;
				}
			}

			public static class SellerFraRule implements Serializable {
				public String hasTimes;
				public String confineTimes;
				public String activityRule;
				public String title;
				public String activityId;
				public String activityDesc;
			}
		}
	}
}
