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

	public String getName() {
		return name;
	}
}
