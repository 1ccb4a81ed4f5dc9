/*
 * Mutable record for one event entry. It has fourteen fields, and each one has a plain getter and
 * setter that store or return the value exactly as given. Numeric fields start at 0 and text
 * fields start at null until they are set. NBEventDetailEntity keeps a subset of these same names.
 */
package com.kf1.mlinklib.https.entity;

public class EventDetailEntity {
    /**
     * Kept as a raw int with no range check, so any value passes through and an unset entry reads
     * 0.
     */
    private int eventtype;
    /**
     * The time stays text. Nothing here parses or checks its format, so callers that need ordering
     * or arithmetic must convert it themselves.
     */
    private String time;
    private String content;
    private int srctype;
    private String srcid;
    private String srcname;
    /**
     * The photo and video fields are plain strings stored as given. Either may be null when the
     * entry carries no such value.
     */
    private String photo;
    private String video;
    private String dou_id;
    private String dou_name;
    private String eventname;
    private String key;
    /**
     * This is a String, while eventtype and srctype are ints, so comparisons on it are text
     * comparisons.
     */
    private String opentype;
    private String lockuserid;

    public int getEventtype() {
        return eventtype;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public int getSrctype() {
        return srctype;
    }

    public String getSrcid() {
        return srcid;
    }

    public String getSrcname() {
        return srcname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getVideo() {
        return video;
    }

    public String getDou_id() {
        return dou_id;
    }

    public String getDou_name() {
        return dou_name;
    }

    public String getEventname() {
        return eventname;
    }

    public String getKey() {
        return key;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getLockuserid() {
        return lockuserid;
    }

    public void setEventtype(int eventtype) {
        this.eventtype = eventtype;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSrctype(int srctype) {
        this.srctype = srctype;
    }

    public void setSrcid(String srcid) {
        this.srcid = srcid;
    }

    public void setSrcname(String srcname) {
        this.srcname = srcname;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setDou_id(String dou_id) {
        this.dou_id = dou_id;
    }

    public void setDou_name(String dou_name) {
        this.dou_name = dou_name;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOpentype(String opentype) {
        this.opentype = opentype;
    }

    public void setLockuserid(String lockuserid) {
        this.lockuserid = lockuserid;
    }
}
