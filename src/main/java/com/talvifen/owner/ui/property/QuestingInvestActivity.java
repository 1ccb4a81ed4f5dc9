/*
 * Shows a list of questionnaires for the current user and project, fetched over HTTP in a
 * background task and displayed as expandable rows. refreshData starts LoadDataTask, which
 * downloads and parses the list off the main thread and returns a status code. onPostExecute then
 * replaces the contents of the shared list and notifies the adapter. Tapping a row's name header
 * expands its details and collapses the row opened before, which is tracked in the activity's vh
 * field. The join button opens the questionnaire's content screen for a result, and a successful
 * return triggers a fresh load.
 */
package com.talvifen.owner.ui.property;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.QuestingInvest;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;
import com.lornetro.util.OConstants;

/**
 * 问卷调查首页
 */
public class QuestingInvestActivity extends BaseActivity {

	/**
	 * Backing data for the adapter; LoadDataTask.onPostExecute fills and clears it in place, so
	 * the adapter keeps reading the same reference.
	 */
	private ArrayList<QuestingInvest> list;
	private ListView listView;
	private BaseAdapter questAdapter;
	private TextView title;
	/**
	 * Holder of the row most recently tapped through PropertyAccountListener; it is null until the
	 * first tap, so that tap only expands.
	 */
	private ViewHolder vh = null;

	/**
	 * Request code used when opening the content screen; onActivityResult reloads only for results
	 * carrying this code.
	 */
	private static final int REQUEST_INVEST_TAG = 2015;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quest_invest_index_layout);
		init();
		// init must run first, because the completed load writes into list and questAdapter, which
		// init creates.
		refreshData();
	}

	/**
	 * 初始化
	 */
	private void init() {
		title = (TextView) findViewById(R.id.tvTitle);
		if (title != null) {
			title.setText(getString(R.string.quest_invest_title));
		}
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		list = new ArrayList<QuestingInvest>();
		listView = (ListView) findViewById(R.id.listView);
		// The adapter is created here but is attached to listView only once a load returns at
		// least one item.
		questAdapter = new QuestAdapter(this);
	}

	public void onLeftClicked(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Either OK constant counts as success, and a reload also needs a non-null result Intent;
		// any other result leaves the list as it is.
		if ((resultCode == RESULT_OK || resultCode == OConstants.RESULT_OK)
				&& REQUEST_INVEST_TAG == requestCode) {
			if (data != null) {
				refreshData();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private class QuestAdapter extends BaseAdapter {
		private Context context;

		public QuestAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return list.size() == 0 ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a view is inflated and its children are cached in a ViewHolder
			// tag only when convertView is null, and the right arrow is set only at inflation
			// time.
			ViewHolder vh = null;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.questing_invest_item, null);
				vh.questNameLayout = (LinearLayout) convertView
						.findViewById(R.id.quest_name_layout);
				vh.questName = (TextView) convertView.findViewById(R.id.quest_name);
				vh.selected = (ImageView) convertView.findViewById(R.id.selected);

				vh.selected.setBackgroundResource(R.drawable.icon_arrow_right);
				vh.questContent = (TextView) convertView
						.findViewById(R.id.quest_content_value);
				vh.joinButton = (Button) convertView
						.findViewById(R.id.click_join_button);
				vh.questLayout = (LinearLayout) convertView
						.findViewById(R.id.quest_layout);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			final QuestingInvest invest = list.get(position);
			// Listeners are bound on every call because a recycled row can now show a different
			// position and item.
			vh.questNameLayout.setOnClickListener(new PropertyAccountListener(
					position, vh));
			vh.questName.setText(invest.getTitle());
			vh.questContent.setText(invest.getDescription());
			vh.joinButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(QuestingInvestActivity.this,
							QuestingContentListActivity.class);
					Bundle bundle = new Bundle();
					// The item is passed as a Serializable extra under "propertyobj", and the
					// result comes back to onActivityResult with REQUEST_INVEST_TAG.
					bundle.putSerializable("propertyobj", invest);
					intent.putExtras(bundle);
					startActivityForResult(intent, REQUEST_INVEST_TAG);
				}
			});
			return convertView;
		}
	}

	private class ViewHolder {
		public LinearLayout questNameLayout;
		public TextView questName;
		public ImageView selected;
		public TextView questContent;
		public LinearLayout questLayout;
		public Button joinButton;
	}

	class PropertyAccountListener implements View.OnClickListener {
		private int position = -1;
		private ViewHolder viewHolder;

		public PropertyAccountListener(int position, ViewHolder viewHolder) {
			this.position = position;
			this.viewHolder = viewHolder;
		}

		@Override
		public void onClick(View v) {
			// Accordion rule, for example: tapping A expands A; tapping B then collapses A and
			// expands B; tapping B again collapses B because it is the same holder.
			if (vh != null) {
				if (vh != viewHolder) {
					vh.selected.setBackgroundResource(R.drawable.icon_arrow_right);
					vh.questLayout.setVisibility(View.GONE);
					viewHolder.selected
							.setBackgroundResource(R.drawable.icon_arrow_bottom);
					viewHolder.questLayout.setVisibility(View.VISIBLE);
				} else {
					if (viewHolder.questLayout.getVisibility() == View.VISIBLE) {
						viewHolder.selected
								.setBackgroundResource(R.drawable.icon_arrow_right);
						viewHolder.questLayout.setVisibility(View.GONE);
					} else {
						viewHolder.selected
								.setBackgroundResource(R.drawable.icon_arrow_bottom);
						viewHolder.questLayout.setVisibility(View.VISIBLE);
					}
				}

				// Remember this row so that the next tap on another row can collapse it.
				vh = viewHolder;
			} else {
				viewHolder.selected
						.setBackgroundResource(R.drawable.icon_arrow_bottom);
				viewHolder.questLayout.setVisibility(View.VISIBLE);
				vh = viewHolder;
			}
		}
	}

	/**
	 * 获取问卷调查数据 项目id
	 */
	private void refreshData() {
		LoadDataTask loadDataTask = new LoadDataTask();
		loadDataTask.execute();
	}

	private class LoadDataTask extends AsyncTask<Void, Void, Integer> {

		public ArrayList<QuestingInvest> invests;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.service_type_request));
		}

		// 0: request failed, 1: data loaded, 2: no data
		@Override
		protected Integer doInBackground(Void... params) {
			int type;
			ParseTool parseTool = new ParseTool();
			InputStream is;
			// Both query values come from preferences and fall back to an empty string when unset.
			String projectId = PublicFunction.getPrefString(
					"default_project_id", "");
			String url = "http://community.example/app/sync_SyncQuestionnaire_getAllQuestionnaireListTI.do?userId="
					+ PublicFunction.getPrefString("userId", "")
					+ "&projectId=" + projectId;
			Log.i("download questing invest url" + url);
			try {
				is = parseTool.getUrlDataOfGet(url, false);
				if (is == null) {
					type = 0;
				} else {
					invests = parseTool.getQuestInvestList(is);
					// invests is assigned only on this path, and onPostExecute reads it only for
					// status 1, the case where it holds at least one item.
					if (invests.size() == 0) {
						type = 2;
					} else {
						type = 1;
					}
				}

			} catch (ClientProtocolException e) {
				// Every caught exception maps to status 0, and so does a null stream, so the UI
				// shows a failure toast instead of the task failing.
				type = 0;
				Log.i("download service type url exception", e.getMessage());
				e.printStackTrace();
			} catch (IOException e) {
				type = 0;
				Log.i("download service type url exception", e.getMessage());
				e.printStackTrace();
			} catch (URISyntaxException e) {
				type = 0;
				Log.i("download service type url exception", e.getMessage());
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				type = 0;
				Log.i("analyze xml for service type exception", e.getMessage());
				e.printStackTrace();
			}
			return type;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Runs on the main thread; the dialog shown in onPreExecute is closed before any toast
			// appears.
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			if (result == 1) {
				if (list != null && list.size() > 0) {
					// Existing items are cleared so that the new results replace the old ones
					// instead of being appended.
					list.removeAll(list);
				}
				list.addAll(invests);
				// Attaching the adapter here is what first makes rows appear; later loads reattach
				// the same adapter.
				listView.setAdapter(questAdapter);
				questAdapter.notifyDataSetChanged();
			} else if (result == 2) {
				if (list != null && list.size() > 0) {
					list.removeAll(list);
				}
				questAdapter.notifyDataSetChanged();
				showCustomToast(getString(R.string.no_data));
			} else {
				// On failure the list is left unchanged, and the toast depends on whether any
				// network is available.
				if (!PublicFunction.isNetworkAvailable(QuestingInvestActivity.this)) {
					showCustomToast(getString(R.string.unable_to_connect_network));
				} else {
					showCustomToast(getString(R.string.select_fail));
				}
			}
		}
	}
}
