/*
 * Lists the services of the default project in a paged pull-to-refresh list, ten per page, with
 * each row showing a coloured name label and a tappable picture that opens ServiceDetailActivity.
 * The fragment inflates and fills its view only once, keeping rootView across onCreateView calls
 * so the list and its loaded rows survive. mCurrPage is shared by the refresh listener and
 * LoadGoodsThread. Pulling down resets it to 1, and pulling up adds 1. The task reads it to build
 * the request, and in onPostExecute it decides whether the new rows replace or extend mGoods, the
 * list the adapter shows.
 */
package com.talvifen.owner.ui.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.GoodsBeans;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;
import java.security.GeneralSecurityException;

@SuppressLint("NewApi")
public class BackHomeFrag extends BaseFrag implements View.OnClickListener,
AdapterView.OnItemClickListener {

	private Context mContext;
	private View rootView;
	private TextView title;
	private ListView mListView;
	private PullToRefreshListView mPListView;
	private BaseAdapter mAdapter;
	private List<GoodsBeans> mGoods;
	private int width; // 屏幕的宽度
	private int mCurrPage = 1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Building the view and the first load happen only on the first call; later calls return
		// the same view with its rows.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.back_home_layout, null);
			init(rootView);
			refreshData();
		}
		// A view can have only one parent, so the cached rootView is detached from its previous
		// container before it is returned to be attached again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	private void init(View view) {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen width in pixels sizes the name label to a third of it and the picture to the full
		// width by two-fifths in the adapter.
		width = dm.widthPixels;
		mContext = mContext == null ? getActivity() : mContext;
		title = (TextView) view.findViewById(R.id.tvTitle);
		title.setText(getResources().getString(R.string.backhome));
		initVariable(view);
	}

	private void initVariable(View view) {
		mGoods = new ArrayList<GoodsBeans>();
		// 获取listView的引用
		mPListView = (PullToRefreshListView) view.findViewById(R.id.listView);
		// Scroll loading lets reaching the end of the list trigger onPullUpToRefresh, which
		// fetches the next page.
		mPListView.setScrollLoadEnabled(true);
		mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Resetting to 1 makes onPostExecute clear mGoods before adding, so pulling down
				// replaces the whole list.
				mCurrPage = 1;
				LoadGoodsThread task = new LoadGoodsThread();
				task.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR,
						new Void[] {});

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is advanced before the request is built, e.g. after pages 1 and 2 a
				// pull-up asks for page 3; if that load fails, onPostExecute steps mCurrPage back
				// to 2, so the next pull asks for page 3 again.
				mCurrPage += 1;
				LoadGoodsThread task = new LoadGoodsThread();
				task.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR,
						new Void[] {});

			}
		});
		mListView = mPListView.getRefreshableView();
		mListView.setDividerHeight(0);
		// 设置适配器
		mListView.setOnItemClickListener(this);
		// The adapter holds mGoods itself, so onPostExecute's clear and addAll show up once
		// notifyDataSetChanged is called.
		mAdapter = new GoodsAdater(mGoods, getActivity());
		mListView.setAdapter(mAdapter);
	}

	@SuppressLint("NewApi")
	private void refreshData() {

		// The first load runs with mCurrPage still at its initial value of 1.
		LoadGoodsThread task = new LoadGoodsThread();
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				new Void[] {});

	}

	@Override
	public void onClick(View v) {
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	private class LoadGoodsThread extends
			AsyncTask<Void, Void, List<GoodsBeans>> {

		@Override
		protected List<GoodsBeans> doInBackground(Void... params) {
			ParseTool tool = new ParseTool();
			String projectId = PublicFunction.getPrefString(
					"default_project_id", "");
			Log.e("ids", projectId);
			// Page size is fixed at 10, and the page number is read when the task runs, so it
			// reflects the latest change made by the listener.
			String url = "http://api.example/yjqapp/rest/goodsModuleInfo/getServicePm" + "?projectId="
					+ projectId + "&perSize=10&pageNum="+mCurrPage;
			try {
				InputStream response = tool.getUrlDataOfGet(url, false);
				// A null stream or any caught exception falls through to set mFailed and return
				// null.
				if (response != null) {
					return tool.getBackHomeList(response);
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
			}
			mFailed = true;
			return null;
		}

		/**
		 * Written on the worker thread and read in onPostExecute, which AsyncTask runs after
		 * doInBackground has returned; each load uses a new task, so the flag starts false.
		 */
		private boolean mFailed;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Every load, including those started by pulling, shows the loading dialog, which
			// onPostExecute dismisses.
			showLoadingDialog(getString(R.string.loading));
		}

		@Override
		protected void onPostExecute(List<GoodsBeans> goods) {
			super.onPostExecute(goods);
			dismissLoadingDialog();
			mPListView.onPullDownRefreshComplete();
			mPListView.onPullUpRefreshComplete();
			// Page 1 replaces the list and later pages append to it. A failed load keeps the rows
			// already shown and steps mCurrPage back; an empty later page keeps the rows shown.
			if (mFailed) {
				if (mCurrPage > 1) {
					mCurrPage -= 1;
				}
				return;
			}
			if(mCurrPage == 1){
				mGoods.clear();
			}
			// A successful but empty first page leaves the list empty, because it was cleared just
			// above.
			if (goods != null && goods.size() > 0) {
				mGoods.addAll(goods);
			}
			com.lornetro.util.Log.i("mGoods.size():" + mGoods.size());
			mAdapter.notifyDataSetChanged();
		}
	}

	private class GoodsAdater extends BaseAdapter {
		private List<GoodsBeans> mData;
		private Context mContext;
		private int[] colors = new int[] { R.drawable.yvanyang_backhome_blue,
				R.drawable.yvanyang_backhome_orange,
				R.drawable.yvanyang_backhome_red, };

		public GoodsAdater(List<GoodsBeans> data, Context context) {
			this.mData = data;
			this.mContext = context;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A row is inflated once and its child views are cached in a ViewHolder tag; a
			// recycled row reuses the holder and gets its text, background and listener set again
			// below.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.servicelist_item, null);
				holder = new ViewHolder();
				holder.nameText = (TextView) convertView
						.findViewById(R.id.service_text);
				holder.pictureImage = (ImageView) convertView
						.findViewById(R.id.service_picture);
				int colorId = position % colors.length;
				Log.e("colorId", "" + colorId);
				// The width is set only when a row is inflated and recycled rows keep it; a
				// 1080-pixel-wide screen gives 360.
				holder.nameText.setWidth(width / 3);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final GoodsBeans good = mData.get(position);
			// needAppointment picks the label background: "1" gives blue, "0" gives orange, and
			// null, empty or any other value gives red. It is set on every bind because a recycled
			// row still carries the previous row's background.
			if(good.getNeedAppointment() == null || good.getNeedAppointment().equals("")){
				holder.nameText.setBackgroundResource(R.drawable.yvanyang_backhome_red);
			}else{
			if (good.getNeedAppointment().equals("0")) {
				holder.nameText.setBackgroundResource(R.drawable.yvanyang_backhome_orange);
			} else if (good.getNeedAppointment().equals("1")) {
				holder.nameText.setBackgroundResource(R.drawable.yvanyang_backhome_blue);
			} else {
				holder.nameText.setBackgroundResource(R.drawable.yvanyang_backhome_red);
			}
			}
			holder.nameText.setText(good.getGoodsName());
			
			displayPersonalization(holder, good);
			// The listener is replaced on every bind, so a tap opens the detail screen for the
			// goods id of the row now shown, passed in the "service" extra.
			holder.pictureImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("service", good.getGoodsId());
					intent.setClass(mContext, ServiceDetailActivity.class);
					startActivity(intent);
				}
			});
			return convertView;
		}
		/**
		 * Loads the goods thumbnail into the row picture. On success or failure it resizes the
		 * ImageView to the full screen width by two-fifths of it, e.g. 1080 by 432 pixels.
		 */
		private void displayPersonalization(ViewHolder holder, final GoodsBeans mGoodsBeans) {
			ImageLoaderUtils.ImageListener imageListener = new ImageLoaderUtils.ImageListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					ImageView imageView = (ImageView) view;
					FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(width, width * 2 / 5);
					imageView.setLayoutParams(lParams);
					// A failed load shows a bundled placeholder at the same size a loaded image
					// would get.
					imageView.setImageResource(R.drawable.guanjia_normal_display);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					ImageView imageView = (ImageView) view;
					FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(width, width * 2 / 5);
					imageView.setLayoutParams(lParams);
					imageView.setImageBitmap(loadedImage);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			};

			String iconUrl = "http://api.example/yjqapp/" + PublicFunction.getThumbnailUrl(mGoodsBeans.getGoodsUrl(), 2);
			ImageLoaderUtils.setImageListener(imageListener);
			ImageLoaderUtils.displayImage(iconUrl, holder.pictureImage, true);
		}
		@Override
		public long getItemId(int position) {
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

		class ViewHolder {
			private TextView nameText;
			private ImageView pictureImage;
		}
	}
}
