/*
 * Holds one scene record: a long id and room_uid, the ints scene_index and is_collection, and four
 * strings, all reached through plain getters and setters that store or return values unchanged.
 */
package com.kf1.mlinklib.https.entity;

public class SceneEntity {

    private long id;
    /**
     * room_uid is a long here and in SceneObjEntity, but SceneEpRelationEntity stores it as a
     * String, so moving it between them needs a conversion such as Long.parseLong.
     */
    private long room_uid;
    private int scene_index;
    private String name;
    private String desc;
    private String photo;
    private int is_collection;
    /**
     * position_index is a String while scene_index is an int, so the first orders as text and the
     * second as a number.
     */
    private String position_index;

    public long getId() {
        return id;
    }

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

    public int getIs_collection() {
        return is_collection;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPosition_index() {
        return position_index;
    }

    public void setId(long id) {
        this.id = id;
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

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }

    public void setPosition_index(String position_index) {
        this.position_index = position_index;
    }
}
