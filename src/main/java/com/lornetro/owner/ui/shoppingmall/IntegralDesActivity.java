/*
 * Shows a points-detail screen with four record lists in a pager that cannot be swiped. The radio
 * buttons switch pages through onClick, and a shared listener swaps each button's bottom underline
 * drawable as its checked state changes. onCreate shows a loading dialog, builds the views and
 * posts one request. A response with code 0 is parsed with Gson into the integral field and ends
 * in data(), while every failure path closes the dialog and shows a toast.
 */
package com.lornetro.owner.ui.shoppingmall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.meltatra.integralmall.Utils.DialogUtils;
import com.meltatra.integralmall.Utils.HttpConnect;
import com.meltatra.integralmall.Utils.MyToast;
import com.meltatra.integralmall.domain.IntegralDesBean;
import com.meltatra.integralmall.https.HttpUtilsManager;
import com.meltatra.integralmall.ui.adapter.ListFragmentPagerAdapter;
import com.meltatra.integralmall.ui.fragment.CustomListFragment;
import com.meltatra.integralmall.ui.view.NoScrollViewPager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分明细
 */
public class IntegralDesActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Swiping is turned off in initView, so the page changes only through setCurrentItem in
     * onClick.
     */
    private NoScrollViewPager mViewPager;
    private ListFragmentPagerAdapter mPagerAdapter;
    /**
     * The order of this list matters: index 0 to 3 matches both the constant given to each
     * fragment and the page number chosen in onClick.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * 面板 0.全部  1.收入  2.支出  3.过期
     */
    private final int ALL_RECORD_FRAGMENT = 0;
    private final int INCOME_RECORD_FRAGMENT = 1;
    private final int EXPAND_RECORD_FRAGMENT = 2;
    private final int TIMEOUT_RECORD_FRAGMENT = 3;
    private RadioButton rbAll, rbIncome, rbExpand, rbTimeout;
    private LinearLayout llNull;
    private LinearLayout btnBack;
    private String integral;//积分

    /**
     * 设置选中的状态
     */
    CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // The button is fetched again by its id rather than used from the parameter. Each call
            // restyles only the button whose state changed: the highlighted underline when
            // checked, the normal one otherwise.
            int id = compoundButton.getId();
            if (((RadioButton)findViewById(id)).isChecked()){
                ((RadioButton)findViewById(id)).setCompoundDrawablesWithIntrinsicBounds(null,null,null,getResources().getDrawable(R.drawable.integral_desc_under_line));
            }else{
                ((RadioButton)findViewById(id)).setCompoundDrawablesWithIntrinsicBounds(null,null,null,getResources().getDrawable(R.drawable.integral_desc_under_line_normal));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there depends on it.
        setContentView(R.layout.activity_integral_des);
        // This dialog is closed in onFailure, in data(), or when the response has a nonzero code
        // or throws JSONException.
        DialogUtils.showDialog(this, "");
        initView();
        // initView runs first so llNull exists by the time a successful response reaches data().
        getAllIntegralData();
    }

    private void initView() {
        llNull = (LinearLayout) findViewById(R.id.ll_null);
        ((TextView) findViewById(com.yyzh.unifypay.R.id.tv_title)).setText(R.string.title_activity_integral_detail);
        btnBack = (LinearLayout) findViewById(R.id.left_layout);
        btnBack.setOnClickListener(this);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg);
        rbAll = (RadioButton) findViewById(R.id.rb_all);
        // rbAll is checked before the listeners are attached below, so no checked-change call
        // happens for it, and its highlighted underline has to be set by hand on the next line.
        rbAll.setChecked(true);
        rbAll.setCompoundDrawablesWithIntrinsicBounds(null,null,null,getResources().getDrawable(R.drawable.integral_desc_under_line));
        rbIncome = (RadioButton) findViewById(R.id.rb_income);
        rbExpand = (RadioButton) findViewById(R.id.rb_expand);
        rbTimeout = (RadioButton) findViewById(R.id.rb_timeout);
        //底部游标监听
        rbAll.setOnCheckedChangeListener(listener);
        rbIncome.setOnCheckedChangeListener(listener);
        rbExpand.setOnCheckedChangeListener(listener);
        rbTimeout.setOnCheckedChangeListener(listener);
        rbAll.setOnClickListener(this);
        rbIncome.setOnClickListener(this);
        rbExpand.setOnClickListener(this);
        rbTimeout.setOnClickListener(this);

        mViewPager = (NoScrollViewPager) findViewById(R.id.pager);
        // Keeps one page on each side of the current one alive, e.g. on page 2, pages 1 and 3 stay
        // built.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setNoScroll(true);
        mFragments.add(CustomListFragment.newInstance(ALL_RECORD_FRAGMENT, "fromJJBB"));
        mFragments.add(CustomListFragment.newInstance(INCOME_RECORD_FRAGMENT, "fromJJBB"));
        mFragments.add(CustomListFragment.newInstance(EXPAND_RECORD_FRAGMENT, "fromJJBB"));
        mFragments.add(CustomListFragment.newInstance(TIMEOUT_RECORD_FRAGMENT, "fromJJBB"));
        // The adapter is built from the same list, so the pages appear in the order they were
        // added above.
        mPagerAdapter = new ListFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mPagerAdapter);
    }

    //获取所有积分明细
    private void getAllIntegralData() {
        HttpUtils httpUtils = HttpUtilsManager.getInstance();
        RequestParams params = new RequestParams();
        // If no userId is stored, the uid is sent as an empty string; the other three fields are
        // fixed values.
        params.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));
        params.addBodyParameter("pub_type", "4");
        params.addBodyParameter("type", "0");
        params.addBodyParameter("curp", "1");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://mall.example/jfmall/m/integralDetail.htm", params,
 new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        DialogUtils.closeDialog();
                        // When a network is reported available, HttpConnect handles the ping and
                        // the message; otherwise a network-unavailable toast is shown.
                        if (HttpConnect.isNetworkAvailable(getApplicationContext())) {
                            HttpConnect.pingAndToast(getApplicationContext());
                        } else {
                            MyToast.showToast(getApplicationContext(), getResources().getText(R.string.network_is_anavailable));
                        }
                        Log.i("onFailure", msg + "," + error);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject jsObject = new JSONObject(result);
                            // getInt throws JSONException if code is missing or not a number,
                            // which sends control to the catch block below.
                            int code = jsObject.getInt("code");
                            if (code == 0) {//0为返回正确的数据
                                // getJSONObject throws JSONException when dataobj is absent; the
                                // object is turned back into a string so Gson can map it onto
                                // IntegralDesBean.dataobj.
                                JSONObject dataJson = jsObject.getJSONObject("dataobj");
                                Gson gson = new Gson();
                                IntegralDesBean.dataobj dataobj = gson.fromJson(dataJson.toString(), IntegralDesBean.dataobj.class);
                                integral = dataobj.integral;
                                // On this success path, the loading dialog is closed inside
                                // data(), not here.
                                data();
                            } else {
                                DialogUtils.closeDialog();
                                MyToast.showToast(getApplicationContext(), getResources().getText(R.string.interface_error_message));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogUtils.closeDialog();
                            MyToast.showToast(getApplicationContext(), getResources().getText(R.string.interface_error_message));
                        }

                    }

                });
    }

    /**
     * Hides the empty-state layout and closes the loading dialog; it is reached only after a
     * response with code 0.
     */
    protected void data() {
        llNull.setVisibility(View.GONE);
        DialogUtils.closeDialog();
    }

    @Override
    public void onClick(View v) {
        // Button ids map to pages 0 to 3 in the same order as mFragments; the back layout finishes
        // the activity.
        if (v.getId() == R.id.rb_all) {
            mViewPager.setCurrentItem(0);
        } else if (v.getId() == R.id.rb_income) {
            mViewPager.setCurrentItem(1);
        } else if (v.getId() == R.id.rb_expand) {
            mViewPager.setCurrentItem(2);
        } else if (v.getId() == R.id.rb_timeout) {
            mViewPager.setCurrentItem(3);
        }else if (v.getId() == R.id.left_layout) {
            finish();
        }
    }
}
