/*
 * Holds one coupon as private text fields reached through plain getters and setters: its validity
 * dates, type, amount or discount, threshold conditions, identifiers, state, the categories and
 * goods it supports, the business area it belongs to, and a seller and product name. No setter
 * checks or converts its value, so codes such as the coupon type or the shared flag stay as
 * strings and must be compared as strings. toString lists every field by hand rather than by
 * reflection.
 */
package com.lornetro.model;

import java.io.Serializable;

public class MyCoupon implements Serializable{


	/**
	 * A fixed version id lets instances serialized before a later edit still load, as long as the
	 * field types stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String  startDate                    ;  //有效期开始时间
	private String  endDate                      ;  //有效期结束时间
	/**
	 * The codes are strings, so a check must compare against "1" or "2" rather than the numbers 1
	 * and 2.
	 */
	private String  ticketstype                  ;  //1:现金券 2：折扣券
	private String  preferentialPrice            ;   // 优惠金额
	/**
	 * Kept as text; nothing here turns it into a number or checks that it falls in the range its
	 * comment gives.
	 */
	private String  discount                    ;   // 折扣  0-100%
	private String  conditionsPrice              ;   // 满减条件
	private String  buyNumber                    ;   // 满减条件  
	private String  givenNumber                  ;  // 满增减条件
	private String  cpNo                        ;   // 优惠号
	private String  state                       ;   // 可用状态
	private String  cpId                        ;   // 优惠券ID
	private String  cpProperty                   ;  //优惠券类型 0是公共的  1是非共享的
	private String  supportSpCategory            ;  //支持SP
	private String  supportFwCategory            ;  //支持物业服务
	/**
	 * This field has no comment; it is set and read like the two fields above it.
	 */
	private String  supportTgCategory            ;
	private String  supportGoodsIds              ;  //选取商品ID  
	private String  marketName                   ;  //商圈名称
	private String  logoUrl                     ;   // 商圈图标
	private String  property                    ;   //是否是全场共用
	private String  cpModule                    ;   // 模块ID 
	/**
	 * A string rather than a boolean, so an unset value reads null and not false.
	 */
	private String  isChoose                    ;   // 是否可选
	
	/**
	 * The seller and product names are declared after the other fields, and their accessors come
	 * first in the class.
	 */
	private String  sellerName;	//商家名称
	private String  proTitle;	//商品名称
	public String getSellerName() {
		return sellerName;
	}
	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}
	public String getProTitle() {
		return proTitle;
	}
	public void setProTitle(String proTitle) {
		this.proTitle = proTitle;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getTicketstype() {
		return ticketstype;
	}
	public void setTicketstype(String ticketstype) {
		this.ticketstype = ticketstype;
	}
	public String getPreferentialPrice() {
		return preferentialPrice;
	}
	public void setPreferentialPrice(String preferentialPrice) {
		this.preferentialPrice = preferentialPrice;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getConditionsPrice() {
		return conditionsPrice;
	}
	public void setConditionsPrice(String conditionsPrice) {
		this.conditionsPrice = conditionsPrice;
	}
	public String getBuyNumber() {
		return buyNumber;
	}
	public void setBuyNumber(String buyNumber) {
		this.buyNumber = buyNumber;
	}
	public String getGivenNumber() {
		return givenNumber;
	}
	public void setGivenNumber(String givenNumber) {
		this.givenNumber = givenNumber;
	}
	public String getCpNo() {
		return cpNo;
	}
	public void setCpNo(String cpNo) {
		this.cpNo = cpNo;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getCpId() {
		return cpId;
	}
	public void setCpId(String cpId) {
		this.cpId = cpId;
	}
	public String getCpProperty() {
		return cpProperty;
	}
	public void setCpProperty(String cpProperty) {
		this.cpProperty = cpProperty;
	}
	public String getSupportSpCategory() {
		return supportSpCategory;
	}
	public void setSupportSpCategory(String supportSpCategory) {
		this.supportSpCategory = supportSpCategory;
	}
	public String getSupportFwCategory() {
		return supportFwCategory;
	}
	public void setSupportFwCategory(String supportFwCategory) {
		this.supportFwCategory = supportFwCategory;
	}
	public String getSupportTgCategory() {
		return supportTgCategory;
	}
	public void setSupportTgCategory(String supportTgCategory) {
		this.supportTgCategory = supportTgCategory;
	}
	public String getSupportGoodsIds() {
		return supportGoodsIds;
	}
	public void setSupportGoodsIds(String supportGoodsIds) {
		this.supportGoodsIds = supportGoodsIds;
	}
	public String getMarketName() {
		return marketName;
	}
	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}
	public String getLogoUrl() {
		return logoUrl;
	}
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
	public String getProperty() {
		return property;
	}
	public void setProperty(String property) {
		this.property = property;
	}
	public String getCpModule() {
		return cpModule;
	}
	public void setCpModule(String cpModule) {
		this.cpModule = cpModule;
	}
	public String getIsChoose() {
		return isChoose;
	}
	public void setIsChoose(String isChoose) {
		this.isChoose = isChoose;
	}
	@Override
	public String toString() {
		// Fields appear in declaration order, with sellerName and proTitle last; a field added to
		// the class stays out of this text until it is added here by hand.
		return "MyCoupon [startDate=" + startDate + ", endDate=" + endDate + ", ticketstype=" + ticketstype + ", preferentialPrice=" + preferentialPrice + ", discount=" + discount + ", conditionsPrice=" + conditionsPrice + ", buyNumber=" + buyNumber + ", givenNumber=" + givenNumber + ", cpNo=" + cpNo + ", state=" + state + ", cpId=" + cpId + ", cpProperty=" + cpProperty + ", supportSpCategory=" + supportSpCategory + ", supportFwCategory=" + supportFwCategory + ", supportTgCategory="
				+ supportTgCategory + ", supportGoodsIds=" + supportGoodsIds + ", marketName=" + marketName + ", logoUrl=" + logoUrl + ", property=" + property + ", cpModule=" + cpModule + ", isChoose=" + isChoose + ", sellerName=" + sellerName + ", proTitle=" + proTitle + "]";
	}
	/**
	 * A static accessor for the version id; it always returns 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	
}
