/*
 * Two-pane picker for service types, loaded for the stored default project. LoadDataTask fetches a
 * flat list of types and groups child types by parent id into map. It keeps only the entries
 * without a parent for the left list. Picking a left entry shows its children in the right list;
 * if it has none, the appointment screen opens at once, after login when no user id is stored.
 * Picking a right entry opens MaintainThirdClassifyActivity when it has children, otherwise the
 * appointment screen. onActivityResult resumes the choice after login from the remembered
 * positions, and finishes this screen when an appointment or third-level screen returns OK.
 */
package com.talvifen.owner.ui.property;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.Service;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.LoginActivity;
import com.talvifen.owner.ui.homepage.AppointmenActivity;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.util.SaveUserInfoUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;
import com.lornetro.util.OConstants;

public class MaintainReportActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Request code for the appointment and third-level screens; an OK result for it finishes this
	 * screen. Codes 1 and 3 are login requests started from the right and left lists respectively.
	 */
	private static final int MAINTAIN_INDEX_REQUEST = 2;
	private ListView classifyList = null;
	private ListView classifyItem = null;
	private BaseAdapter listAdapter = null;
	private BaseAdapter itemAdapter = null;
	private TextView title = null;
	private ArrayList<Service> list = null;
	private ArrayList<Service> itemList = null;
	/**
	 * Index of the highlighted entry in the left list, read by ClassifyListAdapter; also used
	 * after a login started with request code 3.
	 */
	private int selectedPosition = 0;
	/**
	 * Index in itemList of the right-list entry tapped before login, so the same entry can be
	 * opened once login returns OK.
	 */
	private int itemPosition = 0;
	/**
	 * Maps a service id to its direct children; an id is only added when it has at least one
	 * child.
	 */
	private Map<String, ArrayList<Service>> map = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintain_report_index_layout);
		SysApplication.getInstance().addActivity(this);

		SaveUserInfoUtil userInfoUtil = new SaveUserInfoUtil();
		String log_id = "10";
		userInfoUtil.saveUserInfoAction(log_id);

		initView();
		// The lists start empty and are filled by LoadDataTask.onPostExecute.
		refreshData();
	}

	private void initView() {
		selectedPosition = 0;
		list = new ArrayList<Service>();
		itemList = new ArrayList<Service>();
		map = new HashMap<String, ArrayList<Service>>();

		title = (TextView) findViewById(R.id.tvTitle);
		title.setText(getString(R.string.classify_select));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

		classifyList = (ListView) findViewById(R.id.classify_list);
		classifyItem = (ListView) findViewById(R.id.classify_item);

		listAdapter = new ClassifyListAdapter(MaintainReportActivity.this, list);
		classifyList.setAdapter(listAdapter);
		classifyList.setOnItemClickListener(this);

		itemAdapter = new ClassifyItemAdapter(MaintainReportActivity.this, itemList);
		classifyItem.setAdapter(itemAdapter);
		classifyItem.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void onLeftClicked(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	private void refreshData() {
		LoadDataTask task = new LoadDataTask();
		task.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View item, int position, long itemId) {
		if (parent == classifyList) {
			Service tain = list.get(position);
			// The tap is handled when it selects a different entry or when the entry has no
			// children. For example, tapping the already-selected entry 0 does nothing if it has
			// children, but opens the appointment again if it has none.
			if (position != selectedPosition || map.get(tain.getId()) == null) {
				selectedPosition = position;
				if (tain != null) {
					String id = tain.getId();
					if (!PublicFunction.isStringNullOrEmpty(id)) {
						// Reassigns the field that ClassifyItemAdapter reads directly, so the
						// notify calls below show the new children. A null value is replaced with
						// an empty list in getCount.
						itemList = map.get(id);
						if (itemList == null) {
							listAdapter.notifyDataSetChanged();
							itemAdapter.notifyDataSetChanged();

							// An empty "userId" preference means no one is logged in; request code
							// 3 later reopens list.get(selectedPosition).
							if (PublicFunction.isStringNullOrEmpty(PublicFunction.getPrefString("userId", ""))) {
								Intent intent = new Intent(this, LoginActivity.class);
								startActivityForResult(intent, 3);
							} else {
								Intent intent = new Intent(this, AppointmenActivity.class);
								intent.putExtra("service", tain);
								intent.putExtra("mode", 2);
								startActivityForResult(intent, 2);
							}
						} else {
							listAdapter.notifyDataSetChanged();
							itemAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		} else if (parent == classifyItem) {
			Service mreport = itemList.get(position);
			String id = mreport.getId();
			// Entries with children go to the third-level screen with those children as the "list"
			// extra.
			if (map.containsKey(id)) {
				Intent intent = new Intent(MaintainReportActivity.this, MaintainThirdClassifyActivity.class);
				intent.putExtra("list", map.get(id));
				startActivityForResult(intent, MAINTAIN_INDEX_REQUEST);
			} else {
				if (PublicFunction.isStringNullOrEmpty(PublicFunction.getPrefString("userId", ""))) {
					// remembered so the item can be opened after login
					itemPosition = position;
					Intent intent = new Intent(this, LoginActivity.class);
					startActivityForResult(intent, 1);
				} else {
					Intent intent = new Intent(MaintainReportActivity.this, AppointmenActivity.class);
					intent.putExtra("service", mreport);
					intent.putExtra("mode", 2);
					startActivityForResult(intent, MAINTAIN_INDEX_REQUEST);
				}
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Either RESULT_OK or OConstants.RESULT_OK counts as success.
		if (resultCode == RESULT_OK || resultCode == OConstants.RESULT_OK) {
			/**
			 * 如果登录成功的话，再跳转
			 */
			if (requestCode == 1) {
				// Relies on itemList still holding the list shown when itemPosition was stored
				// before login.
				Service mreport = itemList.get(itemPosition);
				Intent intent = new Intent(MaintainReportActivity.this, AppointmenActivity.class);
				intent.putExtra("service", mreport);
				intent.putExtra("mode", 2);
				startActivityForResult(intent, MAINTAIN_INDEX_REQUEST);
			} else if (MAINTAIN_INDEX_REQUEST == requestCode) {
				finish();
			} else if (3 == requestCode) {
				Service tain = list.get(selectedPosition);
				Intent intent = new Intent(MaintainReportActivity.this, AppointmenActivity.class);
				intent.putExtra("service", tain);
				intent.putExtra("mode", 2);
				startActivityForResult(intent, MAINTAIN_INDEX_REQUEST);
			}

		}
	}

	/**
	 * Reads the outer itemList field, not the constructor argument, so reassigning that field in
	 * onItemClick or onPostExecute changes what this adapter shows.
	 */
	private class ClassifyItemAdapter extends BaseAdapter {
		private Context mContext;

		public ClassifyItemAdapter(Context context, ArrayList<Service> list) {
			mContext = context;
		}

		@Override
		public int getCount() {
			// Guards against itemList being set to null when a selected entry has no children in
			// map.
			if (itemList == null) {
				itemList = new ArrayList<Service>();
			}
			return itemList.size() == 0 ? 0 : itemList.size();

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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.classify_item, null);
				holder.classifyName = (TextView) convertView.findViewById(R.id.tvContent);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Service mr = itemList.get(position);
			holder.classifyName.setText(mr.getName());
			return convertView;
		}

	}

	private static class ViewHolder {
		public ImageView image;
		public TextView classifyName;
	}

	/**
	 * Keeps a reference to the list passed in, the outer list, so onPostExecute must change that
	 * list in place for this adapter to see the new data.
	 */
	private class ClassifyListAdapter extends BaseAdapter {
		private Context mContext;
		private ArrayList<Service> list;

		public ClassifyListAdapter(Context context, ArrayList<Service> list) {
			mContext = context;
			this.list = list;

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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewListHolder holder = null;
			if (convertView == null) {
				holder = new ViewListHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.classify_list_layout, null);
				holder.name = (TextView) convertView.findViewById(R.id.tv);
				holder.image = (ImageView) convertView.findViewById(R.id.ivSelected);
				holder.line = (TextView) convertView.findViewById(R.id.list_line);
				convertView.setTag(holder);
			} else {
				holder = (ViewListHolder) convertView.getTag();
			}
			Service mainTain = list.get(position);
			holder.name.setText(mainTain.getName());
			// The selected row shows the indicator image and hides its divider; every other row
			// does the reverse.
			if (selectedPosition == position) {
				holder.image.setVisibility(View.VISIBLE);
				holder.line.setVisibility(View.INVISIBLE);
			} else {
				holder.image.setVisibility(View.INVISIBLE);
				holder.line.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

	}

	private static class ViewListHolder {
		public ImageView image;
		public TextView name;
		public TextView line;
	}

	/**
	 * serviceList is built in doInBackground and read in onPostExecute, which runs only after
	 * doInBackground completes.
	 */
	private class LoadDataTask extends AsyncTask<Void, Void, Integer> {
		public ArrayList<Service> serviceList = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.service_type_request));
		}

		@Override
		protected Integer doInBackground(Void... params) {
			/*
			 * @return 1 有数据 0 没有获取到数据 2 没有数据
			 */
			ParseTool tool = new ParseTool();
			InputStream is = null;
			int rs = 0;
			serviceList = new ArrayList<Service>();
			// The default project id comes from preferences and defaults to the empty string.
			String projectId = PublicFunction.getPrefString("default_project_id", "");
			String url = "http://wx.community.example/yjqapp/rest/crmFeedBackInfo/serviceTypeList?projectId=" + projectId;
			Log.i("download service type url" + url);
			try {
				is = tool.getUrlDataOfGet(url, false);
				if (is == null) {
					return 0;
				}
				// Groups the flat list by parent. For example, A(id 1, no parent), B(id 2, parent
				// 1) and C(id 3, parent 1) give map {1:[B, C]} and serviceList [A]. Each entry
				// scans the whole list, so the cost grows with the square of its size.
				ArrayList<Service> reports = tool.getServiceTypeList(is);
				if (reports.size() == 0) {
					rs = 2;
				} else {
					rs = 1;
					for (Service main : reports) {
						String parentId = main.getParentId();
						String serviceId = main.getId();
						ArrayList<Service> array = new ArrayList<Service>();
						for (Service item : reports) {
							String pid = item.getParentId();
							// An entry with an empty parent id is never treated as a child.
							if (!PublicFunction.isStringNullOrEmpty(pid) && serviceId.equals(pid)) {
								array.add(item);
							}
						}
						if (array.size() > 0) {
							map.put(serviceId, array);
						}
						// Only entries without a parent id appear in the left list.
						if (PublicFunction.isStringNullOrEmpty(parentId)) {
							serviceList.add(main);
						}
					}
				}
			} catch (ClientProtocolException e) {
				Log.i("download service type url exception", e.getMessage());
				e.printStackTrace();
				rs = 0;
			} catch (IOException e) {
				Log.i("download service type url exception", e.getMessage());
				e.printStackTrace();
				rs = 0;
			} catch (URISyntaxException e) {
				Log.i("download service type url exception", e.getMessage());
				e.printStackTrace();
				rs = 0;
			} catch (XmlPullParserException e) {
				Log.i("analyze xml for service type exception", e.getMessage());
				e.printStackTrace();
				rs = 0;
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return rs;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			// 1 means top-level data was loaded, 2 means the server returned no entries, and
			// anything else means the request or parse failed.
			if (result == 1) {
				if (list == null) {
					list = new ArrayList<Service>();
				} else {
					// Clears the list in place so ClassifyListAdapter keeps pointing at the list
					// it displays.
					list.removeAll(list);
				}
				list.addAll(serviceList);
				// The first top-level entry's children are shown by default, matching
				// selectedPosition 0 set in initView.
				Service maintain = list.isEmpty() ? null : list.get(0);
				listAdapter.notifyDataSetChanged();
				if (maintain != null) {
					String id = maintain.getId();
					if (!PublicFunction.isStringNullOrEmpty(id)) {
						itemList = map.get(id);
						if (itemList == null) {
							itemList = new ArrayList<Service>();
						}
					}
				}
				itemAdapter.notifyDataSetChanged();
			} else if (result == 2) {
				showCustomToast(getString(R.string.no_data));
			} else {
				// A failure is reported as a network problem only when no network is available;
				// otherwise it gets the generic failure message.
				if (!PublicFunction.isNetworkAvailable(MaintainReportActivity.this)) {
					showCustomToast(getString(R.string.unable_to_connect_network));
				} else {
					showCustomToast(getString(R.string.select_fail));
				}
			}
		}
	}
}
