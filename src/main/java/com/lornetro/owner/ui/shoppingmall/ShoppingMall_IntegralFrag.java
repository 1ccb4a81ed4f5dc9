/*
 * Shows the signed-in user's points: a header with the current score, an expiry notice and links
 * to detail, spend and earn screens, followed by a list of point records. getDataFromServer starts
 * three independent requests, for the record list, the home data with score and sign-in info, and
 * the expiring-points count. Each callback writes into views built in initView, so initView must
 * have run before any request. Pull-to-refresh reruns the same three requests, and isPullToRefresh
 * lets the first list or home response stop the spinner. The home response is kept in data for the
 * earn link.
 */
package com.lornetro.owner.ui.shoppingmall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.meltatra.integralmall.Utils.DialogUtils;
import com.meltatra.integralmall.Utils.HttpConnect;
import com.meltatra.integralmall.domain.HomeBean;
import com.meltatra.integralmall.domain.IntegralDesBean;
import com.meltatra.integralmall.domain.IntegralDescInfo;
import com.meltatra.integralmall.domain.User;
import com.meltatra.integralmall.https.HttpUtilsManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lornetro.model.UserInfoDataCount;
import com.lornetro.owner.ui.BaseFragLazy;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.Log;
import com.lornetro.util.PublicFunction;
import com.lornetro.wheel2.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the three header links and as the refresh listener for the swipe
 * layout.
 */
public class ShoppingMall_IntegralFrag extends BaseFragLazy implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private TextView mTvScore;
    /**
     * Home data from the last successful getGoodsData response; null until then, which makes the
     * earn link ignore taps.
     */
    private HomeBean.dataobj data;
    /**
     * Inflated once in listAddHeader and handed to every new adapter as its row 0.
     */
    private LinearLayout listHeader;
    private ArrayList<IntegralDescInfo> mListIntegral;
    private RecyclerView  mRvIntegral;
    /**
     * True only between onRefresh and the first refreshOver call, so responses from the first load
     * never touch the spinner.
     */
    private boolean isPullToRefresh = false;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Expiry notice in the header, shown or hidden only by getCleanInegralVal.
     */
    private TextView clean_zero;

    @Override
    public void initView(View view) {
        initPTR(view);
        mRvIntegral = (RecyclerView) view.findViewById(R.id.shoppingmall_integral_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRvIntegral.setLayoutManager(layoutManager);
        // The header is built here rather than in RvSetData so mTvScore and clean_zero exist
        // before any response callback writes to them.
        listAddHeader();
    }
    private void initPTR(View view) {
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_text_color));
        mRefreshLayout.setOnRefreshListener(this);
    }
    private void listAddHeader() {
        // Inflated with no parent because the adapter later gives this view to the RecyclerView as
        // the header row's item view.
        listHeader = (LinearLayout) View.inflate(mContext, R.layout.header_integral , null);

        TextView delTitle = (TextView) listHeader.findViewById(R.id.jujia_integral_del_more);
        mTvScore = (TextView) listHeader.findViewById(R.id.jujia_integral_score);
        clean_zero=(TextView) listHeader.findViewById(R.id.clean_zero);
        TextView mTvSpend = (TextView) listHeader.findViewById(R.id.jujia_integral_spend);
        TextView mTvEarn = (TextView) listHeader.findViewById(R.id.jujia_integral_earn);

        // All three links route to onClick, which tells them apart by view id.
        delTitle.setOnClickListener(this);
        mTvSpend.setOnClickListener(this);
        mTvEarn.setOnClickListener(this);
    }

    /**
     * The three requests have no order between them; their callbacks may arrive in any order, and
     * each updates only its own part of the header or list.
     */
    @Override
    public void getDataFromServer() {
        //从服务器上获取数据
        getAllIntegralData(0);
        getGoodsData();
        getCleanInegralVal();
    }
    private void getCleanInegralVal(){
        AsyncUtils asyncUtil = new AsyncUtils(getActivity());
        HashMap<String, String> params = new HashMap<String,String>();
        params.put("service", "userCount");
        String url = "https://wx.community-app.example/yjqapp/rest/crmServiceInfo/userCount";
        asyncUtil.getJson(url,params, new AsyncUtils.MyAsyncUtilInterface(){
            @Override
            public void onSuccess(String json) {
                if(!TextUtils.isEmpty(json)){
                    UserInfoDataCount entity = gson.fromJson(json, UserInfoDataCount.class);
                    // The notice appears only when status is the string "0", a response object
                    // exists and the expiring amount is above zero; e.g. cleanInegralVal 50 with
                    // cleanTime T reads "You have 50 points that will expire at T." Any other
                    // parsed result hides it, while an empty body skips this block and leaves the
                    // notice as it was.
                    if(entity!=null && "0".equals(entity.status) && (entity.response!=null) && (entity.response.cleanInegralVal>0)){
                        clean_zero.setVisibility(View.VISIBLE);
                        clean_zero.setText("你有" + (entity.response.cleanInegralVal) + "积分将在" + entity.response.cleanTime + "过期。");
                    }else{
                        clean_zero.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] errorResponse, Throwable e) {
                // A failed request hides the notice rather than leaving an amount from an earlier
                // response on screen.
                clean_zero.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Stores the two strings in the argument bundle under the keys "param1" and "param2".
     */
    public static BaseFragLazy newInstance(String param1, String param2) {
        BaseFragLazy fragment = new ShoppingMall_IntegralFrag();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jujia_integral_del_more:
                startActivity(new Intent(mContext, IntegralDesActivity.class));
                break;
            case R.id.jujia_integral_spend:
                startActivity(new Intent(mContext, ShopMallIntegralActivity.class));
                break;
            case R.id.jujia_integral_earn:
                // data is set only by a successful getGoodsData response, so before that the earn
                // link does nothing.
                if (data != null){
                    Intent intent = new Intent(mContext, IntegralEarnActivity.class);
                    // Passes data.flag under "issign" and data.signdays under "signdays" to the
                    // earn screen.
                    intent.putExtra("issign", data.flag);
                    intent.putExtra("signdays", data.signdays);
                    startActivity(intent);
                }
                break;
        }
    }


    /**
     * 获取首页数据中的用户积分与签到信息
     */
    private void getGoodsData() {
        HttpUtils httpUtils = HttpUtilsManager.getInstance();
        // The timeout is in milliseconds: 1000 * 10 = 10,000 ms, i.e. 10 seconds.
        httpUtils.configTimeout(1000 * 10);
        RequestParams params = new RequestParams();
        // The user id is read from preferences under "userId"; an empty string is sent when none
        // is stored.
        params.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));
        params.addBodyParameter("pub_type", "4");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://jfmall.community-app.example/jfmall/m/index.htm", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // Called on failure as well, so a failed request after a pull refresh still stops
                // the spinner.
                refreshOver();
                // With a connection present, a ping chooses between the server-error message and
                // the network-unavailable message; with none, the network message is shown at
                // once.
                if(HttpConnect.isNetworkAvailable(getActivity())){
                    HttpConnect.ping(new HttpConnect.PingCallback() {
                        @Override
                        public void onResult(boolean reachable) {
                            if(reachable){
                                showCustomToast(R.string.interface_error_message);
                            }else{
                                showCustomToast(R.string.network_is_anavailable);
                            }
                        }
                    });
                }else{
                    showCustomToast(R.string.network_is_anavailable);
                }
                // Within this fragment only this request closes the DialogUtils dialog.
                DialogUtils.closeDialog();
                Log.i("onFailure", arg1+","+arg0);
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                refreshOver();
                String result = arg0.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt throws JSONException when code is missing or not a number; the catch
                    // below prints it and the score stays unchanged.
                    int val = jsonObject.getInt("code");
                    // Any code other than 0 is dropped without a message.
                    if (val == 0){
                        JSONObject response = jsonObject.getJSONObject("dataobj");
                        JSONObject userobj = response.getJSONObject("user");
                        Gson gson = new Gson();
                        final User user = gson.fromJson(userobj.toString(), User.class);
                        // The same dataobj object is parsed twice: its nested user supplies the
                        // score, and the whole object becomes data for the earn link.
                        data = gson.fromJson(response.toString(), HomeBean.dataobj.class);

                        // The score text is set through PublicFunction.runOnUiThread rather than
                        // directly in this callback.
                        PublicFunction.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (data.flag) {//已签到
                                    mTvScore.setText(user.integral);
                                }else {
                                    mTvScore.setText(user.integral);
                                }
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 从服务器获取所有的 积分记录
     */
    private void getAllIntegralData(int type) {
        HttpUtils httpUtils = HttpUtilsManager.getInstance();
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", PublicFunction.getPrefString("userId",""));
        params.addBodyParameter("pub_type", "4");
        // type is sent as its decimal string, e.g. 0 becomes "0", and curp is always "1".
        params.addBodyParameter("type", String.valueOf(type));
        params.addBodyParameter("curp", "1");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://jfmall.community-app.example/jfmall/m/integralDetail.htm", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                refreshOver();
                Log.i("onFailure", arg1+","+arg0);
                if(HttpConnect.isNetworkAvailable(getActivity())){
                    HttpConnect.ping(new HttpConnect.PingCallback() {
                        @Override
                        public void onResult(boolean reachable) {
                            if(reachable){
                                showCustomToast(R.string.interface_error_message);
                            }else{
                                showCustomToast(R.string.network_is_anavailable);
                            }
                        }
                    });
                }else{
                    showCustomToast(R.string.network_is_anavailable);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                refreshOver();
                String result = arg0.result;

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 0) {
                        JSONObject dataobj = jsonObject.getJSONObject("dataobj");
                        Gson gson = new Gson();
                        IntegralDesBean.dataobj content = gson.fromJson(dataobj.toString(), IntegralDesBean.dataobj.class);
                        // The fetched records replace the list as a whole and a fresh adapter is
                        // built, so after a refresh the list shows exactly the latest response.
                        mListIntegral = content.integralLogs;
                        RvSetData(mListIntegral);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
    private void RvSetData(final ArrayList<IntegralDescInfo> list) {
        IntegralAdapter adapter = new IntegralAdapter(list);
        // The header is attached before the adapter goes to the RecyclerView, so the first layout
        // already has it as row 0.
        adapter.setHeaderView(listHeader);
        mRvIntegral.setAdapter(adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_shopping_mall__integral;
    }

    @Override
    public void onRefresh() {
        // Set before the requests start so refreshOver knows this load came from a pull.
        isPullToRefresh = true;
        getDataFromServer();
    }
    private void refreshOver() {
        // Only the first of the two calling responses stops the spinner; e.g. if the records
        // response comes first it clears the flag, and the later home response skips this block.
        if (isPullToRefresh) {
            isPullToRefresh = false;
            mRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * 积分明细列表的Adapter，第一项为头部视图
     */
    public class IntegralAdapter extends RecyclerView.Adapter<IntegralAdapter.ViewHolder> {
        /**
         * Holds the caller's list itself, as the constructor assigns the reference; a null list
         * yields zero rows.
         */
        private ArrayList<IntegralDescInfo> contentLists = new ArrayList<>();
        private View mHeaderView;

        /**
         * Row 0 is the header when a header view is set; every other row is a record.
         */
        public static final int TYPE_HEADER = 0;
        public static final int TYPE_NORMAL = 1;
        public IntegralAdapter(ArrayList<IntegralDescInfo> lists) {
            contentLists = lists;
        }
        public void setHeaderView(View headerView) {
            mHeaderView = headerView;
            // Tells the RecyclerView that a row was added at position 0 for the header.
            notifyItemInserted(0);
        }
        @Override
        public int getItemViewType(int position) {
            if(mHeaderView == null) return TYPE_NORMAL;
            if(position == 0) return TYPE_HEADER;
            return TYPE_NORMAL;
        }
        @Override
        public IntegralAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The header row reuses the one inflated header view instead of inflating a layout.
            if(mHeaderView != null && viewType == TYPE_HEADER) return new IntegralAdapter.ViewHolder(mHeaderView);
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_integral, parent, false);
            return new IntegralAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(IntegralAdapter.ViewHolder holder, int position) {
            // Position 0 is the header, so record i sits at position i+1; e.g. with three records
            // getItemCount is 4 and position 2 binds record index 1.
            if (position == 0) return;
            IntegralDescInfo listContent = contentLists.get(position - 1);
            holder.mTvDes.setText(listContent.source);
            holder.mTvTime.setText(listContent.addTime);
            //  +与-的设置
            if (!TextUtil.isEmpty(listContent.integralVal)) {
                // Only a non-empty value sets the text and picks the colour.
                holder.mTvScore.setText(listContent.integralVal);
                if (listContent.integralVal.contains("-")) { //带“-”表示支出，不带“-”表示获得
                    holder.mTvScore.setTextColor(getResources().getColor(R.color.green_9fd805));
                } else {
                    holder.mTvScore.setTextColor(getResources().getColor(R.color.app_maincolor));
                }
            }
        }

        @Override
        public int getItemCount() {
            // One extra row for the header; a null list gives 0 rows, so the header is not shown
            // either.
            return contentLists == null ? 0 : contentLists.size() + 1;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView mTvDes;
            TextView mTvTime;
            TextView mTvScore;

            public ViewHolder(View itemView) {
                super(itemView);
                mTvDes = (TextView) itemView.findViewById(R.id.adapter_integral_des);
                mTvTime = (TextView) itemView.findViewById(R.id.adapter_integral_time);
                // Every row, header included, goes through this constructor, so each looks up
                // these three ids in its own view.
                mTvScore = (TextView) itemView.findViewById(R.id.adapter_integral_score);
            }
        }
    }
}
