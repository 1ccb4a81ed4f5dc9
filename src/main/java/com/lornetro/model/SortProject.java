/*
 * Holds two lists of property data, one grouped by city and one by distance, plus a text flag
 * about how the city name was obtained. Both lists start empty rather than null, and the getters
 * return the live lists, so callers can fill them in place. A setter replaces a list outright and
 * may set it to null.
 */
package com.lornetro.model;

import java.util.ArrayList;

/**
 * 排序 后得到的项目集合。也是最基本的数据实体 。
 */
public class SortProject {
    /**
     * 按城市来 分组的楼盘信息集合。
     */
    private ArrayList<GroupByCityName> groupByCityNameList = new ArrayList<GroupByCityName>();
    /**
     * 保存某街道楼盘信息的集合
     */
    private ArrayList<ProjectBeansByDistance> projectBeansByDistanceList = new ArrayList<ProjectBeansByDistance>();
    /**
     * 是否是定位获取的城市名。true为定位获取的。
     */
    private String isLocation;

    @Override
    public String toString() {
        // Relies on ArrayList.toString, which prints each element through its own toString inside
        // brackets; an empty list prints as [].
        return "SortProject [groupByCityNameList=" + groupByCityNameList
                + ", projectBeansByDistanceList=" + projectBeansByDistanceList
                + ", isLocation=" + isLocation + "]";
    }

    public String getIsLocation() {
        return isLocation;
    }

    public void setIsLocation(String isLocation) {
        this.isLocation = isLocation;
    }

    public ArrayList<GroupByCityName> getGroupByCityNameList() {
        return groupByCityNameList;
    }

    public void setGroupByCityNameList(
            ArrayList<GroupByCityName> groupByCityNameList) {
        this.groupByCityNameList = groupByCityNameList;
    }

    public ArrayList<ProjectBeansByDistance> getProjectBeansByDistanceList() {
        return projectBeansByDistanceList;
    }

    public void setProjectBeansByDistanceList(
            ArrayList<ProjectBeansByDistance> projectBeansByDistanceList) {
        this.projectBeansByDistanceList = projectBeansByDistanceList;
    }
}
