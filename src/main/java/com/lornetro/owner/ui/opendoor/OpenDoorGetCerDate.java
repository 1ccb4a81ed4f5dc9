/*
 * Checks whether the user is certified for the current default project and, if so, fetches an
 * open-door key. loadCerData asks the certification service for the user's authenticated
 * locations. A match on project id with authen "1" marks the project certified and starts
 * getOpenDoorSecretKey, which posts the ownerId and stores the raw response body as the key.
 * Results reach the rest of the app only through the preferences is_get_cer_state,
 * is_cer_current_project and current_project_secret_key. Error toasts are off in both calls.
 */
package com.lornetro.owner.ui.opendoor;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.lornetro.model.CertificationListBean;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.PublicFunction;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class OpenDoorGetCerDate {
    /**
     * 判斷當前切換的項目是否有該用戶的認證信息
     * @param context
     */
    public static void loadCerData(final Context context) {
        final AsyncUtils newAsync = new AsyncUtils(context);
        // Errors stay silent; a failed request shows up only as is_get_cer_state false.
        newAsync.setErrToast(false);

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("service", "crmAuthLocationList");

        HashMap<String, Object> request = new HashMap<String, Object>();
        // paymentFlag is sent empty; userId sits at the top level next to service and request.
        request.put("paymentFlag", "");
        map.put("request", request);
        map.put("userId", PublicFunction.getPrefString("userId", ""));
        newAsync.getJson("https://wx.service.example/yjqapp/rest/crmServiceInfo/crmAuthLocationList", map,
                new AsyncUtils.MyAsyncUtilInterface() {

                    @Override
                    public void onSuccess(String content) {
                        Gson gson = new Gson();

                        // The key is cleared before parsing, so an old key does not survive a
                        // reply with no match. is_get_cer_state true only means the list call
                        // answered.
                        PublicFunction.setPrefString("current_project_secret_key","");
                        PublicFunction.setPrefBoolean("is_get_cer_state", true);
                        CertificationListBean certlb = gson.fromJson(content, CertificationListBean.class);
                        // Only status "0" with a non-null list counts; anything else falls through
                        // to "not certified".
                        if (certlb != null && "0".equals(certlb.status) && certlb.response != null) {
                            List<CertificationListBean.Response> cerList = certlb.response;
                            if (cerList != null && cerList.size() > 0) {
                                for (CertificationListBean.Response response : cerList) {
                                    // The first matching entry wins. The key request starts before
                                    // the certified flag is set, and return skips the false write
                                    // below.
                                    if (PublicFunction.getPrefString("default_project_id", "").equals(response.projectId) && "1".equals(response.authen)) {

                                        OpenDoorGetCerDate.getOpenDoorSecretKey(context);
                                        PublicFunction.setPrefBoolean("is_cer_current_project", true);
                                        return;
                                    }
                                }
                            }
                        }
                        // Reached for a bad status, an empty list or no matching certified
                        // project.
                        PublicFunction.setPrefBoolean("is_cer_current_project", false);
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                        // Only the state flag changes; is_cer_current_project and the stored key
                        // keep their earlier values.
                        PublicFunction.setPrefBoolean("is_get_cer_state",false);
                    }


                });
    }

    /**
     * 獲取認證項目后根據 ownerId 獲取smartkey
     * @param context
     */
    public static void getOpenDoorSecretKey(final Context context) {
        final AsyncUtils newAsync = new AsyncUtils(context);
        newAsync.setErrToast(false);
        RequestParams params = new RequestParams();
        params.add("ownerId", PublicFunction.getPrefString("userId", ""));

        newAsync.post("https://door.service.example/opendoormidface/owner/opendoor.do", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                // The whole response body is stored unparsed as the secret key.
                PublicFunction.setPrefString("current_project_secret_key",content);
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                // The key keeps its earlier value, which is empty when this call was started from
                // loadCerData.
                PublicFunction.setPrefBoolean("is_get_cer_state",false);
            }
        });
    }

}
