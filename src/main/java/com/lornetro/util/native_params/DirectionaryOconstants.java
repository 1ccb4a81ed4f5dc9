/*
 * Reads a fixed set of feature switches from a server-side dictionary and caches them locally as
 * preferences. getDictionaryResult stores the Context and sends one GET per code in
 * dictionaryFuncConstansParams through getServerCustomFunc. Each response is parsed with Gson and,
 * depending on its result code, the value is written, cleared or ignored under a preference key.
 * getOpenDoorFunc separately asks whether the door-opening feature is on and writes the answer to
 * a static flag in OConstants. Both request methods build their AsyncUtils from mContext, so
 * getDictionaryResult must have set it before either is called on its own.
 */
package com.lornetro.util.native_params;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.lornetro.model.DictionarySettingBean;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.OConstants;
import com.lornetro.util.PublicFunction;

import java.io.Serializable;

import org.apache.http.Header;

/**
 * 描述：从字典里面取固定参数，保存为本地的功能开关
 */
public class DirectionaryOconstants {

    /**
     * 商城和积分商城入口开关控制,
     * 微信推送开关,
     * 分享,
     * 绑定手机号按钮开关
     */
    public static final String[] dictionaryFuncConstansParams = {"integralmall_ingress_switch",
                                                                 "push_period_value",
                                                                 "activity_share_config",
                                                                "login_phone_uibtn_switch"};

    /**
     * Set only by getDictionaryResult and used by both request methods, to build AsyncUtils and,
     * for the push period, to send the broadcast.
     */
    private Context mContext;

    public void getDictionaryResult(Context context) {
        mContext = context;
        for (String funcStr : dictionaryFuncConstansParams) {
            getServerCustomFunc(funcStr);
        }
    }

    /**
     * 查询字典，设置常量功能开关
     */
    public void getServerCustomFunc(final String dicCode) {
        // The project id is read once per request and reused in the keys inside the callback, so a
        // value lands under the project that was current when the request was sent, even if the
        // default project changes before the response arrives.
        final String projectId = PublicFunction.getPrefString("default_project_id", "");
        String getCustomServerFuncUrl = "https://wx.community.example/app/rest/funDic/sysDictConfig?projectId=" + projectId
                                        + "&dicCode=" + dicCode
                                        + "&userId=" + PublicFunction.getPrefString("userId", "")
                                        + "&rst=" + PublicFunction.getPrefString("api_params_getmanufacturerst", "")
                                        + "&version=1.0";
        // Only the bind-phone switch adds onlyCode=1; the other codes share the rest of the query.
        if (dicCode.equals("login_phone_uibtn_switch")) {
            getCustomServerFuncUrl += "&onlyCode=1";
        }
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        asyncUtils.get(getCustomServerFuncUrl, new AsyncUtils.MyAsyncUtilInterface() {

            @Override
            public void onSuccess(String content) {

                try {
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    DictionarySettingBean dictionarySettingBean = gson.fromJson(content, DictionarySettingBean.class);
                    // Code "0" carries a value, and the switch goes by the dicCode echoed in the
                    // response rather than the one that was requested.
                    if ("0".equals(dictionarySettingBean.getCode())) {
                        switch (dictionarySettingBean.getDicCode()) {
                            case "integralmall_ingress_switch": {
                                // Boolean.valueOf(String) is true only for "true" in any letter
                                // case, so a value such as "1", or a null value, stores false.
                                PublicFunction.setPrefBoolean("https://wx.yiyunzhihui.com/yjqapp/rest/funDic/checkFunDic" + projectId, Boolean.valueOf(dictionarySettingBean.getDicValue()));
                            }
                            break;
                            case "push_period_value": { //设置微信推送的时间段
                                // Unlike the other codes, this stores the whole raw response
                                // rather than dicValue, then sends a broadcast with that action so
                                // receivers can re-read it.
                                PublicFunction.setPrefString("dictionary_push_period_value" + projectId, content);
                                mContext.sendBroadcast(new Intent("dictionary_push_period_value"));
                            }
                            break;
                            case "activity_share_config": {
                                PublicFunction.setPrefString("dictionary_webview_activity_share_config"+projectId, dictionarySettingBean.getDicValue());
                            }
                            break;
                            case "login_phone_uibtn_switch":{
                                PublicFunction.setPrefString("dictionary_bindphone_switch", dictionarySettingBean.getDicValue());
                            }
                            default:
                            break;
                        }
                    } else if ("99".equals(dictionarySettingBean.getCode())) {
                        // Code "99" clears the setting for the requested code: the mall switch
                        // becomes false, the share config and bind-phone switch become empty
                        // strings, and the push period is left as it was.
                        if (dicCode.equals("integralmall_ingress_switch")) {
                            PublicFunction.setPrefBoolean("https://wx.yiyunzhihui.com/yjqapp/rest/funDic/checkFunDic"+ projectId, false);
                        } else if (dicCode.equals("push_period_value")) {
                            // 推送时间段无需处理
                        } else if (dicCode.equals("activity_share_config")) {
                            PublicFunction.setPrefString("dictionary_webview_activity_share_config"+projectId, "");
                        } else if (dicCode.equals("login_phone_uibtn_switch")) {
                            PublicFunction.setPrefString("dictionary_bindphone_switch", "");
                        }
                    } else if ("10".equals(dictionarySettingBean.getCode())) {
                    }
                } catch (JsonSyntaxException e) {
                    // A malformed body is only logged, and the values stored earlier stay in
                    // place.
                    e.printStackTrace();
                }

            }

            // Network failures are also ignored, so the cached switches keep their previous
            // values.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * 查询是否有开门或者GS门的权限
     */
    public void getOpenDoorFunc() {
        // Goes to checkFunDic with a fixed code and without the version parameter used by the
        // dictionary request.
        String getOpenDoor = "https://wx.community.example/app/rest/funDic/checkFunDic?projectId=" + PublicFunction.getPrefString("default_project_id", "")
                             + "&dicCode=opendoor_fun_switch"
                             + "&userId=" + PublicFunction.getPrefString("userId", "")
                             + "&rst=" + PublicFunction.getPrefString("api_params_getmanufacturerst", "");
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        asyncUtils.get(getOpenDoor, new AsyncUtils.MyAsyncUtilInterface() {

            @Override
            public void onSuccess(String content) {
                {
                    try {
                        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                        OpendoorSwitch opendoorSwitch = gson.fromJson(content, OpendoorSwitch.class);
                        // Overwritten on every successful parse; this answer is kept only in the
                        // static flag, not in preferences.
                        OConstants.IS_OPENDOOR_OPEN = opendoorSwitch.result;
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }


    public class OpendoorSwitch implements Serializable {

        /**
         * A boxed type, so a response without result leaves it null rather than false.
         */
        public Boolean result;
    }


}
