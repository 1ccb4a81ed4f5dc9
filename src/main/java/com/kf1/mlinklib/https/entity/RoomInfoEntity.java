/*
 * Describes one room with eight scalar fields plus three lists, of RoomAreaEntity, SceneEntity and
 * RoomFamilyEntity. Every getter returns the stored reference and every setter replaces it without
 * copying, so a list fetched here and changed elsewhere changes this entity too. The lists stay
 * null until set, so code that iterates them must handle null.
 */
package com.kf1.mlinklib.https.entity;

import java.util.List;

public class RoomInfoEntity {

    /**
     * room_uid is a long, matching SceneEntity.room_uid, while SceneEpRelationEntity keeps its
     * room_uid as a String.
     */
    private long room_uid;
    private String roomname;
    private String city;
    private String address;
    private String username;
    private String usertel;
    private String roomphoto;
    /**
     * is_comm_room is an int with no range enforced; any number given to its setter is kept.
     */
    private int is_comm_room;
    /**
     * Unlike ProductEntity.setSub_type, the list setters here do not clear the old list, so a
     * replaced list stays intact for anyone still holding it.
     */
    private List<RoomAreaEntity> area;
    private List<SceneEntity> scene;
    private List<RoomFamilyEntity> family;

    public long getRoom_uid() {
        return room_uid;
    }

    public String getRoomname() {
        return roomname;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getUsername() {
        return username;
    }

    public String getUsertel() {
        return usertel;
    }

    public String getRoomphoto() {
        return roomphoto;
    }

    public int getIs_comm_room() {
        return is_comm_room;
    }

    public List<RoomAreaEntity> getArea() {
        return area;
    }

    public List<SceneEntity> getScene() {
        return scene;
    }

    public List<RoomFamilyEntity> getFamily() {
        return family;
    }

    public void setRoom_uid(long room_uid) {
        this.room_uid = room_uid;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsertel(String usertel) {
        this.usertel = usertel;
    }

    public void setRoomphoto(String roomphoto) {
        this.roomphoto = roomphoto;
    }

    public void setIs_comm_room(int is_comm_room) {
        this.is_comm_room = is_comm_room;
    }

    public void setArea(List<RoomAreaEntity> area) {
        this.area = area;
    }

    public void setScene(List<SceneEntity> scene) {
        this.scene = scene;
    }

    public void setFamily(List<RoomFamilyEntity> family) {
        this.family = family;
    }

}
