/*
 * Message envelope turned to and from JSON through JsonUtils. A request form carries cmd and data;
 * a response form carries cmd, error code, message and body. The two constructors fill disjoint
 * field sets, so each instance leaves the other form's fields null.
 */
package com.kf1.mlinklib.core.helper;

import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.kf1.mlinklib.utils.JsonUtils;

import java.lang.reflect.Type;

public class MLPayload {

    @Expose
    private String cmd;

    @Expose
    private Integer errorcode;

    @Expose
    private String errormsg;

    @Expose
    private Object body;

    @Expose
    private Object data;

    public MLPayload(String cmd, Object data) {
        this.cmd  = cmd;
        this.data = data;
    }

    public MLPayload(String cmd, Integer errorcode, String errormsg, Object body) {
        this.cmd       = cmd;
        this.errorcode = errorcode;
        this.errormsg  = errormsg;
        this.body      = body;
    }

    public String getCmd() {
        return cmd;
    }

    public Object getData() { return data; }

    /**
     * Converts only the data object, through JsonUtils.toJson, not the whole envelope.
     */
    public String getDataJson() {
        return JsonUtils.toJson(this.data);
    }

    public Integer getErrorCode() {
        return errorcode;
    }

    public String getErrorMsg() {
        return errormsg;
    }

    public Object getBody() {
        return body;
    }

    public String getBodyJson() {
        return JsonUtils.toJson(this.body);
    }

    /**
     * Serialises the whole envelope with JsonUtils.miGson, not the JsonUtils.toJson used by
     * getDataJson and getBodyJson.
     */
    public String toJson() {
        return JsonUtils.miGson().toJson(this);
    }

    public static String toJson(String cmd, Object data) {
        return new MLPayload(cmd, data).toJson();
    }

    /**
     * The int error code is boxed into the Integer field.
     */
    public static String toJson(String cmd, int errorcode, String errormsg, Object body) {
        return new MLPayload(cmd, errorcode, errormsg, body).toJson();
    }

    /**
     * The TypeToken supplies the target type for JsonUtils.fromJson, and the result is cast to
     * MLPayload.
     */
    public static MLPayload fromJson(String json) {
        Type type = new TypeToken<MLPayload>(){}.getType();
        return (MLPayload) JsonUtils.fromJson(json, type);
    }
}
