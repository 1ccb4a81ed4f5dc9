/*
 * Shows the endpoints under the gateway that the host ElecControlActivity has selected, filtered
 * by device-type codes chosen from the page key in mParam2, and sends control commands for them.
 * getContentData finds the matching gateway, createFilter picks the codes, and filterData rebuilds
 * endPointEntitys, the list the adapter displays. A local broadcast writes new values into those
 * endpoints in place, and MyOpenDeviceImp turns adapter button events into MiLinkSuperApi
 * requests. onAttach must run before loading, and setOnMonitorFragmentChange must be called before
 * any load, since the change callback is invoked without a null check.
 */
package com.lornetro.guanlin.milink.elecfragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrara.community.R;
import com.kf1.mlinklib.apis.MiLinkApiCallback;
import com.kf1.mlinklib.apis.MiLinkSuperApi;
import com.kf1.mlinklib.core.entities.AirCtrlArgs;
import com.kf1.mlinklib.core.entities.DeviceStatus;
import com.kf1.mlinklib.core.entities.FreshAirArgs;
import com.kf1.mlinklib.https.entity.DeviceObjEntity;
import com.kf1.mlinklib.https.entity.EndPointEntity;
import com.kf1.mlinklib.https.entity.EndPointObjEntity;
import com.kf1.mlinklib.https.entity.UserDevInfoEntity;
import com.lornetro.guanlin.milink.activity.ElecControlActivity;
import com.lornetro.guanlin.milink.adapter.DeviceListAdapter;
import com.lornetro.guanlin.milink.kuangjia.GLDeviceType;
import com.lornetro.guanlin.milink.kuangjia.myImp.OnMonitorFragmentChange;
import com.lornetro.guanlin.milink.kuangjia.serialize.MyMap;
import com.lornetro.owner.ui.ViewPagerFragment;
import com.lornetro.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 监控设备界面
 * Use the {@link GLControlFrag#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GLControlFrag extends ViewPagerFragment {
    /**
     * Argument keys used by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM_PAYMENT_FIRST = "paramFirst";
    private static final String ARG_PARAM_PAYMENT_TWO = "paramTwo";
    private int mParam1;
    private String mParam2;
    private View rootView;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView mRecyclerView;
    private ElecControlActivity mContext;
    private String getway_id;
    private DeviceListAdapter deviceListAdapter;
    private OnMonitorFragmentChange onMonitorFragmentChange;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Replaced wholesale by the sub-device list of the matching gateway on each load.
     */
    List<DeviceObjEntity> mDeviceObjEntitys = new ArrayList<>();
    List<EndPointObjEntity> endPointObjEntitys = new ArrayList<>();
    /**
     * The adapter holds this very instance, given in initView, so it is only cleared and refilled;
     * assigning a new list would leave the adapter showing the old one.
     */
    List<EndPointEntity> endPointEntitys = new ArrayList<>();
    LocalBroadcastManager broadcastManager;
    /**
     * Cleared on the first visible callback, so onFragmentVisibleChange loads data only once.
     */
    private boolean isFirst = true;   //判断是否第一次创建

    IntentFilter intentFilter;
    BroadcastReceiver mReceiver;


    //*******  Fragment可见性监测 *************************
    protected boolean isVisible;


    /**
     * Page keys compared against mParam2 in the createFilter switch.
     */
    private final String VIEWPAGE1 = "1";
    private final String VIEWPAGE2 = "2";
    private final String VIEWPAGE3 = "3";
    private final String VIEWPAGE4 = "4";
    private final String VIEWPAGE5 = "5";

    /**
     * Set once the root view is inflated; onVisible checks it so a load never runs before
     * swipeRefresh and the adapter exist.
     */
    private boolean isPrepared;

    public GLControlFrag() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CART_BROADCAST");

        // Drops a receiver left from an earlier call, so this instance never holds two
        // registrations at once.
        if (mReceiver != null) {
            broadcastManager.unregisterReceiver(mReceiver);
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The extra must be a List of MyMap key/value pairs; if it is missing, the for
                // loop below throws.
                List<MyMap> serializableMap = (List<MyMap>) intent.getSerializableExtra("map");
                LogUtils.i("--------serializableMap--------------");
                boolean changed = false;
                for (MyMap m : serializableMap) {
                    String key = m.getKey();
                    String value = m.getValue();
                    // Every endpoint whose id equals the key takes the value. For example, pairs
                    // [{a1, 1}] against endpoints a1 and b2 update only a1 and set changed to
                    // true.
                    for (EndPointEntity e : endPointEntitys) {
                        if (e.getId().equals(key)) {
                            changed = true;
                            LogUtils.i("--------serializableMap--------------key=" + key);
                            LogUtils.i("--------serializableMap--------------value=" + value);
                            e.setValue(value);
                        }
                    }

                }
                // A refresh happens only if some value changed and the activity is attached; the
                // notification is run on the UI thread, where adapter updates must happen.
                if (mContext != null&&changed) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            deviceListAdapter.notifyDataSetChanged();
                        }
                    });

                }
            }
        };
        // Paired with the unregister call in onDestroy.
        broadcastManager.registerReceiver(mReceiver, intentFilter);


    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GLControlFrag.
     */
    public static GLControlFrag newInstance(int param1, String param2) {
        // param2 is the page key, "1" to "5", that decides which device types this fragment lists.
        GLControlFrag fragment = new GLControlFrag();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM_PAYMENT_FIRST, param1);
        args.putString(ARG_PARAM_PAYMENT_TWO, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mParam2 stays null, and the switch on it in createFilter would then
        // throw, so instances should come from newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM_PAYMENT_FIRST);
            mParam2 = getArguments().getString(ARG_PARAM_PAYMENT_TWO);
        }


        MiLinkApiCallback.MiLinkSubscribeCallback mMiLinkSubscribeCallback = new MyMiLinkSubscribeCallback();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is cached across onCreateView calls, so initView and its adapter and
        // listeners are set up only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.gl_elec_content_frag, null);
            isPrepared = true;
            initView(rootView);
        }

        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootView已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A cached view may still be attached to an earlier container, and adding it again would
        // fail.
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an ElecControlActivity or this cast throws; getContentData reads the
        // gateway id again on each load.
        mContext = (ElecControlActivity) context;
        getway_id = mContext.getGetway_device_id();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops value updates once the fragment is destroyed.
        broadcastManager.unregisterReceiver(mReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads on every change to visible, but onVisible loads only after the view has been
        // built.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else
            isVisible = false;
    }

    private void onVisible() {
        if (isPrepared && isVisible) {
            getContentData();
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Loads once, on the first time the fragment becomes visible; later loads come from
        // setUserVisibleHint or pull-to-refresh.
        if (isVisible && this.isFirst) {
            isFirst = false;
            mParam2.equals("1");
            getContentData();
        }
    }

    private void initView(View view) {
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.gl_elec_swiperefresh);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.main_text_color));
        //设置刷新view在顶部一块高度，默认为-56px，这使得下拉时正好可以看到一个完整的view
        swipeRefresh.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getContentData();
            }
        });

        mRecyclerView = (RecyclerView) view.findViewById(R.id.gl_elec_content_recyclerview);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Hands over the shared endPointEntitys list, which this fragment refills and the
        // broadcast receiver edits.
        deviceListAdapter = new DeviceListAdapter(getActivity(), endPointEntitys);
        deviceListAdapter.setmOpenDeviceInterface(new MyOpenDeviceImp());
        mRecyclerView.setAdapter(deviceListAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    public void getContentData() {
        if (mContext != null) {
            // Re-reads the gateway id into the field; getGetway_device_id must not return null
            // here, or the equals call below throws.
            if (!"".equals(getway_id = mContext.getGetway_device_id())) {

                // Each gateway whose dev id matches rebuilds the list, so with duplicates the last
                // one wins; if none match, the list is left as it was.
                for (UserDevInfoEntity u : mContext.getUserDevInfoEntitys()) {
                    String t_devid = u.getDev().getDevid();
                    if (getway_id.equals(t_devid)) {
                        mDeviceObjEntitys = u.getSubdev();
                        createFilter(mParam2);
                    }
                }
            } else {
                // An empty gateway id empties the list instead of filtering it.
                onMonitorFragmentChange.changeFragment();
                endPointEntitys.clear();
                deviceListAdapter.notifyDataSetChanged();
            }
        }
        // Always stops the refresh spinner, even when the activity is detached or nothing matched.
        swipeRefresh.setRefreshing(false);
    }


    private void createFilter(String type) {
        List<Integer> list = new ArrayList<>();
        // Maps the page key to device-type codes: for example "2" gives [20, 21], and "1" gives
        // all five codes used by the other pages. An unknown key gives an empty list, which leaves
        // the display empty.
        switch (type) {
            case VIEWPAGE1:
                Log.i("ting", "VIEWPAGE=1");
                list.add(20);
                list.add(21);
                list.add(24);
                list.add(100);
                list.add(101);
                break;
            case VIEWPAGE2:
                Log.i("ting", "VIEWPAGE=2");
                list.add(20);
                list.add(21);
                break;
            case VIEWPAGE3:
                Log.i("ting", "VIEWPAGE=3");
                list.add(24);
                break;
            case VIEWPAGE4:
                Log.i("ting", "VIEWPAGE=4");
                list.add(100);
                break;
            case VIEWPAGE5:
                Log.i("ting", "VIEWPAGE=5");
                list.add(101);
                break;
            default:
        }

        List<EndPointEntity> tmp = filterData(list);
        // Refills the adapter's list in place instead of replacing it.
        endPointEntitys.clear();
        endPointEntitys.addAll(tmp);
        onMonitorFragmentChange.changeFragment();
        deviceListAdapter.notifyDataSetChanged();

    }

    /**
     * 筛选数据
     *
     * @param list
     */
    private List<EndPointEntity> filterData(List<Integer> list) {
        List<EndPointEntity> t = new ArrayList<>();
        for (DeviceObjEntity e : mDeviceObjEntitys) {
            for (EndPointEntity t_e : e.getChannel().getData()) {
                for (Integer i : list) {
                    if (t_e.getDevtype() == i) {
                        t.add(t_e);
                    }
                }
            }
        }
        return t;

    }


    public DeviceListAdapter getDeviceListAdapter() {
        return deviceListAdapter;
    }

    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Only logs subscription events; none of them changes the displayed list.
     */
    class MyMiLinkSubscribeCallback implements MiLinkApiCallback.MiLinkSubscribeCallback {

        @Override
        public void onSubscribeDeviceState(DeviceStatus deviceStatus) {
            LogUtils.i("dingyue  onSubscribeDeviceState--------   deviceStatus===" + deviceStatus);
        }

        @Override
        public void onSubscribeDeviceEvent(String s, int i, int i1) {
            LogUtils.i("dingyue  onSubscribeDeviceEvent--------   s===" + s + "  i==" + i + "  i1==" + i1);
        }

        @Override
        public void onUnSubscribeDevice(int i) {
            LogUtils.i("dingyue- onUnSubscribeDevice-------   i==" + i);
        }
    }

    /*
    控制设备
     */
    class MyOpenDeviceImp implements DeviceListAdapter.OpenDeviceInterface {
        /**
         * On and off flags passed to the switch, air and fresh-air requests.
         */
        private Boolean OPEN = true;        //开
        private Boolean CLOSE = false;            //关
        /**
         * Curtain command codes passed to requestCurtainControl.
         */
        private int WINDOW_OPEN = 1;       //打开窗户
        private int WINDOW_CLOSE = 2;      //关闭窗户
        private int WINDOW_PAUSE = 3;      //暂停窗户
        /**
         * Default air-conditioner settings sent on open and kept by a temperature change.
         */
        private int AIR_MODE = 0;         //模式
        private int AIR_TEMPERATURE = 20; //温度
        private int AIR_VOLUME = 0;       //风量
        private int AIR_DIRECTION = 0;    //风向


        //开灯
        @Override
        public void openLight(EndPointEntity endPointEntity) {
            // Commands only send the endpoint id; nothing here updates the list, so shown values
            // change only when the broadcast receiver applies new ones.
            MiLinkSuperApi.requestSwitchControl(endPointEntity.getId(), OPEN);
        }

        @Override
        public void openAdjustLight(EndPointEntity endPointEntity) {
            // Adjustable lights go through requestLightControl with GLDeviceType constants rather
            // than the on/off switch request.
            MiLinkSuperApi.requestLightControl(endPointEntity.getId(), GLDeviceType.Adjustable_Light_Open);
        }

        //关灯
        @Override
        public void closeLight(EndPointEntity endPointEntity) {
            MiLinkSuperApi.requestSwitchControl(endPointEntity.getId(), CLOSE);
        }

        @Override
        public void closeAdjustLight(EndPointEntity endPointEntity) {
            MiLinkSuperApi.requestLightControl(endPointEntity.getId(), GLDeviceType.Adjustable_Light_Close);
        }

        //打开窗帘
        @Override
        public void openCurtain(EndPointEntity endPointEntity) {
            MiLinkSuperApi.requestCurtainControl(endPointEntity.getId(), WINDOW_OPEN);
        }

        //暂停窗帘
        @Override
        public void pauseCurtain(EndPointEntity endPointEntity) {
            MiLinkSuperApi.requestCurtainControl(endPointEntity.getId(), WINDOW_PAUSE);
        }

        //关闭窗帘
        @Override
        public void closeCurtain(EndPointEntity endPointEntity) {
            MiLinkSuperApi.requestCurtainControl(endPointEntity.getId(), WINDOW_CLOSE);
        }

        //打开空调
        @Override
        public void openAirConditioner(EndPointEntity endPointEntity) {
            AirCtrlArgs aitAirConditionerEntity = new AirCtrlArgs(OPEN);
            aitAirConditionerEntity.setMode(AIR_MODE);
            aitAirConditionerEntity.setTemperature(AIR_TEMPERATURE);
            aitAirConditionerEntity.setVolume(AIR_VOLUME);
            aitAirConditionerEntity.setDirection(AIR_DIRECTION);
            MiLinkSuperApi.requestAirControl(endPointEntity.getId(), aitAirConditionerEntity);
        }

        //关闭空调
        @Override
        public void closeAirConditioner(EndPointEntity endPointEntity) {
            // Turning off sends only the off flag, with no mode, temperature, volume or direction
            // set.
            AirCtrlArgs aitAirConditionerEntity = new AirCtrlArgs(CLOSE);
            MiLinkSuperApi.requestAirControl(endPointEntity.getId(), aitAirConditionerEntity);
        }

        //调整空调温度
        @Override
        public void adjustAirConditioner(EndPointEntity endPointEntity, int t) {
            // A temperature change is sent with the on flag, the caller's temperature t and the
            // default mode, volume and direction.
            AirCtrlArgs aitAirConditionerEntity = new AirCtrlArgs(OPEN);
            aitAirConditionerEntity.setMode(AIR_MODE);
            aitAirConditionerEntity.setTemperature(t);
            aitAirConditionerEntity.setVolume(AIR_VOLUME);
            aitAirConditionerEntity.setDirection(AIR_DIRECTION);
            MiLinkSuperApi.requestAirControl(endPointEntity.getId(), aitAirConditionerEntity);
        }

        //打开新风
        @Override
        public void openXFConditioner(EndPointEntity endPointEntity) {
            // Fresh air is switched with the on or off flag alone.
            FreshAirArgs fitAirConditionerEntity = new FreshAirArgs(OPEN);
            MiLinkSuperApi.requestFreshAirControl(endPointEntity.getId(), fitAirConditionerEntity);
        }

        //关闭新风
        @Override
        public void closeXFConditioner(EndPointEntity endPointEntity) {
            FreshAirArgs fitAirConditionerEntity = new FreshAirArgs(CLOSE);
            MiLinkSuperApi.requestFreshAirControl(endPointEntity.getId(), fitAirConditionerEntity);
        }

        //调节新风
        @Override
        public void adjustXFConditioner(EndPointEntity endPointEntity) {
        }
    }

    /**
     * Must be set before any load, since getContentData and createFilter call it without a null
     * check.
     */
    public void setOnMonitorFragmentChange(OnMonitorFragmentChange onMonitorFragmentChange) {
        this.onMonitorFragmentChange = onMonitorFragmentChange;
    }


}
