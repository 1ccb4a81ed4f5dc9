/*
 * Holds one nearby business for a list or detail view: contact details, rating, review count,
 * tags, distance and coordinates, all set through setters.
 */
package com.lornetro.model;

import java.io.Serializable;

public class AroundBusiness implements Serializable {
	/**
	 * A boxed Integer, so it can be null; unboxing a null into an int throws NullPointerException.
	 */
	private Integer score;
	private String phone;
	private String address;
	private String businessName;
	private String imageUrl;
	/**
	 * The average spend is kept as text and is not parsed here.
	 */
	private String perConsumption;
	/**
	 * Defaults to 0 when never set.
	 */
	private int reviewNumber;
	private String lable;
	private String description;
	private String businessId;
	/**
	 * A float, so it holds about seven significant digits; round before display.
	 */
	private float distance;
	/**
	 * Verification is a String, not a boolean, so compare it with equals against the server's
	 * value.
	 */
	private String isVerified;
	private double latitude;
	private double longitude;

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getPerConsumption() {
		return perConsumption;
	}

	public void setPerConsumption(String perConsumption) {
		this.perConsumption = perConsumption;
	}

	public int getReviewNumber() {
		return reviewNumber;
	}

	public void setReviewNumber(int reviewNumber) {
		this.reviewNumber = reviewNumber;
	}

	public String getLable() {
		return lable;
	}

	public void setLable(String lable) {
		this.lable = lable;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public String getIsVerified() {
		return isVerified;
	}

	public void setIsVerified(String isVerified) {
		this.isVerified = isVerified;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
