/*
 * Shows the group-buy success screen. It takes the order passed in by the checkout, shows its
 * title, and adds one row per ticket parsed from the order's ticket JSON. Two buttons lead on to
 * the ticket-check screen or to the goods list.
 */
package com.talvifen.owner.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.GroupBuyOrderBean;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.util.JsonUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 本类是团购优惠券显示
 */
public class TeamBuyingPaySuccessActivity extends BaseActivity implements View.OnClickListener{

    private Context mContext = this;
    private TextView teamBuyingName;
    private Button BtnCheckCoupon;
    private Button BtnContinueBuy;
    private LinearLayout mContainer;
    private GroupBuyOrderBean order;
    /**
     * Ticket maps parsed from the order. If parsing fails this stays null and no rows are added.
     */
    private List<Map<String,String>> teamTicket = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teambuyingpaysuccess);
        init();
    }

    private void init(){
        TextView mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.teambuyingpaysuccess));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        teamBuyingName = (TextView)findViewById(R.id.teambuying_name);
        BtnCheckCoupon = (Button)findViewById(R.id.btncheckcoupon);
        BtnCheckCoupon.setOnClickListener(this);
        BtnContinueBuy = (Button)findViewById(R.id.btncontinuebuy);
        BtnContinueBuy.setOnClickListener(this);
        mContainer = (LinearLayout) findViewById(R.id.container_tickets);
        // The order extra must be present, since its title is read at once.
        order = (GroupBuyOrderBean)getIntent().getSerializableExtra("GroupBuyOrder");
        teamBuyingName.setText(order.getGbTitle());
        try {
            teamTicket = JsonUtil.parseJsonList(order.getGbTickets());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Ticket labels are numbered from 1, so three tickets get labels ending in 1, 2 and 3,
        // each showing its map's ticketNo value.
        int i =1;
        if(teamTicket != null) {
            for (Map team : teamTicket){
                // Each row is inflated without a parent, then added to the container in list
                // order.
                LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.teambuying_tickets_item_no, null);
                TextView id = (TextView) view.findViewById(R.id.ticketsId);
                TextView no = (TextView) view.findViewById(R.id.ticketsNo);
                id.setText("团购券" + i++);
                no.setText((String) team.get("ticketNo"));
                mContainer.addView(view);
            }
        }
    }

    public void onLeftClicked(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Neither button finishes this screen, so it stays beneath the screen it opens.
        switch (v.getId()) {
            case R.id.btncheckcoupon:
                Intent intent = new Intent(this,TeamBuyingCheckTicketsActivity.class);
                startActivity(intent);
                break;
            case R.id.btncontinuebuy:
                startActivity(new Intent(this,TeamBuyingGoodsListActivity.class));
                break;
        }
    }
}
