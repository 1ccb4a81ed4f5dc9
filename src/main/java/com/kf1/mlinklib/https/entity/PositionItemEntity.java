/*
 * Pairs a string item id with an int index, each stored unchanged by plain getters and setters.
 */
package com.kf1.mlinklib.https.entity;

public class PositionItemEntity {
    private String item_id; // 设备DEVID
    private int position_index; // 设备排序

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public int getPosition_index() {
        return position_index;
    }

    public void setPosition_index(int position_index) {
        this.position_index = position_index;
    }
}
