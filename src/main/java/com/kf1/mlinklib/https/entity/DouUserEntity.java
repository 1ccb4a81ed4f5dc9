/*
 * Door lock user as read from the cloud, with getters only. The have_ flags and the three times
 * are kept as strings, while accept_push, user_type, device_type and holding_type are ints.
 */
package com.kf1.mlinklib.https.entity;

/**
 * 门锁用户
 */
public class DouUserEntity {
    private String id;
    private String name;
    private String have_pwd;
    private String have_fingerprint;
    private String have_card;
    private int accept_push;
    private int user_type;
    private int device_type;
    /**
     * The times are stored as strings with no parsing here, so their format is whatever the cloud
     * sends.
     */
    private String push_time;
    private String start_time;
    private String end_time;
    private int holding_type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHave_pwd() {
        return have_pwd;
    }

    public String getHave_fingerprint() {
        return have_fingerprint;
    }

    public String getHave_card() {
        return have_card;
    }

    public int getAccept_push() {
        return accept_push;
    }

    public int getUser_type() {
        return user_type;
    }

    public int getDevice_type() {
        return device_type;
    }

    public String getPush_time() {
        return push_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getHolding_type() {
        return holding_type;
    }
}
