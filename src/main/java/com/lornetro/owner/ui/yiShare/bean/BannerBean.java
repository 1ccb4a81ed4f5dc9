/*
 * Keeps a list of slide objects, copied from the list given to the one-argument constructor, plus
 * a public imagePath field that no code here sets.
 */
package com.lornetro.owner.ui.yiShare.bean;

import com.lornetro.model.YytSlideBean;

import java.util.ArrayList;
import java.util.List;

public class BannerBean {
    public String imagePath;
    private List<YytSlideBean> mSlideList = new ArrayList<>();

    public BannerBean() {
    }

    public BannerBean(  List list) {
        mSlideList.addAll(list);
    }

    /**
     * Returns the internal list itself, not a copy, so changes made by the caller change this
     * bean.
     */
    public List<YytSlideBean> getmList() {
            return mSlideList;
    }

    @Override
    public String toString() {
        return super.toString();

    }
}
