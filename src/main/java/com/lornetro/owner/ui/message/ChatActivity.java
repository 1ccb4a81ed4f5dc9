/*
 * Shows the user's property notifications in a pull-to-refresh ListView, loading them page by page
 * from the message-push service and opening each one in WebViewActivity. Page loads run in
 * LoadThraed on a ThreadManager pool thread, which posts a result code (and the parsed rows on
 * success) to myHandler; the handler then updates chatNewBeans, the adapter and the empty or
 * no-network views on the main thread. The pull callbacks, the loader and the handler share
 * pageNum and mHaveMoreData: a header pull resets to page 1, a footer pull advances one page, and
 * failures roll the page back. onResume refetches every page loaded so far in one request, and the
 * mark-all-read action triggers that same refetch.
 */
package com.lornetro.owner.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import com.welrara.community.R;
import com.lornetro.model.ChatNewBeans1;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.IntegralTipsUtil;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveClickInfoUtil;
import com.lornetro.util.ThreadManager;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.Header;

public class ChatActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener{

	private LinearLayout mView;
	private TextView mTvTitle, mTvRight;
	private PullToRefreshView mPullToRefreshView;
	private ListView mLvChat;
	/**
	 * Empty-state layout, made visible only when a load finds no rows while the list is empty.
	 */
	private LinearLayout mLlNoInfo;
	private ChatNewAdapter mChatAdapter;
	/**
	 * Rows behind ChatNewAdapter; the adapter reads this field on every call, so the list can be
	 * cleared, appended to or reassigned.
	 */
	private ArrayList<ChatNewBeans1> chatNewBeans = new ArrayList<ChatNewBeans1>();
	/**
	 * Set false when a later page comes back empty or fails, or when the running total is below
	 * perSize; onFooterRefresh then stops advancing.
	 */
	private boolean mHaveMoreData = true;
	private String resultGetDataFromServer;
	private String mJidMenu;
	private Button refreshDataBtn;
	/**
	 * One Runnable instance, created on first use; initData submits the same instance again for
	 * every load.
	 */
	private LoadThraed loadThraed;
	/**
	 * Message codes for myHandler, posted by LoadThraed and refreshDataFromServer.
	 */
	public final int NETWORK_NOT_AVAILABLE_CHAT = 19;
	public final int HAVE_NO_CHATDATA = 20;
	private final int GET_CHATDATA_ERROR = 17;
	private final int GET_CHATDATA_SUCCESS = 18;
	private final int REFRESH_DATA_FROMSERVER = 21;

	/**
	 * Page that LoadThraed requests; refreshDataFromServer multiplies it by perSize to cover every
	 * page loaded so far.
	 */
	private int pageNum = 1;
	private int perSize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		initView();
		initData();
	}
	
	/** 在onResume中刷新数据 */
	private void refreshDataFromServer() {
		// Asks for page 1 with size perSize * pageNum, so one call returns everything shown; e.g.
		// after three pages, pageNum 3 gives perSize=60.
		String url = "https://service.example/app/rest/goodsModuleInfo/getMsgPushDetail?projectId="
				+ PublicFunction.getPrefString("default_project_id", "") + "&userId="
				+ PublicFunction.getPrefString("userId", "")
				+ "&toModule=1&pageNum=1&perSize=" + perSize * pageNum;
		new AsyncUtils(this).get(url, new AsyncUtils.MyAsyncUtilInterface() {

			@Override
			public void onSuccess(String content) {
				resultGetDataFromServer = content;
				ArrayList<ChatNewBeans1> list = (ArrayList<ChatNewBeans1>) ParseTool
						.getPushMsgNew(resultGetDataFromServer);
				// A null parse leaves the current list as it is and posts nothing.
				if (list == null) {
					return;
				}
				// Replaces the whole list; REFRESH_DATA_FROMSERVER then redraws the adapter, or
				// creates it if no page load has finished yet.
				chatNewBeans = list;
				Message msg = Message.obtain();
				msg.what = REFRESH_DATA_FROMSERVER;
				myHandler.sendMessage(msg);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}

		});
	}

	private void initView(){
		mJidMenu ="{'menu':{'button':[{'name':'菜单','sub_button':[{'name':'搜索','type':'0','key':'dsf'},{'name':'视频','type':'0','key':'h'},{'name':'赞一下我们','type':'0','key':'asasas'}]},{'name':'今日歌曲','type':'1','key':'erdfd'},{'name':'歌手简介','type':'1','key':'unesf'}]}}";
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.propertinfo));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
		mTvRight = (TextView) findViewById(R.id.textRight);
		mTvRight.setText("一键已读");
		mTvRight.setTextSize(15f);
		mTvRight.setTextColor(getResources().getColor(R.color.home_chat_type));
		// Hidden at start; the only other change is to INVISIBLE, in the HAVE_NO_CHATDATA case
		// when the list is empty.
		mTvRight.setVisibility(View.GONE);
		//获取显示没有网络的View
		mView = (LinearLayout) findViewById(R.id.view);
		mLlNoInfo = (LinearLayout) findViewById(R.id.ll_no_info);
		refreshDataBtn = (Button) findViewById(R.id.nodata_edit);
		// Retry button on the empty or no-network view: the same reset as a header pull, then page
		// 1 is loaded again.
		refreshDataBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mHaveMoreData = true;
				chatNewBeans.clear();
				pageNum = 1;
				initData();
			}
		});
		mLvChat = (ListView) findViewById(R.id.lv_chat);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pScrollView);
		mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mLvChat.setDividerHeight(0);
		mLvChat.setOnItemClickListener(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one right after onCreate's initData, so the
		// list is refetched when the user comes back from a detail page.
		refreshDataFromServer();
	}

	public void onLeftClicked(View v) {
		SaveClickInfoUtil.saveClickLog(this, 20, "wytz_fhtb", getClassName());
		finish();
	}

	//一键已读
	public void onRightClicked(View v) {

		if(!PublicFunction.isNetworkAvailable(getBaseContext())){
			showCustomToast("网络连接失败!");
			return;
		}
		// Nothing to mark as read when the list is empty.
		if(chatNewBeans != null && chatNewBeans.size() == 0){
			return ;
		}
		final String url = "https://service.example/app/property_GbSlideInfo_showDetailsClientPage.do?userId="+PublicFunction.getPrefString("userId", "")+"&projectId="+PublicFunction.getPrefString("default_project_id", "")+"&onekeyRead=yes";
		// Success and failure both refetch the list, so the read markers match the server.
		new AsyncUtils(this).get(url, new AsyncUtils.MyAsyncUtilInterface() {

			@Override
			public void onSuccess(String content) {
				//获取最新一屏数据
				refreshDataFromServer();
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				showCustomToast("操作失败,请稍后重试");
				refreshDataFromServer();
			}

		});
	}

	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
				case GET_CHATDATA_SUCCESS:
					break;
			}
		}
	};

	/**
	 * Runs on the main thread and is the only code here that updates views after a load; the
	 * load-result cases also end the header or footer refresh animation.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case REFRESH_DATA_FROMSERVER:
					// Creates the adapter on the first result and otherwise only notifies it,
					// because it reads chatNewBeans directly.
					if (mChatAdapter != null){
						mChatAdapter.notifyDataSetChanged();
					}else {
						mChatAdapter = new ChatNewAdapter(getApplication());
						mLvChat.setAdapter(mChatAdapter);
					}
					break;
				case NETWORK_NOT_AVAILABLE_CHAT:// 取不到网络数据
					mView.setVisibility(View.VISIBLE);
					mPullToRefreshView.onHeaderRefreshComplete();
					mPullToRefreshView.onFooterRefreshComplete();
					// Undoes the footer's pageNum++ so the next pull retries the same page; page 1
					// is never lowered.
					if (pageNum > 1) {
						pageNum -- ;
					}
					break;
				case HAVE_NO_CHATDATA:
					// An empty list shows the no-info layout. Rows already loaded mean the end was
					// reached: e.g. an empty page 3 sets pageNum back to 2 and stops footer loads.
					if (chatNewBeans.size() == 0) {
						mView.setVisibility(View.GONE);
						mLlNoInfo.setVisibility(View.VISIBLE);
						mTvRight.setVisibility(View.INVISIBLE);
						mPullToRefreshView.onHeaderRefreshComplete();
					} else {
						mView.setVisibility(View.GONE);
						mHaveMoreData = false;
						showCustomToast("没有更多通知");
						mPullToRefreshView.onFooterRefreshComplete();
						pageNum -- ;
					}
					break;
				case GET_CHATDATA_ERROR:
					// Same split as HAVE_NO_CHATDATA, except that an empty list shows the
					// no-network view.
					if (chatNewBeans.size() == 0) {
						mView.setVisibility(View.VISIBLE);
						mPullToRefreshView.onHeaderRefreshComplete();
					} else {
						mView.setVisibility(View.GONE);
						mHaveMoreData = false;
						showCustomToast("没有更多通知");
						mPullToRefreshView.onFooterRefreshComplete();
						pageNum -- ;
					}
					break;
				case GET_CHATDATA_SUCCESS:
					if (msg.obj != null) {
						// arg1 holds the page that was loaded; page 1 replaces the rows and later
						// pages append.
						if (msg.arg1 == 1) {
							chatNewBeans.clear();
						}
						chatNewBeans.addAll((ArrayList<ChatNewBeans1>) msg.obj);
					}
					mPullToRefreshView.onHeaderRefreshComplete();
					mPullToRefreshView.onFooterRefreshComplete();
					// Compares the running total with perSize: page 1 with 12 rows gives 12 < 20
					// and ends paging, while a full 20 keeps it on.
					if (chatNewBeans.size() < perSize) {
						mHaveMoreData = false;
						mPullToRefreshView.onFooterRefreshComplete();
					}
					if (mChatAdapter == null) {
						mChatAdapter = new ChatNewAdapter(getApplication());
						mLvChat.setAdapter(mChatAdapter);
					} else {
						mChatAdapter.notifyDataSetChanged();
					}
					// Rows exist now, so both overlay views are hidden.
					mView.setVisibility(View.GONE);
					mLlNoInfo.setVisibility(View.GONE);
					break;
			}

		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ChatNewBeans1 b = chatNewBeans.get(position);
		String title = b.getTitlel();
		// Drops everything up to and including the first ']', e.g. "[A]B" becomes "B".
		if (b.getTitlel().contains("]")){
			title = b.getTitlel().substring(b.getTitlel().indexOf("]") + 1, b.getTitlel().length());
		}
		String content = b.getContent();
		int newsId = b.getMsgId();
		// Detail page for this message id, passed to WebViewActivity as extra_prefix.
		String url = "https://service.example/app/property_GbSlideInfo_showDetailsClientPage.do?userId="+PublicFunction.getPrefString("userId", "")+"&newsId="+newsId;
		// Without network, nothing is logged or opened.
		if(!PublicFunction.isNetworkAvailable(getBaseContext())){
			showCustomToast("网络连接失败!");
			return;
		}

		//保存物业通知埋点数据
		SaveClickInfoUtil.saveClickLog(this, 20, "wytz_ckxq", getClassName());
		//保存分享积分
		IntegralTipsUtil.getIntegral(this, "key10", newsId+"", "");
		//传值Active 用于图文消息分享
		Intent intent = new Intent(getApplication(), WebViewActivity.class);
		intent.putExtra("isFromChatNew", true);
		intent.putExtra("shareId", newsId);
		intent.putExtra("extra_prefix", url);
		intent.putExtra("shareTitle", title);
		intent.putExtra("shareContent", content);
		startActivity(intent);
	}

	/**
	 * Every call reads chatNewBeans from the activity, so changes only need notifyDataSetChanged.
	 */
	class ChatNewAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater mInflater;

		public ChatNewAdapter(Context context) {
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return chatNewBeans != null ? chatNewBeans.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return chatNewBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Row being bound, overwritten by each getView call; the click listeners go by position
		 * instead.
		 */
		private ChatNewBeans1 b;
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			b = chatNewBeans.get(position);
			final int msgId = b.getMsgId();
			String create_time = b.getCreateTime();
			final String msgType = b.getMsgType();
			final int newsId = b.getMsgId();
			String title = b.getTitlel();
			if (b.getTitlel().contains("]")){
				title = b.getTitlel().substring(b.getTitlel().indexOf("]") + 1, b.getTitlel().length());
			}
			final String content = b.getContent();
			String newsRead = b.getNewsRead();
			String newsType = b.getNewsType();
			String picture = b.getPicture();
			String userId = PublicFunction.getPrefString("userId", "");

			// ViewHolder按消息id作为tag缓存
			ViewHolder holder = null;
			// The tag key includes msgId, so a recycled view that last showed another message
			// finds no holder under this key and a fresh row is inflated; a view showing the same
			// message again reuses its holder.
			if (null == convertView || null == convertView.getTag(msgId + 2131231570)) {
				holder = new ViewHolder();

				convertView = mInflater.inflate(R.layout.new_chat_msg_item, null);
				{
					holder.iv_type = (Button)convertView.findViewById(R.id.iv_type);
					holder.iv_is_read = (ImageView)convertView.findViewById(R.id.iv_is_read);
					holder.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
					holder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
					holder.ll_read_detail = (LinearLayout)convertView.findViewById(R.id.ll_read_detail);
					holder.iv_content = (ImageView)convertView.findViewById(R.id.iv_content);
				}
				convertView.setTag(msgId + 2131231570,holder);
			} else {
				holder = (ViewHolder) convertView.getTag(msgId + 2131231570);
			}
			// The image appears only when a picture URL is present; GONE hides it otherwise.
			if(!TextUtils.isEmpty(picture)){
				holder.iv_content.setVisibility(View.VISIBLE);
				ImageLoaderUtils.displayImage(picture,holder.iv_content,false);
			} else {
				holder.iv_content.setVisibility(View.GONE);
			}

			if(b != null){
				// Type badge, read marker, time and title are set only for toModule 1 rows.
				if(1 == b.getToModule()){
					if(!TextUtils.isEmpty(newsType)){
						// Only "物业" and "系统" choose a badge icon; any other type text is still
						// shown, on the layout's default background.
						if("物业".equals(newsType)){
							holder.iv_type.setBackgroundResource(R.drawable.chat_property_icon);
						}else if("系统".equals(newsType)){
							holder.iv_type.setBackgroundResource(R.drawable.chat_system_icon);
						}
						holder.iv_type.setText(newsType);
					}
					// "已读" or an empty value hides the unread marker; "未读" sets its drawable.
					if(!TextUtils.isEmpty(newsRead)){
						if("已读".equals(newsRead)){
							holder.iv_is_read.setVisibility(View.INVISIBLE);
						}else  if("未读".equals(newsRead)){
							holder.iv_is_read.setBackgroundResource(R.drawable.chat_is_read);
						}
					} else {
						holder.iv_is_read.setVisibility(View.INVISIBLE);
					}
					if(!TextUtils.isEmpty(create_time)){
						holder.tv_time.setText(create_time);
					}
					if(!TextUtils.isEmpty(title)){
						holder.tv_title.setText(title);
					}
				}
			}
			final String finaltitle = title;
			// The image and the text block both open the detail page with the title shortened
			// above.
			holder.iv_content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goDetailPage(position, finaltitle, content);
				}
			});
			holder.ll_read_detail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goDetailPage(position, finaltitle, content);
				}
			});
			return convertView;
		}

		/**
		 * Reads msgId from chatNewBeans at click time, using the captured position, then logs the
		 * click, requests key10 integral points and opens WebViewActivity with the same extras as
		 * onItemClick.
		 */
		private void goDetailPage(int position1, String finaltitle, String content1) {
			int msgId1 = (chatNewBeans.get(position1)).getMsgId();
			String url1 = "https://service.example/app/property_GbSlideInfo_showDetailsClientPage.do?userId="+PublicFunction.getPrefString("userId", "")+"&newsId="+msgId1;
			if(!PublicFunction.isNetworkAvailable(getBaseContext())){
				showCustomToast("网络连接失败!");
				return;
			}

			//保存物业通知埋点数据
			SaveClickInfoUtil.saveClickLog(ChatActivity.this, 20, "wytz_ckxq", getClassName());
			//保存分享积分
			IntegralTipsUtil.getIntegral(ChatActivity.this, "key10", msgId1+"", "");
			//传值Active 用于图文消息分享
			Intent intent1 = new Intent(getApplication(), WebViewActivity.class);
			intent1.putExtra("isFromChatNew", true);
			intent1.putExtra("shareId", msgId1);
			intent1.putExtra("extra_prefix", url1);
			intent1.putExtra("shareTitle", finaltitle);
			intent1.putExtra("shareContent", content1);
			startActivity(intent1);
		}

		class ViewHolder {
			Button iv_type;
			ImageView iv_is_read;
			TextView tv_title;
			TextView tv_time;
			LinearLayout ll_read_detail;
			ImageView iv_content;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Advances one page only while more data is expected; otherwise it ends the footer
		// animation at once.
		if (mHaveMoreData) {
			pageNum++;
			initData();
		} else {
			showCustomToast("没有更多通知");
			mPullToRefreshView.onFooterRefreshComplete();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resets paging and clears the rows before page 1 is loaded again.
		mHaveMoreData = true;
		chatNewBeans.clear();
		pageNum = 1;
		initData();
	}

	private void initData() {
		//当下啦刷新时
		if (chatNewBeans != null && pageNum == 1){
			chatNewBeans.clear();
		}
		if(loadThraed == null){
			loadThraed = new LoadThraed();
		}
		ThreadManager.getLongPool().execute(loadThraed);
	}

	/**
	 * Fetches one page synchronously and reports the outcome to myHandler as a message code; it
	 * changes no views itself.
	 */
	private class LoadThraed implements Runnable{

		@Override
		public void run() {
			boolean go = true;
			// The loop body runs once, because every path ends in a break.
			while (go) {
				String url = "https://service.example/app/rest/goodsModuleInfo/getMsgPushDetail?projectId="
						+ PublicFunction.getPrefString("default_project_id", "") + "&userId="
						+ PublicFunction.getPrefString("userId", "")
						+ "&toModule=1&pageNum=" + pageNum
						+ "&perSize=" + perSize;
				Message msg = Message.obtain();
				ParseTool tool = new ParseTool();

				// Without network, NETWORK_NOT_AVAILABLE_CHAT is posted before any request is
				// made.
				if (!PublicFunction.isNetworkAvailable(getBaseContext())) {

					msg.what = NETWORK_NOT_AVAILABLE_CHAT;
					myHandler.sendMessage(msg);
					break;
				}

				ArrayList<ChatNewBeans1> mList = new ArrayList<ChatNewBeans1>();
				mList.clear();
				ArrayList<ChatNewBeans1> pushMsgNew = null;
				boolean parsed = false;
				// parsed becomes true only when the request, the read and the parse all finish
				// without an exception.
				try {
					InputStream result = tool.getUrlDataOfGet(url, false);
					resultGetDataFromServer  = tool.InputStreamTOString(result);
					pushMsgNew = (ArrayList<ChatNewBeans1>) ParseTool.getPushMsgNew(resultGetDataFromServer);
					parsed = true;
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					// 请求或解析失败时按空列表处理
					if (!parsed) {
						// mList is always the new empty list here, so any exception posts
						// HAVE_NO_CHATDATA; on an empty first page this shows the no-info view.
						if(mList != null){
							if(mList.size() == 0){
								msg.what = HAVE_NO_CHATDATA;
								myHandler.sendMessage(msg);
							} else {
								if (chatNewBeans != null && pageNum == 1){
									chatNewBeans.clear();
								}
								chatNewBeans.addAll(mList);
								msg.what = GET_CHATDATA_SUCCESS;
								myHandler.sendMessage(msg);
							}
						}else{
							msg.what = GET_CHATDATA_ERROR;
							myHandler.sendMessage(msg);
						}
					}
				}
				if (parsed) {
					// A null parse result becomes GET_CHATDATA_ERROR and an empty one
					// HAVE_NO_CHATDATA.
					if (pushMsgNew != null){
						if(pushMsgNew.size() == 0) {
							// 无数据
							msg.what = HAVE_NO_CHATDATA;
							myHandler.sendMessage(msg);
						} else {
							// Page 1 replaces the list and later pages append to it. The rows are
							// handed to myHandler and added on the main thread.
							msg.arg1 = pageNum;
							msg.obj = pushMsgNew;
							msg.what = GET_CHATDATA_SUCCESS;
							myHandler.sendMessage(msg);
						}
					} else {
						msg.what = GET_CHATDATA_ERROR;
						myHandler.sendMessage(msg);
					}
				}
				break;
			}
		}
	}

}
