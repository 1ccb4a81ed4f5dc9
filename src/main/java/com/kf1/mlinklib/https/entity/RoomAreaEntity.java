/*
 * Holds one area: a long id and four strings, all set together by the constructor and changeable
 * afterwards through setters.
 */
package com.kf1.mlinklib.https.entity;

public class RoomAreaEntity {
    private long id;
    private String img_url;
    private String area_name;
    /**
     * area_index and img_index are strings, not numbers, so they compare and sort as text, for
     * example "10" before "9".
     */
    private String area_index;
    private String img_index;

    /**
     * The second parameter, img, is stored in img_url. With no no-argument constructor, every
     * instance needs all five values up front, though the strings may be null.
     */
    public RoomAreaEntity(long id, String img, String area_name, String area_index, String img_index) {
        this.id = id;
        this.img_url = img;
        this.area_name = area_name;
        this.area_index = area_index;
        this.img_index = img_index;
    }

    public long getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getArea_index() {
        return area_index;
    }

    public String getImg_index() {
        return img_index;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public void setArea_index(String area_index) {
        this.area_index = area_index;
    }

    public void setImg_index(String img_index) {
        this.img_index = img_index;
    }
}
