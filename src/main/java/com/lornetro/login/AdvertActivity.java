/*
 * Shows a splash advert before the main screen. init reads an AdvertPageBean from a JSON
 * preference keyed by the current project id, and onCreate loads the advert image from another
 * preference. Without advert data the user goes straight to MainActivity. Otherwise mHandler runs
 * a one-second countdown in which each message carries the seconds left, relabels the buttons and
 * reposts itself until zero, when goHome opens MainActivity and finishes. canCancel chooses
 * whether the buttons offer skipping, cancelLocation chooses which button shows, and tapping the
 * image opens the advert link in WebViewActivity.
 */
package com.lornetro.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welrara.community.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lornetro.model.AdvertPageBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.MainActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.parking.cache.ACache;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveClickInfoUtil;
import com.lornetro.wheel2.TextUtil;

public class AdvertActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private RelativeLayout mAdvertRoot;
    private ImageView mImageView;
    private Button mButton;
    private Button mButton2;
    private ACache maCache;
    private AdvertPageBean mAdvertPageBean;
    /**
     * The what code of the running countdown, -1000 or -2000. Both the repost and removeMessages
     * use it, so it must be set before the first message is sent.
     */
    private int tempWhat = 0;

    /**
     * Passed to WebViewActivity as the go_advert_web extra.
     */
    private String GO_ADVERT_WEB = "-1";


    /**
     * Created without a Looper, so it binds to the main thread that creates the activity.
     * onDestroy clears it so no tick outlives the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj holds the seconds shown before this tick. Starting from 5, the ticks show 4,
            // 3, 2 and 1, and the tick that computes 0 calls goHome, so the advert stays about
            // five seconds.
            int time = (int) msg.obj - 1;
            switch (msg.what) {

                //定时显示前面有立即跳过，点击后直接跳过
                case -1000:
                    mButton.setText(time + " " + PublicFunction.getResString(R.string.advert_go));
                    mButton2.setText(time + " " + PublicFunction.getResString(R.string.advert_go));
                    // Click listeners are attached only on -1000 ticks, so skipping works from the
                    // first tick, one second after launch. In -2000 mode the buttons never get a
                    // listener.
                    mButton.setOnClickListener(AdvertActivity.this);
                    mButton2.setOnClickListener(AdvertActivity.this);
                    break;

                //定时显示前面没有立即跳过，等待停留时间结束后，直接跳过
                case -2000:
                    mButton.setText(time + " ");
                    mButton2.setText(time + " ");
                    break;
            }
            // If tempWhat stayed 0 because canCancel was neither value, no text changes but the
            // countdown still runs to goHome.
            if (time < 1) {
                goHome();
            } else {
                Message message = Message.obtain();
                message.what = tempWhat;
                message.obj = time;
                mHandler.sendMessageDelayed(message, 1000);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert);
        mContext = this;
        init();
        String prefString = PublicFunction.getPrefString("advert", "");
        LogUtils.i("广告业的图片路径"+prefString);
        Glide.with(mContext).load(prefString).into(mImageView);
        maCache.getAsBitmap("advert_bitmap");
        // Gson.fromJson returns null for an empty string, so an absent preference also skips the
        // countdown.
        if (mAdvertPageBean == null || mAdvertPageBean.getResponse() == null) {
            goHome();
            return;
        }
        //发送消息
        Message message = Message.obtain();
        // If cancelLocation is neither "1" nor "0", both buttons keep the visibility set in the
        // layout.
        if ("1".equals(mAdvertPageBean.getResponse().getCancelLocation())) {
            mButton2.setVisibility(View.VISIBLE);
            mButton.setVisibility(View.GONE);
        } else if ("0".equals(mAdvertPageBean.getResponse().getCancelLocation())) {
            mButton2.setVisibility(View.GONE);
            mButton.setVisibility(View.VISIBLE);
        }
        if ("1".equals(mAdvertPageBean.getResponse().getCanCancel())) {
            mButton.setText(mAdvertPageBean.getResponse().getTimeLong() + " " + PublicFunction.getResString(R.string.advert_go));
            mButton2.setText(mAdvertPageBean.getResponse().getTimeLong() + " " + PublicFunction.getResString(R.string.advert_go));
            tempWhat = -1000;
        } else if ("0".equals(mAdvertPageBean.getResponse().getCanCancel())) {
            mButton.setText(mAdvertPageBean.getResponse().getTimeLong() + " ");
            mButton2.setText(mAdvertPageBean.getResponse().getTimeLong() + " ");
            tempWhat = -2000;
        }
        message.what = tempWhat;
        // parseInt throws NumberFormatException when timeLong is not a whole number.
        message.obj = Integer.parseInt(mAdvertPageBean.getResponse().getTimeLong());
        // The first tick comes after one second, so the initial label written above stays on
        // screen for that second.
        mHandler.sendMessageDelayed(message, 1000);
    }

    private void init() {
        Gson gson = new Gson();
        maCache = ACache.get(mContext);
        // The preference key is the fixed prefix joined with the default project id, so each
        // project keeps its own advert JSON; with no stored id, the prefix alone is the key.
        mAdvertPageBean = gson.fromJson(PublicFunction.getPrefString("mAdvertPageBeanResult" + PublicFunction.getPrefString("default_project_id", ""), ""), AdvertPageBean.class);
        mAdvertRoot = (RelativeLayout) findViewById(R.id.advert_root);
        mImageView = (ImageView) findViewById(R.id.advert_iv);
        mButton = (Button) findViewById(R.id.advert_bt_go);
        mButton2 = (Button) findViewById(R.id.advert_bt);
        mImageView.setOnClickListener(this);
        Animation loadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.advert_alpha);
        mAdvertRoot.setAnimation(loadAnimation);
        mAdvertRoot.startAnimation(loadAnimation);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //立即点击
            case R.id.advert_bt_go:
                if (mHandler != null) {
                    // Removing the pending tick before leaving stops the countdown from calling
                    // goHome a second time.
                    mHandler.removeMessages(tempWhat);
                }
                goHome();
                break;
            //取消点击
            case R.id.advert_bt:
                if (mHandler != null) {
                    mHandler.removeMessages(tempWhat);
                }
                goHome();
                break;
            //图片 跳转链接
            case R.id.advert_iv:
                // With an empty link the tap is ignored and the countdown keeps running.
                if (!TextUtil.isEmpty(mAdvertPageBean.getResponse().getToUrl())) {
                    if (mHandler != null) {
                        mHandler.removeMessages(tempWhat);
                    }
                    // Records the click with the advert id and this screen's class name before
                    // opening the link.
                    SaveClickInfoUtil.saveClickLog(this, 80, mAdvertPageBean.getResponse().getAdId() + "", getClassName());
                    goWeb();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 matches the request code used in goWeb. Any other result leaves this screen
        // showing, with its countdown already stopped by the image click.
        if (resultCode == 1000) {
            goHome();
        }
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Passing null removes every pending callback and message, so no tick fires after
            // destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void goHome() {
        //跳转home界面
        startActivity(new Intent(mContext, MainActivity.class));
        // finish() takes the advert off the back stack, so Back from MainActivity does not return
        // here.
        finish();
    }

    private void goWeb() {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("extra_prefix", mAdvertPageBean.getResponse().getToUrl());
        intent.putExtra("isFromHomeFragNew", true);
        intent.putExtra("go_advert_web", GO_ADVERT_WEB);
        intent.putExtra("moduleTitle", mAdvertPageBean.getResponse().getTitle());
        // The web page is started for a result so that onActivityResult can decide whether to
        // continue to MainActivity.
        startActivityForResult(intent, 1000);
    }
}
