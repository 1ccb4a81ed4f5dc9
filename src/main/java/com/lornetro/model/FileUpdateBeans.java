/*
 * Holds an int result code, which reads 0 when unset, alongside the file path it refers to.
 */
package com.lornetro.model;

import java.io.Serializable;

public class FileUpdateBeans implements Serializable {
	private int result;
	private String filePath;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
