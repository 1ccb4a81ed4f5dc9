/*
 * Exposes code, dicCode and dicValue through getters only; with no setters or constructor, values
 * arrive only by reflection-based mapping or deserialization.
 */
package com.lornetro.model;

import java.io.Serializable;

public class DictionarySettingBean implements Serializable {
	private String code;
	private String dicCode;
	private String dicValue;

	public String getCode() {
		return code;
	}

	public String getDicCode() {
		return dicCode;
	}

	public String getDicValue() {
		return dicValue;
	}
}
