/*
 * Loads the user's location list, keeps only entries whose authen field is "1", and shows them
 * either in a recycler view or in an empty-state view. A second request fetches one page of news
 * entries and keeps those whose authen is "2". Both requests parse the JSON reply with Gson and
 * report each outcome by sending an integer code to the inherited handler. The overridden hooks
 * share tempList, mlist and myAuthCounts: requestData fills tempList, createData turns it into
 * mlist, and loadData reads only mlist's size.
 */
package com.lornetro.owner.ui.ownercertification.mycertification.fragment;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lornetro.model.CertificationListBean;
import com.lornetro.owner.ui.ownercertification.mycertification.bean.HouseAuthenticationGangYinCompleteBean;
import com.lornetro.owner.ui.ownercertification.mycertification.bean.MyAuthenticationBean;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * Desc:认证完成界面
 */

public class CompleteAuthAuthFragment extends SmartAuthFragment implements View.OnClickListener {


    /**
     * Stores the three strings as fragment arguments under the keys "userId", "paymentFlag" and
     * "isFromHouseAuthen" without checking them, so null values are stored as given.
     */
    public static CompleteAuthAuthFragment newInstance(String userID, String paymentFlag, String isFromHouseAuthen) {
        CompleteAuthAuthFragment fragment = new CompleteAuthAuthFragment();
        Bundle args = new Bundle();
        args.putString("userId", userID);
        args.putString("paymentFlag", paymentFlag);
        args.putString( "isFromHouseAuthen", isFromHouseAuthen);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void requestData() {
        showLoadingDialog("数据加载中...");
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> map = new HashMap<>();
        map.put("service", "crmAuthLocationList");
        HashMap<String, Object> request = new HashMap<>();
        // The nested request map carries paymentFlag as the integer -1, and userId goes on the
        // outer map.
        request.put("paymentFlag", -1);
        map.put("request", request);
        map.put("userId", userId);
        asyncUtils.getJson("https://app-server.example/yjqapp/rest/crmServiceInfo/crmAuthLocationList", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {

                // Emptying mlist first means a failed or empty reply leaves no old rows behind.
                mlist.clear();
                Gson gson = new Gson();
                CertificationListBean certificationListBean;
                // A malformed reply throws JsonParseException and becomes null, so it takes the
                // same path as a missing body.
                try {
                    certificationListBean = gson.fromJson(result, CertificationListBean.class);
                } catch (JsonParseException e) {
                    certificationListBean = null;
                }
                // Codes sent: 1 when status is "0" and the list has entries, 2 when status is "0"
                // and the list is empty, and 4 for a null parse, any other status or a null list.
                // For example, status "0" with three entries copies all three, builds mlist and
                // sends 1.
                if (certificationListBean != null) {
                    if ("0".equals(certificationListBean.status)) {
                        if (certificationListBean.response != null) {
                            if (certificationListBean.response.size() > 0) {
                                // tempList is replaced rather than appended to, so repeated loads
                                // do not duplicate entries, and createData runs only after the
                                // copy because it reads tempList.
                                tempList.clear();
                                tempList.addAll(certificationListBean.response);
                                createData();
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(2);
                            }
                        } else {
                            handler.sendEmptyMessage(4);


                        }
                    } else {
                        handler.sendEmptyMessage(4);
                    }
                } else {
                    handler.sendEmptyMessage(4);

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                // Any network failure sends code 3, whatever the status code or body.
                handler.sendEmptyMessage(3);
            }
        });
    }


    @Override
    protected void showViewChild(View rootView) {
        ll_authenticationSubmit.setVisibility(View.GONE);


    }

    @Override
    protected void createData() {
        mlist.clear();
        List<HouseAuthenticationGangYinCompleteBean> responses = new ArrayList<>();
        // The double cast lets tempList be read as CertificationListBean.Response items, which is
        // what requestData puts into it.
        for (CertificationListBean.Response houseAuthentication : (List<CertificationListBean.Response>) (List) tempList) {
            // Only entries with authen "1" are kept, in their original order. For example, entries
            // with authen "1", "0", "1" leave two items in mlist.
            if ("1".equals(houseAuthentication.authen)) {
                responses.add(new HouseAuthenticationGangYinCompleteBean(houseAuthentication.relateId,houseAuthentication.contactName,houseAuthentication.contactTel,houseAuthentication.authen,houseAuthentication.address,houseAuthentication.houseState,houseAuthentication.isUpgrade));
            }


        }
        mlist.addAll(responses);


    }

    @Override
    protected void requestMyAuthInfo() {
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> map = new HashMap<>();
        map.put("service", "crmAuthNewsList");
        HashMap<String, Object> request = new HashMap<>();
        // pageNum and perSize are sent as strings, and this request carries no userId.
        request.put("pageNum", pageNum + "");
        request.put("perSize", perSize + "");
        map.put("request", request);

        asyncUtils.getJson("https://app-server.example/yjqapp/rest/crmServiceInfo/crmAuthNewsList", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("onSuccess");

                Gson gson = new Gson();
                MyAuthenticationBean myAuthenticationBean;
                try {
                    myAuthenticationBean = gson.fromJson(result, MyAuthenticationBean.class);
                } catch (JsonParseException e) {
                    myAuthenticationBean = null;
                }
                if (myAuthenticationBean != null) {

                    // Code 5 follows any non-empty list, even when no entry matches and
                    // myAuthCounts ends up empty. Code 6 covers an empty list or status "-1" with
                    // errCode "20001". Every other case, including a parse or network failure,
                    // sends 7.
                    if ("0".equals(myAuthenticationBean.status)) {
                        if (myAuthenticationBean.response != null) {
                            if (myAuthenticationBean.response.size() > 0) {
                                // myAuthCounts is cleared only on a non-empty list, so an empty
                                // reply keeps the previous contents.
                                myAuthCounts.clear();
                                for (MyAuthenticationBean.Response response : myAuthenticationBean.response) {
                                    if ("2".equals(response.authen)) {
                                        myAuthCounts.add(response);


                                    }
                                }

                                handler.sendEmptyMessage(5);
                            } else {
                                handler.sendEmptyMessage(6);

                            }
                        } else {
                            handler.sendEmptyMessage(7);


                        }
                    } else if ("-1".equals(myAuthenticationBean.status)) {

                        if ("20001".equals(myAuthenticationBean.errCode)) {
                            handler.sendEmptyMessage(6);

                        } else {
                            handler.sendEmptyMessage(7);
                        }

                    } else {
                        handler.sendEmptyMessage(7);
                    }
                } else {

                    handler.sendEmptyMessage(7);

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                handler.sendEmptyMessage(7);


            }
        });
    }

    @Override
    protected void loadData() {
        // An empty mlist shows ll_certification in place of the recycler view.
        if (mlist.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            ll_certification.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            ll_certification.setVisibility(View.GONE);

        }
    }

    @Override
    protected boolean getIsLoadMore() {
        // Fixed at false, whatever the list size or page number.
        return false;
    }


}
