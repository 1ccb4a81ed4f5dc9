/*
 * Describes one device through plain getters and setters. It holds identifiers (devid, uuid,
 * modelid, mac, addr), numeric type and state codes, a string value, area and category placement,
 * and an EndPointObjEntity channel that carries a fid and a list of EndPointEntity records. chs is
 * a separate int with no link to the channel's endpoint list, so nothing keeps the two consistent.
 * Positions are kept three ways, area_position, category_position and collection_position, each an
 * independent string.
 */
package com.kf1.mlinklib.https.entity;

public class DeviceObjEntity {

    /**
     * install_status is declared apart from the other fields and its accessors sit at the end of
     * the class, but it behaves like the other ints here and reads 0 until set.
     */
    private int install_status;

    private String devid;
    private String uuid;
    private String name;
    private int devtype;
    private String modelid;
    private String mac;
    private String addr;
    private int comm;
    /**
     * status is a long while comm, chs and offline are ints, so only status can hold values wider
     * than 32 bits.
     */
    private long status;
    private int chs;
    private int offline;
    private String value;
    /**
     * channel is held by reference: getChannel returns null until setChannel runs. Adding
     * endpoints through the returned object changes this device's data.
     */
    private EndPointObjEntity channel;

    /**
     * areaid is a long, matching areaid in EndPointEntity, while areaname is a free string with no
     * link to the id.
     */
    private long areaid;
    private String areaname;
    private int useroperid;
    private String realdev;
    /**
     * is_collection is a String here and in EndPointEntity but an int in
     * CommunityUserServiceItemEntity, so the same value needs converting when it moves between
     * them.
     */
    private String is_collection;

    private String categoryType;
    private String area_position;
    private String category_position;
    private String collection_position;

    public String getDevid() {
        return devid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public int getDevtype() {
        return devtype;
    }

    public String getModelid() {
        return modelid;
    }

    public String getMac() {
        return mac;
    }

    public String getAddr() {
        return addr;
    }

    public int getComm() {
        return comm;
    }

    public long getStatus() {
        return status;
    }

    public int getChs() {
        return chs;
    }

    public EndPointObjEntity getChannel() {
        return channel;
    }

    public int getOffline() {
        return offline;
    }

    public String getValue() {
        return value;
    }

    public long getAreaid() {
        return areaid;
    }

    public String getAreaname() {
        return areaname;
    }

    public int getUseroperid() {
        return useroperid;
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

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDevtype(int devtype) {
        this.devtype = devtype;
    }

    public void setModelid(String modelid) {
        this.modelid = modelid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setComm(int comm) {
        this.comm = comm;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public void setChs(int chs) {
        this.chs = chs;
    }

    public void setChannel(EndPointObjEntity channel) {
        this.channel = channel;
    }

    public void setOffline(int offline) {
        this.offline = offline;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setAreaid(long areaid) {
        this.areaid = areaid;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public void setUseroperid(int useroperid) {
        this.useroperid = useroperid;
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

    public int getInstall_status() {
        return install_status;
    }

    public void setInstall_status(int install_status) {
        this.install_status = install_status;
    }
}
