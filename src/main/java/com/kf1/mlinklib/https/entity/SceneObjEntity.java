/*
 * Holds the four values shared with SceneEntity, a long room_uid, an int scene_index and name and
 * desc strings, with the same names and types, each behind a plain getter and setter.
 */
package com.kf1.mlinklib.https.entity;

public class SceneObjEntity {

    private long room_uid;
    private int scene_index;
    private String name;
    private String desc;

    public long getRoom_uid() {
        return room_uid;
    }

    public int getScene_index() {
        return scene_index;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public void setRoom_uid(long room_uid) {
        this.room_uid = room_uid;
    }

    public void setScene_index(int scene_index) {
        this.scene_index = scene_index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
