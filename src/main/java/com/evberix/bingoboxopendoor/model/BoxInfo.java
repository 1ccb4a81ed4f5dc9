/*
 * Mutable record of one box, filled from server JSON without validation.
 */
package com.evberix.bingoboxopendoor.model;

public class BoxInfo {
    public String name;
    public String address;
    public int    distance;
    public String apoints;
}
