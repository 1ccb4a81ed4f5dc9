package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class NewGoodsInfo implements Serializable {
	private String status;
	private List<NewGoodsInfo.Response> response;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<NewGoodsInfo.Response> getResponse() {
		return response;
	}

	public void setResponse(List<NewGoodsInfo.Response> response) {
		this.response = response;
	}

	public static class Response implements Serializable {
		private String goodsName;
		private String goodsUrl;
		private String goodsId;

		public String getGoodsName() {
			return goodsName;
		}

		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}

		public String getGoodsUrl() {
			return goodsUrl;
		}

		public void setGoodsUrl(String goodsUrl) {
			this.goodsUrl = goodsUrl;
		}

		public String getGoodsId() {
			return goodsId;
		}

		public void setGoodsId(String goodsId) {
			this.goodsId = goodsId;
		}
	}
}
