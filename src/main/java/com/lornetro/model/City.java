/*
 * Holds a city's name and String id, plus a level that can be set here.
 */
package com.lornetro.model;

import java.io.Serializable;

public class City implements Serializable {
	private String cityName;
	private String cityId;
	private String level;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setLevel(String level) {
		this.level = level;
	}
}
