/*
 * Shared integer key type codes and string model ids for products. ProductHelper implements this
 * interface so its checks can use the names unqualified. For example, isInputEndpoint compares a
 * key type against KT_201 to KT_204, KT_402, KT_452 and KT_502.
 */
package com.kf1.mlinklib.product;

/**
 * Holds only constants; every field is implicitly public static final.
 */
public interface IProductInfo {

    // 关键Key
    int KT_20 = 20;                     // onoff开关

    // 扩展Key
    int KT_33 = 33;                     // ios属性键


    // 标准Key
    int KT_10 = 10;
    int KT_11 = 11;
    int KT_21 = 21;
    int KT_22 = 22;
    int KT_23 = 23;
    int KT_25 = 25;
    int KT_27 = 27;
    int KT_32 = 32;
    int KT_34 = 34;
    int KT_101 = 101;
    int KT_102 = 102;
    int KT_103 = 103;
    int KT_104 = 104;
    int KT_105 = 105;
    int KT_106 = 106;
    /**
     * KT_201 to KT_204 count as input endpoints in isInputEndpoint, which makes CapacityInfo
     * default to DevType.CTRL.
     */
    int KT_201 = 201;
    int KT_202 = 202;
    int KT_203 = 203;
    int KT_204 = 204;
    int KT_223 = 223;
    int KT_224 = 224;
    int KT_225 = 225;
    int KT_341 = 341;
    int KT_342 = 342;
    int KT_343 = 343;
    int KT_344 = 344;
    int KT_345 = 345;
    int KT_346 = 346;
    int KT_402 = 402;
    int KT_452 = 452;
    int KT_810 = 810;
    int KT_811 = 811;
    int KT_812 = 812;
    int KT_1000 = 1000;
    int KT_1001 = 1001;
    int KT_1011 = 1011;
    int KT_2001 = 2001;
    int KT_2002 = 2002;
    int KT_2003 = 2003;
    int KT_29 = 29;
    int KT_31 = 31;
    int KT_30 = 30;
    int KT_300 = 300;
    int KT_325 = 325;
    int KT_326 = 326;
    int KT_361 = 361;
    int KT_903 = 903;
    int KT_909 = 909;
    int KT_910 = 910;
    int KT_911 = 911;

    // 空气（环境）
    int KT_PM = 301;
    int KT_VOC = 302;
    int KT_HCHO = 303;
    int KT_CO2 = 304;
    int KT_TEMP = 305;
    int KT_HUMI = 306;

    // 电力
    int KT_401 = 401;

    // 供热
    int KT_501 = 501;
    int KT_502 = 502;
    int KT_601 = 601;
    int KT_602 = 602;
    int KT_603 = 603;
    int KT_604 = 604;

    // 报警
    int KT_690 = 690;
    int KT_691 = 691;

    // 场景
    int KT_SCENE = 4;
    /**
     * KT_SCENE and KT_SYNC are single-digit codes, outside the 61 to 99 span that isAlarm and
     * isEnvir test.
     */
    int KT_SYNC = 6;
    /**
     * Model ids are six-digit strings, held as text so that leading zeros are kept.
     */
    String MID_010202 = "010202";       //zigbee网关
    String MID_010004 = "010004";

    // ZigBee
    int KT_ZIGBEE = 7;

    int KT_801 = 801;
    int KT_804 = 804;

    // 设备
    int KT_450 = 450;
    int KT_451 = 451;

    // 功放
    int KT_900 = 900;
    int KT_901 = 901;
    String MID_022117 = "022117";
    String MID_014015 = "014015";
    String MID_014006 = "014006";
}
