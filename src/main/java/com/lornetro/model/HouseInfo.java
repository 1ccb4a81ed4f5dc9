/*
 * Pairs an info id with an address as two Serializable strings, read and written through plain
 * accessors, with a fixed serial version.
 */
package com.lornetro.model;

import java.io.Serializable;

public class HouseInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String infoId;
	
	private String address;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}
	
	
}
