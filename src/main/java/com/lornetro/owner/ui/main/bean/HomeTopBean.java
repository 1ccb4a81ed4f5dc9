/*
 * Holds a flag and three lists of HomeimageBean, IconBean and YytContentBean items as plain
 * mutable state; nothing links the lists to each other or checks what they contain.
 */
package com.lornetro.owner.ui.main.bean;

import com.lornetro.model.HomeimageBean;
import com.lornetro.model.YytContentBean;

import java.util.ArrayList;
import java.util.List;

public class HomeTopBean {
    private boolean isTop;
    /**
     * Each list starts empty, so its getter returns non-null unless a setter has been given null;
     * getters hand out the live list, so adding to it changes this bean.
     */
    private List<HomeimageBean> bannerList = new ArrayList<>();
    private List<IconBean> iconList = new ArrayList<>();
    private List<YytContentBean> noticeList = new ArrayList<>();

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public List<HomeimageBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<HomeimageBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<IconBean> getIconList() {
        return iconList;
    }

    public void setIconList(List<IconBean> iconList) {
        this.iconList = iconList;
    }

    public List<YytContentBean> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<YytContentBean> noticeList) {
        this.noticeList = noticeList;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
