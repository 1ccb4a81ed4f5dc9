/*
 * Builds the parking home screen. onCreate pairs each drawable in imageArray with the string at
 * the same index in textArray to make the grid beans. initView then binds that list to the
 * GridView through ParkMainGridViewAdapter, and initListener wires the clicks. The grid position
 * picks the screen to open; the long-term payment and reminder entries first check that a car
 * number is stored in shared preferences. Each resume clears any stored "carPay" value.
 */
package com.lornetro.parking.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.lornetro.parking.adapter.ParkMainGridViewAdapter;
import com.lornetro.parking.bean.ParkMainGridItemBean;
import com.lornetro.parking.util.ShareUtil;
import com.lornetro.parking.util.StringUtil;
import com.lornetro.parking.view.money.LongPaymentActivity;
import com.lornetro.parking.view.money.LongPaymentNotifyActivity;
import com.lornetro.parking.view.money.PaymentHistoryActivity;
import com.lornetro.parking.view.regist.CarRegistActivity;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 停车管理首页
 *
 */
public class ParkMainActivity extends Activity implements View.OnClickListener {

	private ImageView mbtnLeft;
	private TextView mtvTitle;
	private GridView mgv;
	private LinearLayout mleftLayout;
	private final int SHORTMONEY = 256;  //短期缴费标示
	/**
	 * The two arrays are read in parallel by index, so they must keep the same order. The loop
	 * bounds on imageArray's length, so a shorter textArray would throw. The grid position used in
	 * onItemClick is this same index.
	 */
	private int[] imageArray = new int[]{R.drawable.icon_carregistration,R.drawable.icon_longterm,R.drawable.icon_temporary,R.drawable.icon_alert,R.drawable.icon_history,R.drawable.icon_map};
	private int[] textArray = new int[]{R.string.carregist,R.string.longmoney,R.string.shortmoney,R.string.longnotify,R.string.moneyhistory,R.string.navimap};
	private List<ParkMainGridItemBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parkmain);
		// The list must exist before the loop fills it and before initView hands it to the
		// adapter, so this order in onCreate matters.
		list = new ArrayList<ParkMainGridItemBean>();
		Intent intent = getIntent();
		if (intent!=null){
			String from = intent.getStringExtra("appwidget");
			// Only an "appwidget" extra equal to "appwidget" calls PublicFunction.toZxingScan. A
			// missing intent, a missing extra or any other value skips it, and the grid is built
			// either way.
			if ("appwidget".equals(from)){
				PublicFunction.toZxingScan(this);
			}
		}
		for (int i =0;i<imageArray.length;i++){
			ParkMainGridItemBean bean = new ParkMainGridItemBean();
			bean.setIconId(imageArray[i]);
			bean.setName(getResources().getString(textArray[i]));
			list.add(bean);
		}
		initView();
		initListener();
	}

	private void initView() {
		mtvTitle = (TextView) findViewById(R.id.tvTitle);
		mtvTitle.setText(getResources().getString(R.string.carpark));
		mbtnLeft = (ImageView) findViewById(R.id.btnleftpark);
		mgv = (GridView)findViewById(R.id.parkmain_gv);
		ParkMainGridViewAdapter adapter = new ParkMainGridViewAdapter(this,list);
		mgv.setAdapter(adapter);
	}

	private void initListener(){
		mbtnLeft.setOnClickListener(this);
		mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = null;
				// Positions follow the array index: 0 car registration, 1 long-term payment, 2 the
				// same toZxingScan call used for widget launches, 3 long-term reminder, 4 payment
				// history.
				switch (position){
					case 0:
						intent = new Intent(ParkMainActivity.this,CarRegistActivity.class);
						startActivity(intent);
						break;
					case 1:
						// The car number saved under file "car", key "number", serves as the
						// registration flag. When StringUtil.isNull reports it empty, a toast is
						// shown and nothing opens.
						if(StringUtil.isNull(ShareUtil.get(ParkMainActivity.this,
								"car","number"))){// 判断车辆是否已经注册
							Toast.makeText(ParkMainActivity.this, "您还没有注册车辆", Toast.LENGTH_SHORT).show();
							return;
						}
						intent = new Intent(ParkMainActivity.this,
								LongPaymentActivity.class);
						startActivity(intent);
						break;
					case 2:
						PublicFunction.toZxingScan(ParkMainActivity.this);
						break;
					case 3:
						// 判断车辆是否注册
						if(StringUtil.isNull(ShareUtil.get(ParkMainActivity.this,
								"car","number"))){
							Toast.makeText(ParkMainActivity.this, "您还没有注册车辆", Toast.LENGTH_SHORT).show();
							return;
						}
						intent = new Intent(ParkMainActivity.this,
								LongPaymentNotifyActivity.class);
						startActivity(intent);
						break;
					case 4:
						intent = new Intent(ParkMainActivity.this,PaymentHistoryActivity.class);
						startActivity(intent);
					case 5:
						break;
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Whenever the "carpay" preference holds any non-empty "carPay" value, it is reset to an
		// empty string. So no non-empty value outlives a return to this screen.
		if (!ShareUtil.getCarPay(this, "carpay", "carPay").equals("")) {
			Map<String, String> dataMap = new HashMap<String, String>();
			dataMap.put("carPay", "");
			ShareUtil.setCarPay(this, "carpay", dataMap);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			// The left image button closes this screen.
			case R.id.btnleftpark:
				ParkMainActivity.this.finish();
				break;
		}
	}

}
