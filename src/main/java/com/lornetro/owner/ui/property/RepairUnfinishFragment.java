/*
 * Shows a paged, pull-to-refresh list of repair or complaint orders for the current user. Each
 * order can open its detail or progress screen, be cancelled after a confirmation dialog, and play
 * an attached voice clip. Network callbacks never touch views directly: they post numbered
 * messages to mHandler, which closes the loading dialog, ends both refresh states, merges or
 * removes rows in RepairList and toggles the empty-page view. The adapter shares that same
 * RepairList instance, and audio playback is driven by the adapter's clickTemp together with the
 * fragment-level player field.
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
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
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

public class RepairUnfinishFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	private View view;
	private PullToRefreshListView mPListView;
	private ListView mListView;
	private HistoryAdapter mAdapter;
	private PopWindowUtilNew popWindowUtil;
	/**
	 * Record type read from the host activity; it is sent with every list request and picks the
	 * empty-page text and, per row, the cancel label.
	 */
	private int mRecordType;
	/**
	 * Next page to request; the handler advances it after each non-empty page and pull-down resets
	 * it to 1.
	 */
	private int pageNum = 1;
	/**
	 * Set by the handler and passed to noDataShowView after every message.
	 */
	private boolean isNoData = false;
	/**
	 * Animation on the icon of the row that is playing, kept so a restart in getView can reset
	 * that icon first.
	 */
	private AnimationDrawable ripDrawable;
	/**
	 * Player for the voice clip that is playing; replaced on each play and stopped through
	 * releaseResource.
	 */
	private MediaPlayer player;
	private MediaPlayer mp = new MediaPlayer();
	// 访问失败，无数据显示的view
	private LinearLayout mNoNetView;
	// 无网络显示的图片和文字
	private ImageView mNoNetImageView;
	private TextView mNoNetTextView;
	// 没网和没有数据的时候上面的间距view
	private View mNoNetMarginView;
	/**
	 * 自定义loading加载动画
	 */
	protected FlippingLoadingDialog mLoadingDialog;

	/**
	 * The adapter holds this same list object, so handler changes followed by notifyDataSetChanged
	 * are what update the rows.
	 */
	private ArrayList<RepairListItemBean> RepairList = new ArrayList<RepairListItemBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.fragment_repair_list, null);
		// The cast assumes the fragment is always hosted by RepairHistoryActivity.
		mRecordType = ((RepairHistoryActivity) getActivity()).getParams_2();
		initView();
		// The first request asks for page 0 while the field pageNum is still 1, so the handler
		// treats the reply as the first page: it clears the list and then advances pageNum to 2.
		getDataFormServer(0);
		return view;

	}

	private void initView() {
		// 无网络显示的图片和文字
		mNoNetMarginView = view.findViewById(R.id.view_margin_top);
		mNoNetView = (LinearLayout) view.findViewById(R.id.no_data_page);
		mNoNetImageView = (ImageView) view
				.findViewById(R.id.no_data_page_image);
		mNoNetTextView = (TextView) view.findViewById(R.id.no_data_page_text);
		// 设置无网络图片
		mNoNetImageView.setBackgroundResource(R.drawable.no_data_page_image_repair_order);
		// Types 2 and 3 get a different empty-page message from every other type.
		if (mRecordType == 2 || mRecordType == 3) {
			mNoNetTextView.setText(getActivity().getResources().getString(
					R.string.no_data_page_text_tab_repair_praise));

		} else {
			mNoNetTextView.setText(getActivity().getResources().getString(
					R.string.no_data_page_text_tab_repair));
		}

		mPListView = (PullToRefreshListView) view.findViewById(R.id.listView);
		mListView = mPListView.getRefreshableView();
		mListView.setDivider(getResources().getDrawable(com.yyzh.unifypay.R.color.transparent));
		mListView.setDividerHeight(18);
		mListView.setOnItemClickListener(this);
		mPListView.setScrollLoadEnabled(true);

		mAdapter = new HistoryAdapter(getActivity(), RepairList);
		// Added before setAdapter, which older platform versions require; the header shifts every
		// list position one past its adapter position.
		mListView.addHeaderView(new ViewStub(getActivity()));
		mListView.setAdapter(mAdapter);

		mPListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Reset before loading so the handler clears old rows instead of appending
						// to them.
						pageNum = 1;
						getDataFormServer(pageNum);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Requests pageNum as it is; the handler increments it only once a
						// non-empty page arrives.
						getDataFormServer(pageNum);
					}

				});

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						// A page holds 10 items and the header takes position 0. With pageNum 2,
						// loading happens once the last visible position reaches 10, the last
						// item of page one.
						if (pageNum > 1
								&& view.getLastVisiblePosition() >= (pageNum - 1) * 10) {
							getDataFormServer(pageNum);
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// List positions are one ahead of adapter positions because of the header, hence
				// the -1 on both bounds. When the playing row leaves the visible range its mark is
				// cleared and its audio stopped.
				if (mAdapter.clickTemp < mListView.getFirstVisiblePosition() - 1
						|| mAdapter.clickTemp > mListView
								.getLastVisiblePosition() - 1) {
					mAdapter.clickTemp = -1;

					if (null != player) {
						releaseResource();
					}
				}
			}

		});

	}

	private int getFristVisible() {
		return mListView.getFirstVisiblePosition();
	}

	private int getLastVisible() {
		return mListView.getLastVisiblePosition();
	}

	/**
	 * Every load first drops the playing mark and stops audio, because a refresh rebinds the rows
	 * and would otherwise restart the clip.
	 */
	private void getDataFormServer(int pageNum) {
		showLoadingDialog("数据加载中...");
		mAdapter.clickTemp = -1;
		releaseResource();

		String url = "https://app.community.example/yjqapp/rest/crmRepairInfo/getQuestionRecordList";
		AsyncUtils task = new AsyncUtils(getActivity());
		// The body nests the paging fields under "request" next to a "service" name; the page size
		// of 10 here is the one the scroll listener's threshold counts on.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("service", "getQuestionRecordList");
		HashMap<String, Object> subHashMap = new HashMap<String, Object>();
		subHashMap.put("userId",
				PublicFunction.getPrefString("userId", ""));


		subHashMap.put("recordType", mRecordType);
		subHashMap.put("orderType", "2");
		subHashMap.put("pageNum", pageNum);// 当前页
		subHashMap.put("perSize", "10");// 页面显示数量
		paramsMap.put("request", subHashMap);

		task.getJson(url, paramsMap, new AsyncUtils.MyAsyncUtilInterface() {
			@Override
			public void onSuccess(String result) {
				Log.e("=========进行中==" + result);
				try {
					JSONObject json = new JSONObject(result);
					ArrayList<RepairListItemBean> list = (ArrayList<RepairListItemBean>) JsonUtil
							.parseJsonToList(
									json.get("crmOrder").toString(),
									new TypeToken<List<RepairListItemBean>>() {
									}.getType());

					// A non-empty page goes to message 0 to be merged; an empty one goes to
					// message 3, which tells a blank first page apart from the end of later pages.
					if (list.size() > 0) {
						mHandler.obtainMessage(0, list).sendToTarget();
					} else {
						mHandler.obtainMessage(3, list).sendToTarget();

					}

				} catch (JSONException e) {
					mHandler.obtainMessage(1).sendToTarget();
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				mHandler.obtainMessage(1).sendToTarget();

			}
		});

	}

	private ArrayList<RepairListItemBean> tempList;

	/**
	 * Cancels one order with a GET carrying the order id in the query string. Only a "result" of
	 * "1" triggers removal of the row at position, through message 2; any other result, parse
	 * error or network failure leaves the list and the screen unchanged.
	 */
	protected void cancleOrder(String orderId, int position) {

		AsyncUtils task = new AsyncUtils(getActivity());
		RequestParams params = new RequestParams();
		String url = "https://app.community.example/"
				+ "yjqapp/rest/crmFeedBackInfo/cancelQuestionRecord?orderId="
				+ orderId + "&client=";

		task.get(url, new AsyncUtils.MyAsyncUtilInterface() {
			@Override
			public void onSuccess(String result) {
				JSONObject json;
				try {
					json = new JSONObject(result);
					String resultStr = json.get("result").toString();
					if (resultStr.equals("1")) {
						mHandler.obtainMessage(2, position).sendToTarget();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

			}
		});

	}

	@Override
	public void onStop() {
		// Clearing clickTemp before notifying keeps the rebind from starting the clip again.
		super.onStop();
		mAdapter.clickTemp = -1;
		mAdapter.notifyDataSetChanged();
		releaseResource();
	}

	/**
	 * Stops and frees the current player. Every exception is caught and printed, including the
	 * NullPointerException thrown when no clip has played yet.
	 */
	private void releaseResource() {
		try {
			player.stop();
			player.release();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding the fragment stops audio the same way onStop does; showing it again does nothing.
		if (hidden) {
			mAdapter.clickTemp = -1;
			mAdapter.notifyDataSetChanged();
			releaseResource();
		}
	}

	/**
	 * Builds the confirm-cancel dialog for one row. Confirm closes it, stops audio and sends the
	 * cancel request for orderId and position; the other button only closes it.
	 */
	protected void popUpWindow(final String orderId, final int position) {
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.common_dialog_generic, null, false);
		popWindowUtil = new PopWindowUtilNew(getActivity(), view, false);
		HandyTextView dialog_htv_title = (HandyTextView) view
				.findViewById(R.id.dialog_generic_htv_title);
		HandyTextView dialog_htv_message = (HandyTextView) view
				.findViewById(R.id.dialog_generic_htv_message);
		Button dialog_btn_button2 = (Button) view
				.findViewById(R.id.dialog_generic_btn_button2);
		Button dialog_btn_button1 = (Button) view
				.findViewById(R.id.dialog_generic_btn_button1);
		dialog_btn_button2.setVisibility(View.VISIBLE);
		dialog_btn_button1.setVisibility(View.VISIBLE);
		dialog_htv_title.setText(R.string.tips);
		dialog_htv_message.setText(R.string.confirm_cancal_order);

		dialog_btn_button2.setText(com.welrara.util.R.string.text_confirm);
		dialog_btn_button1.setText(com.yyzh.unifypay.R.string.cancel);
		dialog_btn_button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindowUtil.dismiss();
				mAdapter.clickTemp = -1;
				releaseResource();
				cancleOrder(orderId, position);
			}
		});
		dialog_btn_button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindowUtil.dismiss();
			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		SaveClickInfoUtil.saveClickLog(getActivity(), 10, "bsbx_wwc_xqym", getClass().getName(), "");
		// 点击item事件
		RepairListItemBean mBean = (RepairListItemBean) parent.getAdapter()
				.getItem(position);
		Intent intent = new Intent(getActivity(),
				RepairDetailActivity.class);
		intent.putExtra("orderId", mBean.orderId);
		intent.putExtra("recordType",mBean.recordType+"");
		startActivityForResult(intent, 0);
	}

	/**
	 * Every message first closes the loading dialog and ends both pull states, so a spinner or
	 * refresh indicator never outlives a reply. Message codes: 0 page loaded, 1 failure, 2 order
	 * cancelled, 3 empty page.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			mPListView.onPullDownRefreshComplete();
			mPListView.onPullUpRefreshComplete();
			switch (msg.what) {
			case 0:
				isNoData = false;
				tempList = (ArrayList<RepairListItemBean>) msg.obj;
				// Page 1 replaces the rows and later pages append, so a pull-down leaves no stale
				// rows behind.
				if (pageNum == 1) {
					RepairList.clear();
				}
				RepairList.addAll(tempList);
				mAdapter.notifyDataSetChanged();
				pageNum++;
				break;
			case 1:
				isNoData = true;
				break;
			case 2:
				ToastUtil.show(getActivity(), "取消成功");
				// The cast to Integer unboxes, so remove(int) removes by index rather than
				// searching for an equal object.
				int position = (Integer) msg.obj;
				RepairList.remove(position);
				mAdapter.notifyDataSetChanged();
				break;
			case 3:
				// An empty reply on the first page shows the empty view; on later pages it only
				// toasts and keeps the list visible.
				if (pageNum == 1) {
					isNoData = true;
				} else {
					Toast.makeText(getActivity(), "没有更多数据!",Toast.LENGTH_SHORT).show();
					isNoData = false;
				}
				break;
			}
			// Message 2 never changes isNoData, so after a cancel the view keeps whichever state
			// it already had.
			noDataShowView(isNoData);

		}
	};

	/**
	 * 没有网络 没有数据 的时候显示的view
	 * 
	 * @param needShow
	 */
	private void noDataShowView(boolean needShow) {
		if (needShow) {
			mPListView.setVisibility(View.GONE);
			mNoNetView.setVisibility(View.VISIBLE);
			mNoNetMarginView.setVisibility(View.VISIBLE);
		} else {
			mPListView.setVisibility(View.VISIBLE);
			mNoNetView.setVisibility(View.GONE);
			mNoNetMarginView.setVisibility(View.GONE);

		}
	}

	/**
	 * View holder for one list row; it is created once per inflated row view and cached in that
	 * view's tag.
	 */
	static class HomeHolder {
		TextView tvTime;
		TextView tvOrderNum;
		TextView tvState;
		TextView tvServiceName;
		TextView tvOrange;
		TextView tvWhite;
		RelativeLayout rlBt;
		LinearLayout llMp3;
		TextView tvMp3Time;
		ImageView ivMp3;

		public HomeHolder(View convertView) {
			tvTime = (TextView) convertView
					.findViewById(R.id.repair_item_time);
			tvOrderNum = (TextView) convertView
					.findViewById(R.id.repair_item_ordernum);
			tvState = (TextView) convertView
					.findViewById(R.id.repair_item_state);
			tvServiceName = (TextView) convertView
					.findViewById(R.id.repair_item_servicename);
			tvOrange = (TextView) convertView
					.findViewById(R.id.repair_item_evaluate);
			tvWhite = (TextView) convertView
					.findViewById(R.id.repair_item_cancel);
			rlBt = (RelativeLayout) convertView
					.findViewById(R.id.repair_item_rl_bt);

			llMp3 = (LinearLayout) convertView
					.findViewById(R.id.repairitem_mp3);
			tvMp3Time = (TextView) convertView
					.findViewById(R.id.repairitem_mp3time);
			ivMp3 = (ImageView) convertView
					.findViewById(R.id.repairitem_mp3iv);
		}

		/**
		 * Reuses the holder cached on a recycled row, or builds one and stores it on first use.
		 */
		public static HomeHolder getHolder(View convertView) {
			HomeHolder tag = (HomeHolder) convertView.getTag();
			if (tag == null) {
				tag = new HomeHolder(convertView);
				convertView.setTag(tag);
			}
			return tag;
		}
	}

	/**
	 * Binds orders to rows and runs voice playback. Playback starts inside getView for the row
	 * whose position equals clickTemp, so any rebind of that row while clickTemp still holds its
	 * position starts the clip again; callers clear clickTemp before notifying to avoid that.
	 */
	class HistoryAdapter extends BaseAdapter {

		private Context context;
		private ArrayList<RepairListItemBean> data;
		/**
		 * A single flag for the whole adapter: while it is true, tapping the audio strip on any
		 * row stops playback rather than switching to that row.
		 */
		private boolean isMp3Play;
		/**
		 * The fragment also reads and resets this field directly.
		 */
		private int clickTemp = -1;// 标记播放的位置

		public HistoryAdapter(Context context,
				ArrayList<RepairListItemBean> data) {
			super();
			this.context = context;
			this.data = data;
		}

		@Override
		public int getCount() {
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

			final RepairListItemBean item = data.get(position);
			holder.tvTime.setText(item.createDate);
			holder.tvOrderNum.setText("工单号:" + item.orderNum);
			holder.tvState.setText(item.state);
			holder.tvServiceName.setText(item.remarks);
			if (PublicFunction.isStringNullOrEmpty(item.remarks)) {
				holder.tvServiceName.setVisibility(View.GONE);
			} else {
				holder.tvServiceName.setVisibility(View.VISIBLE);
			}

			holder.rlBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			// The server's state text is overridden for stateId 2 and 8 and for 3 and 4; every
			// other stateId keeps item.state as sent.
			if (item.stateId.equals("2") || item.stateId.equals("8")) {
				holder.tvState.setText("处理中");
			}
			if (item.stateId.equals("3") || item.stateId.equals("4")) {
				holder.tvState.setText("已完成");
			}
			// The cancel button's visibility is decided by the server's raw state string, not by
			// the overridden text shown above.
			if (item.state.equals("未处理")) {
				holder.tvWhite.setVisibility(View.VISIBLE);
			} else {
				holder.tvWhite.setVisibility(View.GONE);
			}
			if (item.recordType == 1) {
				holder.tvWhite.setText("取消报事");
			} else {
				holder.tvWhite.setText("取消投诉");
			}
			//查看进度
			holder.tvOrange.setText("查看进度");
			holder.tvOrange.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SaveClickInfoUtil.saveClickLog(getActivity(), 10, "bsbx_wwc_cljd", this.getClass().getName(), "");
					Intent intent = new Intent(getActivity(), RepairProgressActivity.class);
					intent.putExtra("orderId", item.orderId);
					intent.putExtra("orderNum", item.orderNum);
					// Passes the state text as displayed, so the progress screen gets the
					// overridden label.
					intent.putExtra("state", holder.tvState.getText().toString());
					intent.putExtra("createDate", item.createDate);
					getActivity().startActivity(intent);
				}
			});

			holder.tvWhite.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SaveClickInfoUtil.saveClickLog(getActivity(), 10, "bsbx_wwc_qxbs", this.getClass().getName(), "");
					popUpWindow(item.orderId, position);
				}
			});

			holder.ivMp3.setBackgroundResource(R.drawable.voice4);
			holder.llMp3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap while playing clears the mark and stops audio. A tap while idle marks
					// this row and rebinds, and the rebind starts playback below.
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

			if (!PublicFunction.isStringNullOrEmpty(item.audioFilePath)) {
				holder.llMp3.setVisibility(View.VISIBLE);
				holder.tvMp3Time.setText(item.timeLength + "''");
			} else {
				holder.llMp3.setVisibility(View.GONE);
			}

			// Reached only for the marked row. The player is created from the audio path;
			// MediaPlayer.create returns null if it cannot prepare the source, so start is
			// guarded, but the animation runs either way.
			if (clickTemp == position) {
				if (null != player) {
					releaseResource();
					if (null != ripDrawable) {
						holder.ivMp3.clearAnimation();
						holder.ivMp3.setBackgroundResource(R.drawable.voice4);
					}
				}
				Uri uri = Uri.parse(item.audioFilePath);
				player = new MediaPlayer();
				player = MediaPlayer.create(getActivity(), uri);
				if (player != null) {
					player.start();
				}
				holder.ivMp3.setBackgroundResource(R.drawable.mp3player_voice);
				ripDrawable = (AnimationDrawable) holder.ivMp3.getBackground();
				ripDrawable.start();

				// Sleeps for the clip length in seconds, for example a timeLength of "7" gives
				// 7000 ms, then resets the icon and the playing flag on the UI thread. It does not
				// clear clickTemp, so a later rebind of this row can play the clip again.
				new Thread() {

					@Override
					public void run() {
						super.run();
						if (!PublicFunction.isStringNullOrEmpty(item.timeLength)) {
							// 休眠对应的听的毫秒
							SystemClock.sleep(Integer.parseInt(item.timeLength) * 1000);
						} else {
							// 休眠5秒
							SystemClock.sleep(5000);
						}
						// 在最主线程里面跟新播放的view 修改
						PublicFunction.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								holder.ivMp3.clearAnimation();
								holder.ivMp3.setBackgroundResource(R.drawable.voice4);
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
	 * 显示加载动画
	 */
	protected void showLoadingDialog(String string) {
		if (mLoadingDialog == null)
			mLoadingDialog = new FlippingLoadingDialog(getActivity(), "");
		if (string != null)
			mLoadingDialog.setText(string);
		mLoadingDialog.show();
	}

	/**
	 * dismiss loading dialog
	 */
	protected void dismissLoadingDialog() {
		// Safe to call when the dialog was never created or is already closed.
		if (mLoadingDialog == null || !mLoadingDialog.isShowing())
			return;
		mLoadingDialog.dismiss();
	}

	protected boolean isLoadingDialogShow() {
		// True only when the dialog exists and is currently showing.
		return !(mLoadingDialog == null || !mLoadingDialog.isShowing());
	}

}
