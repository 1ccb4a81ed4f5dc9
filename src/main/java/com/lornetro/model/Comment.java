/*
 * Holds one user review: author name and picture, text, submit date, text grade and int score,
 * average spend and goods picture and price, plus review and user ids.
 */
package com.lornetro.model;

import java.io.Serializable;

public class Comment implements Serializable {
	private String username;
	private String desc;
	private String submitDate;
	/**
	 * The grade is text while score is an int; they are stored separately and never derived from
	 * each other here.
	 */
	private String grade;
	/**
	 * Defaults to 0 when never set, which is the same as a real score of 0.
	 */
	private int score;
	private String perConsumption;
	private String userPic;
	private String goodsPic;
	/**
	 * Goods price and average spend are Strings; parse them before arithmetic.
	 */
	private String goodsPrice;
	private String reviewId;
	private String userId;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getSubmitDate() {
		return submitDate;
	}

	public void setSubmitDate(String submitDate) {
		this.submitDate = submitDate;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getPerConsumption() {
		return perConsumption;
	}

	public void setPerConsumption(String perConsumption) {
		this.perConsumption = perConsumption;
	}

	public String getUserPic() {
		return userPic;
	}

	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}

	public String getGoodsPic() {
		return goodsPic;
	}

	public void setGoodsPic(String goodsPic) {
		this.goodsPic = goodsPic;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public void setReviewId(String reviewId) {
		this.reviewId = reviewId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
