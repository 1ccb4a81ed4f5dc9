/*
 * Holds five event fields whose names and types match the first fields of EventDetailEntity, minus
 * srctype, each with a plain getter and setter.
 */
package com.kf1.mlinklib.https.entity;

public class NBEventDetailEntity {

    /**
     * Numbers default to 0 and strings to null when they are never set.
     */
    private int eventtype;
    private String time;
    private String content;
    private String srcid;
    private String srcname;

    public int getEventtype() {
        return eventtype;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getSrcid() {
        return srcid;
    }

    public String getSrcname() {
        return srcname;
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

    public void setSrcid(String srcid) {
        this.srcid = srcid;
    }

    public void setSrcname(String srcname) {
        this.srcname = srcname;
    }
}
