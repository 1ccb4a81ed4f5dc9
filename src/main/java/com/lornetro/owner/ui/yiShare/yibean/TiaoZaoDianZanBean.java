/*
 * Holds like state as a string flag and an int count; the count is 0 until set, and the two are
 * set independently.
 */
package com.lornetro.owner.ui.yiShare.yibean;

/**
 *  喜欢
 */
public class TiaoZaoDianZanBean {
    private String pointFlag;
    private int pointNum;

    public String getPointFlag() {
        return pointFlag;
    }

    public void setPointFlag(String pointFlag) {
        this.pointFlag = pointFlag;
    }

    public int getPointNum() {
        return pointNum;
    }

    public void setPointNum(int pointNum) {
        this.pointNum = pointNum;
    }
}
