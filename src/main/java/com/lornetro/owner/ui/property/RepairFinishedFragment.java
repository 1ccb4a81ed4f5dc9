/*
 * Shows the user's completed records of one record type as a paged pull-to-refresh list, and plays
 * voice clips for rows that have an audio file. The record type comes from the host
 * RepairHistoryActivity. Each load sends a GET with that type, order type 3, a page number and a
 * page size of 10. The network callback only posts a message to mHandler, which merges the rows
 * into RepairList, advances pageNum and switches between the list and the no-data view.
 * HistoryAdapter and the fragment share one MediaPlayer and the adapter's clickTemp; a reload,
 * stop, hide, or scrolling the playing row off screen resets clickTemp to -1 and releases the
 * player.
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
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lornetro.dialog.FlippingLoadingDialog;
import com.lornetro.model.RepairListItemBean;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.JsonUtil;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveClickInfoUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * @描述 		已完成的报事报修记录列表页面
 */
public class RepairFinishedFragment extends Fragment implements AdapterView.OnItemClickListener {

	/** 共用一个页面化布局*/
	private View view;
	private PullToRefreshListView mPListView;
	private ListView mListView;

	private HistoryAdapter mAdapter;

	/** 数据集合*/
	private ArrayList<RepairListItemBean> RepairList = new ArrayList<RepairListItemBean>();
	/** mRecordType     1:报事; 2:表扬; 3:投诉; 4:报修;
	 */
	private int pageNum = 1, mRecordType;
	/**
	 * isNoData is set again by every handler message and decides in noDataShowView whether the
	 * list or the empty page is shown.
	 */
	private boolean isCancel = false, isNoData = false;

	private LinearLayout mNoNetView;
	private View mNoNetMarginView;
	private ImageView mNoNetImageView;
	private TextView  mNoNetTextView;

	/**
	 * Created on the fragment's thread, so list and view updates happen there whichever thread
	 * runs the network callback; what 0 means: a non-empty page, 1: a failed request or an
	 * unreadable body, 2: an empty page.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(isLoadingDialogShow()){
				dismissLoadingDialog();
			}
			// Both refresh indicators are completed on every result, whichever direction started
			// the load.
			mPListView.onPullDownRefreshComplete();
			mPListView.onPullUpRefreshComplete();
			switch (msg.what) {
				case 0:
					isNoData = false;
					tempList = (ArrayList<RepairListItemBean>) msg.obj;
					// A first page replaces the rows, so a pull-down refresh does not append
					// duplicates, and later pages append; for example pageNum 1 with 10 rows
					// leaves 10 rows and pageNum 2, and the next pull-up asks for page 2.
					if (pageNum == 1) RepairList.clear();
					RepairList.addAll(tempList);
					mAdapter.notifyDataSetChanged();
					pageNum ++;
					break;
				case 1:
					isNoData = RepairList.isEmpty();
					break;
				case 2:
					// An empty first page means there are no records at all; an empty later page
					// keeps the rows shown and only tells the user the end was reached.
					if(pageNum == 1){
						isNoData = true;
					}
					else {
						isNoData = false;
						Toast.makeText(getActivity(), "没有更多数据!", Toast.LENGTH_SHORT).show();
					}
					break;
			}
			noDataShowView(isNoData);
		}
	};
	private ArrayList<RepairListItemBean> tempList;

	/**
	 * Shows either the list or the no-data page together with its top margin view, never both.
	 */
	private void noDataShowView(boolean isNoData){
		if (isNoData) {
			mPListView.setVisibility(View.GONE);
			mNoNetView.setVisibility(View.VISIBLE);
			mNoNetMarginView.setVisibility(View.VISIBLE);
		}else{
			mPListView.setVisibility(View.VISIBLE);
			mNoNetView.setVisibility(View.GONE);
			mNoNetMarginView.setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.fragment_repair_list, null);
		// The host must be a RepairHistoryActivity or this cast fails; the record type is read
		// once here and used for every request.
		mRecordType = ((RepairHistoryActivity)getActivity()).getParams_2();
		initView();
		// The first load asks for page 0 while pageNum stays 1, so its reply takes the page-1 path
		// in mHandler and replaces the list.
		getDataFormServer(0);
		return view;
	}

	private void initView() {
		mNoNetMarginView=view.findViewById(R.id.view_margin_top);
		mNoNetView = (LinearLayout) view.findViewById(R.id.no_data_page);
		mNoNetImageView = (ImageView) view.findViewById(R.id.no_data_page_image);
		mNoNetTextView = (TextView) view.findViewById(R.id.no_data_page_text);

		mNoNetImageView.setBackgroundResource(R.drawable.no_data_page_image_repair_order);
		mNoNetTextView.setText(PublicFunction.getResourceString(getActivity(),R.string.no_data_page_text_tab_repair));
		
		// Types 2, 3 and 4 switch to the praise text; any other type keeps the repair text set
		// just above.
		if(mRecordType == 2||mRecordType == 3||mRecordType == 4){
			mNoNetTextView.setText(PublicFunction.getResourceString(getActivity(),R.string.no_data_page_text_tab_repair_praise));
		}

		mPListView = (PullToRefreshListView) view.findViewById(R.id.listView);
		mListView = mPListView.getRefreshableView();
		mListView.setDivider(getResources().getDrawable(com.yyzh.unifypay.R.color.transparent));
		// Setting the height after the drawable gives 18 pixels of transparent space between rows.
		mListView.setDividerHeight(18);//div高度

		mPListView.setScrollLoadEnabled(true);
		mAdapter = new HistoryAdapter(getActivity(), RepairList);
		// The empty header shifts list positions by one: list position p shows adapter row p - 1,
		// which is why onScroll subtracts 1 and onItemClick reads items through the list's own
		// adapter.
		mListView.addHeaderView(new ViewStub(getActivity()));
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

		mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down restarts at page 1 so the reply replaces the list instead of
				// appending.
				pageNum = 1;
				getDataFormServer(pageNum);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up asks for pageNum, which mHandler already advanced one past the last page
				// received.
				getDataFormServer(pageNum);
			}
		});

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads again only when idle on the last row, after at least one page, and past
				// the rows of the earlier pages. With perSize 10 and pageNum 3, the last visible
				// position must be at least 20.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1
						&& pageNum>1
						&& view.getLastVisiblePosition() >= (pageNum - 1) * 10) {
					getDataFormServer(pageNum);
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				/** 控制播放行为 使其不越界*/
				if(mAdapter.clickTemp<mListView.getFirstVisiblePosition()-1||mAdapter.clickTemp>mListView.getLastVisiblePosition()-1){
					mAdapter.clickTemp=-1;
					if(player != null){
						releaseResource();
					}
				}
			}
		});
	}

	/**
	 * Clears the playing row before the request, so the rebind that follows the reply does not
	 * start that row's clip again in getView; pageN is sent as given.
	 */
	private void getDataFormServer(int pageN) {
		showLoadingDialog("数据加载中...");
		mAdapter.clickTemp= -1;
		releaseResource();
		AsyncUtils utils = new AsyncUtils(getActivity());
		// userId comes from preferences with an empty default; the perSize of 10 here matches the
		// 10 used by the scroll check.
		RequestParams p = new RequestParams();
		/** orderType=3：已完成*/
		utils.get("https://service.example/yjqapp/rest/crmRepairInfo/getQuestionRecordList?userId=" + PublicFunction.getPrefString("userId", "") +"&recordType=" + mRecordType + "&orderType=3&pageNum="+pageN+"&perSize=10&client=",
				new AsyncUtils.MyAsyncUtilInterface() {
					@Override
					public void onSuccess(String arg2) {
						try {
							JSONObject jo = new JSONObject(arg2);
							/** crmOrder:ORDER 数据*/
							String temp = jo.get("crmOrder").toString();
							Type listType = new TypeToken<List<RepairListItemBean>>() {
							}.getType();
							// The rows come from the crmOrder field and are parsed by JsonUtil
							// with a Gson TypeToken; a reply without crmOrder makes jo.get throw
							// JSONException, which is reported as message 1.
							ArrayList<RepairListItemBean> list = (ArrayList<RepairListItemBean>) JsonUtil.parseJsonToList(temp, listType);
							if (list.size() > 0) {
								mHandler.obtainMessage(0, list).sendToTarget();
							} else {
								mHandler.obtainMessage(2, list).sendToTarget();
							}
						} catch (JSONException e) {
							// A body that cannot be parsed is handled like a network failure and
							// shows the no-data view when no rows are shown.
							mHandler.obtainMessage(1).sendToTarget();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
						// A failed request keeps rows already shown and shows the no-data view
						// only when the list is empty.
						mHandler.obtainMessage(1).sendToTarget();
					}
				});
	}

	@Override
	public void onStop() {
		super.onStop();
		// Leaving the screen clears the playing row and rebinds, which puts every row's icon back
		// to the idle image.
		mAdapter.clickTemp = -1;
		mAdapter.notifyDataSetChanged();
		releaseResource();
	}

	/** 释放播放资源*/
	private void releaseResource(){
		// Exceptions are caught and logged, which covers a call before any player exists (player
		// still null) and a call on a player already released.
		try {
			player.stop();
			player.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding stops playback as onStop does; showing the fragment again does not reload the
		// list.
		if(hidden){
			mAdapter.clickTemp = -1;
			mAdapter.notifyDataSetChanged();
			releaseResource();
		}
	}

	/** 当前语音播放器*/
	private MediaPlayer player;
	/** 播放声音时的背景动画*/
	private AnimationDrawable ripDrawable;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// The parent's adapter is the ListView's header wrapper, so position counts the header row
		// and getItem returns the matching bean.
		Adapter adapter = parent.getAdapter();
		RepairListItemBean user = (RepairListItemBean) adapter.getItem(position);
		/** 保存用户行为记录 */
		SaveClickInfoUtil.saveClickLog(getActivity(), 10, "bsbx_ywc_xqym",  this.getClass().getName(), "");
		Intent intent = new Intent(getActivity(),
				RepairDetailActivity.class);
		String orderId = user.orderId;
		String  recordType = user.recordType+"";
		intent.putExtra("orderId", orderId);
		intent.putExtra("recordType", recordType);

		// The isCancel extra is added only for rows with evaluationFlg 1 whose type is not 2; for
		// other rows it is absent.
		if(user.evaluationFlg == 1 && user.recordType != 2){
			intent.putExtra("isCancel", true);
		}
		startActivityForResult(intent, 0);

	}

	static class HomeHolder{
		TextView tvTime,tvOrderNum,tvState;
		TextView tvOrange,tvWhite;
		RelativeLayout rlBt;
		LinearLayout llMp3;
		TextView tvServiceName;
		TextView tvMp3Time;
		ImageView ivMp3;

		public HomeHolder(View convertView) {
			tvTime=(TextView) convertView.findViewById(R.id.repair_item_time);
			tvOrderNum=(TextView) convertView.findViewById(R.id.repair_item_ordernum);
			tvState=(TextView) convertView.findViewById(R.id.repair_item_state);
			tvServiceName=(TextView) convertView.findViewById(R.id.repair_item_servicename);
			rlBt=(RelativeLayout) convertView.findViewById(R.id.repair_item_rl_bt);

			llMp3 = (LinearLayout) convertView.findViewById(R.id.repairitem_mp3);
			tvMp3Time=(TextView) convertView.findViewById(R.id.repairitem_mp3time);
			ivMp3 = (ImageView) convertView.findViewById(R.id.repairitem_mp3iv);
		}

		/**
		 * Keeps the holder in the row view's tag, so a recycled row skips the findViewById
		 * lookups.
		 */
		public static HomeHolder getHolder(View convertView){
			HomeHolder holder=(HomeHolder) convertView.getTag();
			if (holder==null) {
				holder=new HomeHolder(convertView);
				convertView.setTag(holder);
			}
			return holder;
		}
	}
	class HistoryAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<RepairListItemBean> data;
		/** 当前播放语音的条目位置，-1表示无*/
		private int clickTemp = -1;
		/** Mp3播放变量 */
		private boolean isMp3Play;
		/**
		 * Keeps the fragment's own RepairList, so the handler's clear and addAll show up after
		 * notifyDataSetChanged.
		 */
		public HistoryAdapter(Context context, ArrayList<RepairListItemBean> cards) {
			this.context = context;
			this.data = cards;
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

		public void setSeclection(int position) {
			clickTemp = position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context,R.layout.adapter_repair_history, null);
			}
			HomeHolder holder = HomeHolder.getHolder(convertView);
			final RepairListItemBean item = data.get(position);
			holder.tvTime.setText(item.createDate);
			holder.tvOrderNum.setText("NO."+item.orderNum);
			holder.tvState.setText(item.state);
			holder.tvServiceName.setText(item.remarks);
			if(PublicFunction.isStringNullOrEmpty(item.remarks)){
				holder.tvServiceName.setVisibility(View.GONE);
			}else{
				holder.tvServiceName.setVisibility(View.VISIBLE);
			}
			// A row with stateId "4" always shows the completed label, whatever state text the
			// server sent.
			if(item.stateId.equals("4")){
				holder.tvState.setText("已完成");
			}
			holder.rlBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			// Every bind resets the voice icon, so a recycled row does not keep the animation of
			// another row.
			holder.ivMp3.setBackgroundResource(R.drawable.voice4);
			holder.llMp3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// isMp3Play is one flag for the whole adapter: a tap on any row while a clip
					// plays only stops it, and otherwise the tapped row becomes clickTemp and the
					// rebind below starts its clip.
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
				holder.tvMp3Time.setText(item.timeLength+"''");
			}else {
				holder.llMp3.setVisibility(View.GONE);
			}

			// Playback starts while binding: the row equal to clickTemp releases the earlier
			// player, builds a new one for its audio path and starts the playing animation.
			if (clickTemp == position){
				if (player != null) {
					releaseResource();
					if (ripDrawable != null) {
						holder.ivMp3.clearAnimation();
						holder.ivMp3.setBackgroundResource(R.drawable.voice4);
					}
				}

				Uri uri = Uri.parse(item.audioFilePath);
				player = new MediaPlayer();
				// The player is prepared in the background and starts once it is ready.
				try {
					player.setDataSource(getActivity(), uri);
					player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							mp.start();
						}
					});
					player.prepareAsync();
				} catch (Exception e) {
					e.printStackTrace();
				}
				holder.ivMp3.setBackgroundResource(R.drawable.mp3player_voice);
				// Relies on the background set just above being an AnimationDrawable; ripDrawable
				// keeps it so the next playback sees that an animation was started.
				ripDrawable = (AnimationDrawable) holder.ivMp3.getBackground();
				ripDrawable.start();
				// Only resets the icon and isMp3Play after the clip length, not the player or
				// clickTemp; timeLength is taken as whole seconds, so "12" sleeps 12000 ms, and an
				// empty value sleeps 5000 ms.
				new Thread(){
					@Override
					public void run() {
						super.run();
						if (!PublicFunction.isStringNullOrEmpty(item.timeLength)) {
							SystemClock.sleep(Integer.parseInt(item.timeLength)*1000);
						}else {
							SystemClock.sleep(5000);
						}
						PublicFunction.runOnUiThread(new Runnable(){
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
	 * Built on first use with empty text and reused by every later load.
	 */
	protected FlippingLoadingDialog mLoadingDialog;
	/**
	 * 显示忙提示框
	 */
	protected void showLoadingDialog(String tips) {
		if(mLoadingDialog==null){
			mLoadingDialog=new FlippingLoadingDialog(getActivity(), "");
		}
		if (tips != null) {
			mLoadingDialog.setText(tips);
		}
		mLoadingDialog.show();
	}
	/**
	 * 隐藏忙提示框
	 */
	protected void dismissLoadingDialog() {
		if (mLoadingDialog!=null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}
	protected boolean isLoadingDialogShow() {
		if(mLoadingDialog!=null && mLoadingDialog.isShowing()){
			return true;
		}
		return false;
	}
}
