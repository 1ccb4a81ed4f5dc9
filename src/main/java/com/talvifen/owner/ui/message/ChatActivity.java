/*
 * Shows a paged list of push notifications for the current user and project. Pages load on a
 * pooled background thread and are applied on the main thread through a Handler. initData submits
 * LoadThraed, which fetches page pageNum of perSize items, parses it and posts a result code to
 * myHandler. The handler merges that page into chatNewBeans, which the inner adapter reads
 * directly. Pull-down resets to page 1, pull-up advances pageNum while mHaveMoreData holds, and
 * onResume re-requests all loaded rows in one call. Tapping a row or its detail area opens
 * WebViewActivity with the message id, title, content and detail URL.
 */
package com.talvifen.owner.ui.message;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.ChatNewBeans1;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.WebViewActivity;
import com.talvifen.ui.customviews.refresh.PullToRefreshView;
import com.talvifen.util.AsyncUtils;
import com.talvifen.util.IntegralTipsUtil;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.util.SaveUserInfoUtil;
import com.talvifen.util.ThreadManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.client.ClientProtocolException;

public class ChatActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	/**
	 * Backing list for the adapter: cleared when a page-1 load starts, appended by myHandler on
	 * success, and replaced outright by refreshDataFromServer's success callback.
	 */
	private ArrayList<ChatNewBeans1> chatNewBeans = new ArrayList<ChatNewBeans1>();
	private TextView mTvTitle, mTvRight;
	private LinearLayout mView, mLlNoInfo;
	/**
	 * Latest raw response body, written by both LoadThraed and the refresh callback.
	 */
	private String resultGetDataFromServer;
	private PullToRefreshView mPullToRefreshView;
	private ListView mLvChat;
	private ChatNewAdapter mChatAdapter;
	private TextView mTvTips;

	/**
	 * Gates pull-up paging: cleared when the total is short of a page or a later page fails or is
	 * empty, and set again on pull-down.
	 */
	private boolean mHaveMoreData = true;
	//连接失败
	public final int NETWORK_NOT_AVAILABLE_CHAT = 19;
	/**
	 * Codes 17 to 21 are the msg.what values posted to myHandler, and each has a case in its
	 * switch.
	 */
	public final int HAVE_NO_CHATDATA = 20;
	//数据加载
	private final int GET_CHATDATA_ERROR = 17, GET_CHATDATA_SUCCESS = 18;
	private final int REFRESH_DATA_FROMSERVER = 21;
	/**
	 * 1-based page sent to the server. It is incremented before a footer load and decremented when
	 * that load returns nothing, so it keeps pointing at the last page that had data.
	 */
	private int pageNum = 1;
	/**
	 * Page size for requests, also used as the threshold for mHaveMoreData.
	 */
	private int perSize = 20;
	private String mJidMenu;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_CHATDATA_ERROR:// 获取资讯数据失败
				// An empty list means the first load failed, so the tip overlay is shown.
				// Otherwise a footer load failed: paging stops and the pageNum++ from
				// onFooterRefresh is undone, for example from 3 back to 2.
				if (chatNewBeans.size() == 0) {
					mTvTips.setHint("请求失败");
					mView.setVisibility(View.VISIBLE);
					mPullToRefreshView.onHeaderRefreshComplete();
				} else {
					mView.setVisibility(View.GONE);
					mHaveMoreData = false;
					showCustomToast("没有更多通知");
					mPullToRefreshView.onFooterRefreshComplete();
					pageNum--;
				}
				break;
			case GET_CHATDATA_SUCCESS:// 获取资讯数据成功
				// A page-1 result replaces the list instead of appending, so a pull-down does not
				// duplicate rows.
				if (chatNewBeans != null && pageNum == 1) {
					chatNewBeans.clear();
				}
				chatNewBeans.addAll((ArrayList<ChatNewBeans1>) msg.obj);
				mPullToRefreshView.onHeaderRefreshComplete();
				mPullToRefreshView.onFooterRefreshComplete();
				// This compares the accumulated total, not the page just received. Page 1 with 12
				// rows stops paging at once. With 20 then 5 rows the total is 25, so paging stays
				// on; the next pull asks for page 3, which comes back empty and is handled by
				// HAVE_NO_CHATDATA.
				if (chatNewBeans.size() < perSize) {
					mHaveMoreData = false;
				}
				// The adapter is created on the first successful load; afterwards only a notify is
				// needed, since it reads the list field directly.
				if (mChatAdapter == null) {
					mChatAdapter = new ChatNewAdapter(getApplication());
					mLvChat.setAdapter(mChatAdapter);
				} else {
					mChatAdapter.notifyDataSetChanged();
				}
				mView.setVisibility(View.GONE);
				break;
			case NETWORK_NOT_AVAILABLE_CHAT:// 网络异常
				mTvTips.setHint("网络异常~");
				mView.setVisibility(View.VISIBLE);
				break;
			case HAVE_NO_CHATDATA:
				// An empty first load shows the no-info layout and hides the mark-all-read button.
				// An empty later page undoes the page advance the same way as an error does.
				if (chatNewBeans.size() == 0) {
					mTvTips.setVisibility(View.INVISIBLE);
					mView.setVisibility(View.GONE);
					mPullToRefreshView.onHeaderRefreshComplete();
					mLlNoInfo.setVisibility(View.VISIBLE);
					mTvRight.setVisibility(View.INVISIBLE);
				} else {
					mView.setVisibility(View.GONE);
					mHaveMoreData = false;
					showCustomToast("没有更多通知");
					mPullToRefreshView.onFooterRefreshComplete();
					pageNum--;
				}
				break;

			case REFRESH_DATA_FROMSERVER:// 刷新列表
				// Follows refreshDataFromServer swapping in a new list. Before the first
				// successful load there is no adapter, so nothing is redrawn.
				if (mChatAdapter != null) {
					mChatAdapter.notifyDataSetChanged();
				}

				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_chat);
		SaveUserInfoUtil sain = new SaveUserInfoUtil();
		sain.saveUserInfoAction("20");
		// initView must run first, because initData uses mView.
		initView();//初始化View
		initData();//初始化数据
	}
	/**
	 * 重新请求网络数据
	 */
	private void refreshDataFromServer() {
		// Requests page 1 with perSize*pageNum items, so one call covers every page loaded so far;
		// for example pageNum 3 gives perSize=60. A null parse result leaves the current list in
		// place, and failures are ignored.
		AsyncUtils client = new AsyncUtils(this);
		String url = "http://msg.service.example/mobile/rest/goodsModuleInfo/getMsgPushDetail?projectId="+PublicFunction.getPrefString("default_project_id", "")+"&userId="+PublicFunction.getPrefString("userId", "")+"&toModule=1&pageNum=1&perSize="+perSize*pageNum;
		client.get(url, new AsyncUtils.MyAsyncUtilInterface() {

			@Override
			public void onSuccess(String responseBody) {
				resultGetDataFromServer = responseBody;
				ArrayList<ChatNewBeans1> list = (ArrayList<ChatNewBeans1>) ParseTool.getPushMsgNew(resultGetDataFromServer);
				if (list == null) {
					return;
				}
				// Replacing the reference is enough: the adapter reads the field at draw time.
				chatNewBeans = list;
				Message message = Message.obtain();
				message.what = REFRESH_DATA_FROMSERVER;
				myHandler.sendMessage(message);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

			}
		});
	}
	private void initView() {
		mJidMenu = "{'menu':{'button':[{'name':'菜单','sub_button':[{'name':'搜索','type':'0','key':'dsf'},{'name':'视频','type':'0','key':'h'},{'name':'赞一下我们','type':'0','key':'asasas'}]},{'name':'今日歌曲','type':'1','key':'erdfd'},{'name':'歌手简介','type':'1','key':'unesf'}]}}";
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		// Sets up the title bar. The right-hand mark-all-read text is configured but stays GONE
		// until something else shows it.
		mTvTitle.setText(getString(R.string.propertinfo));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
		mTvRight = (TextView) findViewById(R.id.textRight);
		mTvRight.setText("一键已读");
		mTvRight.setTextSize(15);
		mTvRight.setTextColor(this.getResources().getColor(R.color.home_chat_type));
		mTvRight.setVisibility(View.GONE);
		mView = (LinearLayout) findViewById(R.id.view);
		mTvTips = (TextView) findViewById(R.id.tv_tips);
		mLlNoInfo = (LinearLayout) findViewById(R.id.ll_no_info);
		
		mLvChat = (ListView) findViewById(R.id.lv_chat);
		mPullToRefreshView = (PullToRefreshView)findViewById(R.id.pScrollView);
		// Enables footer loading; both refresh gestures call back into this activity.
		mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mLvChat.setDividerHeight(0);
		mLvChat.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one right after onCreate, so returning from
		// the detail page reloads the rows.
		refreshDataFromServer();
	}
	/**
	 * 返回键监听
	 * @param view
	 */
	public void onLeftClicked(View view) {
		finish();
	}
	/**
	 * 一键已读监听
	 * @param view
	 */
	public void onRightClicked(View view) {
		// Sends the mark-all-read request and then reloads the list. The request is skipped only
		// when the list exists and is empty.
		if (!PublicFunction.isNetworkAvailable(this.getBaseContext())) {
			
			showCustomToast("网络异常");
			
		} else {
			if(chatNewBeans==null||chatNewBeans.size()!=0){
				String  url = "http://msg.service.example/mobile/property_GbSlideInfo_showDetailsClientPage.do?userId="+ PublicFunction.getPrefString("userId", "")+"&projectId="+PublicFunction.getPrefString("default_project_id", "")+"&onekeyRead=yes";
				AsyncUtils isReadClient = new AsyncUtils(this);
				isReadClient.get(url, new AsyncUtils.MyAsyncUtilInterface() {
					
					@Override
					public void onSuccess(String response) {
						refreshDataFromServer();
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
					}
				});
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * PullToRefreshView上拉刷新监听
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// 上拉刷新
		if (mHaveMoreData) {
			// pageNum is advanced before submitting, because LoadThraed reads it when it runs to
			// build the URL.
			pageNum++;
			initData();
		} else {
			showCustomToast("没有更多通知");
			mPullToRefreshView.onFooterRefreshComplete();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {// 下拉刷新
		// A pull-down resets paging completely: the flag, the rows and the page number.
		mHaveMoreData = true;
		chatNewBeans.clear();
		pageNum = 1;
		initData();
	}

	/**
	 * A single Runnable is reused for every load; it reads pageNum and perSize at run time, not at
	 * submission.
	 */
	private LoadThraed loadThraed;

	private void initData() {

		// Starting page 1 clears the rows first, and mView serves as the loading or tip overlay
		// until myHandler hides it.
		if (chatNewBeans != null && pageNum == 1) {
			chatNewBeans.clear();
		}
		mView.setVisibility(View.VISIBLE);
		if (loadThraed == null) {
			loadThraed = new LoadThraed();
		}
		ThreadManager.getLongPool().execute(loadThraed);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ChatNewBeans1 bean = chatNewBeans.get(position);
		// The title is the segment after the first "]" in the raw title: "[Notice]Water outage"
		// gives "Water outage".
		String title = bean.getTitlel().split("]")[1];//主题
		String content = bean.getContent();//内容详情
		int messageId = bean.getMsgId();//Id
		String msgUrl = "http://msg.service.example/mobile/property_GbSlideInfo_showDetailsClientPage.do?userId="+PublicFunction.getPrefString("userId", "")+"&newsId="+messageId;
		
		if(!	PublicFunction.isNetworkAvailable(this.getBaseContext())){
			showCustomToast("网络异常");
		}else{
			
			IntegralTipsUtil.getIntegral(ChatActivity.this, "key10", messageId+"","");
			
			// The extras go to WebViewActivity; extra_prefix carries the detail URL built from the
			// user id and message id.
			Intent intent = new Intent(getApplication(),
					WebViewActivity.class);
			intent.putExtra("isFromChatNew", true);// 消息的
			intent.putExtra("shareId", messageId);// id
			intent.putExtra("extra_prefix", msgUrl);// 详情地址
			intent.putExtra("shareTitle", title);// shareTitle
			intent.putExtra("shareContent", content);// shareContent
			startActivity(intent);
		}
	}

	/** 加载获取数据 */
	private class LoadThraed implements Runnable {

		@Override
		public void run() {
			// The while loop makes a single pass, because the return at its end is reached on
			// every path.
			boolean flag = true;
			String url = null;
			while (flag) {
				// The URL uses the current pageNum and perSize, so pageNum 2 with perSize 20 asks
				// for rows 21 to 40.
				url = "http://msg.service.example/mobile/rest/goodsModuleInfo/getMsgPushDetail?projectId="+PublicFunction.getPrefString("default_project_id", "")+"&userId="+PublicFunction.getPrefString("userId", "")+"&toModule=1&pageNum="+pageNum+"&perSize="+perSize;
				Message message = Message.obtain();
				ParseTool tool = new ParseTool();
				// 获取咨询列表数据
				InputStream response = null;
				ArrayList<ChatNewBeans1> tempList = null;
				if (PublicFunction.isNetworkAvailable(getBaseContext())) {
					if (tempList == null) {
						tempList = new ArrayList<ChatNewBeans1>();
					}
					tempList.clear();
					try {
						// A parse result of null is treated the same as a caught exception and
						// ends as GET_CHATDATA_ERROR.
						response = tool.getUrlDataOfGet(url, false);
						resultGetDataFromServer = tool.InputStreamTOString(response);
						tempList = (ArrayList<ChatNewBeans1>) ParseTool.getPushMsgNew(resultGetDataFromServer);
					} catch (ClientProtocolException e) {
						e.printStackTrace();
						tempList = null;
					} catch (IOException e) {
						e.printStackTrace();
						tempList = null;
					} catch (URISyntaxException e) {
						e.printStackTrace();
						tempList = null;
					}finally{
						// Posting from finally means exactly one result message goes out. Caught
						// exceptions set tempList to null first, so they map to the error code; an
						// empty list maps to HAVE_NO_CHATDATA and any other list is sent as
						// msg.obj.
						if (tempList == null) {
							message.what = GET_CHATDATA_ERROR;
							myHandler.sendMessage(message);
						} else if (tempList.size() == 0) {
							message.what = HAVE_NO_CHATDATA;
							myHandler.sendMessage(message);
						} else {
							message.obj = tempList;
							message.what = GET_CHATDATA_SUCCESS;
							myHandler.sendMessage(message);
						}
						flag = false;
					}
				} else {
					// Without a connection no request is made, and only the network tip is posted.
					message.what = NETWORK_NOT_AVAILABLE_CHAT;
					myHandler.sendMessage(message);
				}
				return;
			}
		}
	}
	/**
	 * Reads the outer chatNewBeans field directly, so appends and replacements appear after
	 * notifyDataSetChanged.
	 */
	class ChatNewAdapter extends BaseAdapter{

		private Context mContext;
		private LayoutInflater mInflater;
		/**
		 * Bean of the row currently being bound, overwritten on each getView call.
		 */
		private ChatNewBeans1 chatNewBeans1;

		/**
		 * 构造方法
		 * @param context
		 */
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public ChatNewAdapter(Context context) {
			mContext = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView( final int position,  View convertView, ViewGroup parent) {
			chatNewBeans1 = chatNewBeans.get(position);
			final int come = chatNewBeans1.getMsgId();//Id
			String lastTime = chatNewBeans1.getCreateTime();//时间
			String  messageType = chatNewBeans1.getMsgType();//消息类型
			int messageId = chatNewBeans1.getMsgId();//Id
			final String title = chatNewBeans1.getTitlel().split("]")[1];//主题
			final String content = chatNewBeans1.getContent();//内容
			String newsRead = chatNewBeans1.getNewsRead();//是否已读
			String newsType = chatNewBeans1.getNewsType();//新闻消息
			String msgUrl = "http://msg.service.example/mobile/property_GbSlideInfo_showDetailsClientPage.do?userId="+PublicFunction.getPrefString("userId", "")+"&newsId="+messageId;
			
			
			// ViewHolder按消息Id作为tag键缓存
			ViewHolder holder;
			// The holder is tagged under a fixed base plus the message id. A recycled view is
			// reused only if it was last built for the same message; otherwise a fresh row is
			// inflated.
			if (convertView == null || convertView.getTag(2130837852 + come) == null) {
				holder = new ViewHolder();

				{
					convertView = mInflater.inflate(
							R.layout.new_chat_msg_item, null);
					holder.iv_type = (ImageView) convertView
							.findViewById(R.id.iv_type);
					holder.iv_is_read = (ImageView) convertView
							.findViewById(R.id.iv_is_read);
					holder.tv_title = (TextView) convertView
							.findViewById(R.id.tv_title);
					holder.tv_time = (TextView) convertView
							.findViewById(R.id.tv_time);
					holder.tv_content = (TextView) convertView
							.findViewById(R.id.tv_content);
					
					holder.ll_read_detail = (LinearLayout) convertView
							.findViewById(R.id.ll_read_detail);
				}

				convertView.setTag(2130837852 + come, holder);
			} else {
				holder = (ViewHolder) convertView.getTag(2130837852 + come);
			}

			if (chatNewBeans1 != null ) {
				// Fields are filled only for rows whose toModule is 1; other rows keep the
				// inflated layout's defaults.
				if (1==chatNewBeans1.getToModule()) {
					if (!TextUtils.isEmpty(newsType)) {
						if ("物业".equals(newsType)) {
							holder.iv_type.setBackgroundResource(R.drawable.chat_property_icon);
						} else if ("系统".equals(newsType)) {
							holder.iv_type.setBackgroundResource(R.drawable.chat_system_icon);
						}
					}
					if (!TextUtils.isEmpty(newsRead)) {
						// "已读" hides the unread marker, "未读" sets its drawable, and an empty value
						// also hides it.
						if ("已读".equals(newsRead)) {
							holder.iv_is_read.setVisibility(View.INVISIBLE);
						} else if ("未读".equals(newsRead)) {
							holder.iv_is_read.setBackgroundResource(R.drawable.chat_is_read);
						}
					} else {
						holder.iv_is_read.setVisibility(View.INVISIBLE);
					}
					if (!TextUtils.isEmpty(content)) {
						holder.tv_content.setText(content);
					}
					if (!TextUtils.isEmpty(lastTime)) {
						holder.tv_time.setText(lastTime);
					}
					if (!TextUtils.isEmpty(title)) {
						holder.tv_title.setText(title);
					}
				}
			}
			
							// The listener is rebound on every bind. It looks up the bean by
							// position at click time, while the title and content come from bind
							// time.
							holder.ll_read_detail.setOnClickListener(new View.OnClickListener() {
			
								@Override
								public void onClick(View v) {
									ChatNewBeans1 bean = chatNewBeans.get(position);
									int messageId = bean.getMsgId();//Id
									//通过msgId查询详情
									String msgUrl = "http://msg.service.example/mobile/property_GbSlideInfo_showDetailsClientPage.do?userId="+PublicFunction.getPrefString("userId", "")+"&newsId="+messageId;
								if(!	PublicFunction.isNetworkAvailable(getBaseContext())){
									showCustomToast("网络异常");
								}else{
									IntegralTipsUtil.getIntegral(ChatActivity.this, "key10", messageId+"","");
									Intent intent = new Intent(getApplication(),
											WebViewActivity.class);
									intent.putExtra("isFromChatNew", true);// 消息的
									intent.putExtra("shareId", messageId);// id
									intent.putExtra("extra_prefix", msgUrl);// 详情地址
									intent.putExtra("shareTitle", title);// shareTitle
									intent.putExtra("shareContent", content);// shareContent
									startActivity(intent);
								}
								}
							});
			
			return convertView;
		}

		/**
		 * Caches the row's child views so they are looked up once per inflated row.
		 */
		class ViewHolder {
			LinearLayout ll_read_detail;
			ImageView iv_is_read;
			ImageView iv_type;
			TextView tv_title;
			TextView tv_time;
			TextView tv_content;

		}

		@Override
		public int getCount() {
			// The count returns 0 when the list is null.
			return (chatNewBeans != null) ? chatNewBeans.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return chatNewBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the item id.
			return position;
		}

	}

}
