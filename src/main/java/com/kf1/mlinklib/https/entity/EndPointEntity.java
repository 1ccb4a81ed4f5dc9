/*
 * Describes one endpoint through plain getters and setters: string id, name, key and value, int
 * devtype and keytype, image and area details, placement positions, and the control fields
 * ctrl_dev_type and remoteid. Instances sit in the endpoint list of EndPointObjEntity, which
 * DeviceObjEntity holds as its channel. Several fields repeat ones on DeviceObjEntity with the
 * same types (devtype, areaid, areaname, realdev, is_collection, categoryType and the three
 * positions). Nothing copies them across, so an endpoint's values can differ from its device's.
 */
package com.kf1.mlinklib.https.entity;

public class EndPointEntity {

    private String id;
    private String name;
    private int devtype;
    private String key;
    /**
     * value is stored as a string whatever keytype holds; nothing here parses it or checks it
     * against keytype.
     */
    private String value;
    private int keytype;
    private String areaname;
    private String imgurl;
    /**
     * imgindex and areaindex are strings while areaid is a long, so the index values keep any
     * formatting they are given, and an unset areaid reads as 0.
     */
    private String imgindex;
    private String areaindex;
    private long areaid;
    private String realdev;

    private String categoryType;
    private String is_collection;
    private String collection_position;
    /**
     * ctrl_dev_type and remoteid are strings with no default, so they read null until set.
     */
    private String ctrl_dev_type;
    private String remoteid;

    private String category_position;
    /**
     * category_position and area_position, like collection_position, are independent strings;
     * setting one leaves the others unchanged.
     */
    private String area_position;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getDevtype() {
        return devtype;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public int getKeytype() {
        return keytype;
    }

    public String getAreaindex() {
        return areaindex;
    }

    public String getAreaname() {
        return areaname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getImgindex() {
        return imgindex;
    }

    public long getAreaid() {
        return areaid;
    }

    public String getRealdev() {
        return realdev;
    }

    public String getIs_collection() {
        return is_collection;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public String getCollection_position() {
        return collection_position;
    }

    public String getArea_position() {
        return area_position;
    }

    public String getCategory_position() {
        return category_position;
    }

    public String getCtrl_dev_type() {
        return ctrl_dev_type;
    }

    public String getRemoteid() {
        return remoteid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDevtype(int devtype) {
        this.devtype = devtype;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setKeytype(int keytype) {
        this.keytype = keytype;
    }

    public void setaAreaindex(String areaindex) {
        this.areaindex = areaindex;
    }

    public void setAreaindex(String areaindex) {
        this.areaindex = areaindex;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setImgindex(String imgindex) {
        this.imgindex = imgindex;
    }

    public void setAreaid(long areaid) {
        this.areaid = areaid;
    }

    public void setRealdev(String realdev) {
        this.realdev = realdev;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public void setCollection_position(String collection_position) {
        this.collection_position = collection_position;
    }

    public void setArea_position(String area_position) {
        this.area_position = area_position;
    }

    public void setCategory_position(String category_position) {
        this.category_position = category_position;
    }

    public void setCtrl_dev_type(String ctrl_dev_type) {
        this.ctrl_dev_type = ctrl_dev_type;
    }

    public void setRemoteid(String remoteid) {
        this.remoteid = remoteid;
    }
}
