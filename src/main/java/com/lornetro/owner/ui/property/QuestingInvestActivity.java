/*
 * Shows a list of questionnaires loaded from a server, using the regular list or the
 * second-hand-house list depending on an intent extra. onCreate binds the views and then starts
 * LoadDataTask, which downloads and parses in the background and then, on the main thread, either
 * refills the shared list and adapter or shows the no-data page. Tapping a row first checks the
 * user content provider for a phone number. If the number is missing, the tap goes through the
 * binding screen, with the tapped item kept in saveInvest so onActivityResult can continue to the
 * content list. Returning from the content list with a data intent triggers a reload.
 */
package com.lornetro.owner.ui.property;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.lornetro.login.NewBindingActivity;
import com.lornetro.model.QuestingInvest;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.OConstants;

import java.io.InputStream;
import java.util.ArrayList;

public class QuestingInvestActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private TextView title;
	/**
	 * Shared by the adapter and LoadDataTask; it is only cleared and refilled in onPostExecute,
	 * which runs on the main thread.
	 */
	private ArrayList<QuestingInvest> list;
	private ListView listView;
	private BaseAdapter questAdapter;
	/**
	 * Holds the tapped item while the binding screen is open, so the TEL_BINDING branch of
	 * onActivityResult can open the same questionnaire afterwards.
	 */
	private QuestingInvest saveInvest;
	private TextView tvNoData;
	/**是否是二手房请求*/
	private boolean isSecondHouse;
	
	/**二手房无数据页面*/
	private LinearLayout mNoNetView;
	/**二手房无数据页面图片*/
	private ImageView mNoNetImageView;
	/**二手房无数据页面文本*/
	private TextView mNoNetTextView;
	
	/**二手房页面无数据页面顶部margin*/
	private View mNoNetMarginView;

	/**
	 * Request code for the content list; onActivityResult tells it apart from TEL_BINDING (110).
	 */
	private static final int REQUEST_INVEST_TAG = 2015;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.quest_invest_index_layout);
		
		// A missing extra defaults to false, which selects the regular questionnaire URL and
		// empty-page image.
		isSecondHouse = getIntent().getBooleanExtra("isSecondHouse", false);
		
		// init must run before refreshData, because onPostExecute uses the views and the list
		// created there.
		this.init();
		
		this.refreshData();
	}
	
	private void init() {
		title = (TextView) findViewById(R.id.tvTitle);
		this.findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		list = new ArrayList<QuestingInvest>();
		listView = (ListView) findViewById(R.id.listView);
		questAdapter = new QuestAdapter(this);
		mNoNetMarginView = findViewById(R.id.view_margin_top);
		mNoNetView = (LinearLayout) findViewById(R.id.no_data_page);
		mNoNetImageView = (ImageView) findViewById(R.id.no_data_page_image);
		mNoNetTextView = (TextView) findViewById(R.id.no_data_page_text);
		mNoNetTextView.setText(PublicFunction.getResourceString(this, R.string.no_data_page_text_no_message));
		mNoNetView.setVisibility(View.GONE);
		mNoNetMarginView.setVisibility(View.GONE);
		// The empty-page image is chosen only when the title view exists; otherwise it keeps
		// whatever the layout supplies.
		if (title != null) {
			title.setText(getString(R.string.quest_invest_title));
			mNoNetImageView.setBackgroundResource(R.drawable.no_data_page_image_repair_order);
			
			if (isSecondHouse) {
				title.setText("二手房屋");
				mNoNetImageView.setBackgroundResource(R.drawable.no_data_page_text_image_no_message);
			}
		}
	}

	public void onLeftClicked(View paramView) {
		this.finish();
	}
	
	/**
	 * vh is the holder that PropertyAccountListener last expanded, used to collapse it when
	 * another row is opened.
	 */
	private ViewHolder vh = null;
	private ViewHolder vh1 = null;

	/**
	 * Together with isOpen and isAdapterFirst, this records which row is expanded for
	 * PropertyAccountListener.
	 */
	private int seletedPosition = 0;// 选中的位置
	private boolean isOpen = true;
	private boolean isTelBinding = false;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		QuestingInvest invest = list.get(position);
		Intent intent = new Intent();
		// Only the first row of the user table is checked for a bound phone number.
		Cursor cursor = getContentResolver().query(OProvider.USER_URI, null ,null , null , null);
		if (cursor != null) {
			// 未绑定手机号时先跳转绑定页面
			if (cursor.moveToFirst()
					&& PublicFunction.isStringNullOrEmpty(cursor.getString(cursor.getColumnIndex("conPhone")))) {
				// The early return skips the close below, so the cursor is closed here.
				cursor.close();
				intent = new Intent(QuestingInvestActivity.this , NewBindingActivity.class);
				intent.putExtra("isFromPersonnalData", true);
				intent.putExtra("isQuestingInvest", true);
				saveInvest = invest;
				startActivityForResult(intent , TEL_BINDING);
				return;
			}
			cursor.close();
		}
		// Reached when the cursor is null, the table has no rows, or a phone number is present;
		// the empty intent is reused.
		intent.setClass(this, QuestingContentListActivity.class);
		intent.putExtra("isSecondHouse", isSecondHouse);
		intent.putExtra("invest_id", invest.getId());
		startActivityForResult(intent , REQUEST_INVEST_TAG );
	}
	
	private static final int TEL_BINDING = 110;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Either the platform RESULT_OK or the app's own constant is accepted as success.
		if (resultCode == RESULT_OK|| resultCode== OConstants.RESULT_OK) {
			if (REQUEST_INVEST_TAG == requestCode) {
				// Reloads only when the child returned a data intent; a bare RESULT_OK keeps the
				// current list.
				if(data != null){
					refreshData();
				}
			}else if(TEL_BINDING == requestCode){ 
				Intent intent = new Intent();
				intent.setClass(this, QuestingContentListActivity.class);
				intent.putExtra("isSecondHouse", isSecondHouse);
				// Depends on saveInvest having been set in onItemClick before the binding screen
				// was started.
				intent.putExtra("invest_id", saveInvest.getId());
				startActivityForResult(intent , REQUEST_INVEST_TAG );
			}
		}
	}
	
	/**
	 * Expands one row and collapses the previous one, keeping seletedPosition, isOpen and vh in
	 * step for the adapter.
	 */
	class PropertyAccountListener implements View.OnClickListener {
		private int position = -1;
		private ViewHolder viewHolder;

		public PropertyAccountListener(int position, ViewHolder vh) {
			this.position = position;
			this.viewHolder = vh;
		}

		@Override
		public void onClick(View v) {
			// Example: the first click on row 0 while isAdapterFirst is true sets isOpen to false.
			// Later clicks on the same row flip it, and a click on another row sets it back to
			// true.
			if (seletedPosition == position) {
				if (isAdapterFirst) {
					isOpen = false;
				} else {
					isOpen = !isOpen;
				}
			} else {
				isOpen = true;
			}
			
			isAdapterFirst = false;

			seletedPosition = position;
			questAdapter.notifyDataSetChanged();
			
			// 另外一种动画效果  
            if (vh != null) {  
                // A different holder means another row was open, so that row is collapsed before
                // this one expands. The same holder toggles between the two states.
                if (vh != viewHolder) {  
                    vh.selected.setBackgroundResource(R.drawable.arrow_address_go);  
                    vh.questLayout.setVisibility(View.GONE);  
                    viewHolder.selected.setBackgroundResource(R.drawable.icon_arrow_bottom);  
                    viewHolder.questLayout.setVisibility(View.VISIBLE); 
                } else {  
                    if (viewHolder.questLayout.getVisibility() == View.VISIBLE) {  
                        viewHolder.selected.setBackgroundResource(R.drawable.arrow_address_go);  
                        viewHolder.questLayout.setVisibility(View.GONE);  
                    } else {  
                        viewHolder.selected.setBackgroundResource(R.drawable.icon_arrow_bottom);  
                        viewHolder.questLayout.setVisibility(View.VISIBLE);  
                    }  
                }  
                vh = viewHolder;  
            } else {  
                viewHolder.selected.setBackgroundResource(R.drawable.icon_arrow_bottom);  
                viewHolder.questLayout.setVisibility(View.VISIBLE);  
                vh = viewHolder;  
            } 
		}
	}

	/**
	 * Cleared by the first PropertyAccountListener click, so only that click handles the default
	 * selection differently.
	 */
	private boolean isAdapterFirst = true;
	private class QuestAdapter extends BaseAdapter{

		private Context context;
		private int clickTemp = -1;

		public QuestAdapter(Context context) {
			super();
			this.context = context;
		}
		
		@Override
		public int getCount() {
			// Both branches return list.size().
			return list.size() == 0 ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the index, not the QuestingInvest; callers read items through list.get.
			return position;
		}

		/**
		 * Only stores the value; nothing in the adapter reads clickTemp.
		 */
		public void setSeclection(int position) {
			clickTemp = position;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View v = convertView;
			
			// A row is inflated only when no recycled view is given; the holder is stored in the
			// tag, so findViewById is not repeated for recycled rows.
			if (v == null) {
				holder = new ViewHolder();
				v = LayoutInflater.from(context).inflate(R.layout.adapter_questing_invest, null);
				holder.questTitle = (TextView) v.findViewById(R.id.adapter_questing_title);
				holder.questDes = (TextView) v.findViewById(R.id.adapter_questing_des);
				holder.questTime = (TextView) v.findViewById(R.id.adapter_questing_time);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			
			// Only the title, description and end-time fields are bound; the other holder fields
			// stay null for these rows.
			final QuestingInvest invest = list.get(position);
			holder.questTitle.setText(invest.getTitle());
			holder.questDes.setText(invest.getDescription());
			holder.questTime.setText("结束时间  "+invest.getEndTime());
			return v;
		}
	}
	
	
	private class ViewHolder{
		public TextView questName;
		public TextView questTime;
		public TextView questContent;
		public TextView questDes;
		public Button joinButton;
		public TextView questTitle;
		public ImageView selected;
		public LinearLayout questLayout;
		public LinearLayout questNameLayout;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 刷新数据信息
	 */
	private void refreshData() {
		// An AsyncTask instance can run only once, so each refresh creates a new task.
		new LoadDataTask().execute();
	}
	
	private class LoadDataTask extends AsyncTask<Void, Void, Integer>{
		
		/**
		 * Written in doInBackground and read in onPostExecute only when the result is 1.
		 */
		public ArrayList<QuestingInvest> invests;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.service_type_request));
		}
		
		@Override
		protected Integer doInBackground(Void... paramArrayOfParams) {
			// Result codes: 0 means failure (a null stream or an exception), 1 means items were
			// found, and 2 means the parsed list was empty.
			int requestState = 0;
			ParseTool tool = new ParseTool();
			// Missing preferences become empty strings, so the query parameters are still sent,
			// just with no value.
			String project_id = PublicFunction.getPrefString("default_project_id", "");
			String netUrl = "https://api.community.example/yjqapp/sync_SyncQuestionnaire_getAllQuestionnaireListTI.do?"+"userId=" + PublicFunction.getPrefString("userId", "")+"&projectId="+project_id;
			Log.i("download questing invest url" + netUrl);
			
			// The second-hand variant replaces the whole URL with a different endpoint path; the
			// parameters stay the same.
			if(isSecondHouse){
				netUrl = "https://api.community.example/yjqapp/qpi/sync_SyncQuestionnaire_getAllQuestionnaireList2TI.do?"+"userId=" + PublicFunction.getPrefString("userId", "")+"&projectId="+project_id;
				Log.i("download questing invest url" + netUrl);
			}
			
			try {
				InputStream inputStream = tool.getUrlDataOfGet(netUrl, false);
				if (inputStream != null) {
					invests = tool.getQuestInvestList(inputStream);
					
					if(invests.size() == 0){
						requestState = 2;
					}else{
						requestState = 1;
					}
				}
			} catch (Exception e) {
				// On an exception, requestState stays 0, so onPostExecute takes the failure
				// branch.
				Log.i("analyze xml for service type exception", e.getMessage());
				e.printStackTrace();
			}
			
			return requestState;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			
			// Dismissed first, so the dialog closes whichever result branch runs.
			if (isLoadingDialogShow())
				dismissLoadingDialog();
			
			if(result == 1){
				mNoNetView.setVisibility(View.GONE);
				mNoNetMarginView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				if(list != null && list.size() > 0){
					// Removing a list from itself empties it before the new items are added.
					list.removeAll(list);
				}
				list.addAll(invests);
				// The adapter and click listener are set again on each successful load, which also
				// resets the ListView to the refreshed data.
				listView.setAdapter(questAdapter);
				listView.setOnItemClickListener(QuestingInvestActivity.this);
				questAdapter.notifyDataSetChanged();
			}else if(result == 2){
				// An empty result clears any earlier rows so stale questionnaires are not shown
				// under the empty page.
				if(list != null && list.size() > 0){
					list.removeAll(list);
				}
				questAdapter.notifyDataSetChanged();
				// Both branches show the empty page and hide the list; they differ only in the
				// message shown.
				if (!isSecondHouse) {
					ToastUtil.show(QuestingInvestActivity.this, "亲爱的用户，当前没有新的调查问卷！\n请关注我们的其它活动吧！");					
					mNoNetView.setVisibility(View.VISIBLE);
					mNoNetMarginView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}else{
					showCustomToast(getString(R.string.no_data));
					mNoNetView.setVisibility(View.VISIBLE);
					mNoNetMarginView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}else{
				// When offline, only a toast is shown and the current views stay as they are. An
				// online failure also swaps in the empty page.
				if(!PublicFunction.isNetworkAvailable(QuestingInvestActivity.this)){
					showCustomToast(getString(R.string.network_is_anavailable));
				}else{
					showCustomToast(getString(R.string.select_fail));
					mNoNetView.setVisibility(View.VISIBLE);
					mNoNetMarginView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}
		}
		
	}
}
