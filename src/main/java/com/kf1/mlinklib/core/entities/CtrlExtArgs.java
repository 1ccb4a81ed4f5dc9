/*
 * Carries one exposed aflink string for Gson, with constants for its enabled and disabled values;
 * the setter returns this for chaining.
 */
package com.kf1.mlinklib.core.entities;

import com.google.gson.annotations.Expose;

public class CtrlExtArgs {

    public static final String AFLINK_ENABLED = "enabled";
    public static final String AFLINK_DISABLED = "disabled";

    @Expose
    private String aflink;

    public String getAflink() {
        return aflink;
    }

    public CtrlExtArgs setAflink(String aflink) {
        this.aflink = aflink;
        return this;
    }

}
