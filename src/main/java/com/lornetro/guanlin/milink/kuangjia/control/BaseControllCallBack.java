/*
 * Concrete ControlCallBack whose five overrides are all empty. It can be created directly, or
 * subclassed to handle only the events wanted.
 */
package com.lornetro.guanlin.milink.kuangjia.control;

public class BaseControllCallBack extends ControlCallBack {
    /*继承了 ControlCallBack，并把里面所有的方法重载了一边*/

    @Override
    public void up() {
    }

    @Override
    public void down() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void open() {
    }

    @Override
    public void close() {
    }
}
