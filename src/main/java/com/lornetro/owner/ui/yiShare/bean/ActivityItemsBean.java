/*
 * Read-only model of one activity entry, exposing its type, URLs, name, counts, state, project and
 * creation time through getters.
 */
package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;

public class ActivityItemsBean implements Serializable {
	private int fileType;
	private String dynamicUrl;
	private String coverUrl;
	private String activityName;
	/**
	 * dummyNumber and remainder are Strings, not numbers; only fileType is an int and defaults to
	 * 0 when never filled.
	 */
	private String dummyNumber;
	private String remainder;
	private String isRegistration;
	private String activityId;
	private String activityState;
	private String projectName;
	private String createTime;

	public int getFileType() {
		return fileType;
	}

	public String getDynamicUrl() {
		return dynamicUrl;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public String getActivityName() {
		return activityName;
	}

	public String getDummyNumber() {
		return dummyNumber;
	}

	public String getRemainder() {
		return remainder;
	}

	public String getIsRegistration() {
		return isRegistration;
	}

	/**
	 * This is the only setter, so isRegistration is the one value a caller can change on an item
	 * after it is loaded.
	 */
	public void setIsRegistration(String isRegistration) {
		this.isRegistration = isRegistration;
	}

	public String getActivityId() {
		return activityId;
	}

	public String getActivityState() {
		return activityState;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getCreateTime() {
		return createTime;
	}
}
