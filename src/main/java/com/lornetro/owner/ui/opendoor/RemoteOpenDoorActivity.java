/*
 * Remote door-opening screen. It loads the house's entrance machines from a web API into a
 * RemoteOpenAdapter, and tapping one sends an open request for that machine's number. Both
 * requests send a bearer token read from the "smart_door_token" preference each time they are
 * made. A banner reports progress: it shows in-progress while the request runs, then success or
 * failure, then switches to a back-home banner two seconds later. The certification prompt appears
 * only when the "is_cer_current_project" preference is false.
 */
package com.lornetro.owner.ui.opendoor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.main.bean.EntranceMachineListBean;
import com.lornetro.owner.ui.main.bean.OpenDoorBean;
import com.lornetro.owner.ui.ownercertification.CertificationAddActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 远程开门
 */

public class RemoteOpenDoorActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mProperty;
    private TextView mTvTitle;
    private TextView mTvAuth;
    private RecyclerView rvOpen;
    private ImageView imgOpen,iv_door,iv_loading;
    private List<EntranceMachineListBean.DataBean> ll = new ArrayList<>();
    private RemoteOpenAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remote_open_door_activity);

        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvAuth = (TextView) findViewById(R.id.property_repair_auth_tv);
        mTvTitle.setText(R.string.remote_open_door);
        mTvTitle.setTextColor(Color.BLACK);
        mProperty = (LinearLayout) findViewById(R.id.property_repair_auth_ll);
        // This flag is read once, at creation. If the user certifies elsewhere, the prompt stays
        // visible until the screen is created again.
        boolean is_cer_current_project = PublicFunction.getPrefBoolean("is_cer_current_project", false);
        if (is_cer_current_project) {
            mProperty.setVisibility(View.GONE);
        } else {
            mProperty.setVisibility(View.VISIBLE);
        }
        rvOpen = (RecyclerView) findViewById(R.id.rv_open);
        imgOpen  = (ImageView) findViewById(R.id.img_open);
        iv_door  = (ImageView) findViewById(R.id.iv_door);
        iv_loading  = (ImageView) findViewById(R.id.iv_loading);
        mTvAuth.setOnClickListener(this);
        initEntranceMachineList();
        rvOpen.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RemoteOpenAdapter(this);
        rvOpen.setAdapter(adapter);

        AdapterClick();
    }

    /**
     * Fetches the machine list with an authorized GET and gives the parsed data list to the
     * adapter. An empty body or a failed request leaves the list unchanged, and no message is
     * shown.
     */
    private void initEntranceMachineList() {
        AsyncUtils client = new AsyncUtils(this);
        client.addHeader("Authorization", "Bearer " + PublicFunction.getPrefString("smart_door_token", ""));
        client.getAuth("https://ucloud.taichuan.net/api/talkbackmobile/house/equipments?x-api-version=1.0", true, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)){
                    Gson gson = new Gson();
                    EntranceMachineListBean info = gson.fromJson(response, EntranceMachineListBean.class);
                    // If the parsed data list is null, setData ignores it and keeps the current
                    // rows.
                    adapter.setData(info.getData());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }

    /*
    * 远程开门
    * */
    private void AdapterClick() {
        // Registers the row-tap handler. It must run after the adapter is created in onCreate,
        // because it dereferences adapter.
        adapter.setmItemOpenDoorClick(new RemoteOpenAdapter.ItemOpenDoorClick() {
            @Override
            public void RemoteOpenDoor(String num) {

                // Switches to the in-progress banner and the loading GIF before the request
                // starts. Only a non-empty response or a failed request hides them again.
                imgOpen.setImageDrawable(getResources().getDrawable(R.drawable.banner_open));
                iv_door.setVisibility(View.VISIBLE);
                iv_loading.setVisibility(View.VISIBLE);
                Glide.with(RemoteOpenDoorActivity.this).load(R.drawable.open_door).asGif().into(iv_loading);
                OpenDoor(num);
            }
        });

    }

    /**
     * Sends a POST with no parameters to the equipments path, with the machine number appended. A
     * non-empty reply or a failed request hides the door and loading images and ends in
     * SetBannerInitial.
     */
    private void OpenDoor(String number) {
        String url = "https://ucloud.taichuan.net/api/talkbackmobile/house/equipments/" + number ;
        AsyncUtils client = new AsyncUtils(this);
        client.addHeader("Authorization", "Bearer " + PublicFunction.getPrefString("smart_door_token", ""));
        client.postNoParam(url, null, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String response) {
                // On an empty body, the door and loading images stay visible.
                if (!TextUtils.isEmpty(response)){
                    iv_door.setVisibility(View.GONE);
                    iv_loading.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    OpenDoorBean openDoorBean = gson.fromJson(response, OpenDoorBean.class);
                    // The reply's data flag decides the result: true shows the success banner and
                    // false shows the fail banner. Either way, the back-home banner is restored
                    // afterwards.
                    if (openDoorBean.isData()){
                        imgOpen.setImageDrawable(getResources().getDrawable(R.drawable.banner_success));
                        SetBannerInitial();
                    }else {
                        imgOpen.setImageDrawable(getResources().getDrawable(R.drawable.banner_fail));
                        SetBannerInitial();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                iv_door.setVisibility(View.GONE);
                iv_loading.setVisibility(View.GONE);
                imgOpen.setImageDrawable(getResources().getDrawable(R.drawable.banner_fail));
                SetBannerInitial();
            }
        });
    }

    /**
     * Sleeps 2000 ms on a new background thread, then switches to the back-home banner on the UI
     * thread, because views may only be changed there. If the sleep is interrupted, the stack
     * trace is printed and the banner resets at once. Each call starts its own thread, so several
     * quick taps each schedule their own reset.
     */
    private void SetBannerInitial() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imgOpen.setImageDrawable(getResources().getDrawable(R.drawable.banner_backhome));
                    }
                });

            }
        }.start();

              }

    public void onLeftClicked(View view) {
        finish();
    }

    /**
     * Only the certification link is handled. It opens CertificationAddActivity and finishes this
     * screen, so pressing Back there does not return here.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.property_repair_auth_tv) {
            Intent intent = new Intent(this,CertificationAddActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
