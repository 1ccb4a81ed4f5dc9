/*
 * Shows a paged list of repair orders waiting for an evaluation, loaded from a server ten rows at
 * a time. Each response is posted to a Handler that merges the page into RepairList and switches
 * between the list and an empty-state page. HistoryAdapter draws the rows over that same list. A
 * row's evaluate button opens the comment screen, and a result from it removes that row. The
 * fragment and the adapter share one MediaPlayer, the row index held in clickTemp and the row to
 * delete, and every reload, stop, hide or scroll-away of the playing row resets clickTemp to -1
 * and releases the player.
 */
package com.lornetro.owner.ui.property;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.google.gson.reflect.TypeToken;
import com.lornetro.dialog.FlippingLoadingDialog;
import com.lornetro.dialog.HandyTextView;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.model.RepairListItemBean;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.JsonUtil;
import com.lornetro.util.Log;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveClickInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RepairUnCommentFragment extends Fragment implements AdapterView.OnItemClickListener {

	private View view;
	private PullToRefreshListView mPListView;
	private HistoryAdapter mAdapter;
	private ListView mListView;
	/**
	 * Next page to request. It is reset to 1 on pull-down and advanced only in message case 0, so
	 * after pages 1 and 2 have loaded it holds 3.
	 */
	private int pageNum = 1;
	private PopWindowUtilNew popWindowUtil;
	// 评价后要从列表中移除的条目位置
	private int deletePosition;
	/**
	 * The adapter is given this same list object, so clearing or adding to it and then calling
	 * notifyDataSetChanged updates the ListView.
	 */
	private ArrayList<RepairListItemBean> RepairList = new ArrayList<RepairListItemBean>();
	private ArrayList<RepairListItemBean> tempList;
	private LinearLayout mNoNetView;
	private ImageView mNoNetImageView;
	private View mNoNetMarginView;
	private TextView mNoNetTextView;

	private boolean isNoData = false;

	private AnimationDrawable ripDrawable;
	private MediaPlayer player;

	/**
	 * 加载loading
	 */
	protected FlippingLoadingDialog mLoadingDialog;

	/**
	 * Read from the hosting RepairHistoryActivity. It is sent as recordType in every request, and
	 * the values 2 and 3 select the praise wording of the empty page.
	 */
	private int mRecordType;

	/**
	 * A no-argument Handler binds to the Looper of the thread that builds the fragment. The
	 * network callbacks post here: what 0 carries a non-empty page, 1 means a network or parse
	 * failure, and 2 carries an empty page.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The loading dialog and both refresh indicators are closed before the switch, so
			// every result code ends the spinners.
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			mPListView.onPullDownRefreshComplete();
			mPListView.onPullUpRefreshComplete();

			switch (msg.what) {
			case 0:// handsl with data
				isNoData = false;
				tempList = (ArrayList<RepairListItemBean>) msg.obj;
				// Page 1 replaces the rows instead of appending, so a pull-down refresh does not
				// duplicate them.
				if (pageNum == 1) {
					RepairList.clear();
				}
				RepairList.addAll(tempList);
				mAdapter.notifyDataSetChanged();
				// Advancing only after a non-empty page means a failed or empty load-more asks for
				// the same page next time.
				pageNum++;
				break;
			case 1:// handsl with no data
				// A failure shows the empty page only when no rows are loaded, and rows already on
				// screen stay visible.
				isNoData = RepairList.isEmpty();

				break;
			case 2:// handsl with no more data
				// An empty answer on the first page counts as no data, while on later pages it
				// only shows a toast and keeps the list.
				if (pageNum == 1) {// no data in first loading
					isNoData = true;
				} else {// no more data in loadmore
					isNoData = false;
					Toast.makeText(getActivity(), "没有更多数据!", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			}
			noDataShowView(isNoData);
		}
	};

	/**
	 * Swaps the list for the empty-state block and its top margin view, or the reverse.
	 */
	private void noDataShowView(boolean isNoData) {
		if (isNoData) {
			mPListView.setVisibility(View.GONE);
			mNoNetView.setVisibility(View.VISIBLE);
			mNoNetMarginView.setVisibility(View.VISIBLE);

		} else {
			mPListView.setVisibility(View.VISIBLE);
			mNoNetView.setVisibility(View.GONE);
			mNoNetMarginView.setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.fragment_repair_list, null);
		// The cast requires the host to be RepairHistoryActivity. It runs before initView because
		// initView picks the empty text from mRecordType.
		mRecordType = ((RepairHistoryActivity) getActivity()).getParams_2();
		initView();
		// The first load passes page 0 while the pageNum field is still 1, so the Handler treats
		// the reply as a first page and clears the list.
		getDataFormServer(0);
		return view;
	}

	private void initView() {
		mNoNetMarginView = view.findViewById(R.id.view_margin_top);
		mNoNetView = (LinearLayout) view.findViewById(R.id.no_data_page);
		mNoNetImageView = (ImageView) view
				.findViewById(R.id.no_data_page_image);
		mNoNetTextView = (TextView) view.findViewById(R.id.no_data_page_text);
		mNoNetImageView
				.setBackgroundResource(R.drawable.no_data_page_image_repair_order);

		if (mRecordType == 2 || mRecordType == 3) {
			mNoNetTextView.setText(getActivity().getResources().getString(
					R.string.no_data_page_text_tab_repair_praise));
		} else {
			mNoNetTextView.setText(getActivity().getResources().getString(
					R.string.no_data_page_text_tab_repair));
		}

		mPListView = (PullToRefreshListView) view.findViewById(R.id.listView);
		mListView = mPListView.getRefreshableView();
		mListView.setDivider(this.getResources().getDrawable(
				com.yyzh.unifypay.R.color.transparent));
		// The value is in pixels, and a transparent divider makes it a plain gap between cards.
		mListView.setDividerHeight(18);
		mPListView.setScrollLoadEnabled(true);
		mAdapter = new HistoryAdapter(getActivity(), RepairList);
		// An empty ViewStub header is added before setAdapter, so ListView positions run one ahead
		// of RepairList indices. onScroll subtracts 1 for this, and onItemClick reads items
		// through the header-wrapping adapter.
		mListView.addHeaderView(new ViewStub(getActivity()));
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		/**
		 * 下拉刷新和上拉刷新
		 */
		mPListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-down restarts paging so the Handler clears the old rows.
						pageNum = 1;
						getDataFormServer(pageNum);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						getDataFormServer(pageNum);
					}
				});

		// 滚动事件
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// State 0 is idle. More is loaded only when the last row is visible, at least one
				// page has arrived, and the rows fill whole pages of 10. With pageNum 3 and 20
				// rows plus the header, the count is 21 and the last position 20 is at least 20,
				// so page 3 is requested. If page 2 held only 5 rows, the last position is 15 and
				// no request is made.
				if (scrollState == 0) {
					if (view.getLastVisiblePosition() == view.getCount() - 1
							&& pageNum > 1
							&& view.getLastVisiblePosition() >= (pageNum - 1)
									* 10) {

						getDataFormServer(pageNum);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 如果正在播放的条目滑出屏幕，则停止播放
				if (mAdapter.clickTemp < mListView.getFirstVisiblePosition() - 1
						|| mAdapter.clickTemp > mListView
								.getLastVisiblePosition() - 1) {
					mAdapter.clickTemp = -1;
					if (player != null) {
						releaseResource();
					}
				}
			}
		});
	}

	/**
	 * get history order data from server
	 * 
	 * @param pageNum
	 */
	private void getDataFormServer(int pageNum) {
		showLoadingDialog("数据加载中...");
		// Playback is cleared before every request so no row keeps a playing state after the list
		// reloads.
		mAdapter.clickTemp = -1;
		// 如果存在正在播放的声音，则马上停止
		releaseResource();

		AsyncUtils mAsyncUtils = new AsyncUtils(getActivity());
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("service", "getQuestionRecordList");
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("userId", PublicFunction.getPrefString("userId", ""));
		param.put("recordType", mRecordType);
		param.put("orderType", "3");
		param.put("pageNum", pageNum);
		// The page size of 10 matches the 10 used by the idle-scroll check.
		param.put("perSize", "10");

		params.put("request", param);
		mAsyncUtils
				.getJson(
						"https://app.example/rest/crmRepairInfo/getQuestionRecordList",
						params, new AsyncUtils.MyAsyncUtilInterface() {

							@Override
							public void onSuccess(String content) {
								Log.e("=========待评价==" + content);
								JSONObject result;
								try {
									result = new JSONObject(content);

									// A missing "crmOrder" key throws JSONException, which reaches
									// code 1 and shows the empty view when no rows are shown.
									ArrayList<RepairListItemBean> tempList = (ArrayList<RepairListItemBean>) JsonUtil
											.parseJsonToList(
													result.get("crmOrder")
															.toString(),
													new TypeToken<List<RepairListItemBean>>() {
													}.getType());
									// A non-empty page goes to case 0 to be merged, and an empty
									// one goes to case 2.
									if (tempList.size() > 0) {

										mHandler.obtainMessage(0, tempList)
												.sendToTarget();
									} else {

										mHandler.obtainMessage(2, tempList)
												.sendToTarget();
									}
								} catch (JSONException e) {
									// A parse error is handled the same way as a network failure.
									mHandler.obtainMessage(1).sendToTarget();
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, byte[] response,
									Throwable throwable) {
								// A network failure posts code 1, so the loaded rows are kept.
								mHandler.obtainMessage(1).sendToTarget();

							}
						});

	}



	@Override
	public void onActivityResult(final int requestCode, int resultCode,
			final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request code 1 comes from the evaluate button. Result 1 removes the evaluated row at
		// deletePosition. Result 2 restarts RepairHistoryActivity with the recordType returned in
		// the intent and finishes this screen, which needs a non-null intent. Request code 0, from
		// the detail screen, is not handled here.
		if (requestCode == 1) {
			if (resultCode == 1) {
				RepairList.remove(deletePosition);
				mAdapter.notifyDataSetChanged();
			} else if (resultCode == 2) {
				int tempRecordType = intent.getIntExtra("recordType", -1);
				Intent mRepairIntent = new Intent(getActivity(),
						RepairHistoryActivity.class);
				mRepairIntent.putExtra("recordType", tempRecordType);
				startActivity(mRepairIntent);
				getActivity().finish();
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// 如果存在正在播放的声音，则马上停止
		mAdapter.clickTemp = -1;
		mAdapter.notifyDataSetChanged();
		releaseResource();
	}

	/**
	 * Stops and frees the shared player. Any exception is caught and printed, including one when
	 * no player has been created yet, so callers can call it without checking.
	 */
	private void releaseResource() {
		try {
			player.stop();
			player.release();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 当时页面转到其他页面时隐藏MP3播放的动画
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only hiding matters, for example on a tab switch, and it stops audio and redraws rows
		// without the playing state.
		if (hidden) {
			mAdapter.clickTemp = -1;
			mAdapter.notifyDataSetChanged();
			releaseResource();
		}
	}

	/**
	 * popupwindow
	 * 
	 * @param message
	 * @param businessType
	 */
	protected void popUpWindow(String message, int businessType) {
		View contentMessage = getActivity().getLayoutInflater().inflate(
				R.layout.common_dialog_generic, null, false);

		popWindowUtil = new PopWindowUtilNew(getActivity(), contentMessage,
				false);
		HandyTextView htvTitle = (HandyTextView) contentMessage
				.findViewById(R.id.dialog_generic_htv_title);
		HandyTextView htvMsg = (HandyTextView) contentMessage
				.findViewById(R.id.dialog_generic_htv_message);
		Button btnBtRight = (Button) contentMessage
				.findViewById(R.id.dialog_generic_btn_button2);
		Button btnBtLeft = (Button) contentMessage
				.findViewById(R.id.dialog_generic_btn_button1);
		btnBtRight.setVisibility(View.VISIBLE);
		btnBtLeft.setVisibility(View.VISIBLE);

		htvTitle.setText(R.string.tips);
		htvMsg.setText(R.string.confirm_cancal_order);
		btnBtRight.setText(com.welrara.util.R.string.text_confirm);
		btnBtLeft.setText(com.yyzh.unifypay.R.string.cancel);

		btnBtRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindowUtil.dismiss();
			}
		});

		btnBtLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindowUtil.dismiss();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View itemView,
			int position, long id) {
		// Logs the tap under an event tag before opening the detail screen.
		SaveClickInfoUtil.saveClickLog(getActivity(),
				10, "bsbx_dpj_xqym", this
						.getClass().getName(), "");
		RepairListItemBean mRepairListItemBean = (RepairListItemBean) adapterView
				.getAdapter().getItem(position);
		Intent intent = new Intent(getActivity(), RepairDetailActivity.class);
		intent.putExtra("orderId", mRepairListItemBean.orderId);
		// The detail screen receives recordType as a String, while the comment screen gets it as
		// an int.
		intent.putExtra("recordType", (mRepairListItemBean.recordType + ""));
		startActivityForResult(intent, 0);

	}

	/**
	 * Renders one card per RepairListItemBean and starts audio for the row whose index equals
	 * clickTemp while it is being bound.
	 */
	class HistoryAdapter extends BaseAdapter {

		private Context context;
		private ArrayList<RepairListItemBean> data;
		/**
		 * Data index of the row whose audio should play, or -1 for none. Playback starts in
		 * getView, so each time that row is rebound while this matches, the old player is released
		 * and the audio starts again.
		 */
		private int clickTemp = -1;// 标记
		/**
		 * A single flag for the whole adapter, so tapping the audio of any row while it is set
		 * stops playback instead of switching rows.
		 */
		private boolean isMp3Play;

		public HistoryAdapter(Context context,
				ArrayList<RepairListItemBean> data) {
			super();
			this.context = context;
			this.data = data;
		}

		@Override
		public int getCount() {
			// A null list is shown as zero rows.
			return data == null ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.adapter_repair_history, null);
			}
			final HomeHolder holder = HomeHolder.getHolder(convertView);
			final RepairListItemBean repairItem = data.get(position);
			holder.tvTime.setText(repairItem.createDate);
			holder.tvOrderNum.setText("工单号:" + repairItem.orderNum);

			holder.tvState.setText("待评价");
			holder.tvServiceName.setText(repairItem.remarks);

			// The remarks line takes no space when the remarks are empty.
			if (PublicFunction.isStringNullOrEmpty(repairItem.remarks)) {
				holder.tvServiceName.setVisibility(View.GONE);
			} else {
				holder.tvServiceName.setVisibility(View.VISIBLE);
			}

			holder.tvOrange.setText("评价");
			// 添加item监听事件
			holder.rlBt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
				}
			});

			holder.tvOrange.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SaveClickInfoUtil.saveClickLog(getActivity(),
							10, "bsbx_dpj_pjan",
							this.getClass().getName(), "");
					// Remembers the row so onActivityResult can remove it once the comment is
					// done. Request code 1 routes the result there.
					deletePosition = position;
					Intent intent = new Intent(getActivity(),
							RepairCommentActivity.class);
					intent.putExtra("orderId", repairItem.orderId);
					intent.putExtra("recordType", repairItem.recordType);
					startActivityForResult(intent, 1);
				}
			});
			holder.ivMp3.setBackgroundResource(R.drawable.voice4);
			holder.llMp3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// 如果正在播放本条数据则停止播放
					if (isMp3Play) {
						clickTemp = -1;
						isMp3Play = false;
						releaseResource();
						notifyDataSetChanged();

					} else {
						isMp3Play = true;
						clickTemp = position;
						notifyDataSetChanged();
					}
				}
			});

			// The audio strip shows only when a path exists, and the duration is shown with a
			// two-apostrophe suffix, for example 12''.
			if (!PublicFunction.isStringNullOrEmpty(repairItem.audioFilePath)) {
				holder.llMp3.setVisibility(View.VISIBLE);

				holder.tvMp3Time.setText(repairItem.timeLength + "''");

			} else {
				holder.llMp3.setVisibility(View.GONE);
			}

			if (clickTemp == position) {// 如果正在点击本条
				// 播放MP3动画

				if (player != null) {
					releaseResource();
					if (ripDrawable != null) {
						holder.ivMp3.clearAnimation();
						holder.ivMp3.setBackgroundResource(R.drawable.voice4);
					}
				}
				// MediaPlayer.create returns null when the audio cannot be prepared, in which case
				// nothing plays but the animation still starts.
				Uri mMp3URI = Uri.parse(repairItem.audioFilePath);
				player = MediaPlayer.create(getActivity(), mMp3URI);
				if (player != null) {
					player.start();
				}
				holder.ivMp3.setBackgroundResource(R.drawable.mp3player_voice);
				// The cast holds only while mp3player_voice is an animation-list drawable.
				ripDrawable = (AnimationDrawable) holder.ivMp3.getBackground();
				ripDrawable.start();

				// 按音频时长等待后恢复图标
				new Thread() {

					@Override
					public void run() {
						super.run();
						if (!PublicFunction
								.isStringNullOrEmpty(repairItem.timeLength)) {
							SystemClock.sleep(Integer
									.parseInt(repairItem.timeLength) * 1000);
						} else {
							SystemClock.sleep(1000 * 5);
						}
						PublicFunction.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								holder.ivMp3.clearAnimation();
								holder.ivMp3
										.setBackgroundResource(R.drawable.voice4);
								isMp3Play = false;
							}
						});

					}
				}.start();

			}

			return convertView;
		}

	}

	/**
	 * Caches the view lookups of one row layout so recycled rows skip findViewById.
	 */
	static class HomeHolder {

		TextView tvWhite;
		TextView tvOrange;
		TextView tvTime;
		TextView tvOrderNum;
		TextView tvState;
		TextView tvServiceName;
		RelativeLayout rlBt;
		LinearLayout llMp3;
		TextView tvMp3Time;
		ImageView ivMp3;

		public HomeHolder(View view) {
			tvTime = (TextView) view.findViewById(R.id.repair_item_time);
			tvOrderNum = (TextView) view.findViewById(R.id.repair_item_ordernum);
			tvState = (TextView) view.findViewById(R.id.repair_item_state);
			tvServiceName = (TextView) view
					.findViewById(R.id.repair_item_servicename);
			tvOrange = (TextView) view
					.findViewById(R.id.repair_item_evaluate);
			rlBt = (RelativeLayout) view.findViewById(R.id.repair_item_rl_bt);
			llMp3 = (LinearLayout) view.findViewById(R.id.repairitem_mp3);
			tvMp3Time = (TextView) view.findViewById(R.id.repairitem_mp3time);
			ivMp3 = (ImageView) view.findViewById(R.id.repairitem_mp3iv);
		}

		/**
		 * get holder of the view, creating it if needed
		 * 
		 * @param view
		 * @return
		 */
		public static HomeHolder getHolder(View view) {
			// The holder is created once per row view and stored in its tag for later binds.
			HomeHolder holder = (HomeHolder) view.getTag();
			if (holder == null) {
				holder = new HomeHolder(view);
				view.setTag(holder);
			}
			return holder;
		}
	}

	/**
	 * 加载diaog
	 * 
	 * @param text
	 */
	protected void showLoadingDialog(String text) {
		// The dialog is created lazily on first use and reused for later loads.
		if (mLoadingDialog == null) {
			mLoadingDialog = new FlippingLoadingDialog(getActivity(), "");
		}

		if (text != null) {
			mLoadingDialog.setText(text);
		}

		mLoadingDialog.show();
	}

	/**
	 * dismiss
	 */
	protected void dismissLoadingDialog() {
		// Both checks are needed so dismissing before the first load or twice does nothing.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	/**
	 * is loading dialog showing
	 */
	protected boolean isLoadingDialogShow() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			return true;
		} else {
			return false;
		}
	}
}
