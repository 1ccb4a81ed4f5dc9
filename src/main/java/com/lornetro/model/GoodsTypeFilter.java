package com.lornetro.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsTypeFilter implements Serializable {
	public String status;
	public ArrayList<TypeFilter> response;
	public int code;
	public ArrayList<TypeFilter> data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ArrayList<TypeFilter> getResponse() {
		return response;
	}

	public void setResponse(ArrayList<TypeFilter> response) {
		this.response = response;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public ArrayList<TypeFilter> getData() {
		return data;
	}

	public void setData(ArrayList<TypeFilter> data) {
		this.data = data;
	}

	public static class TypeFilter implements Serializable {
		public String gcId;
		public String gcName;
		public String goodsUrl;
		public String className;
		public String goodsClassId;
		public String iconPath;
		public String posterPath;

		public TypeFilter() {
		}

		public TypeFilter(String gcId, String gcName) {
			this.gcId = gcId;
			this.gcName = gcName;
		}

		public String getGcId() {
			return gcId;
		}

		public void setGcId(String gcId) {
			this.gcId = gcId;
		}

		public String getGcName() {
			return gcName;
		}

		public void setGcName(String gcName) {
			this.gcName = gcName;
		}

		public String getGoodsUrl() {
			return goodsUrl;
		}

		public void setGoodsUrl(String goodsUrl) {
			this.goodsUrl = goodsUrl;
		}

		public String getClassName() {
			return className;
		}

		public void setClassName(String className) {
			this.className = className;
		}

		public String getGoodsClassId() {
			return goodsClassId;
		}

		public void setGoodsClassId(String goodsClassId) {
			this.goodsClassId = goodsClassId;
		}

		public String getIconPath() {
			return iconPath;
		}

		public void setIconPath(String iconPath) {
			this.iconPath = iconPath;
		}

		public String getPosterPath() {
			return posterPath;
		}

		public void setPosterPath(String posterPath) {
			this.posterPath = posterPath;
		}
	}
}
