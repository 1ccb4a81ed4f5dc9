/*
 * Models the detail of one bill order: an errMsg string and a response with the address,
 * paymentTotalMonth, payment time, amount, orderStatus and a list of charge items. Each item gives
 * a cost name, a cost amount and a beginEnd string, all as text. Amounts therefore keep whatever
 * format arrives, and any arithmetic on them needs parsing first.
 */
package com.lornetro.owner.ui.unifypay.bean;

import java.io.Serializable;
import java.util.List;

public class BillOrderDetailBean implements Serializable {
	private ResponseBean response;
	private String errMsg;

	public ResponseBean getResponse() {
		return response;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public static class ResponseBean implements Serializable {
		private List<ItemsBean> items;
		private String orderAddress;
		private int paymentTotalMonth;
		private String paymentDatetime;
		private String paymentAmount;
		private int orderStatus;

		public List<ItemsBean> getItems() {
			return items;
		}

		public String getOrderAddress() {
			return orderAddress;
		}

		public int getPaymentTotalMonth() {
			return paymentTotalMonth;
		}

		public String getPaymentDatetime() {
			return paymentDatetime;
		}

		public String getPaymentAmount() {
			return paymentAmount;
		}

		public int getOrderStatus() {
			return orderStatus;
		}

		public static class ItemsBean implements Serializable {
			private String beginEnd;
			private String costMoney;
			private String costName;

			public String getBeginEnd() {
				return beginEnd;
			}

			public String getCostMoney() {
				return costMoney;
			}

			public String getCostName() {
				return costName;
			}
		}
	}
}
