/*
 * Read-only holder for the day, month and typeName strings, exposed only through getters.
 */
package com.lornetro.owner.ui.yiShare.yibean;

import java.io.Serializable;

public class SellerInfoTopBean implements Serializable {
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
