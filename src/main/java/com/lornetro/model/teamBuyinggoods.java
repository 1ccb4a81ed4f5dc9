/*
 * A serializable record for one group-buying deal and its voucher, holding display text, a market
 * name, a phone number and two int fields. Each field has one getter and setter, with no checks on
 * any value.
 */
package com.lornetro.model;

import java.io.Serializable;

public class teamBuyinggoods implements Serializable {
	private static final long serialVersionUID = 1L;
	private String PicUrl;
	private String goodsName;
	private String goodsDescrib;
	/**
	 * Held as an int, unlike the String price in serviceBean, so callers format it themselves.
	 */
	private int salePrice;
	private int supporttype;
	private String marketName;
	private String TeamBuyingDetails;
	private String HowToUse;
	private String TeamBuyingTickets;
	/**
	 * Both ticket fields are free text; nothing here ties the state to the ticket value or limits
	 * which states are allowed.
	 */
	private String TeamBuyingTicketsState;
	private String telPhone;

	public String getTelPhone() {
		return telPhone;
	}
	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}
	public String getTeamBuyingTickets() {
		return TeamBuyingTickets;
	}
	public void setTeamBuyingTickets(String teamBuyingTickets) {
		// The field starts with a capital letter and the parameter does not, so this plain
		// assignment writes the field without needing this.
		TeamBuyingTickets = teamBuyingTickets;
	}
	public String getTeamBuyingTicketsState() {
		return TeamBuyingTicketsState;
	}
	public void setTeamBuyingTicketsState(String teamBuyingTicketsState) {
		TeamBuyingTicketsState = teamBuyingTicketsState;
	}
	public String getPicUrl() {
		return PicUrl;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getGoodsDescrib() {
		return goodsDescrib;
	}
	public void setGoodsDescrib(String goodsDescrib) {
		this.goodsDescrib = goodsDescrib;
	}
	public int getSalePrice() {
		return salePrice;
	}
	public void setSalePrice(int salePrice) {
		this.salePrice = salePrice;
	}
	public int getSupporttype() {
		return supporttype;
	}
	public void setSupporttype(int supporttype) {
		this.supporttype = supporttype;
	}
	public String getMarketName() {
		return marketName;
	}
	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}
	public String getTeamBuyingDetails() {
		return TeamBuyingDetails;
	}
	public void setTeamBuyingDetails(String teamBuyingDetails) {
		TeamBuyingDetails = teamBuyingDetails;
	}
	public String getHowToUse() {
		return HowToUse;
	}
	public void setHowToUse(String howToUse) {
		HowToUse = howToUse;
	}
}
