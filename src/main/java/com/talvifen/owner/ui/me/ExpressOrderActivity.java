/*
 * Lists the user's express orders page by page, filtered as unfinished (type 0) or finished (type
 * 1). Pulling down reloads page 1 and pulling up loads the next page. Each refresh raises
 * mRequestId and starts a LoadThread, which snapshots the page, type and request id, fetches over
 * HTTP GET, and posts the outcome to mHandler with the page in arg1 and the request id in arg2.
 * The handler applies only results from the latest request, replacing the list for page 1 and
 * appending for later pages, and steps pageNum back on failure. Rows in state 1 or 2 offer a
 * button that opens the pickup QR code or a tracking web page.
 */
package com.talvifen.owner.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.ExpressOrder;
import com.lornetro.model.ServiceOrder;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;
import com.lornetro.owner.ui.me.ExpressQRCodeActivity;
import java.security.GeneralSecurityException;

public class ExpressOrderActivity extends BaseActivity implements View.OnClickListener{
	
	private Button unfinishedBtn, finishedBtn;
	private PullToRefreshListView mPListView;
	private ListView mListView;
	// id
	private String mUserId;
	
	private BaseAdapter mAdapter;
	/**
	 * Page size sent as perSize on every request.
	 */
	private static final int perSize = 10;
	// 请求页数
	private int pageNum = 1;
	/**
	 * Raised on every refresh. Only a success carrying the current value is applied to the list.
	 */
	private int mRequestId = 0;
	// 0：未完成1：已完成
	private int orderType = 0;
	/**
	 * datas is the adapter's backing list and is changed in place.
	 */
	private List<ExpressOrder> datas,tempDatas;
	private TextView mTvTitle;

	private static final int LOAD_SUCCESS = 1;
	private static final int LOAD_FAIL = 2;
	private static final int NOT_CONNECT_TO_SERVER = 3;

	private static final String LINK_QUERY_EXPRESS_URL = "http://m.kuaidi100.com/index_all.html";
	
	/**
	 * Created when the activity is constructed, so handleMessage runs on the UI thread and can
	 * touch views and datas.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message, stale or not, closes the dialog and ends both refresh indicators.
			dismissLoadingDialog();
			mPListView.onPullDownRefreshComplete();
			mPListView.onPullUpRefreshComplete();
			// When the latest request fails beyond page 1, pageNum drops to the page before it, so
			// the next pull-up asks for the same page again. For example, a failure on page 3 sets
			// pageNum to 2, and the next pull-up requests page 3 again. A failure on page 1 leaves
			// pageNum unchanged.
			if (msg.what != LOAD_SUCCESS && msg.arg2 == mRequestId && msg.arg1 > 1) {
				pageNum = msg.arg1 - 1;
			}
			switch (msg.what) {
			case LOAD_SUCCESS:
				// A success from an earlier request, such as one made before switching tabs, is
				// dropped so its rows do not mix in.
				if (msg.arg2 != mRequestId) {
					break;
				}
				// Page 1 replaces the list, and later pages append to it.
				if (msg.arg1 == 1) {
					datas.clear();
				}
				datas.addAll((List<ExpressOrder>) msg.obj);
				mAdapter.notifyDataSetChanged();
				break;
			case LOAD_FAIL:
				showCustomToast(getString(R.string.request_fail));
				break;
			case NOT_CONNECT_TO_SERVER:
				showCustomToast(getString(R.string.not_connect_to_server));
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expressorder);

		initView();
	}
	
	private void initView() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.my_express_order));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		
		unfinishedBtn = (Button) findViewById(R.id.type_unfinished_btn);
		finishedBtn = (Button) findViewById(R.id.type_finished_btn);
		unfinishedBtn.setSelected(true);
		unfinishedBtn.setOnClickListener(this);
		finishedBtn.setOnClickListener(this);
		mPListView = (PullToRefreshListView) findViewById(R.id.listView);
		mUserId = PublicFunction.getPrefString("userId", "");
		mListView = mPListView.getRefreshableView();
		mListView.setDivider(getResources().getDrawable(R.color.transparent));
		datas = new ArrayList<ExpressOrder>();
		tempDatas = new ArrayList<ExpressOrder>();
		mListView.setAdapter(mAdapter = new ExpressOrderAdapter(this, datas));
		mListView.setDividerHeight(18);
		mPListView.setScrollLoadEnabled(true);
		// 刷新数据
		mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新时，请求第一页的数据
				pageNum = 1;
				refreshData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// If this page fails, the handler winds pageNum back.
				pageNum++;
				refreshData();
			}
		});
	}
	
	public void onLeftClicked(View v) {
		finish();
	}
	
	public void onRightClicked(View v) {
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The first page is reloaded every time the screen comes back, including on return from
		// the tracking screen.
		pageNum = 1;
		refreshData();
	}

	private void refreshData() {
		showLoadingDialog(getString(R.string.loading));
		// The id is raised before LoadThread is built, because its field initializers capture
		// mRequestId, so this request carries the new id.
		mRequestId++;
		Thread thread = new Thread(new LoadThread());
		thread.start();
	}

	private class ExpressOrderAdapter extends BaseAdapter {
		private Context mContext;
		private List<ExpressOrder> mDatas;

		public ExpressOrderAdapter(Context mContext, List<ExpressOrder> datas) {
			super();
			this.mContext = mContext;
			this.mDatas = datas;
		}

		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.express_order_infor_item, null);

				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.id = (TextView) convertView.findViewById(R.id.id);
				holder.state = (TextView) convertView.findViewById(R.id.state);
				holder.expressname = (TextView) convertView.findViewById(R.id.expressname);
				holder.expressno = (TextView) convertView.findViewById(R.id.expressno);
				holder.tracking = (Button) convertView.findViewById(R.id.trackingBtn);
				holder.lookCodeBtn = (Button) convertView.findViewById(R.id.lookCodeBtn);
				
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Hidden first because a recycled row may still show the button from another order.
			// States 1 and 2 show it again below.
			holder.lookCodeBtn.setVisibility(View.GONE);
			final ExpressOrder eo = mDatas.get(position);
			holder.time.setText(PublicFunction.string2String(eo.getCreateDate(), "yyyy-MM-dd HH:mm"));
			holder.id.setText(eo.getExpressId());
			// State ids are compared as the strings "0" to "5". Any other value leaves the state
			// text as it was.
			if("0".equals(eo.getStateId())) {
				holder.state.setText(getResources().getString(R.string.express_state_0));
			} else if("1".equals(eo.getStateId())) {
				holder.state.setText(getResources().getString(R.string.express_state_1));
				holder.lookCodeBtn.setVisibility(View.VISIBLE);
				holder.lookCodeBtn.setText(getResources().getString(R.string.order_lookcode));
			} else if("2".equals(eo.getStateId())) {
				holder.state.setText(getResources().getString(R.string.express_state_2));
				holder.lookCodeBtn.setVisibility(View.VISIBLE);
				holder.lookCodeBtn.setText(getResources().getString(R.string.order_lookexpress));
			} else if("3".equals(eo.getStateId())) {
				holder.state.setText(getResources().getString(R.string.express_state_3));
			} else if("4".equals(eo.getStateId())) {
				holder.state.setText(getResources().getString(R.string.express_state_4));
			} else if("5".equals(eo.getStateId())) {
				holder.state.setText(getResources().getString(R.string.express_state_5));
			}
			holder.expressname.setText(eo.getExpressName());
			holder.expressno.setText(eo.getExpressNo());
			// This final copy lets the listener read the state text displayed at click time.
			final ViewHolder holder1 = holder;
			holder.tracking.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,ExpressOrderTrackingActivity.class);
					ServiceOrder serviceOrder = new ServiceOrder();
					serviceOrder.setOrderId(eo.getExpressId());
					// Both the order id and the code are set to the express id.
					serviceOrder.setCode(eo.getExpressId());
					serviceOrder.setStateText(holder1.state.getText().toString());
					intent.putExtra("mServiceOrder",serviceOrder);
					startActivityForResult(intent,1);
				}
			});
			
			holder.lookCodeBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Button btn = (Button)v;
					// The button label, set in getView from one of two string resources, decides
					// which action runs.
					if(getResources().getString(R.string.order_lookexpress).equals(btn.getText())) { // 查看物流信息
						// The express name goes in as type and the number as postid. For example,
						// name abc and number 12345 give LINK_QUERY_EXPRESS_URL +
						// "?type=abc&postid=12345".
						String url = LINK_QUERY_EXPRESS_URL + "?type=" + eo.getExpressName() + "&postid=" + eo.getExpressNo();
						Log.i("url=" + url);
						Intent intent = new Intent();
			            intent.setClass(mContext, WebViewActivity.class);
			            intent.putExtra("extra_prefix", url);
			            intent.putExtra("isFromExpressOrder", true);
			            mContext.startActivity(intent);
					} else if(getResources().getString(R.string.order_lookcode).equals(btn.getText())) { // 查看取件码
						// Without a QR code path, a toast is shown and nothing opens.
						if(PublicFunction.isStringNullOrEmpty(eo.getQrCodePath())){
							showCustomToast(getResources().getString(R.string.order_lookcode_failed));
							return;
						}
						Intent intent = new Intent();
						intent.setClass(ExpressOrderActivity.this, ExpressQRCodeActivity.class);
			            intent.putExtra("qrcodepath", eo.getQrCodePath());
			            startActivity(intent);
					}
				}
			});
			return convertView;
		}

		private class ViewHolder {
			private TextView time;
			private TextView id;
			private TextView state;
			private TextView expressname;
			private TextView expressno;
			private Button tracking;
			private Button lookCodeBtn;
		}

	}

	private class LoadThread implements Runnable {
		/**
		 * These initializers run when refreshData constructs the runnable on the UI thread. The
		 * values are frozen, so later taps or pulls do not change this request.
		 */
		private final int mPage = pageNum;
		private final int mType = orderType;
		private final int mId = mRequestId;

		private void send(int what, Object obj) {
			// The page goes in arg1 and the request id in arg2, matching what the handler checks.
			mHandler.obtainMessage(what, mPage, mId, obj).sendToTarget();
		}

		@Override
		public void run() {
			ParseTool tool = new ParseTool();
			try {
				String url = "http://wx.community.example/yjqapp/rest/expressManageInfo/getExpressOrderListByOwnerId?userId="
						+ mUserId + "&type=" + mType + "&perSize=" + perSize + "&pageNum=" + mPage;
				Log.e("url:" + url);
				InputStream is = tool.getUrlDataOfGet(url, false);
				if (null == is) {
					send(LOAD_FAIL, null);
				} else {
					List<ExpressOrder> result = tool.getExpressOrderList(is);
					Log.e("----tempDatas----" + result);
					// A null parse result becomes an empty list, so the handler's addAll always
					// gets a list.
					send(LOAD_SUCCESS, result != null ? result : new ArrayList<ExpressOrder>());
				}
			} catch (IOException e) {
				e.printStackTrace();
				send(NOT_CONNECT_TO_SERVER, null);
			} catch (URISyntaxException e) {
				e.printStackTrace();
				send(LOAD_FAIL, null);
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				send(LOAD_FAIL, null);
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
				send(LOAD_FAIL, null);
			}
		}

	}
	
	@Override
	public void onClick(View v) {
		// Each tab sets the type and swaps the selected state and text colours between the two
		// buttons. Both cases then fall through to the reload below.
		switch (v.getId()) {
		case R.id.type_unfinished_btn:
			orderType = 0;
			unfinishedBtn.setSelected(true);
			finishedBtn.setSelected(false);
			unfinishedBtn.setTextColor(getResources().getColor(R.color.white));
			finishedBtn.setTextColor(getResources().getColor(R.color.black));
			break;
		case R.id.type_finished_btn:
			orderType = 1;
			unfinishedBtn.setSelected(false);
			finishedBtn.setSelected(true);
			unfinishedBtn.setTextColor(getResources().getColor(R.color.black));
			finishedBtn.setTextColor(getResources().getColor(R.color.white));
			break;
		}
		// The list reloads from page 1 with the new type. The new request id makes any load still
		// running for the old tab get ignored.
		pageNum = 1;
		refreshData();
	}
}
