package com.kf1.mlinklib.https.entity;

import java.util.List;

/**
 * 获取用户设备列表
 */

public class UserMasterDevEntity {

    private long room_uid;

    private int classid;

    private List<NetDevObjEntity> dev;

    /**
     * 获取家庭id
     * @return  家庭id
     */
    public long getRoom_uid() {
        return room_uid;
    }

    /**
     * 获取设备类型id
     * @return 设备类型id
     */
    public int getClassid() {
        return classid;
    }

    /**
     * 获取网关设备信息
     * @return 网关设备信息
     */
    public List<NetDevObjEntity> getDev() {
        return dev;
    }

    /**
     * 设置家庭id
     * @param room_uid 家庭id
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
     * 设置网关设备信息
     * @param dev 网关信息
     */
    public void setDev(List<NetDevObjEntity> dev) {
        this.dev = dev;
    }
}
