/*
 * Holds room_uid, position_type and an item list like PositionCommonEntity, plus an int
 * device_type that is 0 until set.
 */
package com.kf1.mlinklib.https.entity;

import java.util.List;

public class PositionDevTypeEntity {
    private long room_uid;
    private int position_type;
    private int device_type;
    /**
     * setItem stores the given list directly, so outside edits to it show up here.
     */
    private List<PositionItemEntity> item;

    public long getRoom_uid() {
        return room_uid;
    }

    public void setRoom_uid(long room_uid) {
        this.room_uid = room_uid;
    }

    public int getPosition_type() {
        return position_type;
    }

    public void setPosition_type(int position_type) {
        this.position_type = position_type;
    }

    public int getDevice_type() {
        return device_type;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public List<PositionItemEntity> getItem() {
        return item;
    }

    public void setItem(List<PositionItemEntity> item) {
        this.item = item;
    }
}
