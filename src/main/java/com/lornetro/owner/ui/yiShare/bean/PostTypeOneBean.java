/*
 * Groups four strings under one constructor that sets them all; each setter later replaces a
 * single value. No field is checked or converted, so nulls pass straight through.
 */
package com.lornetro.owner.ui.yiShare.bean;

public class PostTypeOneBean {

    private String yuyue; //预约
    private String des;
    private String imagepath;
    /**
     * A String, not a number, so any arithmetic needs parsing first.
     */
    private String count;

    public PostTypeOneBean(String yuyue, String des, String imagepath, String count) {
        this.yuyue = yuyue;
        this.des = des;
        this.imagepath = imagepath;
        this.count = count;
    }

    public String getYuyue() {
        return yuyue;
    }

    public void setYuyue(String yuyue) {
        this.yuyue = yuyue;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
