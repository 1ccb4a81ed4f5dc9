/*
 * Holds one function name and its value as a pair of strings, with getters and setters that store
 * and return them unchecked.
 */
package com.lornetro.model;

public class PersonInfo {
	private String function;
	private String functionvalue;
	public String getFunction() {
		return function;
	}
	public void setFunction(String function) {
		this.function = function;
	}
	public String getFunctionvalue() {
		return functionvalue;
	}
	public void setFunctionvalue(String functionvalue) {
		this.functionvalue = functionvalue;
	}
	
}
