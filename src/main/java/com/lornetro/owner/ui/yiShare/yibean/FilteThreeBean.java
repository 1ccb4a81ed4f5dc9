/*
 * Holds one chosen goods category as a type label and an id, both strings; each starts as an empty
 * string, so a fresh instance never returns null from its getters.
 */
package com.lornetro.owner.ui.yiShare.yibean;

/**
 *  易物换物筛选第三层的bean,为筛选结果
 */
public class FilteThreeBean {
    public String goodsCategoryType = "";
    public String goodsCategoryId = "";

    public String getGoodsCategoryType() {
        return goodsCategoryType;
    }

    public void setGoodsCategoryType(String goodsCategoryType) {
        this.goodsCategoryType = goodsCategoryType;
    }

    public String getGoodsCategoryId() {
        return goodsCategoryId;
    }

    public void setGoodsCategoryId(String goodsCategoryId) {
        this.goodsCategoryId = goodsCategoryId;
    }
}
