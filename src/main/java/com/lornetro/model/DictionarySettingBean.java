package com.lornetro.model;

import java.io.Serializable;

public class DictionarySettingBean implements Serializable {
	private String code;
	private int dicCode;
	private String dicValue;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getDicCode() {
		return dicCode;
	}

	public void setDicCode(int dicCode) {
		this.dicCode = dicCode;
	}

	public String getDicValue() {
		return dicValue;
	}

	public void setDicValue(String dicValue) {
		this.dicValue = dicValue;
	}
}
