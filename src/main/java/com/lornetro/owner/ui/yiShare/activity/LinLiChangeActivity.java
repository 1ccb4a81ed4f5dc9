/*
 * Hosts two switchable list fragments, TiaoZaoFragment and YiwuHuanwuFragment, in one container,
 * plus a search bar, a filter entry and a post button. onCreate reads the starting tab and search
 * text from the intent, creates or reuses the fragments, shows the chosen tab and asks the server
 * whether the user is authenticated for the default project. changeFragment keeps typeFlag and the
 * tab underlines in step with the visible fragment. onActivityResult sends filter results only to
 * the fragment that typeFlag selects, and sends search text to both fragments. The auth flag set
 * by loadCerData decides where the post button leads.
 */
package com.lornetro.owner.ui.yiShare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.model.CertificationListBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.homepage.fragment.BaseFragment;
import com.lornetro.owner.ui.ownercertification.CertificationAddActivity;
import com.lornetro.owner.ui.yiShare.fragment.TiaoZaoFragment;
import com.lornetro.owner.ui.yiShare.fragment.YiwuHuanwuFragment;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.owner.ui.yiShare.yiactivity.FilterActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class LinLiChangeActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;
    private TextView tv2post;
    /**
     * Index 0 holds tiaoZaoFragment and index 1 holds yiwuHuanwuFragment, so changeFragment and
     * the filter result both depend on that order.
     */
    private List<BaseFragment> fragments;
    private int index;
    private TextView tvAddress;
    private TextView tvTiaozao;
    private TextView tvSearch;
    private TextView tvLinlihuhuan;
    private View view1;
    private View view2;
    private BaseFragment currentFragment;
    /**
     * Starts false and only loadCerData sets it to true, so until that request succeeds with a
     * match, the post button opens the certification screen.
     */
    private boolean auth;
    private RelativeLayout rlPullDown;
    private int typeFlag = 1; //1为跳蚤，2为以物换物
    public static final int RESULT_CODE1 = 1;
    /**
     * Used as the request code for the search screen, next to RESULT_CODE1 for the filter screen,
     * so onActivityResult can tell the two results apart.
     */
    private static final int SEARCHREQUEST = 256;
    /**
     * Starts as the "text" extra and is replaced by each search result. It holds the keyword that
     * both fragments were last given.
     */
    public String inputValue;
    private RelativeLayout rlSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lin_li_change);
        // With no "index" extra the default 0 opens the TiaoZaoFragment tab.
        index = getIntent().getIntExtra("index", 0);
        findView();
        getLocaltion();
        // initFragment has to come before changeFragment, which reads from the fragments list it
        // builds.
        initFragment();
        changeFragment(index);
        loadCerData();
    }


    //显示默认项目名称
    private void getLocaltion() {
        // Falls back to an empty label when no default project name is stored.
        String address = PublicFunction.getPrefString("default_project_name", "");
        tvAddress.setText(address);
    }

    /**
     * onAttachFragment fills them with restored fragments only while they are still null;
     * initFragment creates whichever is still null.
     */
    TiaoZaoFragment tiaoZaoFragment = null;
    YiwuHuanwuFragment yiwuHuanwuFragment = null;

    private void initFragment() {
        inputValue = getIntent().getStringExtra("text");
        fragments = new ArrayList<>();
        // Both fragments receive the same starting search text.
        if (tiaoZaoFragment == null) tiaoZaoFragment = TiaoZaoFragment.getInstance(inputValue);
        if (yiwuHuanwuFragment == null) yiwuHuanwuFragment = YiwuHuanwuFragment.getInstace(inputValue);
        fragments.add(tiaoZaoFragment);
        fragments.add(yiwuHuanwuFragment);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // The return after each match means one attach call fills at most one field.
        if (tiaoZaoFragment == null && fragment instanceof TiaoZaoFragment){
            tiaoZaoFragment = (TiaoZaoFragment)fragment;
            // The restored fragment is hidden so that only changeFragment decides which tab is
            // visible, and the two fragments never show on top of each other.
            getSupportFragmentManager().beginTransaction().hide(tiaoZaoFragment).commit();
            return ;
        }
        if (yiwuHuanwuFragment == null && fragment instanceof YiwuHuanwuFragment){
            yiwuHuanwuFragment = (YiwuHuanwuFragment)fragment;
            getSupportFragmentManager().beginTransaction().hide(yiwuHuanwuFragment).commit();
            return ;
        }
    }

    private void findView() {
        titleView = (TitleView) findViewById(com.lb.czmplayer.R.id.title);
        tv2post = (TextView) findViewById(R.id.tv2post);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvTiaozao = (TextView) findViewById(R.id.tv_tiaozao);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvLinlihuhuan = (TextView) findViewById(R.id.tv_yiwuhuanwu);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        rlPullDown = (RelativeLayout) findViewById(R.id.rl_pull_down);
        rlSearch = (RelativeLayout) findViewById(R.id.rl_search);

        titleView.setTitle("");
        tv2post.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        tvTiaozao.setOnClickListener(this);
        tvLinlihuhuan.setOnClickListener(this);
        rlPullDown.setOnClickListener(this);
        rlSearch.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv2post:
                // typeFlag tells ChangePostActivity which tab the post belongs to: 1 or 2, as set
                // by changeFragment.
                if (auth) {
                    Intent intent = new Intent(this, ChangePostActivity.class);
                    intent.putExtra("typeFlag", typeFlag);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(LinLiChangeActivity.this, CertificationAddActivity.class));
                }
                break;
            //跳蚤
            case R.id.tv_tiaozao:
                changeFragment(0);
                break;
            //以物换物
            case R.id.tv_yiwuhuanwu:
                changeFragment(1);
                break;
            //过滤
            case R.id.rl_pull_down:
                Intent intent = new Intent(this, FilterActivity.class);
                // The filter result comes back under this same code and is read in
                // onActivityResult.
                startActivityForResult(intent, RESULT_CODE1);
                break;
            //搜索
            case R.id.rl_search:
                Intent i = new Intent(this, YiShareSearchActivity.class);
                // The "from" value 2 is the only extra sent to the search screen; the text it
                // returns is read back under SEARCHREQUEST.
                i.putExtra("from", 2);
                startActivityForResult(i,SEARCHREQUEST);
                break;
        }
    }

    public void changeFragment(int index) {

        // Index 0 selects the first tab, and any other value is treated as the second tab.
        if (index == 0) {
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
            typeFlag = 1;
        } else {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
            typeFlag = 2;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The index doubles as the position in fragments.
        BaseFragment targetFragment = fragments.get(index);
        //如果已经被添加过
        if (targetFragment.isAdded()) {
            //如果当前页面为空 ，说明是刚加载fragment 还没有当前页面
            if (currentFragment == null) {
                // A fragment restored after recreation is already added, so it is shown again
                // instead of being added a second time.
                transaction.show(targetFragment);
            } else {
                // Hiding the current fragment rather than removing it keeps its state, so
                // switching back does not rebuild it.
                transaction.hide(currentFragment).show(targetFragment);
            }
        } else {
            if (currentFragment == null) {
                // currentFragment is null only on the first switch, so there is nothing to hide
                // yet.
                transaction.add(R.id.fl_container, targetFragment);
            } else {
                transaction.hide(currentFragment).add(R.id.fl_container, targetFragment);
            }
        }
        // This lets a tab switch commit even after the activity's state has been saved, where
        // commit() would throw.
        transaction.commitAllowingStateLoss();
        // Recording the target makes the next switch hide this fragment. For example,
        // changeFragment(1) after starting on 0 hides tiaoZaoFragment, adds yiwuHuanwuFragment and
        // sets typeFlag to 2.
        currentFragment = targetFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored, so a closed filter or search screen changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_CODE1:
                    String degree = data.getStringExtra("degree");
                    String range = data.getStringExtra("range");
                    String goodsCategoryId = data.getStringExtra("goodsCategoryId");
                    // The filter is applied only to the tab visible when the result arrives; the
                    // other tab keeps its earlier filter.
                    if (typeFlag == 1) {
                        ((TiaoZaoFragment) (fragments.get(0))).againFilter(goodsCategoryId, degree, range);
                    } else {
                        ((YiwuHuanwuFragment) (fragments.get(1))).againFilter(goodsCategoryId, degree, range);
                    }

                    break;
                case SEARCHREQUEST:
                    // The search box shows the new keyword, and both fragments are refreshed with
                    // it, so each tab matches it when next shown.
                    inputValue = data.getStringExtra("text");
                    tvSearch.setText(inputValue);
                    LogUtils.i("inputValue==" + inputValue);
                    tiaoZaoFragment.setSearchUpdata(inputValue);
                    yiwuHuanwuFragment.setSearchUpdata(inputValue);
                    break;
            }
        }

    }

    public void loadCerData() {
        // The loading dialog is closed in both callbacks, on success and on failure.
        showLoadingDialog("数据加载中...");
        AsyncUtils asyncUtils = new AsyncUtils(this);
        asyncUtils.setErrToast(false);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("service", "crmAuthLocationList");
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("paymentFlag", "");
        map.put("request", requestMap);
        // userId goes on the outer map next to service, not inside the request map.
        map.put("userId", PublicFunction.getPrefString("userId", ""));
        asyncUtils.getJson("https://app.example/yjqapp/rest/crmServiceInfo/crmAuthLocationList", map, new AsyncUtils.MyAsyncUtilInterface() {

            @Override
            public void onSuccess(String content) {
                dismissLoadingDialog();
                Gson gson = new Gson();
                CertificationListBean certifiList = gson.fromJson(content, CertificationListBean.class);
                // Only a status of "0" with a non-null response list can set auth; any other
                // outcome leaves it as it was.
                if (certifiList != null && "0".equals(certifiList.status)) {
                    if(certifiList.response != null){
                        List<CertificationListBean.Response> response = certifiList.response;
                        if (response != null && response.size() > 0) {
                            for (CertificationListBean.Response resp : response){
                                // The stored default project id is read on each pass of the loop
                                // and compared with each record's projectId.
                                String projectId = PublicFunction.getPrefString("default_project_id", "");
                                // A record counts only when its projectId matches and its authen
                                // is "1"; the first such record sets auth and ends the loop.
                                if (projectId.equals(resp.projectId) && "1".equals(resp.authen)){
                                    auth = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                // On failure auth stays false, so the post button keeps leading to
                // CertificationAddActivity.
                dismissLoadingDialog();
            }
        });
    }

}
