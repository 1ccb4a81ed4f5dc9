/*
 * Holds a status string plus a nested Response of complaint record fields, all public and mutable,
 * so a deserializer or caller can assign them directly.
 */
package com.lornetro.model;

import java.io.Serializable;

public class ComplaintDetailBean implements Serializable {
	public String status;
	public Response response;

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
	}
}
