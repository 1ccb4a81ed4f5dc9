/*
 * Fixes four strings at construction. There are no setters and the fields are private, so an
 * instance keeps its values; the fields are not final, though, and nulls are accepted.
 */
package com.lornetro.owner.ui.yiShare.bean;

public class YiwuHuanwuTypeOneBean {

    private String newOrOld; //新旧程度
    private String des; //描述
    private String want; //想要换的
    private String count; //数量

    public YiwuHuanwuTypeOneBean(String newOrOld, String des, String want, String count) {
        this.newOrOld = newOrOld;
        this.des = des;
        this.want = want;
        this.count = count;
    }

    public String getNewOrOld() {
        return newOrOld;
    }

    public String getDes() {
        return des;
    }

    public String getWant() {
        return want;
    }

    public String getCount() {
        return count;
    }
}
