/*
 * Lists the goods of one service order so each item can be reviewed. init binds GoodsAdapter over
 * the shared mGoods list and starts a LoadThread, which fetches the order detail off the UI thread
 * and posts a result code to mHandler. On LOAD_SUCCESS, initOrder parses the order's goods JSON,
 * refills mGoods in place and refreshes the adapter. onResume starts another load each time the
 * screen returns to the foreground, so the review flags are re-read after GoodsEvaluateActivity
 * closes.
 */
package com.talvifen.owner.ui.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.Goods;
import com.talvifen.model.ServiceOrder;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.view.SquareImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class OrderEvaluateActivity extends BaseActivity {

	/**
	 * Result codes that LoadThread passes to mHandler through sendEmptyMessage; only their
	 * difference from each other matters.
	 */
	private static final int NOT_CONNECT_TO_SERVER = 260;
	private static final int LOAD_FAIL = 259;
	private static final int LOAD_SUCCESS = 258;

	private ListView listView;
	/**
	 * Written on the LoadThread worker and read by initOrder on the UI thread, which runs only
	 * after the LOAD_SUCCESS message is sent.
	 */
	private ServiceOrder mOrder;
	/**
	 * The same list instance is handed to GoodsAdapter, so initOrder must clear and refill it
	 * rather than assign a new list.
	 */
	private List<Goods> mGoods;
	private GoodsAdapter mAdapter;
	private String mOrderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);
		// Used both in the detail request URL and as the orderId extra passed to
		// GoodsEvaluateActivity.
		mOrderId = getIntent().getStringExtra("orderId");
		init();
	}

	private void init() {
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.listView);
		mOrder = new ServiceOrder();
		mGoods = new ArrayList<Goods>();
		mAdapter = new GoodsAdapter(mGoods, this);
		listView.setAdapter(mAdapter);
		new Thread(new LoadThread()).start();
	}

	public void onLeftClicked(View view) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		new Thread(new LoadThread()).start();
	}

	private class GoodsAdapter extends BaseAdapter {

		private List<Goods> mData;
		private Context mContext;

		public GoodsAdapter(List<Goods> data, Context context) {
			this.mData = data;
			mContext = context;
		}

		@Override
		public int getCount() {
			return mData == null ? 0 : mData.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the Goods; rows read mData directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.order_evaluate_goods_item, null);
				holder.imageView = (SquareImageView) convertView.findViewById(R.id.goods_pic);
				holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
				holder.evaluate = (TextView) convertView.findViewById(R.id.evaluate_goods);
				// Saves the layout's original button text and colours once per inflated row, so a
				// recycled row that showed the evaluated state can be restored for an unreviewed
				// item.
				holder.evaluateText = holder.evaluate.getText();
				holder.evaluateColors = holder.evaluate.getTextColors();
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final Goods goods = mData.get(position);
			// Only the string "1" counts as reviewed; any other value, including null when the
			// field was missing, leaves the button enabled.
			if ("1".equals(goods.getIsEvaluate())) {
				holder.evaluate.setEnabled(false);
				holder.evaluate.setText("已评价");
				holder.evaluate.setTextColor(Color.BLACK);
			} else {
				holder.evaluate.setEnabled(true);
				holder.evaluate.setText(holder.evaluateText);
				holder.evaluate.setTextColor(holder.evaluateColors);
			}
			// The listener is reset on every bind so a recycled row opens the review screen for
			// its current item, not the one it showed before.
			holder.evaluate.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(OrderEvaluateActivity.this, GoodsEvaluateActivity.class);
					intent.putExtra("goodsId", goods.getGoodsId());
					intent.putExtra("orderId", mOrderId);
					startActivity(intent);
				}
			});
			holder.goodsName.setText(goods.getGoodsName());
			// Clearing the image stops a recycled row from keeping the previous item's picture.
			if (PublicFunction.isStringNullOrEmpty(goods.getPicUrl())) {
				holder.imageView.setImageBitmap(null);
			} else {
				display("http://service.example/app/"
						+ PublicFunction.getThumbnailUrl(goods.getPicUrl(), 1),
						holder.imageView, true);
			}

			return convertView;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		private class ViewHolder {
			private SquareImageView imageView;
			private TextView goodsName;
			private TextView evaluate;
			private CharSequence evaluateText;
			private ColorStateList evaluateColors;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The dialog is closed for every result code before the outcome is handled.
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			switch (msg.what) {
			case LOAD_SUCCESS:
				initOrder();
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
		}
	};

	private void initOrder() {
		// With no goods string the list keeps its previous contents.
		if (mOrder != null && !PublicFunction.isStringNullOrEmpty(mOrder.getGoods())) {
			List<Goods> gds = new ArrayList<Goods>();

			try {
				JSONArray array = new JSONArray(mOrder.getGoods());
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					Goods gs = new Goods();
					// goodsId, goodsName and goodsUrl are required: a missing one throws out of
					// the loop, but the items parsed before it stay in gds and are still shown.
					gs.setGoodsId(object.getString("goodsId"));
					gs.setGoodsName(object.getString("goodsName"));
					gs.setPicUrl(object.getString("goodsUrl"));
					// Each optional field has its own try, so a missing one keeps the Goods
					// default without dropping the item.
					try {
						gs.setNumber(object.getInt("numbers"));
					} catch (JSONException e) {
					}
					try {
						gs.setIsEvaluate(object.getString("reviews"));
					} catch (JSONException e) {
					}
					try {
						gs.setSalePrice(object.getDouble("unitPrice"));
					} catch (JSONException e) {
					}
					try {
						gs.setCpState(object.getInt("asState"));
					} catch (JSONException e) {
					}

					gds.add(gs);

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			Log.i("gds.size()=" + gds.size());
			mGoods.clear();
			mGoods.addAll(gds);
			Log.i("mGoods.size()=" + mGoods.size());
			
			mAdapter.notifyDataSetChanged();
		}
	}

	private class LoadThread implements Runnable {

		@Override
		public void run() {
			ParseTool tool = new ParseTool();
			try {
				// The order id is appended to the query without encoding.
				String url = "http://service.example/app/rest/goodsModuleInfo/getOrderDetail?orderId=" + mOrderId;
				Log.i("load order detail url:" + url);
				InputStream input = tool.getUrlDataOfGet(url, false);
				// A null stream is reported as a request failure rather than a connection failure.
				if (input == null) {
					mHandler.sendEmptyMessage(LOAD_FAIL);
				} else {
					mOrder = tool.getOrderDetail(input);
					Log.i("mOrder.getGoods=" + mOrder.getGoods());
					mHandler.sendEmptyMessage(LOAD_SUCCESS);
				}
			} catch (IOException e) {
				e.printStackTrace();
				// Only IOException is reported as no connection; URI and XML parse errors fall
				// back to LOAD_FAIL.
				mHandler.sendEmptyMessage(NOT_CONNECT_TO_SERVER);
			} catch (URISyntaxException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(LOAD_FAIL);
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(LOAD_FAIL);
			}
		}

	}
}
