/*
 * Holds a sub-device's fid, model id, MAC, comm value, address and three version strings, with
 * setters that can be chained. Under Gson the version fields map to the JSON keys ver_hard,
 * ver_soft and ver_proto. The other fields use their own names, so modelid is read from "modelid"
 * and not from "modelId".
 */
package com.kf1.mlinklib.core.entities;

import com.google.gson.annotations.SerializedName;

public class SubDeviceModel {
	private String fid;
	private String modelid;
	private String mac;
	private int comm;
	private String addr;
    @SerializedName("ver_hard")
	private String hardVer;
    @SerializedName("ver_soft")
	private String softVer;
    @SerializedName("ver_proto")
	private String protoVer;

	public String getFid() {
		return fid;
	}

	public String getModelId() {
		return modelid;
	}

	public String getMac() {
		return mac;
	}

	public int getComm() {
		return comm;
	}

	public String getAddr() {
		return addr;
	}

	public String getHardVer() {
		return hardVer;
	}

	public String getSoftVer() {
		return softVer;
	}

	public String getProtoVer() {
		return protoVer;
	}

	public SubDeviceModel setFid(String fid) {
		this.fid = fid;
		return this;
	}

	public SubDeviceModel setModelId(String modelId) {
		this.modelid = modelId;
		return this;
	}

	public SubDeviceModel setMac(String mac) {
		this.mac = mac;
		return this;
	}

	public SubDeviceModel setComm(int comm) {
		this.comm = comm;
		return this;
	}

	public SubDeviceModel setAddr(String addr) {
		this.addr = addr;
		return this;
	}

	public SubDeviceModel setHardVer(String hardVer) {
		this.hardVer = hardVer;
		return this;
	}

	public SubDeviceModel setSoftVer(String softVer) {
		this.softVer = softVer;
		return this;
	}

	public SubDeviceModel setProtoVer(String protoVer) {
		this.protoVer = protoVer;
		return this;
	}
}
