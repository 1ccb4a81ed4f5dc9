/*
 * Describes one recently used entry (name, icon, jump target and two extra values) and orders
 * entries by last use, newest first, through compareTo.
 */
package com.lornetro.model;

import java.io.Serializable;

public class RecentlyUsedBean implements Comparable<RecentlyUsedBean> , Serializable{
    public String iconUrl;
    public String name;
    public String skipUrl;
    public String iconType;
    public String skipValue1;
    // 用户最近使用的时间
    public long usedTime;
    public String skipValue2;

    /**
     * Sets every field except usedTime, which stays 0 until it is assigned directly.
     */
    public RecentlyUsedBean(String name, String iconType, String iconUrl, String skipUrl, String skipValue1, String skipValue2) {
        this.name = name;
        this.iconType = iconType;
        this.iconUrl = iconUrl;
        this.skipUrl = skipUrl;
        this.skipValue1 = skipValue1;
        this.skipValue2 = skipValue2;
    }

    /**
     * Returns -1 when this entry has a later usedTime than the other, 1 when it has an earlier
     * usedTime, and 0 when they are equal.
     */
    @Override
    public int compareTo(RecentlyUsedBean another) {
        // With Collections.sort, the larger usedTime sorts first: an entry at 200 compared with
        // one at 100 returns -1 and goes ahead of it.
        if (usedTime > another.usedTime) {
            return -1;
        }
        return usedTime < another.usedTime ? 1 : 0;
    }

    @Override
    public String toString() {
        return "RecentlyUsedBean{" +
                "iconUrl='" + iconUrl + '\'' +
                ", name='" + name + '\'' +
                ", skipUrl='" + skipUrl + '\'' +
                ", iconType='" + iconType + '\'' +
                ", skipValue1='" + skipValue1 + '\'' +
                ", usedTime=" + usedTime +
                '}';
    }
}
