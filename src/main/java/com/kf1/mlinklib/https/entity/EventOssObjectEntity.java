/*
 * Mutable record for one stored event file, holding ids, size, type codes, a time string and
 * flags. Each field has a plain getter and setter with no validation.
 */
package com.kf1.mlinklib.https.entity;

public class EventOssObjectEntity {
    /**
     * Held as a long, unlike the String device ids used in other entities here.
     */
    private long device_id;
    private String key;
    /**
     * Because size is a long, values above 2147483647 fit without overflow.
     */
    private long size;
    private int fileType;
    private int eventType;
    private String etime;
    /**
     * This flag is an int rather than a boolean, so any integer passes through unchanged and an
     * unset record reads 0.
     */
    private int isOverdue;

    /**
     * Stays text, while the similar-looking intercomType below is an int.
     */
    private String paramType;
    private int intercomType;

    public long getDevice_id() {
        return device_id;
    }

    public void setDevice_id(long device_id) {
        this.device_id = device_id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public int getIsOverdue() {
        return isOverdue;
    }

    public void setIsOverdue(int isOverdue) {
        this.isOverdue = isOverdue;
    }

    public String getParamType() {
        return paramType;
    }

    public void setParamType(String paramType) {
        this.paramType = paramType;
    }

    public int getIntercomType() {
        return intercomType;
    }

    public void setIntercomType(int intercomType) {
        this.intercomType = intercomType;
    }
}
