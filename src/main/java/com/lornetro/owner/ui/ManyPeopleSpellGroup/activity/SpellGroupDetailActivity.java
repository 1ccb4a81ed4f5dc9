/*
 * Builds the group-buy detail screen. findView binds every view, then initView wires the clicks,
 * redraws the old price with a strikethrough, starts a countdown that writes into tvTime, fills
 * the member list and starts the image banner. Taps go through onClick, which closes the screen,
 * opens PeopleInfoListActivity for the full member list, creates a ShareUtil on first use, or
 * shows an attribute-selection dialog. The countdown helper that initView stores in a field is
 * stopped in onDestroy, so the two share that field's lifetime.
 */
package com.lornetro.owner.ui.ManyPeopleSpellGroup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.ManyPeopleSpellGroup.adapter.SpellGroupPeopleInfoAdapter;
import com.lornetro.owner.ui.bhservice.SelectAttrsDialog;
import com.lornetro.util.CountDownTimerUtil;
import com.lornetro.util.ShareUtil;
import com.lornetro.weight.MaxHeightRecyclerView;
import com.lornetro.weight.banner.Banner;
import com.lornetro.weight.banner.GlideImageLoader;
import com.lornetro.weight.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

// 拼团详情
public class SpellGroupDetailActivity extends BaseActivity implements View.OnClickListener {

    private ScrollView scrollView;
    private ImageView ivBack;
    private ImageView ivShare;
    private Banner banner;
    private TextView tvNowPrice;
    private TextView tvOldPrice;

    private TextView tvTime;
    private ShareUtil shareUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spell_group_detail);

        findView();
        initView();
    }

    private void initView() {
        tvCantuan.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        tvCantuan.setOnClickListener(this);

        // Reads the text the layout gave tvOldPrice. Non-empty text such as "99" becomes "￥99",
        // with the strikethrough spanning all three characters. Empty text leaves the view
        // cleared.
        String strMoney = tvOldPrice.getText().toString().trim();
        if (!TextUtils.isEmpty(strMoney)) {
            String money = "￥" + strMoney;
            SpannableString spannableString = new SpannableString(money);
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            spannableString.setSpan(strikethroughSpan, 0, money.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvOldPrice.setText(spannableString);
        }else {
            tvOldPrice.setText("");
        }
        countDownTimerUtil = CountDownTimerUtil.getInstance();
        // The duration is 14*60*1000 + 5*1000 = 845000 ms, which is 14 minutes 5 seconds.
        countDownTimerUtil.doTimer(14 * 60 * 1000 + 5 * 1000, new CountDownTimerUtil.TimerCallBack() {
            @Override
            public void onTick(long day, long hour, long minute, long second) {
                // Each field below 10 gets a leading zero, so hour 0, minute 14 and second 5 show
                // as "00:14:05". The day count passed in is not displayed.
                tvTime.setText((hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second));
            }

            @Override
            public void onFinish() {

            }
        });
        List<Object> peopleInfoList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            peopleInfoList.add(i+"");
        }
        // The member list uses a vertical linear layout, and the adapter is attached before
        // setData, as in the member list screen.
        nsrv.setLayoutManager(new LinearLayoutManager(this));
        SpellGroupPeopleInfoAdapter spellGroupPeopleInfoAdapter = new SpellGroupPeopleInfoAdapter(this);
        nsrv.setAdapter(spellGroupPeopleInfoAdapter);
        spellGroupPeopleInfoAdapter.setData(peopleInfoList);

        scrollView.smoothScrollTo(0,20);

        setBanner();
    }



    /**
     * Configures the banner with three image URLs loaded through GlideImageLoader, switching every
     * 5000 ms. Every setter runs before start(), and the click listener is attached afterwards.
     */
    private void setBanner() {
        List images = new ArrayList();
        images.add("http://img.redocn.com/sheji/20141219/zhongguofengdaodeliyizhanbanzhijing_3744115.jpg");
        images.add("http://pic31.nipic.com/20130801/11604791_100539834000_2.jpg");
        images.add("http://pic41.nipic.com/20140508/18609517_112216473140_2.jpg");
        // 图片加载
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(images);
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置banner样式
        banner.setBannerStyle(2);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
        //Banner设置方法全部调用完毕时最后调用
        banner.start();
        //添加轮播事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
    }

    /**
     * Binds every view by id. It must run before initView, which dereferences these fields. The
     * member list uses the rv_list id, here bound as a MaxHeightRecyclerView.
     */
    private void findView() {
        scrollView = findViewById(R.id.sc_view);
        ivBack = findViewById(R.id.iv_back);
        ivShare = findViewById(R.id.iv_share);
        banner = findViewById(R.id.banner);
        tvNowPrice = findViewById(R.id.tv_now_price);
        tvOldPrice = findViewById(R.id.tv_old_price);
        tvTime = findViewById(R.id.tv_time);
        tvProduct = findViewById(R.id.tv_product_name);
        tvAllPerson = findViewById(R.id.tv_all_person);
        tvPersonNum = findViewById(R.id.tv_person_num);
        tvMore = findViewById(R.id.tv_more);
        tvCantuan = findViewById(R.id.tv_cantuan);
        llShare = findViewById(R.id.ll_share);
        llPerson = findViewById(R.id.ll_person);
        nsrv = findViewById(R.id.rv_list);

    }

    /**
     * These fields are bound in findView above. Their place in the class body does not affect when
     * they are set.
     */
    private MaxHeightRecyclerView nsrv;
    private LinearLayout llPerson;
    private LinearLayout llShare;
    private TextView tvPersonNum;
    private TextView tvAllPerson;
    private TextView tvProduct;
    private CountDownTimerUtil countDownTimerUtil;

    private TextView tvMore;
    private  TextView tvCantuan;
    private SelectAttrsDialog attrsDialog;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                toShare();
                break;
            case R.id.tv_more:
                startActivity(new Intent(this, PeopleInfoListActivity.class));
                break;
            case R.id.tv_cantuan:
                // A fresh dialog is created on every tap and shown through the fragment manager
                // under the tag "tay".
                attrsDialog = new SelectAttrsDialog();
                attrsDialog.setCallBack(new SelectAttrsDialog.OnConfromCallBack() {
                    @Override
                    public void onConfromCallBack(int commodityId, String commodityName1, double commodityPrice1, String comment, String attr) {

                    }
                });
                attrsDialog.show(getFragmentManager(), "tay",null);
                break;
        }
    }

    private void toShare() {
        // ShareUtil is built once, on the first share tap, from the application rather than the
        // activity, and is reused afterwards.
        if (shareUtil == null) {
            shareUtil = new ShareUtil(getApplication());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown started in initView so its ticks no longer write to tvTime once the
        // activity is gone. The field is set in initView during onCreate, so it is non-null here.
        countDownTimerUtil.timerStop();
    }
}
