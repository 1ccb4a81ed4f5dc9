package com.lornetro.guanlin.milink.bean;

import java.io.Serializable;

public class MyIconBean implements Serializable {
	private int scene_index;
	public String state;
	private String name;

	public int getScene_index() {
		return scene_index;
	}

	public void setScene_index(int scene_index) {
		this.scene_index = scene_index;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
