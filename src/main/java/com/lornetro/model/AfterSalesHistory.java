/*
 * Holds one entry in the handling history of an after-sales request. Each entry has the operation,
 * its time, text content and attachments. afterSalesId is a String like AfterSales.afterSalesId,
 * so entries can be grouped under their request.
 */
package com.lornetro.model;

import java.io.Serializable;

public class AfterSalesHistory implements Serializable {
	private String afterSalesId;
	private String operationId;
	private String operationName;
	/**
	 * Kept as text; sorting entries by this string gives time order only if the server format
	 * sorts that way.
	 */
	private String operationTime;
	private String attachments;
	private String content;
	private String title;

	public String getAfterSalesId() {
		return afterSalesId;
	}

	public void setAfterSalesId(String afterSalesId) {
		this.afterSalesId = afterSalesId;
	}

	public void setOperationId(String operationId) {
		this.operationId = operationId;
	}

	public String getOperationName() {
		return operationName;
	}

	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}

	public String getOperationTime() {
		return operationTime;
	}

	public void setOperationTime(String operationTime) {
		this.operationTime = operationTime;
	}

	public String getAttachments() {
		return attachments;
	}

	public void setAttachments(String attachments) {
		this.attachments = attachments;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
