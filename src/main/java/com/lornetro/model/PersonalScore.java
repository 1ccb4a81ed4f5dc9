/*
 * Holds a user's points and member level as strings behind plain getters and setters; the points
 * are never parsed, so callers must convert the text before any arithmetic.
 */
package com.lornetro.model;

import java.io.Serializable;

/**
 * 个人积分信息
 */
public class PersonalScore implements Serializable {

	/**
	 * 积分:
	 */
	private String currentIntegral;

	/**
	 * 会员名称:
	 */
	private String membersLevel;

	public String getCurrentIntegral() {
		return currentIntegral;
	}

	public void setCurrentIntegral(String currentIntegral) {
		this.currentIntegral = currentIntegral;
	}

	public String getMembersLevel() {
		return membersLevel;
	}

	public void setMembersLevel(String membersLevel) {
		this.membersLevel = membersLevel;
	}
}
