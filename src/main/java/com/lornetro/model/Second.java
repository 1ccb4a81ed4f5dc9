/*
 * A Serializable holder of five string fields with plain getters and setters and no validation.
 */
package com.lornetro.model;

import java.io.Serializable;

public class Second implements Serializable {

	private static final long serialVersionUID = 1L;
	private String gcId;
	private String gcName;
	private String clientShow;
	/**
	 * ParentId and GoodsUrl begin with a capital letter, so their setters can assign without
	 * this., because the lowercase parameters parentId and goodsUrl do not shadow them; the
	 * accessors are still named getParentId and getGoodsUrl.
	 */
	private String ParentId;
	private String GoodsUrl;
	
	
	public String getGcId() {
		return gcId;
	}

	public void setGcId(String gcId) {
		this.gcId = gcId;
	}

	public String getGcName() {
		return gcName;
	}

	public void setGcName(String gcName) {
		this.gcName = gcName;
	}

	public String getClientShow() {
		return clientShow;
	}

	public void setClientShow(String clientShow) {
		this.clientShow = clientShow;
	}

	public String getParentId() {
		return ParentId;
	}

	public void setParentId(String parentId) {
		ParentId = parentId;
	}

	public String getGoodsUrl() {
		return GoodsUrl;
	}

	public void setGoodsUrl(String goodsUrl) {
		GoodsUrl = goodsUrl;
	}

}
