/*
 * Holds a visitor list response: a code, a message and a list of visitor entries, each with a
 * name, a visit window, a count of times, a key link, a target and a project. Both levels print
 * their public fields by reflection, so printing the response also prints every visitor through
 * the list's own toString.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class OpenDoorVisitorList implements Serializable {

    public String code;
    public String msg;
    public List<Visitors> visitors;

    @Override
    public String toString() {
	Field[] fields = this.getClass().getFields();
	Field[] declaredFields = this.getClass().getFields();
	String result = "";
	for (Field field : declaredFields) {
	    try {
		result += (field.getName() + "=" + field.get(this) + "\n" + ",");
	    } catch (Exception e) {
	    }
	}
	result = (fields.length == 0) ? result : result.substring(0, result.length() - 1);
	return this.getClass().getSimpleName() + "[" + result + "]";
    }

    public class Visitors implements Serializable {
	/**
	 * total, times and projectId are ints that read 0 when unset.
	 */
	public int total;
	public String visitorName;
	public int times;
	/**
	 * The window ends and driveCar are boxed types, so each can be null and prints as null when
	 * missing.
	 */
	public Long startTime;
	public Long endTime;
	public String keyUrl;
	public String target;
	public int projectId;
	public Boolean driveCar;

	@Override
	public String toString() {
	    Field[] fields = this.getClass().getFields();
	    Field[] declaredFields = this.getClass().getFields();
	    String result = "";
	    for (Field field : declaredFields) {
		try {
		    result += (field.getName() + "=" + field.get(this) + "\n" + ",");
		} catch (Exception e) {
		}
	    }
	    result = (fields.length == 0) ? result : result.substring(0, result.length() - 1);
	    return this.getClass().getSimpleName() + "[" + result + "]";
	}
	
	

    }
}
