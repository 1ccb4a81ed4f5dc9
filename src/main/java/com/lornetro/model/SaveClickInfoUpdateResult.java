/*
 * Holds the status, time and error strings of a reply and prints them by reflection. With only
 * status set to "1", the output is
 * SaveClickInfoUpdateResult[status=1\n,datetime=null\n,errCode=null\n,errMsg=null\n] when
 * getFields returns the fields in declaration order.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;

public class SaveClickInfoUpdateResult implements Serializable{
	public String status;
	public String datetime;
	public String errCode;
	public String errMsg;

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
