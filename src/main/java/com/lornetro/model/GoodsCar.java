/*
 * Minimal item record with name, price, picture, id and memberType, all private strings behind
 * getters and setters. Price is text, not a number, so totals must parse it; every field is null
 * until set, with no constructor to require any value.
 */
package com.lornetro.model;

import java.io.Serializable;

public class GoodsCar implements Serializable {
	private String goodsName;
	private String goodsPrice;
	private String goodsPic;
	private String goodsId;
	private String memberType;

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public String getGoodsPic() {
		return goodsPic;
	}

	public void setGoodsPic(String goodsPic) {
		this.goodsPic = goodsPic;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getMemberType() {
		return memberType;
	}

	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}
}
