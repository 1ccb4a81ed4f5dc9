package com.kf1.mlinklib.core.enums;

/**
 * 设备机型类型
 */
public enum DevType {
    /**
     * Codes are sparse: for example 0x05-0x07, 0x38-0x3b, 0x44 and 0x5b-0x63 have no constant and
     * decode to UNKNOWN.
     */
    UNKNOWN(0x00),  // 未知
    INTELLIGENT_LOCK(0x02), // 智能门锁
    GATEWAY(0x03),  // 网关
    INTELLIGENT_LIGHT(0x04),// 智灯
    TELECONTROLLER(0x08),   // 遥控器

    CTRL(0x0a),     // 管理者
    NON_ADJUSTABLE_LIGHT(0x14), // 不可调灯
    ADJUSTABLE_LIGHT(0x15), // 可调灯
    RGB_LIGHT(0x16),// 彩灯
    AIR_CONDITIONER(0x17),  // 空调
    CURTAIN(0x18),  // 窗帘
    POWER_SUPPLY(0x19), // 开关电源
    COAL_GAS(0x1a), // 燃气
    SCENE(0x1b),    // 场景
    SOCKET(0x1e),   // 插座
    SMART_SOCKET(0x1f), // 智能插座

    /**
     * Infrared devices occupy 0x28-0x37, and IR_TELECONTROLLER sits apart at 0x3c.
     */
    IR_AIR(0x28),   // 红外空调
    IR_TV(0x29),    // 红外电视
    IR_TV_BOX(0x2a),// 红外电视盒子
    IR_AMPLIFIER(0x2b), // 红外功放
    IR_PROJECTOR(0x2c), // 红外投影仪
    IR_BGM(0x2d),   // 红外背景音乐
    IR_DVD(0x2e),   // 红外DVD
    IR_APPTV(0x2f), // 红外APPTV
    IR_WATER_HEATER(0x30),  // 红外热水器
    IR_ELECTRIC_COOKER(0x31),// 红外电饭煲
    IR_ELECTRIC_FAN(0x32),  // 红外电扇
    IR_PURIFIER(0x33),  // 红外净化器
    IR_PLAYER(0x34),    // 红外播放器
    IR_FRESH_AIR(0x35), // 红外新风机
    IR_FLOOR_HEATING(0x36), // 红外地暖
    IR_STB(0x37),       // 红外机顶盒
    IR_TELECONTROLLER(0x3c), // 红外遥控器

    /**
     * Security devices and alarms run 0x3d-0x45.
     */
    SOS(0x3d),  // SOS
    DOOR_SENSOR(0x3e),  // 门磁
    WINDOW_SENSOR(0x3f),// 窗磁
    IR_SENSOR(0x40),    // 红外感应
    GAS_SENSOR(0x41),   // 气感
    WATER_SENSOR(0x42), // 水感
    SMOKE_SENSOR(0x43), // 烟感
    ACOUSTOOPTICAL_ALARM(0x45), // 声光报警器


    /**
     * Environmental sensors run 0x51-0x5a.
     */
    TEMPERATURE_SENSOR(0x51),   // 温度传感器
    HUMIDITY_SENSOR(0x52),      // 湿度传感器
    HCHO_SENSOR(0x53),          // 甲醛传感器
    VOC_SENSOR(0x54),           // VOC传感器
    PM_SENSOR(0x55),            // PM传感器
    CO_SENSOR(0x56),            // CO传感器
    CO2_SENSOR(0x57),           // CO2传感器
    O3_SENSOR(0x58),            // O3传感器

    PM1_SENSOR(0x59),           // PM1传感器
    PM10_SENSOR(0x5a),          // PM10传感器

    NEW_AIR_CONDITIONER(0x64),  // 新风版空调
    FRESH_AIR(0x65),            // 新风机
    FLOOR_HEATING(0x66),        // 地暖
    /**
     * BGM at 0x69 leaves 0x67 and 0x68 undefined.
     */
    BGM(0x69);


    private int mValue;

    DevType(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }

    /**
     * Unknown codes decode to UNKNOWN (0x00) with no log, unlike ClassId or DevStatus.
     */
    public static DevType valueOf(int value) {
        for (DevType type : DevType.values()) {
            if (type.value() == value) {
                return type;
            }
        }

        return UNKNOWN;
    }

}
