package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class GoodsOrderList implements Serializable {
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
		public List<OrderList> orderList;

		public List<OrderList> getOrderList() {
			return orderList;
		}

		public void setOrderList(List<OrderList> orderList) {
			this.orderList = orderList;
		}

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
			public boolean isFace;
			public String orderOperateOptions;

			public String getOrderNum() {
				return orderNum;
			}

			public void setOrderNum(String orderNum) {
				this.orderNum = orderNum;
			}

			public String getOrderId() {
				return orderId;
			}

			public void setOrderId(String orderId) {
				this.orderId = orderId;
			}

			public List<GoodsAmounts> getGoodsAmounts() {
				return goodsAmounts;
			}

			public void setGoodsAmounts(List<GoodsAmounts> goodsAmounts) {
				this.goodsAmounts = goodsAmounts;
			}

			public String getSellerId() {
				return sellerId;
			}

			public void setSellerId(String sellerId) {
				this.sellerId = sellerId;
			}

			public String getPaymentAmount() {
				return paymentAmount;
			}

			public void setPaymentAmount(String paymentAmount) {
				this.paymentAmount = paymentAmount;
			}

			public String getTotalGoodsCnt() {
				return totalGoodsCnt;
			}

			public void setTotalGoodsCnt(String totalGoodsCnt) {
				this.totalGoodsCnt = totalGoodsCnt;
			}

			public String getPayStatus() {
				return payStatus;
			}

			public void setPayStatus(String payStatus) {
				this.payStatus = payStatus;
			}

			public String getOrderStatusDesc() {
				return orderStatusDesc;
			}

			public void setOrderStatusDesc(String orderStatusDesc) {
				this.orderStatusDesc = orderStatusDesc;
			}

			public String getSellerName() {
				return sellerName;
			}

			public void setSellerName(String sellerName) {
				this.sellerName = sellerName;
			}

			public boolean getIsFace() {
				return isFace;
			}

			public void setIsFace(boolean isFace) {
				this.isFace = isFace;
			}

			public String getOrderOperateOptions() {
				return orderOperateOptions;
			}

			public void setOrderOperateOptions(String orderOperateOptions) {
				this.orderOperateOptions = orderOperateOptions;
			}

			public static class GoodsAmounts implements Serializable {
				public String moduleType;
				public String goodsId;
				public String goodsSpec;
				public String goodsName;
				public String memberType;
				public String goodsUrl;

				public String getModuleType() {
					return moduleType;
				}

				public void setModuleType(String moduleType) {
					this.moduleType = moduleType;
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

				public String getGoodsName() {
					return goodsName;
				}

				public void setGoodsName(String goodsName) {
					this.goodsName = goodsName;
				}

				public String getMemberType() {
					return memberType;
				}

				public void setMemberType(String memberType) {
					this.memberType = memberType;
				}

				public String getGoodsUrl() {
					return goodsUrl;
				}

				public void setGoodsUrl(String goodsUrl) {
					this.goodsUrl = goodsUrl;
				}
			}
		}
	}
}
