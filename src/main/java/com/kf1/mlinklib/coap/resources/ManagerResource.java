/*
 * Registers the manager path segment; POSTs get MLinkResource's acknowledgement.
 */
package com.kf1.mlinklib.coap.resources;

import com.kf1.mlinklib.core.MiConst;

public class ManagerResource extends MLinkResource {

    public ManagerResource() {
        super(MiConst.MiPath.MANAGER);
    }
}
