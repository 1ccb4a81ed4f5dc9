/*
 * Shows the signed-in user's order categories as a list and, on a tap, opens the matching order
 * screen or web page. onCreate binds the views, sets up the RecyclerView and its click listener,
 * then loads the stored user profile and starts two asynchronous requests. The service-list
 * request sets the showXinzhengJinRong and showTianHang flags. The other request stores a link in
 * endurl. Every callback that calls initList rebuilds the rows from the current flag values, so
 * the list is correct whichever reply arrives first.
 */
package com.lornetro.owner.ui.me;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.google.gson.Gson;
import com.meltatra.integralmall.ui.activity.IntegralOrderActivity;
import com.umeng.analytics.MobclickAgent;
import com.lornetro.model.MeOrderBean;
import com.lornetro.model.NeigouBean;
import com.lornetro.model.ShoppingMallJuJiaListBean;
import com.lornetro.model.User;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.NewWebViewActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.bill.PerpertyBillHistoryActivity;
import com.lornetro.owner.ui.binguo.BinGuoBoxOrderActivity;
import com.lornetro.owner.ui.me.adapter.AllOrderListAdapter;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.PublicFunctionU;
import com.lornetro.util.SaveClickInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Fields are written by onCreate on the UI side and by the request callbacks; in the shown code
 * both show flags are only ever set to true, never back to false.
 */
public class AllShoppingOrderActicity extends BaseActivity {
    private RecyclerView rvOrder;
    private TitleView titleView;
    private User mUser;
    private String mUserID;
    /**
     * Set when a service-list child has a financial index URL and an Android port of "0"; when
     * true, initList adds the "金融订单" row first.
     */
    private boolean showXinzhengJinRong;
    /**
     * Filled only by a successful getNeigouOrder reply; while empty or null, tapping "亿家购订单" does
     * nothing.
     */
    private String endurl;
    private boolean showTianHang=false;
    private AllOrderListAdapter listAdapter;
    /**
     * Reused for every rebuild: cleared, refilled and handed to the adapter each time initList
     * runs.
     */
    private List<MeOrderBean> orderList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_allshapping_order);
        // findView must run before initView, which dereferences titleView and rvOrder; initView
        // creates listAdapter before initData starts the requests whose callbacks feed it.
        findView();
        initView();
        initData();
    }

    /**
     * mUserID is read before getUserInfo because that method does nothing when the id is empty.
     */
    private void initData() {
        mUserID = PublicFunctionU.getPrefString("userId", "");
        getUserInfo();
        getNeigouOrder();
        getJujiaData();
    }
    private void getUserInfo() {
        if (!TextUtils.isEmpty(mUserID)) {
            // No projection or selection is given, and only the first row is read.
            Cursor usrCursor = this.getContentResolver().query(OProvider.USER_URI, null, null, null, null);
            if (usrCursor != null) {
                // The User object is created whenever the cursor exists, even with no rows, in
                // which case its fields stay unset.
                mUser = new User();
                if (usrCursor.moveToFirst()) {
                    mUser.setUserAccount(usrCursor.getString(usrCursor.getColumnIndex("user_account")));
                    mUser.setIconImage(usrCursor.getString(usrCursor.getColumnIndex("head_iamge_local_path")));
                    mUser.setConPhone(usrCursor.getString(usrCursor.getColumnIndex("conPhone")));
                    mUser.setUserName(usrCursor.getString(usrCursor.getColumnIndex("real_name")));
                    mUser.setUserNick(usrCursor.getString(usrCursor.getColumnIndex("user_nick")));
                }

                // The stored file-update string is copied into the user only when it is non-empty.
                String filstsBean = PublicFunctionU.getPrefString("fileupdatebeansnew", "");
                if (!TextUtils.isEmpty(filstsBean)) {
                    mUser.setFileUpdateBeansNew(PublicFunctionU.getPrefString("fileupdatebeansnew", ""));
                }
                usrCursor.close();
            }
        }
    }

    private void initView() {
        titleView.setTitle("我的订单");
        rvOrder.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new AllOrderListAdapter(this);
        rvOrder.setAdapter(listAdapter);
        // The adapter reports the tapped row's title string, and turnToOrder routes on that text.
        listAdapter.setOnItemClickListener(new AllOrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String moduleTitle) {
                turnToOrder(moduleTitle);
            }
        });
    }

    private void turnToOrder(String moduleTitle) {
        // Offline taps only show a toast, so no screen is opened without a network.
        if (!PublicFunction.isNetworkAvailable(this)) {
            showCustomToast(R.string.network_is_anavailable);
            return;
        }
        Intent intent = new Intent();
        // Titles must match these literals exactly; a title with no case falls through and the
        // prepared intent is never started.
        switch (moduleTitle) {
            case "物业缴费":
                // Some branches record a numeric click id through clickLog before navigating;
                // "无人超市", "天航订单" and "亿家购订单" record none.
                clickLog(505);
                MobclickAgent.onEvent(this, "PropertyPayment_mypage_order");
                intent.setClass(this, PerpertyBillHistoryActivity.class);
                startActivity(intent);
                break;
            case "实物订单":
                clickLog(507);
                intent.setClass(this, OrderActivityTabLayout.class);
                startActivity(intent);
                break;
            case "服务订单":
                clickLog(508);
                intent.setClass(this, ServiceOrderActivityTabLayout.class);
                startActivity(intent);
                break;
            case "金融订单":
                clickLog(509);
                String projectId = PublicFunction.getPrefString("default_project_id", "");
                // The phone part is empty when mUser is null; user id and project id come from
                // preferences.
                String url = "https://wx.service.example/wechat/financial/financeOrder.html?userId="
                        + mUserID + "&ownerCall=" + (mUser != null ? mUser.getConPhone() : "") + "&projectId=" + projectId;
                intent.setClass(this, WebViewActivity.class);
                intent.putExtra("extra_prefix", url);
                intent.putExtra("isFromHomeFragNew", true);
                intent.putExtra("moduleTitle", "金融订单");
                startActivity(intent);
                break;
            case "积分订单": {
                clickLog(510);
                //积分商城订单列表
                intent.setClass(this, IntegralOrderActivity.class);
                startActivity(intent);
            }
            break;
            case "无人超市": {
                intent.setClass(this, BinGuoBoxOrderActivity.class);
                intent.putExtra("moduleTitle", "无人超市");
                startActivity(intent);
            }
            break;
            case "天航订单":
                // The bound phone number is appended after a redirect address that is already
                // percent-encoded.
                String url_tiaohang = "https://th-api.tianhangbox.com/oauth/authorize?appId=YOUR_APP_ID&redirectUrl=http%3a%2f%2fapp.service.example%2fyjqapp%2fpage%2febei%2fownerWeixin%2ftianhang%2ftianhangOrder.html&phone=" + PublicFunction.getBindingPhoneNumber(this) + "&device=app";
                Intent newInstance = new Intent(this, NewWebViewActivity.class);
                newInstance.putExtra("extra_prefix", url_tiaohang);
                newInstance.putExtra("moduleTitle", moduleTitle);
                startActivity(newInstance);
                break;
            case "亿家购订单":
                // endurl is only known after the login-link request succeeds, so an early tap is
                // ignored.
                if (!TextUtils.isEmpty(endurl)) {
                    Intent ne = new Intent(this, NewWebViewActivity.class);
                    ne.putExtra("extra_prefix", endurl);
                    ne.putExtra("moduleTitle", "亿家购订单");
                    startActivity(ne);
                }
                break;
        }
    }

    /**
     * Passes an empty extra string and this activity's class name along with the click id.
     */
    private void clickLog(int whatLog) {
        SaveClickInfoUtil.saveClickLog(this, whatLog, "", getClassName());
    }


    private void findView() {
        titleView = (TitleView) findViewById(R.id.title);
        rvOrder = (RecyclerView) findViewById(R.id.rv_order);
    }
    /**
     * The parameter shadows the field, and every caller passes the field. Example: with both flags
     * true the rows are 金融订单, 物业缴费, 天航订单; with neither, only 物业缴费.
     */
    private void initList(boolean showTianHang) {
        this.orderList.clear();
        if (showXinzhengJinRong) {
            orderList.add(new MeOrderBean("金融订单", R.drawable.me_frag_jinrong));
        }
        orderList.add(new MeOrderBean("物业缴费", R.drawable.me_frag_jiaofei));

        if (showTianHang) {
            orderList.add(new MeOrderBean("天航订单", R.drawable.tianhang_order));
        }
        // Guards against the adapter not yet existing; the list is still rebuilt but not shown.
        if(listAdapter!=null){
            listAdapter.setData(orderList);
        }
    }
    private void getJujiaData() {
        String version = PublicFunction.getVersionName(this);
        String projectId = PublicFunction.getPrefString("default_project_id", "");
        String userid = PublicFunction.getPrefString("userId", "");
        // The query carries user id, project id and the app version name.
        String userJujiaListUrl = "https://wx.service.example/wechat/serviceIndex/qpi/jujia/serviceList.do" + "?userId=" + userid + "&projectId=" + projectId + "&version=" + version;
        new AsyncUtils(this).get(userJujiaListUrl, true,
                new AsyncUtils.MyAsyncUtilInterface() {
                    @Override
                    public void onSuccess(String response) {
                        // A reply code of "0" marks success; any other code leaves the list
                        // untouched.
                        ShoppingMallJuJiaListBean bean = new Gson().fromJson(response, ShoppingMallJuJiaListBean.class);
                        if (bean != null && "0".equals(bean.getCode())) {
                            if (bean.getData() != null && bean.getData().getServiceList() != null) {
                                List<ShoppingMallJuJiaListBean.Data.ServiceList> serviceListList = bean.getData().getServiceList();
                                if (serviceListList != null && serviceListList.size() > 0) {
                                    // Walks every child of every service, and each non-null child
                                    // triggers its own initList call, so the list is rebuilt once
                                    // per child; a flag set by an earlier child stays set for
                                    // later rebuilds.
                                    for (ShoppingMallJuJiaListBean.Data.ServiceList serviceList : serviceListList) {
                                        List<ShoppingMallJuJiaListBean.Data.ServiceList.ChildList> childLists = serviceList.getChildList();
                                        if (childLists != null && childLists.size() > 0) {
                                            for (ShoppingMallJuJiaListBean.Data.ServiceList.ChildList AChild : childLists) {
                                                if (AChild != null) {
                                                    String Url = AChild.getUrl();
                                                    LogUtils.i("配置了   "+Url);
                                                    // This URL test comes first, so a child whose URL
                                                    // matches both patterns only enables the 天航订单 row;
                                                    // the financial row also needs an Android port of
                                                    // "0".
                                                    if (Url.contains("oauth/authorize")) {
                                                        showTianHang = true;
                                                        LogUtils.i("配置了天航");
                                                        initList(showTianHang);
                                                    } else if (Url.contains("wechat/financial/index.html") &&
                                                            "0".equals(AChild.getAndroidPort())) {
                                                        showXinzhengJinRong = true;
                                                        LogUtils.i("配置了新政金融");
                                                        initList(showTianHang);
                                                    } else {
                                                        // Children matching neither pattern still rebuild
                                                        // the list with the flags gathered so far.
                                                        initList(showTianHang);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // On failure the list is rebuilt with the current flags, so at least 物业缴费
                    // shows.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        //隐藏下发不支持或内部接口异常的ITEM
                        initList(showTianHang);
                    }
                });
    }
    /**
     * Requests a login link for the user's project; the reply's endurl backs the 亿家购订单 tap.
     */
    private void getNeigouOrder() {
        String projectId = PublicFunction.getPrefString("default_project_id", "");
        String userid = PublicFunction.getPrefString("userId", "");

        AsyncUtils asyncUtil = new AsyncUtils(this);
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, String> map = new HashMap<>();
        params.put("userId", userid);
        params.put("projectId", projectId);
        params.put("rst", "2");
        // The JSON body holds userId, projectId, rst set to "2" and an empty nested request map.
        params.put("request", map);
        asyncUtil.getJson("https://wx.service.example/yjqapp/rest/neiGouInfo/getTokenAndLogin", params,
                new AsyncUtils.MyAsyncUtilInterface() {
                    @Override
                    public void onSuccess(String content) {
                        // the response carries a login token, so it is not logged
                        LogUtils.i("获得内购网链接");
                        NeigouBean bean = new Gson()
                                .fromJson(content,
                                        NeigouBean.class);
                        // endurl is set, and the list rebuilt, only when the reply has a response
                        // object; otherwise neither happens.
                        if (bean != null) {
                            NeigouBean.ResponseBean response = bean.getResponse();
                            if (response != null) {
                                endurl = response.getEndurl();
                                initList(showTianHang);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] content, Throwable error) {
                        // Only the error message is logged on failure.
                        LogUtils.i("获得内购网链接失败了  ="+error.getMessage());
                        // Rebuilds with whatever flags the service-list request has set so far.
                        initList(showTianHang);
                    }
                });
    }
}
