/*
 * Fills a list screen from two server requests and hides the submit area. requestData posts a
 * location-list request, clears mlist, copies the records into tempList and lets createData keep
 * only those whose authen is "3" or "4". It then reports the outcome to the inherited handler as
 * message 1, 2, 3 or 4. requestMyAuthInfo separately loads a page of news records and keeps the
 * ones with authen "2" in myAuthCounts, reporting with messages 5, 6 or 7. Load more is turned
 * off, and loadData shows either the list or the empty-state layout depending on whether mlist has
 * entries.
 */
package com.lornetro.owner.ui.ownercertification.mycertification.fragment;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lornetro.model.CertificationListBean;
import com.lornetro.owner.ui.ownercertification.mycertification.bean.HouseAuthenticationGangYinWeiBean;
import com.lornetro.owner.ui.ownercertification.mycertification.bean.MyAuthenticationBean;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class UnPassAuthFragment extends SmartAuthFragment {


    /**
     * The three values go into the fragment's argument Bundle under their own names, so the
     * framework keeps them if it re-creates the fragment.
     */
    public static UnPassAuthFragment newInstance(String userId,String paymentFlag,String isFromHouseAuthen) {
        UnPassAuthFragment unPassAuthFragment = new UnPassAuthFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("paymentFlag", paymentFlag);
        bundle.putString("isFromHouseAuthen", isFromHouseAuthen);
        unPassAuthFragment.setArguments(bundle);
        return unPassAuthFragment;
    }

    @Override
    protected void showViewChild(View view) {
        // The submit container is hidden on every call, whatever view is passed in.
        ll_authenticationSubmit.setVisibility(View.GONE);
    }

    @Override
    protected void requestMyAuthInfo(){
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> map = new HashMap<>();
        map.put("service", "crmAuthNewsList");
        HashMap<String, Object> request = new HashMap<>();
        // Both paging values are sent as strings, so pageNum 1 and perSize 10 become "1" and "10".
        request.put("pageNum", pageNum + "");
        request.put("perSize", perSize + "");
        map.put("request", request);

        asyncUtils.getJson("https://service.example/rest/crmServiceInfo/crmAuthNewsList", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String arg0) {
                LogUtils.i("onSuccess");
                MyAuthenticationBean response;
                try {
                    // Malformed JSON leaves response null, which is then reported as message 7,
                    // the same as a non-"0" status.
                    response = new Gson().fromJson(arg0, MyAuthenticationBean.class);
                } catch (JsonParseException e) {
                    response = null;
                }
                if (response != null && "0".equals(response.status)) {
                    if (response.response!=null) {
                        if (response.response.size()>0){
                            // myAuthCounts is cleared only when records arrive, so an empty result
                            // keeps the earlier entries while message 6 is sent.
                            myAuthCounts.clear();
                            for (MyAuthenticationBean.Response temp:response.response){
                                // Only records with authen "2" are counted; for three records with
                                // authen "1", "2" and "2", two are kept.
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
    protected void requestData() {
        showLoadingDialog("数据加载中...");
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> map = new HashMap<>();
        map.put("service", "crmAuthLocationList");
        HashMap<String, Object> request = new HashMap<>();
        // The integer -1 is sent as paymentFlag, not the paymentFlag string given to newInstance.
        request.put("paymentFlag", -1);
        map.put("request", request);
        map.put("userId", userId);
        asyncUtils.getJson("https://service.example/rest/crmServiceInfo/crmAuthLocationList", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String arg0) {
                // mlist is emptied before parsing, so a bad status or bad JSON leaves the list
                // empty, while onFailure leaves mlist as it was.
                mlist.clear();
                CertificationListBean response;
                try {
                    response = new Gson().fromJson(arg0, CertificationListBean.class);
                } catch (JsonParseException e) {
                    response = null;
                }
                if (response != null && "0".equals(response.status)) {
                    if (response.response!=null) {
                        if (response.response.size()>0){
                            // tempList must be replaced before createData runs, because createData
                            // reads only tempList.
                            tempList.clear();
                            tempList.addAll(response.response);
                            createData();
                            handler.sendEmptyMessage(1);
                        }else {
                            handler.sendEmptyMessage(2);
                        }

                    } else {
                        handler.sendEmptyMessage(4);
                    }

                } else {
                    handler.sendEmptyMessage(4);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] arg1, byte[] responseBody, Throwable arg3) {
                handler.sendEmptyMessage(3);
            }

        });
    }

    @Override
    protected void createData() {
        List<HouseAuthenticationGangYinWeiBean> list = new ArrayList<>();

        for (int i=0;i<tempList.size();i++){
            // Each tempList entry is cast, so an entry of any other type would throw
            // ClassCastException.
            CertificationListBean.Response temp= (CertificationListBean.Response) tempList.get(i);
            // Records with any other authen value are skipped; for authen values "2", "3" and "4",
            // only the last two are added.
            if ("3".equals(temp.authen) || "4".equals(temp.authen)){
                list.add(new HouseAuthenticationGangYinWeiBean(temp.relateId, temp.contactName, temp.contactTel,
                        temp.authen, temp.address, temp.houseState, temp.rejectDesc));
            }
        }
        // The matches are appended, which relies on requestData having cleared mlist first.
        mlist.addAll(list);
    }


    @Override
    protected boolean getIsLoadMore() {
        return false;
    }

    @Override
    protected void loadData() {
        // An empty mlist hides the RecyclerView and shows ll_certification instead; otherwise the
        // two are swapped.
        if (mlist.size()==0){
            recyclerView.setVisibility(View.GONE);
            ll_certification.setVisibility(View.VISIBLE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            ll_certification.setVisibility(View.GONE);
        }

    }
}
