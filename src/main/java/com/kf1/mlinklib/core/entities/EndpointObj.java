/*
 * Holds one endpoint's description as a Gson-mapped bean. Id, address, name, data type, key type,
 * key and value carry @Expose, while fid does not, so a Gson instance set to honour that mark
 * leaves fid out of JSON. Equality and hashing use only id and fid, so entries that share an id
 * but differ in fid stay distinct in sets and maps.
 */
package com.kf1.mlinklib.core.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EndpointObj implements Serializable {
    @Expose
    private String id; //端点ID
    @Expose
    private String addr; //端点地址
    @Expose
    private String name; //端点名称
    @Expose
    private int devtype; //端点数据类型
    @Expose
    @SerializedName(alternate = "valtype", value = "keytype")
    private int keytype; //端点keytype
    @Expose
    private String key; //端点key
    @Expose
    private String value; //可以是数字、字符串(16进制以HEX:开头)
    private String fid;

    public EndpointObj() {

    }

    public String getId() {
        return id;
    }

    public String getAddr() {
        return addr;
    }

    public String getName() {
        return name;
    }

    public int getDevType() {
        return devtype;
    }

    public int getKeyType() {
        return keytype;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getFid() {
        return fid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDevType(int devtype) {
        this.devtype = devtype;
    }

    public void setKeyType(int keytype) {
        this.keytype = keytype;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    @Override
    public boolean equals(Object e) {
        // Compares only id and fid, each null-safe, so two objects that differ only in name, key
        // or value are equal.
        return e instanceof EndpointObj
                && (id == null ? ((EndpointObj) e).id == null : id.equals(((EndpointObj) e).id))
                && (fid == null ? ((EndpointObj) e).fid == null : fid.equals(((EndpointObj) e).fid));
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, so equal objects always hash alike; a null id
        // with a null fid hashes to 0.
        return 31 * (id == null ? 0 : id.hashCode()) + (fid == null ? 0 : fid.hashCode());
    }
}
