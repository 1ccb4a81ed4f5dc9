/*
 * Registers the discover path segment; POSTs get MLinkResource's acknowledgement.
 */
package com.kf1.mlinklib.coap.resources;

import com.kf1.mlinklib.core.MiConst;

public class DiscoverResource extends MLinkResource {

    public DiscoverResource() {
        super(MiConst.MiPath.DISCOVER);
    }
}
