/*
 * Registers the ctrl path segment; POSTs get MLinkResource's acknowledgement.
 */
package com.kf1.mlinklib.coap.resources;

import com.kf1.mlinklib.core.MiConst;

public class CtrlResource extends MLinkResource{

    public CtrlResource() {
        super(MiConst.MiPath.CTRL);
    }
}
