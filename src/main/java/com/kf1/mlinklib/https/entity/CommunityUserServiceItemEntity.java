/*
 * Describes one device or service entry a user has in a community, exposed through plain getters
 * and setters. It holds identity fields (id, name, sn, mac, device_mac, dd_deviceid, license, pin,
 * model_type), int status codes and placement data. Placement is kept twice over: a single
 * collection_position string beside a list of CommunityCollectionEntity, whose elements each carry
 * their own capability_type and collection_position, and a position string beside the
 * comm_position list. Nothing keeps the single and list forms in step, so setting one leaves the
 * other untouched.
 */
package com.kf1.mlinklib.https.entity;

import java.util.List;

public class CommunityUserServiceItemEntity {
    /**
     * is_share is a String while is_collection below is an int. The same-named is_collection in
     * DeviceObjEntity and EndPointEntity is a String, so values need converting when they move
     * between these types.
     */
    private String is_share;
    private int capability_type;
    /**
     * id and dd_deviceid are long; both read as 0 until set.
     */
    private long id;
    private String name;
    private String license;
    /**
     * mac and device_mac are independent fields with separate accessors; setting one never updates
     * the other.
     */
    private String mac;
    private String pin;
    private String model_type;
    private String sn;
    private String device_mac;
    private long dd_deviceid;
    private int intercom_type;
    private int online_status;
    private int is_collection;

    private String collection_position;
    /**
     * The collection and comm_position lists are held by reference: the setters store the caller's
     * list and the getters return it. Both read null until set, and outside changes to a list show
     * through here.
     */
    private List<CommunityCollectionEntity> collection;

    private String position;
    private List<CommunityCommCollectionEntity> comm_position;

    private String room_code;
    private String device_code;
    /**
     * network_type matches the field of the same name in CommunityServiceListEntity; both are ints
     * with no range check.
     */
    private int network_type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getIs_share() {
        return is_share;
    }

    public void setIs_share(String is_share) {
        this.is_share = is_share;
    }

    public String getModel_type() {
        return model_type;
    }

    public void setModel_type(String model_type) {
        this.model_type = model_type;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public long getDd_deviceid() {
        return dd_deviceid;
    }

    public void setDd_deviceid(long dd_deviceid) {
        this.dd_deviceid = dd_deviceid;
    }

    public int getIntercom_type() {
        return intercom_type;
    }

    public void setIntercom_type(int intercom_type) {
        this.intercom_type = intercom_type;
    }

    public int getOnline_status() {
        return online_status;
    }

    public void setOnline_status(int online_status) {
        this.online_status = online_status;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }

    public String getCollection_position() {
        return collection_position;
    }

    public void setCollection_position(String collection_position) {
        this.collection_position = collection_position;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getCapability_type() {
        return capability_type;
    }

    public void setCapability_type(int capability_type) {
        this.capability_type = capability_type;
    }

    public String getDevice_mac() {
        return device_mac;
    }

    public void setDevice_mac(String device_mac) {
        this.device_mac = device_mac;
    }

    public List<CommunityCollectionEntity> getCollection() {
        return collection;
    }

    public void setCollection(List<CommunityCollectionEntity> collection) {
        this.collection = collection;
    }

    public List<CommunityCommCollectionEntity> getComm_position() {
        return comm_position;
    }

    public void setComm_position(List<CommunityCommCollectionEntity> comm_position) {
        this.comm_position = comm_position;
    }

    public String getRoom_code() {
        return room_code;
    }

    public void setRoom_code(String room_code) {
        this.room_code = room_code;
    }

    public String getDevice_code() {
        return device_code;
    }

    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }

    public int getNetwork_type() {
        return network_type;
    }

    public void setNetwork_type(int network_type) {
        this.network_type = network_type;
    }
}
