/*
 * Holds a single readable status string, which is null until filled.
 */
package com.lornetro.model;

import java.io.Serializable;

public class NeedPropertyBill implements Serializable {
	private String status;

	public String getStatus() {
		return status;
	}
}
