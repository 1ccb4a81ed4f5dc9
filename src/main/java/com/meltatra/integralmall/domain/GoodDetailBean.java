/*
 * Holds a status code and a nested dataobj with one GoodInfo and a goods count.
 */
package com.meltatra.integralmall.domain;

public class GoodDetailBean {
	public int code;

	public static class dataobj {
		public GoodInfo goods;
		public int goods_count;
	}
}
