/*
 * Public-field holder for one repair service record with names, ids, dates, a type and an int
 * state, plus a reflective toString.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;

public class RepairBean implements Serializable{
	public String serviceName;
	public String trackDesc;
	public String serviceId;
	public String serviceCode;
	public String parentId;
	public String submitDate;
	public String details;
	public String bsType;
	public int state;
	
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
		// Drops only the trailing comma, so the text ends with "\n" before "]"; when there are no
		// public fields, nothing is cut.
		if(selfField.length != 0) {
			s = s.substring(0, s.length() - 1);
		}
		return this.getClass().getSimpleName() + "[" + s +"]";
	}

}
