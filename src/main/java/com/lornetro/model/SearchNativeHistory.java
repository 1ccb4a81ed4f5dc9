/*
 * Holds one saved search history entry made of name, des, id, save time and type; only saveTime
 * can change after construction, through setSaveTime.
 */
package com.lornetro.model;

public class SearchNativeHistory {
	private String des;
	private long saveTime;
	private String name;
	private int type;
	private String id;
	/**
	 * The parameter order is name, des, id, saveTime, type, which differs from the field order.
	 */
	public SearchNativeHistory(String name,String des ,String id, long saveTime, int type) {
		this.name = name;
		this.des = des;
		this.id = id;
		this.saveTime = saveTime;
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public String getDes() {
		return des;
	}
	
	public long getSaveTime() {
		return saveTime;
	}
	public void setSaveTime(long saveTime) {
		this.saveTime = saveTime;
	}
	public int getType() {
		return type;
	}
	public String getId(){
		return id;
	}
}
