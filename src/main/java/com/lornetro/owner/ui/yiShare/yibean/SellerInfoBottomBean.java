/*
 * Holds image strings; the no-argument constructor leaves the list empty.
 */
package com.lornetro.owner.ui.yiShare.yibean;

import java.util.ArrayList;
import java.util.List;

/**
 *  商家详情底部
 */
public class SellerInfoBottomBean {
    private List<String> imgs = new ArrayList<>();

    public SellerInfoBottomBean() {
    }

    /**
     * Copies the elements, so later changes to listFile do not reach imgs.
     */
    public SellerInfoBottomBean(List<String> listFile) {
        imgs.addAll(listFile);
    }

    public List<String> getImgs() {
        return imgs;
    }
}
