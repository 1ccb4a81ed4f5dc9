/*
 * Read-only wrapper of a status string and a list of YytContentBean entries, with getters but no
 * setters.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class HomeCotentsBean implements Serializable {
	private String status;
	private List<com.lornetro.model.YytContentBean> response;

	public String getStatus() {
		return status;
	}

	public List<com.lornetro.model.YytContentBean> getResponse() {
		return response;
	}
}
