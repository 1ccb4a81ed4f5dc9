/*
 * Holds a section title in public fields that callers read and write directly. The two-argument
 * constructor sets only titleName and isMore; the three-argument one also sets changeStr.
 */
package com.lornetro.owner.ui.yiShare.bean;

public class TitleBean {

    public String titleName; //标题名称
    public boolean isMore;
    public String changeStr; //换一换
    /**
     * No constructor sets this field, so it starts at 0, and toString leaves it out.
     */
    public int page; //页数

    public TitleBean(String titleName, boolean isMore) {
        this.titleName = titleName;
        this.isMore = isMore;
    }

    public TitleBean(String titleName, boolean isMore, String changeStr) {
        this.titleName = titleName;
        this.isMore = isMore;
        this.changeStr = changeStr;
    }

    @Override
    public String toString() {
        return "TitleBean{" +
                "titleName='" + titleName + '\'' +
                ", isMore=" + isMore +
                ", changeStr='" + changeStr + '\'' +
                '}';
    }
}
