/*
 * Holds a parsed reply made of an error code, a message, a status, a timestamp and a nested
 * Response whose items list carries rows with an id, a title, a keyword, content and an int type.
 * All three levels are Serializable, and each overrides toString with the same reflection loop
 * over its public fields. Printing the top object therefore also prints Response and, through the
 * list's own toString, every Items row.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class HomeWeatherDes implements Serializable{
	public String errCode;
	public String errMsg;
	public String status;
	public String datetime;
	public Response response;
	/**
	 * Response and Items are inner classes, not static ones. Each instance keeps a reference to
	 * its enclosing object, and serializing it writes that object too.
	 */
	public class Response implements Serializable {
		public class Items implements Serializable {
			public long kId;
			public String title;
			public String keyword;
			public String content;
			public int type;
			/**
			 * Reads the public fields returned by getFields, so the hidden outer-instance
			 * reference is not included. Each field is added as name=value, a newline and a comma,
			 * and the final comma is cut. For two fields a=1 and b=x this gives
			 * Items[a=1\n,b=x\n]. A field whose read throws is left out.
			 */
			@Override
			public String toString() {
				Field[] fields = getClass().getFields();
				String info = "";
				for (Field f : getClass().getFields()) {
					try {
						info += f.getName() + "=" + f.get(this) + "\n" + ",";
					} catch (Exception e) {
					}
				}
				// The length check keeps substring from running on an empty string when a class
				// has no public fields.
				return getClass().getSimpleName() + "[" + ((fields.length == 0) ? info : info.substring(0, info.length() - 1)) + "]";
			}
		}
		public List<Items> items;
		@Override
		public String toString() {
			Field[] fields = getClass().getFields();
			String info = "";
			for (Field f : getClass().getFields()) {
				try {
					info += f.getName() + "=" + f.get(this) + "\n" + ",";
				} catch (Exception e) {
				}
			}
			return getClass().getSimpleName() + "[" + ((fields.length == 0) ? info : info.substring(0, info.length() - 1)) + "]";
		}
	}
	
	@Override
	public String toString() {
		Field[] fields = getClass().getFields();
		String info = "";
		for (Field f : getClass().getFields()) {
			try {
				info += f.getName() + "=" + f.get(this) + "\n" + ",";
			} catch (Exception e) {
			}
		}
		return getClass().getSimpleName() + "[" + ((fields.length == 0) ? info : info.substring(0, info.length() - 1)) + "]";
	}
}
