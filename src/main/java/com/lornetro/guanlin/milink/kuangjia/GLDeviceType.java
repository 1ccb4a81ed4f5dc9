/*
 * Numeric type and state codes for sensors, air conditioning, lights and curtains, plus "0"
 * strings paired with each sensor reading.
 */
package com.lornetro.guanlin.milink.kuangjia;

public class GLDeviceType {
    /**
     * These type codes are plain static fields, not final, so any code can reassign them at
     * runtime; the light and curtain codes further down are final.
     */
    public static int TemperatureType = 81;   //温度的设备类型
    public static int Temperature = 104;   //温度的设备类型
    public static final String jia_Temperator_VALUE = "0";

    public static int HumidityType = 82;   //湿度的设备类型
    public static int Humidity = 105;   //湿度的设备类型
    public static final String jia_Humidity_VALUE = "0";

    /**
     * Several codes share a value: co2, PM1_0 and New_Wind are all 101, and AirConditionerType and
     * Air_Conditioner are both 100, so a number alone cannot tell them apart.
     */
    public static int co2 = 101;   //co2的设备类型
    public static int CO2 = 87;   //co2的设备类型
    public static final String jia_CO2_VALUE = "0";

    public static int PM10 = 103;   //pm10的设备类型
    public static int PM1_0 = 101;   //pm1.0的设备类型
    public static int PM2_5 = 102;   //pm2.5的设备类型
    public static int PM_10_Type = 90;   //pm10环境sensor
    public static int PM = 85;   //pm环境sensor
    public static final String jia_PM_VALUE = "0";

    public static int AirConditionerType = 100;   //空调的设备类型
    public static int AirConditionerKey = 401;  //空调的操作键值


    public static final int Non_Adjustable_Light = 20;

    /**
     * Close is 0 and the min–Max range runs from 1 to 32, with Open at 16 inside that range.
     */
    public static final int Adjustable_Light_Open = 16;
    public static final int Adjustable_Light_Close = 0;
    public static final int Adjustable_Light_Light = 21;
    public static final int Adjustable_Light_min = 1;
    public static final int Adjustable_Light_Max = 32;
    public static final int Window_Curtains = 24;    //窗帘可调状态
    public static final int Air_Conditioner = 100;    //空调
    public static final int New_Wind = 101;    //新风


}
