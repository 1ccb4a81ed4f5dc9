/*
 * Shows the details of one second-hand listing identified by the stId extra. DownScondDetailTask
 * shows a loading dialog, downloads and parses the listing on a background thread, then on the UI
 * thread either fills the views through setData or shows a failure toast. setData puts the first
 * picture in the header image and collects every picture path into mImgsUrl, which a tap on that
 * image hands to ImageBrowserActivity. The phone icon dials the listed number, and a gallery is
 * bound to ImageAdapter over the gpath and gshuo lists.
 */
package com.talvifen.owner.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.talvifen.model.OFile;
import com.talvifen.model.SecondhandInfo;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.me.ImageBrowserActivity;
import com.talvifen.util.ImageLoaderUtils;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

public class SecondDetaiActivity extends BaseActivity implements android.view.View.OnClickListener {
	private Gallery gallery;
	private ImageView image;
	/**
	 * gpath holds image paths and gshuo the caption at the same index; ImageAdapter reads both by
	 * position.
	 */
	private ArrayList<String> gpath, gshuo;
	private ImageAdapter ia;
	private int width;// 屏幕宽
	private TextView mTvTitle;
	private TextView tvGoodsName;
	private TextView tvGoodsPrice;
	private TextView tvGoodsBroadcastTime;
	private TextView tvGoodsOld;
	private TextView tvGoodsRegion;
	private TextView tvGoodsCategory;
	private TextView tvGoodsDesc;
	private TextView tvPhoneNumber;
	/**
	 * Assigned in doInBackground on the worker thread and read on the UI thread by setData and
	 * onClick; it stays null until a load succeeds.
	 */
	private SecondhandInfo secondDetail = null;
	private ArrayList<OFile> mImgsUrl;
	private ImageView mTvPhone;
	private String stId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secondhandd_detail_layout);
		stId = getIntent().getStringExtra("stId");
		// The task can start before init because onPostExecute is posted to the UI thread and
		// cannot run until onCreate returns, by which time the views have been found.
		initData();
		init();
	}

	private void init() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.secondhand_show_detail));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mTvPhone = (ImageView) findViewById(R.id.phone_number);
		mTvPhone.setOnClickListener(this);
		// 初始化图片和文字信息
		gpath = new ArrayList<String>();
		gshuo = new ArrayList<String>();

		tvGoodsName = (TextView) findViewById(R.id.tvGoodsName);
		tvGoodsPrice = (TextView) findViewById(R.id.tvGoodsPrice);
		tvGoodsBroadcastTime = (TextView) findViewById(R.id.tvBroadcastTime);
		tvGoodsOld = (TextView) findViewById(R.id.tvGoodsOld);
		tvGoodsRegion = (TextView) findViewById(R.id.tvGoodsRegion);
		tvGoodsCategory = (TextView) findViewById(R.id.tvGoodsCategory);
		tvGoodsDesc = (TextView) findViewById(R.id.tvGoodsDesc);
		tvPhoneNumber = (TextView) findViewById(R.id.tvPhoneNumber);
		mImgsUrl = new ArrayList<OFile>();
		// 获取手机窗口大小
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		image = (ImageView) findViewById(R.id.image);
		image.setOnClickListener(this);

		gallery = (Gallery) findViewById(R.id.gallery);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery.getLayoutParams();

		// Pulls the gallery left by half the screen width plus 60dp in pixels; on a 1080px-wide
		// screen with density 3 that is -(540 + 180) = -720px.
		mlp.setMargins(-(metrics.widthPixels / 2 + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, metrics)),
				mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
		ia = new ImageAdapter(this, gpath, gshuo);
		gallery.setAdapter(ia);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The toast counts images from 1.
				Toast.makeText(SecondDetaiActivity.this, "点击了第" + (position + 1) + "张图片", Toast.LENGTH_LONG).show();
			}
		});

	}

	private void initData() {
		DownScondDetailTask downScondDetailTask = new DownScondDetailTask();
		downScondDetailTask.execute();
	}

	public void onLeftClicked(View view) {
		finish();
	}

	private void setData() {
		// The picture field is a comma-separated list: "a.jpg,b.jpg" puts a.jpg in the header and
		// adds two type-2 OFiles in that order. If it is empty, the header is left alone and
		// mImgsUrl stays empty, so tapping the image does nothing.
		String imgs = secondDetail.getPicture();
		if (!PublicFunction.isStringNullOrEmpty(imgs)) {
			String[] urls = imgs.split(",");
			ImageLoaderUtils.displayImageView(urls[0], image, true, this);
			for (String path : urls) {
				OFile f = new OFile();
				f.setType(2);
				f.setFilePath(path);
				mImgsUrl.add(f);
			}

		}
		tvGoodsName.setText(secondDetail.getTitle());
		tvGoodsPrice.setText("￥" + secondDetail.getPrice());
		tvGoodsBroadcastTime.setText(secondDetail.getCreateTime());
		tvGoodsOld.setText(secondDetail.getDegree());
		tvGoodsRegion.setText(secondDetail.getPositionName());
		tvGoodsCategory.setText(secondDetail.getClassifyName());
		tvGoodsDesc.setText(secondDetail.getDescription());
		// Shows the contact name and number separated by a space.
		tvPhoneNumber.setText(secondDetail.getPerson() + " " + secondDetail.getPhone());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onClick disables the phone icon before dialling; re-enabling it here lets the user call
		// again after returning.
		mTvPhone.setEnabled(true); 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		if (mTvPhone == v) {// 拨打联系电话
			// details may not have loaded
			if (secondDetail != null && secondDetail.getPhone() != null) {
				mTvPhone.setEnabled(false);
				intent.setAction("android.intent.action.CALL");
				// The number is trimmed before it is built into the tel: URI; ACTION_CALL dials
				// straight away and needs the CALL_PHONE permission.
				intent.setData(Uri.parse("tel:" + secondDetail.getPhone().trim()));
				startActivity(intent);
			}

		} else if (image == v) {// 图片点击全屏显示
			// The browser opens only once at least one picture path has been parsed, and with
			// deletion turned off.
			if (mImgsUrl != null && mImgsUrl.size() > 0) {
				intent.setClass(this, ImageBrowserActivity.class);
				intent.putExtra("mCanDelete", false);
				intent.putExtra("photos", mImgsUrl);
				startActivityForResult(intent, 1);
				// Plays zoom_enter for the browser and no exit animation for this screen.
				overridePendingTransition(R.anim.zoom_enter, 0);
			}

		}
	}

	class ImageAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater layoutInflater;
		private ArrayList<String> ipath;
		private ArrayList<String> arr;

		public ImageAdapter(Context c, ArrayList<String> ip, ArrayList<String> ar) {
			this.context = c;
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.ipath = ip;
			this.arr = ar;
		}

		@Override
		public int getCount() {
			// The count comes from ipath alone, so arr needs at least as many entries or getView
			// will fail.
			return ipath.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.pic_text_layout, null);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
				viewHolder.text = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// 设置图片
			ImageLoaderUtils.displayImageView(ipath.get(position), viewHolder.image, true, SecondDetaiActivity.this);
			viewHolder.text.setText(arr.get(position));
			return convertView;
		}

	}

	/**
	 * Holds the cached views of one gallery row; ImageAdapter stores it as the row's tag.
	 */
	private class ViewHolder {
		private ImageView image;
		private TextView text;
	}

	private class DownScondDetailTask extends AsyncTask<Void, Void, Integer> {
		@Override
		protected Integer doInBackground(Void... params) {
			int result;
			// Every failure path ends with result 0, and so does a null parse result, so
			// onPostExecute only has to tell 1 from anything else.
			try {
				ParseTool parseTool = new ParseTool();
				String url = "http://service.example/app/rest/secondhandTradingInfo/tradingDetail?stId=" + stId;
				Log.i("download building detail url:" + url);
				InputStream is = parseTool.getUrlDataOfGet(url, false);
				secondDetail = parseTool.getSecondDetail(is);
				if (secondDetail != null) {
					result = 1;
				} else {
					result = 0;
				}
				Log.i("download building detail result:" + result);
			} catch (ClientProtocolException exception) {
				result = 0;
				Log.i("download building detail exception:" + exception.getMessage());
				exception.printStackTrace();
			} catch (IOException exception) {
				result = 0;
				Log.i("submit building detail exception:" + exception.getMessage());
				exception.printStackTrace();
			} catch (URISyntaxException e) {
				result = 0;
				Log.i("submit building detail exception:" + e.getMessage());
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				result = 0;
				Log.i("submit building detail exception:" + e.getMessage());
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
			// Only a result of 1 fills the views; every other value shows the load-failure toast
			// and leaves the layout unfilled.
			if (result == 1) {
				setData();
			} else {
				showCustomToast(R.string.load_fail);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground; onPostExecute closes this dialog
			// whatever the result.
			showLoadingDialog(getString(R.string.download_secondhand_detail_request));
		}
	}

}
