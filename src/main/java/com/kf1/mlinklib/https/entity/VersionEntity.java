package com.kf1.mlinklib.https.entity;

import java.util.List;

/**
 * 云端APP新版信息
 *
 */

public class VersionEntity extends Entity {
    //1强制升级，2普通升级，3其他
    private int attr;
    //版本描述信息
    private String desc;
    //app版本
    private String version;
    //1:gateway，2:TyApp;3:phoneapp;4:前角;5:中板;6:后角
    private int soft_type;
    //文件大小(单位 bytes)
    private String size;
    //apk下载地址
    private String down_url;
    //文件下载地址md5
    private String md5;
    //文件描述id
    private long innerid;
    private List<String> md5s;
    private List<String> urls;

    /**
     * 是否强制更新
     * @return  1:强制升级
     */
    public int getAttr() {
        return attr;
    }

    /**
     * 获取App版本描述信息
     * @return 更新描述信息
     */
    public String getDesc() {
        return desc;
    }

    /**
     * 获取App新版本
     * @return App新版本
     */
    public String getVersion() {
        return version;
    }

    /**
     * 云端APP新版信息类型
     * @return  1:gateway，2:TyApp;3:phoneapp;4:前角;5:中板;6:后角
     */
    public int getSoft_type() {
        return soft_type;
    }

    /**
     * 获取数据大小
     * @return 数据大小
     */
    public String getSize() {
        return size;
    }

    /**
     * 获取下载网址
     * @return 下载网址
     */
    public String getDown_url() {
        return down_url;
    }

    /**
     * 获取验证
     * @return  验证值
     */
    public String getMd5() {
        return md5;
    }

    /**
     * 获取文件描述ID
     * @return 文件描述ID
     */
    public long getInnerid() {
        return innerid;
    }

    /**
     * 设置是否强制升级
     * @param attr 1:强制升级
     */
    public void setAttr(int attr) {
        this.attr = attr;
    }

    /**
     * 设置App更新描述信息
     * @param desc 更新描述信息
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 设置App新版本
     * @param version App新版本
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * 设置云端App版本信息
     * @param soft_type 软件类型
     */
    public void setSoft_type(int soft_type) {
        this.soft_type = soft_type;
    }

    /**
     * 设置文件大小
     * @param size 文件大小
     */
    public void setSize(String size) {
        this.size = size;
    }

    /**
     * 设置下载网址
     * @param down_url 下载网址
     */
    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    /**
     * 设置md5值
     * @param md5 md5值
     */
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * 设置文件id
     * @param innerid 文件id
     */
    public void setInnerid(long innerid) {
        this.innerid = innerid;
    }

    public List<String> getMd5s() {
        return md5s;
    }

    public void setMd5s(List<String> md5s) {
        this.md5s = md5s;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
