/*
 * Flat mutable record for one device, covering identity, model, network, location, area, ordering
 * and install fields. Every field has one getter and one setter that return or assign it
 * unchanged, with no validation or defaults. Numbers read 0 and objects read null until they are
 * set. The room and area ids use long, the same type as room_uid and area_id in the Position
 * entities.
 */
package com.kf1.mlinklib.https.entity;

public class NetDevObjEntity {

    /**
     * A string id. Nothing here checks that it is present or unique.
     */
    private String devid;
    private String uuid;
    private String name;
    /**
     * Kept as a raw int, and 0 until set.
     */
    private int devtype;
    private String modelid;
    private String modelname;
    private String mac;
    /**
     * An int with no range check, so negative values are accepted.
     */
    private int ch;
    private String addr;
    private int comm;
    private String psk;
    private String dsk;
    /**
     * Same name and long type as room_uid in PositionAreaEntity, PositionCommonEntity and
     * PositionDevTypeEntity, so values move between them without conversion.
     */
    private long room_uid;
    private int is_auth;
    private String cloudhost;
    /**
     * A long rather than an int, so it holds values above 2147483647. Its meaning is not decoded
     * here.
     */
    private long status;
    /**
     * lng and lat are strings stored as given, with no parsing or range check, the same as in
     * IpcEntity.
     */
    private String lng;
    private String lat;
    private String desc;
    private String value;
    private String province;
    private String city;
    private String district;
    private String address;
    /**
     * A long matching area_id in PositionAreaEntity. Its name sits in areaname, which is a
     * separate field and not kept in sync.
     */
    private long areaid;
    private String areaname;
    private int useroperid;
    private String realdev;
    /**
     * These flag and position fields are strings, unlike position_index in PositionItemEntity.
     * Sorting them as text puts "10" before "9", so numeric order needs parsing first.
     */
    private String is_collection; // 设备是否收藏
    private String categoryType; // 所属区域
    private String collection_position;   // 收藏位置
    private String area_position; // 区域内设备位置
    private String category_position; // 区域分类设备内位置

    private String imsi;
    /**
     * A long id paired with the separate aep_community_name string. Nothing links the two.
     */
    private long aep_community_id;
    private String aep_community_name;
    private String sn;
    private String network_type;
    /**
     * A nested DeviceMLockObjEntity object that stays null unless set. The setter keeps the
     * reference it is given.
     */
    private DeviceMLockObjEntity ml_param; // 门锁
    /**
     * An int flag that is 0 until set. Any integer is accepted.
     */
    private int restored;
    /**
     * An int that is 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int install_status; // 设备安装状态


    /**
     * The getters below return fields exactly as stored. Absent strings come back null, not empty.
     */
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

    public String getModelname() {
        return modelname;
    }

    public String getMac() {
        return mac;
    }

    public int getCh() {
        return ch;
    }

    public String getAddr() {
        return addr;
    }

    public int getComm() {
        return comm;
    }

    public String getPsk() {
        return psk;
    }


    public String getDsk() {
        return dsk;
    }

    public long getRoom_uid() {
        return room_uid;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public String getCloudhost() {
        return cloudhost;
    }

    public long getStatus() {
        return status;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public String getDesc() {
        return desc;
    }

    public String getValue() {
        return value;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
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

    public String getImsi() {
        return imsi;
    }

    public long getAep_community_id() {
        return aep_community_id;
    }

    public String getAep_community_name() {
        return aep_community_name;
    }

    public String getSn() {
        return sn;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public DeviceMLockObjEntity getMl_param() {
        return ml_param;
    }

    public int getRestored() {
        return restored;
    }

    public int getInstall_status() {
        return install_status;
    }

    /**
     * The setters below assign without trimming, checking or copying. Null is accepted for every
     * object field.
     */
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

    public void setModelname(String modelname) {
        this.modelname = modelname;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setCh(int ch) {
        this.ch = ch;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setComm(int comm) {
        this.comm = comm;
    }

    public void setPsk(String psk) {
        this.psk = psk;
    }

    public void setDsk(String dsk) {
        this.dsk = dsk;
    }

    public void setRoom_uid(long room_uid) {
        this.room_uid = room_uid;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public void setCloudhost(String cloudhost) {
        this.cloudhost = cloudhost;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setAep_community_id(long aep_community_id) {
        this.aep_community_id = aep_community_id;
    }

    public void setAep_community_name(String aep_community_name) {
        this.aep_community_name = aep_community_name;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    /**
     * Stores the reference, so later changes to the passed object show up through getMl_param.
     */
    public void setMl_param(DeviceMLockObjEntity ml_param) {
        this.ml_param = ml_param;
    }

    public void setRestored(int restored) {
        this.restored = restored;
    }

    public void setInstall_status(int install_status) {
        this.install_status = install_status;
    }
}
