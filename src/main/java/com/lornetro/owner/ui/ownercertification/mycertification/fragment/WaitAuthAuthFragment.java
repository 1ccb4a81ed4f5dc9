/*
 * Builds its list from two chained requests. requestData shows a loading dialog and calls
 * requestDataCRM, which clears mlist and turns every returned address record into an item whose
 * last flag is true. Whether that call succeeds or fails, it then calls requestLoadData.
 * requestLoadData clears the adapter's selected ids and appends location records whose authen is
 * "2", with the flag false, so CRM items always come first. requestMyAuthInfo separately loads
 * paged news records into myAuthCounts. loadData shows or hides the list, the empty layout and the
 * submit button together.
 */
package com.lornetro.owner.ui.ownercertification.mycertification.fragment;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lornetro.model.CertificationListBean;
import com.lornetro.owner.ui.ownercertification.mycertification.bean.HouseAuthenListBean;
import com.lornetro.owner.ui.ownercertification.mycertification.bean.HouseAuthenticationGangYinBean;
import com.lornetro.owner.ui.ownercertification.mycertification.bean.MyAuthenticationBean;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class WaitAuthAuthFragment extends SmartAuthFragment implements View.OnClickListener {

    /**
     * The arguments are stored under the same Bundle keys as in UnPassAuthFragment.newInstance.
     */
    public static WaitAuthAuthFragment newInstance(String userId,String paymentFlag,String isFromHouseAuthen) {
        WaitAuthAuthFragment waitAuthAuthFragment = new WaitAuthAuthFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("paymentFlag", paymentFlag);
        bundle.putString("isFromHouseAuthen", isFromHouseAuthen);
        waitAuthAuthFragment.setArguments(bundle);
        return waitAuthAuthFragment;
    }


    @Override
    protected boolean getIsLoadMore() {
        // Returning false turns off load more for this list.
        return false;
    }

    @Override
    protected void showViewChild(View view) {

    }



    @Override
    protected void requestData() {
        showLoadingDialog("数据加载中...");
        // This starts the chain; requestDataCRM always goes on to requestLoadData, which sends the
        // final handler message.
        requestDataCRM();
    }


    private void requestLoadData() {
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> map = new HashMap<>();
        map.put("service", "crmAuthLocationList");
        HashMap<String, Object> request = new HashMap<>();
        request.put("paymentFlag", -1);
        map.put("request", request);
        map.put("userId", userId);
        asyncUtils.getJson("https://service.example/rest/crmServiceInfo/crmAuthLocationList", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String arg0) {
                // Selections from an earlier load are dropped before the list is rebuilt, so they
                // can't refer to stale items.
                myAuthenticationAdapter.getSelectIds().clear();
                CertificationListBean response;
                try {
                    response = new Gson().fromJson(arg0, CertificationListBean.class);
                } catch (JsonParseException e) {
                    response = null;
                }
                if (response != null && "0".equals(response.status)) {
                    if (response.response!=null) {
                        LogUtils.i("requestData=" + response.response.size());
                        if (response.response.size()>0){
                            tempList.clear();
                            tempList.addAll(response.response);
                            // createData appends after any CRM items already in mlist; mlist is
                            // not cleared here.
                            createData();

                        }
                    }
                }
                // Message 1 is sent after any success callback, even for a non-"0" status,
                // unparseable JSON or no records.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(int statusCode, Header[] arg1, byte[] responseBody, Throwable arg3) {
                // Only a transport failure reaches message 3.
                handler.sendEmptyMessage(3);
            }

        });
    }


    @Override
    protected void requestMyAuthInfo(){
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> map = new HashMap<>();
        map.put("service", "crmAuthNewsList");
        HashMap<String, Object> request = new HashMap<>();
        request.put("pageNum", pageNum + "");
        request.put("perSize", perSize + "");
        map.put("request", request);

        asyncUtils.getJson("https://service.example/rest/crmServiceInfo/crmAuthNewsList", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String arg0) {
                LogUtils.i("onSuccess");
                MyAuthenticationBean response;
                try {
                    response = new Gson().fromJson(arg0, MyAuthenticationBean.class);
                } catch (JsonParseException e) {
                    response = null;
                }
                if (response != null && "0".equals(response.status)) {
                    if (response.response!=null) {
                        if (response.response.size()>0){
                            myAuthCounts.clear();
                            for (MyAuthenticationBean.Response temp:response.response){
                                if ("2".equals(temp.authen)){
                                    myAuthCounts.add(temp);
                                }
                            }
                            handler.sendEmptyMessage(5);
                        }else {
                            handler.sendEmptyMessage(6);
                        }

                    } else {
                        handler.sendEmptyMessage(7);
                    }

                } else if (response != null && "-1".equals(response.status) && "20001".equals(response.errCode)) {
                    handler.sendEmptyMessage(6);
                } else {
                    handler.sendEmptyMessage(7);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] arg1, byte[] responseBody, Throwable arg3) {
                handler.sendEmptyMessage(7);
            }

        });
    }


    @Override
    protected void createData() {
        List<HouseAuthenticationGangYinBean> list = new ArrayList<>();

        for (int i=0;i<tempList.size();i++){
            CertificationListBean.Response temp= (CertificationListBean.Response) tempList.get(i);
            // The tempList index i is passed as the first argument. These values skip filtered
            // positions (records kept at indexes 0 and 2 give 0 and 2) and can repeat indexes used
            // for CRM items.
            if ("2".equals(temp.authen)){
                list.add(new HouseAuthenticationGangYinBean(i, temp.relateId, temp.contactName, temp.contactTel,
                        temp.authen, temp.address, temp.houseState, "", "", "", "",
                        "", "", "", "", "",
                        "", "", "", "", "",
                        "",false,false));
            }
        }
        mlist.addAll(list);

    }

    @Override
    protected void loadData() {
        // The submit button follows the list: it is hidden when mlist is empty and shown when
        // mlist has entries.
        if (mlist.size()==0){
            recyclerView.setVisibility(View.GONE);
            ll_certification.setVisibility(View.VISIBLE);
            authenticationSubmit.setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            ll_certification.setVisibility(View.GONE);
            authenticationSubmit.setVisibility(View.VISIBLE);
        }

    }


    public void requestDataCRM() {
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        // 2 * 1000 = 2000 is passed to setTimeout, applying to this request only.
        asyncUtils.setTimeout(2 * 1000);
        HashMap<String, Object> map = new HashMap<>();
        // The nested request map is left empty, and no userId is added to this body.
        map.put("service", "crmAuthNewsList");
        HashMap<String, Object> request = new HashMap<>();
        map.put("request", request);

        asyncUtils.getJson("https://service.example/rest/crmServiceInfo/getAddressFromCrmByPhone", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String arg0) {
                // This is the only place the chain clears mlist, so later steps only append.
                mlist.clear();
                HouseAuthenListBean response = new Gson().fromJson(arg0, HouseAuthenListBean.class);
                if (response != null && "0".equals(response.status)) {
                    if (response.response!=null && response.response.size()>0){// 有数据
                        LogUtils.i("----------WaitAuthAuthFragment="+response.response.toString());
                        tempList2.clear();
                        tempList2.addAll(response.response);
                        createDataCRM();
                    }
                }

                // Whether or not CRM records were found, the location request runs next.
                requestLoadData();
            }

            @Override
            public void onFailure(int statusCode, Header[] arg1, byte[] responseBody, Throwable arg3) {
                mlist.clear();
                // On failure mlist is still cleared and the chain goes on, so location items can
                // still appear.
                requestLoadData();
            }

        });
    }

    /**
     * CRM的房子数据生产
     */
    private void createDataCRM() {
        // Every CRM record is kept without filtering. Compared with createData's call, the
        // relateId and authen positions get "", and "2" goes where createData passes houseState.
        List<HouseAuthenticationGangYinBean> list = new ArrayList<>();
        HouseAuthenListBean.Response temp;
        for (int i=0;i<tempList2.size();i++){
            temp= (HouseAuthenListBean.Response) tempList2.get(i);
            // The index i restarts at 0 for this list and the last flag is true, which sets these
            // items apart from those made in createData.
            list.add(new HouseAuthenticationGangYinBean(i, "",
                    temp.regName,
                    temp.regNumber, "",
                    temp.address, "2", temp.crmAddressCodes,
                    temp.crmBuildingId,
                    temp.crmBuildingName, temp.crmFloorId,
                    temp.crmFloorName, temp.crmProjectId,
                    temp.crmProjectName, temp.crmRoomId,
                    temp.crmRoomName, temp.crmUnitId,
                    temp.crmUnitName, temp.houseCode,
                    temp.location, temp.projectId,
                    temp.neighStructure,temp.authOrNot,true));
        }
        // The items are appended to an mlist that requestDataCRM has just cleared, so they lead
        // the list.
        mlist.addAll(list);
    }
}
