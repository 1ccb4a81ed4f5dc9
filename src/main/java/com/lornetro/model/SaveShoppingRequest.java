/*
 * Carries a list of goods entries, each with an id, a count, a spec and an operation type; both
 * classes print their public fields by reflection.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class SaveShoppingRequest implements Serializable{
	public List<GoodsInfo> goodsInfos;

	/**
	 * Static nested, so it can be created as new SaveShoppingRequest.GoodsInfo() without an outer
	 * instance; its int fields are 0 until set.
	 */
	public static class GoodsInfo implements Serializable{
		public String goodsId;
		public int goodsCnt;
		public String goodsSpec;
		public int operateType;
		@Override
		public String toString() {
			Field[] clzs = getClass().getFields();
			Field[] fs = getClass().getFields();
			String s = "";
			for (Field f : fs) {
				try {
					s += f.getName() + "=" + f.get(this) + "\n,";
				} catch (Exception e) {
				
				}
			}
			return getClass().getSimpleName()
					+ "["
					+ (clzs.length != 0 ? s
							.substring(0, s.length() - 1) : s) + "]";
		}
		
	}

	@Override
	public String toString() {
		Field[] clzs = getClass().getFields();
		Field[] fs = getClass().getFields();
		String s = "";
		for (Field f : fs) {
			try {
				s += f.getName() + "=" + f.get(this) + "\n,";
			} catch (Exception e) {
			
			}
		}
		
		return getClass().getSimpleName()
				+ "["
				+ (clzs.length != 0 ? s
						.substring(0, s.length() - 1) : s) + "]";
	}

}
