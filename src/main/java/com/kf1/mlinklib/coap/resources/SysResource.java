/*
 * Registers the sys path segment; POSTs get MLinkResource's acknowledgement.
 */
package com.kf1.mlinklib.coap.resources;

import com.kf1.mlinklib.core.MiConst;

public class SysResource extends MLinkResource {

    public SysResource() {
        super(MiConst.MiPath.SYS);
    }
}
