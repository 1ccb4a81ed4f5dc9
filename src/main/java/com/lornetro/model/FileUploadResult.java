/*
 * Upload result whose resultCode and filePath are readable through getters, while result and
 * message have setters only and cannot be read back from this class.
 */
package com.lornetro.model;

import java.io.Serializable;

public class FileUploadResult implements Serializable {
	private String resultCode;
	private String filePath;
	private String result;
	private String message;

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
