package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;

public class MyYisharePostTopBean implements Serializable {
	private String day;
	private String month;
	private String typeName;

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
