package com.lornetro.guanlin.milink.bean;

import java.io.Serializable;

public class MyIconBean implements Serializable {
	private int scene_index;
	public boolean state;
	private String name;
	private long id;
	private long room_uid;
	private String desc;
	private String photo;

	public MyIconBean(boolean state, long id, long room_uid, int scene_index, String name, String desc, String photo) {
		this.state = state;
		this.id = id;
		this.room_uid = room_uid;
		this.scene_index = scene_index;
		this.name = name;
		this.desc = desc;
		this.photo = photo;
	}

	public int getScene_index() {
		return scene_index;
	}

	public void setScene_index(int scene_index) {
		this.scene_index = scene_index;
	}

	public boolean getState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getRoom_uid() {
		return room_uid;
	}

	public void setRoom_uid(long room_uid) {
		this.room_uid = room_uid;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
