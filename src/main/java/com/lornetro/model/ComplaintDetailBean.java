package com.lornetro.model;

import java.io.Serializable;

public class ComplaintDetailBean implements Serializable {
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
		public String imgFilePath;
		public int recordType;
		public String contact;
		public String location;
		public int isCancel;
		public int isEvaluate;
		public String stateName;
		public String evaluation;
		public int agree;
		public String createDate;
		public String remarks;
		public String orderId;

		public String getImgFilePath() {
			return imgFilePath;
		}

		public void setImgFilePath(String imgFilePath) {
			this.imgFilePath = imgFilePath;
		}

		public int getRecordType() {
			return recordType;
		}

		public void setRecordType(int recordType) {
			this.recordType = recordType;
		}

		public String getContact() {
			return contact;
		}

		public void setContact(String contact) {
			this.contact = contact;
		}

		public String getLocation() {
			return location;
		}

		public void setLocation(String location) {
			this.location = location;
		}

		public int getIsCancel() {
			return isCancel;
		}

		public void setIsCancel(int isCancel) {
			this.isCancel = isCancel;
		}

		public int getIsEvaluate() {
			return isEvaluate;
		}

		public void setIsEvaluate(int isEvaluate) {
			this.isEvaluate = isEvaluate;
		}

		public String getStateName() {
			return stateName;
		}

		public void setStateName(String stateName) {
			this.stateName = stateName;
		}

		public String getEvaluation() {
			return evaluation;
		}

		public void setEvaluation(String evaluation) {
			this.evaluation = evaluation;
		}

		public int getAgree() {
			return agree;
		}

		public void setAgree(int agree) {
			this.agree = agree;
		}

		public String getCreateDate() {
			return createDate;
		}

		public void setCreateDate(String createDate) {
			this.createDate = createDate;
		}

		public String getRemarks() {
			return remarks;
		}

		public void setRemarks(String remarks) {
			this.remarks = remarks;
		}

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}
	}
}
