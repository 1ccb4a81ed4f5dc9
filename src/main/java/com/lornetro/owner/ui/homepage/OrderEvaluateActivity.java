/*
 * Lists the goods of one order, given by the "orderId" intent extra, each with a button to review
 * it. A LoadThread fetches the order detail on a background thread when the activity is created
 * and each time it resumes, and stores it in mOrder. mHandler then runs initOrder on the UI
 * thread, which parses the order's goods JSON into the shared mGoods list that GoodsAdapter
 * renders. Tapping a row's review button opens GoodsEvaluateActivity with the goods id and order
 * id, and the reload on resume refreshes each item's reviewed state on return.
 */
package com.lornetro.owner.ui.homepage;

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
import com.lornetro.model.Goods;
import com.lornetro.model.ServiceOrder;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.SquareImageView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderEvaluateActivity extends BaseActivity
{

	private ListView listView;
	/**
	 * Shared with mAdapter by reference: initOrder clears and refills this same list instead of
	 * replacing it, so the adapter sees the new rows after notifyDataSetChanged.
	 */
	private List<Goods> mGoods;
	private ServiceOrder mOrder;
	private GoodsAdapter mAdapter;
	private String mOrderId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);
		mOrderId = getIntent().getStringExtra("orderId");
		init();
	}

	private void init()
	{
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

		listView = (ListView) findViewById(R.id.listView);
		mOrder = new ServiceOrder();
		mGoods = new ArrayList<Goods>();
		mAdapter = new GoodsAdapter(mGoods, this);
		listView.setAdapter(mAdapter);

		new Thread(new LoadThread()).start();
	}

	public void onLeftClicked(View view)
	{
		finish();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on every resume, including the first one right after onCreate, so the list reflects
		// reviews made in GoodsEvaluateActivity.
		new Thread(new LoadThread()).start();
	}

	private class GoodsAdapter extends BaseAdapter
	{
		private List<Goods> mData;
		private Context mContext;

		public GoodsAdapter(List<Goods> mData, Context context)
		{
			this.mData = mData;
			this.mContext = context;
		}

		@Override
		public int getCount()
		{
			if (mData == null)
			{
				return 0;
			} else
			{
				return mData.size();
			}
		}

		@Override
		public Object getItem(int position)
		{
			// Returns the position, not the Goods, so callers of getItem receive an Integer.
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = new ViewHolder();
			if (convertView == null)
			{
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.order_evaluate_goods_item, null);

				holder.imageView = (SquareImageView) convertView
						.findViewById(R.id.goods_pic);
				holder.goodsName = (TextView) convertView
						.findViewById(R.id.goods_name);
				holder.evaluate = (TextView) convertView
						.findViewById(R.id.evaluate_goods);
				// Captures the layout's own text and colors once per inflated row, so a recycled
				// row that showed the reviewed state can be restored for an unreviewed item.
				holder.evaluateText = holder.evaluate.getText();
				holder.evaluateColors = holder.evaluate.getTextColors();

				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			final Goods goods = mData.get(position);
			// "1" from the reviews field marks the item as reviewed: the button is disabled and
			// shows black text.
			if ("1".equals(goods.getIsEvaluate()))
			{
				holder.evaluate.setEnabled(false);
				holder.evaluate.setText("已评价");
				holder.evaluate.setTextColor(Color.BLACK);
			} else
			{
				holder.evaluate.setEnabled(true);
				holder.evaluate.setText(holder.evaluateText);
				holder.evaluate.setTextColor(holder.evaluateColors);
			}
			// A new listener is set on every bind, so the captured goods always matches the row's
			// current position.
			holder.evaluate.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent();
					intent.setClass(OrderEvaluateActivity.this,
							GoodsEvaluateActivity.class);
					intent.putExtra("goodsId", goods.getGoodsId());
					intent.putExtra("orderId", mOrderId);
					startActivity(intent);
				}
			});

			holder.goodsName.setText(goods.getGoodsName());
			// An empty URL clears the image so a recycled row does not keep the previous item's
			// picture. Otherwise the path from getThumbnailUrl with argument 1 is appended to the
			// service base URL.
			if (PublicFunction.isStringNullOrEmpty(goods.getGoodsUrl()))
			{
				holder.imageView.setImageBitmap(null);
			} else
			{
				display("https://wx.service.example/yjqapp/"
						+ PublicFunction
								.getThumbnailUrl(goods.getGoodsUrl(), 1),
						holder.imageView, true);
			}
			return convertView;
		}

		@Override
		public void notifyDataSetChanged()
		{
			super.notifyDataSetChanged();
		}

		private class ViewHolder
		{
			private SquareImageView imageView;
			private TextView goodsName, evaluate;
			private CharSequence evaluateText;
			private ColorStateList evaluateColors;
		}

	}

	private static final int LOAD_SUCCESS = 0x102;
	private static final int LOAD_FAIL = 0x103;
	private static final int NOT_CONNECT_TO_SERVER = 0x104;
	/**
	 * Runs off the UI thread. A null stream or any exception becomes LOAD_FAIL, and success is
	 * reported only after mOrder has been replaced with the parsed detail.
	 */
	private class LoadThread implements Runnable
	{

		@Override
		public void run()
		{

			ParseTool tool = new ParseTool();
			try
			{
				String url = "https://wx.service.example/yjqapp/" + "rest/goodsModuleInfo/getOrderDetail?orderId=" +
						mOrderId;
				Log.i("load order detail url:" + url);
				InputStream in = tool.getUrlDataOfGet(url, false);

				if (in == null)
				{
					mHandler.sendEmptyMessage(LOAD_FAIL);
				} else
				{
					mOrder = tool.getOrderDetail(in);
					Log.i("mOrder.getGoods=" + mOrder.getGoods());
					mHandler.sendEmptyMessage(LOAD_SUCCESS);
				}
			} catch (Exception e)
			{
				e.printStackTrace();
				mHandler.sendEmptyMessage(LOAD_FAIL);
			}
		}

	}

	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Every message first closes the loading dialog if one is showing.
			if (isLoadingDialogShow())
			{
				dismissLoadingDialog();
			}
			switch (msg.what)
			{
			case LOAD_SUCCESS:
				initOrder();
				break;
			case LOAD_FAIL:
				showCustomToast(getString(R.string.request_fail));
				break;
			case NOT_CONNECT_TO_SERVER:
				showCustomToast(getString(R.string.not_connect_to_server));
				break;
			}
		}
	};

	/**
	 * Parses mOrder.getGoods as a JSON array in which goodsId, goodsName and goodsUrl are required
	 * per element. A missing required key throws out of the loop, so only the goods parsed before
	 * it are kept. Nothing changes when the order or its goods string is null or empty.
	 */
	private void initOrder()
	{
		if (mOrder != null
				&& !PublicFunction.isStringNullOrEmpty(mOrder.getGoods()))
		{
			List<Goods> gds = new ArrayList<Goods>();

			try
			{
				JSONArray goods = new JSONArray(mOrder.getGoods());
				JSONObject object = null;
				for (int i = 0; i < goods.length(); i++)
				{
					object = goods.getJSONObject(i);
					Goods good = new Goods();
					good.setGoodsId(object.getString("goodsId"));
					good.setGoodsName(object.getString("goodsName"));
					good.setGoodsUrl(object.getString("goodsUrl"));
					// optional fields: missing values are skipped
					try
					{
						good.setNumber(object.getInt("numbers"));
					} catch (JSONException e)
					{
					}
					try
					{
						good.setIsEvaluate(object.getString("reviews"));
					} catch (JSONException e)
					{
					}
					try
					{
						good.setSalePrice(object.getDouble("unitPrice"));
					} catch (JSONException e)
					{
					}
					try
					{
						good.setCpState(object.getInt("asState"));
					} catch (JSONException e)
					{
					}
					gds.add(good);
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
			}

			Log.i("gds.size()=" + gds.size());
			// Clears, refills and notifies in one step on the UI thread, so the adapter never sees
			// a half-built list.
			mGoods.clear();
			mGoods.addAll(gds);
			Log.i("mGoods.size()=" + mGoods.size());
			mAdapter.notifyDataSetChanged();
		}
	}
}
