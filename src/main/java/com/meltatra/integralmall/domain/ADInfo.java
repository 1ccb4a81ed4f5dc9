/*
 * Holds one banner entry; getUrl and getContent expose pic_path and jump_url under other names.
 */
package com.meltatra.integralmall.domain;

/**
 * 轮播广告：pic_path 为图片地址，jump_url 为点击后打开的页面
 */
public class ADInfo {
	public String id;
	public String title;
	public String pic_path;
	public String jump_url;

	/** 图片地址 */
	public String getUrl() {
		return pic_path;
	}

	/** 点击后打开的地址 */
	public String getContent() {
		return jump_url;
	}

	public String getTitle() {
		return title;
	}
}
