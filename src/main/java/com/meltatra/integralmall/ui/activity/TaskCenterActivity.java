/*
 * Shows a task list that is loaded from the server, and opens a related screen when the user taps
 * an unfinished task. onCreate shows a loading dialog, binds the header views, builds the
 * key-to-class map, and then posts the request. A response with code 0 is parsed by Gson into
 * mList, and data() then installs the adapter and the row click handler. The handler reads both
 * mList and map, so the map must be filled before the asynchronous callback runs. Some task keys
 * get special handling in the handler, and the rest are opened by the class name stored in the
 * map.
 */
package com.meltatra.integralmall.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.meltatra.integralmall.Utils.DialogUtils;
import com.meltatra.integralmall.Utils.HttpConnect;
import com.meltatra.integralmall.Utils.MyToast;
import com.meltatra.integralmall.domain.TaskCenterBean;
import com.meltatra.integralmall.domain.TaskInfo;
import com.meltatra.integralmall.https.HttpUtilsManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lornetro.owner.ui.bill.PropertyBillActivity;
import com.lornetro.owner.ui.me.OrderActivityTabLayout;
import com.lornetro.owner.ui.opendoor.OpenDoorActivity;
import com.lornetro.owner.ui.property.QuestingInvestActivity;
import com.lornetro.owner.ui.property.RepairHistoryActivity;
import com.lornetro.util.OConstants;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.PublicFunctionU;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务中心
 *
 */
public class TaskCenterActivity extends Activity implements View.OnClickListener {

	private LinearLayout btnBack;// 返回
	private ImageView btnGo;// 到积分规则
	private TextView tvGo;// 到积分规则
	private ListView lvShow;
	private Map<String, String> map;// 任务key -> 跳转的Activity类名（空串表示不跳转）
	private TaskCenterBean.dataobj dataobj;
	/**
	 * Stays null until a successful response sets it; the adapter and the click handler both read
	 * it, which is why they are installed only after it is assigned.
	 */
	private ArrayList<TaskInfo> mList;
	private LinearLayout llNull;//缺省页面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_center);
		// Every outcome of the request closes this dialog: the failure callback, a non-zero code,
		// a JSON error, or data().
		DialogUtils.showDialog(this, "");
		// Runs before the request so that map and lvShow already exist when the callback reaches
		// data().
		initView();
		getDataFromNet();
	}

	private void initView() {
		llNull = (LinearLayout) findViewById(R.id.ll_null);
		// The title view id is taken from another module's R class rather than this app's.
		TextView tvTitle = (TextView) findViewById(com.yyzh.unifypay.R.id.tv_title);
		tvTitle.setText(R.string.title_activity_task_center);
		btnBack = (LinearLayout) findViewById(R.id.left_layout);
		btnBack.setOnClickListener(this);
		btnGo = (ImageView) findViewById(R.id.btn_right);
		// The image button is hidden and the grey text label is shown instead; onClick sends both
		// of them to the rules screen.
		btnGo.setVisibility(View.GONE);
		btnGo.setOnClickListener(this);
		tvGo = (TextView) findViewById(R.id.tv_title_right);
		tvGo.setVisibility(View.VISIBLE);
		tvGo.setTextSize(15);
		tvGo.setText("积分规则");
		tvGo.setTextColor(Color.parseColor("#9c9c9c"));
		tvGo.setOnClickListener(this);
		lvShow = (ListView) findViewById(R.id.lv_show_task);

		// A key that is missing from the map (for example key18 or key21) gives null on lookup,
		// and the tap handler treats that the same as an empty value: nothing opens.
		map = new HashMap<String, String>();
		map.put("key1", "com.lornetro.owner.ui.ownercertification.CertificationListActivity");
		map.put("key2", "com.lornetro.owner.ui.NewBindingActivity");
		map.put("key3", "com.lornetro.owner.ui.me.ChangeInfoActivity");
		// For key4, key5, key6, key13, key16, key19, key25 and key27 the value only has to be
		// non-empty to pass the tap check, because the handler opens its own target for them
		// instead of this class name.
		map.put("key4", "com.lornetro.owner.ui.WebViewActivity");
		map.put("key5", "com.lornetro.owner.ui.WebViewActivity");
		map.put("key6", "com.lornetro.owner.ui.opendoor.OpenDoorFrag");
		map.put("key7", "");
		map.put("key8", "");
		map.put("key9", "com.lornetro.owner.ui.property.QuestingInvestActivity");
		map.put("key10", "com.lornetro.owner.ui.message.ChatActivity");
		map.put("key11", "com.lornetro.owner.ui.message.ChatActivity");
		map.put("key12", "com.lornetro.owner.ui.property.RepairActivity");
		map.put("key13", "com.lornetro.owner.ui.property.RepairHistoryActivity");
		map.put("key14", "com.lornetro.owner.ui.SuggestActivity");
		map.put("key15", "com.lornetro.owner.ui.homepage.GoodsRecommendActivity");
		map.put("key16", "com.lornetro.owner.ui.me.OrderActivity");
		map.put("key17", "com.lornetro.owner.ui.homepage.PublicSecondHandActivity");
		map.put("key19", "com.lornetro.owner.ui.property.QuestingInvestActivity");
		map.put("key20", "");
		map.put("key25", "com.lornetro.owner.ui.TestUnifypayActivity");
		map.put("key27", "com.lornetro.owner.ui.TestUnifypayActivity");

	}

	private void getDataFromNet() {
		HttpUtils httpUtils = HttpUtilsManager.getInstance();
		RequestParams params = new RequestParams();
		// The user id and version are read from preferences and fall back to an empty string when
		// nothing is stored.
		params.addBodyParameter("pub_type", "4");
		params.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));
		params.addBodyParameter("version", PublicFunctionU.getPrefString("app_version_name", ""));
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/jfmall/m/missionCenter.htm", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				DialogUtils.closeDialog();
				// On failure with a connection present, HttpConnect pings and shows its own toast;
				// with no connection, the network-unavailable message is shown.
				if (HttpConnect.isNetworkAvailable(getApplicationContext())) {
					HttpConnect.pingAndToast(getApplicationContext());
				} else {
					MyToast.showToast(getApplicationContext(), getResources().getText(R.string.network_is_anavailable));
				}
				Log.i("onFailure", msg + "," + error);
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				String result = info.result;
				try {
					// A body that is not JSON, or that lacks "code" or "dataobj", throws
					// JSONException and lands in the catch below.
					JSONObject json = new JSONObject(result);
					// Only code 0 fills the list. Any other code closes the loading dialog and shows
					// the interface error.
					if (json.getInt("code") == 0) {
						JSONObject obj = json.getJSONObject("dataobj");
						Gson gson = new Gson();
						// The dataobj object is turned back into a string so Gson can map it onto
						// the bean, and the task list is then taken from the missionList field.
						dataobj = gson.fromJson(obj.toString(), TaskCenterBean.dataobj.class);
						mList = dataobj.missionList;
						data();
					} else {
						DialogUtils.closeDialog();
						MyToast.showToast(getApplicationContext(), getResources().getText(R.string.interface_error_message));
					}
				} catch (JSONException e) {
					DialogUtils.closeDialog();
					MyToast.showToast(getApplicationContext(), getResources().getText(R.string.interface_error_message));
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Sets the adapter first, then hides the empty-state view, closes the loading dialog, and
	 * finally makes rows clickable.
	 */
	protected void data() {
		lvShow.setAdapter(new TaskAdapter());
		llNull.setVisibility(View.GONE);
		DialogUtils.closeDialog();
		lvShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows with isFinish 2, which show the completed label, ignore taps; rows with 0
				// or 1 continue.
				if(mList.get(position).isFinish !=2){
					if(map.get(mList.get(position).key) != null && !"".equals(map.get(mList.get(position).key))){
						// Only the final else branch uses this component; the other branches build
						// their own intents.
						ComponentName componentName = new ComponentName(getPackageName(),map.get(mList.get(position).key));
						if("key4".equals(mList.get(position).key) || "key5".equals(mList.get(position).key)){
							Intent i = new Intent(TaskCenterActivity.this, PropertyBillActivity.class);
							startActivity(i);
						}else if("key6".equals(mList.get(position).key)){
							// The door screen opens only when the global flag is set; otherwise
							// the user sees a toast that the service is not enabled.
							if(OConstants.IS_OPENDOOR_OPEN){
								startActivity(new Intent(TaskCenterActivity.this,OpenDoorActivity.class));
							}else{
								MyToast.showToast(getApplicationContext(), "当前社区尚未开通开门服务");
							}
						}else if("key13".equals(mList.get(position).key)){
							Intent intent = new Intent();
							// Opens the repair history with extras that select its comment list
							// and record type 4.
							intent.putExtra("toCommentList", true);
							intent.putExtra("recordType", 4);
							intent.setClass(TaskCenterActivity.this,RepairHistoryActivity.class);
							startActivity(intent);
						}else if("key16".equals(mList.get(position).key)){
							Intent intent = new Intent();
							intent.putExtra("finishList", true);
							intent.setClass(TaskCenterActivity.this,OrderActivityTabLayout.class);
							startActivity(intent);
						}else if("key19".equals(mList.get(position).key)){
							Intent intent = new Intent();
							intent.putExtra("isSecondHouse", true);
							intent.setClass(TaskCenterActivity.this,QuestingInvestActivity.class);
							startActivity(intent);
						}else if("key25".equals(mList.get(position).key) || "key27".equals(mList.get(position).key)){
							// key25 and key27 go back to the main activity with argument 2, not to
							// the mapped class.
							PublicFunction.startMainActivity(TaskCenterActivity.this, 2);
						}else{
							// Opens the mapped class by its full name inside this app's package.
							Intent intent = new Intent();
							intent.setComponent(componentName);
							startActivity(intent);
						}
					}
				}
			}
		});

	}

	/**
	 * Reads the activity's mList directly, so the row count and contents follow whatever list that
	 * field currently holds.
	 */
	private class TaskAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public TaskInfo getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			return true;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return true;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder mViewHolder;
			// Inflates a row only when there is no recycled view, and keeps its child views in the
			// tag so later binds skip findViewById.
			if(convertView == null){
				view = ((LayoutInflater) getApplicationContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.item_task_center_show, null);
				mViewHolder = new ViewHolder();
				mViewHolder.tvName = (TextView) view.findViewById(R.id.tv_task_name);
				mViewHolder.tvScore = (TextView) view.findViewById(R.id.tv_task_score);
				mViewHolder.ivGo = (LinearLayout) view.findViewById(R.id.iv_task_go);
				mViewHolder.tvState = (TextView) view.findViewById(R.id.tv_task_state);
				view.setTag(mViewHolder);
			}else{
				view = convertView;
				mViewHolder = (ViewHolder) view.getTag();
			}
			TaskInfo mInfo = getItem(position);
			// Adds the points to the name, for example name "Sign in" with integral 5 gives "Sign
			// in(+5)".
			mViewHolder.tvName.setText(mInfo.missionName+"(+"+mInfo.integral+")");
			mViewHolder.tvScore.setText(mInfo.totalIntegral);
            // Stores the row position on the arrow container.
            mViewHolder.ivGo.setTag(position);

			switch (mInfo.isFinish) {
			case 0:
				// INVISIBLE hides the label but keeps its space, so states 0 and 1 take the same
				// width as a completed row.
				mViewHolder.tvState.setVisibility(View.INVISIBLE);
				break;
			case 1:
				mViewHolder.tvState.setVisibility(View.INVISIBLE);
				break;
			case 2:
				mViewHolder.tvState.setVisibility(View.VISIBLE);
				mViewHolder.tvState.setText("已完成");
				break;

			default:
				break;
			}
			return view;
		}

	}

	/**
	 * Holds the four child views of one row, attached to that row through setTag.
	 */
	static class ViewHolder{
		TextView tvName;
		TextView tvScore;
		LinearLayout ivGo;
		TextView tvState;

	}

	private void initData() {

		// Installs a fresh adapter over the current mList, with no click listener and without
		// touching the empty-state view.
		lvShow.setAdapter(new TaskAdapter());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_layout:
			finish();
			break;

		// No break here, so the image button falls through to the text label's case and opens the
		// same rules screen.
		case R.id.btn_right:

		case R.id.tv_title_right:
			Intent intent1 = new Intent(TaskCenterActivity.this, IntegralRuleActivity.class);
			startActivity(intent1);
			break;

		default:
			break;
		}
	}

}
