/*
 * Mutable record for one house listing in which every field except the hasNext flag is a string,
 * each with a plain getter and setter and no checks or conversion. Values such as houseSize and
 * housePrice are kept as text, so any numeric use needs parsing by the caller, and all of them
 * stay null until set.
 */
package com.lornetro.model;

/**
 * 房源列表中的一条（ParseTool.getHouseList 读出）；hasNext 表示服务器还有下一页。
 */
public class HouseInfoPublish {

    /**
     * Defaults to false, so a record whose setter was never called reads as having no further
     * page.
     */
    private boolean hasNext;
    private String houseSize;
    private String housePath;
    /**
     * housePrice and priceType are separate strings, and pairing them is left to the code that
     * reads them.
     */
    private String housePrice;
    private String name;
    private String title;
    private String priceType;
    private String roomType;
    private String recordId;
    /**
     * Kept as a string rather than a boolean, and the class does not interpret its value.
     */
    private String check;
    private String time;
    private String recordType;

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public String getHouseSize() {
        return houseSize;
    }

    public void setHouseSize(String houseSize) {
        this.houseSize = houseSize;
    }

    public String getHousePath() {
        return housePath;
    }

    public void setHousePath(String housePath) {
        this.housePath = housePath;
    }

    public String getHousePrice() {
        return housePrice;
    }

    public void setHousePrice(String housePrice) {
        this.housePrice = housePrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }
}
