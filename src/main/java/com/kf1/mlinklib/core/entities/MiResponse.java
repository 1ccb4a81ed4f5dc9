/*
 * Holds a command response or subscribed event: command name, data, error code and message, device
 * id and event body. Instances come from create, from Gson through fromJson, or from a Californium
 * CoapResponse through fromCoAP, which also records the peer address on success. getDataJson and
 * getBodyJson serialise data and body again through JsonUtils.
 */
package com.kf1.mlinklib.core.entities;

import com.google.gson.reflect.TypeToken;
import com.kf1.mlinklib.core.helper.ErrorCode;
import com.kf1.mlinklib.utils.JsonUtils;

import java.io.Serializable;
import java.net.InetSocketAddress;

import org.eclipse.californium.core.CoapResponse;
import org.eclipse.californium.core.coap.CoAP;
import org.eclipse.californium.core.coap.Response;

public class MiResponse implements Serializable {
    private String cmd;//命令名称
    private Object data; //响应数据
    private Integer errorcode;//错误代码
    private String errormsg;//错误提示
    private String devid;//设备ID
    private Object body;//订阅事件内容
    //通过CoAP响应解析时有值
    private InetSocketAddress sourceAddress; //响应源IP、端口

    public MiResponse setCmd(String cmd) {
        this.cmd = cmd;
        return this;
    }

    public MiResponse setData(Object dataObj) {
        this.data = dataObj;
        return this;
    }

    public MiResponse setErrorCode(Integer code) {
        this.errorcode = code;
        return this;
    }

    public MiResponse setErrorMsg(String msg) {
        this.errormsg = msg;
        return this;
    }

    public MiResponse setBody(Object body) {
        this.body = body;
        return this;
    }

    /**
     * 获取命令名称
     */
    public String getCmd() {
        return cmd;
    }

    /**
     * 响应数据
     */
    public Object getData() {
        return data;
    }

    /**
     * 响应数据，JSON格式
     */
    public String getDataJson() {
        return JsonUtils.toJson(data);
    }

    /**
     * 是否成功
     */
    public boolean isSuccess() {
        // Unboxes errorcode, so this throws NullPointerException when no error code was set, for
        // example after parsing JSON that has none.
        return (errorcode.intValue() == ErrorCode.SUCCESS.code());
    }

    /**
     * 获取错误代码
     */
    public Integer getErrorCode() {
        return errorcode;
    }

    /**
     * 获取错误提示
     */
    public String getErrorMsg() {
        return errormsg;
    }

    /**
     * 订阅事件内容
     */
    public Object getBody() {
        return body;
    }

    /**
     * 订阅事件内容，JSON格式
     */
    public String getBodyJson() {
        return JsonUtils.toJson(body);
    }

    /**
     * 响应中返回的设备ID
     */
    public String getDevid() {
        return devid;
    }

    public InetSocketAddress getSourceAddress() {
        return sourceAddress;
    }

    public static MiResponse create(String cmd, int errorcode) {
        MiResponse resp = new MiResponse();
        resp.cmd = cmd;
        resp.errorcode = errorcode;
        return resp;
    }

    public static MiResponse fromJson(String json) {
        // The anonymous TypeToken subclass gives Gson the target type.
        return (MiResponse) JsonUtils.fromJson(json, new TypeToken<MiResponse>() {
        }.getType());
    }

    /**
     * 解析CoapResponse
     */
    public static MiResponse fromCoAP(CoapResponse resp) {
        MiResponse mr;
        // A null response is mapped to the ERROR code with no message and no source address.
        if (resp == null) {
            mr = new MiResponse();
            mr.errorcode = ErrorCode.ERROR.code();
        } else if (resp.isSuccess()) {
            Response r = resp.advanced();
            String s = r.getPayloadString();
            // A successful response with an empty payload counts as success with no data.
            if (s == null || s.length() == 0) {
                mr = new MiResponse();
                mr.errorcode = ErrorCode.SUCCESS.code();
            } else {
                // On a CoAP success the error code comes from the JSON payload, so the result can
                // still report an error.
                mr = fromJson(r.getPayloadString());
            }
            // Only this branch records the peer address; the other two leave sourceAddress null.
            mr.sourceAddress = r.getSourceContext().getPeerAddress();
        } else {
            CoAP.ResponseCode c = resp.getCode();
            mr = new MiResponse();
            // Stores the numeric CoAP code, which is the class times 32 plus the detail, so 4.04
            // becomes 132.
            mr.errorcode = c.value;
            mr.errormsg = c.toString();
        }
        return mr;
    }
}
