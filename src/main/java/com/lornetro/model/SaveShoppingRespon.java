/*
 * Models a reply with status and error strings plus a Response that holds per-goods results: id,
 * count, spec, an int result and an error message. Each level prints its public fields by
 * reflection, so the outer toString nests the Response text, which in turn nests each GoodsInfos
 * text.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class SaveShoppingRespon implements Serializable{
	public String status;
	public String datetime;
	public String errCode;
	public String errMsg;
	public Response response;
	
	/**
	 * A non-static inner class: creating one needs an enclosing instance, as in respon.new
	 * Response(), and default serialization also writes that enclosing SaveShoppingRespon.
	 */
	public class Response implements Serializable{
		public List<GoodsInfos> goodsInfos;
		
		/**
		 * Inner to Response, so each instance is created from a Response. getFields does not list
		 * the hidden outer reference, so it is never printed.
		 */
		public class GoodsInfos implements Serializable{
			public String goodsId;
			public int goodsCnt;
			public String goodsSpec;
			public int operateRst;
			public String errMesg;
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
