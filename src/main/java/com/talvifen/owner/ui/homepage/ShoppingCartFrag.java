/*
 * Shows the locally stored shopping cart in a list, lets the user select rows, change quantities,
 * delete rows, or send the selected goods to order confirmation. Every onResume starts
 * LoadGoodsThread, which reads all cart rows from the content provider on a worker thread and
 * swaps them into mGoods on the main thread. GoodsAdapter renders mGoods and writes selection
 * changes into mGoodsChoose, which calculateTotal and the account button read. Quantity buttons
 * update the row through JoinToCardThread, which then reloads the whole cart, so the provider
 * stays the source of truth. mMode switches the bottom bar between settling (mode 0) and deleting
 * (mode 1).
 */
package com.talvifen.owner.ui.homepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.Goods;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.login.LoginActivity;
import com.welrara.community.OProvider;
import com.lornetro.util.Log;
import com.lornetro.util.PublicFunction;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import com.lornetro.owner.ui.homepage.GoodsDetailActivity;

public class ShoppingCartFrag extends BaseFrag implements OnClickListener,OnItemClickListener{

    private TextView mTvTitle;
    /**
     * Rows currently shown; the adapter holds this same list instance, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<Goods> mGoods;
    private List<Goods> mGoodsTemp;
    /**
     * Goods the user has ticked; its size drives the select-all box and the count shown in edit
     * mode, and its contents drive the price total.
     */
    private List<Goods> mGoodsChoose;
    private BaseAdapter mAdapter;
    private ListView mListView;
    private TextView mTvTotalPrice;
    private Button mBtnAccount;
    private LinearLayout mBtnDelete;
    private View rootView;
    private Context mContext;
    private ImageView mBtnCheckBox;
    private TextView mTvCheckBox;
    private View mFooterView;
    private TextView mTvTotalNum;
    private TextView mTvRight;
    /**
     * Request code for the order confirmation screen, matched in onActivityResult to clear the
     * selection after a successful order.
     */
    private final int ORDER_CONFIRM = 256;
    private LinearLayout mCheckBoxLayout;
    /**
     * Whether the select-all box is ticked; it is kept in step with mBtnCheckBox by every place
     * that changes it.
     */
    private boolean mIsCheck = false;

    /**
     * 0 is the settle mode, with price total and the settle label on mBtnAccount; 1 is edit mode,
     * where the same button deletes the selected rows.
     */
    private int mMode = 0;
    protected int mWidth;

    public ShoppingCartFrag() {
        super();
    }

    /**
     * Keeps the given context so init does not need to fall back to getActivity().
     */
    public ShoppingCartFrag(Activity activity, Context context) {
        super(activity, context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached and reused, so init and its listeners run only for the first
        // onCreateView of this instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.shopping_cart, null);
            init(rootView);
        }
        // A cached view may still be attached to the container from an earlier creation; Android
        // throws when a view with a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void init(View view) {

        // With the no-argument constructor mContext is null, so the hosting activity is used
        // instead.
        mContext = mContext == null ? getActivity() : mContext;

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;

        // Keeps the window from resizing or panning when a keyboard opens, so the bottom bar stays
        // in place.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        mTvTitle = (TextView)view.findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.shopping_cart));
        
        // The left header area is shown only when the inherited mActivity was set through the
        // two-argument constructor.
        if(mActivity != null) {
        	view.findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        } else {
        	view.findViewById(R.id.leftLayout).setVisibility(View.INVISIBLE);
        }
        view.findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.imageRight).setVisibility(View.GONE);
        mTvRight = (TextView)view.findViewById(R.id.textRight);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(R.string.edit);

        mListView = (ListView)view.findViewById(R.id.listView);
        mGoods = new ArrayList<Goods>();
        mGoodsTemp = new ArrayList<Goods>();
        mGoodsChoose = new ArrayList<Goods>();
        // The adapter and item clicks are only wired when the layout contains the list view; later
        // code uses mAdapter without this check.
        if(mListView != null) {
            mAdapter = new GoodsAdapter(mGoods, mContext);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(this);
        }

        mBtnCheckBox = (ImageView) view.findViewById(R.id.total_checkbox);
        mBtnDelete = (LinearLayout) view.findViewById(R.id.deleteBtn);
        mBtnDelete.setOnClickListener(this);

        mBtnAccount = (Button) view.findViewById(R.id.accountBtn);
        mBtnAccount.setOnClickListener(this);
        mTvTotalPrice = (TextView) view.findViewById(R.id.total_price);
        mTvTotalNum = (TextView) view.findViewById(R.id.total_number);
        mTvCheckBox = (TextView) view.findViewById(R.id.total_checkbox_text);
        // Inflated with its own inflater service; it is given a click listener that does nothing,
        // which keeps taps on it from reaching anything below.
        mFooterView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.shopping_card_list_footer, null,false);
        mFooterView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

            }
        });
        mCheckBoxLayout = (LinearLayout) view.findViewById(R.id.choose_all_layout);
        mCheckBoxLayout.setOnClickListener(this);
        // Runs once with an empty selection, so the total shows 0.00 and the delete button starts
        // disabled.
        calculateTotal();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up rows added or changed by other screens, such as the
        // goods detail screen opened from onItemClick.
        refreshData();
    }

    /**
     * executeOnExecutor needs API 11, hence the lint suppression; the thread pool lets this load
     * run alongside other AsyncTasks instead of queueing behind them.
     */
    @SuppressLint("NewApi")
	private void refreshData(){
        LoadGoodsThread task = new LoadGoodsThread();
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A new instance is created for each reload, so its private list never mixes rows from two
     * loads.
     */
    private class LoadGoodsThread extends AsyncTask<Void, Void, Void> {

        private final List<Goods> mLoaded = new ArrayList<Goods>();

        @Override
        protected Void doInBackground(Void... params) {
            // Each task fills its own list on the worker thread. The adapter's list, mGoods, only
            // changes in onPostExecute on the main thread.
            mLoaded.clear();
            // Rows come back sorted by goods_type in descending order, so rows with type 100
            // appear before lower types.
            Cursor cursor = mContext.getContentResolver().query(OProvider.SHOPPING_CARD_URI,
                    null,
                    null,
                    null,
                    "goods_type DESC ");
            if(cursor != null) {
                // On an empty cursor moveToFirst leaves it after the last row, so the loop body
                // never runs and mLoaded stays empty.
                cursor.moveToFirst();
                while(!cursor.isAfterLast()) {
                    Goods goods = new Goods();
                    goods.setGoodsId(cursor.getString(cursor
                            .getColumnIndex("goods_id")));
                    goods.setGoodsName(cursor.getString(cursor
                            .getColumnIndex("goods_name")));
                    int count = cursor.getInt(cursor.getColumnIndex("goods_count"));
                    goods.setNumber(count);
                    goods.setSalePrice(cursor.getDouble(cursor.getColumnIndex("goods_price")));
                    goods.setPicUrl(cursor.getString(cursor
                            .getColumnIndex("goods_url")));
                    goods.setGoodsType(cursor.getInt(cursor
                            .getColumnIndex("goods_type")));
                    goods.setTime(cursor.getString(cursor
                            .getColumnIndex("date")));
                    goods.setAppointType(cursor.getInt(cursor
                            .getColumnIndex("appoint_type")));
                    goods.setSellerId(cursor.getString(cursor
                            .getColumnIndex("seller_id")));
                    goods.setSupportCoupons(cursor.getString(cursor
                            .getColumnIndex("support_coupons")));
                    goods.setOrderId(cursor.getString(cursor
                            .getColumnIndex("order_id")));
                    mLoaded.add(goods);
                    cursor.moveToNext();
                }
            }
            if(cursor != null && !cursor.isClosed()){
                cursor.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Closes the dialog opened by JoinToCardThread.onPreExecute when this load was started
            // from its onPostExecute.
            dismissLoadingDialog();
            mGoods.clear();
            mGoods.addAll(mLoaded);
            mAdapter.notifyDataSetChanged();
            // The select-all box stays ticked only if the selection size still matches the
            // reloaded list and neither is empty; for example 3 loaded rows with 2 selected clears
            // it.
            if(mGoods.size() != mGoodsChoose.size() || mGoodsChoose.size() == 0 || mGoods.size() == 0) {
                mIsCheck = false;
                mBtnCheckBox.setSelected(mIsCheck);
            }
        }

    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
     super.onActivityResult(requestCode, resultCode, data);
     
     // Only a successful return from the order confirmation screen clears the selection; other
     // results keep it so the user can retry.
     if(Activity.RESULT_OK == resultCode && requestCode == ORDER_CONFIRM) {
      mGoodsChoose.clear();
      calculateTotal();
     }
    }
    /**
     * Toggles between settle mode and edit mode, relabelling the header text and mBtnAccount;
     * leaving edit mode recomputes the total because it was hidden while editing.
     */
    public void onRightClicked(View view) {
        if(mMode == 0) {
            mMode = 1;
            mTvRight.setText(R.string.finish);
            // In edit mode the count label shows how many rows are selected instead of the price
            // label.
            mTvTotalNum.setText(getString(R.string.choosed) + mGoodsChoose.size() + getString(R.string.piece));
            mTvTotalPrice.setVisibility(View.GONE);
            mBtnAccount.setText(getString(R.string.delete));
        } else {
            mMode = 0;
            mTvRight.setText(R.string.edit);
            mTvTotalNum.setText(getString(R.string.total_price));
            mTvTotalPrice.setVisibility(View.VISIBLE);
            calculateTotal();
            mBtnAccount.setText(getString(R.string.account_now));
        }
        // Scrolls the list to its end after the mode change.
        mListView.setSelection(mGoods.size());

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if(v == mBtnAccount) {
            // With nothing selected neither settling nor deleting can proceed, so only a toast is
            // shown.
            if(mGoodsChoose.size() < 1) {
                showCustomToast(getString(R.string.please_choose_goods));
                return;
            } else {
            	// An empty stored userAccount means no one is logged in, so the login screen opens
            	// and the selection is kept.
            	String userid = PublicFunction.getPrefString("userAccount", "");
            	if(PublicFunction.isStringNullOrEmpty(userid)){
            		Intent intent = new Intent(mContext, LoginActivity.class);
            		startActivity(intent);
            	} else {
                    if(mMode == 0) {
                        Intent intent = new Intent(mContext, OrderConfirmlActivity.class);
                        // The selection list is passed as a Serializable extra; ArrayList, used
                        // for mGoodsChoose in init, implements Serializable.
                        intent.putExtra("extra_prefix", (Serializable)mGoodsChoose);
                        startActivityForResult(intent,ORDER_CONFIRM);
                    } else {
                        // Each selected row is deleted from the provider by goods_id and removed
                        // from mGoods by object, so the list updates without a reload.
                        for(int i = 0; i < mGoodsChoose.size(); i++) {
                            Goods goods = mGoodsChoose.get(i);
                            String where = "goods_id = ? ";
                            String[] whereArgs = new String[] { String.valueOf(goods.getGoodsId()) };
                            int num = mContext.getContentResolver().delete(OProvider.SHOPPING_CARD_URI, where , whereArgs);
                            mGoods.remove(goods);
                            Log.i("i=" + i + "--num=" + num);
                        }
                        // Removing a list from itself empties it.
                        mGoodsChoose.removeAll(mGoodsChoose);
                        mAdapter.notifyDataSetChanged();
                        mTvTotalNum.setText(getString(R.string.choosed) + mGoodsChoose.size() + getString(R.string.piece));
                        // Broadcast so other screens can update cart-related figures after rows
                        // change.
                        Intent intent = new Intent("refresh_main_bottom_data");
                        mContext.sendBroadcast(intent);
                        // The selection was just emptied, so this condition holds and the
                        // select-all box is cleared every time.
                        if(mGoods.size() != mGoodsChoose.size() || mGoodsChoose.size() == 0 || mGoods.size() == 0) {
                            mIsCheck = false;
                            mBtnCheckBox.setSelected(mIsCheck);
                        }
                    }
            	}
            }
        } else if(v == mCheckBoxLayout) {
            onBtnAllClicked();
        }
    }

    /**
     * Select-all replaces the selection with the whole list when turning on and with nothing when
     * turning off, so no row is ever selected twice.
     */
    private void onBtnAllClicked() {
        mIsCheck = !mIsCheck;
        mBtnCheckBox.setSelected(mIsCheck);

        mGoodsChoose.removeAll(mGoodsChoose);
        if(mIsCheck) {
            mGoodsChoose.addAll(mGoods);
        }
        mAdapter.notifyDataSetChanged();
        // In settle mode the price total is recomputed; in edit mode only the selected count is
        // shown.
        if(mMode == 0) {
            calculateTotal();
        } else {
            mTvTotalNum.setText(getString(R.string.choosed) + mGoodsChoose.size() + getString(R.string.piece));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Goods of type 100 open ServiceDetailActivity with the id as serviceId; all other goods
        // open GoodsDetailActivity with the id under extra_prefix.
        Goods goods = (Goods) parent.getAdapter().getItem(position);

        if(goods.getGoodsType() == 100) {
            Intent intent = new Intent(getActivity(), ServiceDetailActivity.class);
            intent.putExtra("serviceId", goods.getGoodsId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, GoodsDetailActivity.class);
            intent.putExtra("extra_prefix", goods.getGoodsId());
            startActivityForResult(intent,0);
        }

    }

    /**
     * Sums the selected goods: each row adds its count to totalNum and, unless its type is 1,
     * price times count to the total; type 1 rows add their price once. Example: price 2.5 with
     * count 3 of type 0 plus price 4 with count 5 of type 1 gives 7.5 + 4 = 11.5, shown as 11.50,
     * with totalNum 8.
     */
    private void calculateTotal() {
        double totalPrice = 0; 
        int type;
        int totalNum = 0;
        for(int i = 0; i < mGoodsChoose.size(); i++) {
            Goods goods = mGoodsChoose.get(i);
            double price = goods.getSalePrice();
            type = goods.getGoodsType();
            int number =goods.getNumber();
            totalNum += number;
            if(type != 1){
                price *= number;
            }
            totalPrice += price;
        }

        // The pattern always prints two decimals and at least one integer digit, so 0 shows as
        // 0.00.
        DecimalFormat df = new DecimalFormat("##0.00");
        mTvTotalPrice.setText(df.format(totalPrice));

        // The delete button is enabled only when the selected rows hold at least one item in
        // total.
        if(totalNum > 0) {
            mBtnDelete.setEnabled(true);
        } else {
            mBtnDelete.setEnabled(false);
        }
    }

    /**
     * Renders rows from the list it was given, which in init is mGoods itself, so changes made to
     * mGoods by the fragment show after notifyDataSetChanged.
     */
    private class GoodsAdapter extends BaseAdapter {

        List<Goods> mData = null;
        Context mContext;

        public GoodsAdapter(List<Goods> data, Context context) {
            mData = data;
            mContext = context;
        }

        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        public Object getItem(int position) {
            return mData.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is made each call, but for a recycled view it is replaced by the
            // holder stored in that view's tag.
            ViewHolder holder = new ViewHolder();
            if(convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.shopping_cart_item, null);
                convertView.setBackgroundResource(R.drawable.grid_list_selector);
                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.image);
                holder.name = (TextView) convertView
                        .findViewById(R.id.type);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.serviceName = (TextView) convertView.findViewById(R.id.service_name);
                holder.checkbox = (ImageView) convertView.findViewById(R.id.checkbox);
                holder.mEtNum = (TextView) convertView.findViewById(R.id.tv_num);
                holder.btnMinus = (Button) convertView.findViewById(R.id.btn_minus);
                holder.btnAdd = (Button) convertView.findViewById(R.id.btn_add);

                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.numLayout = (LinearLayout) convertView.findViewById(R.id.ll_num);
                holder.checkboxLayout = (LinearLayout) convertView.findViewById(R.id.checkboxLayout);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Goods goods = mData.get(position);
            holder.name.setText(goods
                    .getGoodsName());
            // The row price is the raw double, unlike the formatted total.
            holder.price.setText("￥" + goods.getSalePrice());
            holder.mEtNum.setText("" + goods.getNumber());
            // Positions are stored as tags because recycled rows get new positions; the click
            // listeners read them back instead of capturing them.
            holder.mEtNum.setTag(position);
            holder.checkbox.setTag(position);
            // The layout's tag is the checkbox view, whose own tag is the position, so the click
            // handler goes from the tapped layout to the checkbox and then to the row.
            holder.checkboxLayout.setTag(holder.checkbox);
            // The tick state comes from mGoodsChoose on every bind, so a recycled row never keeps
            // the previous row's state.
            if(mGoodsChoose.contains(goods)) {
                holder.checkbox.setSelected(true);
            } else {
                holder.checkbox.setSelected(false);
            }

            // Type 100 rows hide the image and quantity controls and show a service label and
            // formatted time; appoint type 2 picks the appoint label, any other value the
            // immediate label.
            if(goods.getGoodsType() == 100) {//服务订单
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.weight=1.0f; 
                layoutParams.setMargins(0,0,0,0);
                holder.serviceName.setLayoutParams(layoutParams);
                holder.name.setLayoutParams(layoutParams);
                
                holder.imageView.setVisibility(View.GONE);
                holder.numLayout.setVisibility(View.GONE);
                String serviceName;
                if(goods.getAppointType() == 2) {
                    serviceName = getString(R.string.appoint_service);
                } else {
                    serviceName = getString(R.string.immediate_service);
                }
                holder.serviceName.setText(serviceName);
                holder.time.setText(PublicFunction.string2String(goods.getTime(), "yyyy-MM-dd HH:mm"));
            } else {
                holder.imageView.setVisibility(View.VISIBLE);
                // Other rows get a left margin of 10dp next to their image and clear the service
                // label and time, which a recycled type 100 row may have set.
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.weight=1.0f; 
                layoutParams.setMargins(PublicFunction.dip2px(mContext, 10.0f),0,0,0);
                holder.serviceName.setLayoutParams(layoutParams);
                holder.name.setLayoutParams(layoutParams);
                
                // An empty picture path falls back to the bundled default image; otherwise a
                // thumbnail URL is built and loaded through the inherited display method.
                if (!PublicFunction.isStringNullOrEmpty(goods
                        .getPicUrl())) {
                    String url = "http://app.community.example/app/"
                            + PublicFunction.getThumbnailUrl(goods
                                    .getPicUrl());

                    display(url, holder.imageView, true);

                } else {
                    holder.imageView
                            .setImageBitmap(BitmapFactory.decodeResource(
                                    getResources(),
                                    R.drawable.shopping_cart_goods_default));
                }
                holder.numLayout.setVisibility(View.VISIBLE);
                holder.time.setText("");
                holder.serviceName.setText("");
            }
            // Ticking a row adds it to the selection and ticks select-all once every row is
            // selected; unticking removes it and always clears select-all.
            holder.checkboxLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    View v = (View) arg0.getTag();
                    int p = (Integer) v.getTag();
                    boolean isSelected = v.isSelected();
                    v.setSelected(!isSelected);
                    Goods goods = mData.get(p);
                    if(v.isSelected()) {
                        mGoodsChoose.add(goods);
                        if(mGoods.size() == mGoodsChoose.size()) {
                            mIsCheck = true;
                            mBtnCheckBox.setSelected(mIsCheck);
                        }
                    } else {
                        mGoodsChoose.remove(goods);
                        mIsCheck = false;
                        mBtnCheckBox.setSelected(mIsCheck);
                    }
                    if(mMode == 0) {
                        calculateTotal();
                    } else {
                        mTvTotalNum.setText(getString(R.string.choosed) + mGoodsChoose.size() + getString(R.string.piece));
                    }
                }
            });

            // All three controls get a listener holding the count view; the add and minus buttons
            // carry the position tag it reads.
            holder.mEtNum.setOnClickListener(new ButtonListener(holder.mEtNum));
            holder.btnMinus.setOnClickListener(new ButtonListener(holder.mEtNum));
            holder.btnMinus.setTag(position);
            holder.btnAdd.setOnClickListener(new ButtonListener(holder.mEtNum));
            holder.btnAdd.setTag(position);

            return convertView;
        }

        /**
         * Changes a row's count by one in memory, refreshes the total in settle mode, then saves
         * the new count through JoinToCardThread.
         */
        private class ButtonListener implements OnClickListener {

            private TextView num;

            public ButtonListener(TextView num) {
                this.num = num;
            }

            @Override
            public void onClick(View v) {

                int position = (Integer) v.getTag();
                // Reads from mGoods by the tagged position; this is the same list the adapter
                // draws from.
                Goods goods = mGoods.get(position);
                if(v.getId() == R.id.btn_add) {
                    int nNum = goods.getNumber();
                    int aNum = nNum + 1;
                    goods.setNumber(aNum);
                    // The selected list holds the same object, so setting it at its own index
                    // keeps the entry in place; -1 means the row is not selected.
                    int p = mGoodsChoose.indexOf(goods);
                    if(p != -1) {
                        mGoodsChoose.set(p, goods);
                    }
                    if(mMode == 0) {
                        calculateTotal();
                    }
                    JoinToCardThread task = new JoinToCardThread(aNum, goods.getGoodsId());
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else if(v.getId() == R.id.btn_minus) {
                    int nNum = goods.getNumber();
                    // Minus stops at 1, so a count never drops below one; deleting a row goes
                    // through edit mode instead.
                    if(nNum > 1) {
                        int aNum = nNum - 1;
                        goods.setNumber(aNum);
                        int p = mGoodsChoose.indexOf(goods);
                        if(p != -1) {
                            mGoodsChoose.set(p, goods);
                        }
                        if(mMode == 0) {
                            calculateTotal();
                        }
                        JoinToCardThread task = new JoinToCardThread(aNum, goods.getGoodsId());
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                } else if(v.getId() == R.id.tv_num) {
                }

            }

        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * Writes a new goods_count for one goods_id, then on the main thread reloads the cart and
         * broadcasts the change.
         */
        private class JoinToCardThread extends AsyncTask<Void, Void, Void> {

            private String mGoodsId;
            private int mCount;

            public JoinToCardThread(int count, String goodsId) {
                mCount = count;
                mGoodsId = goodsId;
            }

            @Override
            protected Void doInBackground(Void... params) {
                ContentValues values = new ContentValues();
                String selection = "goods_id = ? ";
                String[] selectionArgs = new String[] { String.valueOf(mGoodsId) };
                values.put("goods_count", mCount);
                // Updates every row with this goods_id, so duplicate rows for the same id all get
                // the new count.
                mContext.getContentResolver().update(OProvider.SHOPPING_CARD_URI,values,selection, selectionArgs);
                try{
                    // The worker waits one second after the write before onPostExecute runs,
                    // keeping the loading dialog up for at least that long.
                    Thread.sleep(1000);
                }catch(InterruptedException e){
                    e.printStackTrace();
                }
                
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog opened here is closed by the LoadGoodsThread that onPostExecute
                // starts.
                showLoadingDialog("");
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                mAdapter.notifyDataSetChanged();              
                // Reloading replaces mGoods with fresh objects read from the provider, so the
                // shown counts match what was stored.
                refreshData();
                Intent intent = new Intent("refresh_main_bottom_data");
                mContext.sendBroadcast(intent);
            }

        }

        /**
         * Caches a row's child views in the row's tag so recycled rows skip findViewById.
         */
        private class ViewHolder {
            private TextView serviceName;
            private ImageView imageView;
            private TextView name;
            private TextView price;
            private ImageView checkbox;
            private TextView mEtNum;
            private Button btnMinus;
            private Button btnAdd;

            private LinearLayout numLayout;
            private LinearLayout checkboxLayout;

            private TextView time;
        }

    }
}
