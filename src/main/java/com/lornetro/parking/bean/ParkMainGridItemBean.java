package com.lornetro.parking.bean;

import java.io.Serializable;

/**
 * Serializable holder for one grid cell: a drawable resource id for the icon and a display name,
 * both read by ParkMainGridViewAdapter.
 */
public class ParkMainGridItemBean implements Serializable {
	private int iconId;
	private String name;

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
