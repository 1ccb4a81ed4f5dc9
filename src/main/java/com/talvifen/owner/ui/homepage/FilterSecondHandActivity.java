/*
 * Shows a two-pane category picker for second-hand listings and returns the chosen category to the
 * calling screen. onCreate wires the two ListViews to their adapters, then LoadDataTask downloads
 * the category list in the background. The task groups entries into map by parent id and fills the
 * left pane with top-level entries. Tapping a left row swaps the right pane to that entry's
 * children from map. Tapping a right row either opens a deeper level, asks the user to log in, or
 * finishes with the chosen id and name as the result.
 */
package com.talvifen.owner.ui.homepage;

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
import com.talvifen.model.Second;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.LoginActivity;
import com.talvifen.owner.ui.property.MaintainThirdClassifyActivity;
import com.talvifen.owner.ui.property.SysApplication;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 二手交易筛选分页
 */
public class FilterSecondHandActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ListView classifyList = null; // 一级菜单
	private ListView classifyItem = null; // 二级菜单

	private BaseAdapter listAdapter = null;
	private BaseAdapter itemAdapter = null;

	private TextView title = null; // 标题

	/**
	 * Left-pane data. ClassifyListAdapter keeps this same reference, so it has to be changed in
	 * place rather than replaced.
	 */
	private ArrayList<Second> list = null;
	/**
	 * ClassifyItemAdapter reads this field directly on every call, so assigning a different list
	 * here changes what the right pane shows after the next notify.
	 */
	private ArrayList<Second> itemList = null; // 二级分类list
	
	/**
	 * Index of the highlighted left row. It starts at 0, which matches the first entry that
	 * onPostExecute uses to fill the right pane.
	 */
	private int selectedPosition = 0;
	private int itemPosition = 0;
	
	/**
	 * Maps a parent id to every downloaded entry that has that parent id. It is filled by
	 * LoadDataTask and read by both click branches.
	 */
	private Map<String, ArrayList<Second>> map = null;

	private LoadDataTask loadData = null;
	
	private static final int MAINTAIN_INDEX_REQUEST = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintain_report_index_layout);
		SysApplication.getInstance().addActivity(this);
		// initView must run first, because the task's onPostExecute notifies the adapters that it
		// creates.
		initView();
		refreshData();
	}

	private void initView() {
		selectedPosition = 0;
		list = new ArrayList<Second>();
		itemList = new ArrayList<Second>();
		map = new HashMap<String,ArrayList<Second>>();
		title = (TextView) findViewById(R.id.tvTitle);
		title.setText(getString(R.string.classify_select));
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
		// Cancelling means AsyncTask skips onPostExecute, so the finished activity's views and
		// dialog are not touched.
		if (loadData != null) {
			loadData.cancel(true);
		}
		super.onDestroy();
	}

	private void refreshData() {
		loadData = new LoadDataTask();
		loadData.execute();
	}

	private static class ViewListHolder {

		public TextView name;
		public ImageView image;
		public TextView line;

	}

	private class ClassifyListAdapter extends BaseAdapter {

		private ArrayList<Second> list;

		private Context mContext;

		public ClassifyListAdapter(Context context, ArrayList<Second> list) {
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
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.classify_list_layout, null);
				holder.name = (TextView) convertView.findViewById(R.id.tv);
				holder.image = (ImageView) convertView
						.findViewById(R.id.ivSelected);
				holder.line = (TextView) convertView
						.findViewById(R.id.list_line);
				convertView.setTag(holder);
			} else {
				holder = (ViewListHolder) convertView.getTag();
			}
			Second mainTain = list.get(position);
			holder.name.setText(mainTain.getGcName());

			// The selected row shows its marker image and hides the divider; every other row does
			// the opposite.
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

	private static class ViewHolder {

		public TextView classifyName;

		public ImageView image;

	}

	private class ClassifyItemAdapter extends BaseAdapter {

		private Context mContext;

		public ClassifyItemAdapter(Context context, ArrayList<Second> list) {

			mContext = context;
		}

		/**
		 * Falls back to an empty list when itemList is null, which happens when a left-row lookup
		 * in map finds nothing, so the right pane just shows no rows.
		 */
		@Override
		public int getCount() {
			if (itemList == null) {
				itemList = new ArrayList<Second>();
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
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.classify_item, null);
				holder.classifyName = (TextView) convertView
						.findViewById(R.id.tvContent);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Second mr = itemList.get(position);
			holder.classifyName.setText(mr.getGcName());
			return convertView;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Both ListViews share this listener, so the parent view decides which pane was tapped.
		if (parent == classifyList) {
			Second tain = list.get(position);
			// Only reacts when a different row is tapped, or when the tapped row has no map entry
			// under its gcId.
			if (position != selectedPosition
					|| map.get(tain.getGcId()) == null) {
				selectedPosition = position;
				if (tain != null) {
					String id1 = tain.getGcId();
					if (!PublicFunction.isStringNullOrEmpty(id1)) {
						itemList = map.get(id1);
						// With no children found, itemList is null and the right pane empties
						// through getCount. If no userId is stored, the login screen also opens
						// with request code 3.
						if(itemList == null){
							listAdapter.notifyDataSetChanged();
							itemAdapter.notifyDataSetChanged();
							if (PublicFunction.isStringNullOrEmpty(PublicFunction
									.getPrefString("userId", ""))) {
								Intent it = new Intent(this,
										LoginActivity.class);
								startActivityForResult(it, 3);
							} 
						}else{
							listAdapter.notifyDataSetChanged();
							itemAdapter.notifyDataSetChanged();
						}
					}
				}
			} 
		} else if (parent == classifyItem) {
			
			Second mreport = itemList.get(position);
			String gcId = mreport.getGcId();
            String name = mreport.getGcName();
            // A key in map means other entries name this gcId as their parent, so there is a
            // deeper level to choose from.
            if(map.containsKey(gcId)){
				Intent it = new Intent(this,
						MaintainThirdClassifyActivity.class);
				it.putExtra("list", map.get(gcId));
				startActivityForResult(it, MAINTAIN_INDEX_REQUEST);
            }else{
    			// A missing userId preference counts as logged out. Login opens with request code
    			// 1, and nothing is returned yet.
    			if (PublicFunction.isStringNullOrEmpty(PublicFunction.getPrefString("userId", ""))) {
                   	// 如果未登录，打开登录页面
                 	Intent it = new Intent(this,
            				LoginActivity.class);
            		startActivityForResult(it, 1);
            	}else {
            		// Leaf category: its id and name go back to the caller as RESULT_OK extras
            		// under filterId and filterName.
            		Intent intent = new Intent();
                    intent.putExtra("filterId",gcId);
                    intent.putExtra("filterName",name);
                    setResult(RESULT_OK, intent);
       			 	finish();
            } 
         }
			
		}
	}

	/**
	 * Returns 0 on a network or parse failure, 2 when the parsed list is empty, and 1 on success.
	 */
	private class LoadDataTask extends AsyncTask<Void, Void, Integer> {

		public ArrayList<Second> serviceList = null; // 下载的社区服务类别列表

		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.service_type_request));
		}

		@Override
		protected Integer doInBackground(Void... arg0) {
			ParseTool parseTool = new ParseTool();
			serviceList = new ArrayList<Second>();
			PublicFunction.getPrefString("default_project_id", "");
			String url = "http://wx.community-app.example/app/rest/secondhandTradingInfo/getCategoryArrayList?moduleType=5";
			Log.i("download service type url" + url);
			InputStream in = null;
			try {
				in = parseTool.getUrlDataOfGet(url, false);
				if (in == null) {
					return 0;
				}
				ArrayList<Second> reportList = parseTool
						.getSecondTypeList(in);
				if (reportList.size() == 0) {
					return 2;
				}
				// For each entry, collects every entry that shares its parent id. For example,
				// A(parent P), B(parent P) and C(parent A) give P→[A,B] and A→[C]. Siblings repeat
				// the same put, and the repeat just overwrites it with an equal list.
				for (Second r : reportList) {

                      String id1 = r.getParentId();
					  String id2 = r.getGcId();
                      String showType = r.getClientShow();
      				  android.util.Log.e("catgoryId的值：", id2 + "");
					  // 收集父级ID相同的分类，按父级ID存入map
					  ArrayList<Second> it = new ArrayList<Second>();
					  for(Second r1:reportList){
                         String pid = r1.getParentId();
					     android.util.Log.e("catgoryId的值：","pid=" +pid);
					     // Entries with an empty parent id are never added to any group.
					     if(!PublicFunction.isStringNullOrEmpty(pid) && pid.equals(id1)){ 
						   it.add(r1);
						 }
					 }
					 if(it.size()>0){
						   map.put(id1, it);
					 }
				 // Only entries whose clientShow is "0" go into the left pane, but every entry
				 // still feeds map.
				 if(showType.equals("0")){
					 serviceList.add(r);
				 }
			       
				}
				android.util.Log.e("serviceList元素：", serviceList.size() + "");
			} catch (ClientProtocolException e) {
				Log.i("download service type url exception", e.getMessage());
				e.printStackTrace();
				return 0;
			} catch (IOException e) {
				Log.i("download service type url exception", e.getMessage());
				e.printStackTrace();
				return 0;
			} catch (URISyntaxException e) {
				Log.i("download service type url exception", e.getMessage());
				e.printStackTrace();
				return 0;
			} catch (XmlPullParserException e) {
				Log.i("analyze xml for service type exception", e.getMessage());
				e.printStackTrace();
				return 0;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			// The dialog is closed first, so it never stays open, whatever the result.
			if (result == 1) {
				if (list == null) {
					list = new ArrayList<Second>();
				} else {
					// Removing the list from itself empties it while keeping the reference the
					// adapter holds.
					list.removeAll(list);
				}
				list.addAll(serviceList);
				// The first top-level entry is the default selection, matching selectedPosition 0.
				// Its children from map fill the right pane, or an empty list if it has none.
				Second maintain = list.isEmpty() ? null : list.get(0);
				android.util.Log.e("list的值：", maintain + "");
				android.util.Log.e("maintain", (maintain == null ? null : maintain.getGcId()) + "");
				listAdapter.notifyDataSetChanged();
				if (maintain != null) {
					String id = maintain.getGcId();
					if (!PublicFunction.isStringNullOrEmpty(id)) {
						itemList = map.get(id);
						if(itemList == null){
							itemList = new ArrayList<Second>();
						}
					}
				}
				itemAdapter.notifyDataSetChanged();

			} else if (result == 2) {
				showCustomToast(getString(R.string.no_data));
			} else {
				showCustomToast(getString(R.string.select_fail));
			}
		}
	}

}
