/*
 * Holds a reply with status and error strings and a list of recommended search keys, each with a
 * spec, a name and an id; every class prints its public fields by reflection.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class SearchHotRecommend implements Serializable{
	public String status;
	public String datetime;
	public String errCode;
	public String errMsg;
	public List<SearchRecommend> response;
	
	public class SearchRecommend implements Serializable{
		public String keySpec;
		public String keyName;
		public String id;
		/**
		 * Sets only keyName and leaves keySpec and id null. Because this is an inner class, it is
		 * built from an outer instance, as in hot.new SearchRecommend("shoes"), and there is no
		 * no-argument constructor.
		 */
		public SearchRecommend( String keyName) {
			super();
			this.keyName = keyName;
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
