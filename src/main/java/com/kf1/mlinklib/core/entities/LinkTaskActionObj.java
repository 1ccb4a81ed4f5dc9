/*
 * Stores one action of a linkage task. Only Do carries @Expose and maps to JSON key "do". setDo
 * records the endpoint id and CtrlArgs, then rebuilds Do as "endpointId|type|hexValue" from them,
 * so Do and the two kept fields stay in step only when set through setDo.
 */
package com.kf1.mlinklib.core.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LinkTaskActionObj implements Serializable {
    @Expose
    @SerializedName(value = "do")
    private String Do; //端点ID|端点action类型|端点action值

    private String endpointId; //端点ID
    private CtrlArgs ctrlArgs; //端点命令

    public LinkTaskActionObj() {

    }

    public LinkTaskActionObj(String endpointId, CtrlArgs ctrlArgs) {
        this();
        setDo(endpointId, ctrlArgs);
    }

    public String getEndpointId() {
        return endpointId;
    }

    public CtrlArgs getCtrlArgs() {
        return ctrlArgs;
    }

    public void setDo(String endpointId, CtrlArgs ctrlArgs) {
        this.endpointId = endpointId;
        this.ctrlArgs = ctrlArgs;
        setDo();
    }

    private void setDo() {
        // A null ctrlArgs throws NullPointerException here, while a null endpointId becomes the
        // text "null".
        this.Do = endpointId + "|" + ctrlArgs.getType() + "|" + ctrlArgs.getHexValue();
    }
}
