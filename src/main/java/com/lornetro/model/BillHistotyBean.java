/*
 * Mirrors a bill-history response: a status string and a list of paid or pending orders. Amounts
 * and dates are Strings, while orderStatus is an int that comes with its display name.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class BillHistotyBean implements Serializable {
	public String status;
	public List<Response> response;

	public static class Response implements Serializable {
		public String orderNo;
		public String receivableDate;
		public String feename;
		public String paymentAmount;
		public String paymentDatetime;
		public String orderStatusName;
		public String paymentTotalMonth;
		/**
		 * An int, so an absent value reads as 0.
		 */
		public int orderStatus;
		public String paymentId;
		public String unionAccPay;
	}
}
