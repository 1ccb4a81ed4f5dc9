package com.kf1.mlinklib.https.entity;

import java.util.List;

/**
 * 获取用户子设备列表
 *
 */

public class UserSubDevEntity {

    private long room_uid;

    private int classid;

    private String fid;

    private List<DeviceObjEntity> dev;

    /**
     * 获取家庭ID
     * @return 家庭ID
     */
    public long getRoom_uid() {
        return room_uid;
    }
    /**
     * 获取设备类型id
     * @return 设备类型Id
     */
    public int getClassid() {
        return classid;
    }

    /**
     * 获取设备id
     * @return 设备id
     */
    public String getFid() {
        return fid;
    }

    /**
     * 获取子设备列表
     * @return 子设备列表
     */
    public List<DeviceObjEntity> getDev() {
        return dev;
    }

    /**
     * 设置家庭ID
     * @param room_uid 家庭ID
     */
    public void setRoom_uid(long room_uid) {
        this.room_uid = room_uid;
    }

    /**
     * 设置设备类型id
     * @param classid 设备类型id
     */
    public void setClassid(int classid) {
        this.classid = classid;
    }

    /**
     * 设置设备Id
     * @param fid 设备Id
     */
    public void setFid(String fid) {
        this.fid = fid;
    }

    /**
     * 设置子设备列表
     * @param dev 子设备列表
     */
    public void setDev(List<DeviceObjEntity> dev) {
        this.dev = dev;
    }
}
