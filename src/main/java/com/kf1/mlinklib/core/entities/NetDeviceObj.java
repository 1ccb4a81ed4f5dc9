/*
 * Describes a networked device. It extends the simple device record with address, MAC, channel,
 * model, key and host strings, and adds an IP address, a CoAP port and an activation mode. Only
 * the fields marked @Expose are included when Gson is set to honour that annotation, so ipaddr,
 * coapport and activation are left out. Identity falls back in steps: getId prefers the device id,
 * then getUuid, which falls back to the MAC and then to an empty string. equals compares against
 * that chain.
 */
package com.kf1.mlinklib.core.entities;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.kf1.mlinklib.core.MiConst;

import java.util.Objects;

public class NetDeviceObj extends SimpleDeviceObj {
	/**
	 * Values for the activation field; a new object starts as USER.
	 */
	public static final int USER = 0;
    public static final int FACTORY = 1;
    public static final int TOOL = 2;

    @Expose
	private String addr;

    @Expose
	private String mac;
    @Expose
	private int ch;
    @Expose
	private String modelid;
    @Expose
	private String modelname;
    @Expose
	private String dsk;
    @Expose
	private String cloudhost;
    @Expose
	private String psk;
    @Expose
	private String room_uid;
	private String ipaddr;
	/**
	 * Holds the library's default CoAP port until setCoapPort replaces it.
	 */
	private int coapport = MiConst.COAP_DEFAULT_PORT;
	private int activation = USER;
	
	public NetDeviceObj() {
		// Sets the inherited status to 0 when the object is built.
		setStatus(0L);
    }

	public String getAddr() {
		return this.addr;
	}

	public String getMac() {
		return this.mac;
	}

	public int getChannel() {
		return this.ch;
	}

	public String getModelId() {
		return this.modelid;
	}

	public String getModelName() {
        return this.modelname;
    }

	public String getDSK() {
		return this.dsk;
	}

	public String getCloudHost() {
		return this.cloudhost;
	}

	public String getPSK() {
		return this.psk;
	}
	
	public String getRoomUid() {
		return this.room_uid;
	}

	public String getIpAddr() {
		return this.ipaddr;
	}

	public int getCoapPort() {
		return this.coapport;
	}

	public int getActivation() {
		return this.activation;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setChannel(int channel) {
		this.ch = channel;
	}

	public void setModelId(String modelId) {
		this.modelid = modelId;
	}

	public void setModelName(String modelName) {
        this.modelname = modelName;
    }

	public void setDSK(String dsk) {
		this.dsk = dsk;
	}

	public void setCloudHost(String cloudHost) {
		this.cloudhost = cloudHost;
	}

	public void setPSK(String psk) {
		this.psk = psk;
	}
	
	public void setRoomUid(String uid) {
		this.room_uid = uid;
	}

	public void setIpAddr(String ipAddr) {
		this.ipaddr = ipAddr;
	}

	public void setCoapPort(int coapport) {
		this.coapport = coapport;
	}

	public void setActivation(int activation) {
		this.activation = activation;
	}
	
	public String getId() {
		// TextUtils.isEmpty treats null and "" alike, so either one falls through to the uuid
		// chain.
		if (TextUtils.isEmpty(getDevId())) return getUuid();
		return getDevId();
	}
	
	@Override
	public String getUuid() {
		String uuid = super.getUuid();
		// An unset or empty stored uuid is replaced by the MAC. With no MAC either, the result is
		// "" rather than null.
		if(uuid == null || uuid.length() == 0){
		    uuid = getMac();
		    if(uuid == null)
		        uuid = "";
		}
		return uuid;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj instanceof NetDeviceObj) {
			NetDeviceObj other = (NetDeviceObj) obj;
			// Matches when the other device's resolved id equals either this device's uuid chain
			// or its raw device id. So two objects that both resolve to the same MAC compare
			// equal.
			return Objects.equals(other.getId(), getUuid()) || Objects.equals(other.getId(), getDevId());
		}
		return false;
	}

}
