package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class PoiTypeBean implements Serializable {
	public List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	public static class Data implements Serializable {
		public String imgPath;
		public String keyWord;

		public String getImgPath() {
			return imgPath;
		}

		public void setImgPath(String imgPath) {
			this.imgPath = imgPath;
		}

		public String getKeyWord() {
			return keyWord;
		}

		public void setKeyWord(String keyWord) {
			this.keyWord = keyWord;
		}
	}
}
