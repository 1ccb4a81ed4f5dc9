/*
 * Holds one article's title, summary, picture link and target link. All four are Strings, so
 * default serialization needs no extra code.
 */
package com.lornetro.model;

import java.io.Serializable;

/**
 * 图文推送消息中的一篇文章（ParseTool.getPushMsg 读出，放在 Bundle 里传递，故可序列化）。
 */
public class Article implements Serializable {

    private String title;
    private String desc;
    private String picUrl;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
