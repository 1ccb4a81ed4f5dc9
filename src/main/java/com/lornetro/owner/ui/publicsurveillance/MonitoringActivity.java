/*
 * Shows the community's public-area cameras: a request to the project's camera-list endpoint fills
 * monitoringInfoList, which backs the grid adapter. Each camera then needs a second request to its
 * own stream server to get a playable URL for the single JzvdStd player. The first camera is
 * prepared automatically once the list arrives, and tapping a grid item repeats the stream lookup
 * for that camera. Both requests are asynchronous, so the list and sURL change inside callbacks
 * rather than in onCreate, and onPause releases all players when the screen is left.
 */
package com.lornetro.owner.ui.publicsurveillance;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.welrara.community.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lb.czmplayer.jiaozi.CustomMediaPlayer.JZMediaIjkplayer;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.BitMapUtil;
import com.lornetro.util.PublicFunction;
import com.lornetro.weight.CustGridView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小区公共区域--监控视频
 */
public class MonitoringActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack;//返回键
    private TextView txtTitle;
    private ImageView img_snapshot;
    private TextView txt_address;
    private TextView txt_video_name;
    private ImageView img_play;
    private FrameLayout framelayout_video;
    private CustGridView gridView;
    private JzvdStd jzvdStd;
    private MonitoringAdapter monitoringAdapter;
    /**
     * Items are appended in server order and the grid shows them in that order, so a grid position
     * is also the index the click handler reads from this list.
     */
    private List<MonitoringInfo> monitoringInfoList = new ArrayList<MonitoringInfo>();
    /**
     * Scratch field reused for each parsed camera; getchannelstream takes a parameter of the same
     * name, which shadows this field inside that method.
     */
    private MonitoringInfo monitoringInfo;
    /**
     * Last stream URL returned by getchannelstream; it stays empty until the first lookup that has
     * a Body object succeeds.
     */
    private String sURL = "";//播放的URL
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitoring);
        // Order matters: initView creates the adapter and player before initEvent attaches
        // listeners to them, and initData starts the network load last.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txt_address = (TextView) findViewById(R.id.txt_address);
        framelayout_video = (FrameLayout) findViewById(R.id.framelayout_video);
        img_snapshot = (ImageView) findViewById(R.id.img_snapshot);
        img_play = (ImageView) findViewById(R.id.img_play);
        txt_video_name = (TextView) findViewById(R.id.txt_video_name);
        //设置布局高度
        framelayout_video.post(new Runnable() {
            @Override
            public void run() {
                // Posted to the frame so it runs after the view has been attached and laid out,
                // when its measured size is available.
                BitMapUtil.SetImageHeight(framelayout_video, 0.5625);
            }
        });

        gridView = (CustGridView) findViewById(R.id.gridView_video);
        monitoringAdapter = new MonitoringAdapter(this, monitoringInfoList);
        gridView.setAdapter(monitoringAdapter);

        jzvdStd = (JzvdStd) findViewById(R.id.video_view);
        // These orientation values are static on Jzvd and so apply to every player in the app, not
        // just this one.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        JZMediaIjkplayer jzMediaIjkplayer = new JZMediaIjkplayer();
        // Installs the ijkplayer-based engine globally for Jzvd, so players set up afterwards play
        // through it, including the rtmp streams requested below.
        Jzvd.setMediaInterface(jzMediaIjkplayer);
    }

    private void initEvent() {
        imgBack.setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes monitoringInfoList directly; passing true makes the stream
                // lookup build a titled data source for the tapped camera instead of the plain
                // setup used for the first camera.
                getchannelstream(monitoringInfoList.get(i),true);

            }
        });
    }

    private void initData() {
        txtTitle.setText(R.string.public_area_monitoring);
        // Falls back to the home page string when no project name has been saved.
        txt_address.setText(PublicFunction.getPrefString("default_project_name", getString(R.string.home_page)));
        getMonitoringList();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player consumed the press, for example by leaving
        // full screen, in which case the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回键点击事件
            case R.id.imgBack:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //跳转activity时释放视频组件资源
        Jzvd.releaseAllVideos();
        // The orientation values are static, so after the release they are put back to landscape
        // for full screen and portrait for normal, matching what initView set.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    //获取监控列表
    private void getMonitoringList() {
        // The project id comes from saved preferences; with none saved, the id parameter is sent
        // empty.
        String getchannellistUrl = "https://server.example/yjqapp/rest/cameraInfo/listCamera?projectId="+ PublicFunction.getPrefString("default_project_id", "");
        AsyncUtils asyncUtils = new AsyncUtils(this);
        asyncUtils.get(getchannellistUrl, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int result = jsonObject.optInt("result");
                    // Only result 1 is treated as success; any other value leaves the list
                    // unchanged, yet the adapter is still refreshed below.
                    if (result == 1) {
                        JSONArray array = jsonObject.optJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            monitoringInfo = new MonitoringInfo();
                            // Fields missing from a camera object become 0 for the id and empty
                            // strings for the rest, because optLong and optString supply those
                            // defaults.
                            monitoringInfo.setId(array.optJSONObject(i).optLong("id"));
                            monitoringInfo.setChannel(array.optJSONObject(i).optString("channel"));
                            monitoringInfo.setCameraName(array.optJSONObject(i).optString("cameraName"));
                            monitoringInfo.setSnapshot(array.optJSONObject(i).optString("snapshot"));
                            monitoringInfo.setServerUrl(array.optJSONObject(i).optString("serverUrl"));
                            monitoringInfo.setServerPort(array.optJSONObject(i).optString("serverPort"));
                            // Items are appended rather than replacing earlier ones; the list
                            // starts empty because this runs once, from initData.
                            monitoringInfoList.add(monitoringInfo);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try, so the grid refreshes even when parsing threw part-way,
                // showing any cameras added before the exception.
                monitoringAdapter.notifyDataSetChanged();
                //默认加载第一路监控
                if (!monitoringInfoList.isEmpty()) {
                    // false selects the plain setUp path in getchannelstream, which takes URL and
                    // camera name directly.
                    getchannelstream(monitoringInfoList.get(0),false);
                }
            }

            @Override
            public void onFailure(int i, org.apache.http.Header[] headers, byte[] bytes, Throwable throwable) {
                Toast.makeText(getApplicationContext(), "获取监控列表失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //获取流地址，根据channelID
    private void getchannelstream(MonitoringInfo monitoringInfo,boolean is_play) {
        // The host and port come from the camera entry itself, so each camera can use a different
        // stream server; appending the current time in milliseconds makes each request URL
        // distinct.
        String getchannellistUrl = "http://"+monitoringInfo.getServerUrl()+":"+monitoringInfo.getServerPort()+"/api/v1/getchannelstream?channel=" +monitoringInfo.getChannel()+"&protocol=rtmp&t="+new Date().getTime();
        AsyncUtils asyncUtils = new AsyncUtils(this);
        asyncUtils.get(getchannellistUrl, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    JSONObject easyDarwinObj = jsonObject.optJSONObject("EasyDarwin");
                    JSONObject bodyObj = easyDarwinObj.optJSONObject("Body");
                    // Without a Body object nothing is changed, so the player keeps whatever it
                    // was showing before.
                    if (bodyObj != null) {
                        // The camera's snapshot becomes the player thumbnail, with Glide keeping
                        // both original and transformed images on disk.
                        Glide.with(getApplicationContext()).load(monitoringInfo.getSnapshot()).diskCacheStrategy(DiskCacheStrategy.ALL).into(jzvdStd.thumbImageView);
                        sURL = bodyObj.optString("URL");
                        // For a tapped camera a JZDataSource carrying the camera name as title is
                        // built; the startup path instead passes URL and name to setUp directly.
                        if(is_play){
                            JZDataSource jzDataSource = new JZDataSource(sURL);
                            jzDataSource.title = monitoringInfo.getCameraName();
                            jzvdStd.changeUrl(new JZDataSource(sURL), 0L);
                            jzvdStd.setUp(jzDataSource,0);
                        }else{
                            jzvdStd.setUp(sURL, monitoringInfo.getCameraName(),0);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, org.apache.http.Header[] headers, byte[] bytes, Throwable throwable) {
                Toast.makeText(getApplicationContext(), "获取播放失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
