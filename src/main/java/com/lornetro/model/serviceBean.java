/*
 * A serializable holder for one purchasable service's display and payment details. Every value,
 * the price included, is kept as a String, with a plain getter and setter per field and no
 * validation or conversion.
 */
package com.lornetro.model;

import java.io.Serializable;

public class serviceBean implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable after compatible changes; changing it makes
	 * older serialized data fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String goodsname;
	private String goodsDescribetion;
	/**
	 * Kept as text, so any currency sign or formatting survives as given; callers that do
	 * arithmetic must parse it themselves.
	 */
	private String goodsPrice;
	private String payService;
	private String paymentType;
	private String priceDesc;
	private String supportCoupons;
	private String picUrl;
    
	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getGoodsDescribetion() {
		return goodsDescribetion;
	}

	public void setGoodsDescribetion(String goodsDescribetion) {
		this.goodsDescribetion = goodsDescribetion;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
	
	public String getPayService() {
		return payService;
	}

	public void setPayService(String payService) {
		this.payService = payService;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getPriceDesc() {
		return priceDesc;
	}

	public void setPriceDesc(String priceDesc) {
		this.priceDesc = priceDesc;
	}

	public String getSupportCoupons() {
		return supportCoupons;
	}

	public void setSupportCoupons(String supportCoupons) {
		this.supportCoupons = supportCoupons;
	}
}
