/*
 * Shows a shopping category screen: a vertical list of categories on the left and, in a container
 * beside it, a fragment for the chosen category. On creation it binds the views, wires the list
 * and its click listener, then fetches the category list. A successful response fills the adapter
 * and builds one GoodsCategoryFragment per category from its index and pId. It then marks the
 * first category selected and shows its fragment. changeFragment hides whatever fragment is
 * current and shows or adds the chosen one, so each fragment is added on first use and kept for
 * later switches.
 */
package com.lornetro.owner.ui.shoppingmall;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.homepage.fragment.BaseFragment;
import com.lornetro.owner.ui.shoppingmall.adapter.LeftCategoryAdapter;
import com.lornetro.owner.ui.shoppingmall.bean.LeftCategoryBean;
import com.lornetro.owner.ui.shoppingmall.fragment.GoodsCategoryFragment;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.acp.Acp;
import com.lornetro.util.acp.AcpListener;
import com.lornetro.util.acp.AcpOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class GoodsCategoryActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rlBack;
    private RecyclerView rvLeft;
    private LinearLayout search;
    private ImageView scan;
    private LeftCategoryAdapter leftCategoryAdapter;
    /**
     * One fragment per category, built in the same order as the adapter's list so a list position
     * indexes its fragment directly; null until the first successful category response.
     */
    private ArrayList<BaseFragment> fragments;
    /**
     * The fragment on screen; null before the first changeFragment, which then only shows or adds
     * without hiding anything.
     */
    private BaseFragment currentFragment;
    private int currentTabPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_category);
        // Order matters: initView uses rlBack and rvLeft found here, and getLeftListData's
        // callback needs the adapter that initView creates.
        findView();
        initView();
        getLeftListData();
    }

    /**
     * Posts a single "service" parameter to the category endpoint and builds the right-hand
     * fragments from the reply; nothing is shown until this succeeds.
     */
    private void getLeftListData() {
        AsyncUtils asyncUtils = new AsyncUtils(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("service", "searchOrderList");
        asyncUtils.getJson("https://mall.example/yjqapp/rest/goodsSlideInfo/categoryList", map, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                LogUtils.i("searchOrderList" + content);
                try {
                    LeftCategoryBean leftCategoryBean = new Gson().fromJson(content, LeftCategoryBean.class);
                    // Only status "0" with a non-empty type list changes the screen; any other
                    // reply leaves it empty, and any exception while parsing or building is caught
                    // and printed.
                    if ("0".equals(leftCategoryBean.getStatus())) {
                        if (leftCategoryBean.getResponse() != null && leftCategoryBean.getResponse().getTypeList().size() > 0) {
                            List<LeftCategoryBean.ResponseBean.TypeListBean> typeList = leftCategoryBean.getResponse().getTypeList();
                            leftCategoryAdapter.setdata(typeList);
                            fragments = new ArrayList<>();
                            // The first category starts selected and every other one is cleared,
                            // so the highlight matches the fragment shown by changeFragment(0).
                            for (int i = 0; i < typeList.size(); i++) {
                                if (i == 0) {
                                    typeList.get(i).setSelect(true);
                                } else {
                                    typeList.get(i).setSelect(false);
                                }
                                fragments.add(GoodsCategoryFragment.getmInstance(i, typeList.get(i).getpId()));
                            }
                            if (fragments.size() > 0)
                                changeFragment(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request is only logged; the screen stays empty and nothing retries.
                LogUtils.i("searchOrderList" + error.getMessage());
            }
        });
    }

    private void initView() {
        rlBack.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvLeft.setLayoutManager(linearLayoutManager);
        leftCategoryAdapter = new LeftCategoryAdapter(this);
        rvLeft.setAdapter(leftCategoryAdapter);
        // A tap on a category switches the right-hand fragment by its list position.
        leftCategoryAdapter.setLeftCategoryItemListener(new LeftCategoryAdapter.LeftCategoryItemClickListener() {
            @Override
            public void onLeftItemClick(LeftCategoryBean.ResponseBean.TypeListBean item, int position) {
                item.getpId();
                item.getName();
                changeFragment(position);
            }
        });
    }

    private void findView() {
        rlBack = findViewById(R.id.rl_back);
        rvLeft = findViewById(R.id.rv_left);
        search = findViewById(R.id.search);
        scan = findViewById(R.id.scan);
        // The search and scan views get their listener here and the back view in initView; all
        // three are handled by onClick.
        search.setOnClickListener(this);
        scan.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.search:
                Intent intentSearch = new Intent(this, ShopMallSearchActivity.class);
                // The search screen is told which search type to run through this extra.
                intentSearch.putExtra("shopping_mall_seach_type", "1");
                startActivity(intentSearch);
                break;
            case R.id.scan:
                openQR();
                break;
        }
    }

    /**
     * Example: with position 0 shown, tapping 2 for the first time hides 0 and adds 2; tapping 0
     * again hides 2 and shows 0, which is already added. Tapping the shown position hides it and
     * shows it again in the same transaction, so it stays visible.
     */
    public void changeFragment(int position) {
        //Fragment是通过FragmentManager管理的
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        //开启事务
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

        //得到每个页签对应的Fragment
        BaseFragment fragment = fragments.get(position);
        if (fragment.isAdded()) {
            //如果fragment被添加到activity中就直接显示，把当前fragment隐藏
            if (currentFragment == null) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(currentFragment).show(fragment);
            }
        } else {
            //还没有被添加到activity中就隐藏当前的，然后添加并显示
            if (currentFragment == null) {
                fragmentTransaction.add(R.id.fl_container, fragment);
            } else {
                fragmentTransaction.hide(currentFragment).add(R.id.fl_container, fragment);
            }
        }
        //提交事务
        fragmentTransaction.commit();
        // Recorded as current so the next switch knows which fragment to hide.
        currentFragment = fragment;
    }

    private void openQR() {
        // Label text passed to Acp alongside the camera permission set on the options.
        String[] permissons = {"\u7167\u76f8\u673a"};
        Acp.getInstance(this).request(permissons,
                new AcpOptions.Builder().setPermissions(Manifest.permission.CAMERA).build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        // The scanner opens only once the camera permission is granted.
                        PublicFunction.toZxingScan(GoodsCategoryActivity.this);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // On denial the toast lists the permissions that were refused.
                        ToastUtil.show(GoodsCategoryActivity.this, "您未授予" + "(" + permissions.toString() + ")" + "权限，暂时无法使用此功能，请在系统设置中开启");
                    }
                });
    }
}
