/*
 * Shows the group-buying tickets passed in the Intent as checkable rows, loads the shops that
 * accept them in the background, and turns the checked tickets and shops into one text message to
 * send through the WeChat SDK. init builds the ticket rows and the empty shop list and adapter;
 * refreshData then fills that list through LoadMarketsThread. The share button reads the ticket
 * checkboxes by child index and the shop picks from isSelected, stores the text in finalString,
 * and opens a sheet whose listener sends it. If no ticket is unused, onResume closes the screen
 * after three seconds.
 */
package com.talvifen.owner.ui.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.AroundBusiness;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.view.ActionSheetDialog;
import com.talvifen.view.OListView;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParserException;

public class ShareTicketsActivity extends BaseActivity {
    private OListView mListView;
    private List<AroundBusiness> mMarkets;
    private BaseAdapter mAdapter;
    /**
     * Ticket ids joined with commas in the order their rows are added, e.g. "a,b,". The position
     * of an id in this string matches the index of its row in mContainer.
     */
    private String AllTicketsId=new String();
    /**
     * Each share click appends the chosen ids and never clears them.
     */
    private String mChoosenTicketsId=new String();
    /**
     * Keys are list positions of checked shops. Only true is stored and unchecking removes the
     * key, so the entry set is exactly the checked shops.
     */
    private HashMap<Integer, Boolean> isSelected = new HashMap<Integer,Boolean>();
    private ArrayList<String> shareList = null;
    private IWXAPI mIWXAPI ;
    private String finalString;
    private String goodsId;
    private LinearLayout mContainer;
    private Button shareButton;
    /**
     * Becomes true only when init finds a ticket with status 0; read in onResume.
     */
    private boolean mCanshare = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharetickets_layout);
        mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        // init must run first: LoadMarketsThread's onPostExecute writes into mMarkets and calls
        // mAdapter, and both are created in init.
        init();
        refreshData();
    }

    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate, so by now init has set mCanshare from the ticket statuses.
        if (!mCanshare) {
            showCustomToast("没有可分享的优惠券,不可分享");
            // 延时3秒退出activity
            final Timer mTimer = new Timer();
            TimerTask mTimerTask = new TimerTask() {

                @Override
                public void run() {
                    // Runs on the Timer's own thread 3000 ms after scheduling, not on the main
                    // thread.
                    ShareTicketsActivity.this.finish();
                    // The task runs once, so cancelling stops the Timer's thread after the
                    // activity is closed.
                    mTimer.cancel();
                }

            };
            mTimer.schedule(mTimerTask, 3000);
        }
    }

    private void init() {
        ArrayList<Map<String,String>> tickets;
        // Unchecked cast. Each map is read for the keys ticketId, ticketNo and ticketStatus.
        tickets=(ArrayList<Map<String,String>>)getIntent().getSerializableExtra("AllTickets");
        goodsId = getIntent().getStringExtra("goodsId");

        TextView mTvTitle=(TextView)findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.teambuying_share));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

        mContainer=(LinearLayout)findViewById(R.id.tickets_layout);
        shareButton=(Button)findViewById(R.id.share_button);
        shareButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {
                Log.e("个数",""+  mContainer.getChildCount());
                String sc = new String();
                String sd= new String();
                // Child i is the row for the i-th ticket, so temp[i] is its id. For "a,b," split
                // gives [a,b], because split drops the trailing empty string.
                for(int i =0;i<mContainer.getChildCount();i++){
                    CheckBox cbox=(CheckBox)mContainer.getChildAt(i).findViewById(R.id.choosen);
                    String[] temp =AllTicketsId.split(",");
                    if(cbox.isChecked()){
                        TextView ticketsNum=(TextView)mContainer.getChildAt(i).findViewById(R.id.ticketsNo);
                        mChoosenTicketsId+=temp[i]+",";
                        // Ticket numbers are joined with "。". An empty sc afterwards means no
                        // ticket box was checked, since hidden boxes cannot be tapped.
                        sc+=ticketsNum.getText().toString()+"。";
                    }
                }
                if(PublicFunction.isStringNullOrEmpty(sc)){
                    showCustomToast("请选择团购券号");
                }else{
                    sc="团购券有："+sc;
                    sc+="支持的店铺有：";
                    // HashMap iteration order is not list order, so the shops may appear in the
                    // message in a different order from the screen.
                    for (Map.Entry<Integer, Boolean> choosen:isSelected.entrySet()) {


                        Integer mposition=choosen.getKey();
                        String name=mMarkets.get(choosen.getKey()).getBusinessName();
                        String address=mMarkets.get(choosen.getKey()).getAddress();
                        String phone=mMarkets.get(choosen.getKey()).getPhone();
                        sd+=mMarkets.get(choosen.getKey()).getBusinessName();
                        sd+=mMarkets.get(choosen.getKey()).getAddress();
                        sd+=mMarkets.get(choosen.getKey()).getPhone();
                        sc+="店铺："+mMarkets.get(choosen.getKey()).getBusinessName()+"。";
                        sc+="地址："+mMarkets.get(choosen.getKey()).getAddress()+"。";
                        sc+= "电话"+mMarkets.get(choosen.getKey()).getPhone()+"。";
                    }
                    // sd only gathers the same shop fields to test whether any shop was picked.
                    if(PublicFunction.isStringNullOrEmpty(sd)){
                        showCustomToast("请选择适用的店铺");
                    }else{
                        // The sheet listener sends finalString later, when the user taps the
                        // WeChat item.
                        finalString = sc;
                        showDialog(shareList);
                    }

                }
            }

        });
        // Row labels count from 1: the first ticket is shown as "团购券1".
        int i=0;
        for(final Map<String,String> ticket:tickets){
            LinearLayout layout = (LinearLayout) LayoutInflater.from(ShareTicketsActivity.this)
                    .inflate(R.layout.share_ticket_item, null);
            TextView id=(TextView)layout.findViewById(R.id.ticketsId);
            TextView number=(TextView)layout.findViewById(R.id.ticketsNo);
            TextView status=(TextView)layout.findViewById(R.id.ticketsStatus);

            CheckBox Ischoosen=(CheckBox)layout.findViewById(R.id.choosen);
            layout.setBackgroundResource(R.drawable.dash_round_white_content_bg);
            ticket.get("ticketId");
            AllTicketsId += ticket.get("ticketId")+",";
            ticket.get("ticketNo");
            String s=ticket.get("ticketStatus");
            i++;
            id.setText("团购券"+i);
            number.setText(ticket.get("ticketNo"));
            // Tapping a row's status opens detailHistory for that ticket, with Mode set to 1.
            status.setOnClickListener(new View.OnClickListener(){

                public void onClick(View v) {
                    String id = ticket.get("ticketId");
                    Intent intent = new Intent();
                    intent.setClass(ShareTicketsActivity.this, detailHistory.class);
                    intent.putExtra("ticketId", ticket.get("ticketId"));
                    intent.putExtra("Mode", 1);
                    startActivity(intent);
                }

            });
            // Integer.valueOf throws NumberFormatException if the status is missing or not
            // numeric. Only status 0 keeps the checkbox and allows sharing. Statuses 1 to 4 hide
            // the box. Any other value keeps the box visible but leaves mCanshare unchanged.
            switch(Integer.valueOf(ticket.get("ticketStatus"))){
                case 0:
                    status.setText("未使用");
                    mCanshare = true;
                    break;
                case 1:
                    status.setText("已使用");
                    Ischoosen.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    status.setText("已过期");
                    Ischoosen.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    status.setText("退款中");
                    Ischoosen.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    status.setText("已退款");
                    Ischoosen.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
            mContainer.addView(layout);

        }

        // Starts empty and is filled in place by LoadMarketsThread. The adapter holds this same
        // list, so notifyDataSetChanged shows the new shops.
        mMarkets = new ArrayList<AroundBusiness>();
        mListView = (OListView) findViewById(R.id.support_markets);
        mListView.setDividerHeight(0);
        mListView.setAdapter(mAdapter = new MarketAdater(mMarkets, ShareTicketsActivity.this));
        // The order matters: the listener maps the sheet index which to shareList.get(which - 1),
        // so which 1 is the WeChat entry.
        shareList = new ArrayList<String>();
        shareList.add(getResources().getString(R.string.share_wx));
        shareList.add(getResources().getString(R.string.share_other));
    }

    private ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {

        public void onClick(int which) {
            String name = shareList.get(which - 1);
            if (!PublicFunction.isStringNullOrEmpty(name)) {
                // Only the WeChat entry sends anything; the other entry falls through with no
                // action.
                if (getResources().getString(R.string.share_wx).equals(name)) {
                    WXTextObject textObj = new WXTextObject();
                    textObj.text = finalString;

                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = textObj;
                    msg.title = "团购券分享";
                    msg.description = "团购券分享。。。";

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.message = msg;
                    req.scene = 0;
                    mIWXAPI.sendReq(req);
                }

            }
        }

    };

    private void showDialog(ArrayList<String> list) {
        // A new sheet is built on every share click, with one item per entry in list, all using
        // the same listener.
        ActionSheetDialog dialog = new ActionSheetDialog(ShareTicketsActivity.this).builder();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        for (String str : list) {
            dialog.addSheetItem(str, ActionSheetDialog.SheetItemColor.Blue, listener);
        }

        dialog.show();
    }

    /**
     * Returns type followed by the current time in milliseconds, or the time alone when type is
     * null.
     */
    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    @SuppressLint("NewApi")
    private void refreshData() {
        // The loading dialog opened here is closed in LoadMarketsThread.onPostExecute.
        showLoadingDialog(getString(R.string.loading));
        LoadMarketsThread task = new LoadMarketsThread();
        // The thread pool lets this task run in parallel instead of waiting behind other tasks on
        // the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void onLeftClicked(View v) {
        finish();
    }

    /**
     * Binds each AroundBusiness to a row with name, address, phone and a checkbox whose changes
     * update the activity's isSelected map.
     */
    private class MarketAdater extends BaseAdapter {

        public MarketAdater(List<AroundBusiness> data, Context context) {
            super();
            mData = data;
            mContext = context;
        }

        private List<AroundBusiness> mData;
        private Context mContext;

        @SuppressLint("NewApi")
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when there is none to reuse, and caches its child views in a
            // ViewHolder tag so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.sharemarket__item, null);
                holder = new ViewHolder();

                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                holder.descriptionText = (TextView) convertView.findViewById(R.id.tv_address);
                holder.choose = (CheckBox) convertView.findViewById(R.id.checkBox1);
                holder.telnumText = (TextView) convertView.findViewById(R.id.telNum);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final AroundBusiness market = mData.get(position);

            holder.nameText.setText(market.getBusinessName());
            holder.descriptionText.setText(market.getAddress());
            holder.telnumText.setText(market.getPhone());
            // The listener is set again on each bind, so a recycled row reports its current
            // position.
            holder.choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        // The value is always true; the presence of the key is what marks the shop
                        // as selected.
                        isSelected.put(position, true);
                    }else{
                        isSelected.remove(position);
                    }
                }

            });

            return convertView;
        }

        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            private TextView nameText;
            private TextView descriptionText;
            private TextView telnumText;
            private CheckBox choose;
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

    }

    private class LoadMarketsThread extends AsyncTask<Void, Void, List<AroundBusiness>> {
        private List<AroundBusiness> serviceList;

        @Override
        protected List<AroundBusiness> doInBackground(Void... params) {
            ParseTool tool = new ParseTool();
            // The goods id for the request comes from shared preferences, defaulting to an empty
            // string, not from the goodsId field.
            String goodsId = PublicFunction.getPrefString("user_goods_id", "");
            String url = "http://wx.community.example/app/rest/goodsModuleInfo/getGbShops?goodsId=" + goodsId;
            Log.e("url:","地址"+url);
            InputStream input;
            try {
                // If any of the three caught exceptions is thrown, serviceList keeps its earlier
                // value (null on the first run), and that value is returned.
                input = tool.getUrlDataOfGet(url, false);
                serviceList = tool.getAdapterSellerList(input);
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (URISyntaxException e1) {
                e1.printStackTrace();
            } catch (XmlPullParserException e1) {
                e1.printStackTrace();
            }
            return serviceList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<AroundBusiness> result) {
            super.onPostExecute(result);

            if (isLoadingDialogShow())
                dismissLoadingDialog();

            // result is the same reference as serviceList. A non-empty list replaces mMarkets. An
            // empty list keeps the old shops and shows no toast. A null result shows the no-data
            // toast.
            if (result != null) {
                if (serviceList != null && serviceList.size() > 0) {
                    mMarkets.clear();
                    mMarkets.addAll(serviceList);
                }
            } else {
                showCustomToast(getString(R.string.no_data));
            }
            // Called in every case, so the list redraws even when nothing changed.
            mAdapter.notifyDataSetChanged();
        }

    }
}
