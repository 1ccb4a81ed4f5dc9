/*
 * Carries one coupon's data as String fields behind getters and setters, including dates, amounts,
 * counts, state, the categories and goods it applies to, and seller and market details; toString
 * prints every field by hand.
 */
package com.talvifen.model;

import java.io.Serializable;

public class MyCoupon implements Serializable
{

	/**
	 * Fixed at 1L; changing it makes previously serialized MyCoupon instances fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Dates are kept as text, so ordering or expiry checks must parse them first; the setters
	 * enforce no format.
	 */
	private String startDate;//起始日期
	private String endDate;//截止日期
	private String ticketstype;
	/**
	 * Amounts and thresholds are Strings as well; numeric comparison, such as checking a 100 total
	 * against a conditionsPrice of "99", needs parsing, since string order puts "100" before "99".
	 */
	private String preferentialPrice;//优惠金额
	private String discount;//优惠额度
	private String conditionsPrice;//使用门槛
	/**
	 * Counts are text too; a null or non-numeric value is stored as given.
	 */
	private String buyNumber;//购买张数
	private String givenNumber;//赠送张数
	private String cpNo;//代金券编号
	private String state;//代金券状态
	private String cpId;
	private String cpProperty;
	private String supportSpCategory;//代金券支持商品类别
	private String supportFwCategory;//代金券支持服务类别
	private String supportTgCategory;//代金券支持团购类别
	/**
	 * All supported goods ids sit in one String; this class neither splits nor checks it, so any
	 * separator is a matter between whoever fills it and whoever reads it.
	 */
	private String supportGoodsIds;//支持的商品id集合
	private String marketName;	//商户名
	private String logoUrl;	//商户logo
	private String property;
	private String cpModule;
	/**
	 * isChoose is a String, not a boolean, so any text is accepted; callers compare its value
	 * themselves.
	 */
	private String isChoose;

	/**
	 * sellerName and proTitle are declared after the others and are printed last by toString.
	 */
	private String sellerName;
	private String proTitle;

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

	/**
	 * Static accessor that returns the serialVersionUID constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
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

	/**
	 * The three category fields are plain text with no parsing; an unset one returns null, not an
	 * empty string.
	 */
	public String getSupportSpCategory()
	{
		return supportSpCategory;
	}

	public void setSupportSpCategory(String supportSpCategory)
	{
		this.supportSpCategory = supportSpCategory;
	}

	public String getSupportFwCategory()
	{
		return supportFwCategory;
	}

	public void setSupportFwCategory(String supportFwCategory)
	{
		this.supportFwCategory = supportFwCategory;
	}

	public String getSupportTgCategory()
	{
		return supportTgCategory;
	}

	public void setSupportTgCategory(String supportTgCategory)
	{
		this.supportTgCategory = supportTgCategory;
	}

	public String getSupportGoodsIds()
	{
		return supportGoodsIds;
	}

	public void setSupportGoodsIds(String supportGoodsIds)
	{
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
		// Prints all 23 fields, null ones as the text null; a new field appears here only if added
		// by hand.
		return "MyCoupon [startDate=" + startDate + ", endDate=" + endDate
				+ ", ticketstype=" + ticketstype + ", preferentialPrice="
				+ preferentialPrice + ", discount=" + discount
				+ ", conditionsPrice=" + conditionsPrice + ", buyNumber="
				+ buyNumber + ", givenNumber=" + givenNumber + ", cpNo=" + cpNo
				+ ", state=" + state + ", cpId=" + cpId + ", cpProperty="
				+ cpProperty + ", supportSpCategory=" + supportSpCategory
				+ ", supportFwCategory=" + supportFwCategory
				+ ", supportTgCategory=" + supportTgCategory
				+ ", supportGoodsIds=" + supportGoodsIds + ", marketName="
				+ marketName + ", logoUrl=" + logoUrl + ", property=" + property
				+ ", cpModule=" + cpModule + ", isChoose=" + isChoose
				+ ", sellerName=" + sellerName + ", proTitle=" + proTitle + "]";
	}
}
