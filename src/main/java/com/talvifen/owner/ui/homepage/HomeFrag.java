/*
 * Runs the home screen: it shows a grid of services, a date line and a bar that cycles through
 * recent orders with a countdown. Each resume starts LoadServiceThread, which reads services and
 * orders from the content provider off the main thread, then fills mServices and shows either the
 * order bar or the time bar. After that, mHandler drives two message chains on shared state: what
 * 1 ticks the countdown once a second and drops finished orders, and what 2 rotates mPosition
 * through mOrders every three seconds. onPause removes both chains and the next onResume restarts
 * them. Clicks open other screens, and request codes 0, 1 and 2 tie those screens to
 * onActivityResult.
 */
package com.talvifen.owner.ui.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.android.widget.CircleFlowIndicator;
import com.talvifen.android.widget.ViewFlow;
import com.talvifen.model.Service;
import com.talvifen.model.ServiceOrder;
import com.talvifen.owner.ui.BaseFrag;
import com.talvifen.owner.ui.CommunityActivity;
import com.talvifen.owner.ui.LoginActivity;
import com.talvifen.owner.ui.me.OrderActivity;
import com.talvifen.owner.ui.message.ChatActivity;
import com.talvifen.provider.OProvider;
import com.talvifen.util.Log;
import com.talvifen.util.PublicFunction;
import com.talvifen.util.TimeRender;
import com.talvifen.view.OGridView;
import com.talvifen.view.ScrollBarLayout;
import com.talvifen.viewpager.CircleIndicator;
import com.talvifen.viewpager.CircleViewPager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.lornetro.util.OConstants;

public class HomeFrag extends BaseFrag implements AdapterView.OnItemClickListener,
		View.OnClickListener, ScrollBarLayout.OnScrollBarListener {

	private View rootView;
	private TextView mTvTitle;
	private ImageView mTitleImageLeft;
	private Button mBtnRight, mBtnTextRight;
	private TextView mItemTextView;

	private OGridView mTopGridView, mButtomGridView;
	private BaseAdapter mTopAdapter;
	private ArrayList<Service> mServices;
	private List<ServiceOrder> mOrders;
	private ScrollBarLayout mScrollBarLayout;
	private LinearLayout mTimeBarLayout;
	/**
	 * Eight hours in milliseconds (8 × 3,600,000 = 28,800,000); the loader uses it to pick orders
	 * stamped within that window, and the handler uses it to work out each order's remaining time.
	 */
	public static final int COUNT_DOWN_TIME = 8 * 60 * 60 * 1000;

	private ViewFlow viewFlow;
	private CircleFlowIndicator indic;
	private List<View> views;

	private int[] imgIds = new int[] { R.drawable.buying, R.drawable.buying,
			R.drawable.buying, };
	private ImageAdapter mImageAdapter;

	private CircleViewPager mCircleViewPager;
	private CircleIndicator mCircleIndicator;
	private List<Integer> mids;
	/**
	 * Index into mOrders of the order shown in the scroll bar; message 2 moves it forward and
	 * message 1 shifts it back when an earlier order is removed.
	 */
	private int mPosition = 0;
	private final int SCROOL_TIME = 3000;
	/**
	 * Stays true until the first rotation message is handled, which fills the bar's fields
	 * directly; later rotations call next(mPosition) instead.
	 */
	private boolean mIsFirst = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated layout is kept across view recreation so it is built only once, but init
		// still runs every time and resets the lists and the adapter.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.home_page, null);
		}
		init(rootView);
		// A kept rootView may still be attached to the container of an earlier view, and a view
		// that already has a parent cannot be added to a new one, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	private void init(View rootView) {
		// Fresh lists on each view creation, so orders merged by earlier loads are dropped and the
		// adapter below is bound to the new mServices.
		mOrders = new ArrayList<ServiceOrder>();
		mPosition = 0;
		mServices = new ArrayList<Service>();
		mids = new ArrayList<Integer>();
		mids.add(R.drawable.buying);
		mids.add(R.drawable.buying);
		mids.add(R.drawable.buying);

		// The title comes from the "default_project_name" preference and falls back to the
		// home_page string when it is unset.
		String projectName = PublicFunction.getPrefString(
				"default_project_name", getString(R.string.home_page));
		mTvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
		mTvTitle.setText(projectName);
		mTvTitle.setOnClickListener(this);

		mItemTextView = (TextView) rootView.findViewById(R.id.item_text);

		mTitleImageLeft = (ImageView) rootView
				.findViewById(R.id.titleImageLeft);
		mTitleImageLeft.setVisibility(View.VISIBLE);

		mBtnRight = (Button) rootView.findViewById(R.id.btnRight);
		mBtnRight.setVisibility(View.VISIBLE);
		mBtnRight.setBackgroundResource(R.drawable.telephone);
		mBtnRight.setOnClickListener(this);

		mScrollBarLayout = (ScrollBarLayout) rootView
				.findViewById(R.id.scroll_bar);
		mScrollBarLayout.setOnScrollBarClick(this);
		mTimeBarLayout = (LinearLayout) rootView.findViewById(R.id.time_bar);

		mTopGridView = (OGridView) rootView.findViewById(R.id.topGridview);
		mTopGridView.setOnItemClickListener(this);

		mButtomGridView = (OGridView) rootView.findViewById(R.id.buttomGridview);
		mButtomGridView.setOnItemClickListener(this);
		if (mTopGridView != null) {
			// The adapter holds mServices by reference, so LoadServiceThread only has to refill
			// that list and notify the adapter.
			mTopAdapter = new ServiceAdapter(mServices, getActivity());
			mTopGridView.setAdapter(mTopAdapter);
			mTopGridView.setOnItemClickListener(this);
		}
	}

	@SuppressLint("NewApi")
	private void refreshData() {
		// Updates the date label, then starts the loader on the thread pool executor so it does
		// not wait behind other AsyncTasks on the serial default executor.
		mItemTextView.setText(getString(R.string.today_is)
				+ TimeRender.getCustomDate(getString(R.string.time_format)));
		LoadServiceThread task = new LoadServiceThread();
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("home onDestroy");
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removes the pending countdown (1) and rotation (2) messages so neither chain keeps
		// running while the fragment is paused; the load started in onResume posts them again.
		mHandler.removeMessages(1);
		mHandler.removeMessages(2);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshData();
	}

	@Override
	public void onClick(View v) {
		// The phone button opens chat, and the title opens the community picker with request code
		// 0 so the title can be refreshed when it returns.
		if (v == mBtnRight) {
			Intent intent = new Intent(getActivity(), ChatActivity.class);
			startActivity(intent);
		} else if (v == mTvTitle) {
			Intent intent = new Intent(getActivity(), CommunityActivity.class);
			startActivityForResult(intent, 0);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 0 rereads the chosen project name. Code 1 is the login started from
		// OnScrollBarClick, and after a successful login the order list opens with code 2.
		if (resultCode == OConstants.RESULT_OK) {
			if (requestCode == 0) {
				String projectName = PublicFunction.getPrefString(
						"default_project_name",
						getString(R.string.home_page));
				mTvTitle.setText(projectName);
			} else if (requestCode == 1) {
				Intent intent = new Intent(getActivity(), OrderActivity.class);
				intent.putExtra("mIsBtnRightHide", false);
				startActivityForResult(intent, 2);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is looked up in mServices for both grids. On the top grid the "more" tile
		// opens the full service list and a tile with an id opens its detail; a tile without an id
		// opens nothing.
		Service service = mServices.get(position);
		if (parent == mTopGridView) {
			if (service.isMore()) {
				Intent intent = new Intent(getActivity(),
						MoreServiceActivity.class);
				startActivity(intent);
			} else {
				if (!PublicFunction.isStringNullOrEmpty(service.getId())) {
					Intent intent = new Intent(getActivity(),
							ServiceDetailActivity.class);
					intent.putExtra("serviceId", service.getId());
					startActivity(intent);
				}
			}
		} else if (parent == mButtomGridView) {
			Intent intent = new Intent(getActivity(), GoodsListActivity.class);
			startActivity(intent);
		}
	}

	private class ServiceAdapter extends BaseAdapter {
		ArrayList<Service> mData = null;
		Context mContext;

		public ServiceAdapter(ArrayList<Service> data, Context context) {
			mData = data;
			mContext = context;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the grid shows no tiles instead of failing.
			return mData == null ? 0 : mData.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new holder is made on each call, but a recycled view's stored holder replaces it
			// so the child lookups happen only on inflation.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.grid_list_item, null);
				holder.textView = (TextView) convertView
						.findViewById(R.id.item_text);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.item_image);
				holder.topDivider = (TextView) convertView
						.findViewById(R.id.topDivider);
				holder.bottomDivider = (TextView) convertView
						.findViewById(R.id.bottomDivider);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Service service = mData.get(position);
			holder.textView.setText(service.getName());
			holder.imageView.setBackgroundResource(service.getDrawable());
			// Tiles with no id that are not the "more" tile are disabled, so the padding tiles
			// added by the loader cannot be pressed.
			if (PublicFunction.isStringNullOrEmpty(service.getId())
					&& !service.isMore()) {
				convertView.setEnabled(false);
			} else {
				convertView.setEnabled(true);
			}
			// Treats the grid as rows of four: positions 0–3 hide the bottom divider and 4–7 hide
			// the top one, so in the usual eight tiles only one line shows between the two rows.
			// Positions 8 and up are left unchanged.
			if (position < 4) {
				holder.bottomDivider.setVisibility(View.GONE);
			} else if (position < 8) {
				holder.topDivider.setVisibility(View.GONE);
			}
			return convertView;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		private class ViewHolder {
			private TextView textView;
			private ImageView imageView;
			private TextView topDivider;
			private TextView bottomDivider;
		}
	}

	private class LoadServiceThread extends AsyncTask<Void, Void, Void> {
		private Context mAppContext;
		private final ArrayList<Service> mLoadedServices = new ArrayList<Service>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The application context is taken on the main thread before the background work
			// starts and is then used for all provider queries.
			mAppContext = getActivity().getApplicationContext();
		}

		@Override
		protected Void doInBackground(Void... params) {
			Cursor cursor = mAppContext.getContentResolver().query(
					OProvider.HOME_SERVICE_URI, null, null, null, null);
			// Filled on the background thread into a separate list, which is copied into the
			// shared list in onPostExecute.
			mLoadedServices.clear();
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					// Only the first seven rows become tiles; the loop still steps through the
					// rest of the rows without using them.
					if (mLoadedServices.size() < 7) {
						Service service = new Service();
						service.setName(cursor.getString(cursor
								.getColumnIndex("goods_name")));
						String id = cursor.getString(cursor
								.getColumnIndex("goods_id"));
						service.setId(id);
						String url = cursor.getString(cursor
								.getColumnIndex("goods_url"));
						service.setLogoUrl(url);
						mLoadedServices.add(service);
					}
					cursor.moveToNext();
				}
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				// A "more" tile is appended after the real services, and then empty Services pad
				// the list to eight. For example, three rows give 3 + 1 = 4 tiles plus four
				// padding tiles, and seven rows give exactly eight. With a null cursor the list
				// stays empty.
				Service service = new Service();
				service.setMore(true);
				service.setName(mAppContext.getString(R.string.more));
				service.setDrawable(R.drawable.more);
				mLoadedServices.add(service);
				if (mLoadedServices.size() < 8) {
					for (int i = mLoadedServices.size(); i < 8; i++) {
						Service service2 = new Service();
						mLoadedServices.add(service2);
					}
				}
			}
			// Selects orders stamped within the last eight hours, or any order in state 1 whatever
			// its age. For example, with now = T, the test is stamp > T − 28,800,000.
			String selection = "stamp > "
					+ (new Date().getTime() - COUNT_DOWN_TIME) + " OR state = 1";
			cursor = mAppContext.getContentResolver().query(
					OProvider.ORDER_URI, null, selection, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					ServiceOrder order = new ServiceOrder();
					order.setOrderId(cursor.getString(cursor
							.getColumnIndex("order_id")));
					order.setCode(cursor.getString(cursor
							.getColumnIndex("order_code")));
					order.setStateId(cursor.getInt(cursor
							.getColumnIndex("state")));
					order.setServiceName(cursor.getString(cursor
							.getColumnIndex("goods_name")));
					order.setStamp(cursor.getLong(cursor
							.getColumnIndex("stamp")));
					// Merges into mOrders, which is kept across resumes while the view lives.
					// Matching relies on ServiceOrder.equals: new orders are appended and known
					// ones only take the new state.
					if (!mOrders.contains(order)) {
						mOrders.add(order);
					} else {
						int index = mOrders.indexOf(order);
						if (index != -1 && index < mOrders.size()) {
							ServiceOrder o = mOrders.get(index);
							if (o.getStateId() != order.getStateId()) {
								o.setStateId(order.getStateId());
								mOrders.set(index, o);
							}
						}
					}
					cursor.moveToNext();
				}
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The loaded services are copied into the adapter's list on the main thread before the
			// grid is notified.
			mServices.clear();
			mServices.addAll(mLoadedServices);
			mTopAdapter.notifyDataSetChanged();
			// If there are orders, the scroll bar is shown and a countdown tick is sent at once.
			// With two or more orders, rotation also starts at index 0; otherwise the plain time
			// bar is shown.
			if (mOrders.size() > 0) {
				mScrollBarLayout.setVisibility(View.VISIBLE);
				mTimeBarLayout.setVisibility(View.GONE);
				Message message = mHandler.obtainMessage(1);
				mHandler.sendMessage(message);
				if (mOrders.size() > 1) {
					message = mHandler.obtainMessage(2);
					message.obj = 0;
					mHandler.sendMessage(message);
				}
				mScrollBarLayout.setData(mOrders);
			} else {
				mScrollBarLayout.setVisibility(View.GONE);
				mTimeBarLayout.setVisibility(View.VISIBLE);
			}
			Log.i("mOrders.size()" + mOrders.size());
		}
	}

	/**
	 * Created without a looper argument, so it runs on the thread that constructs the fragment,
	 * the same one that runs onPostExecute and the click callbacks.
	 */
	final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// One countdown tick. Orders not in state 1 with at least one second left keep the
			// chain alive. Orders not in state 1 whose time has run out, and every order in state
			// 3, are removed. Orders in state 1 stay but do not keep the ticks going.
			case 1:
				boolean isContinue = false;
				for (int i = 0; i < mOrders.size(); i++) {
					ServiceOrder bean1 = mOrders.get(i);
					long miao = (bean1.getStamp() + COUNT_DOWN_TIME)
							- new Date().getTime();
					int state = bean1.getStateId();
					long diff = (bean1.getStamp() + COUNT_DOWN_TIME)
							- new Date().getTime();

					Log.i("bean1.getServiceName():" + bean1.getServiceName());
					Log.i("for state:" + state);

					Log.i("for 时间:" + diff / 1000);

					if (miao >= 1000 && bean1.getStateId() != 1) {
						isContinue = true;
					} else if (miao < 1000 && bean1.getStateId() != 1
							|| bean1.getStateId() == 3) {
						// Keeps the shown order stable. If the last order is removed while it is
						// shown, mPosition wraps to 0. If a removed order sits before the shown
						// one, mPosition moves back by one: with mPosition 2, removing index 0
						// gives 1. The i-- below then revisits the slot the next order moved into.
						if (mPosition == mOrders.size() - 1
								&& i == mOrders.size() - 1) {
							mPosition = 0;
						} else {
							if (mPosition > i) {
								mPosition--;
							}
						}
						mOrders.remove(bean1);
						mScrollBarLayout.setData(mOrders);
						mScrollBarLayout.next(mPosition);// 更新里面数据
						i--;
					}
				}
				// Refreshes the shown order. An order in state 1 shows a fixed label with the icon
				// hidden, and any other state shows the remaining time.
				if (mOrders.size() > 0) {
					ServiceOrder serviceOrder = mOrders.get(mPosition);
					int state = serviceOrder.getStateId();
					long diff = (serviceOrder.getStamp() + COUNT_DOWN_TIME)
							- new Date().getTime();

					Log.i("state:" + state);
					Log.i("时间:" + diff / 1000);

					if (1 != state) {
						mScrollBarLayout
								.setImageVisible(ImageView.VISIBLE);
						mScrollBarLayout
								.setTime(TimeRender.getScrollTime(diff));
					} else {
						mScrollBarLayout.setImageVisible(ImageView.GONE);
						mScrollBarLayout.setTime("待确认");
					}
				} else {
					mScrollBarLayout.setVisibility(View.GONE);
					mTimeBarLayout.setVisibility(View.VISIBLE);
				}
				// Reschedules itself one second later only while some order is still counting
				// down; if all remaining orders are in state 1, the ticks stop.
				if (isContinue && mOrders.size() > 0) {
					Message message = mHandler.obtainMessage(1);
					mHandler.sendMessageDelayed(message, 1000);
				}
				break;
			case 2:
				// msg.obj carries the next index. If the list has shrunk below it, the index wraps
				// to 0.
				mPosition = (Integer) msg.obj;
				if (mPosition > mOrders.size() - 1) {
					mPosition = 0;
				}
				// Rotates only while at least two orders remain, so the chain stops once one order
				// is left. With three orders shown at index 2, the next message carries (2 + 1) %
				// 3 = 0.
				if (mOrders.size() > 1) {
					ServiceOrder bean1 = mOrders.get(mPosition);

					Log.i("滚动栏mPosition:" + mPosition);
					Log.i("滚动栏order2.getCode():" + bean1.getCode());
					Log.i("滚动栏order2.getServiceName():"
							+ bean1.getServiceName());
					Log.i("滚动栏order2.getStamp():" + bean1.getStamp());

					if (!mIsFirst) {
						mScrollBarLayout.next(mPosition);// 更新里面数据
					} else {
						mScrollBarLayout.setCode(bean1.getCode());
						mScrollBarLayout.setName(bean1.getServiceName());

						int state = bean1.getStateId();
						if (1 != state) {
							mScrollBarLayout
									.setImageVisible(ImageView.VISIBLE);
							mScrollBarLayout.setTime(TimeRender
									.getScrollTime((bean1.getStamp() + COUNT_DOWN_TIME)
											- new Date().getTime()));
						} else {
							mScrollBarLayout.setImageVisible(ImageView.GONE);
							mScrollBarLayout.setTime("待确认");
						}

					}
					mIsFirst = false;
					Message message = mHandler.obtainMessage(2);
					message.obj = ((mPosition + 1) % mOrders.size());
					mHandler.sendMessageDelayed(message, SCROOL_TIME);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void OnScrollBarClick() {
		// An empty saved account means no login, so the login screen opens with code 1 and
		// onActivityResult moves on to the orders after it succeeds; otherwise the order list
		// opens directly with code 2.
		String mUserAccount = PublicFunction.getPrefString(
				"userAccount", "");
		if (PublicFunction.isStringNullOrEmpty(mUserAccount)) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivityForResult(intent, 1);
		} else {
			Intent intent = new Intent(getActivity(), OrderActivity.class);
			intent.putExtra("mIsBtnRightHide", false);
			startActivityForResult(intent, 2);
		}
	}

	private class ImageAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;
		private List<Integer> mIds;

		public ImageAdapter(Context context, List<Integer> ids) {
			mContext = context;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mIds = ids;
		}

		@Override
		public int getCount() {
			// Reports Integer.MAX_VALUE items so the list behaves as endless; getView maps each
			// position back onto the id list.
			return Integer.MAX_VALUE;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.image_item, null);
			}
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.imgView);
			// Cycles through the ids by modulo: position 7 with three ids shows index 1. mIds must
			// not be empty, because modulo by zero throws ArithmeticException.
			imageView.setImageResource(mIds.get(position % mIds.size()));
			// The listener is set again on each bind so a recycled view reports the position it
			// now shows, not the one it was inflated for.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showCustomToast("position:" + position);
				}
			});
			return convertView;
		}
	}
}
