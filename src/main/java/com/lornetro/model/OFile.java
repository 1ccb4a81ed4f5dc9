/*
 * Mutable description of one file: its path, id and creation date as strings and an int type, each
 * with a plain getter and setter.
 */
package com.lornetro.model;

import java.io.Serializable;

public class OFile implements Serializable {
	private String filePath;
	/**
	 * Any int is accepted, and the class defines no type codes.
	 */
	private int type;
	private String fileId;
	private String createDate;

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
