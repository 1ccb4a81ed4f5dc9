/*
 * Shows an order confirmation screen for the goods named in the launching intent, lists them
 * grouped by cart in an expandable list under a consignee header, and submits the order. onCreate
 * opens a loading dialog, then initView reads the intent extras and initData starts two
 * independent loads: a POST that fills cart_session, mListGoods and the total, and an AsyncTask
 * that fetches the user's default address into the header. The confirm button checks the header
 * fields, copies them into buildingLocation, and submits either at once (prize flow) or after a
 * payment confirmation dialog. confirmOrder sends back the cart_session from the first request, so
 * it depends on getOrderData having succeeded. The consignee can be changed through
 * ShippingAddressListActivity, whose result returns through onActivityResult with request code 5.
 */
package com.meltatra.integralmall.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.meltatra.integralmall.Utils.DialogUtils;
import com.meltatra.integralmall.Utils.HttpConnect;
import com.meltatra.integralmall.Utils.MyToast;
import com.meltatra.integralmall.biz.ShoppingCartBiz;
import com.meltatra.integralmall.domain.BuildingLocation;
import com.meltatra.integralmall.domain.ConfirmOrderBean;
import com.meltatra.integralmall.domain.GoodsCar;
import com.meltatra.integralmall.https.HttpUtilsManager;
import com.meltatra.integralmall.ui.adapter.OrderAdapter;
import com.meltatra.integralmall.ui.view.OrderDialog;
import com.meltatra.integralmall.ui.view.OrderPayDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lornetro.model.RoadAccess;
import com.lornetro.owner.ui.ShippingAddressListActivity;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单
 */
public class OrderActivity extends Activity implements View.OnClickListener {

    private LinearLayout btnBack;
    private ExpandableListView lv;
    private OrderAdapter adapter;
    /**
     * Holds the "dataobj" object of the confirmation response; the same JSON is also parsed by
     * Gson into the cart beans.
     */
    private JSONObject orderJson;//下单信息
    /**
     * Static, so one value is shared by every instance of this screen; getOrderData sets it and
     * confirmOrder sends it back with the order.
     */
    private static String cart_session;//购物车session
    /**
     * mList receives every cart from the server, while mListGoods keeps only carts that contain
     * goods; the adapter and the total both use mListGoods.
     */
    private List<GoodsCar> mList = new ArrayList<GoodsCar>();
    private List<GoodsCar> mListGoods=new ArrayList<GoodsCar>();
    /**
     * prize_type and log_id stay null unless the intent carries both; a non-null prize_type
     * switches the screen to the prize flow, and countJF is the total string from ShoppingCartBiz.
     */
    private String goods_ids,carttype,countJF,prize_type,log_id;

    private TextView tvConsigneeName, tvConsigneePhone, tvConsigneeAddress, tvCountIntegral;//收货人姓名，电话，收货地址，使用积分
    private ImageView ivChooseAddress;
    private LinearLayout llChooseConsignee;

    private Button btnConfirm;//确认支付订单

    /**
     * Created on the background thread by LoadDefaultBuildingTask and later overwritten by
     * isHeadViewComplete; confirmOrder reads the consignee from here.
     */
    private BuildingLocation buildingLocation;

    private String mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // This loading dialog is closed only by the getOrderData callbacks (in data() or the
        // failure paths), not by the address task.
        DialogUtils.showDialog(this, "");
        // initView must run first because getOrderData sends goods_ids and carttype, which
        // initView reads from the intent.
        initView();
        initData();
    }

    private void initView() {
        //获取userID
        mUserId = PublicFunction.getPrefString("userId", "");

        ((TextView) findViewById(com.yyzh.unifypay.R.id.tv_title)).setText(R.string.title_activity_order);
        btnBack = (LinearLayout) findViewById(R.id.left_layout);
        btnBack.setOnClickListener(this);

        lv = (ExpandableListView) findViewById(R.id.lv_order);
        // Removing the indicator, together with the group click listener in data() that consumes
        // clicks, keeps every group shown expanded with no arrow.
        lv.setGroupIndicator(null);
        // The header is added here, before data() calls setAdapter, so it scrolls with the list
        // above the first group.
        lv.addHeaderView(getHeadView());

        tvConsigneeName = (TextView) findViewById(R.id.tv_consignee_name);
        tvConsigneePhone = (TextView) findViewById(R.id.tv_consignee_phone);
        tvConsigneeAddress = (TextView) findViewById(R.id.tv_consignee_address);

        tvCountIntegral = (TextView) findViewById(R.id.total_price_tv);

        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);


        Intent intent = getIntent();
        goods_ids = intent.getStringExtra("goods_ids");
        carttype = intent.getStringExtra("carttype");

        // Both extras are required; if only one is present neither is stored and the screen
        // behaves as a normal order.
        if (intent.getStringExtra("prize_type") != null && intent.getStringExtra("log_id") != null) {
            prize_type = intent.getStringExtra("prize_type");
            log_id = intent.getStringExtra("log_id");
            // Integer.valueOf throws NumberFormatException for a non-numeric prize_type; for "1"
            // the confirm button text becomes the claim label.
            if (Integer.valueOf(prize_type) == 1) {
                btnConfirm.setText("确认领取");
            }
        }

    }

    private void initData() {
        getOrderData();
        getContactData();
    }

    private void getContactData() {
        // A fresh task is created on every call because an AsyncTask instance can execute only
        // once; onActivityResult calls this again to reload.
        new LoadDefaultBuildingTask().execute();
    }

    /**
     * 请求默认地址
     *
     */
    private class LoadDefaultBuildingTask extends AsyncTask<Void, Void, RoadAccess> {

        @Override
        protected RoadAccess doInBackground(Void... arg0) {
            // A new BuildingLocation replaces the old one before the request, but its fields are
            // filled only later in onPostExecute on the UI thread.
            buildingLocation = new BuildingLocation();
            ParseTool mParseTool = new ParseTool();
            String strUrl = "https://app.example/yjqapp/rest/crmServiceInfo/crmDefaultLocation" + "?mUserId=" + mUserId;//默认地址接口
            RoadAccess mRoadLocation = null;
            try {
                // Returns null when no stream comes back or any exception is thrown, and
                // onPostExecute then leaves the header unchanged.
                InputStream doc = mParseTool.getUrlDataOfGet(strUrl, false);
                if (doc != null)
                    mRoadLocation = mParseTool.getDefaultRoad(doc);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mRoadLocation;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(RoadAccess result) {
            super.onPostExecute(result);
            // The result is applied only when its address is non-empty; a missing name or phone is
            // handled by initHeaderData.
            if (result != null && !TextUtils.isEmpty(result.getAddress())) {
                buildingLocation.address = result.getAddress();
                buildingLocation.contactName = result.getContactName();
                buildingLocation.contactTel = result.getContactTel();
                initHeaderData();
            }
        }

    }

    protected void initHeaderData() {
        // All three fields must be non-null and non-empty to fill the header; otherwise only the
        // name view gets the prompt and phone and address keep their previous text.
        if (buildingLocation.contactName != null && !"".equals(buildingLocation.contactName) && buildingLocation.contactTel != null && !"".equals(buildingLocation.contactTel) && buildingLocation.address != null && !"".equals(buildingLocation.address)) {
            tvConsigneeName.setText(buildingLocation.contactName);
            tvConsigneePhone.setText(buildingLocation.contactTel);
            tvConsigneeAddress.setText(buildingLocation.address);
        } else {
            tvConsigneeName.setText("请选择收货人");
        }

    }

    /**
     * Reads the TextViews rather than buildingLocation, so an address picked in onActivityResult,
     * which only writes the views, is what gets submitted.
     */
    private boolean isHeadViewComplete() {
        String consigneeName = tvConsigneeName.getText().toString();
        String consigneePhone = tvConsigneePhone.getText().toString();
        String consigneeAddress = tvConsigneeAddress.getText().toString();

        // Any empty view blocks submission with a toast; the values are trimmed only when copied,
        // not when checked.
        if ("".equals(consigneeName) || "".equals(consigneePhone) || "".equals(consigneeAddress)) {
            Toast.makeText(getApplicationContext(), "请选择有效联系人", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // Copied into buildingLocation because confirmOrder builds its name, mobile and
            // address parameters from there.
            buildingLocation.contactName = tvConsigneeName.getText().toString().trim();
            buildingLocation.contactTel = tvConsigneePhone.getText().toString().trim();
            buildingLocation.address = tvConsigneeAddress.getText().toString().trim();
            return true;
        }
    }

    /**
     * 初始化接口数据
     */
    private void getOrderData() {
        HttpUtils mHttpUtils = HttpUtilsManager.getInstance();
        RequestParams mParams = new RequestParams();//请求参数
        mParams.addBodyParameter("pub_type", "4");
        mParams.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));
        mParams.addBodyParameter("goods_ids", goods_ids);
        mParams.addBodyParameter("carttype", carttype);
        // On failure the loading dialog is closed and the toast depends on connectivity: with a
        // network, pingAndToast reports the problem; without one, the unavailable-network message
        // is shown.
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://mall.example/jfmall/m/order_confirmation.htm", mParams, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                DialogUtils.closeDialog();
                if (HttpConnect.isNetworkAvailable(getApplicationContext())) {
                    HttpConnect.pingAndToast(getApplicationContext());
                } else {
                    MyToast.showToast(getApplicationContext(), getResources().getText(R.string.network_is_anavailable));
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsonStr = responseInfo.result;//返回接口字符串
                try {
                    JSONObject orderJO = new JSONObject(jsonStr);//根据返回的接口字符串，获取json对象
                    // code 0 means success; any other code closes the dialog and shows the
                    // server's description, and a missing field throws JSONException into the
                    // catch below.
                    int code = orderJO.getInt("code");
                    if (code == 0) {
                        orderJson = orderJO.getJSONObject("dataobj");//下单信息的json接口
                        // getString throws if cart_session is absent, so the catch runs and the
                        // list is never built.
                        cart_session = orderJson.getString("cart_session").trim();

                        Gson gson = new Gson();
                        // Gson parses the same dataobj into the bean whose carts become mList.
                        ConfirmOrderBean.dataobj data = gson.fromJson(orderJson.toString(), ConfirmOrderBean.dataobj.class);
                        mList = data.carts;
                        // data() builds the list and closes the loading dialog opened in onCreate.
                        data();

                    } else {
                        DialogUtils.closeDialog();
                        MyToast.showToast(getApplicationContext(), orderJO.getString("description"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtils.closeDialog();
                    MyToast.showToast(getApplicationContext(), getResources().getText(R.string.interface_error_message));
                }
            }
        });

    }

    protected void data() {
        adapter = new OrderAdapter(OrderActivity.this);

        // Carts with an empty goods list are dropped; for example carts A with 2 goods and B with
        // 0 leave only A shown and counted.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getGoods().size() > 0) {
                mListGoods.add(mList.get(i));
            }
        }
        // The adapter receives prize_type and log_id only when both are non-empty.
        if (prize_type != null && !"".equals(prize_type) && log_id != null && !"".equals(log_id)) {
            adapter.setList(mListGoods, prize_type, log_id);
        } else {
            adapter.setList(mListGoods);
        }
        lv.setAdapter(adapter);
        // 展开listview的所有item  
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            lv.expandGroup(i);
        }

        lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming the click stops the user from collapsing a group.
                return true;  //返回true,listview不会展开
            }
        });

        // The total is computed from the filtered list; for prize_type "1" the display is
        // overwritten with "0" while countJF keeps the computed value.
        countJF = ShoppingCartBiz.getOrderShoppingCount(mListGoods);
        tvCountIntegral.setText(countJF);

        if (prize_type != null && "1".equals(prize_type)) {
            tvCountIntegral.setText("0");
        }
        DialogUtils.closeDialog();
    }

    private View getHeadView() {
        // Inflated without a parent; the consignee fields are bound to the header's own views.
        View v = View.inflate(getApplicationContext(), R.layout.item_order_header, null);
        llChooseConsignee = (LinearLayout) v.findViewById(R.id.ll_choose_consignee);
        tvConsigneeName = (TextView) v.findViewById(R.id.tv_consignee_name);
        tvConsigneePhone = (TextView) v.findViewById(R.id.tv_consignee_phone);
        tvConsigneeAddress = (TextView) v.findViewById(R.id.tv_consignee_address);

        ivChooseAddress = (ImageView) v.findViewById(R.id.iv_consignee_change);
        // Both the change icon and the whole consignee row open the address picker through
        // onClick.
        ivChooseAddress.setOnClickListener(this);
        llChooseConsignee.setOnClickListener(this);

        return v;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back arrow finishes the screen whether or not prize_type is set.
        if (id == R.id.left_layout) {

            if (prize_type != null) {
                for (int i = 0; i < mListGoods.size(); i++) {
                    String merId = mListGoods.get(i).getMerID();
                    List<GoodsCar.Goods> goodsList = mListGoods.get(i).getGoods();
                    for (int j = 0; j < goodsList.size(); j++) {
                        String goods_id = goodsList.get(j).getGoodsID();
                    }
                }
                finish();
            } else {
                finish();
            }

        } else if (id == R.id.btn_confirm) {
            // Nothing is sent unless the header is complete; the prize flow submits immediately,
            // otherwise a confirmation dialog shows the total first.
            if (isHeadViewComplete()) {
                if (prize_type != null && !"".equals(prize_type)) {
                    //直接下单 不用弹下框
                    confirmOrder();
                } else {
                    showDialog();
                }

            }
        } else if (id == R.id.iv_consignee_change || id == R.id.ll_choose_consignee) {
            //收货人信息
            Intent data = new Intent(this, ShippingAddressListActivity.class);
            // The current header values are passed to the picker, and request code 5 routes its
            // result to onActivityResult.
            data.putExtra("mIsTakePro", true);
            data.putExtra("tvConsigneeName", tvConsigneeName.getText().toString().trim());
            data.putExtra("tvConsigneePhone", tvConsigneePhone.getText().toString().trim());
            data.putExtra("tvConsigneeAddress", tvConsigneeAddress.getText().toString().trim());
            startActivityForResult(data, 5);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5:// 默认地址选择回调
                // With no data and resultCode 100, the saved recent contact preferences for this
                // user are cleared, the header is blanked and the default address is reloaded; any
                // other code with no data leaves the header as it was.
                if (data == null) {
                    if (resultCode == 100) {
                        PublicFunction.setPrefString("recent_choose_contact_name" + mUserId, "");
                        PublicFunction.setPrefString("recent_choose_contact_phone" + mUserId, "");
                        PublicFunction.setPrefString("recent_choose_address" + mUserId, "");


                        tvConsigneeName.setText("");
                        tvConsigneePhone.setText("");
                        tvConsigneeAddress.setText("");
                        // The reload fills the header again only if the server still returns a
                        // default address.
                        getContactData();
                    }
                    return;

                }
                Object obj = data.getSerializableExtra("shippingaddresslist_loc");
                // Without an address extra the user is told nothing was chosen and the header is
                // reset, so isHeadViewComplete then blocks submission on the empty phone and
                // address.
                if (obj != null && !obj.equals("")) {
                    // The extra is cast to RoadAccess, so a different serializable type would
                    // throw ClassCastException.
                    RoadAccess roadAccess = (RoadAccess) data.getSerializableExtra("shippingaddresslist_loc");
                    if (roadAccess != null) {
                        tvConsigneeName.setText(roadAccess.getContactName());
                        tvConsigneePhone.setText(roadAccess.getContactTel());
                        tvConsigneeAddress.setText(roadAccess.getAddress());
                    }
                } else {
                    ToastUtil.show(this, "您尚未选择联系人与地址");
                    tvConsigneeName.setText("请选择联系人");
                    tvConsigneePhone.setText("");
                    tvConsigneeAddress.setText("");
                }

                break;
            default:
                break;
        }

    }

    private void showDialog() {
        OrderPayDialog.Builder dialog = new OrderPayDialog.Builder(this);
        dialog.setTitle("支付确认提醒！");
        // The dialog message is the total string computed in data().
        dialog.setMessage(countJF);
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int arg1) {
                di.dismiss();
            }
        });
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int arg1) {
                // Submits first, then dismisses; confirmOrder opens its own loading dialog.
                confirmOrder();
                di.dismiss();
            }
        });
        dialog.create().show();
    }
    

    /**
     * 用户确认表单
     */
    protected void confirmOrder() {
        // Every callback path below closes this loading dialog again.
        DialogUtils.showDialog(this, "");
        HttpUtils mHttpUtils = HttpUtilsManager.getInstance();
        RequestParams mParams = new RequestParams();//请求参数
        mParams.addBodyParameter("pub_type", "4");
        mParams.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));
        mParams.addBodyParameter("goods_ids", goods_ids);
        //购物车session
        mParams.addBodyParameter("cart_session", cart_session);
        mParams.addBodyParameter("carttype", carttype);
        // Consignee values come from buildingLocation as just copied by isHeadViewComplete.
        mParams.addBodyParameter("name", buildingLocation.contactName);
        mParams.addBodyParameter("mobile", buildingLocation.contactTel);
        mParams.addBodyParameter("address", buildingLocation.address);
        // log_id and order_flag are sent only when both prize values are non-empty; order_flag
        // carries prize_type.
        if (prize_type != null && !"".equals(prize_type)
                && log_id != null && !"".equals(log_id)) {
            mParams.addBodyParameter("log_id", log_id);
            mParams.addBodyParameter("order_flag", prize_type);
        }
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://mall.example/jfmall/m/order_submit.htm", mParams, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.i("onFailure", arg1 + "," + arg0);

                if (HttpConnect.isNetworkAvailable(getApplicationContext())) {
                    HttpConnect.pingAndToast(getApplicationContext());
                } else {
                    MyToast.showToast(getApplicationContext(), getResources().getText(R.string.network_is_anavailable));
                }
                // The dialog is closed through runOnUiThread after the toast.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                    }
                });

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String jsonStr = arg0.result;//返回接口字符串
                try {
                    JSONObject jo = new JSONObject(jsonStr);//根据返回的接口字符串，获取json对象
                    int code = jo.getInt("code");
                    // code 0 shows the success dialog; any other code shows the server's
                    // description and leaves the screen open so the user can try again.
                    if (code == 0) {
                        showEnterOrderListDialog();
                    } else {
                        MyToast.showToast(getApplicationContext(), jo.getString("description"));
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtils.closeDialog();
                    MyToast.showToast(getApplicationContext(), getResources().getText(R.string.interface_error_message));
                }
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back press (repeat count 0) and finishes in both branches; every
        // other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (prize_type == null) {
                finish();
                return true;
            } else {
                for (int i = 0; i < mListGoods.size(); i++) {
                    String merId = mListGoods.get(i).getMerID();
                    List<GoodsCar.Goods> goodsList = mListGoods.get(i).getGoods();
                    for (int j = 0; j < goodsList.size(); j++) {
                        String goods_id = goodsList.get(j).getGoodsID();

                    }

                }
                finish();
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * 订单提交成功提示，确认后进入积分订单列表
     */
    private void showEnterOrderListDialog() {
        OrderDialog.Builder alertDialogBuilder = new OrderDialog.Builder(this);
        alertDialogBuilder
                .setMessage("订单提交成功");
        alertDialogBuilder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int whichButton) {
                        // Opens the order list and finishes this screen, so going back from the
                        // list does not return to the submitted order.
                        startActivity(new Intent(OrderActivity.this, IntegralOrderActivity.class));
                        finish();
                        di.dismiss();
                    }
                });

        // 创建并显示对话框 
        alertDialogBuilder.create().show();

    }

}
