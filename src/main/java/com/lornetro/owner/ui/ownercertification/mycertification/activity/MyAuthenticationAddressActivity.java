/*
 * Hosts three fragments in one container, switched by three tab headers. The fragments hold the
 * user's authentication entries, filtered by state. Intent extras are read first and decide the
 * title, paymentFlag and back behavior, and paymentFlag, the stored userId and the house-auth
 * extra are then passed to every fragment's newInstance. Because of that, loadOtherPageData must
 * run before loadTitleView, and loadTitleView before initFragment. Fragments report a message
 * count through Deliver2Activity, which updates the title badge; tapping the badge opens
 * MyAuthenticationActivity. A broadcast registered in onCreate and unregistered in onDestroy
 * closes the page.
 */
package com.lornetro.owner.ui.ownercertification.mycertification.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lornetro.owner.ui.CommunityActivity;
import com.lornetro.owner.ui.MainActivity;
import com.lornetro.owner.ui.ownercertification.mycertification.adapter.MyAuthenticationAdapter;
import com.lornetro.owner.ui.ownercertification.mycertification.fragment.CompleteAuthAuthFragment;
import com.lornetro.owner.ui.ownercertification.mycertification.fragment.SmartAuthFragment;
import com.lornetro.owner.ui.ownercertification.mycertification.fragment.UnPassAuthFragment;
import com.lornetro.owner.ui.ownercertification.mycertification.fragment.WaitAuthAuthFragment;
import com.lornetro.owner.ui.yiShare.bean.InfoCountBean;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址认证页面
 */
public class MyAuthenticationAddressActivity extends FragmentActivity implements View.OnClickListener,SmartAuthFragment.Deliver2Activity {
    public static final int BACK_MY_AUTH_ADDRESS = 1;
    private TextView tv_complete;
    private TextView tv_waitauth;
    private TextView tv_wei;
    private View view1;
    private View view2;
    private View view3;
    private RelativeLayout ll1;
    private RelativeLayout ll2;
    private RelativeLayout ll3;
    private Button authenticationSubmit;
    private TitleView titleView;
    private InfoCountBean infoCountBean;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    private int pageNum = 1;
    MyAuthenticationAdapter myAuthenticationAdapter = null;
    private List<Fragment> fragments;
    private Fragment currentFragment;
    private int currentId = 0;
    /**
     * Passed to each fragment. It stays "-1" unless the page was opened with isFromBill set, in
     * which case loadTitleView sets it to "0".
     */
    private String paymentFlag = "-1";

    private String userId = "";
    private boolean isFromBill = false;

    private LinearLayout mNoNetView;
    private boolean mIsTakePro;
    private String isFromHouseAuthen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_authentication_address_act);
        // Must come first: loadTitleView reads isFromBill, and initFragment reads userId and
        // isFromHouseAuthen, which this call sets.
        loadOtherPageData();
        loadTitleView();
        findView();

        initFragment();
        changeFragment(0);
        receiveBroadcase();
    }

    private void loadTitleView(){
        titleView = findViewById(R.id.titleview);
        titleView.setTitle("认证");
        // Created here so that hasMyAuthInfo and dontHasMyAuthInfo always have an object to
        // update.
        infoCountBean = new InfoCountBean();
        titleView.setInfo(new TitleView.OnInfoClickListener() {
            @Override
            public void onClick() {
                MyAuthenticationActivity.action(MyAuthenticationAddressActivity.this);
            }
        });

        // Opened from a bill, the page gets a different title and paymentFlag becomes "0", and
        // initFragment then passes that value to all three fragments.
        if (isFromBill){
            titleView.setTitle("选择缴费地址");
            paymentFlag = "0";
        }else {
            titleView.setTitle("认证");
        }

        // The extra must equal its own key string for the title view's isBack2Main flag to be set.
        if ("isFormHouseAuth".equals(getIntent().getStringExtra("isFormHouseAuth"))) {
            titleView.isBack2Main = true;
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the page was opened from house authentication, the back key goes to
        // CommunityActivity if no default project id is stored, otherwise to MainActivity. The
        // page then finishes either way and returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("isFormHouseAuth".equals(getIntent().getStringExtra("isFormHouseAuth"))) {
                if (TextUtils.isEmpty(PublicFunction.getPrefString("default_project_id", ""))) {
                    Intent intent = new Intent(this, CommunityActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Paired with the registerReceiver call made in receiveBroadcase during onCreate.
        super.onDestroy();
        //解除广播注册
        unregisterReceiver(receiver);
    }

    private void loadOtherPageData() {
        Intent intent = getIntent();
        isFromBill = intent.getBooleanExtra("isFromBill", false);
        mIsTakePro = intent.getBooleanExtra("mIsTakePro", false);
        isFromHouseAuthen = intent.getStringExtra("isFormHouseAuth");
        // Empty string when no user id is stored; it is passed to the fragments as is.
        userId = PublicFunction.getPrefString("userId","");
    }

    private void receiveBroadcase() {
        //实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter();
        // Any broadcast with this action finishes the page through the receiver below.
        intentFilter.addAction("finish_auth_road_access");
        //注册广播
        registerReceiver(receiver, intentFilter);
    }

    //退出本页面时需要注销广播
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //收到广播结束本页面
            finish();
        }
    };



    /**
     * List position is the tab index used by changeFragment, and it matches the order of ll1, ll2
     * and ll3 in onClick.
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        WaitAuthAuthFragment waitAuthAuthFragment = WaitAuthAuthFragment.newInstance(userId, paymentFlag, isFromHouseAuthen);
        CompleteAuthAuthFragment completeAuthAuthFragment = CompleteAuthAuthFragment.newInstance(userId, paymentFlag, isFromHouseAuthen);
        UnPassAuthFragment unPassAuthFragment = UnPassAuthFragment.newInstance(userId, paymentFlag, isFromHouseAuthen);
        fragments.add(waitAuthAuthFragment);
        fragments.add(completeAuthAuthFragment);
        fragments.add(unPassAuthFragment);
    }

    private void findView(){
        tv_waitauth = findViewById(R.id.tv_waitauth);
        tv_complete = findViewById(R.id.tv_complete);
        tv_wei = findViewById(R.id.tv_wei);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
    }

    /**
     * A fragment is added to fl_container the first time it is chosen and only shown or hidden
     * after that, so each one keeps its views and state. Example: tab 0 adds f0; tab 1 hides f0
     * and adds f1; tab 0 again hides f1 and shows f0. commitAllowingStateLoss lets the switch
     * commit even after state has been saved.
     */
    public void changeFragment(int currentId){
        this.currentId = currentId;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = fragments.get(currentId);
        if (fragment.isAdded()) {
            //已经添加了加载显示
            if (currentFragment == null) {
                transaction.show(fragment);
            } else {
                transaction.hide(currentFragment).show(fragment);
            }
        } else {
            //没加载就加载
            if (currentFragment == null) {
                transaction.add(R.id.fl_container, fragment);
            } else {
                transaction.hide(currentFragment).add(R.id.fl_container, fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        // Recorded after the commit so the next switch knows which fragment to hide.
        currentFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll1) {//第一个
            tv_waitauth.setTextColor(getResources().getColor(R.color.color_1E));
            tv_complete.setTextColor(getResources().getColor(R.color.color_91));
            tv_wei.setTextColor(getResources().getColor(R.color.color_91));
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
            changeFragment(0);
        }
        if (i == R.id.ll2) {//第二个
            tv_waitauth.setTextColor(getResources().getColor(R.color.color_91));
            tv_complete.setTextColor(getResources().getColor(R.color.color_1E));
            tv_wei.setTextColor(getResources().getColor(R.color.color_91));
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.GONE);
            changeFragment(1);
        }
        if (i == R.id.ll3) {//第三个
            tv_waitauth.setTextColor(getResources().getColor(R.color.color_91));
            tv_complete.setTextColor(getResources().getColor(R.color.color_91));
            tv_wei.setTextColor(getResources().getColor(R.color.color_1E));
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.VISIBLE);
            changeFragment(2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void hasMyAuthInfo(int count) {
        infoCountBean.count = count;
        titleView.notifyInfoCount(infoCountBean);
    }

    @Override
    public void dontHasMyAuthInfo() {
        infoCountBean.count = 0;
        titleView.notifyInfoCount(infoCountBean);
    }
}
