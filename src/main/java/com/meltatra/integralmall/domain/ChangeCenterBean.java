/*
 * Holds a status code and a nested dataobj type with banners, category goods and a goods count.
 */
package com.meltatra.integralmall.domain;

import java.util.ArrayList;

public class ChangeCenterBean {
	public int code;

	public static class dataobj {
		public ArrayList<ADInfo> banner;
		public ArrayList<GoodsBean> categorys;
		public int goods_count;
	}
}
