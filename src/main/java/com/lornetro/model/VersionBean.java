/*
 * Mutable holder for app version data: version string, online and update flags, a file path and a
 * description text.
 */
package com.lornetro.model;

import java.io.Serializable;

public class VersionBean implements Serializable {
	private String version;
	/**
	 * Both flags are Strings, not booleans, so callers test them with string comparisons; a
	 * missing value stays null.
	 */
	private String isOnline;
	private String isUpdate;
	private String filePath;
	private String description;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getIsOnline() {
		return isOnline;
	}

	public void setIsOnline(String isOnline) {
		this.isOnline = isOnline;
	}

	public String getIsUpdate() {
		return isUpdate;
	}

	public void setIsUpdate(String isUpdate) {
		this.isUpdate = isUpdate;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
