/*
 * Holds an ordering payload for one room and one area: room_uid, position_type, area_id and a list
 * of PositionItemEntity entries.
 */
package com.kf1.mlinklib.https.entity;

import java.util.List;

public class PositionAreaEntity {

    private long room_uid;
    private int position_type;
    private long area_id;
    /**
     * Null until set. setItem keeps the caller's list reference without copying it.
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

    public long getArea_id() {
        return area_id;
    }

    public void setArea_id(long area_id) {
        this.area_id = area_id;
    }

    public List<PositionItemEntity> getItem() {
        return item;
    }

    public void setItem(List<PositionItemEntity> item) {
        this.item = item;
    }
}
