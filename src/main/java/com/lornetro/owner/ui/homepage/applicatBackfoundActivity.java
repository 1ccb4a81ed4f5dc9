/*
 * Shows the after-sale refund details of one team-purchase order, identified by the orderId and
 * goodsId extras of the starting Intent. onCreate binds the views first and then starts the
 * BackDetail task. Its result fills the state, reason, money and time fields, adds one text view
 * per ticket number, and stores the after-sale id used by the history screen. Leaving through the
 * left button finishes the screen and sends a broadcast.
 */
package com.lornetro.owner.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.lornetro.model.BackFoundDetail;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;

public class applicatBackfoundActivity extends BaseActivity implements View.OnClickListener {
    private TextView aftersaleState, aftersaleReason, aftersaleMoney, aftersaleTime;
    private LinearLayout backTicketsLayout;
    private String orderId;
    private String goodId;
    private Context mContext = this;
    /**
     * Set only after a successful load. Until then it is null, and tapping history passes a null
     * afterSalesId extra.
     */
    private String afterSalesId;
    private RelativeLayout history_detail;

    private ImageView backIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applicat_backfound);
        // init must run first, because the task's onPostExecute writes into the text views and
        // layout it looks up.
        init();
        refereshData();
    }

    /**
     * onResume 函数
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    private void refereshData() {
        // The thread pool executor lets this request run in parallel instead of waiting behind
        // other AsyncTasks on the default serial executor.
        new BackDetail().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 初始化view信息
     */
    private void init() {

        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        goodId = intent.getStringExtra("goodsId");


        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.teambackingapplyrefund);
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        backIcon = (ImageView) findViewById(R.id.btnLeft);
        history_detail = (RelativeLayout) findViewById(R.id.history_detail);
        history_detail.setOnClickListener(this);
        aftersaleState = (TextView) findViewById(R.id.aftersale_state_detail);
        aftersaleReason = (TextView) findViewById(R.id.aftersale_reason_detail);
        aftersaleMoney = (TextView) findViewById(R.id.aftersale_money_detail);
        aftersaleTime = (TextView) findViewById(R.id.aftersale_time_detail);
        backTicketsLayout = (LinearLayout) findViewById(R.id.backMoneyTickets);
    }

    /**
     * Besides closing the screen, sends a broadcast with action teamtickets so any registered
     * receiver can react to leaving the refund view.
     */
    public void onLeftClicked(View v) {
        finish();
        Intent intent1 = new Intent();
        intent1.setAction("teamtickets");
        sendBroadcast(intent1);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.history_detail:
                Intent intent = new Intent();
                intent.putExtra("afterSalesId", afterSalesId);
                // The history screen is opened with Mode 0 along with the after-sale id.
                intent.putExtra("Mode", 0);
                intent.setClass(mContext, detailHistory.class);
                startActivity(intent);
                break;
        }
    }

    private class BackDetail  extends AsyncTask<Void,Void,BackFoundDetail> {
        @Override
        protected BackFoundDetail doInBackground(Void... params) {
            ParseTool parseTool = new ParseTool();
            // Both ids are joined into the query string as they are, so a missing extra appears as
            // the text null.
            String url = "https://server.example/yjqapp/rest/goodsModuleInfo/getTbgAfterSaleDetail" + "?orderId="+ orderId + "&goodsId=" + goodId;

            Log.d("yzq",url);
            BackFoundDetail backFoundDetail = null;
            // Any exception leaves backFoundDetail null. onPostExecute treats that as failure and
            // returns before touching the views.
            try {
                backFoundDetail = parseTool.getBackFoundDetail(parseTool.getUrlDataOfGet(url, false));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return backFoundDetail;
        }

        @Override
        protected void onPreExecute() {
            // The dialog is shown on the UI thread before the request and dismissed in
            // onPostExecute.
            showLoadingDialog(getString(R.string.loading));
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(BackFoundDetail backFoundDetail) {
            super.onPostExecute(backFoundDetail);
            dismissLoadingDialog();
            // the request failed and nothing could be parsed
            if (backFoundDetail == null) {
                Toast.makeText(applicatBackfoundActivity.this,"加载失败",Toast.LENGTH_SHORT).show();
                return;
            }
            aftersaleState.setText(backFoundDetail.getBackState());
            aftersaleReason.setText(backFoundDetail.getBackReason());
            aftersaleMoney.setText(backFoundDetail.getTotalMoney());
            aftersaleTime.setText(backFoundDetail.getSubmitTime());
            afterSalesId=backFoundDetail.getBackOrderId();
            String allTicketsNum=backFoundDetail.getAllTicketsNum();
            // Ticket numbers arrive comma-separated: "A1,B2" adds two orange text views under
            // backMoneyTickets, in that order.
            if(allTicketsNum!=null){
                String[] item = backFoundDetail.getAllTicketsNum().split(",");
                for (int k = 0; k < item.length; k++) {
                    TextView tvTicket=new TextView(applicatBackfoundActivity.this);
                    tvTicket.setText(item[k]);
                    tvTicket.setTextColor(getResources().getColor(R.color.orange));

                    // The text size is in scaled pixels, while the padding values are raw pixels.
                    tvTicket.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    tvTicket.setPadding(10,5,10,5);
                    backTicketsLayout.addView(tvTicket);
                }
            }else {
                // A null ticket string leaves the layout empty and shows a short toast instead.
                Toast.makeText(applicatBackfoundActivity.this,"没有团购券",Toast.LENGTH_SHORT).show();
            }
        }
    }

}
