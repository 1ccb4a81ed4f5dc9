/*
 * Abstract base for up, down, pause, open and close events. Every method has an empty default, so
 * subclasses override only the events they handle.
 */
package com.lornetro.guanlin.milink.kuangjia.control;

public abstract class ControlCallBack {
    public void up(){}
    public void down(){}
    public void pause(){}
    public void open(){}
    public void close(){}

}
