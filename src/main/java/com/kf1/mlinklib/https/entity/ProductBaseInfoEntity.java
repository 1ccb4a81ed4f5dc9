/*
 * Holds eight values for one product record, namely an int is_first, a long room_id and six
 * strings, each behind a plain getter and setter that store or return the value unchanged with no
 * checks. Nothing is computed or shared between fields, and each starts at its Java default, 0 or
 * null, until its setter runs.
 */
package com.kf1.mlinklib.https.entity;

public class ProductBaseInfoEntity {
    /**
     * is_first is an int, not a boolean, so callers compare it as a number; the class accepts any
     * value, negatives included.
     */
    private int is_first;
    /**
     * room_id is a long, so an unset instance reports 0, which cannot be told apart from a stored
     * 0.
     */
    private long room_id;
    private String name;
    private String model_id;
    private String url;
    private String model_name;
    private String manufacturer_name;
    private String device_id;

    public int getIs_first() {
        return is_first;
    }

    public long getRoom_id() {
        return room_id;
    }

    public String getName() {
        return name;
    }

    public String getModel_id() {
        return model_id;
    }

    public String getUrl() {
        return url;
    }

    public String getModel_name() {
        return model_name;
    }

    public String getManufacturer_name() {
        return manufacturer_name;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setIs_first(int is_first) {
        this.is_first = is_first;
    }

    public void setRoom_id(long room_id) {
        this.room_id = room_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public void setManufacturer_name(String manufacturer_name) {
        this.manufacturer_name = manufacturer_name;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
