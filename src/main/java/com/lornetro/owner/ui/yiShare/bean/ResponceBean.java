/*
 * Minimal response model that carries only the status string.
 */
package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;

public class ResponceBean implements Serializable {
	private String status;

	public String getStatus() {
		return status;
	}
}
