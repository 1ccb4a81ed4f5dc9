/*
 * Holds the room_uid, position_type and item list of PositionAreaEntity, without an area id.
 */
package com.kf1.mlinklib.https.entity;

import java.util.List;

public class PositionCommonEntity {

    private long room_uid;
    private int position_type;
    /**
     * The list is stored by reference and is null until setItem runs.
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

    public List<PositionItemEntity> getItem() {
        return item;
    }

    public void setItem(List<PositionItemEntity> item) {
        this.item = item;
    }
}
