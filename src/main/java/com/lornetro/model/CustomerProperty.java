/*
 * Pairs a property id with its name through private fields and plain getters and setters, with no
 * validation or defaults.
 */
package com.lornetro.model;

import java.io.Serializable;

public class CustomerProperty implements Serializable {
	private String propertyId;
	private String propertyName;

	public String getPropertyId() {
		return propertyId;
	}

	public void setPropertyId(String propertyId) {
		this.propertyId = propertyId;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}
}
