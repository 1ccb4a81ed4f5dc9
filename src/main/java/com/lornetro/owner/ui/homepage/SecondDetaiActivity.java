/*
 * Shows one second-hand listing, fetched by the id passed in the "stId" Intent extra. onCreate
 * starts a background download and then looks up the views. When the download finishes, setData
 * fills the text views and appends every picture URL to three lists. The Gallery adapter and the
 * header-image click handler read those same lists. Because the adapter keeps references to the
 * gpath and gshuo objects, setData has to append to them rather than replace them. Tapping the
 * phone icon dials the seller, and tapping the header image opens a browser over all pictures.
 */
package com.lornetro.owner.ui.homepage;

import android.content.Context;
import android.content.Intent;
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
import com.lornetro.model.OFile;
import com.lornetro.model.SecondhandInfo;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.me.ImageBrowserActivity;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.InputStream;
import java.util.ArrayList;

public class SecondDetaiActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView mTvTitle;
	/**
	 * Listing id from the Intent, appended unencoded to the request URL.
	 */
	private String stId;
	private int width;
	/**
	 * Stays null until a download parses successfully; onClick checks it before dialing.
	 */
	private SecondhandInfo secondDetail = null;
	private TextView tvGoodsName;
	private TextView tvGoodsPrice;
	private TextView tvGoodsBroadcastTime;
	private TextView tvGoodsOld;
	private TextView tvGoodsRegion;
	private TextView tvGoodsCategory;
	private TextView tvGoodsDesc;
	private TextView tvPhoneNumber;
	private ImageView image;
	/**
	 * gpath and gshuo are parallel: entry i holds the URL and the caption of gallery item i.
	 */
	private ArrayList<String> gpath;
	private ArrayList<String>gshuo;
	/**
	 * Same URLs wrapped as OFile with type 2; this list is what ImageBrowserActivity receives.
	 */
	private ArrayList<OFile> mImgsUrl;
	private ImageAdapter ia;
	private Gallery gallery;
	private ImageView mTvPhone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secondhandd_detail_layout);
		stId=getIntent().getStringExtra("stId");
		// The task starts before init() creates the views and lists. This works because
		// onPostExecute is posted to the main thread, so it runs only after onCreate, and init
		// with it, has returned.
		initData();
		init();
	}

	private void init() {
		mTvTitle =(TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.secondhand_show_detail));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mTvPhone =(ImageView) findViewById(R.id.phone_number);
		mTvPhone.setOnClickListener(this);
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
		mImgsUrl= new ArrayList<OFile>();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
		image = (ImageView) findViewById(com.lb.czmplayer.R.id.image);
		image.setOnClickListener(this);
		gallery = (Gallery) findViewById(R.id.gallery);
		DisplayMetrics metrics1 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics1);
		// Pull the gallery left by half the screen width plus 60dp
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery.getLayoutParams();
		// Example: on a 1080px-wide screen at density 3 the left margin is -(540 + 180) = -720px.
		mlp.setMargins(-(metrics1.widthPixels / 2
				+  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, metrics1)),
				mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
		
		ia = new ImageAdapter(this,gpath,gshuo);
		gallery.setAdapter(ia);
		// A tap on a gallery item only toasts its 1-based position; it does not open the browser.
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Toast.makeText(SecondDetaiActivity.this,
						"点击了第" + (position+1) + "张图片", Toast.LENGTH_LONG).show();
			}
		});
	}
	
	private void initData() {
		new DownScondDetailTask().execute();
	}
	
	public void onLeftClicked(View v) {
		finish();
	}

	
	/**
	 * Splits the comma-separated picture field, so "a.jpg,b.jpg" yields two gallery items with
	 * empty captions, and the header shows "a.jpg". If the field is null or empty, the lists stay
	 * empty, no header image loads, and header taps are ignored.
	 */
	private void setData() {
		String imgs = secondDetail.getPicture();
	if(!PublicFunction.isStringNullOrEmpty(imgs)){
		String[] imageUrl = imgs.split(",");
		ImageLoaderUtils.displayImageView(imageUrl[0],  image, true, this);
		for (String url : imageUrl) {
			OFile ofile = new OFile();
			ofile.setType(2);
			ofile.setFilePath(url);
			mImgsUrl.add(ofile);
			gpath.add(url);
			gshuo.add("");
		}
		ia.notifyDataSetChanged();
	}
		
		tvGoodsName.setText(secondDetail.getTitle());
		tvGoodsPrice.setText("¥" + secondDetail.getPrice());
		tvGoodsBroadcastTime.setText(secondDetail.getCreateTime());
		tvGoodsOld.setText(secondDetail.getDegree());
		tvGoodsRegion.setText(secondDetail.getPositionName());
		tvGoodsCategory.setText(secondDetail.getClassifyName());
		tvGoodsDesc.setText(secondDetail.getDescription());
		// The contact line joins the person's name and phone number with a space.
		tvPhoneNumber.setText(secondDetail.getPerson() + " " + secondDetail.getPhone());
		
	}
	
	private class DownScondDetailTask extends AsyncTask<Void, Void, Integer> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.download_secondhand_detail_request));
			
		}
		
		@Override
		protected Integer doInBackground(Void... params) {
			// Stays 0 if an exception is thrown or parsing returns null; onPostExecute treats
			// anything but 1 as failure.
			int result = 0;
			try {
				ParseTool pt = new ParseTool();
				String urlString = "https://wx.property-service.example"
						+ "/yjqapp/rest/secondhandTradingInfo/tradingDetail?stId="+stId;
				Log.i("download building detail url:" + urlString);
				InputStream iStream = pt.getUrlDataOfGet(urlString, false);
				// This assignment happens on the background thread, while setData and onClick read
				// the field on the main thread after onPostExecute.
				secondDetail=pt.getSecondDetail(iStream);
				result = (secondDetail != null) ? 1 : 0;
				Log.i("download building detail result:" + result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The dialog is dismissed only if it is still showing.
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			if (result == 1) {
				setData();
			}else {
				showCustomToast(R.string.load_fail);
			}
		}
	}
	
	/**
	 * Backed directly by the activity's gpath and gshuo lists, so getCount follows gpath's size
	 * once notifyDataSetChanged runs.
	 */
	class ImageAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;
		private Context context;
		private ArrayList<String> ipath;
		private ArrayList<String> arr;
		public ImageAdapter(Context ctx,ArrayList<String> path,ArrayList<String> shuo) {
			context = ctx;
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ipath = path;
			arr=shuo;
		}

		@Override
		public int getCount() {
			return ipath.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the URL.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled views reuse the holder stored in the tag, which avoids repeated
			// findViewById calls.
			if(convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.pic_text_layout, null);
				holder.image = (ImageView)convertView.findViewById(com.lb.czmplayer.R.id.image);
				holder.text = (TextView)convertView.findViewById(com.lb.czmplayer.R.id.text);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			ImageLoaderUtils.displayImageView(ipath.get(position),  holder.image, true, SecondDetaiActivity.this);
			// The caption list must be at least as long as the path list, or this get throws.
			holder.text.setText(arr.get(position));
			return convertView;
		}
		
	}
	
	private class ViewHolder {
		private ImageView image;
		private TextView text;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// onClick disables the icon before dialing; re-enabling it here lets the user dial again
		// after returning from the dialer.
		mTvPhone.setEnabled(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		if (mTvPhone == v) {
			// Does nothing when no detail has loaded or the phone is null or blank after trimming.
			if (secondDetail == null || secondDetail.getPhone() == null
					|| PublicFunction.isStringNullOrEmpty(secondDetail.getPhone().trim())) {
				return;
			}
			mTvPhone.setEnabled(false);
			PublicFunction.dialTelephone(this,
					secondDetail.getPhone().trim());
			
		}else if(image==v){
			// Opens the browser only when at least one picture was parsed.
			if (null == mImgsUrl || mImgsUrl.size() <= 0) {
				return;
			}
			intent.setClass(this, ImageBrowserActivity.class);
			// The browser is opened read-only, with the OFile list passed as "photos" and request
			// code 1.
			intent.putExtra("mCanDelete", false);
			intent.putExtra("photos", mImgsUrl);
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.zoom_enter, 0);
		}
	}

}
