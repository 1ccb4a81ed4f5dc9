/*
 * Holds a reply with a title, two int codes, a description and a nested Body of seller and project
 * values; both toString methods are written by hand and print each field in a fixed order.
 */
package com.lornetro.model;

import java.io.Serializable;

public class SendCashCoupon implements Serializable {
	public String title;
	public int subCode;
	public String description;
	public int code;
	public Body body;

	public class Body implements Serializable {
		public String actionSellerFullname;
		public int actionSellerId;
		public String actionSellerName;
		public String ownerId;
		public int projectId;
		public String sellerIds;
		public String sellerNames;
		/**
		 * Boxed Boolean, so it stays null when unset and prints as null; unboxing it to a boolean
		 * then throws NullPointerException.
		 */
		public Boolean canSendCashCoupon;

		@Override
		public String toString() {
			return "Body [actionSellerFullname=" + actionSellerFullname + ", actionSellerId=" + actionSellerId + ", actionSellerName=" + actionSellerName + ", ownerId=" + ownerId + ", projectId="
					+ projectId + ", sellerIds=" + sellerIds + ", sellerNames=" + sellerNames + ", canSendCashCoupon=" + canSendCashCoupon + "]";
		}

	}

	@Override
	public String toString() {
		return "SendCashCoupon [title=" + title + ", subCode=" + subCode + ", description=" + description + ", code=" + code + ", body=" + body + "]";
	}

}
