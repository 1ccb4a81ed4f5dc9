package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class CouponsResponse implements Serializable {
	public String status;
	public Response response;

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

	public static class Response implements Serializable {
		public List<Coupon> couponList;

		public List<Coupon> getCouponList() {
			return couponList;
		}

		public void setCouponList(List<Coupon> couponList) {
			this.couponList = couponList;
		}

		public static class Coupon implements Serializable {
			public String couponType;
			public String title;
			public String dateDiscription;
			public String couponAmount;
			public String couponTypeName;
			public String state;
			public String couponNum;
			public List<SellerListBean> sellerList;
			public String couponId;
			public String isChoose;

			public String getCouponType() {
				return couponType;
			}

			public void setCouponType(String couponType) {
				this.couponType = couponType;
			}

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public String getDateDiscription() {
				return dateDiscription;
			}

			public void setDateDiscription(String dateDiscription) {
				this.dateDiscription = dateDiscription;
			}

			public String getCouponAmount() {
				return couponAmount;
			}

			public void setCouponAmount(String couponAmount) {
				this.couponAmount = couponAmount;
			}

			public String getCouponTypeName() {
				return couponTypeName;
			}

			public void setCouponTypeName(String couponTypeName) {
				this.couponTypeName = couponTypeName;
			}

			public String getState() {
				return state;
			}

			public void setState(String state) {
				this.state = state;
			}

			public String getCouponNum() {
				return couponNum;
			}

			public void setCouponNum(String couponNum) {
				this.couponNum = couponNum;
			}

			public List<SellerListBean> getSellerList() {
				return sellerList;
			}

			public void setSellerList(List<SellerListBean> sellerList) {
				this.sellerList = sellerList;
			}

			public String getCouponId() {
				return couponId;
			}

			public void setCouponId(String couponId) {
				this.couponId = couponId;
			}

			public String getIsChoose() {
				return isChoose;
			}

			public void setIsChoose(String isChoose) {
				this.isChoose = isChoose;
			}

			public static class CouponSeller implements Serializable {
				public String sellerName;
				public String sellerId;

				public String getSellerName() {
					return sellerName;
				}

				public void setSellerName(String sellerName) {
					this.sellerName = sellerName;
				}

				public String getSellerId() {
					return sellerId;
				}

				public void setSellerId(String sellerId) {
					this.sellerId = sellerId;
				}
			}

			public static class SellerListBean implements Serializable {
				public String sellerId;

				public String getSellerId() {
					return sellerId;
				}

				public void setSellerId(String sellerId) {
					this.sellerId = sellerId;
				}
			}
		}
	}
}
