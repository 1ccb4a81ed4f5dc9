/*
 * Carries only the shared status envelope (timestamp, error code, error message, status) for
 * replies with no payload, and prints it by reflection.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 请求结束状态
 */
public class RequestStatusYjq implements Serializable {

	public String datetime;
	public String errCode;
	public String errMsg;
	public String status;
	
	@Override
	public String toString() {
		Field[] selfField = this.getClass().getFields();
		Field[] fields = this.getClass().getFields();
		String s = "";
		for(Field f:fields) {
			try {
				s += f.getName()+"="+f.get(this) +"\n,";
			} catch (Exception e) {
			}
		}
		// For the four fields the result reads like
		// "RequestStatusYjq[datetime=null\n,errCode=null\n,errMsg=null\n,status=null\n]", in
		// reflection's order.
		if(selfField.length != 0) {
			s = s.substring(0, s.length() - 1);
		}
		return this.getClass().getSimpleName() + "[" + s +"]";
	}
}
