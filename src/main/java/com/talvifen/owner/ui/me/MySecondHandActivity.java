/*
 * Shows the signed-in user's own second-hand trade listings in a pull-to-refresh list whose rows
 * can be swiped open to reveal a delete button. A background task fetches one page of ten items
 * for the project and user IDs stored in preferences. On the UI thread it then either replaces the
 * list (page 1) or appends to it, and it steps the page counter back when a later page brings no
 * rows or fails. The adapter binds each bean to a swipeable row: tapping the front opens the
 * detail screen, and the delete button posts the item's ID, after which the callback removes the
 * bean from the shared list and signals a Handler that refreshes the adapter and shows a toast.
 * Open rows are tracked in one set shared by the scroll listener and the swipe listener, so
 * scrolling or opening another row closes them.
 */
package com.talvifen.owner.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.talvifen.model.SecondHandBean;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.homepage.SecondDetaiActivity;
import com.talvifen.ui.customviews.refresh.PullToRefreshBase;
import com.talvifen.ui.customviews.refresh.PullToRefreshListView;
import com.talvifen.util.AsyncUtils;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.view.SwipeLayout;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;
import com.lornetro.util.OConstants;

public class MySecondHandActivity extends BaseActivity {

	private TextView mTvTitle;

	private PullToRefreshListView pullListView = null;
	private ListView listView = null;
	private BaseAdapter listAdapter = null;

	/**
	 * Backing list handed to the adapter by reference, so the task and the delete callback change
	 * the rows by mutating it in place and then calling notifyDataSetChanged; assigning a new list
	 * object would leave the adapter showing the old one.
	 */
	private ArrayList<SecondHandBean> list = null;

	/**
	 * 1-based page requested by the next download; pull-down resets it to 1, pull-up advances it,
	 * and onPostExecute steps it back when a later page brings no rows.
	 */
	private int pageNum = 1;
	private String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_secondhand_trade);
		init();
		initData();
	}

	private void init() {

		list = new ArrayList<SecondHandBean>();

		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.my_secondhand_show_list));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

		pullListView = (PullToRefreshListView) findViewById(R.id.listView);
		listView = pullListView.getRefreshableView();
		listAdapter = new MySecondHandAdapter(this, list);
		listView.setAdapter(listAdapter);
		listView.setDivider(null);
		listView.setSelector(R.color.transparent);
		listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		pullListView.setPullLoadEnabled(true);
		pullListView.setPullRefreshEnabled(true);
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down restarts from the first page, so onPostExecute clears the list before
				// adding the result.
				pageNum = 1;
				refreshData();
				// The refresh indicator is completed right after the task is started, not when the
				// download ends; the loading dialog shown in onPreExecute covers the wait.
				pullListView.onPullDownRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up asks for the next page; if it comes back empty or fails, onPostExecute
				// decrements pageNum again so the same page is requested on the next pull.
				pageNum++;
				refreshData();
				pullListView.onPullUpRefreshComplete();
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Starting a finger scroll closes every row that is swiped open, so open delete
				// buttons do not stay visible while the list moves.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					MySecondHandAdapter adapter = (MySecondHandAdapter) listAdapter;
					adapter.closeAllLayout();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
	}

	private void initData() {
		refreshData();
	}

	public void onLeftClicked(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Accepts either the platform RESULT_OK or the app's OConstants.RESULT_OK, and only for
		// request code 1; data is read without a null check, so such a result must carry an
		// Intent.
		if ((RESULT_OK == resultCode || OConstants.RESULT_OK == resultCode) && 1 == requestCode) {
			type = data.getStringExtra("filterId");
			Toast.makeText(this, "type = " + (type), Toast.LENGTH_SHORT).show();
			refreshData();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Each call starts a new task, which reads pageNum when doInBackground runs rather than when
	 * this call is made.
	 */
	private void refreshData() {
		DownSecondListTask task = new DownSecondListTask();
		task.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Downloads one page off the UI thread and reports an outcome code: 1 for a non-empty page, 2
	 * for a null or empty page, 0 when the request or parsing throws; houseList carries the parsed
	 * rows to onPostExecute.
	 */
	private class DownSecondListTask extends AsyncTask<Void, Void, Integer> {
		public ArrayList<SecondHandBean> houseList = null;

		@Override
		protected Integer doInBackground(Void... params) {

			int result = 0;
			try {
				ParseTool tool = new ParseTool();
				String projectId = PublicFunction.getPrefString("default_project_id", "");
				String userId = PublicFunction.getPrefString("userId", "");
				// Page size is fixed at ten; the project and user IDs come from preferences,
				// falling back to empty strings when unset.
				String url = "http://community.example/app/rest/secondhandTradingInfo/tradingList?projectId=" + projectId
						+ "&userId=" + userId + "&pageNum=" + pageNum + "&perSize=" + 10;
				Log.i("url:" + url);
				InputStream input = tool.getUrlDataOfGet(url, false);
				houseList = tool.SecondHandBeansList(input);

				if (houseList != null && houseList.size() > 0) {
					result = 1;
				} else {
					result = 2;
				}
				Log.i("download building list size:" + (houseList == null ? 0 : houseList.size()));
			} catch (ClientProtocolException e) {
				result = 0;
				Log.i("download building list exception:" + e.getMessage());
				e.printStackTrace();
			} catch (IOException e) {
				result = 0;
				Log.i("submit building list exception:" + e.getMessage());
				e.printStackTrace();
			} catch (URISyntaxException e) {
				result = 0;
				Log.i("submit building list exception:" + e.getMessage());
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				result = 0;
				Log.i("submit building list exception:" + e.getMessage());
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			// Code 1: page 1 replaces the rows, later pages append. Example: with 10 rows shown, a
			// successful load of pageNum 2 adds its rows after them.
			if (result == 1) {
				if (pageNum == 1) {
					list.clear();
				}
				list.addAll(houseList);
				listAdapter.notifyDataSetChanged();
			} else if (result == 2) {
				// Code 2: the empty page is reported; on page 1 the list is emptied, otherwise
				// pageNum is stepped back. Example: pulling up from page 2 sets pageNum to 3, gets
				// no rows, and returns pageNum to 2.
				showCustomToast(getResources().getString(R.string.visitor_reason_get_fail));
				if (pageNum == 1) {
					list.clear();
				} else {
					pageNum--;
				}
				listAdapter.notifyDataSetChanged();
			} else {
				// Code 0 follows the same page rules as code 2, with a failure message instead.
				showCustomToast(R.string.select_fail);
				if (pageNum == 1) {
					list.clear();
				} else {
					pageNum--;
				}
				listAdapter.notifyDataSetChanged();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.service_type_request));
		}
	}

	// 实现swipeLayout的侧滑删除操作
	HashSet<SwipeLayout> mUnClosedLayouts = new HashSet<SwipeLayout>();

	/**
	 * Binds SecondHandBean rows to swipeable item views over the activity's list, and closes and
	 * tracks open rows through the activity-level mUnClosedLayouts set.
	 */
	public class MySecondHandAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater mInflater;
		private List<SecondHandBean> mHouseLeaseInfos;

		public MySecondHandAdapter(Context context, List<SecondHandBean> houseLeaseInfos) {
			mContext = context;
			mHouseLeaseInfos = houseLeaseInfos;
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return mHouseLeaseInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return mHouseLeaseInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final ViewHolder mViewHolder;
			// A row is inflated only when no recycled view is given; its ViewHolder is stored as
			// the tag, so recycled rows skip the findViewById lookups.
			if (convertView == null) {
				convertView = (SwipeLayout) mInflater.inflate(
						R.layout.second_hand_delete_item, null);
				mViewHolder = new ViewHolder();
				mViewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
				mViewHolder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
				mViewHolder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
				mViewHolder.tvBroadcastTime = (TextView) convertView.findViewById(R.id.broadcastTime);
				mViewHolder.bt_delete = (Button) convertView.findViewById(R.id.bt_delete);
				mViewHolder.pictureImage = (ImageView) convertView.findViewById(R.id.iv_picture);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			SwipeLayout view = (SwipeLayout)convertView;
			// A recycled view may still be swiped open from its previous item, so it is closed
			// without animation before being rebound.
			view.close(false,false);
			view.getFrontView().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The bean is looked up by position when the click happens, and its stId is
					// passed to the detail screen.
					SecondHandBean infor = mHouseLeaseInfos.get(position);
					Intent intent = new Intent();
					intent.putExtra("stId", infor.getStId());
					Log.i("传值进入下一个界面", infor.getStId());
					intent.setClass(mContext, SecondDetaiActivity.class);
					mContext.startActivity(intent);
				}
			});
			view.setSwipeListener(mSwipeListener);
			SecondHandBean info = mHouseLeaseInfos.get(position);
			
			mViewHolder.nameText.setText(info.getTitle());
			mViewHolder.addressText.setText(info.getPositionName());
			mViewHolder.priceText.setText("￥"+info.getPrice());
			mViewHolder.tvBroadcastTime.setText(info.getCreateTime());
			String pic;
			// pic is the whole picture string when one is present, else the placeholder "error";
			// either value is non-empty and is passed to display below.
			if (PublicFunction.isStringNullOrEmpty(info.getPicture())) {
				pic = "error";
			} else {
				int length = info.getPicture().length();
				pic = info.getPicture().substring(0, length);
			}
			mViewHolder.bt_delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					closeAllLayout();
					AsyncUtils client = new AsyncUtils(MySecondHandActivity.this);
					RequestParams params = new RequestParams();
					// The row's bean is captured in item, so the success callback removes that
					// exact object from list rather than whatever sits at position by then.
					final SecondHandBean item = mHouseLeaseInfos.get(position);
					params.add("stId", item.getStId());
					client.post("http://community.example/app/rest/secondhandTradingInfo/delTrading", params, new AsyncUtils.MyAsyncUtilInterface() {
						
						@Override
						public void onSuccess(String responseBody) {
							// Removal goes through the shared list; message 0 then makes the
							// Handler call notifyDataSetChanged and show the success toast.
							list.remove(item);
							handler.sendEmptyMessage(0);
						}
						
						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
							handler.sendEmptyMessage(1);
						}
					});
				}
			});
			if (!PublicFunction.isStringNullOrEmpty(pic)) {
				display(pic, mViewHolder.pictureImage, true);
			} else {
				Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.picture_icon);
				mViewHolder.pictureImage.setImageBitmap(bitmap);
			}
			return view;
		}
		
		public class ViewHolder {
			private TextView nameText;
			private TextView addressText;
			private TextView tvBroadcastTime;
			private TextView priceText;
			private Button bt_delete;
			private ImageView pictureImage;
		}

		// implements item swipe delete
		public int getUnClosedCount() {
			return mUnClosedLayouts.size();
		}

		/**
		 * Animates each tracked row closed, then empties the set in one step after the loop.
		 */
		public void closeAllLayout() {
			if (mUnClosedLayouts.size() == 0)
				return;
			Iterator<SwipeLayout> iter = mUnClosedLayouts.iterator();
			while (iter.hasNext()) {
				SwipeLayout layout = iter.next();
				layout.close(true, false);
			}
			mUnClosedLayouts.clear();
		}

		/**
		 * Keeps mUnClosedLayouts in step with row state: a row is added when it starts or finishes
		 * opening and removed when it closes.
		 */
		SwipeLayout.SwipeListener mSwipeListener = new SwipeLayout.SwipeListener() {

			@Override
			public void onOpen(SwipeLayout swipeLayout) {
				mUnClosedLayouts.add(swipeLayout);
			}

			@Override
			public void onClose(SwipeLayout swipeLayout) {
				mUnClosedLayouts.remove(swipeLayout);
			}

			@Override
			public void onStartClose(SwipeLayout swipeLayout) {

			}

			@Override
			public void onStartOpen(SwipeLayout swipeLayout) {
				// Before a row starts opening, all others are closed and the set cleared, so the
				// set then holds only this row.
				closeAllLayout();
				mUnClosedLayouts.add(swipeLayout);
			}
		};

	}
	/**
	 * Receives the outcome of a delete request: 0 refreshes the list and reports success, 1
	 * reports failure, and other codes are ignored.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				listAdapter.notifyDataSetChanged();
				showCustomToast(getResources().getString(R.string.delete_success));
				break;
			case 1:
				showCustomToast(getResources().getString(R.string.delete_failure));
				break;
			default:
				break;
			}
		}
	};

}
