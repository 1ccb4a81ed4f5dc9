/*
 * Holds the detail of one payment: the usual envelope of datetime, errCode, errMsg and status
 * wraps a single ResponseEntity rather than a list. That entity carries order, customer, invoice
 * and amount fields plus two child lists: items, holding cost lines, and refundList, holding
 * refund records. Each type is a non-static inner class of the one around it, so a cost line or
 * refund record can only be built from a ResponseEntity, which in turn needs a
 * PropertyHistoryDetailBean. All accessors store and return values unchanged; money stays in
 * Strings and codes in ints.
 */
package com.lornetro.model;

import java.util.List;

public class PropertyHistoryDetailBean {

	private String datetime;
	private String errCode;
	/**
	 * A single object, unlike the list held by PropertyHistoryBean. It is null until setResponse
	 * is called, so callers check it before reading its fields.
	 */
	private ResponseEntity response;
	private String errMsg;
	private String status;

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public void setResponse(ResponseEntity response) {
		this.response = response;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getErrCode() {
		return errCode;
	}

	public ResponseEntity getResponse() {
		return response;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Non-static inner class, built as detail.new ResponseEntity(). It shares many field names
	 * with PropertyHistoryBean.ResponseEntity but is a separate type, so values have to be copied
	 * field by field between the two.
	 */
	public class ResponseEntity {

		private String orderAddress;
		private String orderCode;
		private String orderDate;
		private String orderNo;
		private String favourableMoney;
		/**
		 * payType, posPay, orderStatus, invoice, invoiceType, invoiceTitleType and edition are
		 * ints and read 0 when absent. Every money field is a String with no numeric check.
		 */
		private int payType;
		private int posPay;
		private String paymentId;
		private int orderStatus;
		private String invoiceContent;
		private String paymentDatetime;
		private String customerName;
		private String customerPhone;
		private int invoice;
		private String paymentAmount;
		private int invoiceType;
		private String receivableMoney;
		private int edition;
		private String propertyOwner;
		/**
		 * refundList and items both start null, not empty, so code that iterates either list must
		 * guard against null.
		 */
		private List<RefundListEntity> refundList;


		private int invoiceTitleType;
		private List<ItemsEntity> items;

		/**
		 * Returns the stored list reference, so adding RefundListEntity objects through it changes
		 * this entity directly.
		 */
		public List<RefundListEntity> getRefundList() {
			return refundList;
		}

		public void setRefundList(List<RefundListEntity> refundList) {
			this.refundList = refundList;
		}

		public String getPropertyOwner() {
			return propertyOwner;
		}

		public void setPropertyOwner(String propertyOwner) {
			this.propertyOwner = propertyOwner;
		}

		public void setInvoiceContent(String invoiceContent) {
			this.invoiceContent = invoiceContent;
		}

		public void setOrderAddress(String orderAddress) {
			this.orderAddress = orderAddress;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}

		public void setPosPay(int posPay) {
			this.posPay = posPay;
		}

		public void setEdition(int edition) {
			this.edition = edition;
		}

		public void setOrderStatus(int orderStatus) {
			this.orderStatus = orderStatus;
		}

		public void setPaymentDatetime(String paymentDatetime) {
			this.paymentDatetime = paymentDatetime;
		}

		public void setPaymentAmount(String paymentAmount) {
			this.paymentAmount = paymentAmount;
		}

		public void setCustomerName(String customerName) {
			this.customerName = customerName;
		}

		public void setReceivableMoney(String receivableMoney) {
			this.receivableMoney = receivableMoney;
		}

		public void setCustomerPhone(String customerPhone) {
			this.customerPhone = customerPhone;
		}

		public void setPayType(int payType) {
			this.payType = payType;
		}

		public void setInvoiceTitleType(int invoiceTitleType) {
			this.invoiceTitleType = invoiceTitleType;
		}

		public void setPaymentId(String paymentId) {
			this.paymentId = paymentId;
		}

		public void setInvoiceType(int invoiceType) {
			this.invoiceType = invoiceType;
		}

		public void setOrderCode(String orderCode) {
			this.orderCode = orderCode;
		}

		public void setInvoice(int invoice) {
			this.invoice = invoice;
		}

		public void setFavourableMoney(String favourableMoney) {
			this.favourableMoney = favourableMoney;
		}

		public void setItems(List<ItemsEntity> items) {
			this.items = items;
		}

		public void setOrderDate(String orderDate) {
			this.orderDate = orderDate;
		}

		public String getInvoiceContent() {

			return invoiceContent;
		}

		public String getOrderAddress() {

			return orderAddress;
		}

		public String getOrderNo() {

			return orderNo;
		}

		public int getPosPay() {

			return posPay;
		}

		public int getEdition() {

			return edition;
		}

		public int getOrderStatus() {

			return orderStatus;
		}

		public String getPaymentDatetime() {

			return paymentDatetime;
		}

		public String getPaymentAmount() {

			return paymentAmount;
		}

		public String getCustomerName() {

			return customerName;
		}

		public String getReceivableMoney() {

			return receivableMoney;
		}

		public String getCustomerPhone() {

			return customerPhone;
		}

		public int getPayType() {

			return payType;
		}

		public int getInvoiceTitleType() {

			return invoiceTitleType;
		}

		public String getPaymentId() {

			return paymentId;
		}

		public int getInvoiceType() {

			return invoiceType;
		}

		public String getOrderCode() {

			return orderCode;
		}

		public int getInvoice() {

			return invoice;
		}

		public String getFavourableMoney() {

			return favourableMoney;
		}

		public List<ItemsEntity> getItems() {

			return items;
		}

		public String getOrderDate() {

			return orderDate;
		}

		/**
		 * Inner class of ResponseEntity, created as entity.new ItemsEntity(). Each cost line
		 * therefore keeps its ResponseEntity, and through it the outer bean, reachable.
		 */
		public class ItemsEntity {

			/**
			 * beginEnd is one String, and no start or end part is parsed or split out of it here.
			 */
			private String beginEnd;
			private String costName;
			private String costMoney;

			public void setBeginEnd(String beginEnd) {
				this.beginEnd = beginEnd;
			}

			public void setCostName(String costName) {
				this.costName = costName;
			}

			public void setCostMoney(String costMoney) {
				this.costMoney = costMoney;
			}

			public String getBeginEnd() {

				return beginEnd;
			}

			public String getCostName() {

				return costName;
			}

			public String getCostMoney() {

				return costMoney;
			}

		}
		/**
		 * Also an inner class of ResponseEntity, so each refund record needs an existing entity to
		 * be created. Its orderCode and orderNo are independent fields, and nothing here keeps
		 * them equal to the parent's values.
		 */
		public  class  RefundListEntity{

			private String createTime;
			private String id;
			private String orderCode;
			private String orderId;
			private String orderNo;
			/**
			 * A String like the parent's amounts. Nothing here totals refunds or compares them
			 * with paymentAmount.
			 */
			private String refundAmount;
			private String refundOrderId;
			private String refundPayTime;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getCreateTime() {
				return createTime;
			}

			public void setCreateTime(String createTime) {
				this.createTime = createTime;
			}

			public String getOrderCode() {
				return orderCode;
			}

			public void setOrderCode(String orderCode) {
				this.orderCode = orderCode;
			}

			public String getOrderId() {
				return orderId;
			}

			public void setOrderId(String orderId) {
				this.orderId = orderId;
			}

			public String getOrderNo() {
				return orderNo;
			}

			public void setOrderNo(String orderNo) {
				this.orderNo = orderNo;
			}

			public String getRefundAmount() {
				return refundAmount;
			}

			public void setRefundAmount(String refundAmount) {
				this.refundAmount = refundAmount;
			}

			public String getRefundOrderId() {
				return refundOrderId;
			}

			public void setRefundOrderId(String refundOrderId) {
				this.refundOrderId = refundOrderId;
			}

			public String getRefundPayTime() {
				return refundPayTime;
			}

			public void setRefundPayTime(String refundPayTime) {
				this.refundPayTime = refundPayTime;
			}
		}
	}
}
