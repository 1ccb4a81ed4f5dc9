/*
 * Extra keys that ActLauncher puts on Intents: TYPE carries an optional Integer and COMEFROM an
 * int.
 */
package com.lornetro.guanlin.milink.kuangjia;

public class IntentExtraName {
    /**
     * 在跳转Intent的时候传递 String 的key
     */
    public static final String TYPE = "type";
    public static final String COMEFROM = "comefrom";
}
