/*
 * Collects selectable filter options as fourteen string lists, grouped as seven id/name pairs for
 * room type, face, type, property, propertyInHand, category and status. Each add method appends
 * one value to its list, and each getter hands back the list object itself rather than a copy. A
 * pair stays aligned only if its id and name are appended in the same order, so callers should add
 * them together.
 */
package com.lornetro.model;

import java.util.ArrayList;

/**
 * 房源/楼盘筛选项：每组的 id 与名称两个列表按下标对应（ParseTool.getHousePublishInfo、getProjectInfo 读出）。
 */
public class HouseInfoSelector {

    /**
     * All lists are created empty at construction, so getters never return null and a group that
     * was never filled has size 0.
     */
    private ArrayList<String> roomTypeIdList = new ArrayList<String>();
    private ArrayList<String> roomTypeNameList = new ArrayList<String>();
    private ArrayList<String> faceIdList = new ArrayList<String>();
    private ArrayList<String> faceNameList = new ArrayList<String>();
    private ArrayList<String> typeIdList = new ArrayList<String>();
    private ArrayList<String> typeNameList = new ArrayList<String>();
    private ArrayList<String> propertyIdList = new ArrayList<String>();
    private ArrayList<String> propertyNameList = new ArrayList<String>();
    private ArrayList<String> propertyInHandIdList = new ArrayList<String>();
    private ArrayList<String> propertyInHandNameList = new ArrayList<String>();
    private ArrayList<String> categoryIdList = new ArrayList<String>();
    private ArrayList<String> categoryNameList = new ArrayList<String>();
    private ArrayList<String> statusIdList = new ArrayList<String>();
    private ArrayList<String> statusNameList = new ArrayList<String>();

    /**
     * Returns the live list, so adding to it or clearing it through this reference changes the
     * selector's state directly.
     */
    public ArrayList<String> getRoomTypeIdList() {
        return roomTypeIdList;
    }

    /**
     * Appends without checking for duplicates or null, so the same id can appear twice: adding "1"
     * and then "1" gives size 2.
     */
    public void addRoomTypeIdList(String value) {
        roomTypeIdList.add(value);
    }

    /**
     * Example: after addRoomTypeIdList("1") and addRoomTypeNameList("One"), index 0 in both lists
     * refers to the same option.
     */
    public ArrayList<String> getRoomTypeNameList() {
        return roomTypeNameList;
    }

    /**
     * Index i of this list names index i of roomTypeIdList, so if one id is appended without its
     * name, every later index pairs the wrong entries.
     */
    public void addRoomTypeNameList(String value) {
        roomTypeNameList.add(value);
    }

    public ArrayList<String> getFaceIdList() {
        return faceIdList;
    }

    public void addFaceIdList(String value) {
        faceIdList.add(value);
    }

    public ArrayList<String> getFaceNameList() {
        return faceNameList;
    }

    public void addFaceNameList(String value) {
        faceNameList.add(value);
    }

    public ArrayList<String> getTypeIdList() {
        return typeIdList;
    }

    public void addTypeIdList(String value) {
        typeIdList.add(value);
    }

    public ArrayList<String> getTypeNameList() {
        return typeNameList;
    }

    public void addTypeNameList(String value) {
        typeNameList.add(value);
    }

    public ArrayList<String> getPropertyIdList() {
        return propertyIdList;
    }

    public void addPropertyIdList(String value) {
        propertyIdList.add(value);
    }

    public ArrayList<String> getPropertyNameList() {
        return propertyNameList;
    }

    public void addPropertyNameList(String value) {
        propertyNameList.add(value);
    }

    public ArrayList<String> getPropertyInHandIdList() {
        return propertyInHandIdList;
    }

    public void addPropertyInHandIdList(String value) {
        propertyInHandIdList.add(value);
    }

    public ArrayList<String> getPropertyInHandNameList() {
        return propertyInHandNameList;
    }

    public void addPropertyInHandNameList(String value) {
        propertyInHandNameList.add(value);
    }

    public ArrayList<String> getCategoryIdList() {
        return categoryIdList;
    }

    public void addCategoryIdList(String value) {
        categoryIdList.add(value);
    }

    public ArrayList<String> getCategoryNameList() {
        return categoryNameList;
    }

    public void addCategoryNameList(String value) {
        categoryNameList.add(value);
    }

    public ArrayList<String> getStatusIdList() {
        return statusIdList;
    }

    public void addStatusIdList(String value) {
        statusIdList.add(value);
    }

    public ArrayList<String> getStatusNameList() {
        return statusNameList;
    }

    public void addStatusNameList(String value) {
        statusNameList.add(value);
    }
}
