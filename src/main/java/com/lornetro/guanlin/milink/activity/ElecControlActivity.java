/*
 * Runs a home-control screen for one gateway. It shows the gateway's online status in the title,
 * three gauges (temperature with humidity, CO2 and PM2.5), a paged grid of scene buttons, and a
 * tab strip whose pages are GLControlFrag instances. onCreate builds the views and fragments.
 * onResume registers the callbacks, subscribes to device pushes and asks the platform for the
 * device list; that reply reads the gateway device id and house id from preferences and either
 * clears the screen or requests the scenes. The scene reply posts message 1 to handler h, which
 * rebuilds the scene grid and refreshes the gauges and the visible fragment. Subscription pushes
 * update the gauges through the shared endpoint list temps and are re-sent as a local broadcast.
 * Back and the left title button post message 3, which logs out; the logout reply then finishes
 * the activity.
 */
package com.lornetro.guanlin.milink.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.kf1.mlinklib.apis.MiLinkApiCallbackProxy;
import com.kf1.mlinklib.apis.MiLinkSuperApi;
import com.kf1.mlinklib.core.entities.AirCtrlArgs;
import com.kf1.mlinklib.core.entities.DeviceStatus;
import com.kf1.mlinklib.core.entities.EndpointStatus;
import com.kf1.mlinklib.https.entity.ActionObjEntity;
import com.kf1.mlinklib.https.entity.AutomationEntity;
import com.kf1.mlinklib.https.entity.DeviceObjEntity;
import com.kf1.mlinklib.https.entity.EndPointEntity;
import com.kf1.mlinklib.https.entity.NetDevObjEntity;
import com.kf1.mlinklib.https.entity.RoomInfoEntity;
import com.kf1.mlinklib.https.entity.SceneEntity;
import com.kf1.mlinklib.https.entity.SceneObjEntity;
import com.kf1.mlinklib.https.entity.UserDevInfoEntity;
import com.kf1.mlinklib.https.entity.UserInfoEntity;
import com.lornetro.application.OApplication;
import com.lornetro.guanlin.milink.adapter.DeviceListAdapter;
import com.lornetro.guanlin.milink.adapter.MyGridViewAdpter;
import com.lornetro.guanlin.milink.bean.MyEndPointEntity;
import com.lornetro.guanlin.milink.bean.MyIconBean;
import com.lornetro.guanlin.milink.elecfragment.GLControlFrag;
import com.lornetro.guanlin.milink.kuangjia.AlertRange;
import com.lornetro.guanlin.milink.kuangjia.GLDeviceType;
import com.lornetro.guanlin.milink.kuangjia.MyIsOK;
import com.lornetro.guanlin.milink.kuangjia.MyMiLinkProxy;
import com.lornetro.guanlin.milink.kuangjia.RequestCode;
import com.lornetro.guanlin.milink.kuangjia.myImp.OnMonitorFragmentChange;
import com.lornetro.guanlin.milink.kuangjia.mygridview.MyViewPagerAdapter;
import com.lornetro.guanlin.milink.kuangjia.mygridview.tablelayout.MyTabLayout;
import com.lornetro.guanlin.milink.kuangjia.serialize.MyMap;
import com.lornetro.guanlin.milink.kuangjia.zujian.MyCircleView;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunctionU;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElecControlActivity extends BaseActivity {
    public static final int FRAG_INIT = -1;
    public static final int FRAG_SELECTED = 1;

    private LinearLayout leftLayout, rightLayout;
    private TextView tvTitle;
    private ImageView imageRight;

    private RelativeLayout gl_zhuye_relative;
    private ViewPager gl_shouye_viewpager;
    private LinearLayout gl_shouye_points;
    /**
     * Holds one GridView per page of scenes. loadData2GridView clears and refills this same list
     * object, which myViewPagerAdapter was built with, so the adapter sees the new pages after
     * notifyDataSetChanged.
     */
    private List<View> viewPagerList = new ArrayList<>();
    private MyViewPagerAdapter myViewPagerAdapter;
    int moduleType;
    private LinearLayout.LayoutParams layoutParams;

    MyCircleView myCircleView1, myCircleView2, myCircleView3;
    private FrameLayout fl_all;

    private com.lornetro.guanlin.milink.kuangjia.mygridview.tablelayout.MyTabLayout mTablayout;
    /**
     * Filled by initTab from the gl_tab string array. Each entry's id is its index plus one.
     */
    private List<FragBean> mTbItemArray = new ArrayList<FragBean>();    //标签列表
    private ViewPager mViewpager;   //内容
    private MyFragmentAdapter myFragmentPagerAdapter;
    private LinearLayout tabel_ll;
    private TextView getwayTitle, getwayTitleStatus;
    private String getwayName = "";
    private int modeStatus = 0;
    /**
     * Last scene list received. setonQueryUserScene replaces it only with a non-null list, and
     * loadData2GridView builds the grid pages from it.
     */
    private List<SceneEntity> iconlist = new ArrayList<>();
    /**
     * Endpoints of the current gateway's subdevices, rebuilt by loadDevice2 and by handler case 2.
     * Subscription pushes are matched by id against this list, so a push that arrives before the
     * first rebuild updates no gauge.
     */
    List<EndPointEntity> temps = new ArrayList<>();
    /**
     * Latest reading for each gauge. recordForALLEnvirment replaces these, and the updateX methods
     * read the value, falling back to a stored preference when it is null or empty.
     */
    MyEndPointEntity recordsForPM = new MyEndPointEntity();
    MyEndPointEntity recordsForTemperator = new MyEndPointEntity();
    MyEndPointEntity recordsForHumidity = new MyEndPointEntity();
    MyEndPointEntity recordsForCO2 = new MyEndPointEntity();
    private LinearLayout gride_parent_ll;
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Set only by openSubscribe, and cancelSubscribe unsubscribes only while it is set. onResume
     * calls requestSubscribeDevice directly and does not touch this flag.
     */
    private boolean isOpenSubscribe;
    private boolean keyDown;

    /**
     * A tab entry: its title, and the id passed as a string to GLControlFrag.newInstance.
     */
    class FragBean {
        public String name;
        public int id;

        public FragBean(String name, int id) {
            this.name = name;
            this.id = id;
        }
    }

    public static final int COMEFROME_MAIN = 0;
    public static final int COMEFROME_ClassificationInfo = 1;
    public static final int COMEFROME_Other = 2;
    private int comefrom = COMEFROME_MAIN;
    /**
     * Registered in onResume and unregistered in onPause, so device pushes reach this screen only
     * while it is in the foreground.
     */
    MyMiLinkSubscribeCallbackImp myMiLinkSubscribeCallbackImp = new MyMiLinkSubscribeCallbackImp();

    /**
     * Refreshes everything from OApplication.userDevInfoEntitys. It updates the title status,
     * rebuilds temps for the current gateway, feeds each endpoint's value to the gauges, asks the
     * visible tab's fragment to reload, and finally dismisses any loading dialog.
     */
    private void loadDevice2() {
        obtainIsOline();
        temps = getEndPointEntitys();
        for (EndPointEntity temp : temps) {
            recordForALLEnvirment(temp.getValue(), temp);
        }
        // Every entry in mFragmentList is a GLControlFrag created in loadFragment. The adapter
        // serves that same list, so the ViewPager's current index selects the visible fragment.
        GLControlFrag fragment = (GLControlFrag)mFragmentList.get(mViewpager.getCurrentItem());
        fragment.getContentData();

        if (isLoadingDialogShow()) {
            dismissLoadingDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The general callback is registered before any request, so the device-list reply reaches
        // specialInterface.setDeviceListFromPlatform, which starts the chain that loads scenes and
        // then fills the screen.
        MiLinkSuperApi.registerMiLinkCallback(myMiLinkImp);
        MiLinkSuperApi.initMiLinkSubscribeCallback(myMiLinkSubscribeCallbackImp);
        MiLinkSuperApi.requestSubscribeDevice();
        MiLinkSuperApi.registerMiLinkSubscribeCallback(myMiLinkSubscribeCallbackImp);

        // House id 0L is passed here. The gateway ids themselves are read from preferences only
        // when the reply arrives.
        MiLinkSuperApi.requestGetDeviceListFromPlatform(0L);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // onpauseUnsub is only logged. A device unsubscribe is sent only if openSubscribe set
        // isOpenSubscribe earlier.
        cancelSubscribe(onpauseUnsub);
        MiLinkSuperApi.unRegisterMiLinkCallback(myMiLinkImp);
        MiLinkSuperApi.unRegisterMiLinkSubscribeCallback(myMiLinkSubscribeCallbackImp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The order of calls matters. initView must run before initGridView, which reads
     * gl_zhuye_relative's layout params. initTab must fill mTbItemArray and find mTablayout before
     * loadFragment uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elec_new_control);
        initTitleBar();
        initProgressBar();
        initView();
        initTab();
        initDeviceListView();
        // myMiLinkImp is built in a field initializer from specialInterface, so it already exists
        // when onCreate runs.
        MiLinkSuperApi.initMiLinkCallback(myMiLinkImp);
        initGridView();
        loadFragment();
    }

    /**
     * Sets up the three gauges with zero readings. Gauge 1 shows temperature with humidity as its
     * bottom text and a maximum of 70. Gauge 2 shows CO2 in ppm with a maximum of 5000. Gauge 3
     * shows PM2.5 with a maximum of 500, and its bottom text starts at the same label
     * show_PM_Status uses for its first range.
     */
    private void initProgressBar() {

        myCircleView1 = (MyCircleView) findViewById(R.id.myCircleView1);
        myCircleView2 = (MyCircleView) findViewById(R.id.myCircleView2);
        myCircleView3 = (MyCircleView) findViewById(R.id.myCircleView3);
        myCircleView1.setTopText("温湿度");
        myCircleView1.setTopTextTemperator("℃");
        myCircleView1.setProgress(0);
        myCircleView1.setBottomWater("0%");
        myCircleView1.setMaxProgress(70);
        myCircleView1.setProgressColor(getResources().getColor(R.color.alert_wen_normal));
        myCircleView2.setTopText("CO2");
        myCircleView2.setProgress(0);
        myCircleView2.setBottomText("ppm");
        myCircleView2.setMaxProgress(5000);
        myCircleView2.setProgressColor(getResources().getColor(R.color.alert_co2_normal));
        myCircleView3.setTopText("PM2.5");
        myCircleView3.setProgress(0);
        myCircleView3.setBottomText("良好");
        myCircleView3.setMaxProgress(500);
        myCircleView3.setProgressColor(getResources().getColor(R.color.alert_pm_normal));
    }

    private void initGridView() {
        layoutParams = (LinearLayout.LayoutParams) gl_zhuye_relative.getLayoutParams();
        // Changes the height on the view's own params object without calling setLayoutParams.
        layoutParams.height = DensityUtil.dip2px(this, 180);
    }

    private void initDeviceListView() {
        // initTab later assigns mViewpager from the same view id.
        mViewpager = (ViewPager) findViewById(R.id.frag_viewpager);
    }

    private void loadScene() {
        MiLinkSuperApi.requestQueryUserScene(getway_house_id);
    }

    private void initTitleBar() {
        getwayTitle = (TextView) this.findViewById(R.id.getwayTitle);
        getwayTitleStatus = (TextView) this.findViewById(R.id.getwayTitleStatus);
        leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
        imageRight = (ImageView) findViewById(R.id.imageRight);
        imageRight.setVisibility(View.VISIBLE);
        fl_all = (FrameLayout) findViewById(com.welrara.util.R.id.fl_all);

        leftLayout.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.VISIBLE);
        tvTitle.setText("智能家居");
        // getway_device_id is still empty here, so only a device entry whose devid is empty could
        // count as the gateway.
        obtainIsOline();
    }

    /**
     * handleIsOline runs first, inside the condition, because it sets getwayName as a side effect.
     * If no entry matches the gateway, the name keeps its previous value.
     */
    private void obtainIsOline() {
        boolean isOnline = handleIsOline(OApplication.userDevInfoEntitys);
        if (isOnline) {
            getwayTitleStatus.setText(getwayName + "(在线)");
        } else {
            getwayTitleStatus.setText(getwayName + "(不在线)");
        }
    }

    private void initView() {
        gl_zhuye_relative = (RelativeLayout) findViewById(R.id.gl_zhuye_relative);
        gl_shouye_viewpager = (ViewPager) findViewById(R.id.gl_shouye_viewpager);
        gl_shouye_points = (LinearLayout) findViewById(R.id.gl_shouye_points);
    }

    private void initTab() {
        // Tab ids are 1-based: the third string in gl_tab becomes a FragBean with id 3.
        String[] gLTabArray = getResources().getStringArray(R.array.gl_tab);
        List<String> ary = Arrays.asList(gLTabArray);
        mTbItemArray.clear();
        for (int i = 0; i < ary.size(); i++) {
            mTbItemArray.add(new FragBean(ary.get(i), i + 1));
        }
        mTablayout = (com.lornetro.guanlin.milink.kuangjia.mygridview.tablelayout.MyTabLayout) findViewById(R.id.tablayout);
        mViewpager = (ViewPager) findViewById(R.id.frag_viewpager);
        tabel_ll = (LinearLayout) findViewById(R.id.tabel_ll);
    }


    /**
     * Number of scene buttons on each grid page.
     */
    private int mPageSize = 6;
    private List<DeviceObjEntity> subdevs = new ArrayList<>();
    /**
     * Sizes the scene area to the number of scenes, then rebuilds the grid pages and their dot
     * indicators. With no scenes the container collapses to 0x0. With one to four scenes it is
     * 70dp tall, and with more it is 220dp tall.
     */
    private void loadData2GridView() {

        layoutParams = (LinearLayout.LayoutParams) gl_zhuye_relative.getLayoutParams();
        if (iconlist == null || iconlist.size() == 0) {
            layoutParams.width = 0;
            layoutParams.height = 0;
            gl_zhuye_relative.setLayoutParams(layoutParams);
            // After the collapse is applied, a 180dp height is written to the params object again
            // without being applied.
            layoutParams = (LinearLayout.LayoutParams) gl_zhuye_relative.getLayoutParams();
            layoutParams.height = DensityUtil.dip2px(this, 180);
        } else {
            if (iconlist.size() > 0) {
                if (iconlist.size() <= 4) {
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.height = DensityUtil.dip2px(this, 70);
                    gl_zhuye_relative.setLayoutParams(layoutParams);
                } else if (iconlist.size() > 4) {
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.height = DensityUtil.dip2px(this, 220);
                    gl_zhuye_relative.setLayoutParams(layoutParams);
                }
            }
            //移除上次的view
            viewPagerList.clear();
            //移除点点父容器
            gl_shouye_points.removeAllViews();
            List<MyIconBean> myIconBeanlist = mapping(iconlist);

            final List<MyGridViewAdpter> adapters = new ArrayList<>();
            // Page count is the ceiling of scenes divided by mPageSize. For example, 13 scenes
            // gives 13 % 6 = 1, so 13 / 6 + 1 = 3 pages, while 12 scenes gives exactly 2 pages.
            boolean endPage = (myIconBeanlist.size() % mPageSize) > 0 ? true : false;
            int pageSize = endPage ? ((myIconBeanlist.size() / mPageSize) + 1) : (myIconBeanlist.size() / mPageSize);
            for (int i = 0; i < pageSize; i++) {
                View view = View.inflate(this, R.layout.shouye_item_gridview, null);
                GridView mGridView = (GridView) view;
                //去除GridView的黄色边框
                mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                // Each adapter receives the whole bean list plus its page index and page size. The
                // field myGridViewAdpter ends up holding the last page's adapter.
                myGridViewAdpter = new MyGridViewAdpter(this, myIconBeanlist, i, mPageSize);
                adapters.add(myGridViewAdpter);
                mGridView.setAdapter(myGridViewAdpter);

                mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The item id l is used as the index into the clicked adapter's list. The
                        // scene's index is sent as a scene-control request for the current house
                        // id.
                        MyGridViewAdpter adapter = (MyGridViewAdpter) adapterView.getAdapter();//获取点击的条目所在父条目对应的适配器
                        List<MyIconBean> allLists = adapter.getLists();
                        MiLinkSuperApi.requestSceneControl(allLists.get((int) l).getScene_index(), getway_house_id);
                        long sceneIndex = allLists.get((int) l).getScene_index();

                        // Highlights the clicked scene on every page. Beans with the same
                        // scene_index get state true, and all other beans get false; then each
                        // adapter is redrawn. Only adapters from this rebuild are in the captured
                        // list.
                        for (MyGridViewAdpter a : adapters) {
                            List<MyIconBean> lists = a.getLists();
                            for (MyIconBean myIconBean : lists) {
                                if (myIconBean.getScene_index() == sceneIndex) {
                                    myIconBean.state = true;
                                } else {
                                    myIconBean.state = false;
                                }
                                // Here i is the clicked position from onItemClick, not the page
                                // loop counter.
                                LogUtils.i("i=" + i + ",MYICONBEAN=" + myIconBean.toString());

                            }
                            a.notifyDataSetChanged();
                        }
                    }
                });


                viewPagerList.add(mGridView);
            }

            // The adapter is created once. Later rebuilds only notify it, because it holds the
            // same viewPagerList that was refilled in place.
            if (myViewPagerAdapter == null) {
                myViewPagerAdapter = new MyViewPagerAdapter(viewPagerList);
                gl_shouye_viewpager.setAdapter(myViewPagerAdapter);

            } else {
                myViewPagerAdapter.notifyDataSetChanged();
            }

            // One 8dp square dot is added for each page, with 5px margins on each side. The first
            // dot starts selected to match page 0.
            for (int i = 0; i < viewPagerList.size(); i++) {

                View view = new View(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 8));
                params.setMargins(5, 0, 5, 0);
                view.setLayoutParams(params);

                if (i == 0) {
                    view.setBackgroundResource(R.drawable.selected_indecator);
                } else {
                    view.setBackgroundResource(R.drawable.unselected_indecator);
                }

                gl_shouye_points.addView(view);
            }

            // Whenever a page is selected, every dot is repainted so that only the dot at that
            // position looks selected. Each rebuild replaces this listener.
            gl_shouye_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    for (int i = 0; i < gl_shouye_points.getChildCount(); i++) {

                        if (i == position) {
                            gl_shouye_points.getChildAt(i).setBackgroundResource(R.drawable.selected_indecator);
                        } else {
                            gl_shouye_points.getChildAt(i).setBackgroundResource(R.drawable.unselected_indecator);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }

    }

    public void onRightClicked(View v) {
        startActivity(new Intent(this, RoomActivity.class));
    }

    /**
     * Creates one GLControlFrag per tab, passing its position and its tab id as a string, and adds
     * a tab with the matching title. The fragment list and the tab entries are built in the same
     * loop, so their indexes line up.
     */
    private void loadFragment() {
        mFragmentList.clear();

        for (int i = 0; i < mTbItemArray.size(); i++) {
            //根据Tab信息,创建Fragment添加到列表中
            GLControlFrag fragment = GLControlFrag.newInstance(i, mTbItemArray.get(i).id + "");
            fragment.setOnMonitorFragmentChange(new ElecControlActivity.MyOnMonitorFragmentChange());
            mFragmentList.add(fragment);
            mTablayout.addTab(mTablayout.newTab().setText(mTbItemArray.get(i).name));
        }

        myFragmentPagerAdapter = new ElecControlActivity.MyFragmentAdapter(getSupportFragmentManager(), mTbItemArray, mFragmentList);
        // ViewPager raises an offscreen limit below 1 to 1, so the pages next to the current one
        // are still created.
        mViewpager.setOffscreenPageLimit(0);
        mViewpager.setAdapter(myFragmentPagerAdapter);
        mTablayout.setupWithViewPager(mViewpager);
        mTablayout.setTabsFromPagerAdapter(myFragmentPagerAdapter);
    }

    private void loadDevice() {
        MiLinkSuperApi.requestGetDeviceListFromPlatform(getway_house_id);
    }

    /**
     * The gateway ids come from the "device_id" and "house_id" preferences in
     * setDeviceListFromPlatform and onActivityResult. An empty device id or a house id of -1 means
     * no gateway is selected.
     */
    private String getway_device_id = "";
    private Long getway_house_id = 0L;

    public String getGetway_device_id() {
        return getway_device_id;
    }

    /**
     * Returns the application-wide static list itself. getEndPointEntitys and the title status
     * read this list.
     */
    public List<UserDevInfoEntity> getUserDevInfoEntitys() {
        return OApplication.userDevInfoEntitys;
    }

    /**
     * Pager adapter that serves fragments straight from the list it was given.
     * FragmentPagerAdapter calls getItem only for a position whose fragment the FragmentManager
     * does not already hold.
     */
    public class MyFragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragment;      //ViewPager的数据源,就是一堆要点击Page显示的Fragment
        private List<FragBean> tabs;   //将TabLayout数据提取出来,为了获取标题名称
        private FragmentManager fm;

        public MyFragmentAdapter(FragmentManager fm, List<FragBean> tabs,
                                 List<Fragment> fragments) {
            super(fm);
            this.fm = fm;
            this.tabs = tabs;
            this.mFragment = fragments;
        }

        //获取位置的Frag,Tab切换后,ViewPager就切换Page了
        @Override
        public Fragment getItem(int position) {
            return mFragment.get(position);
        }

        @Override
        public int getCount() {
            return mFragment.size();
        }


        @Override
        public String getPageTitle(int position) {
            // Reads the tab entry at the same index as the fragment. loadFragment builds both
            // lists together, so the sizes match.
            return tabs.get(position).name;
        }
    }

    /**
     * Scans the device entries for one whose dev id equals getway_device_id, skipping null entries
     * and null devs. A matching entry records its name even when offline, and the method returns
     * true at the first match that MyIsOK reports online. An empty list or no online match returns
     * false.
     */
    public boolean handleIsOline(List<UserDevInfoEntity> userDevInfoEntitys) {
        for (int i = 0; i < userDevInfoEntitys.size(); i++) {
            UserDevInfoEntity userDevInfoEntity = userDevInfoEntitys.get(i);
            if (userDevInfoEntity != null) {
                NetDevObjEntity netDev = userDevInfoEntity.getDev();
                if (netDev != null) {
                    String devid = netDev.getDevid();
                    if (devid.equals(getway_device_id)) {
                        getwayName = netDev.getName();
                        if (MyIsOK.getwayIsOline(netDev.getStatus())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * The first call subscribes and sets the flag. Later calls unsubscribe and then subscribe
     * again, which restarts the push stream.
     */
    private void openSubscribe() {
        if (!isOpenSubscribe) {
            isOpenSubscribe = true;
            MiLinkSuperApi.requestSubscribeDevice();
        } else {
            MiLinkSuperApi.requestUnSubscribeDevice();

            MiLinkSuperApi.requestSubscribeDevice();
        }
    }

    /**
     * The argument is used only in the log line. An unsubscribe is sent at most once for each
     * openSubscribe, because the flag is cleared here.
     */
    private void cancelSubscribe(int comefrom) {
        LogUtils.i("-------------cancelSubscribe------------"+comefrom);
        if (isOpenSubscribe) {
            isOpenSubscribe = false;
            MiLinkSuperApi.requestUnSubscribeDevice();
        }
    }

    /**
     * Back does not reach super. It posts message 3, which logs out, and the screen is closed
     * later by the "UserLogout" reply.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            keyDown = true;
            Message message = h.obtainMessage();
            message.what = 3;
            h.sendMessage(message);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The left title button takes the same logout path as the Back key.
     */
    public void onLeftClicked(View v){
        keyDown = true;
        Message message = h.obtainMessage();
        message.what = 3;
        h.sendMessage(message);
    }

    /**
     * Listener given to every tab fragment. Its changeFragment does nothing.
     */
    class MyOnMonitorFragmentChange implements OnMonitorFragmentChange {

        @Override
        public void changeFragment() {

        }
    }

    /**
     * The handler is created while the activity is constructed, so its messages run on the UI
     * thread. Code 1 means scenes arrived: rebuild the grid, then refresh gauges and the fragment.
     * Code 2 re-reads the current data. Code 3 starts logout.
     */
    Handler h = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    if (isLoadingDialogShow()) {
                        dismissLoadingDialog();
                    }
                    // The grid is rebuilt before loadDevice2, which also dismisses the dialog
                    // again if one was shown.
                    loadData2GridView();
                    loadDevice2();
                    break;
                case 2:
                    if (isLoadingDialogShow()) {
                        dismissLoadingDialog();
                    }
                    // The dialog is shown and dismissed within this one synchronous handler call.
                    showLoadingDialog("正在刷新");
                    obtainIsOline();
                    temps = getEndPointEntitys();
                    for (EndPointEntity temp : temps) {
                        recordForALLEnvirment(temp.getValue(), temp);
                    }
                    GLControlFrag fragment = (GLControlFrag)mFragmentList.get(mViewpager.getCurrentItem());
                    fragment.getContentData();
                    if (isLoadingDialogShow()) {
                        dismissLoadingDialog();
                    }
                    break;
                case 3:
                    showLoadingDialog("请稍后...");
                    // The reply arrives at specialInterface as "UserLogout", which closes the
                    // dialog and finishes the activity.
                    MiLinkSuperApi.requestUserLogout();
                    break;
            }
            return false;
        }

    });


    MyMiLinkProxy myMiLinkProxy = new MyMiLinkProxy();
    /**
     * Receives MiLink results routed by myMiLinkImp: named operations through set, and typed
     * results through the other methods. Only the device-list and scene replies drive this screen.
     */
    MyMiLinkProxy.SpecialInterface specialInterface = new MyMiLinkProxy.SpecialInterface() {
        @Override
        public void set(String s, int i) {
            switch (s) {
                case "UpdateDevice":
                    // A zero code for "UpdateDevice" shows a toast and (re)starts the device
                    // subscription.
                    if (i == 0) {
                        ToastUtil.show(ElecControlActivity.this, "开启订阅");
                        openSubscribe();
                    }
                    break;
                case "UserLogout":
                    if (isLoadingDialogShow()) {
                        dismissLoadingDialog();
                    }
                    ElecControlActivity.this.finish();
                    break;
            }
        }

        @Override
        public void setonQueryUserRoom(int i, List<RoomInfoEntity> list) {
        }

        @Override
        public void setonAddUserRoom(int i, long l) {
        }

        @Override
        public void setonDelUserRoom(int i) {
        }

        @Override
        public void setonQueryUserScene(int code, List<SceneEntity> sceneEntitys) {
            // A null list keeps the previous scenes, but message 1 is posted either way, so the
            // grid and gauges are always refreshed.
            if (sceneEntitys != null) {
                iconlist = sceneEntitys;
            }
            Message message = h.obtainMessage();
            message.what = 1;
            h.sendMessage(message);
        }

        @Override
        public void setonQueryUserSceneAciton(int i, List<ActionObjEntity> list) {
        }

        @Override
        public void setonAddUserScene(int i, SceneEntity sceneEntity) {
        }

        @Override
        public void setonSearchLocalDevice(int i, UserDevInfoEntity userDevInfoEntity, List<SceneObjEntity> list) {
        }

        @Override
        public void setonQueryUserInfo(int i, UserInfoEntity userInfoEntity) {
        }

        // A successful reply with no devices wipes the stored gateway selection. The ids are then
        // re-read. With no gateway, the scenes are cleared, the grid collapses, the shared device
        // list is emptied and the title shows offline. Otherwise scenes are requested for the
        // house, which leads to message 1.
        @Override
        public void setDeviceListFromPlatform(int code, List<UserDevInfoEntity> userDevInfoEntitys) {
            if (code == 0 && (userDevInfoEntitys == null || userDevInfoEntitys.size() == 0)) {
                PublicFunctionU.setPrefString("device_id", "");
                PublicFunctionU.setPrefLong("house_id", -1L);
            }

            getway_device_id = PublicFunctionU.getPrefString("device_id", "");
            getway_house_id = PublicFunctionU.getPrefLong("house_id", -1L);
            if ("".equals(getway_device_id) || getway_house_id == -1L) {
                iconlist.clear();
                loadData2GridView();
                OApplication.userDevInfoEntitys.clear();
                obtainIsOline();
            } else {
                loadScene();
            }
        }

        @Override
        public void setonQueryAutoMation(int i, List<AutomationEntity> list) {
        }
    };
    /**
     * Java runs field initializers in the order they appear, so this line must stay after
     * specialInterface; if it came earlier, it would receive null.
     */
    MyMiLinkProxy.MyMiLinkProxyImp myMiLinkImp = myMiLinkProxy.getMyMiLinkProxyImp(specialInterface);

    /**
     * These codes are only passed to cancelSubscribe for its log line.
     */
    private final int updateUnsub = 1;
    private final int onpauseUnsub = 2;
    private final int onresumeUnsub = 3;
    private final int onDestortUnsub = 4;
    /**
     * Action 0 refreshes all four gauges from the current records. Any exception, such as a
     * reading that does not parse, is swallowed so the caller keeps running.
     */
    private void updateDifferentDevice( int action, Map<String, String> map){
        switch (action) {
            case 0:
                LogUtils.i("MyMiLinkSubscribeCallbackImp");
                try {
                    updateEnvirment();
                } catch (Exception e) {
                }
                break;
        }
    }
    /**
     * The code checks resultCode, not requestCode. On a match it re-reads the gateway ids from
     * preferences and reloads only the visible fragment, not the scenes or the gauges.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RequestCode.ELEC_AND_YUNLAN) {
            getway_device_id = PublicFunctionU.getPrefString("device_id", "");
            getway_house_id = PublicFunctionU.getPrefLong("house_id", -1L);
            GLControlFrag fragment = (GLControlFrag)mFragmentList.get(mViewpager.getCurrentItem());
            fragment.getContentData();
        }
    }
    /**
     * Subscription callback. Each push becomes an id-to-value map that is re-broadcast and matched
     * against temps to update the gauges.
     */
    class MyMiLinkSubscribeCallbackImp extends MiLinkApiCallbackProxy.MiLinkSubscribeCallbackImp {

        @Override
        public void onSubscribeDeviceState(DeviceStatus objs) {
            super.onSubscribeDeviceState(objs);
            if (objs != null) {
                List<EndpointStatus> objsList = objs.getEndpointStatus();
                final Map<String, String> map = new HashMap<>();
                for (EndpointStatus obj : objsList) {
                    String id = obj.getId();
                    String value = obj.getValue();
                    map.put(id, value);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        broadcastDateChange(map);
                    }
                });

                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    LogUtils.i("ting", "ALL_Key=" + key + ",ALL_Value=" + value);
                    LogUtils.i("ting", "ALL_Change=" + key);
                    // Each pushed id is compared with every endpoint in temps. Each match feeds
                    // its new value to the gauge for that endpoint.
                    for (EndPointEntity temp : temps) {
                        if (temp.getId().equals(key)) {
                            recordForALLEnvirment(value, temp);
                        }
                    }
                }


            }
        }

        public void onSubscribeDeviceState(final Map<String, String> map) {
            if (map != null ) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        broadcastDateChange(map);
                    }
                });

                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    LogUtils.i("ting", "ALL_Key=" + key + ",ALL_Value=" + value);
                    LogUtils.i("ting", "ALL_Change=" + key);
                    for (EndPointEntity temp : temps) {
                        if (temp.getId().equals(key)) {
                            recordForALLEnvirment(value, temp);
                        }
                    }
                }
            }
        }


        @Override
        public void onSubscribeDeviceEvent(String s, int arg1, int arg2) {
            LogUtils.i("ting", "way=onSubscribeDeviceEvent,arg1=" + s + ",arg2=" + arg1 + ",arg3=" + arg2);


        }

        @Override
        public void onUnSubscribeDevice(int i) {
            LogUtils.i("ting", "way=onSubscribeDeviceEvent,arg1=" + i);
        }
    }

    /**
     * Converts each map entry into a MyMap and sends the list as the "map" extra on a local
     * broadcast, which reaches only receivers registered in this process.
     */
    private void broadcastDateChange(Map<String, String> map) {
        LogUtils.i("--------broadcastDateChange--------------");
        List<MyMap> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            MyMap myMap = new MyMap(key, value);
            list.add(myMap);
        }

        Bundle bundle = new Bundle();
        Intent intent = new Intent("android.intent.action.CART_BROADCAST");
        intent.putExtra("map", (Serializable) list);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Redraws all four gauges from their latest records, or from the stored preference values when
     * a record is empty.
     */
    private void updateEnvirment() {
        updateTemperator();
        updateHumidity();
        updateCO2();
        updatePM();
    }

    private void updateDevices() {

    }

    private void updateAirConditioner() {

    }

    /**
     * A non-empty reading is parsed, drawn, colored, labeled and saved as "pm_value". An empty
     * reading restores the last saved value, with "0" as the default. For example, "120" sets
     * progress 120 and the alert color, since 120 is at least 100. Text that is not an integer
     * throws NumberFormatException.
     */
    private void updatePM() {
        if (recordsForPM.getValue() != null && !recordsForPM.getValue().equals("")) {
            int value = Integer.parseInt(recordsForPM.getValue());
            myCircleView3.setProgress(value);
            show_PM_ProgressColor(value);
            show_PM_Status(value);
            PublicFunctionU.setPrefString("pm_value", value + "");
        } else {
            String prefString = PublicFunctionU.getPrefString("pm_value", "0");
            int value = Integer.parseInt(prefString);
            myCircleView3.setProgress(value);
            show_PM_ProgressColor(value);
            show_PM_Status(value);
        }
    }

    /**
     * Same pattern as updatePM, saved as "co2_value". The CO2 gauge has no status text, so only
     * the progress and its color change.
     */
    private void updateCO2() {
        if (recordsForCO2.getValue() != null && !recordsForCO2.getValue().equals("")) {
            int value = Integer.parseInt(recordsForCO2.getValue());
            myCircleView2.setProgress(value);
            show_CO2_ProgressColor(value);
            PublicFunctionU.setPrefString("co2_value", value + "");
        } else {
            String prefString = PublicFunctionU.getPrefString("co2_value", "0");
            int value = Integer.parseInt(prefString);
            myCircleView2.setProgress(value);
            show_CO2_ProgressColor(value);
        }
    }

    /**
     * The raw reading is divided by 100 with integer division, so "2650" is shown as 26. The saved
     * value is already divided, which is why the fallback path does not divide again.
     */
    private void updateTemperator() {
        if (recordsForTemperator.getValue() != null && !recordsForTemperator.getValue().equals("")) {
            int value = Integer.parseInt(recordsForTemperator.getValue()) / 100;
            myCircleView1.setProgress(value);
            show_Temperator_ProgressColor(value);
            PublicFunctionU.setPrefString("temperator_value", value + "");
        } else {
            String prefString = PublicFunctionU.getPrefString("temperator_value", "0");
            int value = Integer.parseInt(prefString);
            myCircleView1.setProgress(value);
            show_Temperator_ProgressColor(value);
        }
    }

    /**
     * Humidity is shown as the parsed integer followed by a percent sign, for example "45" becomes
     * "45%". The raw string is saved as "humidity_value".
     */
    private void updateHumidity() {
        if (recordsForHumidity.getValue() != null && !recordsForHumidity.getValue().equals("")) {
            String value = recordsForHumidity.getValue();
            int value2 = Integer.parseInt(value);
            myCircleView1.setBottomWater(value2 + "%");
            PublicFunctionU.setPrefString("humidity_value", value);
        } else {
            String prefString = PublicFunctionU.getPrefString("humidity_value", "0");
            int value = Integer.parseInt(prefString);
            myCircleView1.setBottomWater(value + "%");
        }
    }

    /**
     * Only for device type 100. It hides the temperature text when there is no mode or the
     * temperature is 0, and otherwise shows the number.
     */
    private void TemperatureControl(MyEndPointEntity switchs, DeviceListAdapter.ViewHolder holder, AirCtrlArgs mode) {
        if (switchs.getEndPointEntity().getDevtype() == 100) {
            if (mode == null || mode.getTemperature() == 0) {
                holder.tempId.setVisibility(View.GONE);
            } else {
                holder.tempId.setVisibility(View.VISIBLE);
                holder.tempId.setText(mode.getTemperature() + "");
            }
        }
    }

    /**
     * Device type 24 has three states: "255" checks open, "0" checks close, and any other value
     * checks pause. Other types check open for "1" and close for "0", and leave both images
     * unchanged for any other value.
     */
    private void deviceTypeControl(MyEndPointEntity switchs, DeviceListAdapter.ViewHolder holder) {
        if (switchs.getEndPointEntity().getDevtype() == 24 || switchs.getEndPointEntity().getDevtype() == 24) {
            if ("255".equals(switchs.getValue())) {
                holder.openImg.setImageResource(R.drawable.gl_checkbox_ok);
                holder.closeImg.setImageResource(R.drawable.gl_checkbox);
                holder.pauseImg.setImageResource(R.drawable.gl_checkbox);

            } else if ("0".equals(switchs.getValue())) {
                holder.openImg.setImageResource(R.drawable.gl_checkbox);
                holder.closeImg.setImageResource(R.drawable.gl_checkbox_ok);
                holder.pauseImg.setImageResource(R.drawable.gl_checkbox);
            } else {
                holder.openImg.setImageResource(R.drawable.gl_checkbox);
                holder.closeImg.setImageResource(R.drawable.gl_checkbox);
                holder.pauseImg.setImageResource(R.drawable.gl_checkbox_ok);
            }
        } else {
            if ("1".equals(switchs.getValue())) {
                holder.openImg.setImageResource(R.drawable.gl_checkbox_ok);
                holder.closeImg.setImageResource(R.drawable.gl_checkbox);
            } else if ("0".equals(switchs.getValue())) {
                holder.openImg.setImageResource(R.drawable.gl_checkbox);
                holder.closeImg.setImageResource(R.drawable.gl_checkbox_ok);
            }
        }
    }

    /**
     * The CO2 gauge turns to the alert color only when the value is strictly above alertCO2_red.
     */
    private void show_CO2_ProgressColor(int value) {
        if (value > AlertRange.alertCO2_red) {
            myCircleView2.setProgressColor(getResources().getColor(R.color.alert_co2_alert));
        } else {
            myCircleView2.setProgressColor(getResources().getColor(R.color.alert_co2_normal));
        }
    }

    /**
     * There are three bands. A value at or above alertTemperator_red is red. A value from 37 up to
     * just below that threshold is orange. Anything lower uses the normal color.
     */
    private void show_Temperator_ProgressColor(int value) {
        if (value >= AlertRange.alertTemperator_red) {
            myCircleView1.setProgressColor(getResources().getColor(R.color.alert_wen_red_alert));
        } else if (value >= 37 && value < AlertRange.alertTemperator_red) {
            myCircleView1.setProgressColor(getResources().getColor(R.color.alert_wen_orange_alert));
        } else {
            myCircleView1.setProgressColor(getResources().getColor(R.color.alert_wen_normal));
        }
    }

    /**
     * PM2.5 of 100 or more uses the alert color, and below 100 the normal color.
     */
    private void show_PM_ProgressColor(int value) {
        if (value >= 100) {
            myCircleView3.setProgressColor(getResources().getColor(R.color.alert_pm_alert));
        } else {
            myCircleView3.setProgressColor(getResources().getColor(R.color.alert_pm_normal));
        }
    }

    /**
     * Applies the label of the first AlertRange band that contains the value. Bands 6 and 7 share
     * the same label. A value outside every band leaves the previous text in place.
     */
    private void show_PM_Status(int value) {
        if (value >= AlertRange.alertPM_1_l && value <= AlertRange.alertPM_1_h) {
            myCircleView3.setBottomText("良好");
        } else if (value >= AlertRange.alertPM_2_l && value <= AlertRange.alertPM_2_h) {
            myCircleView3.setBottomText("中等");
        } else if (value >= AlertRange.alertPM_3_l && value <= AlertRange.alertPM_3_h) {
            myCircleView3.setBottomText("敏感人群不健康");
        } else if (value >= AlertRange.alertPM_4_l && value <= AlertRange.alertPM_4_h) {
            myCircleView3.setBottomText("不健康");
        } else if (value >= AlertRange.alertPM_5_l && value <= AlertRange.alertPM_5_h) {
            myCircleView3.setBottomText("非常不健康");
        } else if (value >= AlertRange.alertPM_6_l && value <= AlertRange.alertPM_6_h) {
            myCircleView3.setBottomText("有毒害");
        } else if (value >= AlertRange.alertPM_7_l && value <= AlertRange.alertPM_7_h) {
            myCircleView3.setBottomText("有毒害");
        }
    }


    /**
     * Collects the channel endpoints of every subdevice under the device entry whose id equals
     * getway_device_id. The result is empty when no entry matches. The local temps hides the
     * field; callers assign the result to it.
     */
    private List<EndPointEntity> getEndPointEntitys() {
        List<EndPointEntity> temps = new ArrayList<>();
        List<UserDevInfoEntity> userDevInfoEntitys = getUserDevInfoEntitys();
        for (UserDevInfoEntity userDevInfoEntity : userDevInfoEntitys) {
            NetDevObjEntity dev = userDevInfoEntity.getDev();
            String devid = dev.getDevid();
            if (getway_device_id.equals(devid)) {
                List<DeviceObjEntity> subdev = userDevInfoEntity.getSubdev();
                for (DeviceObjEntity deviceObjEntity : subdev) {
                    List<EndPointEntity> data = deviceObjEntity.getChannel().getData();
                    temps.addAll(data);
                }
            }


        }
        return temps;
    }

    /**
     * Picks the gauge by device type and by the endpoint key parsed as an integer. CO2 is matched
     * by device type alone. A match wraps the value in a new record, replaces the stored one and
     * redraws that gauge at once; any other endpoint is ignored.
     */
    private void recordForALLEnvirment(String value, EndPointEntity temp) {
        if (temp.getDevtype() == GLDeviceType.PM && Integer.parseInt(temp.getKey()) == GLDeviceType.PM2_5) {
            MyEndPointEntity entity = new MyEndPointEntity();
            entity.setValue(value);
            entity.setEndPointEntity(temp);
            recordsForPM = entity;
            updatePM();
        } else if (temp.getDevtype() == GLDeviceType.TemperatureType && Integer.parseInt(temp.getKey()) == GLDeviceType.Temperature) {
            MyEndPointEntity entity = new MyEndPointEntity();
            entity.setValue(value);
            entity.setEndPointEntity(temp);
            recordsForTemperator = entity;
            updateTemperator();
        } else if (temp.getDevtype() == GLDeviceType.HumidityType && Integer.parseInt(temp.getKey()) == GLDeviceType.Humidity) {
            MyEndPointEntity entity = new MyEndPointEntity();
            entity.setValue(value);
            entity.setEndPointEntity(temp);
            recordsForHumidity = entity;
            updateHumidity();
        } else if (temp.getDevtype() == GLDeviceType.CO2) {
            MyEndPointEntity entity = new MyEndPointEntity();
            entity.setValue(value);
            entity.setEndPointEntity(temp);
            recordsForCO2 = entity;
            updateCO2();
        }
    }

    /**
     * Turns each scene into a MyIconBean with state false, so no scene is highlighted after the
     * grid is rebuilt.
     */
    private List<MyIconBean> mapping(List<SceneEntity> iconlist) {
        List<MyIconBean> lists = new ArrayList<>();
        for (SceneEntity sceneEntity : iconlist) {
            MyIconBean myIconBean = new MyIconBean(false, sceneEntity.getId(), sceneEntity.getRoom_uid(), sceneEntity.getScene_index(), sceneEntity.getName(), sceneEntity.getDesc(), sceneEntity.getPhoto());
            lists.add(myIconBean);
        }
        return lists;
    }

    MyGridViewAdpter myGridViewAdpter = null;

}
