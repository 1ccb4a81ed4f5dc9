/*
 * Holds collection state as a string flag and an int count; the count is 0 until set, and nothing
 * ties the two values together.
 */
package com.lornetro.owner.ui.yiShare.yibean;

/**
 *  收藏
 */
public class TiaoZaoCollectionBean {
    private String collectFlag;
    private int collectNum;

    public String getCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(String collectFlag) {
        this.collectFlag = collectFlag;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }
}
