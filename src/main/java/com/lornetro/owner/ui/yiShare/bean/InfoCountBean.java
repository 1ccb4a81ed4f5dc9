/*
 * Holds one mutable public counter that starts at zero.
 */
package com.lornetro.owner.ui.yiShare.bean;

public class InfoCountBean {
    public int count=0;
}
