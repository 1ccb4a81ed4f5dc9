/*
 * Mutable model of one service item holding a name, id, parent id, price and picture, plus codes,
 * descriptions, and several int and boolean flags.
 */
package com.lornetro.model;

import java.io.Serializable;

public class Service implements Serializable {
	private String name;
	private String id;
	/**
	 * Links an entry to another entry's id by value only, and nothing here resolves or checks that
	 * link.
	 */
	private String parentId;
	private double price;
	private String picUrl;
	private String code;
	private String priceDesc;
	private String serviceDesc;
	/**
	 * isSelf and isDefault are ints rather than booleans, so any int is accepted.
	 */
	private int isSelf;
	private int drawable;
	private boolean more;
	private int isDefault;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setPriceDesc(String priceDesc) {
		this.priceDesc = priceDesc;
	}

	public void setServiceDesc(String serviceDesc) {
		this.serviceDesc = serviceDesc;
	}

	public int getIsSelf() {
		return isSelf;
	}

	public void setIsSelf(int isSelf) {
		this.isSelf = isSelf;
	}

	public int getDrawable() {
		return drawable;
	}

	public void setDrawable(int drawable) {
		this.drawable = drawable;
	}

	/**
	 * A boolean getter named getMore rather than isMore, which returns false until setMore(true)
	 * is called.
	 */
	public boolean getMore() {
		return more;
	}

	public void setMore(boolean more) {
		this.more = more;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
}
