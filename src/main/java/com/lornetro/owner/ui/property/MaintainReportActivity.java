/*
 * Shows a two-pane picker of service categories for reporting a repair. LoadDataTask fetches a
 * flat service list in the background. It keeps entries with no parent id as the left-hand
 * categories and files each entry's children under its id in a shared map. Tapping a left category
 * swaps the right pane to that category's children, or goes straight to booking when it has none.
 * Tapping a child either opens a third-level screen with its own children or starts booking, going
 * through login first when no user id is stored; onActivityResult resumes the booking after login
 * and closes this screen once a booking screen reports success.
 */
package com.lornetro.owner.ui.property;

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
import com.lornetro.login.LoginActivity;
import com.lornetro.model.Service;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.homepage.AppointmenActivity;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.OConstants;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MaintainReportActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Request code for the booking and third-level screens, and an OK result for it closes this
	 * screen. Login uses the bare codes 1 (child list) and 3 (category list) so that the booking
	 * can resume for the right row.
	 */
	private static final int MAINTAIN_INDEX_REQUEST = 2;
	private ListView classifyList = null;
	private ListView classifyItem = null;
	private BaseAdapter listAdapter = null;
	private BaseAdapter itemAdapter = null;
	private TextView title = null;
	/**
	 * Top-level categories shown on the left. ClassifyListAdapter holds this same object, so it is
	 * filled in place rather than replaced.
	 */
	private ArrayList<Service> list = null;
	/**
	 * Children of the selected category. ClassifyItemAdapter reads this field directly, so
	 * assigning a new list here changes what the right pane shows once it is notified.
	 */
	private ArrayList<Service> itemList = null;
	/**
	 * Highlighted left row, also used after login (request 3) to pick the service to book.
	 */
	private int selectedPosition = 0;
	/**
	 * Last tapped right row, used after login (request 1) to pick the service to book.
	 */
	private int itemPosition = 0;
	/**
	 * Maps a parent id to its direct children and is filled by LoadDataTask. An id with no entry
	 * here means that service has no children.
	 */
	private Map<String, ArrayList<Service>> map = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintain_report_index_layout);
		SysApplication.getInstance().addActivity(this);
		initView();

		// initView must run first, because the task's callbacks write into the lists and map and
		// notify the adapters created there.
		refreshData();
	}

	private void initView() {
		selectedPosition = 0;
		list = new ArrayList<Service>();
		itemList = new ArrayList<Service>();
		map = new HashMap<String, ArrayList<Service>>();
		title = (TextView) findViewById(R.id.tvTitle);
		String titleText = getString(R.string.classify_select);
		title.setText(titleText);

		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

		classifyList = (ListView) findViewById(R.id.classify_list);
		classifyItem = (ListView) findViewById(R.id.classify_item);
		listAdapter = new ClassifyListAdapter(this, list);
		classifyList.setAdapter(listAdapter);
		classifyList.setOnItemClickListener(this);

		itemAdapter = new ClassifyItemAdapter(this, itemList);
		classifyItem.setAdapter(itemAdapter);
		classifyItem.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void onLeftClicked(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void refreshData() {
		new LoadDataTask().execute();
	}

	private class ClassifyListAdapter extends BaseAdapter {
		private Context mContext;
		private ArrayList<Service> list;

		public ClassifyListAdapter(Context context, ArrayList<Service> list) {
			this.mContext = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			int count = 0;
			if (list.size() != 0) {
				count = list.size();
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the Service; this class reads list directly wherever it
			// needs the item.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewListHolder holder = null;
			if (view == null) {
				holder = new ViewListHolder();
				LayoutInflater inflater = LayoutInflater.from(mContext);
				view = inflater.inflate(R.layout.classify_list_layout, null);
				holder.name = (TextView) view.findViewById(R.id.tv);
				holder.image = (ImageView) view.findViewById(R.id.ivSelected);
				holder.line = (TextView) view.findViewById(R.id.list_line);
				view.setTag(holder);
			} else {
				holder = (ViewListHolder) convertView.getTag();
			}
			Service service = list.get(position);
			holder.name.setText(service.getName());
			// The selected row shows the marker and hides its divider line, and other rows do the
			// reverse. Because row views are recycled, both branches set both visibilities.
			if (selectedPosition == position) {
				holder.image.setVisibility(View.VISIBLE);
				holder.line.setVisibility(View.INVISIBLE);
			} else {
				holder.image.setVisibility(View.INVISIBLE);
				holder.line.setVisibility(View.VISIBLE);
			}
			return view;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == classifyList) {
			Service service = list.get(position);
			// A row is handled when it differs from the current selection, or when it is re-tapped
			// and has no children. So re-tapping a leaf category opens booking again, while
			// re-tapping a parent does nothing.
			if ((position != selectedPosition)
					|| (null == map.get(service.getId()))) {
				selectedPosition = position;
				if (service != null) {
					String parentId = service.getId();
					if (!PublicFunction.isStringNullOrEmpty(parentId)) {
						// A null result means a leaf category. itemList then stays null and
						// ClassifyItemAdapter.getCount swaps in an empty list, clearing the right
						// pane before the category itself is booked.
						itemList = map.get(parentId);
						if (itemList == null) {
							listAdapter.notifyDataSetChanged();
							itemAdapter.notifyDataSetChanged();
							String userId = PublicFunction.getPrefString(
									"userId", "");
							if (PublicFunction.isStringNullOrEmpty(userId)) {
								// Request code 3 tells onActivityResult to book
								// list[selectedPosition] once login succeeds.
								startActivityForResult(new Intent(this,
										LoginActivity.class), 3);
							} else {
								Intent intent = new Intent(this,
										AppointmenActivity.class);
								intent.putExtra("service", service);
								intent.putExtra("mode", 2);
								startActivityForResult(intent,
										MAINTAIN_INDEX_REQUEST);
							}
						} else {
							listAdapter.notifyDataSetChanged();
							itemAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		} else if (parent == classifyItem) {
			Service service = itemList.get(position);
			itemPosition = position;
			String serviceId = service.getId();
			// A child that has its own children opens the third-level screen with that sub-list;
			// otherwise the child itself is booked.
			if (map.containsKey(serviceId)) {
				Intent intent = new Intent(this,
						MaintainThirdClassifyActivity.class);
				// This local shadows the itemList field, which still holds the right-pane list.
				ArrayList<Service> itemList = map.get(serviceId);
				intent.putExtra("list", itemList);
				startActivityForResult(intent, MAINTAIN_INDEX_REQUEST);
			} else {
				String userId = PublicFunction.getPrefString("userId", "");
				if (PublicFunction.isStringNullOrEmpty(userId)) {
					// Request code 1 tells onActivityResult to book itemList[itemPosition] once
					// login succeeds.
					startActivityForResult(
							new Intent(this, LoginActivity.class), 1);
				} else {
					Intent intent = new Intent(this, AppointmenActivity.class);
					intent.putExtra("service", service);
					intent.putExtra("mode", 2);
					startActivityForResult(intent, MAINTAIN_INDEX_REQUEST);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the platform OK code and OConstants.RESULT_OK count as success.
		if (resultCode == RESULT_OK || resultCode == OConstants.RESULT_OK) {
			if (requestCode == 1) {
				Service service = itemList.get(itemPosition);
				Intent intent = new Intent(this, AppointmenActivity.class);
				intent.putExtra("service", service);
				intent.putExtra("mode", 2);
				startActivityForResult(intent, MAINTAIN_INDEX_REQUEST);
			} else if (MAINTAIN_INDEX_REQUEST == requestCode) {
				finish();
			} else if (3 == requestCode) {
				Service service = list.get(selectedPosition);
				Intent intent = new Intent(this, AppointmenActivity.class);
				intent.putExtra("service", service);
				intent.putExtra("mode", 2);
				startActivityForResult(intent, MAINTAIN_INDEX_REQUEST);
			}
		}
	}

	/**
	 * Holder for right-pane rows; only classifyName is bound.
	 */
	private static class ViewHolder {
		public ImageView image;
		public TextView classifyName;
	}

	private static class ViewListHolder {
		public TextView name;
		public ImageView image;
		public TextView line;
	}

	// 加载服务类型列表，按父级分类整理
	private class LoadDataTask extends AsyncTask<Void, Void, Integer> {
		/**
		 * Top-level services (those with no parent id), collected in the background and copied
		 * into the activity's list in onPostExecute.
		 */
		public ArrayList<Service> serviceList = null;

		public LoadDataTask() {

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			String loadingMsg = getString(R.string.service_type_request);
			showLoadingDialog(loadingMsg);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Result codes: 0 when no stream is returned or an exception occurs, 2 for an empty
			// service list, 1 for success.
			int ret = 0;
			ParseTool parseTool = new ParseTool();
			InputStream serviceTypeIs = null;
			serviceList = new ArrayList<Service>();
			// The project id comes from preferences; an empty value still sends the request with a
			// blank projectId.
			String url = "https://wx.community.example/app/rest/crmFeedBackInfo/serviceTypeList?projectId="
					+ PublicFunction.getPrefString("default_project_id", "");

			Log.i("download service type url" + url);
			try {
				serviceTypeIs = parseTool.getUrlDataOfGet(url, false);
				if (serviceTypeIs != null) {
					ArrayList<Service> list = parseTool
							.getServiceTypeList(serviceTypeIs);
					Log.i("result", "reprots" + list);
					if (list.size() == 0) {
						ret = 2;
					} else {
						// Groups entries with two nested passes over the list. Example: A(id 1, no
						// parent), B(id 2, parent 1) and C(id 3, parent 1) give map {1: [B, C]}
						// and serviceList [A]. B and C get no map entry because no entry names
						// them as a parent.
						for (int i = 0; i < list.size(); i++) {
							Service s0 = list.get(i);
							String s0ParentId = s0.getParentId();
							String s0Id = s0.getId();
							ArrayList<Service> l = new ArrayList<Service>();
							for (int j = 0; j < list.size(); j++) {
								Service s1 = list.get(j);
								String s1ParentId = s1.getParentId();
								if (!PublicFunction
										.isStringNullOrEmpty(s1ParentId)
										&& s0Id.equals(s1ParentId)) {
									l.add(s1);
								}
							}
							if (l.size() > 0) {
								// Only parents with at least one child get an entry, which is what
								// lets onItemClick tell leaves from parents by a null lookup.
								map.put(s0Id, l);
							}
							if (PublicFunction.isStringNullOrEmpty(s0ParentId)) {
								serviceList.add(s0);
							}
						}
						ret = 1;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The stream is closed whether parsing succeeded or threw.
				if (serviceTypeIs != null) {
					try {
						serviceTypeIs.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return ret;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			if (result == 1) {
				if (MaintainReportActivity.this.list == null) {
					MaintainReportActivity.this.list = new ArrayList<Service>();
				} else {
					// Here list resolves to the activity's field, so removeAll empties it before
					// the new top-level services are added. The object itself is kept, so
					// ClassifyListAdapter keeps seeing it.
					MaintainReportActivity.this.list.removeAll(list);
				}
				MaintainReportActivity.this.list.addAll(serviceList);

				// The first category matches selectedPosition 0 from initView, so its children
				// fill the right pane at once, and a first category without children gets an empty
				// pane.
				Service service = list.isEmpty() ? null : list.get(0);

				listAdapter.notifyDataSetChanged();
				if (service != null) {
					String parentId = service.getId();
					if (!PublicFunction.isStringNullOrEmpty(parentId)) {
						itemList = map.get(parentId);
						if (itemList == null) {
							itemList = new ArrayList<Service>();
						}
					}
				}
				itemAdapter.notifyDataSetChanged();
			} else if (result == 2) {
				showCustomToast(getString(R.string.no_data));
			} else {
				// For result 0, the toast tells a missing network apart from a failed request.
				if (!PublicFunction.isNetworkAvailable(MaintainReportActivity.this)) {
					showCustomToast(getString(R.string.network_is_anavailable));
				} else {
					showCustomToast(getString(R.string.select_fail));
				}
			}
		}
	}

	private class ClassifyItemAdapter extends BaseAdapter {
		private Context mContext;

		/**
		 * The list argument is not stored; the adapter always reads the activity's current
		 * itemList field.
		 */
		public ClassifyItemAdapter(Context context, ArrayList<Service> list) {
			this.mContext = context;
		}

		@Override
		public int getCount() {
			// itemList can be null after a leaf category is tapped. It is replaced here with an
			// empty list so the pane shows no rows.
			if (itemList == null) {
				itemList = new ArrayList<Service>();
			}

			int count = itemList.size() == 0 ? 0 : itemList.size();
			return count;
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
			View view = convertView;
			ViewHolder holder = null;
			if (view == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = LayoutInflater.from(mContext);
				view = inflater.inflate(R.layout.classify_item, null);
				holder.classifyName = (TextView) view
						.findViewById(R.id.tvContent);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Service service = itemList.get(position);
			holder.classifyName.setText(service.getName());
			return view;
		}
	}
}
