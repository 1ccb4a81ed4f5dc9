package com.lornetro.model;

import java.io.Serializable;

public class ServiceOrderCodeBean implements Serializable {
	private String code;
	private Data data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data implements Serializable {
		private String sellingPriceMethod;
		private String orderCode;
		private double total;

		public String getSellingPriceMethod() {
			return sellingPriceMethod;
		}

		public void setSellingPriceMethod(String sellingPriceMethod) {
			this.sellingPriceMethod = sellingPriceMethod;
		}

		public String getOrderCode() {
			return orderCode;
		}

		public void setOrderCode(String orderCode) {
			this.orderCode = orderCode;
		}

		public double getTotal() {
			return total;
		}

		public void setTotal(double total) {
			this.total = total;
		}
	}
}
