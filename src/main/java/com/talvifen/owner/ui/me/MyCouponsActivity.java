/*
 * Lists the signed-in user's coupons of one of three kinds in a pull-to-refresh list, and lets the
 * user add coupons by scanning or typing a code. The kind (type 1–3, chosen by three buttons) and
 * the page number (pageNum) are shared fields that LoadingInfoAsync reads to build its request.
 * Page 1 replaces the list held in mDate and later pages append to it, and MyAdapter draws each
 * row from that same list. A typed code ending in "#" goes to a POST exchange task; any other
 * typed code, and every scanned one, goes to a GET check task that stores its result in addCoupon
 * for MyAddCouponDialog. Tapping a row whose ticket type is not "1" fetches the categories that
 * coupon supports and shows them in a centred popup.
 */
package com.talvifen.owner.ui.me;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.MyCoupon;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.ui.customviews.refresh.PullToRefreshBase;
import com.talvifen.ui.customviews.refresh.PullToRefreshBase.OnRefreshListener;
import com.talvifen.ui.customviews.refresh.PullToRefreshListView;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.view.ActionSheetDialog;
import com.talvifen.view.ActionSheetDialog.OnSheetItemClickListener;
import com.talvifen.view.ActionSheetDialog.SheetItemColor;
import com.talvifen.zxing.view.MipcaActivityCapture;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

public class MyCouponsActivity extends BaseActivity implements OnClickListener, OnItemClickListener {
	// 当前页面控件
	private ListView listView;		// 展示信息的ListView
	/**
	 * Root view of the category popup. It is inflated once in init and reused, and a tap anywhere
	 * on it dismisses the popup and blanks its three texts.
	 */
	private View root;				
	private BaseAdapter adapter;	// 适配器
	private TextView popSp, popTg, popFw;	// 显示弹出窗口中几个TextView
	private Button mBtnGood;
	private Button mBtnLimitBuy;
	private Button mBtnTeamBuy;
	private PullToRefreshListView mPListView;	// 下拉刷新和上拉加载的View

	// 当前页面集合
	private PopupWindow popup;
	/**
	 * Coupon returned by the last successful code check. upLoaderAddCouponTask writes it on the
	 * worker thread and MyAddCouponDialog reads it when it builds its views, so the task must
	 * finish before the dialog is created.
	 */
	private MyCoupon addCoupon;
	private WindowManager wm;
	/**
	 * Screen size read once in init; width makes the popup three quarters of the screen wide.
	 */
	private int width, height;
	/**
	 * Backing list shared with MyAdapter. It is changed only on the UI thread (type switch and
	 * LoadingInfoAsync.onPostExecute), and each change is followed by notifyDataSetChanged.
	 */
	private List<MyCoupon> mDate = new ArrayList<MyCoupon>();
	/**
	 * 1, 2 or 3, set by the goods, buying and team-buying buttons and sent as the type query
	 * parameter.
	 */
	private int type = 1;		// 请求类型，默认1
	/**
	 * Request code for the scanner activity; onActivityResult acts only on this code.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;
	/**
	 * Code last typed or scanned. The add tasks read it in the background, and onPostExecute reads
	 * it again to choose its messages.
	 */
	private String addCode = "";
	/**
	 * 1-based page index sent with perSize=10. It is reset to 1 by pull-down, by a type switch and
	 * after a successful gift exchange, and it is incremented by pull-up.
	 */
	private int pageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycoupons);
		init();
	}

	/**
	 * 页面组件初始化，绑定数据
	 */
	@SuppressWarnings("deprecation")
	private void init() {
		// In the title bar, the right area shows the add-coupon text instead of its image.
		TextView mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.my_coupon));

		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.imageRight).setVisibility(View.GONE);
		TextView textRight = (TextView) findViewById(R.id.textRight);
		textRight.setVisibility(View.VISIBLE);
		textRight.setText(R.string.my_coupon_add);
		
		// The goods button starts selected to match the default type 1.
		mBtnGood = (Button) this.findViewById(R.id.type_goods_btn);
		mBtnGood.setOnClickListener(this);
		mBtnGood.setSelected(true);
		mBtnLimitBuy = (Button) this.findViewById(R.id.type_buying_btn);
		mBtnLimitBuy.setOnClickListener(this);
		mBtnTeamBuy = (Button) this.findViewById(R.id.type_teambuying_btn);
		mBtnTeamBuy.setOnClickListener(this);
		
		mPListView = (PullToRefreshListView) findViewById(R.id.listview);
		listView = mPListView.getRefreshableView();
		mPListView.setScrollLoadEnabled(true);
		// The adapter holds the same mDate list object, so rows update by filling mDate and
		// calling notifyDataSetChanged.
		adapter = new MyAdapter(this, mDate);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		// The first page is requested before the refresh listener is attached; the load runs
		// asynchronously.
		refreshData();
		mPListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down restarts at page 1, so onPostExecute replaces the list instead of
				// appending.
				pageNum = 1;
				refreshData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up asks for the next page; for example, two pull-ups from the first page
				// make pageNum 3.
				pageNum++;
				refreshData();
			}
		});
		root = getLayoutInflater().inflate(R.layout.my_coupon_popup, null);
		wm = getWindowManager();
		// These Display size getters are deprecated, hence the suppression on init.
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		// The popup is created without a size; ItemTask sets its width, height, focus and
		// background each time it is shown.
		popup = new PopupWindow(root);
		popSp = (TextView) root.findViewById(R.id.my_coupon_popup_sp);
		popTg = (TextView) root.findViewById(R.id.my_coupon_popup_tg);
		popFw = (TextView) root.findViewById(R.id.my_coupon_popup_fw);
		// Tapping the popup content closes it and clears the texts, so old categories are not left
		// in the views.
		root.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popup.dismiss();
				popSp.setText("");
				popTg.setText("");
				popFw.setText("");
			}
		});
	}

	/**
	 * 
	 * onLeftClicked(返回上一个页面)
	 */
	public void onLeftClicked(View view) {
		finish();
	}

	/**
	 * 
	 * onRightClicked(扫码或输入编号添加优惠券)
	 */
	public void onRightClicked(View view) {
		// Builds an action sheet from the add_coupon_type array; the listener treats item 1 as
		// scanning and item 2 as typing a code.
		ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.addSheetItems(R.array.add_coupon_type, SheetItemColor.Blue, new OnSheetItemClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(int which) {
				switch (which) {
				case 1:
					Intent intent = new Intent();
					intent.setClass(MyCouponsActivity.this, MipcaActivityCapture.class);
					// With CLEAR_TOP, an existing scanner instance in the task is reused rather
					// than another being stacked. The result comes back through onActivityResult
					// with SCANNIN_GREQUEST_CODE.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
					break;
				case 2:
					// A bare EditText becomes the dialog body; its text is read only when the
					// confirm button is pressed.
					final EditText inputServer = new EditText(MyCouponsActivity.this);
					inputServer.setFocusable(true);
					AlertDialog.Builder builder = new AlertDialog.Builder(MyCouponsActivity.this,
							R.style.dialogTheme_Holo_Light);
					builder.setTitle(MyCouponsActivity.this.getString(R.string.please_input_code)).setView(inputServer)
							.setNegativeButton(R.string.cancel, null);
					builder.setPositiveButton(MyCouponsActivity.this.getString(R.string.text_confirm),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									String inputName = inputServer.getText().toString();
									// Empty or null input only shows a toast and starts no
									// request.
									if (PublicFunction.isStringNullOrEmpty(inputName)) {
										showCustomToast("优惠券编号不能为空");
									} else {
										addCode = inputName;
										// Codes ending in "#" are exchanged by POST. For example,
										// "ABC#" goes to upLoaderAddCouponTaskOFPost and "ABC"
										// goes to upLoaderAddCouponTask.
										if (addCode.endsWith("#")) {
											new upLoaderAddCouponTaskOFPost().execute();
										} else {
											new upLoaderAddCouponTask().execute();
										}

									}
								}
							});
					builder.show();
				}
			}
		});
		dialog.show();
	}

	/**
	 * For scanner results with RESULT_OK, the "result" extra becomes addCode and is always checked
	 * by the GET task, whatever its last character. A cancelled scan does nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNIN_GREQUEST_CODE:
			if (resultCode == RESULT_OK) {
				addCode = data.getStringExtra("result");
				Log.i("addCode=" + addCode);
				new upLoaderAddCouponTask().execute();
			}
			break;
		}
	}

	/**
	 * Any of the three type buttons resets to page 1, sets type, and highlights only the chosen
	 * button with white text, leaving the others black.
	 */
	@Override
	public void onClick(View v) {
		pageNum = 1;
		switch (v.getId()) {
		case R.id.type_goods_btn:
			type = 1;
			mBtnGood.setSelected(true);
			mBtnLimitBuy.setSelected(false);
			mBtnTeamBuy.setSelected(false);
			mBtnGood.setTextColor(getResources().getColor(R.color.white));
			mBtnLimitBuy.setTextColor(getResources().getColor(R.color.black));
			mBtnTeamBuy.setTextColor(getResources().getColor(R.color.black));
			break;
		case R.id.type_buying_btn:
			type = 2;
			mBtnGood.setSelected(false);
			mBtnLimitBuy.setSelected(true);
			mBtnTeamBuy.setSelected(false);
			mBtnGood.setTextColor(getResources().getColor(R.color.black));
			mBtnLimitBuy.setTextColor(getResources().getColor(R.color.white));
			mBtnTeamBuy.setTextColor(getResources().getColor(R.color.black));
			break;
		case R.id.type_teambuying_btn:
			type = 3;
			mBtnGood.setSelected(false);
			mBtnLimitBuy.setSelected(false);
			mBtnTeamBuy.setSelected(true);
			mBtnGood.setTextColor(getResources().getColor(R.color.black));
			mBtnLimitBuy.setTextColor(getResources().getColor(R.color.black));
			mBtnTeamBuy.setTextColor(getResources().getColor(R.color.white));
			break;
		}
		// The list is cleared and redrawn before the reload, so rows of the old type do not stay
		// visible while the request runs.
		mDate.clear();
		adapter.notifyDataSetChanged();
		refreshData();
	}

	/**
	 * 
	 * toRoundBitmap(将图片居中裁剪为正方形并绘制为圆角图片)
	 */
	private Bitmap toRoundBitmap(Bitmap bitmap) {
		// Tall or square images keep their top square; wide images keep their centred square. A
		// grey rounded rectangle with radius half the side is drawn, then the cropped image over
		// it, into a new ARGB_8888 bitmap of that side.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float roundPx;
		float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
		if (width <= height) {
			roundPx = width / 2;
			left = 0;
			top = 0;
			right = width;
			bottom = width;
			height = width;
			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
		} else {
			roundPx = height / 2;
			// Example: a 200×100 image gives clip 50, source rect (50,0)-(150,100), a 100×100
			// output and radius 50. Sizes use integer division, so a side of 101 gives radius 50.
			float clip = (width - height) / 2;
			left = clip;
			right = width - clip;
			top = 0;
			bottom = height;
			width = height;
			dst_left = 0;
			dst_top = 0;
			dst_right = height;
			dst_bottom = height;
		}

		Bitmap output = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		final Canvas canvas = new Canvas(output);
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
		final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
		final RectF rectF = new RectF(dst);
		paint.setAntiAlias(true);
		// Clears the new bitmap to fully transparent before drawing.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);// 画圆角矩形，第一个参数为图形显示区域，第二个参数和第三个参数分别是水平圆角半径和垂直圆角半径。
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}

	/**
	 * 加载数据
	 */
	private void refreshData() {
		// Every load goes through this method and a fresh LoadingInfoAsync: the first page, pulls,
		// type switches and reloads after adding a coupon. Each call starts an independent task,
		// and nothing here cancels an earlier one.
		new LoadingInfoAsync().execute();
		
	}

	/**
	 * Percent-encodes a query value as UTF-8; for example, "A B#" becomes "A+B%23", and a null
	 * value becomes the text "null". UTF-8 is always supported, so the raw-text fallback is not
	 * expected to run.
	 */
	private static String encodeParam(String value) {
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	/**
	 * The tapped coupon comes from the adapter, which reads mDate. Rows of ticket type "1" do
	 * nothing on tap; other rows need a non-empty coupon number, which ItemTask then looks up.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MyCoupon myCoupon = (MyCoupon) parent.getAdapter().getItem(position);
		String cpNo = myCoupon.getCpNo();
		if (!"1".equals(myCoupon.getTicketstype())) {
			if (PublicFunction.isStringNullOrEmpty(cpNo)) {
				showCustomToast("您当前优惠券尚无No");
			} else{
				ItemTask task = new ItemTask(cpNo);
				task.execute();
			}
		}
	}

	/**
	 * Fetches the categories one coupon number may be used in and shows them in the shared popup.
	 * A missing stream or any caught exception yields null, which onPostExecute reports with a
	 * toast instead of a popup.
	 */
	private class ItemTask extends AsyncTask<Void, Void, MyCoupon> {
		String myCpNo;

		public ItemTask(String cpNo) {
			this.myCpNo = cpNo;
		}

		@Override
		protected MyCoupon doInBackground(Void... params) {
			String url = "http://shop.example/app/rest/goodsModuleInfo/getCouponsSupport?cpNo=" + encodeParam(myCpNo);
			ParseTool tool = new ParseTool();
			MyCoupon myCou = null;
			try {
				InputStream inputStream = tool.getUrlDataOfGet(url, false);
				if (inputStream == null) {
					myCou = null;
				} else {
					myCou = tool.getCouponsSupport(inputStream);
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return myCou;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog("正在加载...");
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(MyCoupon result) {
			super.onPostExecute(result);
			// The loading dialog is dismissed only if it is still showing.
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			if (result != null) {
				// Popup geometry is set on each show: three quarters of the screen wide, as tall
				// as its content, focusable, and closable by touching outside.
				popup.setHeight(LayoutParams.WRAP_CONTENT);
				popup.setWidth(width * 3 / 4);
				popup.setFocusable(true);
				popup.setOutsideTouchable(true);
				// An empty BitmapDrawable background is set because PopupWindow relies on a
				// background to react to outside touches on older platform versions.
				popup.setBackgroundDrawable(new BitmapDrawable());
				popup.showAtLocation(listView, Gravity.CENTER, 0, 0);
				// The goods line shows the goods category if present; if all three categories are
				// empty it shows the any-condition message; otherwise it hides. The group-buy and
				// service lines each show their own category or hide. Example: with only a service
				// category, only the service line is visible.
				if (!PublicFunction.isStringNullOrEmpty(result.getSupportSpCategory())) {
					popSp.setVisibility(View.VISIBLE);
					popSp.setText("商品栏目：" + result.getSupportSpCategory());
				} else if (PublicFunction.isStringNullOrEmpty(result.getSupportFwCategory()) && PublicFunction.isStringNullOrEmpty(result.getSupportSpCategory()) && PublicFunction.isStringNullOrEmpty(result.getSupportTgCategory())) {
					popSp.setVisibility(View.VISIBLE);
					popSp.setText("此券支持任意条件使用");
				} else {
					popSp.setVisibility(View.GONE);
				}
				if (!PublicFunction.isStringNullOrEmpty(result.getSupportTgCategory())) {
					popTg.setVisibility(View.VISIBLE);
					popTg.setText("团购栏目：" + result.getSupportTgCategory());
				} else {
					popTg.setVisibility(View.GONE);
				}
				if (!PublicFunction.isStringNullOrEmpty(result.getSupportFwCategory())) {
					popFw.setVisibility(View.VISIBLE);
					popFw.setText("服务栏目：" + result.getSupportFwCategory());
				} else {
					popFw.setVisibility(View.GONE);
				}

			} else {
				showCustomToast("接口尚未上传至示例服务器");
			}
		}

	}

	/**
	 * 使用优惠券入口的适配器
	 */
	private class MyAdapter extends BaseAdapter {
		private Context context;
		private List<MyCoupon> data;
		// 风格库
		private int[] drawableColors = { R.drawable.mycoupons_xianjinquan_selector, R.drawable.mycoupons_zhekouquan_selector, R.drawable.mycoupons_manjianquan_selector, R.drawable.mycoupons_maizengquan_selector, R.drawable.mycoupons_fuliquan_selector };

		/**
		 * The list is stored by reference, so it sees every change made to mDate.
		 */
		public MyAdapter(Context context, List data) {
			this.context = context;
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Each row is inflated once and its views are kept in a Holder tag. The title's
			// original text size and icon are recorded at that point so a recycled row can be
			// reset below.
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(context).inflate(R.layout.my_coupon_item, null);
				holder.view = (RelativeLayout) convertView.findViewById(R.id.my_coupon_relativelayout);
				holder.couponsIcon = (ImageView) convertView.findViewById(R.id.my_coupon_icon);
				holder.couponsTitle = (TextView) convertView.findViewById(R.id.my_coupon_name);
				holder.couponsPrePrice = (TextView) convertView.findViewById(R.id.coupon_pre_price);
				holder.couponsConPrice = (TextView) convertView.findViewById(R.id.coupon_con_price);
				holder.couponsProperty = (TextView) convertView.findViewById(R.id.coupon_property);
				holder.couponsEndDay = (TextView) convertView.findViewById(R.id.my_coupons_endday);
				holder.couponsType = (TextView) convertView.findViewById(R.id.my_coupons_type);
				convertView.findViewById(R.id.my_coupons_show_endday).setVisibility(View.GONE);
				holder.titleSize = holder.couponsTitle.getTextSize();
				holder.defaultIcon = holder.couponsIcon.getDrawable();
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Undoes anything a previous row may have changed before this row's data is applied:
			// hidden price and property lines, and the welfare coupon's smaller title and fixed
			// icon.
			holder.couponsConPrice.setVisibility(View.VISIBLE);
			holder.couponsProperty.setVisibility(View.VISIBLE);
			holder.couponsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.titleSize);
			holder.couponsIcon.setImageDrawable(holder.defaultIcon);
			// The logo path is appended to the server base and loaded by the base activity's
			// display helper; without a logo, the default icon remains.
			if (!PublicFunction.isStringNullOrEmpty(data.get(position).getLogoUrl())) {
				display("http://shop.example/app/" + data.get(position).getLogoUrl(), holder.couponsIcon, true);
			}
			Log.i("data.get(position).getMarketName()=" + (data.get(position) == null));
			holder.couponsTitle.setText(data.get(position).getMarketName());
			// The validity text shows only when both start and end dates are non-empty; if either
			// is missing, the no-validity text is shown.
			if (data.get(position).getEndDate() == null || data.get(position).getEndDate().equals("") || data.get(position).getStartDate() == null || data.get(position).getStartDate().equals("")) {
				holder.couponsEndDay.setText("没有有效期");
			} else {
				holder.couponsEndDay.setText("有效期自" + data.get(position).getStartDate() + "至" + data.get(position).getEndDate());
			}

			// Property line rules: with both property and module it shows "property|module"; with
			// neither it is hidden; with only one it shows that one.
			if (!PublicFunction.isStringNullOrEmpty(data.get(position).getProperty()) && !PublicFunction.isStringNullOrEmpty(data.get(position).getCpModule())) {
				holder.couponsProperty.setText(data.get(position).getProperty() + "|" + data.get(position).getCpModule());
			} else if (PublicFunction.isStringNullOrEmpty(data.get(position).getProperty()) && PublicFunction.isStringNullOrEmpty(data.get(position).getCpModule())) {
				holder.couponsProperty.setVisibility(View.GONE);
			} else if (PublicFunction.isStringNullOrEmpty(data.get(position).getCpModule())) {
				holder.couponsProperty.setText(data.get(position).getProperty());
			} else {
				holder.couponsProperty.setText(data.get(position).getCpModule());
			}
			// 在这里对类型分情况讨论
			// ticketstype:type=1=代金券，type=2=折扣券，type=3=满减券，type=4=买赠券，type=5=福利券
			if (!PublicFunction.isStringNullOrEmpty(data.get(position).getTicketstype())) {
				// The ticket type must parse as an integer. Values 1–5 each pick a background from
				// drawableColors, a type label and a price line; an empty type skips all of this.
				switch (Integer.valueOf(data.get(position).getTicketstype())) {
				case 1: // 代金券
					holder.view.setBackgroundResource(drawableColors[0]);
					holder.couponsType.setText("代金券");
					holder.couponsPrePrice.setText("￥" + data.get(position).getPreferentialPrice());
					if (PublicFunction.isStringNullOrEmpty(data.get(position).getConditionsPrice())) {
						holder.couponsConPrice.setVisibility(View.GONE);
					} else {
						holder.couponsConPrice.setText("满" + data.get(position).getConditionsPrice() + "可用");
					}

					break;
				case 2: // 折扣券
					holder.view.setBackgroundResource(drawableColors[1]);
					holder.couponsType.setText("折扣券");
					// The discount is stored in tenths: "85" becomes 85 / 10 = 8.5, shown as
					// "8.5折".
					Float discount = (Float.valueOf(data.get(position).getDiscount())) / 10;
					holder.couponsPrePrice.setText(discount + "折");
					if (PublicFunction.isStringNullOrEmpty(data.get(position).getConditionsPrice())) {
						holder.couponsConPrice.setVisibility(View.GONE);
					} else {
						holder.couponsConPrice.setText("满" + data.get(position).getConditionsPrice() + "可用");
					}
					break;
				case 3: // 满减券
					holder.view.setBackgroundResource(drawableColors[2]);
					holder.couponsType.setText("满减券");
					// Threshold coupons put both amounts in the main price line, so the condition
					// line is hidden.
					holder.couponsPrePrice.setText("满" + data.get(position).getConditionsPrice() + "减" + data.get(position).getPreferentialPrice());
					holder.couponsConPrice.setVisibility(View.GONE);
					break;
				case 4: // 买赠券
					holder.view.setBackgroundResource(drawableColors[3]);
					holder.couponsType.setText("买赠券");
					holder.couponsPrePrice.setText("买" + data.get(position).getBuyNumber() + "赠" + data.get(position).getGivenNumber());
					holder.couponsConPrice.setVisibility(View.GONE);
					break;
				case 5: // 福利券
					// Welfare coupons whose number ends in "#" show the seller name and product
					// title; others get a fixed title and icon. Both shrink the title to 14 sp,
					// which the pixel-size reset at the top of getView undoes on reuse.
					if (data.get(position).getCpNo() != null && data.get(position).getCpNo().endsWith("#")) {
						holder.view.setBackgroundResource(drawableColors[4]);
						holder.couponsType.setText("福利券");
						holder.couponsPrePrice.setText("￥" + data.get(position).getPreferentialPrice());
						holder.couponsTitle.setText(data.get(position).getSellerName());
						holder.couponsTitle.setTextSize(14);
						holder.couponsProperty.setText(data.get(position).getProTitle());
						if (PublicFunction.isStringNullOrEmpty(data.get(position).getConditionsPrice())) {
							holder.couponsConPrice.setVisibility(View.GONE);
						} else {
							holder.couponsConPrice.setText("满" + data.get(position).getConditionsPrice() + "可用");
						}
					} else {
						holder.view.setBackgroundResource(drawableColors[4]);
						holder.couponsType.setText("福利券");
						holder.couponsPrePrice.setText("￥" + data.get(position).getPreferentialPrice());
						holder.couponsTitle.setText("中秋福利兑换券\n\r支持全场实物类商品");
						holder.couponsTitle.setTextSize(14);
						holder.couponsIcon.setImageResource(R.drawable.coupons_icon_zhongqiu);
						if (PublicFunction.isStringNullOrEmpty(data.get(position).getConditionsPrice())) {
							holder.couponsConPrice.setVisibility(View.GONE);
						} else {
							holder.couponsConPrice.setText("满" + data.get(position).getConditionsPrice() + "可用");
						}
					}
					break;
				}
			}
			return convertView;
		}

		/**
		 * Per-row cache of view references, plus the original title size and icon used for
		 * resetting recycled rows.
		 */
		private class Holder {
			private RelativeLayout view;
			private ImageView couponsIcon;
			private TextView couponsTitle, couponsPrePrice, couponsConPrice, couponsProperty, couponsEndDay, couponsType, couponsShowEndDay;
			private float titleSize;
			private Drawable defaultIcon;
		}

	}

	/**
	 * 
	 * MyAddCouponDialog(添加优惠券成功后显示的对话框)
	 */
	private class MyAddCouponDialog extends Dialog {
		private TextView coupon_name, coupon_type, coupon_enddate, coupon_price;
		private Button comfirm;
		private ImageView coupon_icon;

		/**
		 * Only this themed constructor is used here, with the Holo light dialog style.
		 */
		public MyAddCouponDialog(Context context, int theme) {
			super(context, theme);
		}

		public MyAddCouponDialog(Context context) {
			super(context);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.addcoupon_layout);
			initView();
		}

		private void initView() {
			comfirm = (Button) findViewById(R.id.comfirm);
			coupon_icon = (ImageView) findViewById(R.id.coupon_icon);
			coupon_name = (TextView) findViewById(R.id.coupon_name);
			coupon_type = (TextView) findViewById(R.id.coupon_type);
			coupon_enddate = (TextView) findViewById(R.id.coupon_enddate);
			coupon_price = (TextView) findViewById(R.id.coupon_price);
			// Reads the activity's addCoupon at creation. The name falls back to the coupon number
			// when the market name is empty.
			if (addCoupon != null) {
				if (addCoupon.getMarketName() == null || addCoupon.getMarketName().equals("")) {
					coupon_name.setText(addCoupon.getCpNo());
				} else {
					coupon_name.setText(addCoupon.getMarketName());
				}
				if (addCoupon.getEndDate() == null || addCoupon.getEndDate().equals("") || addCoupon.getStartDate() == null || addCoupon.getStartDate().equals("")) {
					coupon_enddate.setText("没有有效期");
				} else {
					coupon_enddate.setText("有效期：" + addCoupon.getStartDate() + "至" + addCoupon.getEndDate());
				}
				// 在这里对类型分情况讨论
				// ticketstype:type=1=代金券，type=2=折扣券，type=3=满减券，type=4=买赠券，type=5=福利券
				switch (PublicFunction.isStringNullOrEmpty(addCoupon.getTicketstype()) ? 0 : Integer.valueOf(addCoupon.getTicketstype())) {
				case 1: // 代金券
					coupon_type.setText("现金券");
					coupon_price.setText("¥" + addCoupon.getPreferentialPrice());
					break;
				case 2: // 折扣券
					coupon_type.setText("折扣券");
					coupon_price.setText(addCoupon.getDiscount() + "折");
					break;
				case 3: // 满减券
					coupon_type.setText("满减券");
					coupon_price.setText("满" + addCoupon.getConditionsPrice() + "减" + addCoupon.getPreferentialPrice());
					break;
				case 4: // 买赠券
					coupon_type.setText("买赠券");
					coupon_price.setText("买" + addCoupon.getBuyNumber() + "赠" + addCoupon.getGivenNumber());
					break;
				case 5:
					coupon_type.setText("福利券");
					coupon_price.setText("¥" + addCoupon.getPreferentialPrice());
					break;
				}
			}
			// Confirm closes the dialog and reloads with the current type and pageNum so the new
			// coupon can appear.
			comfirm.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dismiss();
					refreshData();
				}
			});
		}
	}

	/**
	 * 
	 * LoadingInfoAsync(分页加载当前类型的优惠券列表)
	 */
	private class LoadingInfoAsync extends AsyncTask<Void, Void, List<MyCoupon>> {

		/**
		 * Requests one page of ten coupons of the current type for the userId in preferences. A
		 * missing stream or any caught exception yields null.
		 */
		@Override
		protected List<MyCoupon> doInBackground(Void... params) {
			// An absent userId is sent as an empty value.
			String userId = PublicFunction.getPrefString("userId", "");
			String url = "http://shop.example/app/rest/goodsModuleInfo/checkCouponsListForUser?type=" + type + "&userId=" + encodeParam(userId) + "&perSize=10&pageNum="
					+ pageNum;
			ParseTool tool = new ParseTool();
			List<MyCoupon> tempCoupons = null;
			try {
				InputStream in = tool.getUrlDataOfGet(url, false);
				if (in == null) {
					return null;
				}
				tempCoupons = tool.getMyCouponsList(in);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return tempCoupons;
		}

		@Override
		protected void onPreExecute() {
			showLoadingDialog(R.string.pushmsg_center_load_more_ongoing_text);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(List<MyCoupon> tempCoupons) {
			super.onPostExecute(tempCoupons);
			// Both pull indicators are completed whatever the result, because the same task serves
			// pull-down and pull-up.
			MyCouponsActivity.this.dismissLoadingDialog();
			mPListView.onPullDownRefreshComplete();
			mPListView.onPullUpRefreshComplete();
			if (tempCoupons != null && tempCoupons.size() > 0) {
				// Walks backwards so removals do not shift indices still to be visited, dropping
				// entries that are null or lack a market name. Example: a page of 10 with two
				// blank names adds 8 rows.
				for (int i = tempCoupons.size() - 1; i >= 0; i--) {
					if (tempCoupons.get(i) == null) {
						tempCoupons.remove(tempCoupons.get(i));
					} else {
						if (PublicFunction.isStringNullOrEmpty(tempCoupons.get(i).getMarketName())) {
							tempCoupons.remove(tempCoupons.get(i));
						}
					}
				}
				// Page 1 replaces the list; later pages append to it.
				if (pageNum == 1) {
					mDate.clear();	
				}
				mDate.addAll(tempCoupons);
				adapter.notifyDataSetChanged();
			} else if (tempCoupons == null || tempCoupons.size() != 0) {
				showCustomToast("网络请求失败");
			}
		}
	}

	/**
	 * 
	 * upLoaderAddCouponTaskOFPost(兑换商品礼包的请求)
	 */
	private class upLoaderAddCouponTaskOFPost extends AsyncTask<Void, Void, CouponsVritula> {

		/**
		 * Posts the code with userId, client and version markers, the value from
		 * getManufactureRST, and a random t from 0 to 999. The JSON reply is parsed with Gson into
		 * CouponsVritula; caught exceptions are printed and leave the result null.
		 */
		@Override
		protected CouponsVritula doInBackground(Void... params) {
			CouponsVritula vritual = null;
			String userId = PublicFunction.getPrefString("userId", "");
			String url = "http://shop.example/app/rest/goodsModuleInfo/exchangeCodeToCoupon";
			Log.i("url=" + url);
			ParseTool tool = new ParseTool();

			Map<String, String> valuePair = new HashMap<String, String>();
			valuePair.put("couponCode", addCode);
			valuePair.put("userId", userId);
			valuePair.put("client", "1");
			valuePair.put("version", "1");
			valuePair.put("rst", PublicFunction.getManufactureRST(MyCouponsActivity.this));
			valuePair.put("t", new Random().nextInt(1000) + "");
			try {
				InputStream in = tool.getUrlDataOfPost(url, valuePair, -1);
				String temp = PublicFunction.getString(in);
				Gson gson=new Gson();
				vritual = gson.fromJson(temp, CouponsVritula.class);

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			return vritual;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(R.string.pushmsg_center_load_more_ongoing_text);
		}

		@Override
		protected void onPostExecute(CouponsVritula result) {
			MyCouponsActivity.this.dismissLoadingDialog();
			if (result == null) {
				showCustomToast("网络请求失败");
			} else {
				// Code "0" means success: the list reloads from page 1 and a success toast is
				// shown. Any other code shows the server's message.
				if ("0".equals(result.code)) {
					pageNum = 1;
					refreshData();
					adapter.notifyDataSetChanged();
					showCustomToast("礼包兑换成功");
				} else {
					showCustomToast(result.message);
				}
				super.onPostExecute(result);
			}
		}

	}

	/**
	 * Checks a code by GET and reports through an integer: -1 for no stream or a caught exception,
	 * -2 when parsing gives no coupon, and 0 when addCoupon was set.
	 */
	private class upLoaderAddCouponTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			int result = 0;
			String userId = PublicFunction.getPrefString("userId", "");
			String url = "http://shop.example/app/rest/goodsModuleInfo/checkCouponsForUser?couponsCode=" + encodeParam(addCode) + "&userId=" + encodeParam(userId);
			Log.i("url=" + url);
			ParseTool tool = new ParseTool();
			try {
				InputStream in = tool.getUrlDataOfGet(url, false);
				if (in == null) {
					return -1;
				}
				// addCoupon is written here before returning, so onPostExecute and the dialog read
				// the new coupon.
				addCoupon = tool.getMyCoupon(in);
				if (addCoupon == null) {
					return -2;
				}
			} catch (ClientProtocolException e) {
				result = -1;
				e.printStackTrace();
			} catch (IOException e) {
				result = -1;
				e.printStackTrace();
			} catch (URISyntaxException e) {
				result = -1;
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				result = -1;
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			MyCouponsActivity.this.showLoadingDialog(R.string.pushmsg_center_load_more_ongoing_text);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			MyCouponsActivity.this.dismissLoadingDialog();
			switch (result) {
			case -1:
				showCustomToast("网络请求失败");
				break;
			case -2:
				// Codes containing "@" are treated as gift packs: they get different messages, and
				// success shows a toast instead of the dialog.
				if (addCode.contains("@")) {
					showCustomToast("礼包不存在或者已被使用");
				} else {
					showCustomToast("优惠券不存在或者已被使用");
				}
				break;
			default:
				if (addCoupon == null)
					break;
				else {
					
					if (addCode.contains("@")) {
						showCustomToast("礼包兑换成功");
					} else {
					// The dialog is pinned to the bottom edge at full width; its views are filled
					// from addCoupon in its onCreate.
					MyAddCouponDialog selectDialog = new MyAddCouponDialog(MyCouponsActivity.this,
							R.style.dialogTheme_Holo_Light);
					Window win = selectDialog.getWindow();
					LayoutParams lp = win.getAttributes();
					lp.width = LayoutParams.MATCH_PARENT;
					lp.height = LayoutParams.WRAP_CONTENT;
					lp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
					win.setAttributes(lp);
					selectDialog.setCanceledOnTouchOutside(true);
					selectDialog.show();
				 }
				}
				break;
			}
		}

	}

	/**
	 * JSON reply of the exchange request; Gson fills its public fields by name.
	 */
	public class CouponsVritula implements Serializable {
		public String code;
		public String message;
		public String couponCode;

		/**
		 * Lists every public field as name=value, each followed by "\n,", then drops the final
		 * comma. Example: code "0", message "ok" and couponCode null give
		 * "CouponsVritula[code=0\n,message=ok\n,couponCode=null\n]". The order follows getFields,
		 * which is not specified, and fields that cannot be read are skipped.
		 */
		@Override
		public String toString() {
			String s = "";
			Field[] arr = this.getClass().getFields();
			for (Field f : this.getClass().getFields()) {
				try {
					s += f.getName() + "=" + f.get(this) + "\n,";
				} catch (Exception e) {
				}
			}
			return this.getClass().getSimpleName() + "[" + (arr.length == 0 ? "" : s.substring(0, s.length() - 1)) + "]";
		}

	}

}
