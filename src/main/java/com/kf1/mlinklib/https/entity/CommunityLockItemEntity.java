/*
 * Stores one lock user's record: a numeric device_own_user_id, a name, three have_ flags kept as
 * strings, push settings and a start and end time, all exposed through plain getters and setters
 * with no validation or conversion. The same eleven fields, with the same types, reappear in
 * CommunityLockItemUserEntity, which adds id and device_id. Neither class extends or converts the
 * other, so moving data between them means copying it field by field.
 */
package com.kf1.mlinklib.https.entity;

public class CommunityLockItemEntity {
    private int device_own_user_id;
    private String name;
    /**
     * The have_ fields are strings rather than booleans, so any flag text the caller supplies is
     * kept verbatim and must be interpreted by whoever reads it.
     */
    private String have_pwd;
    private String have_fingerprint;
    private String have_card;
    private int accept_push;
    private int user_type;
    /**
     * push_time, start_time and end_time are plain strings; nothing here parses them or checks
     * that start_time comes before end_time.
     */
    private String push_time;
    private String start_time;
    private String end_time;
    private int holding_type;

    public int getDevice_own_user_id() {
        return device_own_user_id;
    }

    public void setDevice_own_user_id(int device_own_user_id) {
        this.device_own_user_id = device_own_user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHave_pwd() {
        return have_pwd;
    }

    public void setHave_pwd(String have_pwd) {
        this.have_pwd = have_pwd;
    }

    public String getHave_fingerprint() {
        return have_fingerprint;
    }

    public void setHave_fingerprint(String have_fingerprint) {
        this.have_fingerprint = have_fingerprint;
    }

    public String getHave_card() {
        return have_card;
    }

    public void setHave_card(String have_card) {
        this.have_card = have_card;
    }

    public int getAccept_push() {
        return accept_push;
    }

    public void setAccept_push(int accept_push) {
        this.accept_push = accept_push;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getPush_time() {
        return push_time;
    }

    public void setPush_time(String push_time) {
        this.push_time = push_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getHolding_type() {
        return holding_type;
    }

    public void setHolding_type(int holding_type) {
        this.holding_type = holding_type;
    }
}
