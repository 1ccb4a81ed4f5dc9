/*
 * Room (household) parameters for adding or changing one. Every field is set once in the
 * constructor and only getters follow, so an instance cannot change after it is built; there is no
 * no-argument constructor.
 */
package com.kf1.mlinklib.https.entity;

/**
 * 户（添加/修改时的参数）
 */
public class RoomEntity {
    private long room_uid;
    private String name;
    private String city;
    private String address;
    private String username;
    private String usertel;

    public long getRoom_uid() {
        return room_uid;
    }

    public String getName() {
        return name;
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

    public RoomEntity(long room_uid, String name, String city, String address, String username, String usertel) {
        this.room_uid = room_uid;
        this.name = name;
        this.city = city;
        this.address = address;
        this.username = username;
        this.usertel = usertel;
    }
}
