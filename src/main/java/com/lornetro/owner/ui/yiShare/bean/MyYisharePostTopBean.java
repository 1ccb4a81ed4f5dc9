/*
 * Three display strings, day, month and typeName, read through getters only and null when never
 * filled.
 */
package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;

public class MyYisharePostTopBean implements Serializable {
	private String day;
	private String month;
	private String typeName;

	public String getDay() {
		return day;
	}

	public String getMonth() {
		return month;
	}

	public String getTypeName() {
		return typeName;
	}
}
