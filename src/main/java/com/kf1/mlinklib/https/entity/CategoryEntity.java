/*
 * Home-screen category item pairing a device type id with a room_uid; both fields have a getter
 * and a setter.
 */
package com.kf1.mlinklib.https.entity;

/**
 * 首页分类显示项（设备类型 + 户）
 */
public class CategoryEntity {
    private int id;
    private long room_uid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getRoom_uid() {
        return room_uid;
    }

    public void setRoom_uid(long room_uid) {
        this.room_uid = room_uid;
    }
}
