/*
 * Lets the user type a mobile number, fetches the top-up denominations offered for it, and places
 * a recharge order for the chosen one. A text watcher keeps the field in 3-4-4 form and calls
 * getData once it holds 11 digits; a successful lookup fills mDenominationList, which the adapter
 * shares, and shows the grid and pay button. choosePosition links the grid to goPay: item clicks
 * set it, deleting or clearing resets it to 0, and the pay button orders that entry. A confirmed
 * order is passed to the payment screen as a ServiceOrder.
 */
package com.lornetro.owner.ui.bhservice.prepaidphonecall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.lornetro.model.PrepaidDenominationBean;
import com.lornetro.model.PrepaidGetOrderBean;
import com.lornetro.model.ServiceOrder;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.homepage.FastPaymentActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.ContainsEmojiEditText;
import com.lornetro.view.OGridView;

import java.util.ArrayList;

import org.apache.http.Header;

public class PrepaidPhoneCallsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context mContext = this;
    private TextView mTvTitle;
    private Gson gson;
    private OGridView mGvDenomination;
    private ContainsEmojiEditText mEtNumber;
    /**
     * Same list object the adapter reads, so it is only cleared or refilled in place and then
     * followed by notifyDataSetChanged.
     */
    private ArrayList<PrepaidDenominationBean.RechargeDeploys> mDenominationList;
    private TextView mTvNumberInfo;
    private Button mBtPay;
    private TextView mBtClear;
    private DenominationAdapter mDenominationAdapter;
    /**
     * Index of the highlighted denomination in mDenominationList; the adapter and the pay button
     * both read it, and it falls back to 0 (the first entry) after any delete or clear.
     */
    private int choosePosition = 0;
    /**
     * Set by the key listener when the delete key is pressed and cleared by the next text change,
     * so the watcher can tell removals from typing.
     */
    private boolean isDelete = false;
    /**
     * Lets onResume skip the first call, because onCreate has already filled the field and that
     * fill triggers the lookup through the watcher.
     */
    private boolean isFirst = true;
    private RelativeLayout mRlNumberInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prepaid_phone_calls_activity);
        init();
        String number = PublicFunction.getBindingPhoneNumber(this);
        if(!PublicFunction.isStringNullOrEmpty(number)){
            // Setting the text runs the watcher, so an 11-digit bound number starts the
            // denomination lookup here. Selection 13 puts the cursor after the formatted "xxx xxxx
            // xxxx", which assumes the stored number has 11 digits.
            mEtNumber.setText(getShowPhoneNumber(number));
            mEtNumber.setSelection(13);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On returning to the screen, for example from the payment page, the list is fetched again
        // for a complete number; otherwise the denomination views stay hidden.
        if(!isFirst){
            String stringNumber = mEtNumber.getText().toString().replace(" ", "");
            if(stringNumber.length() == 11){
                getData(stringNumber);
            }else{
                mTvNumberInfo.setVisibility(View.GONE);
                mGvDenomination.setVisibility(View.GONE);
                mBtPay.setVisibility(View.GONE);
            }
        }else{
            isFirst = false;
        }
    }

    private void init() {
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(com.welrara.util.R.string.prepaid_phone_calls));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        mDenominationList = new ArrayList<PrepaidDenominationBean.RechargeDeploys>();
        gson = new Gson();
        mTvNumberInfo = (TextView) findViewById(R.id.tv_number_info);
        mEtNumber = (ContainsEmojiEditText) findViewById(R.id.et_number);
        mGvDenomination = (OGridView) findViewById(R.id.gv_denomination);
        mGvDenomination.setHorizontalSpacing(18);
        mGvDenomination.setVerticalSpacing(30);
        mGvDenomination.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mDenominationAdapter = new DenominationAdapter(mDenominationList, mContext);
        mGvDenomination.setAdapter(mDenominationAdapter);
        mBtPay = (Button) findViewById(R.id.bt_pay);
        mBtPay.setOnClickListener(this);
        mBtClear = (TextView) findViewById(R.id.tv_clear);
        mBtClear.setOnClickListener(this);
        mRlNumberInfo = (RelativeLayout) findViewById(R.id.rl_number_info);
        //监听输入
        setTextChangeListener();
        mGvDenomination.setOnItemClickListener(this);
    }

    private void setTextChangeListener() {
        //监听点击的事件是 删除键还是输入其他的类型
        mEtNumber.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    //点击的是 删除键...
                    isDelete = true;
                }
                // Returning false leaves the key for the field to handle, so the deletion still
                // happens.
                return false;
            }
        });
        //监听文本变化，按 3-4-4 格式插入或去掉空格
        mEtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isDelete) {
                    // Typing the fourth character, e.g. "1381", turns it into "138 1" with the
                    // cursor at 5; at nine characters "138 12345" becomes "138 1234 5" with the
                    // cursor at 10. setText calls this watcher again, but the new lengths (5, 10)
                    // match neither branch.
                    if (s.length() == 4) {
                        String content = "" + s.subSequence(0, s.length() - 1) + " " + s.subSequence(s.length() - 1, s.length());
                        mEtNumber.setText(content);
                        mEtNumber.setSelection(5 );
                    }
                    if (s.length() == 9) {
                        String content = s.subSequence(0, s.length() - 1) + " " + s.subSequence(s.length() - 1, s.length());
                        mEtNumber.setText(content);
                        mEtNumber.setSelection(10);
                    }
                } else {
                    // Any deletion hides the results and drops the selection, since the number is
                    // no longer complete.
                    choosePosition = 0;
                    isDelete = false;
                    //当手机号码不足11位数字的时候 ，隐藏 和充值确认按钮
                    if (mDenominationList != null) {
                        mDenominationList.clear();
                        mDenominationAdapter.notifyDataSetChanged();
                    }
                    mTvNumberInfo.setVisibility(View.GONE);
                    mGvDenomination.setVisibility(View.GONE);
                    mBtPay.setVisibility(View.GONE);
                    // Deleting the digit after a space leaves a trailing space, e.g. "138 " or
                    // "138 1234 "; trim removes it and the cursor goes to 3 or 8. The re-entered
                    // watcher sees lengths 3 and 8, which trigger nothing.
                    if (s.length() == 4) {
                        String content = s.toString().trim();
                        mEtNumber.setText(content);
                        mEtNumber.setSelection(3);
                    }
                    if (s.length() == 9) {
                        String content = s.toString().trim();
                        mEtNumber.setText(content);
                        mEtNumber.setSelection(8);
                    }
                }
                // Spaces are stripped before counting, so "138 1234 5678" counts as 11 digits and
                // starts the lookup.
                if (s.toString().replace(" ", "").length() == 11) {
                    getData(s.toString().replace(" ", ""));
                }
                // Pasted or overlong input is cut to its first 11 digits and reformatted, e.g.
                // "13812345678901" becomes "138 1234 5678"; that setText re-enters the watcher,
                // which then sees 11 digits and calls getData.
                if (s.toString().replace(" ", "").length() > 11) {
                    String shown = getShowPhoneNumber(s.toString().replace(" ", "").substring(0, 11));
                    mEtNumber.setText(shown);
                    mEtNumber.setSelection(shown.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s){
            }
        });
    }

    /**
     * Asks the server which denominations the number can take. A code of "0" refills the shared
     * list and shows the info text, grid and pay button; any other code hides them and toasts the
     * server message.
     */
    private void getData(String number) {
        mDenominationAdapter.notifyDataSetChanged();
        new AsyncUtils(mContext).get("https://wx.recharge.example/wechat/recharge/checkPhone.do?phone="+number,new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String arg1) {
                try {
                    PrepaidDenominationBean prepaidDenominationBean = gson.fromJson(arg1, PrepaidDenominationBean.class);
                    if("0".equals(prepaidDenominationBean.code)){
                        if(mDenominationList != null){
                            mDenominationList.clear();
                            if(!PublicFunction.isStringNullOrEmpty(prepaidDenominationBean.msg)){
                                mTvNumberInfo.setVisibility(View.VISIBLE);
                                mTvNumberInfo.setText(prepaidDenominationBean.msg);
                            }else{
                                mTvNumberInfo.setVisibility(View.GONE);
                            }
                            // An empty denomination list counts as an unsupported number: the grid
                            // and pay button stay hidden and a toast is shown.
                            if(prepaidDenominationBean.rechargeDeploys.size() >0){
                                mDenominationList.addAll(prepaidDenominationBean.rechargeDeploys);
                                mGvDenomination.setVisibility(View.VISIBLE);
                                mBtPay.setVisibility(View.VISIBLE);
                            }else{
                                mGvDenomination.setVisibility(View.GONE);
                                mBtPay.setVisibility(View.GONE);
                                ToastUtil.show(PrepaidPhoneCallsActivity.this, "暂不支持该号码的充值服务");
                            }
                            mDenominationAdapter.notifyDataSetChanged();
                        }
                    }else{
                        mGvDenomination.setVisibility(View.GONE);
                        mBtPay.setVisibility(View.GONE);
                        mTvNumberInfo.setVisibility(View.GONE);
                        if(!PublicFunction.isStringNullOrEmpty(prepaidDenominationBean.msg)){
                            ToastUtil.show(PrepaidPhoneCallsActivity.this, prepaidDenominationBean.msg);
                        }
                    }
                } catch (Exception e) {
                    mDenominationList.clear();
                    mDenominationAdapter.notifyDataSetChanged();
                    mGvDenomination.setVisibility(View.GONE);
                    mBtPay.setVisibility(View.GONE);
                    mTvNumberInfo.setVisibility(View.GONE);
                    ToastUtil.show(PrepaidPhoneCallsActivity.this, "查询失败");
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Remembering the position lets goPay and the adapter's next redraw use the same entry.
        choosePosition = position;
        //刷新状态
        for (int i = 0; i < parent.getCount(); i++) {
            View v = parent.getChildAt(i);
            if (position == i) {//当前选中的Item改变背景颜色
                view.setBackgroundResource(R.drawable.prepaid_denomination_click);
                ViewGroup viewGroup = (ViewGroup) view;
                ((TextView)viewGroup.getChildAt(0)).setTextColor(getResources().getColor(R.color.prepaid_click_color));
                ((TextView)viewGroup.getChildAt(1)).setTextColor(getResources().getColor(R.color.prepaid_click_color));
            } else {
                v.setBackgroundResource(R.drawable.prepaid_denomination_nor);
                ViewGroup viewGroup = (ViewGroup) v;
                ((TextView)viewGroup.getChildAt(0)).setTextColor(getResources().getColor(R.color.phone_type));
                ((TextView)viewGroup.getChildAt(1)).setTextColor(getResources().getColor(R.color.phone_type));
            }
        }
    }


    public void onLeftClicked(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clear:
                // Clearing the field also sets the selection back to the first entry and hides
                // every result view.
                choosePosition = 0;
                mEtNumber.setText("");
                mTvNumberInfo.setVisibility(View.GONE);
                mDenominationList.clear();
                mDenominationAdapter.notifyDataSetChanged();
                mGvDenomination.setVisibility(View.GONE);
                mBtPay.setVisibility(View.GONE);
                break;
            case R.id.bt_pay:
                //点击充值确认按钮
                PrepaidDenominationBean.RechargeDeploys rechargeDeploys = mDenominationList.get(choosePosition);
                goPay(rechargeDeploys);
                break;
        }
    }

    /**
     * Sends the chosen denomination, the digits-only phone number and the stored user id and
     * project name as query parameters to create an order. Code "0" in the reply opens
     * FastPaymentActivity with a ServiceOrder of type 10; any other code toasts the server
     * message, and parse or network failure toasts a generic error.
     */
    private void goPay(PrepaidDenominationBean.RechargeDeploys rechargeDeploys) {
        String price = "" + rechargeDeploys.factPrice;
        if(PublicFunction.isStringNullOrEmpty(price)){
            ToastUtil.show(this, "实际支付金额不能为空");
            return;
        }
        String inputNumber = mEtNumber.getText().toString().replace(" ", "");
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        String userId = PublicFunction.getPrefString("userId", "");
        // The stored user id is sent as the memberId parameter.
        String memberId = userId;
        String default_project_name = PublicFunction.getPrefString("default_project_name", "");
        String coding = rechargeDeploys.coding;
        String nominal = rechargeDeploys.nominal + "";
        String ratesd = rechargeDeploys.rates + "";
        asyncUtils.get("https://wx.recharge.example/wechat/recharge/rechargeOrder.do?memberId=" + memberId + "&coding=" + coding + "&phone=" + inputNumber + "&nominal=" + nominal + "&ratesd=" + ratesd + "&factPrice=" + price + "&projectName=" + default_project_name, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String arg1) {
                try {
                    final PrepaidGetOrderBean prepaidGetOrderBean = gson.fromJson(arg1, PrepaidGetOrderBean.class);
                    if ("0".equals(prepaidGetOrderBean.code)) {
                        ServiceOrder serviceOrder = new ServiceOrder();
                        serviceOrder.setOrderId(prepaidGetOrderBean.orderId);
                        serviceOrder.setOrderType(10);
                        // The price sent with the order is the one the payment screen receives, so
                        // both show the same amount.
                        serviceOrder.setOrderPrice(price);

                        Intent intent = new Intent();
                        intent.setClass(PrepaidPhoneCallsActivity.this, FastPaymentActivity.class);
                        // The come_from value matches the order type set above.
                        intent.putExtra("come_from", 10);
                        intent.putExtra("extra_prefix", serviceOrder);
                        startActivity(intent);
                    } else {
                        ToastUtil.show(PrepaidPhoneCallsActivity.this, prepaidGetOrderBean.msg);
                    }
                } catch (Exception e) {
                    ToastUtil.show(PrepaidPhoneCallsActivity.this, "下单失败");
                }
            }
            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                ToastUtil.show(PrepaidPhoneCallsActivity.this, "下单失败");
            }

        });
    }

    /**
     * Grid adapter over the activity's shared list, drawing each entry as its face value and its
     * selling price.
     */
    class DenominationAdapter extends BaseAdapter {
        private ArrayList<PrepaidDenominationBean.RechargeDeploys> adapterList;
        private Context context;

        DenominationAdapter(ArrayList<PrepaidDenominationBean.RechargeDeploys> adapterList, Context context) {
            this.adapterList = adapterList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return adapterList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Highlight is chosen by comparing position with the activity's choosePosition, so a
         * notifyDataSetChanged after any reset redraws entry 0 as selected.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = new ViewHolder();
            if (convertView == null) {
                //加载面额条目布局
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.prepaid_phone_calls_item_layout, null);
                viewHolder.tv_denomination = (TextView) convertView.findViewById(R.id.tv_denomination);
                viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                viewHolder.ll_view = (LinearLayout) convertView.findViewById(R.id.ll_view);
                // The holder is stored on a new row and read back from a recycled one, so the view
                // lookups happen once per row.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_denomination.setText(adapterList.get(position).nominal + "元");
            viewHolder.tv_price.setText("售价:" + adapterList.get(position).factPrice + "元");
            if (position == choosePosition) {
                viewHolder.ll_view.setBackgroundResource(R.drawable.prepaid_denomination_click);
                viewHolder.tv_denomination.setTextColor(getResources().getColor(R.color.prepaid_click_color));
                viewHolder.tv_price.setTextColor(getResources().getColor(R.color.prepaid_click_color));
            } else {
                viewHolder.ll_view.setBackgroundResource(R.drawable.prepaid_denomination_nor);
                viewHolder.tv_denomination.setTextColor(getResources().getColor(R.color.phone_type));
                viewHolder.tv_price.setTextColor(getResources().getColor(R.color.phone_type));
            }
            return convertView;
        }


        class ViewHolder {
            private TextView tv_denomination;
            private TextView tv_price;
            private LinearLayout ll_view;
        }
    }

    /**
     * Inserts a space after the third digit and then at index 8 of the already-shifted text, e.g.
     * "13812345678" gives "138 12345678" and then "138 1234 5678". The input needs at least 7
     * characters for the second insert to stay in range.
     */
    public String getShowPhoneNumber(String phonestr){
        StringBuilder sb = new StringBuilder(phonestr);
        sb.insert(3, " ");
        sb.insert(8, " ");
        return sb.toString();
    }
}
