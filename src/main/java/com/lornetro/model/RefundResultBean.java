/*
 * Holds one code string that is readable but not settable through the class.
 */
package com.lornetro.model;

import java.io.Serializable;

public class RefundResultBean implements Serializable {
	private String code;

	public String getCode() {
		return code;
	}
}
