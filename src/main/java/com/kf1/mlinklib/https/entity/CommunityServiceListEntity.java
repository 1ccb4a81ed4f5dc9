/*
 * Groups a community's id, name, network_type and qrcode_security_lv with its list of
 * CommunityRoomEntity rooms.
 */
package com.kf1.mlinklib.https.entity;

import java.util.List;

public class CommunityServiceListEntity {
    private int community_id;
    private String community_name;
    private int network_type;
    private String qrcode_security_lv;
    /**
     * setRoom stores the caller's list and getRoom returns that same reference with no copy or
     * default. getRoom therefore returns null until setRoom is called, and changes a caller makes
     * to the returned list show up in this object.
     */
    private List<CommunityRoomEntity> room;

    public int getCommunity_id() {
        return community_id;
    }

    public void setCommunity_id(int community_id) {
        this.community_id = community_id;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public int getNetwork_type() {
        return network_type;
    }

    public void setNetwork_type(int network_type) {
        this.network_type = network_type;
    }

    public String getQrcode_security_lv() {
        return qrcode_security_lv;
    }

    public void setQrcode_security_lv(String qrcode_security_lv) {
        this.qrcode_security_lv = qrcode_security_lv;
    }

    public List<CommunityRoomEntity> getRoom() {
        return room;
    }

    public void setRoom(List<CommunityRoomEntity> room) {
        this.room = room;
    }
}
