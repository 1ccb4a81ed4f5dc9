package com.kf1.mlinklib.core.enums;

import com.kf1.mlinklib.utils.LogUtils;

/**
 * 对象类型
 */
public enum ClassId {
    Sys(0),     // 系统

    NetDevice(1),   // 网关
    Device(2),      // 设备
    SimpleDevice(3),// 简单设备
    DeviceAttr(4),  // 设备属性
    File(5),        // 文件
    Endpoint(6),    // 端点
    DeviceStatus(7),// 设备状态

    Scene(10),      // 场景
    Room(11),       // 房间
    Group(12),      // 群组
    Delay(13),      // 场景延时
    Schedule(14),   // 场景计时器

    DeviceInfo(20), // 设备产品信息
    CloudParam(21), // 设备产品信息云参数

    AlarmEvent(50), // 报警事件

    LinkTask(100),  // 联动任务
    LinkTaskTrigger(101),   // 联动触发条件
    EndpointLink(110),      // 端点联动

    /**
     * Declared after code 110 even though its code is 30, so ordinal order does not follow code
     * order.
     */
    NetAddr(30),    // 设备网络地址
    SceneShow(208),
    DevNo(209);    // 设备序号

    private int mVal;

    ClassId(int dataId) {
        mVal = dataId;
    }

    public int value() {
        return mVal;
    }

    /**
     * Linear scan. Unknown ids are logged and return null, so callers must check for null.
     */
    public static ClassId valueOf(int value) {
        for (ClassId classid : ClassId.values()) {
            if (classid.value() == value) {
                return classid;
            }
        }

        // invalid class id
        LogUtils.e("unknown class id: " + value);
        return null;
    }
}
