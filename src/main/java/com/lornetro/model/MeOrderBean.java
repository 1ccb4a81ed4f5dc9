/*
 * Immutable pair of a name and an int image value, both set once by the constructor.
 */
package com.lornetro.model;

import java.io.Serializable;

public class MeOrderBean implements Serializable {
	private String name;
	private int img;

	public MeOrderBean(String name, int img) {
		this.name = name;
		this.img = img;
	}

	public String getName() {
		return name;
	}

	public int getImg() {
		return img;
	}

	/** 列表里的图标也按 pic 读取 */
	public int getPic() {
		return img;
	}
}
