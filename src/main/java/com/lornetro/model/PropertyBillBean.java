/*
 * Holds a three-level bill result: an envelope of datetime, errCode, errMsg and status strings, a
 * list of ResponseEntity entries, and under each entry a list of BillListEntity rows. Every level
 * is plain storage. Setters assign fields and getters hand back the same values or list
 * references, with no checks, parsing or arithmetic, so amounts stay as the Strings supplied. The
 * one field that starts at a non-default value is the row-level isCheck flag, which starts true. A
 * BillListEntity can only be created from an existing ResponseEntity because it is an inner class.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, as are ResponseEntity and BillListEntity. No serialVersionUID is declared, so the
 * runtime derives one from the class structure, and adding or renaming fields changes it.
 */
public class PropertyBillBean implements Serializable{

	private String datetime;
	private String errCode;
	/**
	 * Null until setResponse is called. An empty list and null are both stored exactly as given.
	 */
	private List<ResponseEntity> response;
	private String errMsg;
	/**
	 * Status is kept as a String, not a boolean, so callers compare its text rather than test a
	 * flag.
	 */
	private String status;

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public void setResponse(List<ResponseEntity> response) {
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

	/**
	 * Returns the stored list itself, not a copy, so adding or removing entries through the result
	 * changes this bean.
	 */
	public List<ResponseEntity> getResponse() {
		return response;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Static nested, so it can be created without a PropertyBillBean instance. Each entry carries
	 * its own totals and its own billList.
	 */
	public static class ResponseEntity implements Serializable {

		/**
		 * allCount and checkCount start at 0 and change only through their setters. Nothing here
		 * derives them from billList or from the rows' isCheck flags, so they keep their last set
		 * values when those change.
		 */
		private int allCount;
		private int checkCount;
		/**
		 * Starts false, while BillListEntity.isCheck starts true, so a new entry reads unchecked
		 * even though each of its new rows reads checked.
		 */
		private boolean isCheck = false;

		/**
		 * Accessors for signBillIds and signIds, whose fields are declared further down. Java
		 * resolves members regardless of declaration order.
		 */
		public String getSignBillIds() {
			return signBillIds;
		}

		public void setSignBillIds(String signBillIds) {
			this.signBillIds = signBillIds;
		}

		public String getSignIds() {
			return signIds;
		}

		public void setSignIds(String signIds) {
			this.signIds = signIds;
		}

		private String signBillIds;
		private String signIds;
		private int refundState;
		private String receivableAmount;
		private String actualUnpayAmount;
		private String actualPayAmount;
		private String chargeItemName;
		/**
		 * A double here, while BillListEntity.chargingArea is a String, so copying the value
		 * between the two needs a conversion. Every money amount in both types stays a String.
		 */
		private double chargingArea;
		private int billMethod;
		private String totalAmount;
		private String carriedAmount;
		private String roomId;
		private String deductibleAmount;
		private String refundAmount;
		private String chargeItemId;
		private String communityName;
		private String roomName;
		private String startTime;
		private String currency;
		private String endTime;
		/**
		 * Null until setBillList is called. Each element must be built from an enclosing
		 * ResponseEntity instance because BillListEntity is an inner class.
		 */
		private List<BillListEntity> billList;
		private String communityId;
		/**
		 * billIds, signBillIds and signIds are single Strings, and no part of them is parsed or
		 * split here.
		 */
		private String billIds;

		public String getBillIds() {
			return billIds;
		}

		public void setBillIds(String billIds) {
			this.billIds = billIds;
		}

		public List<BillListEntity> getBillList() {
			return billList;
		}

		public void setBillList(List<BillListEntity> billList) {
			this.billList = billList;
		}

		public int getAllCount() {
			return allCount;
		}

		public void setAllCount(int allCount) {
			this.allCount = allCount;
		}

		/**
		 * The isCheck()/setCheck() pair gives a JavaBeans property named check, not isCheck, so
		 * introspection by property name sees it as check.
		 */
		public boolean isCheck() {
			return isCheck;
		}

		public void setCheck(boolean isCheck) {
			this.isCheck = isCheck;
		}

		public int getCheckCount() {
			return checkCount;
		}

		public void setCheckCount(int checkCount) {
			this.checkCount = checkCount;
		}

		public void setRefundState(int refundState) {
			this.refundState = refundState;
		}

		public void setActualUnpayAmount(String actualUnpayAmount) {
			this.actualUnpayAmount = actualUnpayAmount;
		}

		public void setDeductibleAmount(String deductibleAmount) {
			this.deductibleAmount = deductibleAmount;
		}

		public void setChargeItemName(String chargeItemName) {
			this.chargeItemName = chargeItemName;
		}

		public void setReceivableAmount(String receivableAmount) {
			this.receivableAmount = receivableAmount;
		}

		public void setRoomId(String roomId) {
			this.roomId = roomId;
		}

		public void setRoomName(String roomName) {
			this.roomName = roomName;
		}

		public void setChargingArea(double chargingArea) {
			this.chargingArea = chargingArea;
		}

		public void setBillMethod(int billMethod) {
			this.billMethod = billMethod;
		}

		public void setTotalAmount(String totalAmount) {
			this.totalAmount = totalAmount;
		}

		public void setActualPayAmount(String actualPayAmount) {
			this.actualPayAmount = actualPayAmount;
		}

		public void setChargeItemId(String chargeItemId) {
			this.chargeItemId = chargeItemId;
		}

		public void setCommunityName(String communityName) {
			this.communityName = communityName;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public void setCurrency(String currency) {
			this.currency = currency;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public void setCommunityId(String communityId) {
			this.communityId = communityId;
		}

		public void setCarriedAmount(String carriedAmount) {
			this.carriedAmount = carriedAmount;
		}

		public void setRefundAmount(String refundAmount) {
			this.refundAmount = refundAmount;
		}

		public int getRefundState() {

			return refundState;
		}

		public String getActualUnpayAmount() {

			return actualUnpayAmount;
		}

		public String getDeductibleAmount() {

			return deductibleAmount;
		}

		public String getChargeItemName() {

			return chargeItemName;
		}

		public String getReceivableAmount() {

			return receivableAmount;
		}

		public String getRoomId() {

			return roomId;
		}

		public String getRoomName() {

			return roomName;
		}

		/**
		 * Returns 0.0 when never set, because a primitive double cannot be null.
		 */
		public double getChargingArea() {

			return chargingArea;
		}

		public int getBillMethod() {

			return billMethod;
		}

		public String getTotalAmount() {

			return totalAmount;
		}

		public String getActualPayAmount() {

			return actualPayAmount;
		}

		public String getChargeItemId() {

			return chargeItemId;
		}

		public String getCommunityName() {

			return communityName;
		}

		public String getStartTime() {

			return startTime;
		}

		public String getCurrency() {

			return currency;
		}

		public String getEndTime() {

			return endTime;
		}

		public String getCommunityId() {

			return communityId;
		}

		public String getCarriedAmount() {

			return carriedAmount;
		}

		public String getRefundAmount() {

			return refundAmount;
		}

		/**
		 * Non-static inner class. Each row keeps a hidden reference to the ResponseEntity that
		 * created it, so it is built as entry.new BillListEntity(). Serializing a row also
		 * serializes that entry and, through it, the entry's whole billList.
		 */
		public class BillListEntity implements Serializable {

			private int sign;
			private int jumpState;
			private String propertyOwner;
			private String unitPrice;
			private String billNo;
			/**
			 * Starts true, so every new row reads as checked until setCheck(false) is called.
			 */
			private boolean isCheck = true;

			public int getSign() {
				return sign;
			}

			public void setSign(int sign) {
				this.sign = sign;
			}

			public int getJumpState() {
				return jumpState;
			}

			public void setJumpState(int jumpState) {
				this.jumpState = jumpState;
			}

			public String getPropertyOwner() {
				return propertyOwner;
			}

			public void setPropertyOwner(String propertyOwner) {
				this.propertyOwner = propertyOwner;
			}

			public String getUnitPrice() {
				return unitPrice;
			}

			public void setUnitPrice(String unitPrice) {
				this.unitPrice = unitPrice;
			}

			public String getBillNo() {
				return billNo;
			}

			public void setBillNo(String billNo) {
				this.billNo = billNo;
			}

			public boolean isCheck() {
				return isCheck;
			}

			public void setCheck(boolean isCheck) {
				this.isCheck = isCheck;
			}

			private String receivableAmount;
			private String actualUnpayAmount;
			private String actualPayAmount;
			private String chargeItemName;
			/**
			 * A String here, whereas the enclosing ResponseEntity stores chargingArea as a double.
			 */
			private String chargingArea;
			private int billMethod;
			private String statutoryBodyName;
			private String totalAmount;
			private String statutoryBodyId;
			private String carriedAmount;
			private String deductibleAmount;
			private int refundState;
			/**
			 * payState is a String while refundState and billMethod are ints. Unset ints read 0
			 * and unset Strings read null, so a state of 0 cannot be told apart from one never
			 * set.
			 */
			private String payState;
			private String communityName;
			private String currency;
			private String startTime;
			/**
			 * Held separately from billNo. Neither value is checked for uniqueness across
			 * billList.
			 */
			private String id;
			private String communityId;
			private String endTime;
			private String roomId;
			private String roomName;
			private String chargeItemId;
			private String refundAmount;

			public void setActualUnpayAmount(String actualUnpayAmount) {
				this.actualUnpayAmount = actualUnpayAmount;
			}

			public void setRefundState(int refundState) {
				this.refundState = refundState;
			}

			public void setDeductibleAmount(String deductibleAmount) {
				this.deductibleAmount = deductibleAmount;
			}

			public void setStatutoryBodyName(String statutoryBodyName) {
				this.statutoryBodyName = statutoryBodyName;
			}

			public void setChargeItemName(String chargeItemName) {
				this.chargeItemName = chargeItemName;
			}

			public void setReceivableAmount(String receivableAmount) {
				this.receivableAmount = receivableAmount;
			}

			public void setPayState(String payState) {
				this.payState = payState;
			}

			public void setRoomId(String roomId) {
				this.roomId = roomId;
			}

			public void setRoomName(String roomName) {
				this.roomName = roomName;
			}

			public void setChargingArea(String chargingArea) {
				this.chargingArea = chargingArea;
			}

			public void setStatutoryBodyId(String statutoryBodyId) {
				this.statutoryBodyId = statutoryBodyId;
			}

			public void setTotalAmount(String totalAmount) {
				this.totalAmount = totalAmount;
			}

			public void setBillMethod(int billMethod) {
				this.billMethod = billMethod;
			}

			public void setActualPayAmount(String actualPayAmount) {
				this.actualPayAmount = actualPayAmount;
			}

			public void setChargeItemId(String chargeItemId) {
				this.chargeItemId = chargeItemId;
			}

			public void setCommunityName(String communityName) {
				this.communityName = communityName;
			}

			public void setStartTime(String startTime) {
				this.startTime = startTime;
			}

			public void setCurrency(String currency) {
				this.currency = currency;
			}

			public void setId(String id) {
				this.id = id;
			}

			public void setEndTime(String endTime) {
				this.endTime = endTime;
			}

			public void setCommunityId(String communityId) {
				this.communityId = communityId;
			}

			public void setCarriedAmount(String carriedAmount) {
				this.carriedAmount = carriedAmount;
			}

			public void setRefundAmount(String refundAmount) {
				this.refundAmount = refundAmount;
			}

			public String getActualUnpayAmount() {

				return actualUnpayAmount;
			}

			public int getRefundState() {

				return refundState;
			}

			public String getDeductibleAmount() {

				return deductibleAmount;
			}

			public String getStatutoryBodyName() {

				return statutoryBodyName;
			}

			public String getChargeItemName() {

				return chargeItemName;
			}

			public String getReceivableAmount() {

				return receivableAmount;
			}

			public String getPayState() {

				return payState;
			}

			public String getRoomId() {

				return roomId;
			}

			public String getRoomName() {

				return roomName;
			}

			public String getChargingArea() {

				return chargingArea;
			}

			public String getStatutoryBodyId() {

				return statutoryBodyId;
			}

			public String getTotalAmount() {

				return totalAmount;
			}

			public int getBillMethod() {

				return billMethod;
			}

			public String getActualPayAmount() {

				return actualPayAmount;
			}

			public String getChargeItemId() {

				return chargeItemId;
			}

			public String getCommunityName() {

				return communityName;
			}

			public String getStartTime() {

				return startTime;
			}

			public String getCurrency() {

				return currency;
			}

			public String getId() {

				return id;
			}

			public String getEndTime() {

				return endTime;
			}

			public String getCommunityId() {

				return communityId;
			}

			public String getCarriedAmount() {

				return carriedAmount;
			}

			public String getRefundAmount() {

				return refundAmount;
			}

		}
	}
}
