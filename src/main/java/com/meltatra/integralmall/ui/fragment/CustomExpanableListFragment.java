/*
 * Shows the signed-in user's points-mall orders for one tab (all, awaiting shipment, awaiting
 * receipt or finished), chosen by the index passed to newInstance. Page one is posted to the
 * order-list endpoint with a type code mapped from the tab index. The returned orders replace
 * mList, and a new adapter is bound and every group expanded. Each order is one group with two
 * children: a goods row and a totals row that carries the action buttons. Pull-down reloads page
 * one and resets paging. Pull-up asks for the next page, using the per-tab counter in map, and
 * appends it. The action buttons open a confirm dialog whose positive button posts confirm, cancel
 * or delete and then reloads page one.
 */
package com.meltatra.integralmall.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.meltatra.integralmall.Utils.BitmapHelper;
import com.meltatra.integralmall.Utils.DialogUtils;
import com.meltatra.integralmall.Utils.ListViewUtils;
import com.meltatra.integralmall.Utils.UIUtils;
import com.meltatra.integralmall.domain.IntegralOrder;
import com.meltatra.integralmall.domain.IntegralOrderBean;
import com.meltatra.integralmall.https.HttpUtilsManager;
import com.meltatra.integralmall.pulltorefresh.ILoadingLayout;
import com.meltatra.integralmall.pulltorefresh.PullToRefreshBase;
import com.meltatra.integralmall.pulltorefresh.PullToRefreshScrollView;
import com.meltatra.integralmall.ui.activity.LogisticsActivity;
import com.meltatra.integralmall.ui.activity.OrderDetailActivity;
import com.meltatra.integralmall.ui.view.OrderDialog;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomExpanableListFragment extends BaseFragment {

	/**
	 * Action codes that showDialog receives so that its positive button knows which endpoint to
	 * call: confirm receipt, cancel order or delete order.
	 */
	private static final int BUTTON_STATE_CONFIRM = 10;//确认
	private static final int BUTTON_STATE_CANCEL = 11;//取消
	private static final int BUTTON_STATE_DELETE = 12;//删除

	/**
	 * View types returned by getChildType. They run 0 to 2, which is why getChildTypeCount reports
	 * 3 and convertView recycling stays per type.
	 */
	private static final int ITEM_GOODS_SHOW_SINGLE = 0;
	private static final int ITEM_GOODS_COUNT = 1;
	private static final int ITEM_GOODS_SHOW_MORE = 2;


	private ExpandableListView mLv;

	private View mView;
	private Context mContext;
	private IntegralOrderNewAdapter adapter;

	/**
	 * Orders of the current tab, read directly by the adapter. getDataFromNet replaces the whole
	 * list on each page-one load, and getAllOrderDataMore appends each later page to it.
	 */
	private ArrayList<IntegralOrder> mList;
	
	/**
	 * isPrepared becomes true once the view is inflated. mHasLoadedOnce becomes true when the
	 * lazy-load or pull-down task finishes, and after that lazyLoad no longer starts a load.
	 */
	private boolean isPrepared;
	private boolean mHasLoadedOnce;

	/**
	 * Tab indices. Both request builders map them to server type codes 0, 20, 30 and 40. Any other
	 * index, such as the initial -1, keeps type "0".
	 */
	private final int ALL_GOOD_FRAGMENT = 0;
	private final int SEND_GOOD_FRAGMENT = 1;
	private final int RECEIVE_GOOD_FRAGMENT = 2;
	private final int FINISH_GOOD_FRAGMENT = 3;
	
	private static final String FRAGMENT_INDEX = "fragment_index";
	/**
	 * Stays -1 until onCreateView reads FRAGMENT_INDEX from the arguments. Every request and
	 * setView switch on this value.
	 */
	private int mCurIndex = -1;

	private boolean isHide;

	private PullToRefreshScrollView sv;
	/**
	 * Last page loaded, keyed by tab index. lazyLoad and pull-down put 1, getAllOrderDataMore
	 * stores a page only after a code-0 reply, and GetDataMoreTask reads it plus one.
	 */
	private  Map<Integer ,Integer> map = new HashMap<>();
	
	/**
	 * Stores the tab index in the arguments bundle. onCreateView reads it from there into
	 * mCurIndex on first inflation.
	 */
	public static CustomExpanableListFragment newInstance(int index) {
		Bundle bundle = new Bundle();
		
		bundle.putInt(FRAGMENT_INDEX, index);
		
		CustomExpanableListFragment fragment = new CustomExpanableListFragment();
		fragment.setArguments(bundle);
		
		return fragment;
	}
	/**
	 * True until a requested page comes back empty. While it is false, pull-up shows the last-page
	 * label and only closes the indicator. Pull-down sets it back to true.
	 */
	private boolean isLoadingMore = true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// The view is cached, so inflation, reading the arguments and lazyLoad run only on the
			// first call. The loading dialog opened here is closed by setView or by the failure
			// callback of getDataFromNet.
			if (mView == null) {
				DialogUtils.showDialog(getActivity(),"");
				mView = inflater.inflate(R.layout.integral_order_new_elv, container, false);

				mLv = (ExpandableListView) mView.findViewById(R.id.elv);
				// Groups cannot be collapsed (group clicks are consumed in initData), so the
				// expand/collapse arrow is removed.
				mLv.setGroupIndicator(null);

				Bundle bundle = getArguments();
				if (bundle != null) {
					mCurIndex = bundle.getInt(FRAGMENT_INDEX);
				}

				//准备加载，如果Fragment可见，就会去懒加载
				isPrepared = true;
				lazyLoad();
			}

		// A reused view may still be attached to the container of an earlier call. Android lets a
		// view have only one parent, so it must be detached before it is returned.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
			// The pull-to-refresh labels and listener below run on every call, not only on first
			// inflation. This re-registers them on the same cached view.
			sv = (PullToRefreshScrollView) mView.findViewById(R.id.sv);

			// These labels are the pull-up texts: pull up to load more, release to load, and
			// loading.
			ILoadingLayout startLabels = sv.getLoadingLayoutProxy(false, true);

			startLabels.setPullLabel("向上拉加载更多");
			startLabels.setReleaseLabel("松开加载");
			startLabels.setRefreshingLabel("正在加载中...");


			sv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
					// Stamps the pull-down header with the current date and time, in abbreviated
					// form, as its last-updated label.
					String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

					// Update the LastUpdatedLabel
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

					// Do work to refresh the list here.
					map.put(mCurIndex,1);
					isLoadingMore = true;
					new GetDataTask().execute();
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
					// Once an empty page has been seen, no request is sent. The labels switch to a
					// last-page message, the spinner drawable is removed, and NoDataGetMoreTask
					// just closes the indicator.
					if (isLoadingMore) {
						new GetDataMoreTask().execute();
					}else{
						ILoadingLayout startLabels = sv.getLoadingLayoutProxy(false, true);
						startLabels.setPullLabel("向上拉加载更多");
						startLabels.setReleaseLabel("松开加载");
						startLabels.setRefreshingLabel("已经最后一页");

						startLabels.setLoadingDrawable(null);

						new NoDataGetMoreTask().execute();
					}

				}
			});

		return mView;
	}

	@Override
	public void onStart() {
		super.onStart();
			// Page one is requested on every start, in addition to the request that lazyLoad
			// makes.
			getDataFromNet(mCurIndex);

	}

	@Override
	protected void  lazyLoad() {
        // Seeds this tab's page counter with 1 on every call, even when the load below is skipped.
        map.put(mCurIndex,1);
		// Loads only once the view is prepared and the fragment is visible, and never again after
		// mHasLoadedOnce is set.
		if (isPrepared && isVisible && !mHasLoadedOnce) {

			new AsyncTask<Void, Void, Boolean>() {
				@Override
				protected Boolean doInBackground(Void... params) {
					getDataFromNet(mCurIndex);

					return true;
				}

				@Override
				protected void onPostExecute(Boolean success) {
					// doInBackground always returns true, so every finished lazy-load task marks
					// the tab as loaded.
					if (success) {
						mHasLoadedOnce = true;
					}
				}
			}.execute();
		}

	}
	/**
	 * Requests one later page for the given tab. On code 0 it appends the orders, records the page
	 * in map, and turns paging off when the page is empty. It then notifies the adapter and reruns
	 * initData. A non-zero code or a JSON error leaves the counter unchanged, so the next pull-up
	 * asks for the same page again.
	 */
	public void getAllOrderDataMore( final int mCurIndex,final Integer page) {
		HttpUtils httpUtils = HttpUtilsManager.getInstance();
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("pub_type","4");
		requestParams.addBodyParameter("uid", PublicFunction.getPrefString("userId",""));
		String state = "0";
		switch (mCurIndex) {
		case ALL_GOOD_FRAGMENT:
			state = "0";
			break;
		case SEND_GOOD_FRAGMENT:
			state = "20";
			break;
		case RECEIVE_GOOD_FRAGMENT:
			state = "30";
			break;
		case FINISH_GOOD_FRAGMENT:
			state = "40";
			break;
		}

		requestParams.addBodyParameter("type",state);

		// curp carries the page number. getDataFromNet always sends 1 here.
		requestParams.addBodyParameter("curp", String.valueOf(page));
        System.out.println("页数："+page);
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://jfmall.example/jfmall/m/order_list.htm",
				requestParams,
				new RequestCallBack<String>(){

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						
						System.out.println(responseInfo.result);
						String jsonStr = responseInfo.result;
						try {
							JSONObject object = new JSONObject(jsonStr);
							if (object.getInt("code") == 0) {
								JSONObject dataobj = object.getJSONObject("dataobj");
								Gson gson = new Gson();
								IntegralOrderBean.dataobj dataobj1 = gson.fromJson(dataobj.toString(), IntegralOrderBean.dataobj.class);
								ArrayList<IntegralOrder> orders = dataobj1.orders;
								// The counter advances only on success. For example, with map at 1
								// a pull-up requests 2, the reply stores 2, and the next pull-up
								// requests 3.
								map.put(mCurIndex,page);
								int size = orders.size();
								if (size > 0) {
									// j starts at the current size, so new orders are added after
									// the existing ones in server order. For example, 10 existing
									// orders plus 5 new ones fill indices 10 to 14.
									int j = mList.size();
									for (int i = 0; i < orders.size(); i++) {

										mList.add(j,orders.get(i));
										j++;
									}
								}else {
									// An empty page disables further pull-up requests until the
									// next pull-down.
									isLoadingMore = false;
								}

								adapter.notifyDataSetChanged();
								// Rebinds the adapter through setView and expands every group
								// again, including the newly appended ones.
								initData();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {

					}
				}
		);
	}
	/**
	 * Loads page one for the tab. On code 0, mList is replaced by the server's list and a new
	 * adapter is created and bound through initData. On failure, the loading dialog is closed and
	 * a load-failed toast is shown.
	 */
	private void getDataFromNet(int mCurIndex) {
		HttpUtils httpUtils = HttpUtilsManager.getInstance();
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("pub_type","4");
		requestParams.addBodyParameter("uid", PublicFunction.getPrefString("userId",""));
		String state = "0";
		switch (mCurIndex) {
		case ALL_GOOD_FRAGMENT:
			state = "0";
			break;
		case SEND_GOOD_FRAGMENT:
			state = "20";
			break;
		case RECEIVE_GOOD_FRAGMENT:
			state = "30";
			break;
		case FINISH_GOOD_FRAGMENT:
			state = "40";
			break;
		}
		requestParams.addBodyParameter("type",state);

		requestParams.addBodyParameter("curp", String.valueOf(1));
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://jfmall.example/jfmall/m/order_list.htm",
				requestParams,
				new RequestCallBack<String>(){

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						
						System.out.println(responseInfo.result);
						String jsonStr = responseInfo.result;
						try {
							JSONObject object = new JSONObject(jsonStr);
							if (object.getInt("code") == 0) {
								JSONObject dataobj = object.getJSONObject("dataobj");
								Gson gson = new Gson();
								IntegralOrderBean.dataobj dataobj1 = gson.fromJson(dataobj.toString(), IntegralOrderBean.dataobj.class);
								mList = dataobj1.orders;

								// A fresh adapter is built on each page-one load. setView then
								// binds it with setAdapter.
								adapter = new IntegralOrderNewAdapter();
								initData();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailure(HttpException e, String s) {
						
						
						DialogUtils.closeDialog();
						Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
					}
				}
				);
	}
							
					
	
	/**
	 * setView must run first so that the adapter is bound and getGroupCount reflects mList before
	 * the groups are expanded.
	 */
	private void initData() {
		setView();

		// Expands every group so each order's goods and totals rows are always shown, since the
		// click listener below stops groups from being collapsed.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			mLv.expandGroup(i);
		}

		// consume group clicks so groups can't be collapsed
		mLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
										int groupPosition, long id) {

				return true;
			}
		});

		// A tap on any child opens the order detail screen for that group's order id.
		mLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
										int groupPosition, int childPosition, long id) {

				Intent intent = new Intent();
				String id2 = mList.get(groupPosition).getId();
				intent.putExtra("id", id2);
				intent.setClass(getActivity(),OrderDetailActivity.class);
				startActivity(intent);
				return true;
			}
		});

		// Each time a group expands, the ListViewUtils height helper is run again on the list.
		mLv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				ListViewUtils elvUtils = new ListViewUtils();
				elvUtils.setExpandableListViewHeightBasedOnChildren(mLv);
			}
		});
	}
	/**
	 * Binds the adapter to the list and closes the loading dialog
	 */
	private void setView() {
		// All four tabs bind the adapter and close the loading dialog, but only the "all" tab also
		// runs the height helper. An index outside 0 to 3 does neither.
		switch (mCurIndex) {
		case ALL_GOOD_FRAGMENT:
			mLv.setAdapter(adapter);
			ListViewUtils elvUtils = new ListViewUtils();
			elvUtils.setExpandableListViewHeightBasedOnChildren(mLv);
			DialogUtils.closeDialog();
			break;
		case SEND_GOOD_FRAGMENT://待发货
			mLv.setAdapter(adapter);
			DialogUtils.closeDialog();
			break;
		case RECEIVE_GOOD_FRAGMENT://待收货
			mLv.setAdapter(adapter);
			DialogUtils.closeDialog();
			break;
		case FINISH_GOOD_FRAGMENT://已完成
			mLv.setAdapter(adapter);
			DialogUtils.closeDialog();
			break;
		}
		
	}

	
	
	/**
	 * Posts the order id to the confirm-receipt endpoint and toasts the server's description. On
	 * code 0 it reloads page one; notifyDataSetChanged acts on the adapter current at that moment.
	 * The page counter and isLoadingMore are not reset here, unlike on pull-down.
	 */
	private void confirmOrderFromNet(String id) {
		HttpUtils httpUtils = HttpUtilsManager.getInstance();
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("uid", PublicFunction.getPrefString("userId",""));
		requestParams.addBodyParameter("pub_type", "4");
		requestParams.addBodyParameter("id", id);
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://jfmall.example/jfmall/m/order_cofirm_save.htm", requestParams, new RequestCallBack<String>(){

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
				System.out.println(responseInfo.result);
				String jsonStr = responseInfo.result;
				try {
					JSONObject obj = new JSONObject(jsonStr);
					int responseCode = obj.getInt("code");
					if (responseCode == 0) {
						Toast.makeText(getActivity(), obj.getString("description"), Toast.LENGTH_SHORT).show();
						getDataFromNet(mCurIndex);
						adapter.notifyDataSetChanged();
					}else{
						Toast.makeText(getActivity(), obj.getString("description"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException e, String s) {
				
				
				Toast.makeText(getActivity(), "确认收货失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Same flow as confirmOrderFromNet, but against the cancel endpoint. A failed request shows a
	 * cancel-failed toast.
	 */
	private void cancelOrderFromNet(String id) {
		isHide = false;
		HttpUtils httpUtils = HttpUtilsManager.getInstance();
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("uid", PublicFunction.getPrefString("userId",""));
		requestParams.addBodyParameter("pub_type", "4");
		requestParams.addBodyParameter("id", id);
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://jfmall.example/jfmall/m/order_cancel_save.htm", requestParams, new RequestCallBack<String>(){

			@Override
			public void onFailure(HttpException error, String message) {
				Toast.makeText(getActivity(), "订单取消失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
				System.out.println(responseInfo.result);
				String jsonStr = responseInfo.result;
				try {
					JSONObject obj = new JSONObject(jsonStr);
					int responseCode = obj.getInt("code");
					if (responseCode == 0) {
						Toast.makeText(getActivity(), obj.getString("description"), Toast.LENGTH_SHORT).show();
						getDataFromNet(mCurIndex);
						adapter.notifyDataSetChanged();
					}else{
						Toast.makeText(getActivity(), obj.getString("description"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * Same flow, but against the delete endpoint. Success shows a fixed deleted message instead of
	 * the server's description, while a non-zero code still shows the description.
	 */
	private void delOrderFromNet(String id) {
		HttpUtils httpUtils = HttpUtilsManager.getInstance();
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("uid", PublicFunction.getPrefString("userId",""));
		requestParams.addBodyParameter("pub_type", "4");
		requestParams.addBodyParameter("id", id);
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://jfmall.example/jfmall/m/deleteOrder.htm", requestParams, new RequestCallBack<String>(){

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
				System.out.println(responseInfo.result);
				String jsonStr = responseInfo.result;
				try {
					JSONObject obj = new JSONObject(jsonStr);
					int responseCode = obj.getInt("code");
					if (responseCode == 0) {
						Toast.makeText(getActivity(), "订单删除成功", Toast.LENGTH_SHORT).show();
						getDataFromNet(mCurIndex);
						adapter.notifyDataSetChanged();
					}else{
						Toast.makeText(getActivity(), obj.getString("description"), Toast.LENGTH_SHORT).show();
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException e, String s) {
				
				
				Toast.makeText(getActivity(), "订单删除失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 确认、删除、取消 dialog
	 * @param message
	 * @param groupPosition 
	 * @param id
	 * @param state 
	 */
	private void showDialog(String message, final int groupPosition, final String id, final int state) {
		OrderDialog.Builder builder = new OrderDialog.Builder(getActivity());
		builder.setMessage(message);
		// The positive button dispatches on state to one of the three order requests. A state that
		// matches no constant sends nothing but still dismisses the dialog.
		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// Every state sends the order id captured when the dialog was opened.
				switch (state) {
				case BUTTON_STATE_CONFIRM:
					confirmOrderFromNet(id);
					break;
				case BUTTON_STATE_CANCEL:
					cancelOrderFromNet(id);
					break;
				case BUTTON_STATE_DELETE:
					delOrderFromNet(id);
					break;
				}
				
				dialog.dismiss();
			}
		});
		// The negative button only dismisses the dialog; no request is made.
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		builder.create().show();
	}
	
	/**
	 * Views of the totals row: item count, points total, the two action buttons and the layout
	 * that holds them. getChildView inflates this row fresh each time.
	 */
	static class ViewTotalHolder {
		TextView tvTotalNum;
		TextView tvTotalIntegral;
		Button btnRight1;
		Button btnRight2;
		RelativeLayout rl;
	}
	
	/**
	 * Views of the group header: the store name (bound to tv_date) and the status text.
	 */
	static class ViewHolder {
		TextView tvStoreName;
		TextView tvState;
		TextView tvOrderId;
		

	}
	
	/**
	 * Maps mList onto the list. Each order is one group with exactly two children: child 0 shows
	 * its goods and child 1 shows totals and actions. The adapter reads mList live, so appended
	 * orders appear after notifyDataSetChanged.
	 */
	private class IntegralOrderNewAdapter extends BaseExpandableListAdapter {

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Indexes the goods list with childPosition. It is called only for the single-good
			// type, where childPosition is 0.
			return mList.get(groupPosition).getGoods().get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public int getChildTypeCount() {
			return 3;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Always two children, whatever the number of goods: goods on row 0 and totals on row
			// 1.
			return 2;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return mList.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return mList.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
								 ViewGroup parent) {
			ViewHolder holder;
			// The group row is recycled through the ViewHolder tag, so only the texts are rebound
			// here.
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.item_frag_integral_order_simple, null);
				holder = new ViewHolder();
				holder.tvStoreName = (TextView) convertView.findViewById(R.id.tv_date);
				holder.tvState = (TextView) convertView.findViewById(R.id.tv_state);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			final IntegralOrder data = (IntegralOrder) getGroup(groupPosition);
			holder.tvStoreName.setText(data.getStore_name());

			//0代表已取消；20待发货；30待收货；40完成
			String order_status = data.getOrder_status().trim();

			switch (order_status) {
				case "0":
					holder.tvState.setText("已取消");
					break;
				case "20":
					holder.tvState.setText("待发货");
					break;
				case "30":
					holder.tvState.setText("待收货");
					break;
				case "40":
					holder.tvState.setText("已完成");
					break;
			}

			return convertView;
		}

		@Override
		public int getChildType(int groupPosition, int childPosition) {
			// The last child (position 1) is always the totals row. Row 0 is SINGLE when the order
			// has exactly one good, otherwise MORE. For example, 3 goods give MORE then COUNT, and
			// 1 good gives SINGLE then COUNT.
			if (childPosition == getChildrenCount(groupPosition) - 1) {
				return ITEM_GOODS_COUNT;
			}else if(mList.get(groupPosition).getGoods().size() == 1){
				return ITEM_GOODS_SHOW_SINGLE;
			}else{
				return ITEM_GOODS_SHOW_MORE;
			}
		}

		@Override
		public View getChildView(final int groupPosition, int childPosition,
								 boolean isLastChild, View convertView, ViewGroup parent) {
			int itemType = getChildType(groupPosition, childPosition);
			switch (itemType) {
			case ITEM_GOODS_SHOW_SINGLE:
				ViewGoodHolder holderGoodSingle;
				// Only this type reuses convertView. Recycling is per view type, so the tag is
				// always a ViewGoodHolder here.
				if (convertView == null) {
					convertView = View.inflate(getContext(), R.layout.item_frag_integral_order_complex, null);
					holderGoodSingle = new ViewGoodHolder();
					holderGoodSingle.tvName = (TextView) convertView.findViewById(R.id.tv_good_name);
					holderGoodSingle.tvGG = (TextView) convertView.findViewById(R.id.tv_gg);
					holderGoodSingle.ivIcon = (ImageView) convertView.findViewById(R.id.iv_good_icon);
					convertView.setTag(holderGoodSingle);
				}else{
					holderGoodSingle = (ViewGoodHolder) convertView.getTag();
				}

				IntegralOrder.Good data = (IntegralOrder.Good) getChild(groupPosition, childPosition);
				holderGoodSingle.tvName.setText(data.getGoods_name());
				holderGoodSingle.tvGG.setText(data.getGoods_spec());
				//加载图片
				BitmapUtils bitmapUtils = BitmapHelper.getBitmapUtils();
				bitmapUtils.configDiskCacheEnabled(true);
				bitmapUtils.configMemoryCacheEnabled(false);
				bitmapUtils.display(holderGoodSingle.ivIcon,data.getGoods_img());
				break;
			case ITEM_GOODS_COUNT:
				final IntegralOrder data2 = (IntegralOrder) getGroup(groupPosition);

				ViewTotalHolder holderTotal;
				// The totals row is inflated fresh each time instead of reusing convertView.
				// Button visibility, text and listeners therefore start from the layout every
				// time.
				convertView = View.inflate(getContext(), R.layout.item_frag_integral_order_account, null);
				holderTotal = new ViewTotalHolder();
				holderTotal.tvTotalNum = (TextView) convertView.findViewById(R.id.tv_total_num);
				holderTotal.tvTotalIntegral = (TextView) convertView.findViewById(R.id.tv_good_total);
				holderTotal.btnRight1 = (Button) convertView.findViewById(R.id.btn_right1);
				holderTotal.btnRight2 = (Button) convertView.findViewById(R.id.btn_right2);
				holderTotal.rl = (RelativeLayout) convertView.findViewById(R.id.rl_btn_right);
				convertView.setTag(holderTotal);

				// For example, an order with 3 goods worth 150 points reads as 3 items and a total
				// of 150 points.
				holderTotal.tvTotalNum.setText("共" + data2.getGoods_count() + "件商品");
				holderTotal.tvTotalIntegral.setText("合计：" + data2.getTotal_price() + "积分");

				//0代表已取消；20待发货；30待收货；40完成
				String order_status = data2.getOrder_status().trim();

				// Chooses the buttons by status. Cancelled (0) and finished (40) orders offer
				// delete, orders awaiting shipment (20) offer cancel, and orders awaiting receipt
				// (30) show both buttons, keeping the layout's own texts.
				switch (order_status) {
					case "0":
						holderTotal.rl.setVisibility(View.VISIBLE);
						holderTotal.btnRight1.setVisibility(View.VISIBLE);
						holderTotal.btnRight1.setText("删除订单");
						holderTotal.btnRight2.setVisibility(View.GONE);
						break;
					case "20":
						holderTotal.rl.setVisibility(View.VISIBLE);
						holderTotal.btnRight1.setVisibility(View.VISIBLE);
						holderTotal.btnRight1.setText("取消订单");
						holderTotal.btnRight2.setVisibility(View.GONE);
						break;
					case "30":
						holderTotal.rl.setVisibility(View.VISIBLE);
						holderTotal.btnRight1.setVisibility(View.VISIBLE);
						holderTotal.btnRight2.setVisibility(View.VISIBLE);
						break;
					case "40":
						holderTotal.rl.setVisibility(View.VISIBLE);
						holderTotal.btnRight1.setVisibility(View.VISIBLE);
						holderTotal.btnRight1.setText("删除订单");
						holderTotal.btnRight2.setVisibility(View.GONE);
						break;
				}
				// An order_flag of "1" hides the whole action area, overriding the status switch
				// above. A null flag, or any other value, keeps it.
				if (data2.getOrder_flag() != null) {
					if ("1".equals(data2.getOrder_flag())) {
						holderTotal.btnRight1.setVisibility(View.GONE);
						holderTotal.btnRight2.setVisibility(View.GONE);
						holderTotal.rl.setVisibility(View.GONE);

					}
				}

				//0代表已取消；20待发货；30待收货；40完成
				holderTotal.btnRight1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The status is read again at click time from the same order object, and
						// the matching dialog is opened with that order's id.
						String order_status2 = data2.getOrder_status().trim();
						switch (order_status2) {
							case "0":
								showDialog("确认删除订单？", -1, data2.getId(), BUTTON_STATE_DELETE);
								break;
							case "20":
								// Cancel passes the position and the id. Delete and confirm pass the
								// id directly and -1 as the position.
								showDialog("确认取消订单？", groupPosition, data2.getId(), BUTTON_STATE_CANCEL);
								break;
							case "30":
								showDialog("请确认已收到商品", -1, data2.getId(), BUTTON_STATE_CONFIRM);
								break;
							case "40":
								showDialog("确认删除订单？", -1, data2.getId(), BUTTON_STATE_DELETE);
								break;
						}
						// Redraws the visible rows right after the dialog is opened.
						mLv.invalidateViews();
					}
				});

				// The second button is visible only for status 30. It opens the logistics screen
				// with the order id.
				holderTotal.btnRight2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent();
						intent.setClass(getActivity(), LogisticsActivity.class);
						intent.putExtra("id", mList.get(groupPosition).getId());
						startActivity(intent);
					}
				});

				break;
			case ITEM_GOODS_SHOW_MORE:
				// Inflated fresh each time. Every good becomes one 56dp image with a 10dp left
				// margin, all sharing a single LayoutParams. An order with no goods gives an empty
				// strip.
				convertView = View.inflate(getContext(), R.layout.item_frag_integral_order_more, null);
				final LinearLayout llGoodsShow = (LinearLayout) convertView.findViewById(R.id.ll_goods_show);
				LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(UIUtils.dip2px(getContext(), 56), UIUtils.dip2px(getContext(), 56));
				para.setMargins(UIUtils.dip2px(getContext(), 10), 0, 0, 0);

				BitmapUtils bitmapUtils1 = BitmapHelper.getBitmapUtils();
				bitmapUtils1.configDiskCacheEnabled(true);
				bitmapUtils1.configMemoryCacheEnabled(false);
				for (int i = 0; i < mList.get(groupPosition).getGoods().size(); i++) {
					ImageView iv = new ImageView(getContext());
					iv.setLayoutParams(para);
					bitmapUtils1.display(iv,mList.get(groupPosition).getGoods().get(i).getGoods_img());
					llGoodsShow.addView(iv);
				}
				// Tapping the image strip opens the same order-detail screen that a child click
				// opens.
				llGoodsShow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						String id2 = mList.get(groupPosition).getId();
						intent.putExtra("id", id2);
						intent.setClass(getActivity(),OrderDetailActivity.class);
						startActivity(intent);
					}
				});
				break;

			}

			return convertView;
		}
		@Override
		public boolean hasStableIds() {
			// Group and child ids are plain positions, so they change when the list changes and
			// are not stable.
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Must be true for the list to deliver child clicks to the OnChildClickListener set in
			// initData.
			return true;
		}
		
	}

	/**
	 * Holder for the single-good row. Only tvName, tvGG and ivIcon are bound in getChildView.
	 */
	static class ViewGoodHolder {
		ImageView ivIcon;
		TextView tvGG;
		TextView tvPrice;
		TextView tvName;
		TextView tvNum;

	}
	/**
	 * Pull-down task. It runs getDataFromNet off the main thread, then marks the tab as loaded and
	 * closes the refresh indicator.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Boolean> {


		@Override
		protected Boolean doInBackground(Void... params) {
			getDataFromNet(mCurIndex);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			if (success) {
				mHasLoadedOnce = true;

				sv.onRefreshComplete();

			}
		}
	}
	/**
	 * Pull-up task. It asks getAllOrderDataMore for the page after the one recorded in map, then
	 * closes the indicator.
	 */
	private class GetDataMoreTask extends AsyncTask<Void, Void, Boolean> {


		@Override
		protected Boolean doInBackground(Void... params) {
			// The counter for this tab is seeded with 1 by lazyLoad, so the first pull-up asks for
			// page 2 (1 + 1). The counter is advanced only when the server returns that page.
			Integer page = map.get(mCurIndex)+1;
			getAllOrderDataMore(mCurIndex,page);

			return true;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			if (success) {
				// Notifies the current adapter before closing the indicator. The response callback
				// also notifies once the appended orders arrive.
				adapter.notifyDataSetChanged();


				sv.onRefreshComplete();

			}
		}
	}
	/**
	 * Used when paging has ended. It keeps the indicator open for 300 ms with the last-page label,
	 * then closes it without any request.
	 */
	private class NoDataGetMoreTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			if (success) {
				sv.onRefreshComplete();

			}
		}
	}
}
