package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class GetGoodsCalcPrice implements Serializable {
	public String status;
	public Response response;
	public String errMsg;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Response getResponse() {
		return response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public static class Response implements Serializable {
		public List<SellerGoodsAmounts> sellerGoodsAmounts;
		public String sumGoodsCnt;
		public String sumPaymentAmount;
		public String sumReduceAmount;
		public String sumCouponsAmount;
		public String sumOriCouponsAmount;

		public List<SellerGoodsAmounts> getSellerGoodsAmounts() {
			return sellerGoodsAmounts;
		}

		public void setSellerGoodsAmounts(List<SellerGoodsAmounts> sellerGoodsAmounts) {
			this.sellerGoodsAmounts = sellerGoodsAmounts;
		}

		public String getSumGoodsCnt() {
			return sumGoodsCnt;
		}

		public void setSumGoodsCnt(String sumGoodsCnt) {
			this.sumGoodsCnt = sumGoodsCnt;
		}

		public String getSumPaymentAmount() {
			return sumPaymentAmount;
		}

		public void setSumPaymentAmount(String sumPaymentAmount) {
			this.sumPaymentAmount = sumPaymentAmount;
		}

		public String getSumReduceAmount() {
			return sumReduceAmount;
		}

		public void setSumReduceAmount(String sumReduceAmount) {
			this.sumReduceAmount = sumReduceAmount;
		}

		public String getSumCouponsAmount() {
			return sumCouponsAmount;
		}

		public void setSumCouponsAmount(String sumCouponsAmount) {
			this.sumCouponsAmount = sumCouponsAmount;
		}

		public String getSumOriCouponsAmount() {
			return sumOriCouponsAmount;
		}

		public void setSumOriCouponsAmount(String sumOriCouponsAmount) {
			this.sumOriCouponsAmount = sumOriCouponsAmount;
		}

		public static class SellerGoodsAmounts implements Serializable {
			public String sellerId;
			public String paymentType;
			public String activityId;
			public String deliveryTypeName;
			public String remark;
			public List<GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts> goodsAmounts;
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
			public boolean couponsViewIsShow;
			public String sellerName;
			public String sellerPhone;
			public boolean isSelectedSeller;
			public DeliveryTemplate deliveryTemplate;
			public String activityTitle;
			public boolean isSelectedSellerGoods;
			public GetGoodsCalcPrice.Response.SellerGoodsAmounts.SellerFraRule sellerFraRule;
			public String activityDesc;
			public String sellerGoodsIds;
			public String sellerCouponCodes;

			public String getSellerId() {
				return sellerId;
			}

			public void setSellerId(String sellerId) {
				this.sellerId = sellerId;
			}

			public String getPaymentType() {
				return paymentType;
			}

			public void setPaymentType(String paymentType) {
				this.paymentType = paymentType;
			}

			public String getActivityId() {
				return activityId;
			}

			public void setActivityId(String activityId) {
				this.activityId = activityId;
			}

			public String getDeliveryTypeName() {
				return deliveryTypeName;
			}

			public void setDeliveryTypeName(String deliveryTypeName) {
				this.deliveryTypeName = deliveryTypeName;
			}

			public String getRemark() {
				return remark;
			}

			public void setRemark(String remark) {
				this.remark = remark;
			}

			public List<GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts> getGoodsAmounts() {
				return goodsAmounts;
			}

			public void setGoodsAmounts(List<GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts> goodsAmounts) {
				this.goodsAmounts = goodsAmounts;
			}

			public String getSellerCouponIds() {
				return sellerCouponIds;
			}

			public void setSellerCouponIds(String sellerCouponIds) {
				this.sellerCouponIds = sellerCouponIds;
			}

			public String getTotalGoodsCnt() {
				return totalGoodsCnt;
			}

			public void setTotalGoodsCnt(String totalGoodsCnt) {
				this.totalGoodsCnt = totalGoodsCnt;
			}

			public String getOriginalAmount() {
				return originalAmount;
			}

			public void setOriginalAmount(String originalAmount) {
				this.originalAmount = originalAmount;
			}

			public String getTotalDiscountAmount() {
				return totalDiscountAmount;
			}

			public void setTotalDiscountAmount(String totalDiscountAmount) {
				this.totalDiscountAmount = totalDiscountAmount;
			}

			public String getOriCouponsAmount() {
				return oriCouponsAmount;
			}

			public void setOriCouponsAmount(String oriCouponsAmount) {
				this.oriCouponsAmount = oriCouponsAmount;
			}

			public String getCouponsAmount() {
				return couponsAmount;
			}

			public void setCouponsAmount(String couponsAmount) {
				this.couponsAmount = couponsAmount;
			}

			public String getFraRuleDesc() {
				return fraRuleDesc;
			}

			public void setFraRuleDesc(String fraRuleDesc) {
				this.fraRuleDesc = fraRuleDesc;
			}

			public String getReduceAmount() {
				return reduceAmount;
			}

			public void setReduceAmount(String reduceAmount) {
				this.reduceAmount = reduceAmount;
			}

			public String getSendAmount() {
				return sendAmount;
			}

			public void setSendAmount(String sendAmount) {
				this.sendAmount = sendAmount;
			}

			public String getPaymentAmount() {
				return paymentAmount;
			}

			public void setPaymentAmount(String paymentAmount) {
				this.paymentAmount = paymentAmount;
			}

			public boolean getCouponsViewIsShow() {
				return couponsViewIsShow;
			}

			public void setCouponsViewIsShow(boolean couponsViewIsShow) {
				this.couponsViewIsShow = couponsViewIsShow;
			}

			public String getSellerName() {
				return sellerName;
			}

			public void setSellerName(String sellerName) {
				this.sellerName = sellerName;
			}

			public String getSellerPhone() {
				return sellerPhone;
			}

			public void setSellerPhone(String sellerPhone) {
				this.sellerPhone = sellerPhone;
			}

			public boolean getIsSelectedSeller() {
				return isSelectedSeller;
			}

			public void setIsSelectedSeller(boolean isSelectedSeller) {
				this.isSelectedSeller = isSelectedSeller;
			}

			public DeliveryTemplate getDeliveryTemplate() {
				return deliveryTemplate;
			}

			public void setDeliveryTemplate(DeliveryTemplate deliveryTemplate) {
				this.deliveryTemplate = deliveryTemplate;
			}

			public String getActivityTitle() {
				return activityTitle;
			}

			public void setActivityTitle(String activityTitle) {
				this.activityTitle = activityTitle;
			}

			public boolean getIsSelectedSellerGoods() {
				return isSelectedSellerGoods;
			}

			public void setIsSelectedSellerGoods(boolean isSelectedSellerGoods) {
				this.isSelectedSellerGoods = isSelectedSellerGoods;
			}

			public GetGoodsCalcPrice.Response.SellerGoodsAmounts.SellerFraRule getSellerFraRule() {
				return sellerFraRule;
			}

			public void setSellerFraRule(GetGoodsCalcPrice.Response.SellerGoodsAmounts.SellerFraRule sellerFraRule) {
				this.sellerFraRule = sellerFraRule;
			}

			public String getActivityDesc() {
				return activityDesc;
			}

			public void setActivityDesc(String activityDesc) {
				this.activityDesc = activityDesc;
			}

			public String getSellerGoodsIds() {
				return sellerGoodsIds;
			}

			public void setSellerGoodsIds(String sellerGoodsIds) {
				this.sellerGoodsIds = sellerGoodsIds;
			}

			public String getSellerCouponCodes() {
				return sellerCouponCodes;
			}

			public void setSellerCouponCodes(String sellerCouponCodes) {
				this.sellerCouponCodes = sellerCouponCodes;
			}

			public static class DeliveryTemplate implements Serializable {
				public String deliveryName;
				public String deliveryAmount;
				public String freeCondition;
				public String freeDeliveryAmount;
				public String deliveryType;

				public String getDeliveryName() {
					return deliveryName;
				}

				public void setDeliveryName(String deliveryName) {
					this.deliveryName = deliveryName;
				}

				public String getDeliveryAmount() {
					return deliveryAmount;
				}

				public void setDeliveryAmount(String deliveryAmount) {
					this.deliveryAmount = deliveryAmount;
				}

				public String getFreeCondition() {
					return freeCondition;
				}

				public void setFreeCondition(String freeCondition) {
					this.freeCondition = freeCondition;
				}

				public String getFreeDeliveryAmount() {
					return freeDeliveryAmount;
				}

				public void setFreeDeliveryAmount(String freeDeliveryAmount) {
					this.freeDeliveryAmount = freeDeliveryAmount;
				}

				public String getDeliveryType() {
					return deliveryType;
				}

				public void setDeliveryType(String deliveryType) {
					this.deliveryType = deliveryType;
				}
			}

			public static class GoodsAmounts implements Serializable {
				public boolean isSelectedGood;
				public String goodsId;
				public String goodsSpec;
				public String memberType;
				public int goodsCnt;
				public String salePrice;
				public String marketPrice;
				public String specialOfferPrice;
				public String discountAmount;
				public String specialStatus;
				public String isFra;
				public String goodsName;
				public String goodsUrl;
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

				public boolean getIsSelectedGood() {
					return isSelectedGood;
				}

				public void setIsSelectedGood(boolean isSelectedGood) {
					this.isSelectedGood = isSelectedGood;
				}

				public String getGoodsId() {
					return goodsId;
				}

				public void setGoodsId(String goodsId) {
					this.goodsId = goodsId;
				}

				public String getGoodsSpec() {
					return goodsSpec;
				}

				public void setGoodsSpec(String goodsSpec) {
					this.goodsSpec = goodsSpec;
				}

				public String getMemberType() {
					return memberType;
				}

				public void setMemberType(String memberType) {
					this.memberType = memberType;
				}

				public int getGoodsCnt() {
					return goodsCnt;
				}

				public void setGoodsCnt(int goodsCnt) {
					this.goodsCnt = goodsCnt;
				}

				public String getSalePrice() {
					return salePrice;
				}

				public void setSalePrice(String salePrice) {
					this.salePrice = salePrice;
				}

				public String getMarketPrice() {
					return marketPrice;
				}

				public void setMarketPrice(String marketPrice) {
					this.marketPrice = marketPrice;
				}

				public String getSpecialOfferPrice() {
					return specialOfferPrice;
				}

				public void setSpecialOfferPrice(String specialOfferPrice) {
					this.specialOfferPrice = specialOfferPrice;
				}

				public String getDiscountAmount() {
					return discountAmount;
				}

				public void setDiscountAmount(String discountAmount) {
					this.discountAmount = discountAmount;
				}

				public String getSpecialStatus() {
					return specialStatus;
				}

				public void setSpecialStatus(String specialStatus) {
					this.specialStatus = specialStatus;
				}

				public String getIsFra() {
					return isFra;
				}

				public void setIsFra(String isFra) {
					this.isFra = isFra;
				}

				public String getGoodsName() {
					return goodsName;
				}

				public void setGoodsName(String goodsName) {
					this.goodsName = goodsName;
				}

				public String getGoodsUrl() {
					return goodsUrl;
				}

				public void setGoodsUrl(String goodsUrl) {
					this.goodsUrl = goodsUrl;
				}

				public List<DeliveryType> getDeliveryType() {
					return deliveryType;
				}

				public void setDeliveryType(List<DeliveryType> deliveryType) {
					this.deliveryType = deliveryType;
				}

				public String getGoodsDescription() {
					return goodsDescription;
				}

				public void setGoodsDescription(String goodsDescription) {
					this.goodsDescription = goodsDescription;
				}

				public String getModuleType() {
					return moduleType;
				}

				public void setModuleType(String moduleType) {
					this.moduleType = moduleType;
				}

				public String getIsPutGoods() {
					return isPutGoods;
				}

				public void setIsPutGoods(String isPutGoods) {
					this.isPutGoods = isPutGoods;
				}

				public String getModel() {
					return model;
				}

				public void setModel(String model) {
					this.model = model;
				}

				public String getCouponType() {
					return couponType;
				}

				public void setCouponType(String couponType) {
					this.couponType = couponType;
				}

				public String getRemainCount() {
					return remainCount;
				}

				public void setRemainCount(String remainCount) {
					this.remainCount = remainCount;
				}

				public Integer getStoreRemainCnt() {
					return storeRemainCnt;
				}

				public void setStoreRemainCnt(Integer storeRemainCnt) {
					this.storeRemainCnt = storeRemainCnt;
				}

				public String getGoodsVritualType() {
					return goodsVritualType;
				}

				public void setGoodsVritualType(String goodsVritualType) {
					this.goodsVritualType = goodsVritualType;
				}

				public String getQrLimitBuyGoods() {
					return qrLimitBuyGoods;
				}

				public void setQrLimitBuyGoods(String qrLimitBuyGoods) {
					this.qrLimitBuyGoods = qrLimitBuyGoods;
				}

				public int getQrLimitBuyAmount() {
					return qrLimitBuyAmount;
				}

				public void setQrLimitBuyAmount(int qrLimitBuyAmount) {
					this.qrLimitBuyAmount = qrLimitBuyAmount;
				}

				public String getGoodsBrand() {
					return goodsBrand;
				}

				public void setGoodsBrand(String goodsBrand) {
					this.goodsBrand = goodsBrand;
				}

				public String getSupportCoupons() {
					return supportCoupons;
				}

				public void setSupportCoupons(String supportCoupons) {
					this.supportCoupons = supportCoupons;
				}

				public GoodsFraRule getGoodsFraRule() {
					return goodsFraRule;
				}

				public void setGoodsFraRule(GoodsFraRule goodsFraRule) {
					this.goodsFraRule = goodsFraRule;
				}

				public String getGoodsLable() {
					return goodsLable;
				}

				public void setGoodsLable(String goodsLable) {
					this.goodsLable = goodsLable;
				}

				public String getGoodsType() {
					return goodsType;
				}

				public void setGoodsType(String goodsType) {
					this.goodsType = goodsType;
				}

				public String getSpecialOfferBeginTime() {
					return specialOfferBeginTime;
				}

				public void setSpecialOfferBeginTime(String specialOfferBeginTime) {
					this.specialOfferBeginTime = specialOfferBeginTime;
				}

				public String getSpecialOfferEndTime() {
					return specialOfferEndTime;
				}

				public void setSpecialOfferEndTime(String specialOfferEndTime) {
					this.specialOfferEndTime = specialOfferEndTime;
				}

				public String getNumber() {
					return number;
				}

				public void setNumber(String number) {
					this.number = number;
				}

				public static class DeliveryType implements Serializable {
					public String sendTypeId;
					public String sendTypeName;
					public String sendTypeMoney;

					public String getSendTypeId() {
						return sendTypeId;
					}

					public void setSendTypeId(String sendTypeId) {
						this.sendTypeId = sendTypeId;
					}

					public String getSendTypeName() {
						return sendTypeName;
					}

					public void setSendTypeName(String sendTypeName) {
						this.sendTypeName = sendTypeName;
					}

					public String getSendTypeMoney() {
						return sendTypeMoney;
					}

					public void setSendTypeMoney(String sendTypeMoney) {
						this.sendTypeMoney = sendTypeMoney;
					}
				}

				public static class GoodsFraRule implements Serializable {
					public String hasTimes;
					public String confineTimes;

					public String getHasTimes() {
						return hasTimes;
					}

					public void setHasTimes(String hasTimes) {
						this.hasTimes = hasTimes;
					}

					public String getConfineTimes() {
						return confineTimes;
					}

					public void setConfineTimes(String confineTimes) {
						this.confineTimes = confineTimes;
					}
				}
			}

			public static class SellerFraRule implements Serializable {
				public String hasTimes;
				public String confineTimes;
				public String activityRule;
				public String title;
				public String activityId;
				public String activityDesc;

				public String getHasTimes() {
					return hasTimes;
				}

				public void setHasTimes(String hasTimes) {
					this.hasTimes = hasTimes;
				}

				public String getConfineTimes() {
					return confineTimes;
				}

				public void setConfineTimes(String confineTimes) {
					this.confineTimes = confineTimes;
				}

				public String getActivityRule() {
					return activityRule;
				}

				public void setActivityRule(String activityRule) {
					this.activityRule = activityRule;
				}

				public String getTitle() {
					return title;
				}

				public void setTitle(String title) {
					this.title = title;
				}

				public String getActivityId() {
					return activityId;
				}

				public void setActivityId(String activityId) {
					this.activityId = activityId;
				}

				public String getActivityDesc() {
					return activityDesc;
				}

				public void setActivityDesc(String activityDesc) {
					this.activityDesc = activityDesc;
				}
			}
		}
	}
}
