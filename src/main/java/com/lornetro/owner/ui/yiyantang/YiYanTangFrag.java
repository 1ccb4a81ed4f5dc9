/*
 * Shows a tabbed pager of content sections fetched from the server. onCreate registers a broadcast
 * receiver, and onResume calls initTabData while flag is true. A successful fetch fills
 * mTbItemArray and calls init, which builds one content fragment and one tab per section, attaches
 * the pager adapter, widens tab margins through reflection and clears flag so later resumes skip
 * the fetch. A non-zero status, a parse error or a network failure shows the no-data view instead.
 * The receiver is unregistered in onDestroy.
 */
package com.lornetro.owner.ui.yiyantang;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.reflect.TypeToken;
import com.lornetro.model.YytTabBean;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.JsonUtil;
import com.lornetro.util.PublicFunction;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class YiYanTangFrag extends BaseFrag {
    private View rootView;
    private TabLayout mTablayout;
    private ViewPager mViewpager;
    private Context mContext;
    private List<YytTabBean> mTbItemArray = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    private LinearLayout mNoNetView;
    private TextView mNoNetTextView;
    private ImageView mNoNetImageView;
    /**
     * Stays true until init succeeds, so a failed fetch is retried on the next onResume.
     */
    private boolean flag = true;
    private TextView mTvTitle;
    private int index = 0;
    private MoveRecReceiver moveRecReceiver;
    private String userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached for the fragment's lifetime, so it is inflated and initialised
        // only once. It is detached from any earlier parent because a view attached to two parents
        // makes addView throw IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.yiyantang_frag, null);
            initView(rootView);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView(View rootView) {
        mTablayout = (TabLayout) rootView.findViewById(R.id.yiyantang_frag_tablayout);
        mViewpager = (ViewPager) rootView.findViewById(R.id.yiyantang_frag_viewpager);
        mNoNetView = (LinearLayout) rootView.findViewById(R.id.no_data_page);
        mNoNetImageView = (ImageView) rootView.findViewById(R.id.no_data_page_image);
        mNoNetTextView = (TextView) rootView.findViewById(R.id.no_data_page_text);
        mNoNetImageView.setBackgroundResource(R.drawable.no_data_page_image_about_order);
        mNoNetTextView.setText(PublicFunction.getResourceString(getActivity(), R.string.no_data_page_text_no_data));
        ((RelativeLayout) rootView.findViewById(R.id.rl_turn_home)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the host activity; init later casts it to FragmentActivity and setIndicator casts
        // it to Activity.
        mContext = mContext == null ? getActivity() : mContext;

        // Registered in onCreate so that the unregister in onDestroy pairs with it.
        registerRecver();
    }

    private void registerRecver() {
        moveRecReceiver = new MoveRecReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("jumplvyou");
        getActivity().registerReceiver(moveRecReceiver,filter);
    }

    /**
     * Clears mFragmentList and the tabs, then rebuilds them from mTbItemArray. Setting flag false
     * at the end stops onResume from loading again.
     */
    private void init() {
        mFragmentList.clear();
        mTablayout.removeAllTabs();
        for (int i = 0; i < mTbItemArray.size(); i++) {
            // Each page gets its position and its section id as a string; for example, id 7 at
            // index 2 becomes newInstance(2, "7").
            mFragmentList.add(YiyantangContentFrag.newInstance(i,mTbItemArray.get(i).id+""));
            mTablayout.addTab(mTablayout.newTab().setText(mTbItemArray.get(i).name));
        }
        // The adapter holds the same list objects as this fragment and uses the activity's
        // FragmentManager rather than a child manager.
        YytFragmentAdapter adapter = new YytFragmentAdapter(((FragmentActivity) mContext).getSupportFragmentManager(), mTbItemArray, mFragmentList);
        // ViewPager raises any limit below 1 to 1, so one page on each side is still kept alive.
        mViewpager.setOffscreenPageLimit(0);
        mViewpager.setAdapter(adapter);
        // setupWithViewPager repopulates the tabs from the adapter's getPageTitle, so the visible
        // titles come from mTbItemArray through the adapter.
        mTablayout.setupWithViewPager(mViewpager);
        mTablayout.setTabsFromPagerAdapter(adapter);
        // Runs after the tabs exist, because setIndicator walks the tab views that are present at
        // the time of the call; this gives 15dp on each side.
        setIndicator(mContext,mTablayout,15,15);
        mNoNetView.setVisibility(View.GONE);
        flag = false;
    }

    /**
     * The index must be in 0..tab count-1 and init must already have run; otherwise getTabAt
     * returns null and select() throws.
     */
    public void setmTablayout(int index){
        mViewpager.setCurrentItem(index);
        mTablayout.getTabAt(index).select();
    }

    /**
     * Position i in both lists refers to the same section, because init fills them in the same
     * loop.
     */
    public class YytFragmentAdapter extends FragmentPagerAdapter {
        private List<YytTabBean> tabs;
        private List<Fragment> mFragment;
        private FragmentManager fm;

        public YytFragmentAdapter(FragmentManager fm, List<YytTabBean> tabs, List<Fragment> mFragment) {
            super(fm);
            this.fm = fm;
            this.tabs = tabs;
            this.mFragment = mFragment;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragment.get(position);
        }

        @Override
        public int getCount() {
            return mFragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).name;
        }
    }

    /**
     * Posts service "info" with an empty request. The loading dialog is dismissed in both
     * callbacks. Only status "0" with a parsable "response" array rebuilds the tabs; every other
     * outcome shows the no-data view and leaves flag true.
     */
    private void initTabData() {
        showLoadingDialog("数据加载中...");
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> content = new HashMap<>();
        content.put("service", "info");
        content.put("request", new HashMap<>());
        asyncUtils.getJson("https://community.example/app/rest/contentSection/getContentSectionList", content, new AsyncUtils.MyAsyncUtilInterface() {
            public void onSuccess(String parseJson) {
                dismissLoadingDialog();
                try {
                    JSONObject obj = new JSONObject(parseJson);
                    /** 开始获取数据了 */
                    if (obj.getString("status").equals("0")) {
                        List<YytTabBean> mTemp = (ArrayList<YytTabBean>) JsonUtil.parseJsonToList(obj.get("response").toString(), new TypeToken<List<YytTabBean>>() {
                        }.getType());
                        // The contents are replaced in place so the adapter, which shares this
                        // list, reads the new sections.
                        mTbItemArray.clear();
                        mTbItemArray.addAll(mTemp);
                        init();
                    } else {
                        mNoNetView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mNoNetView.setVisibility(View.VISIBLE);
                }
            }

            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                dismissLoadingDialog();
                mNoNetView.setVisibility(View.VISIBLE);
            }
        });
    }

    public class MoveRecReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (flag) {
            initTabData();
        }
        getDialogIcon();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returns 0 before the view exists; once it exists, TabLayout reports -1 when no tab is
     * selected.
     */
    public int getSelected() {
        if (mTablayout != null) {
            return mTablayout.getSelectedTabPosition();
        } else {
            return 0;
        }
    }

    /**
     * 设定TabLayout各个tab的左右边距
     * @param context
     * @param tabs
     * @param leftDip
     * @param rightDip
     */
    public static void setIndicator (Context context,TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // The tab views sit in TabLayout's private mTabStrip LinearLayout, which is reached
            // here by reflection.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // The dp value is converted to pixels and truncated, for example density 1.5 × 15 = 22.5,
        // which becomes 22 px.
        int left = (int) (getDisplayMetrics(context).density * leftDip);
        int right = (int) (getDisplayMetrics(context).density * rightDip);

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip evenly among the tabs, and the margins come
            // out of each tab's share.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * mContext must be an Activity, because the window manager is read from it.
     */
    public static DisplayMetrics getDisplayMetrics(Context mContext) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Unlike setIndicator's cast, this keeps the fraction; for example, 15dp at density 3 gives
     * 45.0f.
     */
    public static float getPXfromDP(float dip, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters on the activity the receiver was registered on in onCreate.
        if (moveRecReceiver!= null){
        getActivity().unregisterReceiver(moveRecReceiver);
        }
    }
}
