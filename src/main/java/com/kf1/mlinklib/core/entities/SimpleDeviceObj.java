/*
 * Adds a uuid, a name and a device type to the inherited status record. All three carry @Expose,
 * so Gson includes them when it is limited to exposed fields.
 */
package com.kf1.mlinklib.core.entities;

import com.google.gson.annotations.Expose;

public class SimpleDeviceObj extends DeviceStatusObj {
	@Expose
	private String uuid;
	@Expose
	private String name;
	@Expose
	private int devtype;

	public String getUuid() {
		return uuid;
	}

	public String getName() {
		return name;
	}

	public int getDevType() {
		return devtype;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDevType(int devType) {
		this.devtype = devType;
	}
}
