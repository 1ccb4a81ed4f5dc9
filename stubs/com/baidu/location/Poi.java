/*
 * Plain stand-in for the Baidu location SDK (not the original code): a point of interest near a fix (the stand-in reports none).
 */
package com.baidu.location;

public class Poi {
}
