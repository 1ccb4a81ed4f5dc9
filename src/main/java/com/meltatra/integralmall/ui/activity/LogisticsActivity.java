/*
 * Shows the tracking history of one order: the order id from the launching Intent is posted with
 * the stored user id, and the "dataobj" of a reply with code 0 is parsed by Gson and handed to
 * initData. initData fills in the order number, a status label and a list of log entries. onCreate
 * must call initView before getDataFromNet, because the request reads the id field that initView
 * takes from the Intent, and initData writes to views that initView looked up. The list gets no
 * adapter until such a reply arrives.
 */
package com.meltatra.integralmall.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.meltatra.integralmall.Utils.HttpConnect;
import com.meltatra.integralmall.Utils.MyToast;
import com.meltatra.integralmall.domain.LogisticsBean;
import com.meltatra.integralmall.domain.LogisticsInfo;
import com.meltatra.integralmall.https.HttpUtilsManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流信息页面
 * 
 */
public class LogisticsActivity extends Activity implements View.OnClickListener{

	private LinearLayout btnBack;
	private ListView lv;
	/**
	 * Order id read from the launching Intent's "id" extra and sent as the request's "id" body
	 * parameter.
	 */
	private String id;
	/**
	 * Log entries of the shown order, in the order the server sent them; set only by initData, and
	 * the adapter highlights index 0 as the current state.
	 */
	private ArrayList<LogisticsInfo> mList;
	private TextView tvOrderId;
	private TextView tvOrderState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logistics);
		initView();
		getDataFromNet();
	}

	private void initView() {
		TextView tvTitle = (TextView) findViewById(com.yyzh.unifypay.R.id.tv_title);
		tvTitle.setText(R.string.title_activity_logistics);
		btnBack = (LinearLayout) findViewById(R.id.left_layout);
		btnBack.setOnClickListener(this);
		lv = (ListView) findViewById(com.yyzh.unifypay.R.id.lv);
		tvOrderId = (TextView) findViewById(R.id.tv_order_id);
		tvOrderState = (TextView) findViewById(R.id.tv_order_state);

		// getStringExtra returns null when the caller put no "id" extra.
		id = getIntent().getStringExtra("id");
	}

	private void getDataFromNet() {

		HttpUtils httpUtils = HttpUtilsManager.getInstance();
		RequestParams params = new RequestParams();
		// 获取userId
		String userId = PublicFunction.getPrefString("userId", "");
		// 添加参数
		params.addBodyParameter("uid", userId);
		params.addBodyParameter("pub_type", "4");
		params.addBodyParameter("id", id);
		// 地址
		String url = "https://shop.mall.example/jfmall/m/express_info.htm";
		// 发送请求
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			// 请求失败
			@Override
			public void onFailure(HttpException e, String msg) {
				// With no connectivity the user gets the network-unavailable toast; otherwise
				// pingAndToast reports the problem, and the views stay unfilled either way.
				Log.i("onFailure", msg + "," + e);
				if (!HttpConnect.isNetworkAvailable(getApplicationContext())) {
					MyToast.showToast(getApplicationContext(),getResources().getText(R.string.network_is_anavailable));
				} else {
					HttpConnect.pingAndToast(getApplicationContext());
				}

			}

			// 请求成功
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				// A missing "code" or "dataobj" key, or text that is not JSON, throws
				// JSONException and ends in the interface-error toast; a code other than 0 leaves
				// the screen unchanged with no message.
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getInt("code") == 0) {
						jsonObject = jsonObject.getJSONObject("dataobj");
						Gson gson = new Gson();
						// Gson maps the re-serialized dataobj onto LogisticsBean.dataobj, whose
						// logs, order_id and order_status fields initData reads.
						LogisticsBean.dataobj data = gson.fromJson(
								jsonObject.toString(),LogisticsBean.dataobj.class);
						initData(data);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					MyToast.showToast(getApplicationContext(),getResources().getText(R.string.interface_error_message));
				}
			}
		});

	}

	private void initData(LogisticsBean.dataobj data) {
		// The list is kept as received; the adapter's getCount calls size on it, so the reply
		// needs a logs array.
		mList = data.logs;

		tvOrderId.setText(data.order_id);

		// 0 已取消 20 待发货 30 待收货 40 已完成
		String order_status = data.order_status;
		// Maps the status code to its label, e.g. "30" gives 待收货; any other code leaves the text
		// the layout set. order_status must be non-null, since switching on a null String throws
		// NullPointerException.
		switch (order_status) {
		case "0":
			tvOrderState.setText("已取消");
			break;
		case "20":
			tvOrderState.setText("待发货");
			break;
		case "30":
			tvOrderState.setText("待收货");
			break;
		case "40":
			tvOrderState.setText("已完成");
			break;

		default:
			break;
		}

		// The adapter reads mList directly, so it is attached only after mList has been assigned
		// above.
		lv.setAdapter(new LogisticsAdapter());

	}

	/**
	 * Presents mList as timeline rows; each item id is simply its position.
	 */
	private class LogisticsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public LogisticsInfo getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder holder;

			// Rows are recycled: a row is inflated and its views cached in a ViewHolder tag only
			// when no convertView is offered; otherwise the stored tag is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				view = View.inflate(getApplicationContext(),
						R.layout.item_logistics, null);
				holder.tvDate = (TextView) view.findViewById(R.id.tv_date);
				holder.tvMessage = (TextView) view.findViewById(R.id.tv_message);
				holder.ivPointGray = (ImageView) view.findViewById(R.id.iv_point_gray);
				holder.ivPointCurrent = (ImageView) view.findViewById(R.id.iv_point_orange);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			LogisticsInfo info = getItem(position);
			holder.tvDate.setText(info.add_time);
			// Each "|" in the log text becomes a line break, so "a|b" shows as two lines.
			String log_info = info.log_info.replace("|", "\n");
			holder.tvMessage.setText(log_info);
			// 第一条为当前物流状态，高亮显示
			if (position == 0) {
				holder.ivPointGray.setVisibility(View.GONE);
				holder.ivPointCurrent.setVisibility(View.VISIBLE);
				holder.tvDate.setTextColor(getResources().getColor(R.color.prepaid_click_color));
				holder.tvMessage.setTextColor(getResources().getColor(R.color.prepaid_click_color));
			} else {
				// A recycled row may still carry the highlight from position 0, so every other row
				// resets both dots and both text colors explicitly.
				holder.ivPointGray.setVisibility(View.VISIBLE);
				holder.ivPointCurrent.setVisibility(View.GONE);
				holder.tvDate.setTextColor(getResources().getColor(R.color.phone_type));
				holder.tvMessage.setTextColor(getResources().getColor(R.color.phone_type));
			}

			return view;
		}

	}

	/**
	 * Caches a row's four child views so getView skips findViewById when a row is reused.
	 */
	static class ViewHolder {
		TextView tvMessage;
		ImageView ivPointGray;
		ImageView ivPointCurrent;
		TextView tvDate;
	}

	@Override
	public void onClick(View v) {
		// The back layout is the only view that registers this listener, and it closes the screen.
		switch (v.getId()) {
		case R.id.left_layout:
			finish();
			break;
		default:
			break;
		}
	}
}
