/*
 * Mutable listing record whose fourteen fields are all strings, covering the picture, text, price,
 * degree, classification, contact, time and location. Accessors copy values in and out with no
 * checks, and unset fields read as null.
 */
package com.lornetro.model;

import java.io.Serializable;

public class SecondhandInfo implements Serializable {
	private String picture;
	private String description;
	private String title;
	/**
	 * The price is text, so numeric sorting or sums need parsing, and as strings "12.50" sorts
	 * after "100".
	 */
	private String price;
	private String degree;
	private String classifyName;
	private String gcId;
	/**
	 * person and phone are contact text with no format checks.
	 */
	private String person;
	private String phone;
	/**
	 * createTime is kept as given, and no date parsing happens here.
	 */
	private String createTime;
	private String positionName;
	/**
	 * cityId, stNo and state have setters only, so nothing in this class reads them back.
	 */
	private String cityId;
	private String stNo;
	private String state;

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public String getClassifyName() {
		return classifyName;
	}

	public void setClassifyName(String classifyName) {
		this.classifyName = classifyName;
	}

	public String getGcId() {
		return gcId;
	}

	public void setGcId(String gcId) {
		this.gcId = gcId;
	}

	public String getPerson() {
		return person;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getPositionName() {
		return positionName;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setStNo(String stNo) {
		this.stNo = stNo;
	}

	public void setState(String state) {
		this.state = state;
	}
}
