/*
 * Holds a single read count, an int that is 0 until setReadNum is called.
 */
package com.lornetro.owner.ui.yiShare.yibean;

/**
 *  详情 看过“他”的也看过
 */
public class SeeBean {
    /**浏览次数****/
    private int readNum;

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }
}
