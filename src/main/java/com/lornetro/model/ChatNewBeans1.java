/*
 * Holds one message record: int message id and target module, plus text fields for title, content,
 * time, type, read state, news type, picture, link, item, push state and target type. Values are
 * set through setters.
 */
package com.lornetro.model;

import java.io.Serializable;

public class ChatNewBeans1 implements Serializable {
	private int msgId;
	/**
	 * An int, so a missing module reads as 0.
	 */
	private int toModule;
	/**
	 * The field is named titlel; a name-based mapper matches it only to a key spelled the same
	 * way.
	 */
	private String titlel;
	private String content;
	private String createTime;
	private String msgType;
	/**
	 * The read state is a String, not a boolean; compare it with equals.
	 */
	private String newsRead;
	private String newsType;
	private String picture;
	private String url;
	private String item;
	private String pushStatus;
	private String toType;

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public int getToModule() {
		return toModule;
	}

	public void setToModule(int toModule) {
		this.toModule = toModule;
	}

	public String getTitlel() {
		return titlel;
	}

	public void setTitlel(String titlel) {
		this.titlel = titlel;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getNewsRead() {
		return newsRead;
	}

	public void setNewsRead(String newsRead) {
		this.newsRead = newsRead;
	}

	public String getNewsType() {
		return newsType;
	}

	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public void setPushStatus(String pushStatus) {
		this.pushStatus = pushStatus;
	}

	public void setToType(String toType) {
		this.toType = toType;
	}
}
