/*
 * Command values for lights, curtains and air conditioning: switch states as strings, and air
 * modes plus initial wind, wind direction and temperature as ints.
 */
package com.lornetro.guanlin.milink.kuangjia.control;

public class ControlParam {
    /*开关指令*/
    public static final String LIGHT_CLOSE = "0";
    public static final String LIGHT_OPEN = "1";
    public static final String CURTAIN_CLOSE = "0";
    public static final String CURTAIN_OPEN = "255";

    /*空调指令*/
    public final static int AIR_AUTO = 0;
    public final static int AIR_COOL = 1;
    public final static int AIR_HOT = 2;
    public final static int AIR_Humidification = 3;
    public final static int AIR_AirSupply = 4;

    /**
     * The initial air-conditioner state is wind 0, wind direction 0 and temperature 20.
     */
    public final static int AIR_INIT_Wind = 0;
    public final static int AIR_INIT_WindDir = 0;
    public final static int AIR_INIT_Temperature = 20;


}
