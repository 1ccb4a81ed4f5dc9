/*
 * Registers the eventmsg path segment; POSTs get MLinkResource's acknowledgement.
 */
package com.kf1.mlinklib.coap.resources;

import com.kf1.mlinklib.core.MiConst;

public class EventmsgResource extends MLinkResource{

    public EventmsgResource() {
        super(MiConst.MiPath.EVENTMSG);
    }
}
