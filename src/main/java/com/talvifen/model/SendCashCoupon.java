/*
 * Holds a cash-coupon result: title, codes and description, plus a Body naming the acting seller,
 * owner, project and sellers.
 */
package com.talvifen.model;

import java.io.Serializable;

public class SendCashCoupon implements Serializable{

	public String title;
	public int subCode;
	public String description;
	public int code;
	public Body body;


	@Override
	public String toString() {
		return "SendCashCoupon [title=" + title + ", subCode=" + subCode + ", description=" + description + ", code="
				+ code + ", body=" + body + "]";
	}

	/**
	 * An inner class, so each Body keeps a hidden reference to an enclosing SendCashCoupon and can
	 * only be created through one.
	 */
	public class Body implements Serializable{
		public String actionSellerFullname;
		public int actionSellerId;
		public String actionSellerName;
		public int ownerId;
		public int projectId;
		public String sellerIds;
		public String sellerNames;
		/**
		 * A Boolean wrapper, so it may be null, and unboxing a null into boolean throws
		 * NullPointerException.
		 */
		public Boolean canSendCashCoupon;

		@Override
		public String toString() {
			return "Body [actionSellerFullname=" + actionSellerFullname + ", actionSellerId=" + actionSellerId
					+ ", actionSellerName=" + actionSellerName + ", ownerId=" + ownerId + ", projectId=" + projectId
					+ ", sellerIds=" + sellerIds + ", sellerNames=" + sellerNames + ", canSendCashCoupon="
					+ canSendCashCoupon + "]";
		}
	}
}
