/*
 * A single constant house id, fixed at 0.
 */
package com.lornetro.guanlin.milink.kuangjia;

public class HouseParam {
    public final static int houseID = 0;
}
