/*
 * Public list of entries, each pairing an image path with a keyword string.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class PoiTypeBean implements Serializable {
	public List<Data> data;

	public static class Data implements Serializable {
		public String imgPath;
		public String keyWord;
	}
}
