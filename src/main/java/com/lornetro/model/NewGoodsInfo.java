/*
 * Read-only model of a status string and a list of goods, each with a name, URL and id string.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class NewGoodsInfo implements Serializable {
	private String status;
	/**
	 * The list itself may be null when absent, so check it before iterating.
	 */
	private List<Response> response;

	public String getStatus() {
		return status;
	}

	public List<Response> getResponse() {
		return response;
	}

	public static class Response implements Serializable {
		private String goodsName;
		private String goodsUrl;
		private String goodsId;

		public String getGoodsName() {
			return goodsName;
		}

		public String getGoodsUrl() {
			return goodsUrl;
		}

		public String getGoodsId() {
			return goodsId;
		}
	}
}
