/*
 * Shows the points-earning screen. onCreate reads the sign-in state from the launching intent and
 * posts a mission-center request. When that request returns code 0, data() fills one RecyclerView
 * with the daily tasks followed by the recommended tasks, under a banner header whose slides come
 * from a second request. The inner adapter puts the banner header at position 0 and the sign-in
 * row at position 1, so a task's list index is its position minus two. Taps on the sign-in row
 * call signIn, which restyles the row once the server replies; taps on task rows go through
 * stateClick, which resolves the task key through the map built in initmap.
 */
package com.lornetro.owner.ui.shoppingmall;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltatra.integralmall.Utils.DialogUtils;
import com.meltatra.integralmall.Utils.HttpConnect;
import com.meltatra.integralmall.Utils.MyToast;
import com.meltatra.integralmall.domain.ADInfo;
import com.meltatra.integralmall.https.HttpUtilsManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lornetro.android.widget.BannerViewPager;
import com.lornetro.android.widget.ViewFactory;
import com.lornetro.model.IntegralEarnBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.bill.PropertyBillActivity;
import com.lornetro.owner.ui.me.OrderActivityTabLayout;
import com.lornetro.owner.ui.opendoor.OpenDoorActivity;
import com.lornetro.owner.ui.property.QuestingInvestActivity;
import com.lornetro.owner.ui.property.RepairHistoryActivity;
import com.lornetro.util.JsonUtil;
import com.lornetro.util.OConstants;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.PublicFunctionU;
import com.lornetro.wheel2.TextUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赚积分 主页面
 */
public class IntegralEarnActivity extends BaseActivity {

    /**
     * 基本UI
     */
    private TextView mTvRight;
    private RecyclerView mRvEarn;

    /**
     * 基本内容
     */
    private ArrayList<IntegralEarnBean.Data.DailyList> integralList = new ArrayList<>();
    /**
     * Banner inside the list header; ListAddHeader assigns it and setSlide configures it.
     */
    private BannerViewPager mBannerView;
    /**
     * Slides from the latest banner reply; each success replaces them, and the banner click
     * listener indexes into them.
     */
    private List<ADInfo> mSlideList = new ArrayList<>();
    /**
     * Image views handed to the banner: the slides padded with a copy of the last slide in front
     * and of the first slide behind, so three slides give five views.
     */
    private List<ImageView> views = new ArrayList<>();
    // 点击的界面跳转
    private Map<String, String> map;
    // 每日任务的数量
    private int dailySize;
    // 业务标记
    private boolean signFlag;
    /**
     * Consecutive sign-in count from the signdays extra; it is shown on the sign-in row and goes
     * up by one after a successful sign-in. signFlag above is true while today's sign-in is still
     * open.
     */
    private int signDays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_earn);
        // initView must run first, because it sets mRvEarn, the sign-in fields and the key map
        // that data() and the adapter read later.
        initView();
        // The reply comes back asynchronously, so the list has no adapter until the mission center
        // answers.
        getData();
    }

    /**
     * 初始化基本UI
     */
    private void initView() {
        TextView mTvTitle = (TextView) findViewById(R.id.tvTitle);
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        mRvEarn = (RecyclerView) findViewById(R.id.integral_earn_rv);
        mTvTitle.setText("赚积分");
        // True shows the red 签到 button and lets a tap call signIn; when the extra is absent this
        // defaults to false, which is the already-signed look.
        signFlag = getIntent().getBooleanExtra("issign",false);
        signDays = getIntent().getIntExtra("signdays",0);
        initmap();
    }

    /**
     * 初始化点击界面跳转的类
     */
    private void initmap() {
        // Keys come from each task's key field. A key mapped to an empty string, or not present at
        // all (key18, for example), makes stateClick ignore the tap. For key4, key5, key6, key13,
        // key16, key19, key25 and key27, stateClick starts its own target, so their values here
        // only need to be non-empty; only the fallback branch uses the class name.
        map = new HashMap<>();
        map.put("key1", "com.lornetro.owner.ui.ownercertification.CertificationListActivity");//业主认证
        map.put("key2", "com.lornetro.owner.ui.NewBindingActivity");//绑定房屋
        map.put("key3", "com.lornetro.owner.ui.me.ChangeInfoActivity");//个人信息
        map.put("key4", "com.lornetro.owner.ui.WebViewActivity");
        map.put("key5", "com.lornetro.owner.ui.WebViewActivity");
        map.put("key6", "com.lornetro.owner.ui.opendoor.OpenDoorFrag");//门禁
        map.put("key7", "");
        map.put("key8", "");
        map.put("key9", "com.lornetro.owner.ui.property.QuestingInvestActivity");//问卷调查
        map.put("key10", "com.lornetro.owner.ui.message.ChatActivity");
        map.put("key11", "com.lornetro.owner.ui.message.ChatActivity");
        map.put("key12", "com.lornetro.owner.ui.property.RepairActivity");//申请物业报修
        map.put("key13", "com.lornetro.owner.ui.property.RepairHistoryActivity");//报修评价
        map.put("key14", "com.lornetro.owner.ui.SuggestActivity");//投诉建议
        map.put("key15", "com.lornetro.owner.ui.homepage.GoodsRecommendActivity");
        map.put("key16", "com.lornetro.owner.ui.me.OrderActivity");
        map.put("key17", "com.lornetro.owner.ui.homepage.PublicSecondHandActivity");//二手商品
        map.put("key19", "com.lornetro.owner.ui.property.QuestingInvestActivity");//问卷调查
        map.put("key20", "");
        map.put("key25", "com.lornetro.owner.ui.TestUnifypayActivity");
        map.put("key27", "com.lornetro.owner.ui.TestUnifypayActivity");
    }

    public void onLeftClicked(View v) {
        finish();
    }

    /**
     * 主页面的数据请求
     */
    private void getData() {
        // Posts pub_type 4 together with the user id and app version name read from preferences.
        HttpUtils httpUtils = HttpUtilsManager.getInstance();
        RequestParams params = new RequestParams();
        params.addBodyParameter("pub_type", "4");
        params.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));
        params.addBodyParameter("version", PublicFunctionU.getPrefString("app_version_name", ""));
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://integral-mall.example/jfmall/out/jujia/missionCenter.htm",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On failure the list is never built; the callback closes any open dialog,
                        // reports either an unreachable server or no network at all, then logs.
                        DialogUtils.closeDialog();
                        if (HttpConnect.isNetworkAvailable(getApplicationContext())) {
                            HttpConnect.pingAndToast(getApplicationContext());
                        } else {
                            MyToast.showToast(getApplicationContext(),
                                    getResources().getText(
                                            R.string.network_is_anavailable));
                        }
                        Log.i("onFailure", s + "," + e);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject response = new JSONObject(result);
                            int code = response.getInt("code");
                            // Any other code, or a body the catch below rejects, leaves the list
                            // without an adapter.
                            if (code == 0) {
                                // Gson maps the whole response into IntegralEarnBean; the bean is
                                // final so the Runnable can capture it, and data() is sent to the
                                // UI thread because it touches views.
                                final IntegralEarnBean integralBean = new Gson().fromJson(response.toString(), IntegralEarnBean.class);
                                PublicFunction.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        data(integralBean);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * 处理数据
     * @param integralBean
     */
    private void data(IntegralEarnBean integralBean) {
        // The banner reply later reaches setSlide, which reads mBannerView; ListAddHeader assigns
        // that field further down in this same method.
        getSlide();
        LinearLayoutManager mLlm = new LinearLayoutManager(this);
        mRvEarn.setLayoutManager(mLlm);
        /**
         * 添加集合并传入adapter
         */
        dailySize = integralBean.data.dailyList.size();
        // Order matters: daily tasks go first and recommended tasks after, because the adapter
        // finds the boundary only through dailySize.
        integralList.addAll(integralBean.data.dailyList);
        integralList.addAll(integralBean.data.recommendList);
        // The adapter keeps a reference to integralList itself, not a copy.
        IntegralEarnAdapter adapter = new IntegralEarnAdapter(integralList);
        // The header is set before setAdapter, so position 0 is typed as the header from the first
        // layout pass.
        ListAddHeader(adapter);
        mRvEarn.setAdapter(adapter);
    }

    /**
     * 添加头部视图
     * @param adapter
     */
    private void ListAddHeader(IntegralEarnAdapter adapter) {
        // Inflates the banner header without a parent; the adapter returns this one view for
        // position 0.
        LinearLayout header = (LinearLayout) View.inflate(this, R.layout.header_yytlist, null);
        mBannerView = (BannerViewPager) header.findViewById(R.id.banner_view_yyt);
        adapter.setHeaderView(header);
    }

    /**
     * 获取轮播图数据
     */
    private void getSlide() {
        // Same request pattern as getData, with whereUse 3 added. On code 0 it parses
        // data.bannerList into ADInfo items, replaces mSlideList and builds the banner on the UI
        // thread.
        HttpUtils httpUtils = HttpUtilsManager.getInstance();
        RequestParams params = new RequestParams();
        params.addBodyParameter("pub_type", "4");
        params.addBodyParameter("whereUse", "3");
        params.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));
        params.addBodyParameter("version", PublicFunctionU.getPrefString("app_version_name", ""));
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://integral-mall.example/jfmall/out/getBannerList.htm",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A failure here is handled as in getData; the task list still shows, only
                        // with an unconfigured banner.
                        DialogUtils.closeDialog();
                        if (HttpConnect.isNetworkAvailable(getApplicationContext())) {
                            HttpConnect.pingAndToast(getApplicationContext());
                        } else {
                            MyToast.showToast(getApplicationContext(),
                                    getResources().getText(R.string.network_is_anavailable));
                        }
                        Log.i("onFailure", s + "," + e);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject response = new JSONObject(result);
                            int code = response.getInt("code");
                            if (code == 0) {
                                JSONObject dataObj = response.getJSONObject("data");
                                Type beanListType = new TypeToken<List<ADInfo>>() {
                                }
                                        .getType();
                                // The cast depends on JsonUtil returning an ArrayList for this
                                // type.
                                ArrayList<ADInfo> listResult = (ArrayList<ADInfo>) JsonUtil
                                        .parseJsonToList(dataObj.getString("bannerList").toString(),
                                                beanListType);
                                // Clearing first makes a repeated success replace the slides
                                // instead of appending to them.
                                mSlideList.clear();
                                mSlideList.addAll(listResult);
                                PublicFunction.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // setSlide touches views, so it is sent to the UI thread
                                        // after mSlideList is filled.
                                        setSlide();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * 初始化轮播图的布局
     */
    private void setSlide() {
        // With no slides the banner is left unconfigured.
        if (mSlideList.size() > 0) {
            views.clear();
            // Slides A, B, C give views C, A, B, C, A; setData receives both this padded list and
            // the unpadded mSlideList.
            views.add(ViewFactory.getImageViewByUrl(this, mSlideList.get(mSlideList.size() - 1).pic_path));
            for (int i = 0; i < mSlideList.size(); i++) {
                views.add(ViewFactory.getImageViewByUrl(this, mSlideList.get(i).pic_path));
            }
            views.add(ViewFactory.getImageViewByUrl(this, mSlideList.get(0).pic_path));

            mBannerView.setLoop(true);
            mBannerView.setWheel(true);
            mBannerView.setIndicatorCenter();
            mBannerView.setScrollTime(4500);
            mBannerView.setData(views, mSlideList, new BannerViewPager.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // A tap with no network does nothing. Otherwise it opens WebViewActivity with
                    // the slide's jump_url and title, looked up in mSlideList by the position the
                    // banner reports.
                    if (PublicFunction.netWorkNotAvailabe(IntegralEarnActivity.this))
                        return;
                    ADInfo adInfo = mSlideList.get(position);
                    Intent intent;
                    intent = new Intent(IntegralEarnActivity.this, WebViewActivity.class);
                    intent.putExtra("isFromHomeFragNew",true);
                    intent.putExtra("extra_prefix", adInfo.jump_url);
                    intent.putExtra("moduleTitle", adInfo.title);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 每日任务的跳转判断
     * @param i
     * @param mData
     */
    private void stateClick(int i, ArrayList<IntegralEarnBean.Data.DailyList> mData) {
        // i is an adapter position, so i - 2 is the list index. A task with isFinish == 2, or
        // whose key maps to an empty string (key7, key8, key20) or to nothing, ignores the click.
        if (mData.get(i - 2).isFinish == 2 || map.get(mData.get(i - 2).key) == null
                || "".equals(map.get(mData.get(i - 2).key))) {
            return;
        }
        // Built before branching but used only by the final else branch; the mapped value is a
        // full class name paired with this app's package name.
        ComponentName componentName = new ComponentName(getPackageName(), map.get(mData.get(i - 2).key));
        // key4 and key5 ignore their mapped class and open PropertyBillActivity.
        if ("key4".equals(mData.get(i - 2).key) || "key5".equals(mData.get(i - 2).key)) {
            Intent intent = new Intent();
            intent.setClass(this, PropertyBillActivity.class);
            startActivity(intent);
        } else if ("key6".equals(mData.get(i - 2).key)) {
            // key6 opens OpenDoorActivity only when OConstants.IS_OPENDOOR_OPEN is set, and
            // otherwise shows a toast saying the community has no door service; the mapped
            // OpenDoorFrag name is not used.
            if (OConstants.IS_OPENDOOR_OPEN) {
                startActivity(new Intent(this, OpenDoorActivity.class));
            } else {
                MyToast.showToast(getApplicationContext(), "当前社区尚未开通开门服务");
            }
        } else if ("key13".equals(mData.get(i - 2).key)) {
            Intent intent = new Intent();
            // key13 opens the repair history with toCommentList set to true and recordType 4.
            intent.putExtra("toCommentList", true);
            intent.putExtra("recordType", 4);
            intent.setClass(this, RepairHistoryActivity.class);
            startActivity(intent);
        } else if ("key16".equals(mData.get(i - 2).key)) {
            Intent intent = new Intent();
            // key16 opens OrderActivityTabLayout with finishList set to true, not the mapped
            // OrderActivity.
            intent.putExtra("finishList", true);
            intent.setClass(this, OrderActivityTabLayout.class);
            startActivity(intent);
        } else if ("key19".equals(mData.get(i - 2).key)) {
            Intent intent = new Intent();
            // key19 maps to the same class as key9, but only this branch adds the isSecondHouse
            // extra.
            intent.putExtra("isSecondHouse", true);
            intent.setClass(this, QuestingInvestActivity.class);
            startActivity(intent);
        } else if ("key25".equals(mData.get(i - 2).key) || "key27".equals(mData.get(i - 2).key)) {
            // key25 and key27 open the main screen through PublicFunction.startMainActivity with
            // argument 2, instead of their mapped class.
            PublicFunction.startMainActivity(IntegralEarnActivity.this, 2);
        } else {
            // Every other key starts its mapped class by explicit component; key14, for example,
            // opens SuggestActivity.
            Intent intent = new Intent();
            intent.setComponent(componentName);
            startActivity(intent);
        }
    }

    /**
     * 每天签到
     */
    private void signIn(final TextView textView,final TextView textView2) {
        // Takes the sign-in row's state button and day-count text so the reply can restyle them
        // directly; posts the user id with pub_type 4.
        HttpUtils httpUtils = HttpUtilsManager.getInstance();
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));
        params.addBodyParameter("pub_type", "4");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://integral-mall.example/jfmall/m/signIn.htm",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Failure leaves signFlag true and the button red, so another tap sends
                        // the request again.
                        Log.i("onFailure", s + "," + e);
                        if (HttpConnect.isNetworkAvailable(getApplicationContext())) {
                            HttpConnect.pingAndToast(getApplicationContext());
                        } else {
                            MyToast.showToast(getApplicationContext(),
                                    getResources().getText(R.string.network_is_anavailable));
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject response = new JSONObject(result);
                            int code = response.getInt("code");
                            if (code == 0) {
                                // The reply must hold a dataobj object. Each getString below
                                // throws JSONException if its key is missing, and the catch then
                                // skips the UI update.
                                JSONObject jsonObject = response.getJSONObject("dataobj");
                                jsonObject.getString("integral");
                                // signintegral is parsed as an int. A positive value such as 5
                                // shows the custom toast +5积分 before the remaining keys are
                                // checked; zero or less shows nothing.
                                if(Integer.parseInt(jsonObject.getString("signintegral")) > 0) {
                                    showTip(getApplicationContext(),jsonObject.getString("signintegral"));
                                }
                                jsonObject.getString("signdays");
                                jsonObject.getString("nextIntegral");
                                // On the UI thread the button turns grey and reads 今日已签到, signDays
                                // goes up by one (3 becomes 4), and signFlag is cleared, so later
                                // taps and rebinds treat today as signed.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        textView.setBackgroundResource(R.drawable.bg_line_30px);
                                        textView.setTextColor(getResources().getColor(R.color.deep_ss_gray));
                                        textView.setText("今日已签到");
                                        signDays++;
                                        textView2.setText(signDays+"");
                                        signFlag = false;
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * 签到的自定义toast
     * @param context
     * @param score
     */
    private static void showTip(Context context, String score) {
        // Builds a centred long toast whose view is replaced by toast_tips_root_view, with the
        // text set to a plus sign, the score and 积分.
        Toast toast =new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout linearLayout = (LinearLayout)toast.getView();
        View view = LayoutInflater.from(context).inflate(R.layout.toast_tips_root_view,null);
        ImageView toastIma = (ImageView) view.findViewById(R.id.toast_integral_iv);
        TextView toastTv = (TextView) view.findViewById(R.id.toast_integral_des);
        toastTv.setText("+"+score+"积分");
        toast.setDuration( Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }

    /**
     * 内容adapter
     */
    public class IntegralEarnAdapter extends RecyclerView.Adapter<IntegralEarnAdapter.ViewHolder> {
        /**
         * After construction this field holds the list passed to the constructor, in place of its
         * initial empty list.
         */
        private ArrayList<IntegralEarnBean.Data.DailyList> contentLists = new ArrayList<>();
        private View mHeaderView;
        /**
         * Position 0 is the only header position; every other position is a normal row.
         */
        public static final int TYPE_HEADER = 0;
        public static final int TYPE_NORMAL = 1;

        /**
         * 设置头部
         * @param headerView
         */
        public void setHeaderView(View headerView) {
            // notifyItemInserted(0) tells an attached RecyclerView about the new first row; data()
            // calls this before setAdapter.
            mHeaderView = headerView;
            notifyItemInserted(0);
        }

        @Override
        public int getItemViewType(int position) {
            // Without a header, every position is a normal row.
            if (mHeaderView == null) return TYPE_NORMAL;
            if (position == 0) {
                // 第一个item应该加载Header
                return TYPE_HEADER;
            }
            return TYPE_NORMAL;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int ViewType) {
            // The header holder wraps the single banner view. Task rows inflate
            // adapter_integral_earn without attaching it to the parent, as RecyclerView requires.
            if(mHeaderView != null && ViewType == TYPE_HEADER){
                return new ViewHolder(mHeaderView);
            }
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.adapter_integral_earn, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            if (getItemViewType(position) == TYPE_HEADER) return;
            // Every row first gets the daily-task defaults because holders are recycled. A holder
            // last used for the sign-in or recommended row would otherwise keep its hidden texts,
            // visible top line or grey button.
            holder.mTopLine.setVisibility(View.GONE);
            holder.mRlTop.setVisibility(View.VISIBLE);
            holder.mTvDes1.setText("每次");
            holder.mTvDes3.setText("积分，每天最多可得");
            holder.mTvDes5.setText("积分");
            holder.mTvDes4.setVisibility(View.VISIBLE);
            holder.mTvDes5.setVisibility(View.VISIBLE);
            holder.mTvState.setBackgroundResource(R.drawable.bg_red_30px);
            holder.mTvState.setTextColor(getResources().getColor(com.yyzh.unifypay.R.color.white));
            // The listener captures this bind's position. Position 1 is the sign-in row; every
            // other position goes to stateClick, which reads index position - 2, and both
            // remaining branches call it the same way.
            holder.mTvState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 1) {
                        // A tap on the sign-in row acts only while signFlag is true. The texts are
                        // set before the request; the state button and day count change once it
                        // succeeds.
                        if (signFlag) {// 签到
                            holder.mTvDes1.setText("您已经连续签到");
                            holder.mTvDes3.setText("天");// 有控件会变，在点击时设置
                            holder.mTvDes4.setVisibility(View.GONE);
                            holder.mTvDes5.setVisibility(View.GONE);
                            signIn(holder.mTvState,holder.mTvDes2);
                        }
                    } else if (position == dailySize + 2
                            && contentLists.get(position - 2).isFinish == 0) {// 跳转
                        stateClick(position, contentLists);
                    } else {
                        stateClick(position,contentLists);
                    }
                }
            });

            // Position 1 does not index contentLists. It shows the 每日任务 heading, either the sign
            // button or the grey 今日已签到 label, and the day count, for example 您已经连续签到 7 天.
            if (position == 1) {// 每日任务
                holder.mTvTop.setText("每日任务");
                if (signFlag) {
                    holder.mTvState.setText("签到");
                } else {
                    holder.mTvState.setBackgroundResource(R.drawable.bg_line_30px);
                    holder.mTvState.setTextColor(getResources().getColor(R.color.deep_ss_gray));
                    holder.mTvState.setText("今日已签到");
                }
                holder.mTvDes1.setText("您已经连续签到");
                holder.mTvDes2.setText(signDays+"");
                holder.mTvDes3.setText("天");
                holder.mTvDes4.setVisibility(View.GONE);
                holder.mTvDes5.setVisibility(View.GONE);
            } else if (position == dailySize + 2) {// 推荐任务
                holder.mTopLine.setVisibility(View.VISIBLE);
                holder.mTvTop.setText("推荐任务");
                holder.mTvTitle.setText(contentLists.get(position - 2).missionName);
                if (contentLists.get(position - 2).isFinish == 0) {
                    holder.mTvState.setText("去认证");
                } else {
                    holder.mTvState.setBackgroundResource(R.drawable.bg_line_30px);
                    holder.mTvState.setTextColor(getResources().getColor(R.color.deep_ss_gray));
                    holder.mTvState.setText("已完成");
                }
                holder.mTvDes1.setText("认证成功可获得");
                holder.mTvDes3.setText("积分");
                holder.mTvDes4.setVisibility(View.GONE);
                holder.mTvDes5.setVisibility(View.GONE);
                holder.mTvDes2.setText(contentLists.get(position - 2).integral + "");
            } else {// 每日任务数据
                // With integral 5 and maxIntegral 20, a daily row reads 每次 +5 积分，每天最多可得 20 积分,
                // with no heading. An empty maxIntegral shortens it to 每次 +5 积分. The button always
                // reads 继续任务 here.
                holder.mRlTop.setVisibility(View.GONE);
                holder.mTvTitle.setText(contentLists.get(position - 2).missionName);
                holder.mTvDes2.setText("+" + contentLists.get(position - 2).integral);
                holder.mTvDes4.setText(contentLists.get(position - 2).maxIntegral + "");
                holder.mTvState.setText("继续任务");
                if(TextUtil.isEmpty(contentLists.get(position - 2).maxIntegral)){
                    holder.mTvDes3.setText("积分");
                    holder.mTvDes4.setVisibility(View.GONE);
                    holder.mTvDes5.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Two rows, the header and the sign-in row, come before the tasks: with 4 tasks the
            // count is 6, and the last position, 5, reads index 3.
            return contentLists == null ? 0 : contentLists.size()+2;
        }

        /**
         * 构造方法获得数据集
         * @param contentLists
         */
        public IntegralEarnAdapter(ArrayList<IntegralEarnBean.Data.DailyList> contentLists) {
            // The list is shared with the activity's integralList, not copied.
            this.contentLists = contentLists;
        }

        /**
         * Caches a row's views once per holder, so binding does not repeat findViewById.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            View mTopLine;
            TextView mTvTop;
            TextView mTvTitle;
            TextView mTvDes1;
            TextView mTvDes2;
            TextView mTvDes3;
            TextView mTvDes4;
            TextView mTvDes5;
            TextView mTvState;
            RelativeLayout mRlTop;

            public ViewHolder(View view) {
                super(view);
                mTopLine = view.findViewById(R.id.adapter_integralearn_top_line);
                mTvTop = (TextView) view.findViewById(R.id.adapter_integralearn_top);
                mTvTitle = (TextView) view.findViewById(R.id.adapter_integralearn_title);
                mTvDes1 = (TextView) view.findViewById(R.id.adapter_integralearn_des_tv1);
                mTvDes2 = (TextView) view.findViewById(R.id.adapter_integralearn_des_tv2);
                mTvDes3 = (TextView) view.findViewById(R.id.adapter_integralearn_des_tv3);
                mTvDes4 = (TextView) view.findViewById(R.id.adapter_integralearn_des_tv4);
                mTvDes5 = (TextView) view.findViewById(R.id.adapter_integralearn_des_tv5);
                mTvState = (TextView) view.findViewById(R.id.adapter_integralearn_state);
                mRlTop = (RelativeLayout) view.findViewById(R.id.adapter_integralearn_top_rl);
            }
        }
    }
}
