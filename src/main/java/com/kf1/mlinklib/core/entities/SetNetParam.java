/*
 * Holds the inputs for putting a device on a network: QR code, model id, SSID, BSSID, key and a
 * timeout that defaults to 60 * 1000. Each setter returns this so calls can be chained.
 */
package com.kf1.mlinklib.core.entities;

import com.kf1.mlinklib.core.helper.MiQRCode;

public class SetNetParam {
    private String qrcode;
	private String modelid;
	private String ssid;
	private String bssid;
	private String key;
	private int timeout = 60 * 1000;

	public String getQrcode() {
		return this.qrcode;
	}

	public String getModelId() {
        // A non-empty QR code takes precedence. The model id is parsed from it on every call, and
        // any value given to setModelId is then ignored.
        if(qrcode != null && qrcode.length() > 0)
        {
            return MiQRCode.parse(qrcode).getModelId();
        }
		return this.modelid;
	}

	public String getSsid() {
		return this.ssid;
	}

	public String getBssid() {
		return this.bssid;
	}

	public String getKey() {
		return this.key;
	}

	public int getTimeout() {
		return this.timeout;
	}

    public SetNetParam setQrcode(String qrcode) {
	    this.qrcode = qrcode;
		return this;
	}

	public SetNetParam setModelId(String modelId) {
		this.modelid = modelId;
		return this;
	}

	public SetNetParam setSsid(String ssid) {
		this.ssid = ssid;
		return this;
	}

	public SetNetParam setBssid(String bssid) {
		this.bssid = bssid;
		return this;
	}

	public SetNetParam setKey(String key) {
		this.key = key;
		return this;
	}

	public SetNetParam setTimeout(int timeout) {
		this.timeout = timeout;
		return this;
	}
}
