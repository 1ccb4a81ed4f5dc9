/*
 * Holds string keys as static constants, with the intent-extra keys grouped in a nested interface.
 */
package com.lornetro.owner.ui.publicsurveillance;

public class Constants {
    /**
     * The private constructor blocks instantiation, so members are used statically.
     */
    private Constants() {
    }

    public static String USER_NAME = "user_name";
    public static String PASSWORD = "password";
    public static String ADDRESS_NET = "address_net";
    public static String APP_DATA = "app_data";

    /**
     * Interface fields are implicitly public, static and final.
     */
    public interface IntentKey{
        String PARENT_ID = "parentId";
        String PARENT_NODE_TYPE = "parentNodeType";
        String CAMERA = "Camera";
        String GET_ROOT_NODE = "getRootNode";
        String GET_SUB_NODE = "getChildNode";
    }
}
