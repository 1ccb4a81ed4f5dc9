/*
 * Wraps a single long room_uid, which reads 0 until setRoom_uid is called.
 */
package com.kf1.mlinklib.https.entity;

public class RoomDataEntity {

    private long room_uid;

    public long getRoom_uid() {
        return room_uid;
    }

    public void setRoom_uid(long room_uid) {
        this.room_uid = room_uid;
    }
}
