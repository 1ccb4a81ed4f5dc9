/*
 * Single-method callback contract: implementers supply changeFragment, which takes no arguments
 * and returns nothing.
 */
package com.lornetro.guanlin.milink.kuangjia.myImp;

public interface OnMonitorFragmentChange {
    public void changeFragment();
}
