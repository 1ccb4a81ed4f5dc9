/*
 * Shows the details of one reported issue, such as a complaint, praise or repair request, fetched
 * from a remote service by the order id in the launching intent. onCreate binds the views in
 * initNewLayout, then getData posts the request. Its success callback parses the reply into a
 * ComplaintDetailBean, and initOrder fills the views from it: the title comes from recordType, the
 * cancel and evaluate buttons and the rating panel from flags and stateName, and the photo grid
 * from a ScoreAdapter. Evaluating opens RepairCommentActivity with request code 100, and an OK
 * result reloads the data. Cancelling goes through a confirmation popup and then the cancel
 * service, which closes the screen on success.
 */
package com.lornetro.owner.ui.property;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.dialog.HandyTextView;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.model.ComplaintDetailBean;
import com.lornetro.model.OFile;
import com.lornetro.model.RequestStatusYjq;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.me.ImageBrowserActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.Log;
import com.lornetro.util.PublicFunction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * 投诉详情
 *
 */
public class ComplaintDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Photos currently shown in the grid; initOrder replaces its contents only when a reload
     * brings a different set, and ScoreAdapter reads this same list.
     */
    private List<OFile> mPhotoUrls;
    /**
     * One Gson instance shared by both network callbacks to parse the server replies.
     */
    private Gson gson = new Gson();
    private GridView gvImg;
    private TextView mTvTitle;

    /**
     * Last successfully parsed reply; onClick and cancelRepaireOrder read the order id from it, so
     * both need a completed load first.
     */
    private ComplaintDetailBean complaintDetailBean;
    /**
     * Order id read from the launching intent's "orderId" extra and sent as the request parameter
     * in getData.
     */
    private String mOrderId;
    private TextView address;

    private TextView repair_make_time;
    private TextView user_name;
    private TextView repairdel_content;
    private TextView repairdel_content_tv2;
    private TextView evaluate_content;
    private TextView evaluate_content_tv;
    private TextView stateName_tv;

    private TextView repaire_detail_cancel, repaire_detail_evaluate;
    private RatingBar evaluate_RatingBar;
    private RelativeLayout evaluate_rl;
    /**
     * Kept in a field so the popup's own button listeners can dismiss it.
     */
    private PopWindowUtilNew popWindowUtil;
    private TextView satisfaction_tv1;

    /**
     * Record kind from the last reply (1 to 4 select the title) and forwarded to the evaluation
     * screen.
     */
    private int recordType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complaint_detail_activity);

        // A missing extra leaves this null, and the request is then sent with a null orderId.
        mOrderId = getIntent().getStringExtra("orderId");

        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        // Must run before getData, because the asynchronous callbacks write into the views bound
        // here.
        initNewLayout();
        // The dialog is closed in both the success and the failure callbacks of getData.
        showLoadingDialog(getString(R.string.loading));
        getData();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initNewLayout() {

        // Created empty here, so the first load always counts zero repeats and takes the server's
        // photo list.
        mPhotoUrls = new ArrayList<>();
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        FrameLayout fl_all = (FrameLayout) findViewById(R.id.fl_all);
        fl_all.setBackgroundColor(getResources().getColor(R.color.white));

        user_name = (TextView) findViewById(R.id.user_name);
        address = (TextView) findViewById(R.id.address);
        stateName_tv = (TextView) findViewById(R.id.stateName_tv);
        repair_make_time = (TextView) findViewById(R.id.repair_make_time);
        repairdel_content = (TextView) findViewById(R.id.repairdel_content);
        repairdel_content_tv2 = (TextView) findViewById(R.id.repairdel_content_tv2);
        gvImg = (GridView) findViewById(R.id.repair_del_gv);

        evaluate_RatingBar = (RatingBar) findViewById(R.id.evaluate_RatingBar);
        evaluate_rl = (RelativeLayout) findViewById(R.id.evaluate_rl);
        evaluate_content = (TextView) findViewById(R.id.evaluate_content);
        evaluate_content_tv = (TextView) findViewById(R.id.evaluate_content_tv);
        satisfaction_tv1 = (TextView) findViewById(R.id.satisfaction_tv1);
        repaire_detail_cancel = (TextView) findViewById(R.id.repaire_detail_cancel);
        repaire_detail_evaluate = (TextView) findViewById(R.id.repaire_detail_evaluate);

    }

    private void getData() {

        // Builds a body of the form {service: name, request: {orderId}}; cancelRepaireOrder uses
        // the same shape with a different service name.
        AsyncUtils asyncUtils = new AsyncUtils(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "getQuestionOrderDetails");
        HashMap<String, Object> param = new HashMap<>();
        param.put("orderId", mOrderId);
        params.put("request", param);
        asyncUtils.getJson("https://service.example/yjqapp/rest/crmRepairInfo/getQuestionOrderDetails", params, new AsyncUtils.MyAsyncUtilInterface() {

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                Log.d("评价" + result);
                // A status of "0" is the only reply that updates the screen; any other status, or
                // a null parse result, leaves the views as they were.
                complaintDetailBean = gson.fromJson(result, ComplaintDetailBean.class);
                if (complaintDetailBean != null && "0".equals(complaintDetailBean.status)) {
                    initOrder(complaintDetailBean);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failure only closes the loading dialog; the views keep their layout defaults and
                // nothing is retried.
                dismissLoadingDialog();
            }
        });
    }

    private void initOrder(ComplaintDetailBean complaintDetailBean) {


        // The photo section is shown only when the reply carries a comma-separated list of image
        // paths.
        if (!PublicFunction.isStringNullOrEmpty(complaintDetailBean.response.imgFilePath)) {
            // String.split drops trailing empty pieces, so "a.jpg,b.jpg," gives two paths, and a
            // lone "," gives none.
            String file_temp[] = complaintDetailBean.response.imgFilePath.split(",");
            List<OFile> photos = new ArrayList<>();
            // Counts how many shown photos match each new path under OFile.equals. For example,
            // with [a,b] shown and a reply of "a,b", repeat is 2, equal to the size, so the list
            // is kept; a reply of "a,c" gives 1, so the list is replaced.
            int repeat = 0;
            for (int i = 0; i < file_temp.length; i++) {
                String filePath = file_temp[i];
                OFile file = new OFile();
                // Every photo built here is tagged type 2 and differs only by its file path.
                file.setType(2);
                file.setFilePath(filePath);
                photos.add(file);
                for (int c = 0; c < mPhotoUrls.size(); c++) {
                    OFile f = mPhotoUrls.get(c);
                    if (f.equals(file)) {
                        repeat++;
                    }
                }
            }
            if (repeat != photos.size()) {
                mPhotoUrls.clear();
                mPhotoUrls.addAll(photos);
            }
            if (mPhotoUrls != null) {
                repairdel_content_tv2.setVisibility(View.VISIBLE);
                gvImg.setVisibility(View.VISIBLE);
                // A new adapter is attached on every load, even when the photo list was kept.
                ScoreAdapter adapter = new ScoreAdapter(this, mPhotoUrls);
                gvImg.setAdapter(adapter);
            } else {
                repairdel_content_tv2.setVisibility(View.GONE);
                gvImg.setVisibility(View.GONE);
            }
        } else {
            repairdel_content_tv2.setVisibility(View.GONE);
            gvImg.setVisibility(View.GONE);

        }


        if (complaintDetailBean != null) {
            // The title is set only for values 1 to 4; any other value keeps whatever title the
            // layout already shows.
            recordType = complaintDetailBean.response.recordType;
            if (recordType == 1) {
                mTvTitle.setText("报事详情");
            } else if (recordType == 2) {
                mTvTitle.setText("表扬详情");
            } else if (recordType == 3) {
                mTvTitle.setText("投诉详情");
            } else if (recordType == 4) {
                mTvTitle.setText("报修详情");
            }

            user_name.setText(complaintDetailBean.response.contact);
            address.setText(complaintDetailBean.response.location);
            // The server's isCancel flag decides whether cancelling is offered; the listener is
            // removed as well as hidden so a stale view can't trigger it.
            if (1 == complaintDetailBean.response.isCancel) {
                repaire_detail_cancel.setVisibility(View.VISIBLE);
                repaire_detail_cancel.setOnClickListener(this);
            } else {
                repaire_detail_cancel.setVisibility(View.GONE);
                repaire_detail_cancel.setOnClickListener(null);

            }

            // The same pattern gates the evaluate button on the isEvaluate flag.
            if (1 == complaintDetailBean.response.isEvaluate) {
                repaire_detail_evaluate.setVisibility(View.VISIBLE);
                repaire_detail_evaluate.setOnClickListener(this);
            } else {
                repaire_detail_evaluate.setVisibility(View.GONE);
                repaire_detail_evaluate.setOnClickListener(null);
            }
            stateName_tv.setText(complaintDetailBean.response.stateName);
            // The state is matched on its exact display text; a state outside these four keeps the
            // previous color and panel visibility.
            if (complaintDetailBean.response.stateName.equals("待处理")) {
                stateName_tv.setTextColor(getResources().getColor(R.color.color_EC6600));
                evaluate_rl.setVisibility(View.GONE);
            } else if (complaintDetailBean.response.stateName.equals("处理中")) {
                stateName_tv.setTextColor(getResources().getColor(R.color.base_orange));
                evaluate_rl.setVisibility(View.GONE);
            } else if (complaintDetailBean.response.stateName.equals("待评价")) {
                // The evaluation panel is shown while the order awaits evaluation, but its score
                // and text rows stay hidden until there is a result.
                stateName_tv.setTextColor(getResources().getColor(R.color.color_598CEB));
                evaluate_rl.setVisibility(View.VISIBLE);
                satisfaction_tv1.setVisibility(View.GONE);
                evaluate_content_tv.setVisibility(View.GONE);
                evaluate_RatingBar.setVisibility(View.GONE);
                evaluate_content.setVisibility(View.GONE);
            } else if (complaintDetailBean.response.stateName.equals("已完成")) {
                stateName_tv.setTextColor(getResources().getColor(R.color.color_09A661));
                evaluate_rl.setVisibility(View.VISIBLE);
                satisfaction_tv1.setVisibility(View.VISIBLE);
                evaluate_content.setVisibility(View.VISIBLE);
                evaluate_RatingBar.setVisibility(View.VISIBLE);
                evaluate_content_tv.setVisibility(View.VISIBLE);
                evaluate_content.setText(complaintDetailBean.response.evaluation);
                // Example: agree 5 becomes 1 star and 2 becomes 4 stars; 3, and any value outside
                // the cases, is passed through unchanged.
                int agree = complaintDetailBean.response.agree;

                // the server grades 1 (best) to 5; the rating bar shows stars the other way round
                switch (agree) {
                    case 5:
                        agree = 1;
                        break;
                    case 4:
                        agree = 2;
                        break;
                    case 2:
                        agree = 4;
                        break;
                    case 1:
                        agree = 5;
                        break;
                }
                evaluate_RatingBar.setRating(agree);

            }
            repair_make_time.setText(complaintDetailBean.response.createDate);
            repairdel_content.setText(complaintDetailBean.response.remarks);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 comes only from the evaluate button; an OK result reloads the order so
        // the new state and rating appear.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                getData();
            }
        }

    }

    /**
     * Back action for the header's left layout, which onCreate makes visible.
     */
    public void onLeftClicked(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Both buttons do nothing until a load has produced a reply with a non-empty order id.
        if (complaintDetailBean != null && complaintDetailBean.response != null && !TextUtils.isEmpty(complaintDetailBean.response.orderId)) {
            if (view == repaire_detail_cancel) {
                cancelRepaireOrderWindow();
            } else if (view == repaire_detail_evaluate) {
                Intent intent = new Intent(this, RepairCommentActivity.class);
                intent.putExtra("orderId", complaintDetailBean.response.orderId);
                intent.putExtra("recordType", recordType);
                // The fixed extras visitOrNot 1 and fromPage 2 are passed on to the evaluation
                // screen as they stand.
                intent.putExtra("visitOrNot", 1);
                intent.putExtra("fromPage", 2);
                startActivityForResult(intent, 100);
            }
        }
    }

    /**
     * Builds the confirmation popup from the shared generic dialog layout; button2 confirms and
     * button1 only closes the popup.
     */
    protected void cancelRepaireOrderWindow() {
        LayoutInflater inflater = getLayoutInflater();
        View pview = inflater.inflate(R.layout.common_dialog_generic, null, false);
        popWindowUtil = new PopWindowUtilNew(this, pview, false);
        HandyTextView dialog_generic_htv_title = ((HandyTextView) pview.findViewById(R.id.dialog_generic_htv_title));
        HandyTextView dialog_generic_htv_message = ((HandyTextView) pview.findViewById(R.id.dialog_generic_htv_message));
        Button dialog_generic_btn_button2 = ((Button) pview.findViewById(R.id.dialog_generic_btn_button2));
        Button dialog_generic_btn_button1 = ((Button) pview.findViewById(R.id.dialog_generic_btn_button1));
        dialog_generic_btn_button2.setVisibility(View.VISIBLE);

        dialog_generic_btn_button1.setVisibility(View.VISIBLE);

        // 要显示的内容
        dialog_generic_htv_title.setText(R.string.tips);
        dialog_generic_htv_message.setText(R.string.confirm_cancal_order);
        dialog_generic_btn_button2.setText(com.welrara.util.R.string.text_confirm);
        dialog_generic_btn_button1.setText(com.yyzh.unifypay.R.string.cancel);

        dialog_generic_btn_button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the request starts, so the loading dialog is shown
                // without it.
                popWindowUtil.dismiss();
                cancelRepaireOrder();
            }

        });
        dialog_generic_btn_button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtil.dismiss();
            }

        });
    }

    /**
     * 取消订单
     */
    private void cancelRepaireOrder() {
        // Sends the cancel request for the loaded order; it relies on complaintDetailBean being
        // set, which onClick checks.
        showLoadingDialog("数据加载中...");
        AsyncUtils asyncUtils = new AsyncUtils(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "cancelQuestionRecord");
        HashMap<String, Object> param = new HashMap<>();
        param.put("orderId", complaintDetailBean.response.orderId);
        params.put("request", param);
        asyncUtils.getJson("https://service.example/yjqapp/rest/crmRepairInfo/cancelQuestionRecord", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                RequestStatusYjq requestStatusYjq = gson.fromJson(result, RequestStatusYjq.class);
                // Success closes this screen rather than reloading it; any other status, or a
                // network failure, shows the same failure toast and keeps the screen open.
                if (requestStatusYjq != null && "0".equals(requestStatusYjq.status)) {
                    showCustomToast("取消订单成功");
                    finish();
                } else {
                    showCustomToast("取消失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoadingDialog();
                showCustomToast("取消失败");
            }
        });
    }


    /**
     * View holder for the grid cell layout, cached in the cell's tag so each recycled view looks
     * up its children only once.
     */
    static class HomeHolder {
        TextView typeTv;
        ImageView typeIv;
        LinearLayout scoreLL;

        public HomeHolder(View convertView) {
            typeTv = (TextView) convertView.findViewById(R.id.repairtype_tv);
            typeIv = (ImageView) convertView.findViewById(R.id.repairtype_score);
            scoreLL = (LinearLayout) convertView.findViewById(R.id.repairtype_score_ll);
        }

        /**
         * Returns the holder stored in the view's tag, creating and storing one on first use.
         */
        public static RepairDetailActivity.HomeHolder getHolder(View convertView) {
            RepairDetailActivity.HomeHolder viewHolder = (RepairDetailActivity.HomeHolder) convertView.getTag();

            if (viewHolder == null) {
                viewHolder = new RepairDetailActivity.HomeHolder(convertView);
                convertView.setTag(viewHolder);
            }

            return viewHolder;
        }
    }

    /**
     * Adapter for the photo grid; it holds a reference to the activity's list rather than a copy,
     * so the list's contents decide what the grid shows.
     */
    class ScoreAdapter extends BaseAdapter {
        private Context context;
        private List<OFile> data;
        /**
         * Selected position, -1 when none; setSeclection stores it.
         */
        private int clickTemp = -1;

        public ScoreAdapter(Context context, List<OFile> list) {
            super();
            this.context = context;
            this.data = list;
        }

        @Override
        public int getCount() {
            // A null list is treated as empty, so the grid shows no cells.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        public void setSeclection(int position) {
            clickTemp = position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup arg2) {
            // Inflates a cell only when the grid has no recycled view to reuse.
            if (view == null) {
                view = View.inflate(context, R.layout.adapter_repair_type, null);
            }

            RepairDetailActivity.HomeHolder holder = RepairDetailActivity.HomeHolder.getHolder(view);
            // The cell layout has a text row and a score row; only the image is used here, so the
            // text is hidden.
            holder.typeTv.setVisibility(View.GONE);
            holder.scoreLL.setVisibility(View.VISIBLE);
            holder.typeIv.setVisibility(View.VISIBLE);
            String filePath = data.get(position).getFilePath();
            Log.i("result", "filePath+" + filePath);
            // Loads the image at this path into the thumbnail, with false passed as the third
            // argument.
            display(filePath, holder.typeIv, false);

            // A fresh listener is set on each bind so a recycled cell opens the position it now
            // shows.
            holder.typeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ComplaintDetailActivity.this, ImageBrowserActivity.class);
                    intent.putExtra("mCanDelete", false);
                    // Passes the whole photo list plus the tapped index to the image browser, with
                    // deletion turned off.
                    intent.putExtra("photos", (Serializable) data);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 4);
                    overridePendingTransition(R.anim.zoom_enter, 0);
                }
            });
            return view;
        }
    }
}
