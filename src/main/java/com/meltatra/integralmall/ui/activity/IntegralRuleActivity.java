/*
 * Lists point rules as title and content pairs fetched from the server. onCreate shows a loading
 * dialog and finds the views, then getDataFormNet posts pub_type and the stored user id. On a code
 * 0 reply, dataobj is mapped by Gson and its rule list is stored in mList. A new
 * IntegralRuleAdapter is then attached to lv and llNull is hidden. The adapter reads mList
 * directly, so it is created only after mList is assigned.
 */
package com.meltatra.integralmall.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.meltatra.integralmall.Utils.DialogUtils;
import com.meltatra.integralmall.Utils.HttpConnect;
import com.meltatra.integralmall.Utils.MyToast;
import com.meltatra.integralmall.domain.IntegralRuleBean;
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

public class IntegralRuleActivity extends Activity {

	private LinearLayout llNull;
	private ListView lv;
	private LinearLayout btnBack;
	/**
	 * Rules from the last code 0 reply; the adapter reads this list for every count, item and row.
	 */
	private ArrayList<IntegralRuleBean.dataobj.RuleInfo> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_rule);
		// The dialog is closed in onFailure or once the response is handled, and the list is bound
		// only when the response has code 0.
		DialogUtils.showDialog(IntegralRuleActivity.this, "");
		initView();
		initData();
	}

	private void initView() {

		llNull = (LinearLayout)findViewById(R.id.ll_null);
		TextView tvTitle = (TextView) findViewById(com.yyzh.unifypay.R.id.tv_title);
		tvTitle.setText(R.string.title_activity_integral_rule);
		btnBack = (LinearLayout) findViewById(R.id.left_layout);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv = (ListView) findViewById(com.yyzh.unifypay.R.id.lv);
	}

	/**
	 * Simply delegates to getDataFormNet; no other loading step is done here.
	 */
	private void initData() {
		getDataFormNet();
	}

	private void getDataFormNet() {
		HttpUtils mHttpUtils = HttpUtilsManager.getInstance();
		RequestParams params = new RequestParams();
		params.addBodyParameter("pub_type", "4");
		// uid defaults to an empty string when no userId preference exists.
		params.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://mall.example/shop/m/integralRuleDesc.htm",
				params,  new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						DialogUtils.closeDialog();
						// A reachable network goes to pingAndToast; with no network the
						// unavailable message is shown.
						if(HttpConnect.isNetworkAvailable(getApplicationContext())){
							HttpConnect.pingAndToast(getApplicationContext());
						}else{
							MyToast.showToast(getApplicationContext(), getResources().getText(R.string.network_is_anavailable));
						}
						Log.i("onFailure", msg + "," + error);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject obj = new JSONObject(result);
							// A missing or non-numeric code throws JSONException, which is handled
							// by the catch branch; any nonzero code shows the interface error
							// toast.
							if (obj.getInt("code") == 0) {
								JSONObject dataJson = obj.getJSONObject("dataobj");
								IntegralRuleBean.dataobj ruleData = new Gson().fromJson(dataJson.toString(), IntegralRuleBean.dataobj.class);
								// mList is assigned before the adapter is created, because
								// getCount and getItem read it as soon as the list view asks for
								// rows.
								mList = ruleData.integralRuleDescList;
								lv.setAdapter(new IntegralRuleAdapter());
								llNull.setVisibility(View.GONE);
								DialogUtils.closeDialog();
							} else {
								DialogUtils.closeDialog();
								MyToast.showToast(getApplicationContext(), getResources().getText(R.string.interface_error_message));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							DialogUtils.closeDialog();
							MyToast.showToast(getApplicationContext(), getResources().getText(R.string.interface_error_message));
						}
						
					}
			
		});
	}
	
	/**
	 * Backed by the outer mList: items are RuleInfo objects and each item id is simply its
	 * position.
	 */
	private class IntegralRuleAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public IntegralRuleBean.dataobj.RuleInfo getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycles rows. A new row is inflated from item_integral_rule with its two TextViews
			// cached in a ViewHolder tag, and a reused row gets its holder back from the tag,
			// skipping the lookups.
			if(convertView==null){
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(), R.layout.item_integral_rule, null);
				holder.tvQuestion = (TextView) convertView.findViewById(R.id.tv_question);
				holder.tvAnswer= (TextView) convertView.findViewById(R.id.tv_answer);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			IntegralRuleBean.dataobj.RuleInfo bean = getItem(position);
			// title goes to tv_question and content goes to tv_answer.
			holder.tvQuestion.setText(bean.title);
			holder.tvAnswer.setText(bean.content);
			return convertView;
		}
		
		
	}
	/**
	 * Holds one row's two text views; being static, it keeps no reference to the activity.
	 */
	static class ViewHolder{
		TextView tvQuestion;
		TextView tvAnswer;
	}

}
