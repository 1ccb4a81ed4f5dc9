/*
 * Holds one group-buy coupon's id, expiry status, support flag, download state and price, all as
 * strings behind plain accessors with no checks.
 */
package com.lornetro.model;

import java.io.Serializable;

public class TeamBuyingCoupons implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized coupons loadable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String couponsId;   //团购消费券ID
	private String status;      //过期 或者 未 过期  String 值为 11和00
	private String isSupport;   //如果是可下载  显示下载  不可 显示已下载 isSupport 为1和0
	private String couponsState; //说明 是否已 下载
	/**
	 * price is kept as text; nothing here parses or rounds it.
	 */
	private String price;        //消费券价格

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getIsSupport() {
		return isSupport;
	}
	public void setIsSupport(String isSupport) {
		this.isSupport = isSupport;
	}
	public String getCouponsState() {
		return couponsState;
	}
	public void setCouponsState(String couponsState) {
		this.couponsState = couponsState;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getCouponsId() {
		return couponsId;
	}
	public void setCouponsId(String couponsId) {
		this.couponsId = couponsId;
	}
}
