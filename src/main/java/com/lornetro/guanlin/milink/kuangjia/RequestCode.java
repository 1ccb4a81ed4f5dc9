/*
 * Request codes passed by ActLauncher to startActivityForResult; each value must stay distinct so
 * that onActivityResult can tell launches apart.
 */
package com.lornetro.guanlin.milink.kuangjia;

public class RequestCode {
    /**
     * 跳转到电器和云澜的管理界面的请求码和返回码
     */
    public static final int ELEC_AND_YUNLAN = 2;
    public static final int GET_YUNLIST = 1;
    public static final int WIFI_AND_YUNLAN = 3;
}
