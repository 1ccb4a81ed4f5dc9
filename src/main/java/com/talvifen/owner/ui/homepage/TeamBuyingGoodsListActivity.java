/*
 * Shows a paged list of group-buy goods for the project id stored in preferences, with pull-down
 * reload and pull-up paging. Each load runs a LoadGoodsThread task that fetches one page of 10
 * through ParseTool, and its onPostExecute merges the result into mGoods, the list the adapter
 * also reads. After the first load, a MyThread runnable posted through mHandler refreshes the
 * countdown text of in-progress rows once a second, gated by isRun, which the lifecycle methods
 * toggle. Tapping a row opens the detail screen, and the row's buy button opens the pay screen.
 */
package com.talvifen.owner.ui.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.GoodsBeans;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.ui.customviews.refresh.PullToRefreshBase;
import com.talvifen.ui.customviews.refresh.PullToRefreshListView;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.util.ThreadManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

public class TeamBuyingGoodsListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	/**
	 * One-based page number sent as pageNum; reset to 1 on pull-down, incremented on pull-up, and
	 * stepped back when a pull-up page comes back empty.
	 */
	private int mCurrPage = 1;
	private BaseAdapter mAdapter;
	/**
	 * The same list instance is handed to the adapter, so loads change it in place and call
	 * notifyDataSetChanged rather than giving the adapter new data.
	 */
	private List<GoodsBeans> mGoods;
	private ListView mListView;
	private PullToRefreshListView mPListView;
	private Context mContext = TeamBuyingGoodsListActivity.this;
	/**
	 * Created once, when the first load finishes; null until then.
	 */
	private MyThread thread;
	/**
	 * Read by MyThread.run: when false the runnable returns without reposting, so the
	 * once-a-second chain stops until onResume posts it again.
	 */
	private boolean isRun = false;
	/**
	 * Marks that the pending load came from a pull-up, so an empty result shows a toast and undoes
	 * the page increment; cleared after every load.
	 */
	private boolean isUpRefresh = false;
	/**
	 * Used only to post and remove the MyThread runnable; handleMessage has no cases, so any
	 * message sent here is ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			}
		}
	};
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buying_goods_list);
        // Must run before refreshData, because the load result is written into the mGoods and
        // mAdapter this creates.
        initView();
        refreshData();
    }
	
	@SuppressLint("NewApi")
	private void initView() {
		TextView mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.teambuying));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mGoods = new ArrayList<GoodsBeans>();
		mPListView = (PullToRefreshListView) findViewById(R.id.listView);
		mPListView.setScrollLoadEnabled(true);
		mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Page 1 makes onPostExecute clear the list before adding, so a pull-down replaces
				// the rows instead of appending to them.
				mCurrPage = 1;
				LoadGoodsThread task = new LoadGoodsThread();
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// For example, page 2 becomes 3; if page 3 comes back empty, onPostExecute sets it
				// back to 2, so the next pull-up asks for page 3 again.
				mCurrPage ++;
				isUpRefresh = true;
				LoadGoodsThread task = new LoadGoodsThread();
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		});
		mListView = mPListView.getRefreshableView();
		mListView.setDividerHeight(0);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter = new GoodsAdater(mGoods, this));
	}
	
	@SuppressLint("NewApi")
	private void refreshData() {
		// The dialog is dismissed in onPostExecute whether or not the fetch succeeded.
		showLoadingDialog(getString(R.string.loading));
		LoadGoodsThread task = new LoadGoodsThread();
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	private class LoadGoodsThread extends AsyncTask<Void, Void, List<GoodsBeans>> {
		@Override
		protected List<GoodsBeans> doInBackground(Void... params) {
			ParseTool tool = new ParseTool();
			String projectId = PublicFunction.getPrefString(
					"default_project_id", "");
			Log.e("ids", projectId);
			// mCurrPage is read here on the background thread, so the request uses its value when
			// the task runs; goodsName is sent empty and the page size is fixed at 10.
			String url = "http://api.community.example/app/rest/goodsModuleInfo/getGoodsModuleListForGroupBuy?projectId="
					+ projectId + "&goodsName=&pageNum=" + mCurrPage
					+ "&perSize=10";
			// Stays null when any of the caught exceptions occurs; onPostExecute treats null the
			// same as an empty page.
			List<GoodsBeans> goods = null;
			InputStream response;
			try {
				response = tool.getUrlDataOfGet(url, false);
				goods = tool.getTeamBuyingGoodsList(response);
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (URISyntaxException e1) {
				e1.printStackTrace();
			} catch (XmlPullParserException e1) {
				e1.printStackTrace();
			}
			return goods;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(List<GoodsBeans> goods) {
			super.onPostExecute(goods);
			dismissLoadingDialog();
			// Clears even when the result is null, so a failed page-1 load leaves the list empty.
			if (mCurrPage == 1) {
				mGoods.clear();
			}
			if (goods != null && goods.size() > 0) {
				mGoods.addAll(goods);
			}
			// Only pull-up loads are rolled back; an empty initial or pull-down load simply leaves
			// the list empty.
			if ((goods == null || goods.size() == 0) && isUpRefresh) {
				showCustomToast("没有数据");
				mCurrPage--;
			}
			isUpRefresh = false;
			mAdapter.notifyDataSetChanged();
			// Both completion calls are made whichever gesture started the load.
			mPListView.onPullDownRefreshComplete();
			mPListView.onPullUpRefreshComplete();
			com.talvifen.util.Log.i("mGoods.size():"+mGoods.size());
			isRun = true;
			// The countdown runnable is created only after the first load; later loads reuse it,
			// and its map keeps the views registered by getView.
			if (thread == null) {
				thread = new MyThread();
				PublicFunction.runOnUiThread(thread);
			}
		}
	}
	
	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate, while thread is still null, so the first start of the
		// countdown comes from onPostExecute instead.
		isRun = true;
		if (thread != null) {
			// Removing pending posts first keeps a single one-second update chain across pause and
			// resume.
			mHandler.removeCallbacks(thread);
			mHandler.postDelayed(thread, 1 * 1000);
		}
	}
	
	protected void onPause() {
		super.onPause();
		isRun = false;
	}
	
	protected void onDestroy() {
		super.onDestroy();
		isRun = false;
		try {
			 // thread is still null if no load has finished; the exception this raises is caught
			 // below.
			 thread.interrupt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Drops any pending post so no countdown update runs after destroy.
		mHandler.removeCallbacks(thread);
	}
	
	// Updates the countdown text of the listed group-buy items once per second while the activity runs.
	private class MyThread extends Thread {
		// Value holds end time, goods id and list position joined by "&".
		private Map<TextView, String> maps = new HashMap<TextView, String>();

		/**
		 * Keyed by the TextView, so a recycled row view replaces its earlier entry and the map
		 * holds at most one entry per inflated row view.
		 */
		public void addToMap(int position, TextView view, String endTime,
				String goodsId) {
			String s = endTime + "&" + goodsId + "&" + position;
			maps.put(view, s);
		}

		@Override
		public void run() {
			if (isRun) {
				Set<TextView> keySet = maps.keySet();
				for (TextView textView : keySet) {
					String[] splits = maps.get(textView).split("&");
					String endTime = splits[0];
					String s = splits[1];
					// For a value like "E&G&3" this gives end time E, goods id G and position 3;
					// the goods id is not used further.
					int position = Integer.valueOf(splits[2]);
					// The tag is the row position that getView last bound to this view.
					int positionTag = (Integer) textView.getTag();
					// Skip views recycled for another row
					if (position == positionTag) {
						PublicFunction.TeamcheckLimitTime(textView,
								endTime);
					}
				}
				// Reposts itself for one second later; the chain goes on only while isRun is true
				// at each run.
				mHandler.postDelayed(this, 1000);
			}
		}
	}
	
	private class GoodsAdater extends BaseAdapter {
		private List<GoodsBeans> mData;
		private Context mContext;
		public GoodsAdater(List<GoodsBeans> data, Context context) {
			mData = data;
			mContext = context;
		}
		class ViewHolder {
			private ImageView pictureImage;
			private TextView nameText;
			private TextView descriptionText;
			private TextView priceText;
			private TextView limitTime;
			private Button btnBuy;
			private ImageView leftIconImage;
		}

		@SuppressLint({ "NewApi", "ResourceAsColor" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Child views are looked up only for newly inflated rows; recycled rows reuse the
			// holder stored in the view's tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.teambuying_goods_list_item, null);
				holder = new ViewHolder();
				holder.nameText = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.descriptionText = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.priceText = (TextView) convertView
						.findViewById(R.id.tv_price);
				holder.pictureImage = (ImageView) convertView
						.findViewById(R.id.iv_picture);
				holder.leftIconImage = (ImageView) convertView
						.findViewById(R.id.leftIcon);
				holder.limitTime = (TextView) convertView.findViewById(R.id.limit_time);
				holder.btnBuy = (Button) convertView.findViewById(R.id.btn_buy);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Records which row this countdown view now shows, so MyThread can skip map entries
			// left from an earlier row.
			holder.limitTime.setTag(position);
			final GoodsBeans good = mData.get(position);
			holder.nameText.setText(good.getGoodsName());
			holder.descriptionText.setText(good.getGoodsDescription());
			holder.priceText.setText(getString(R.string.money_unit,
					good.getGoodsActualPrice()));
			holder.btnBuy.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, TeamBuyingPayActivity.class);
					intent.putExtra("GoodsName", good.getGoodsName());
					intent.putExtra("sellerId", good.getSellerId());
					intent.putExtra("goodsId", good.getGoodsId());
					intent.putExtra("GoodsPrice", good.getGoodsActualPrice());
					startActivity(intent);
				}
			});
			// State "1" shows the buy button and countdown and registers the view for updates; "2"
			// and "3" hide the button and blank the countdown with different icons; any other
			// state keeps what a recycled view last showed.
			if (good.getGroupBuyState().equals("1")) {
				holder.leftIconImage
						.setBackgroundResource(R.drawable.teambuying_on);
				holder.btnBuy.setVisibility(View.VISIBLE);
				holder.limitTime.setVisibility(View.VISIBLE);
				thread.addToMap(position, holder.limitTime,
						good.getGroupBuyEndTime(), good.getGoodsId());
			} else if (good.getGroupBuyState().equals("2")) {
				holder.leftIconImage
						.setBackgroundResource(R.drawable.teambuying_over);
				holder.limitTime.setText("");
				holder.btnBuy.setVisibility(View.INVISIBLE);
				holder.limitTime.setHint("");
			} else if (good.getGroupBuyState().equals("3")) {
				holder.leftIconImage
						.setBackgroundResource(R.drawable.teambuying_wait);
				holder.limitTime.setText("");
				holder.btnBuy.setVisibility(View.INVISIBLE);
				holder.limitTime.setHint("");
			}
			holder.limitTime.setTextColor(mContext.getResources().getColor(R.color.black));
			Log.e("pic:", "teamurl==" + good.getGoodsUrl());
			// The goods image path is appended to the service base address before loading into the
			// row.
			display("http://api.community.example/app/" + good.getGoodsUrl(),
					holder.pictureImage, true);
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public int getCount() {
			return mData.size();
		}

	}
	
	public void onRightClicked(View v) {
	}

	public void onLeftClicked(View v) {
		// The left header button closes this screen.
		finish();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(TeamBuyingGoodsListActivity.this,TeamBuyingGoodDetailActivity.class);
		// The clicked position indexes mGoods directly to pick the goods id passed to the detail
		// screen.
		intent.putExtra("goodsId",mGoods.get(position).getGoodsId());
		startActivity(intent);
	}
}
