/*
 * Binds a shopping cart grouped by merchant to an expandable list. Each GoodsCar is a group row
 * with a select marker, and each of its Goods is a child row with an image, name, description,
 * price, quantity, plus/minus buttons and a delete button. A single click listener serves every
 * control: it reads positions or the Goods object back from view tags, hands selection to
 * ShoppingCartBiz, then recomputes totals through setSettleInfo and redraws. Quantity changes
 * reach the row only after the server replies with code 0, while a confirmed delete sends a
 * removal request and drops the item locally at once.
 */
package com.meltatra.integralmall.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.meltatra.integralmall.Utils.BitmapHelper;
import com.meltatra.integralmall.Utils.HttpConnect;
import com.meltatra.integralmall.Utils.MyToast;
import com.meltatra.integralmall.biz.OnShoppingCartChangeListener;
import com.meltatra.integralmall.biz.ShoppingCartBiz;
import com.meltatra.integralmall.domain.GoodsCar;
import com.meltatra.integralmall.https.HttpUtilsManager;
import com.meltatra.integralmall.ui.activity.GoodDetailActivity;
import com.meltatra.integralmall.ui.activity.ShopCarActivity;
import com.meltatra.integralmall.ui.view.OrderDialog;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopCarAdapter extends BaseExpandableListAdapter {

	/**
	 * Used to inflate rows, show toasts and start the goods detail screen.
	 */
	private Context mContext;
	/**
	 * Optional; selectAll and setSettleInfo skip their callbacks while it is null.
	 */
	private OnShoppingCartChangeListener mChangeListener;
	/**
	 * Starts empty so every count is 0 before setList is called.
	 */
	private List<GoodsCar> mListGoods = new ArrayList<GoodsCar>();
	/**
	 * Each selection branch of the listener overwrites this with ShoppingCartBiz's return value,
	 * and selectAll() then reports it to mChangeListener.
	 */
	private boolean isSelectAll = false;
	/**
	 * Read only in getChildView to show or hide the delete button; INVISIBLE keeps its layout
	 * space.
	 */
	private boolean isEdit = false;

	public ShopCarAdapter(Context context, boolean isEdit) {
		this.mContext = context;
		this.isEdit = isEdit;
	}

	/**
	 * Stores the caller's list itself, so delGoods later removes entries from that same list.
	 * Totals are pushed at once, but the caller must refresh the list.
	 */
	public void setList(List<GoodsCar> mListGoods) {
		this.mListGoods = mListGoods;
		setSettleInfo();
	}

	/**
	 * Does not redraw, so the delete buttons change only on rows bound after this call.
	 */
	public boolean setIsEdit(boolean isEdit) {
		this.isEdit = isEdit;
		return isEdit;
	}

	public void setOnShoppingCartChangeListener(OnShoppingCartChangeListener listener) {
		mChangeListener = listener;
	}

	/**
	 * Lets views outside the list, such as the select-all icon or its row, share the same handler,
	 * which has a branch for those ids.
	 */
	public OnClickListener getAdapterListener() {
		return listener;
	}

	@Override
	public int getGroupCount() {
		return mListGoods.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mListGoods.get(groupPosition).getGoods().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mListGoods.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mListGoods.get(groupPosition).getGoods().get(childPosition);
	}

	/**
	 * Ids are plain positions and shift after a delete, which is why hasStableIds reports false.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewCompanyHolder holder = null;
		// View-holder reuse: the holder is built once per inflated row and fetched from the tag
		// afterwards.
		if (convertView == null) {
			holder = new ViewCompanyHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shopcar_simple_view, parent, false);
			holder.llSelectCompany = (LinearLayout) convertView.findViewById(R.id.ll_select_company);
			holder.ivCompanyName = (ImageView) convertView.findViewById(R.id.iv_select_company);
			holder.tvCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewCompanyHolder) convertView.getTag();
		}
		holder.tvCompanyName.setText(mListGoods.get(groupPosition).getMerchantName());
		ShoppingCartBiz.checkItem(mListGoods.get(groupPosition).isGroupSelected(), holder.ivCompanyName);
		// The tag is the group position as an Integer; the listener turns it back into an int
		// through String.valueOf and parseInt, and both the icon and its row carry it so either
		// click selects the merchant.
		holder.ivCompanyName.setTag(groupPosition);
		holder.llSelectCompany.setTag(groupPosition);
		holder.ivCompanyName.setOnClickListener(listener);
		holder.llSelectCompany.setOnClickListener(listener);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewGoodHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewGoodHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shopcar_complex_view, parent, false);
			viewHolder.ivGood = (ImageView) convertView.findViewById(R.id.iv_select_good);
			viewHolder.llSelectGood = (LinearLayout) convertView.findViewById(R.id.ll_select_good);
			viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tvDesc = (TextView) convertView.findViewById(R.id.tv_des);
			viewHolder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
			viewHolder.tvScore = (TextView) convertView.findViewById(R.id.tv_score);
			viewHolder.btnDel = (Button) convertView.findViewById(R.id.btn_del);
			viewHolder.btnAdd = (ImageButton) convertView.findViewById(R.id.btn_add);
			viewHolder.btnSub = (ImageButton) convertView.findViewById(R.id.btn_sub);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewGoodHolder) convertView.getTag();
		}
		GoodsCar.Goods good = mListGoods.get(groupPosition).getGoods().get(childPosition);
		boolean isSelected = mListGoods.get(groupPosition).getGoods().get(childPosition).isChildSelected();
		// The shared loader is set to disk cache only each time a child row is bound.
		BitmapUtils bitmapUtils = BitmapHelper.getBitmapUtils();
		// 启用硬盘缓存
		bitmapUtils.configDiskCacheEnabled(true);
		// 关闭内存缓存
		bitmapUtils.configMemoryCacheEnabled(false);
		// A null or empty logo falls back to the bundled placeholder picture.
		if (good.getGoodsLogo() == null || "".equals(good.getGoodsLogo())) {
			viewHolder.ivIcon.setImageResource(R.drawable.picture_icon_jf);
		} else {
			bitmapUtils.display(viewHolder.ivIcon, good.getGoodsLogo());
		}
		// The price gets the points suffix, so a price of 200 shows as "200积分".
		String score = good.getPrice()+"积分";
		String number = good.getNumber();
		String desc = good.getPdtDesc();
		String name = mListGoods.get(groupPosition).getGoods().get(childPosition).getGoodsName();
		// The goods id on the picture lets the listener open the detail screen for it.
		viewHolder.ivIcon.setTag(good.goods_id);
		// Positions are packed as "group,child", for example "1,3", and split on the comma in the
		// listener.
		viewHolder.ivGood.setTag(groupPosition + "," + childPosition);
		viewHolder.llSelectGood.setTag(groupPosition + "," + childPosition);
		viewHolder.tvName.setText(name);
		viewHolder.tvScore.setText(score);
		viewHolder.tvNum.setText(number);
		viewHolder.tvDesc.setText(desc);
		// Plus and minus carry the Goods object itself. The listener passes it on to the request,
		// whose success callback updates that same object.
		viewHolder.btnAdd.setTag(good);
		viewHolder.btnSub.setTag(good);
		// Delete carries positions rather than the object because showDelDialog looks the item up
		// by index.
		viewHolder.btnDel.setTag(groupPosition + "," + childPosition);
		viewHolder.btnDel.setTag(groupPosition + "," + childPosition);
		if (isEdit) {
			viewHolder.btnDel.setVisibility(View.VISIBLE);
		} else {
			viewHolder.btnDel.setVisibility(View.INVISIBLE);
		}
		// The marker image reflects the child's own selected flag.
		ShoppingCartBiz.checkItem(isSelected, viewHolder.ivGood);
		viewHolder.btnAdd.setOnClickListener(listener);
		viewHolder.btnSub.setOnClickListener(listener);
		viewHolder.btnDel.setOnClickListener(listener);
		viewHolder.ivGood.setOnClickListener(listener);
		viewHolder.llSelectGood.setOnClickListener(listener);
		viewHolder.ivIcon.setOnClickListener(listener);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows react only through their own buttons and markers, not through list item
		// clicks.
		return false;
	}

	public static class ViewGoodHolder {
		ImageView ivIcon;
		TextView tvName;
		TextView tvDesc;
		TextView tvNum;
		TextView tvScore;
		LinearLayout llSelectGood;
		ImageView ivGood;
		Button btnDel;
		ImageButton btnAdd;
		ImageButton btnSub;
	}

	public static class ViewCompanyHolder {
		LinearLayout llSelectCompany;
		ImageView ivCompanyName;
		TextView tvCompanyName;
	}

	/**
	 * Dispatches purely on the clicked view's id; after any change to selection or counts, totals
	 * are recomputed before the redraw.
	 */
	OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.iv_is_select_all || view.getId() == R.id.ll_choose_all) {
				// findViewById on the clicked view returns the view itself when the icon was
				// tapped, or the icon inside it when its row was tapped.
				isSelectAll = ShoppingCartBiz.selectAll(mListGoods, isSelectAll, (ImageView) view.findViewById(R.id.iv_is_select_all));
				setSettleInfo();
				notifyDataSetChanged();
			} else if (view.getId() == R.id.ll_select_good || view.getId() == R.id.iv_select_good) {
				String tag = String.valueOf(view.getTag());
				// Tags without a comma are ignored instead of failing in split.
				if (tag.contains(",")) {
					String[] tags = tag.split(",");
					int groupPosition = Integer.parseInt(tags[0]);
					int childPosition = Integer.parseInt(tags[1]);
					isSelectAll = ShoppingCartBiz.selectOne(mListGoods, groupPosition, childPosition);
					// Runs after isSelectAll has taken the new value so the listener hears the
					// current state.
					selectAll();
					setSettleInfo();
					notifyDataSetChanged();
				}
			} else if (view.getId() == R.id.iv_select_company || view.getId() == R.id.ll_select_company) {// 点击商家
				int groupPosition = Integer.parseInt(String.valueOf(view.getTag()));
				isSelectAll = ShoppingCartBiz.selectGroup(mListGoods, groupPosition);
				selectAll();
				setSettleInfo();
				notifyDataSetChanged();
			} else if (view.getId() == R.id.btn_add) {
				// Mode 0 raises the count and mode 1 lowers it.
				addorsubCount((GoodsCar.Goods) view.getTag(), view, 0);
			} else if (view.getId() == R.id.btn_sub) {
				addorsubCount((GoodsCar.Goods) view.getTag(), view, 1);
			} else if (view.getId() == R.id.btn_del) {
				String tag = String.valueOf(view.getTag());
				if (tag.contains(",")) {
					String[] tags = tag.split(",");
					int groupPosition = Integer.parseInt(tags[0]);
					int childPosition = Integer.parseInt(tags[1]);
					showDelDialog(groupPosition, childPosition);
				}
			} else if (view.getId() == R.id.iv_icon) {
				// The id placed on the icon in getChildView is sent to the detail screen as the
				// extra "goods_id".
				String goods_id = (String)view.getTag();
				Intent intent = new Intent();
				intent.putExtra("goods_id", goods_id);
				intent.setClass(mContext, GoodDetailActivity.class);
				mContext.startActivity(intent);
			}
		}
	};

	/**
	 * Forwards the select-all state to the screen, if a listener is set.
	 */
	private void selectAll() {
		if (mChangeListener != null) {
			mChangeListener.onSelectItem(isSelectAll);
		}
	}

	/**
	 * 增加或减少数量
	 *
	 * @param identification 0 增加，1 减少
	 */
	protected void addorsubCount(final GoodsCar.Goods good, final View v, final int identification) {
		// Sends the target count rather than a step: for a number of " 3 ", adding sends count 4
		// with oper_type 1 and subtracting sends 2 with oper_type -1. At 1, subtracting still
		// sends 1. A number that is not an integer throws before any request goes out.
		HttpUtils httpUtils = HttpUtilsManager.getInstance();
		RequestParams params = new RequestParams();
		params.addBodyParameter("pub_type", "4");
		params.addBodyParameter("gcid", good.getGoodsID());
		if (identification == 0) {
			int countTmp = Integer.valueOf(good.getNumber().trim()).intValue() + 1;
			params.addBodyParameter("count", String.valueOf(countTmp));
			params.addBodyParameter("oper_type", "1");
		} else if (identification == 1) {
			int countTmp = Integer.valueOf(good.getNumber().trim()).intValue() - 1;
			if (countTmp < 1) {
				params.addBodyParameter("count", "1");
			} else {
				params.addBodyParameter("count", String.valueOf(countTmp));
			}
			params.addBodyParameter("oper_type", "-1");
		}
		// The user id comes from stored preferences, with an empty string as default.
		params.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));
		httpUtils.send(HttpMethod.POST,
				"https://points-mall.example/jfmall/m/goods_count_adjust.htm",
				params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String msg) {
						Log.i("onFailure", msg + "," + e);
						// With a connection present the host is pinged and a toast shown;
						// otherwise the unavailable-network text is shown.
						if (HttpConnect.isNetworkAvailable(mContext)) {
							HttpConnect.pingAndToast(mContext);
						} else {
							MyToast.showToast(mContext, mContext.getResources().getText(R.string.network_is_anavailable));
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String str = arg0.result;
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(str);
							// Only code 0 touches local state; any other code shows the server's
							// description to the user.
							if (jsonObject.getInt("code") == 0) {
								switch (identification) {
									case 0:
										// tv_num is looked up in the button's parent, so the
										// layout must keep the button and the number in the same
										// container.
										ShoppingCartBiz.addOrReduceGoodsNum(true, good, (TextView)((View) (v.getParent())).findViewById(R.id.tv_num), mContext);
										break;
									case 1:
										ShoppingCartBiz.addOrReduceGoodsNum(false, good, (TextView)((View) (v.getParent())).findViewById(R.id.tv_num), mContext);
										break;
									default:
										break;
								}

								// Totals depend on the new count, so they are recomputed after
								// addOrReduceGoodsNum.
								setSettleInfo();
								notifyDataSetChanged();
							} else {
								MyToast.showToast(mContext, jsonObject.getString("description"));
							}

						} catch (JSONException e) {
							// A reply that is not JSON, or lacks code, is only logged, and the row
							// stays unchanged.
							e.printStackTrace();
						}
					}
			   });
	}

	/**
	 * The positions are fixed when the dialog opens and used as they are when it is confirmed.
	 */
	protected void showDelDialog(final int groupPosition, final int childPosition) {
		OrderDialog.Builder builder = new OrderDialog.Builder(mContext);
		builder.setMessage("确认删除该商品吗？");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Both ids must be read before delGoods removes the item and, possibly, its
				// merchant.
				String goodsId = mListGoods.get(groupPosition).getGoods().get(childPosition).getGoodsID();
				String storeId = mListGoods.get(groupPosition).getMerID();
				// The request is asynchronous, so the local removal below goes ahead without
				// waiting for the reply.
				delFromNet(goodsId, storeId);
				delGoods(groupPosition, childPosition);
				setSettleInfo();
				notifyDataSetChanged();
				dialog.dismiss();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

    /***
     * 从网络删除商品
     * @param goodsId
     * @param storeId
     */
	protected void delFromNet(String goodsId, String storeId) {

        // Identifies the item by goods id, store id and the stored user id; failures are reported
        // the same way as for quantity changes.
        HttpUtils httpUtils = HttpUtilsManager.getInstance();
        RequestParams params = new RequestParams();
        params.addBodyParameter("pub_type", "4");
        params.addBodyParameter("id", goodsId);
        params.addBodyParameter("store_id", storeId);
        params.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));
        httpUtils.send(HttpMethod.POST,
                "https://points-mall.example/jfmall/m/remove_goods_cart.htm",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String msg) {
                        Log.i("onFailure", msg + "," + e);
                        if (HttpConnect.isNetworkAvailable(mContext)) {
                            HttpConnect.pingAndToast(mContext);
                        } else {
                            MyToast.showToast(mContext, mContext.getResources().getText(R.string.network_is_anavailable));
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {

                    }
                });


    }

	/**
	 * Removing a merchant's last goods also removes the merchant, so no empty header remains, and
	 * the positions of the following groups shift down by one. When nothing is left, static views
	 * on ShopCarActivity switch to the empty state and a toast invites the user to add goods.
	 */
	private void delGoods(int groupPosition, int childPosition) {
		mListGoods.get(groupPosition).getGoods().remove(childPosition);
		if (mListGoods.get(groupPosition).getGoods().size() == 0) {
			mListGoods.remove(groupPosition);
		}
		if (mListGoods.size() < 1) {
			ShopCarActivity.llNull.setVisibility(View.VISIBLE);
			ShopCarActivity.tbEditor.setVisibility(View.INVISIBLE);
			MyToast.showToast(mContext, "赶紧添加商品进购物车吧");
		}
		notifyDataSetChanged();
	}

	/**
	 * Passes the first two strings from ShoppingCartBiz's count to onDataChange; a null result or
	 * a missing listener sends nothing.
	 */
	public void setSettleInfo() {
		String[] texts = ShoppingCartBiz.getShoppingCount(mListGoods);
		if (mChangeListener != null && texts != null) {
			mChangeListener.onDataChange(texts[0], texts[1]);
		}
	}

}
