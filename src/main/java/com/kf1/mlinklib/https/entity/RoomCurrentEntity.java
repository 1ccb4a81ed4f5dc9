/*
 * Pairs a long room_uid with a roomname string, both stored and returned unchanged; room_uid reads
 * 0 and roomname null until set.
 */
package com.kf1.mlinklib.https.entity;

public class RoomCurrentEntity {

    private long room_uid;
    private String roomname;

    public long getRoom_uid() {
        return room_uid;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setRoom_uid(long room_uid) {
        this.room_uid = room_uid;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }
}
