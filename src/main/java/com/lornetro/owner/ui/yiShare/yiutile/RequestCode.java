/*
 * Integer request codes; ActLauncher passes ELEC_AND_YUNLAN to startActivityForResult.
 */
package com.lornetro.owner.ui.yiShare.yiutile;

public class RequestCode {
    public static final int WIFI_AND_YUNLAN = 3;
    public static final int ELEC_AND_YUNLAN = 2;
    public static final int GET_YUNLIST = 1;


}
