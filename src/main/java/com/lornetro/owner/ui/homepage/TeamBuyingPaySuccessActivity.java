/*
 * Shows the result of a free group-buy order whose tickets have just been generated. It reads the
 * order bean from the "GroupBuyOrder" extra and shows its title. It then parses the order's ticket
 * JSON into a list of maps and adds one inflated row per ticket, showing a running label and the
 * ticket number. Its two buttons open the ticket list or the goods list without closing this
 * screen.
 */
package com.lornetro.owner.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.GroupBuyOrderBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.JsonUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class TeamBuyingPaySuccessActivity extends BaseActivity implements View.OnClickListener{
	
    private Button BtnCheckCoupon;//查看团购券按钮
    private Button BtnContinueBuy;//继续购买按钮
    private TextView teamBuyingName;//团购商品名字
    private Context mContext = this;
    private GroupBuyOrderBean order;//团购订单
    private LinearLayout mContainer;//容器用于添加 ：团购券
    private List<Map<String,String>> teamTicket = null;//用于代表团购券
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teambuyingpaysuccess);
		init();
	}
	private void init() {

		((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.teambuyingpaysuccess));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		teamBuyingName = (TextView) findViewById(R.id.teambuying_name);
		BtnCheckCoupon = (Button) findViewById(R.id.btncheckcoupon);
		BtnCheckCoupon.setOnClickListener(this);
		BtnContinueBuy = (Button) findViewById(R.id.btncontinuebuy);
		BtnContinueBuy.setOnClickListener(this);
		//获得容器
		mContainer=(LinearLayout) this.findViewById(R.id.container_tickets);
		//获取intent成功的团购订单并且强制类型转换
		Intent intent=getIntent();
		order=(GroupBuyOrderBean)intent.getSerializableExtra("GroupBuyOrder");
		//团购券名设置
		teamBuyingName.setText(order.getGbTitle());
		
		// A JSON parse failure leaves teamTicket null, so no ticket rows are added and only the
		// title shows.
		try {
			teamTicket=JsonUtil.parseJsonList(order.getGbTickets());
		} catch (JSONException e) {
			e.printStackTrace();
			teamTicket=null;
		}
		// Labels count from 1, so the rows read "团购券1", "团购券2", and so on.
		int i=1;
		if(teamTicket!=null){
			for (Map<String,String> t : teamTicket) {

				// Inflated with no parent, then appended to the container in the order the list
				// returns them.
				LinearLayout temp=(LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.teambuying_tickets_item_no, null);
				TextView mTicketsId =(TextView) temp.findViewById(R.id.ticketsId);
				TextView mTicketsNo=(TextView) temp.findViewById(R.id.ticketsNo);
				mTicketsId.setText("团购券"+i);
				mTicketsNo.setText(t.get("ticketNo"));
				mContainer.addView(temp);
				i++;
			}
		}
	}
	public void onLeftClicked(View v) {
		finish();
	}
	/**
	 * 处理点击按钮事件
	 */
	@Override
	public void onClick(View v) {
		// Neither button calls finish, so this screen stays on the back stack beneath the screen
		// it opens.
		switch(v.getId()){
		case R.id.btncheckcoupon:
			startActivity(new Intent(this,TeamBuyingCheckTicketsActivity.class));
			break;
		case R.id.btncontinuebuy:
			startActivity(new Intent(this,TeamBuyingGoodsListActivity.class));
			break;
		}
		
	}
	

}
