/*
 * Models a service-order list reply in three nested layers: a code and message, a Data holding a
 * list of OrderListVOs, and per-order fields for amounts, times, status codes and their display
 * names. Each layer only stores values through getters and setters. Each toString calls the one in
 * the next layer, so printing the outer object prints every order. All three classes are
 * Serializable, each with its own serialVersionUID.
 */
package com.talvifen.model;

import java.io.Serializable;
import java.util.List;

public class ServiceListNewBean implements Serializable{
	/**
	 * The values 1L, 2L and 3L here and in the nested classes are fixed per class; changing one
	 * makes earlier serialized streams of that class fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String code;
	private String msg;
	/**
	 * Null until setData is called, and in that state getData().getOrderListVOs() throws
	 * NullPointerException.
	 */
	private Data data;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public Data getData() {
		return data;
	}
	public void setData(Data data) {
		this.data = data;
	}
	@Override
	public String toString() {
		return "ServiceListNewBean [code=" + code + ", msg=" + msg + ", data=" + data + "]";
	}
	
	
	/**
	 * An inner class, so each Data holds a hidden reference to its enclosing ServiceListNewBean
	 * and can only be built through an outer instance; serializing a Data also writes that outer
	 * object.
	 */
	public class Data implements Serializable{
		private static final long serialVersionUID = 2L;
		/**
		 * No default list is assigned, so this stays null until setOrderListVOs is called.
		 */
		private List<OrderListVOs> orderListVOs;

		public List<OrderListVOs> getOrderListVOs() {
			return orderListVOs;
		}

		public void setOrderListVOs(List<OrderListVOs> orderListVOs) {
			this.orderListVOs = orderListVOs;
		}

		@Override
		public String toString() {
			// A null list prints as orderListVOs=null; otherwise List.toString joins each order's
			// toString inside brackets, separated by commas.
			return "Data [orderListVOs=" + orderListVOs + "]";
		}
		
		/**
		 * Also an inner class, so each order is tied to a Data instance in the same way.
		 */
		public class OrderListVOs implements Serializable{
			private static final long serialVersionUID = 3L;
			private String date;
			private String hour;
			/**
			 * The boxed Double here and the boxed Long times below keep null for an absent value;
			 * unboxing such a null into double or long throws NullPointerException.
			 */
			private Double total;
			private Long updateTime;
			/**
			 * Primitive int fields such as this one, id, isThirdPay, refundStatus and payStatus
			 * default to 0, so an unset value reads as 0.
			 */
			private int status;
			private String memberWXOpenId;
			private String sellingPriceMethod;
			private String code;
			/**
			 * Text forms such as this one and updateTimeString are stored separately from the
			 * numeric times and are not derived from them here.
			 */
			private String insertTimeString;
			private int id;
			private int isThirdPay;
			private String refundStatuName;
			private String payStatuName;
			private int refundStatus;
			private String statuName;
			private Long insertTime;
			private String updateTimeString;
			private int payStatus;
			private String description;
			private String dealerCode;
			private String memberId;
			private String orderProductInfo;
			
			public String getDate() {
				return date;
			}
			public void setDate(String date) {
				this.date = date;
			}
			public String getHour() {
				return hour;
			}
			public void setHour(String hour) {
				this.hour = hour;
			}
			public Double getTotal() {
				return total;
			}
			public void setTotal(Double total) {
				this.total = total;
			}
			public Long getUpdateTime() {
				return updateTime;
			}
			public void setUpdateTime(Long updateTime) {
				this.updateTime = updateTime;
			}
			public int getStatus() {
				return status;
			}
			public void setStatus(int status) {
				this.status = status;
			}
			public String getMemberWXOpenId() {
				return memberWXOpenId;
			}
			public void setMemberWXOpenId(String memberWXOpenId) {
				this.memberWXOpenId = memberWXOpenId;
			}
			public String getSellingPriceMethod() {
				return sellingPriceMethod;
			}
			public void setSellingPriceMethod(String sellingPriceMethod) {
				this.sellingPriceMethod = sellingPriceMethod;
			}
			public String getCode() {
				return code;
			}
			public void setCode(String code) {
				this.code = code;
			}
			public String getInsertTimeString() {
				return insertTimeString;
			}
			public void setInsertTimeString(String insertTimeString) {
				this.insertTimeString = insertTimeString;
			}
			public int getId() {
				return id;
			}
			public void setId(int id) {
				this.id = id;
			}
			public int getIsThirdPay() {
				return isThirdPay;
			}
			public void setIsThirdPay(int isThirdPay) {
				this.isThirdPay = isThirdPay;
			}
			public String getRefundStatuName() {
				return refundStatuName;
			}
			public void setRefundStatuName(String refundStatuName) {
				this.refundStatuName = refundStatuName;
			}
			public String getPayStatuName() {
				return payStatuName;
			}
			public void setPayStatuName(String payStatuName) {
				this.payStatuName = payStatuName;
			}
			public int getRefundStatus() {
				return refundStatus;
			}
			public void setRefundStatus(int refundStatus) {
				this.refundStatus = refundStatus;
			}
			public String getStatuName() {
				return statuName;
			}
			public void setStatuName(String statuName) {
				this.statuName = statuName;
			}
			public Long getInsertTime() {
				return insertTime;
			}
			public void setInsertTime(Long insertTime) {
				this.insertTime = insertTime;
			}
			public String getUpdateTimeString() {
				return updateTimeString;
			}
			public void setUpdateTimeString(String updateTimeString) {
				this.updateTimeString = updateTimeString;
			}
			public int getPayStatus() {
				return payStatus;
			}
			public void setPayStatus(int payStatus) {
				this.payStatus = payStatus;
			}
			public String getDescription() {
				return description;
			}
			public void setDescription(String description) {
				this.description = description;
			}
			public String getDealerCode() {
				return dealerCode;
			}
			public void setDealerCode(String dealerCode) {
				this.dealerCode = dealerCode;
			}
			public String getMemberId() {
				return memberId;
			}
			public void setMemberId(String memberId) {
				this.memberId = memberId;
			}
			public String getOrderProductInfo() {
				return orderProductInfo;
			}
			public void setOrderProductInfo(String orderProductInfo) {
				this.orderProductInfo = orderProductInfo;
			}
			
			@Override
			public String toString() {
				// Fields print out of declaration order, with date and hour last, and null objects
				// print as null. For example, a fresh order with only id set to 7 shows
				// total=null, status=0, id=7 and date=null.
				return "OrderListVOs [total=" + total + ", updateTime=" + updateTime + ", status=" + status
						+ ", memberWXOpenId=" + memberWXOpenId + ", sellingPriceMethod=" + sellingPriceMethod + ", code="
						+ code + ", insertTimeString=" + insertTimeString + ", id=" + id + ", isThirdPay=" + isThirdPay
						+ ", refundStatuName=" + refundStatuName + ", payStatuName=" + payStatuName + ", refundStatus="
						+ refundStatus + ", statuName=" + statuName + ", insertTime=" + insertTime
						+ ", updateTimeString=" + updateTimeString + ", payStatus=" + payStatus + ", description="
						+ description + ", dealerCode=" + dealerCode + ", memberId=" + memberId + ", orderProductInfo="
						+ orderProductInfo + ", date=" + date + ", hour=" + hour + "]";
			}
		}
	}
}
