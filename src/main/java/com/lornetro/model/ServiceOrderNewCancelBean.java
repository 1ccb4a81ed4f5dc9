/*
 * Holds a single response code string, exposed read-only with no setter.
 */
package com.lornetro.model;

import java.io.Serializable;

public class ServiceOrderNewCancelBean implements Serializable {
	private String code;

	public String getCode() {
		return code;
	}
}
