/*
 * Lets the user pick a certification project from a list fetched from a remote service, grouped
 * under header keys and searchable, and returns the chosen project to the caller. initData runs on
 * every resume and from the reload button. On success it takes the new list, puts "#" in place of
 * empty group keys, sorts on a worker thread and signals the handler, which calls filterData on
 * the main thread. filterData narrows the list by the search text and passes it to
 * initIndexerData, which rebuilds the indexes, refreshes the side letter bar and gives the list to
 * the adapter. The list, no-data and no-network views are switched by showView, noDataUpdateView
 * and noNetUpdateView, each of which shows one and hides the other two.
 */
package com.lornetro.owner.ui.ownercertification;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.model.CerticationProjectBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.LocLetterListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;

public class CertificationProjectSelectActivity extends BaseActivity implements AbsListView.OnScrollListener {

	private EditText mEtSearch;
	private ProjectAdapter mAdapter;
	private ListView mListView;
	private LinearLayout mLlViewCity;
	private TextView mTvViewCity;
	private LocLetterListView mLocLetterListView;
	/**
	 * Group keys in the order they first appear in the displayed list; they become the entries of
	 * the side letter bar.
	 */
	private ArrayList<String> bList;
	/**
	 * Maps each group key to the position of its first item in the displayed list, so touching a
	 * letter can jump there.
	 */
	private HashMap<String, Integer> alphaIndexer;
	/**
	 * Message code the sorting thread sends so the handler knows the list is sorted.
	 */
	private static final int NOTIFI = 0x123;
	private Gson gson;
	/**
	 * Full list from the last accepted response; filterData always filters from this list, never
	 * from the filtered copy.
	 */
	private List<CerticationProjectBean.Response> mCerticationProjectBeanList;
	/**
	 * Reused buffer for search matches, cleared at the start of every filterData call.
	 */
	private List<CerticationProjectBean.Response> mFilterList;
	private LinearLayout mNoDataRootView;
	private LinearLayout mNoDataPageView;
	private ImageView mNoDataPageImageView;
	private TextView mNoDataPageTextView;
	private RelativeLayout mCityRootView;
	private Button mNoDataPageButton;
	private TextView mTvTitle;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certification_project_select_activity);
		initView();
	}

	/**
	 * Binds views and creates the collections but loads nothing; the data arrives when onResume
	 * calls initData after onCreate.
	 */
	private void initView() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText("选择项目");
		gson = new Gson();
		bList = new ArrayList<>();
		alphaIndexer = new HashMap<>();
		mCerticationProjectBeanList = new ArrayList<>();
		mFilterList = new ArrayList<>();
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

		mCityRootView = (RelativeLayout) findViewById(R.id.city_root_view);
		mNoDataRootView = (LinearLayout) findViewById(R.id.no_data_project_root);
		mNoDataRootView.setVisibility(View.GONE);
		mNoDataPageView = (LinearLayout) findViewById(R.id.no_data_page);
		mNoDataPageImageView = (ImageView) findViewById(R.id.no_data_page_image);
		mNoDataPageTextView = (TextView) findViewById(R.id.no_data_page_text);
		mNoDataPageButton = ((Button) findViewById(R.id.nodata_edit));
		mNoDataPageButton.setVisibility(View.VISIBLE);
		mNoDataPageButton.setText("重新加载");
		// The retry button reruns the whole request, loading dialog included.
		mNoDataPageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initData();
			}
		});

		mNoDataPageImageView.setBackgroundResource(R.drawable.no_net_work_char);
		mNoDataPageTextView.setText(PublicFunction.getResourceString(this, R.string.no_net_chat));

		mEtSearch = (EditText) findViewById(R.id.etSearch);
		mLocLetterListView = (LocLetterListView) this.findViewById(R.id.loc_letter_listView_city);
		mListView = (ListView) this.findViewById(R.id.list_view_city);
		mLlViewCity = (LinearLayout) this.findViewById(R.id.ll_view_city_city);
		mEtSearch.addTextChangedListener(textWatcher);
		mTvViewCity = (TextView) this.findViewById(R.id.tv_view_city_city);
		mAdapter = new ProjectAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(this);
	}

	/**
	 * The loading dialog shown here is dismissed by the handler after sorting, or by either error
	 * path.
	 */
	private void initData() {
		showLoadingDialog("数据加载中...");
		AsyncUtils asyncUtils = new AsyncUtils(this);
		HashMap<String, Object> param = new HashMap<>();
		param.put("service", "crmProjects");
		HashMap<String, String> hashMap = new HashMap<>();
		param.put("request", hashMap);
		param.put("projectId", " ");
		asyncUtils.getJson("https://service.example/app/rest/crmServiceInfo/crmProjects", param, new AsyncUtils.MyAsyncUtilInterface() {

			@Override
			public void onSuccess(String responseString) {
				try {

					CerticationProjectBean iClientProjectBean = gson.fromJson(responseString, CerticationProjectBean.class);

					// Only a response with status "0" and a non-null list replaces the data and
					// shows the list view; otherwise the previous list is kept and goes through
					// the same fill-in and sort.
					if (iClientProjectBean != null && "0".equals(iClientProjectBean.status) && iClientProjectBean.response != null) {
						showView();
						alphaIndexer.clear();
						bList.clear();
						mCerticationProjectBeanList.clear();
						mCerticationProjectBeanList = iClientProjectBean.response;

					}
					Iterator iterator = mCerticationProjectBeanList.iterator();
					while (iterator.hasNext()) {
						CerticationProjectBean.Response response = (CerticationProjectBean.Response) iterator.next();
						// Items without a group key get "#", so the indexer, the header comparison
						// in getView and the letter bar do not meet a null or empty key.
						if (PublicFunction.isStringNullOrEmpty(response.crmProjectNameZh)) {
							response.crmProjectNameZh = "#";
						}
					}

					// 根据a-z进行排序源数据
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Sorts by the elements' natural ordering. Sorting must finish before
							// indexing, because initIndexerData and getView expect items with the
							// same key to sit next to each other.
							Collections.sort(mCerticationProjectBeanList);
							handler.sendEmptyMessage(NOTIFI);
						}
					}).start();
				} catch (Exception e) {
					// A parse or processing error is shown the same way as a network failure.
					dismissLoadingDialog();
					mLlViewCity.clearAnimation();
					mLlViewCity.setVisibility(View.GONE);
					noNetUpdateView();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
				dismissLoadingDialog();
				mLlViewCity.clearAnimation();
				mLlViewCity.setVisibility(View.GONE);
				noNetUpdateView();
			}
		});
	}

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views. It applies the
	 * current search text again, so a query typed during loading is kept.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == NOTIFI) {
				dismissLoadingDialog();
				filterData(mEtSearch.getText().toString().trim());
			}
		}
	};

	/**
	 * 初始化a-z
	 */
	private void initLetterData() {
		// With no keys the letter bar is left as it last was.
		if (bList.size() > 0) {
			Object[] array = bList.toArray();
			String[] str = new String[array.length];
			for (int i = 0; i < array.length; i++) {
				str[i] = array[i].toString();
			}
			mLocLetterListView.allByte = str;
			mLocLetterListView.invalidate();
			mLocLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	private class LetterListViewListener implements LocLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(String s) {

			// Letters with no entry in the current list are ignored.
			if (alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				mListView.setSelection(position);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Shows a floating header with the group key of the topmost visible item. It is hidden at
		// position 0, where the first row's own header is already on screen.
		if (mAdapter.mAdapterList.size() > 0) {
			if (mAdapter.mAdapterList.get(firstVisibleItem) != null) {
				mLlViewCity.clearAnimation();
				if (firstVisibleItem == 0) {
					mLlViewCity.setVisibility(View.GONE);
				} else {
					mLlViewCity.setVisibility(View.VISIBLE);
					mTvViewCity.setTextColor(Color.parseColor("#999999"));
					mTvViewCity.setText(mAdapter.mAdapterList.get(firstVisibleItem).crmProjectNameZh);

				}
			}
		}
	}

	/**
	 * 搜索框监听
	 */
	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Every edit filters again at once, using the trimmed text.
			String str = s.toString().trim();
			filterData(str);
		}
	};

	/**
	 * Resets the indexes and the list view state, then indexes either the search matches or the
	 * full list when the search is empty.
	 */
	private void filterData(String search) {
		showView();
		mFilterList.clear();
		alphaIndexer.clear();
		bList.clear();
		if (!PublicFunction.isStringNullOrEmpty(search)) {//过滤
			for (CerticationProjectBean.Response data : mCerticationProjectBeanList) {
				// Matching is a case-sensitive substring test on crmProjectName, while grouping
				// uses crmProjectNameZh.
				if (data.crmProjectName.contains(search)) {
					mFilterList.add(data);
				}
			}
			initIndexerData(mFilterList);
		} else {
			initIndexerData(mCerticationProjectBeanList);
		}
	}

	/**
	 * Records the first position of each key. For example, keys [A, A, B] give alphaIndexer {A:0,
	 * B:2} and bList [A, B].
	 */
	private void initIndexerData(List<CerticationProjectBean.Response> list) {
		if (list.size() > 0) {
			int i = 0;
			for (CerticationProjectBean.Response data : list) {
				String a_z = data.crmProjectNameZh;
				if (!alphaIndexer.containsKey(a_z)) {
					alphaIndexer.put(a_z, i);
					bList.add(a_z);
				}
				i++;
			}
		} else {
			// An empty result replaces the list view that filterData just showed with the no-data
			// view.
			mLlViewCity.clearAnimation();
			mLlViewCity.setVisibility(View.GONE);
			noDataUpdateView();
		}
		// 显示右侧a-z
		initLetterData();

		// The adapter copies the references into its own list, so clearing mFilterList on the next
		// filter does not empty what is on screen.
		mAdapter.setList(list);
	}

	private void noNetUpdateView() {
		mCityRootView.setVisibility(View.GONE);
		mNoDataPageView.setVisibility(View.VISIBLE);
		mNoDataRootView.setVisibility(View.GONE);
	}

	private void noDataUpdateView() {
		mCityRootView.setVisibility(View.GONE);
		mNoDataRootView.setVisibility(View.VISIBLE);
		mNoDataPageView.setVisibility(View.GONE);
	}

	private void showView() {
		mCityRootView.setVisibility(View.VISIBLE);
		mNoDataRootView.setVisibility(View.GONE);
		mNoDataPageView.setVisibility(View.GONE);
	}

	private class ProjectAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private ViewHolder holder;
		private List<CerticationProjectBean.Response> mAdapterList = new ArrayList<>();

		public void setList(List<CerticationProjectBean.Response> list) {
			mAdapterList.clear();
			mAdapterList.addAll(list);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {

			return mAdapterList.size();
		}

		@Override
		public Object getItem(int i) {

			return mAdapterList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// The inflater is created once, on first use.
			if (inflater == null) {
				inflater = LayoutInflater.from(CertificationProjectSelectActivity.this);
			}
			final CerticationProjectBean.Response bean = mAdapterList.get(i);
			if (view == null) {
				view = inflater.inflate(R.layout.loc_list_item, null);
				holder = new ViewHolder();
				holder.ll_item_des = ((LinearLayout) view.findViewById(R.id.ll_item_group));
				holder.item_rl = ((RelativeLayout) view.findViewById(R.id.item_rl));
				holder.ll_item_des_city = ((TextView) view.findViewById(R.id.ll_item_group_name));
				holder.tv_project_name = ((TextView) view.findViewById(R.id.tv_project_name));
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.ll_item_des_city.setText(bean.crmProjectNameZh);
			holder.ll_item_des_city.setTextColor(Color.parseColor("#999999"));
			holder.ll_item_des.setBackgroundColor(Color.parseColor("#ececed"));
			holder.tv_project_name.setText(bean.crmProjectName);
			holder.tv_project_name.setPadding(0, 15, 0, 15);
			holder.item_rl.setPadding(0, 15, 0, 15);
			// A group header is shown on the first row and wherever the key changes. For example,
			// keys [A, A, B] show headers at rows 0 and 2.
			if (i == 0) {
				holder.ll_item_des.setVisibility(View.VISIBLE);
			} else {
				String current = mAdapterList.get(i).crmProjectNameZh;
				String previous = mAdapterList.get(i - 1).crmProjectNameZh;
				if (current.equals(previous)) {
					holder.ll_item_des.setVisibility(View.GONE);
				} else {
					holder.ll_item_des.setVisibility(View.VISIBLE);
				}
			}
			// Tapping the name returns the project name, type and id as extras with RESULT_OK and
			// closes the screen.
			holder.tv_project_name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("select_certication_project_name", bean.crmProjectName);
					intent.putExtra("select_certication_project_type", bean.crmProjectType);
					intent.putExtra("select_certication_project_id",bean.crmProjectId);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			return view;
		}

		private class ViewHolder {
			LinearLayout ll_item_des;
			RelativeLayout item_rl;
			TextView ll_item_des_city;
			TextView tv_project_name;
		}

	}

	/**
	 * Closes without setting a result.
	 */
	public void onLeftClicked(View view) {
		finish();
	}
}
