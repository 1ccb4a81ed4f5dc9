/*
 * Holds one surveillance channel: its server address, port, channel, snapshot image address and
 * camera name, all as strings, plus a numeric id. Because it is Serializable, it can be put into
 * an Intent or Bundle, and MonitoringAdapter reads the snapshot and camera name for each grid
 * cell.
 */
package com.lornetro.owner.ui.publicsurveillance;

import java.io.Serializable;

public class MonitoringInfo implements Serializable {
	private String serverUrl;
	private String serverPort;
	private String channel;
	private String snapshot;
	private String cameraName;
	private long id;

	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public String getServerPort() {
		return serverPort;
	}

	public void setServerPort(String serverPort) {
		this.serverPort = serverPort;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getSnapshot() {
		return snapshot;
	}

	public void setSnapshot(String snapshot) {
		this.snapshot = snapshot;
	}

	public String getCameraName() {
		return cameraName;
	}

	public void setCameraName(String cameraName) {
		this.cameraName = cameraName;
	}

	public void setId(long id) {
		this.id = id;
	}
}
