/*
 * Read-only result of a service order call: a response code plus a nested Data holding an order
 * code, a pricing method and a numeric total.
 */
package com.lornetro.model;

import java.io.Serializable;

public class ServiceOrderCodeBean implements Serializable {
	private String code;
	private Data data;

	public String getCode() {
		return code;
	}

	public Data getData() {
		return data;
	}

	public static class Data implements Serializable {
		private String sellingPriceMethod;
		private String orderCode;
		/**
		 * Unlike the String prices in the other models, the total here is a double, so callers
		 * must format it themselves.
		 */
		private double total;

		public String getSellingPriceMethod() {
			return sellingPriceMethod;
		}

		public String getOrderCode() {
			return orderCode;
		}

		public double getTotal() {
			return total;
		}
	}
}
