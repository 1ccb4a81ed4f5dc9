/*
 * Serializable visitor-pass bean with private String fields, each reached through a getter and
 * setter pair. It covers house, picture, pass, owner, visitor, dates and visit reason. The class
 * declares no toString, so printing an instance shows only Object's default class name and hash.
 */
package com.lornetro.model;

import java.io.Serializable;

public class VisitPassInfor implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible field changes,
	 * instead of relying on a computed value.
	 */
	private static final long serialVersionUID = 1L;
	private String houseInfoName;
	private String picPath;
	/**
	 * Getters and setters pass values through as stored, with no checks and no defaults beyond
	 * null.
	 */
	public String getHouseInfoName() {
		return houseInfoName;
	}

	public void setHouseInfoName(String houseInfoName) {
		this.houseInfoName = houseInfoName;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	/** id*/
	private String passId;
	/** 授权类型 0:长时间有效 1:临时授权*/
	private String projected;

	public String getPassId() {
		return passId;
	}

	public void setPassId(String passId) {
		this.passId = passId;
	}

	/**
	 * Returns the raw type code string; nothing here maps it to the two kinds described on the
	 * field.
	 */
	public String getProjected() {
		return projected;
	}

	public void setProjected(String projected) {
		this.projected = projected;
	}

	/** 业主ID*/
	private String ownerId;
	/**
	 * Stored next to houseInfoName, which is set separately; nothing keeps the two in step.
	 */
	private String houseInfoId;
	/** 电话*/
	private String telephone;
	/** 访客姓名*/
	private String visitor;
	/** 访问次数:空为无数次*/
	private String availNumber;
	/** 创建日期*/
	private String createDate;
	/**有效截止日期*/
	private String availDate;
	/** 访问理由*/
	private String visitReason;
	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getHouseInfoId() {
		return houseInfoId;
	}

	public void setHouseInfoId(String houseInfoId) {
		this.houseInfoId = houseInfoId;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getVisitor() {
		return visitor;
	}

	public void setVisitor(String visitor) {
		this.visitor = visitor;
	}

	/**
	 * Returned as a string, so an empty or null value is kept as given and is never turned into a
	 * number here.
	 */
	public String getAvailNumber() {
		return availNumber;
	}

	public void setAvailNumber(String availNumber) {
		this.availNumber = availNumber;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getAvailDate() {
		return availDate;
	}

	public void setAvailDate(String availDate) {
		this.availDate = availDate;
	}

	public String getVisitReason() {
		return visitReason;
	}

	public void setVisitReason(String visitReason) {
		this.visitReason = visitReason;
	}

}
