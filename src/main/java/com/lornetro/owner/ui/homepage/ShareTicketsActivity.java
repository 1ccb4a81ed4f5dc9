/*
 * Lets the user pick unused group-buy tickets passed in the launching intent and stores loaded
 * from the server, then builds one text message from both and sends it to WeChat. onCreate calls
 * init to build one checkbox row per ticket, and init sets mCanshare when any ticket has status 0.
 * onCreate then starts LoadMarketsThread, which fills mMarkets in the background. The adapter
 * records checked store positions in isSelected, while checked tickets are read from the row
 * checkboxes and matched to AllTicketsId by index. The share button assembles finalString and
 * opens an action sheet whose listener sends it, and onResume closes the screen after three
 * seconds when no ticket can be shared.
 */
package com.lornetro.owner.ui.homepage;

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
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lornetro.model.AroundBusiness;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.ActionSheetDialog;
import com.lornetro.view.OListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ShareTicketsActivity extends BaseActivity {

    /**
     * Comma-terminated ids of every ticket in row order, e.g. "7,9,"; split(",") then gives one id
     * per container child, ["7","9"].
     */
    private String AllTicketsId = new String();
    /**
     * Ids of checked tickets, appended to on each share click.
     */
    private String mChoosenTicketsId = new String();
    private LinearLayout mContainer;
    private Button shareButton;
    private BaseAdapter mAdapter;
    private List<AroundBusiness> mMarkets;
    private OListView mListView;
    /**
     * Keys are positions in mMarkets of checked store rows; unchecking removes the key, so only
     * checked positions are present.
     */
    private HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
    /**
     * Message built by the share button and read later by the sheet listener, so it must be set
     * before the dialog is shown.
     */
    private String finalString;
    private ArrayList<String> shareList = null;
    private IWXAPI mIWXAPI;
    /**
     * Becomes true in init as soon as one ticket has status 0; onResume reads it.
     */
    private boolean mCanshare =false;

    private String goodsId;
    /**
     * The which value is treated as 1-based, so the first sheet item maps to shareList index 0.
     * Only the entry equal to the share_wx label sends anything.
     */
    private ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which) {
            //分享
            String str = shareList.get(which - 1);
            if (!PublicFunction.isStringNullOrEmpty(str)) {
                if (getResources().getString(R.string.share_wx).equals(str)) {
                    //****** 分享到微信*******//
                    WXTextObject textObj = new WXTextObject();
                    textObj.text = finalString;

                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = textObj;
                    msg.title = "团购券分享";
                    msg.description = "团购券分享。。。";
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.message = msg;
                    // WXSceneSession sends the text to a chat session chosen in WeChat.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    // 调用api接口发送数据到微信
                    mIWXAPI.sendReq(req);
                }
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharetickets_layout);
        mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // init must run first: the task started by refreshData writes into mMarkets and mAdapter,
        // which init creates.
        init();
        refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // init already ran in onCreate, so mCanshare reflects every ticket. The Timer fires once
        // after 3000 ms on its own thread, finishes the activity and cancels itself so that thread
        // ends.
        if (!mCanshare){
            showCustomToast("没有可分享的优惠券,不可分享");
            final Timer time =new Timer();
            TimerTask task=new TimerTask() {
                @Override
                public void run() {
                    finish();
                    time.cancel();
                }
            };
            time.schedule(task,3000);
        }

    }

    private void init() {

        //获取数据
        ArrayList<Map<String, String>> tickets = (ArrayList<Map<String, String>>) getIntent().getSerializableExtra("AllTickets");
        goodsId = getIntent().getStringExtra("goodsId");

        TextView mTv = (TextView) findViewById(R.id.tvTitle);
        mTv.setText(getString(R.string.teambuying_share));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

        mContainer = (LinearLayout) findViewById(R.id.tickets_layout);
        shareButton = (Button) findViewById(R.id.share_button);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("个数", mContainer.getChildCount() + "");

                String codeStr = new String();
                String telStr = new String();

                // Row i lines up with mString[i] because rows and ids are both appended in ticket
                // order. Rows with hidden checkboxes cannot be tapped, so they stay unchecked and
                // are skipped.
                for (int i = 0; i < mContainer.getChildCount(); i++) {
                    CheckBox mCb = (CheckBox) mContainer.getChildAt(i).findViewById(R.id.choosen);
                    String[] mString = AllTicketsId.split(",");

                    if (mCb.isChecked()) {
                        TextView mTicketNo = (TextView) mContainer.getChildAt(i).findViewById(R.id.ticketsNo);
                        mChoosenTicketsId += mString[i] + ",";
                        codeStr += mTicketNo.getText().toString() + "。";

                    }
                }

                // No checked ticket leaves codeStr empty, so the user is prompted and nothing is
                // shared.
                if (PublicFunction.isStringNullOrEmpty(codeStr)) {
                    showCustomToast("请选择团购券号");
                    return;
                }

                String mString = "团购券有：" + codeStr;

                mString += "支持的店铺有：";

                // HashMap iteration order is not guaranteed to follow list position, so stores may
                // appear in any order in the message.
                Iterator<Map.Entry<Integer, Boolean>> it = isSelected.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    Integer i = (Integer) entry.getKey();
                    String mStoreName = mMarkets.get((Integer) entry.getKey()).getBusinessName();
                    String address = mMarkets.get((Integer) entry.getKey()).getAddress();
                    String tel = mMarkets.get((Integer) entry.getKey()).getPhone();

                    telStr += mMarkets.get((Integer) entry.getKey()).getBusinessName();
                    telStr += mMarkets.get((Integer) entry.getKey()).getAddress();
                    telStr += mMarkets.get((Integer) entry.getKey()).getPhone();

                    mString += "店铺：" + mMarkets.get((Integer) entry.getKey()).getBusinessName() + "。";
                    mString += "地址：" + mMarkets.get((Integer) entry.getKey()).getAddress() + "。";
                    mString += "电话" + mMarkets.get((Integer) entry.getKey()).getPhone() + "。";
                }

                // telStr only serves as an emptiness test: it is empty when no store is checked,
                // or when every chosen store has empty name, address and phone.
                if (PublicFunction.isStringNullOrEmpty(telStr)) {
                    showCustomToast("请选择适用的店铺");
                    return;
                }
                // For tickets A and B and one store X, the text reads
                // "团购券有：A。B。支持的店铺有：店铺：X。地址：…。电话…。".
                finalString = mString;
                showDialog(shareList);
            }
        });
        // Display numbering starts at 1, giving labels 团购券1, 团购券2, and so on.
        int i = 1;

        for (final Map<String, String> ticket : tickets) {
            View contentView = LayoutInflater.from(ShareTicketsActivity.this).inflate(R.layout.share_ticket_item, null);
            TextView mTicketId = (TextView) contentView.findViewById(R.id.ticketsId);
            TextView mTicketNo = (TextView) contentView.findViewById(R.id.ticketsNo);
            TextView mTicketStatus = (TextView) contentView.findViewById(R.id.ticketsStatus);
            final CheckBox mCb = (CheckBox) contentView.findViewById(R.id.choosen);
            contentView.setBackgroundResource(R.drawable.dash_round_white_content_bg);

            String ticketId = ticket.get("ticketId");
            AllTicketsId += ticket.get("ticketId") + ",";

            String ticketNo = ticket.get("ticketNo");

            String status = ticket.get("ticketStatus");

            mTicketId.setText("团购券" + i++);
            mTicketNo.setText(ticket.get("ticketNo"));



            // Tapping a ticket's status opens detailHistory for that ticket, with Mode set to 1.
            mTicketStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String ticketsId = ticket.get("ticketId");
                    Intent intent = new Intent();
                    intent.setClass(ShareTicketsActivity.this, detailHistory.class);
                    intent.putExtra("ticketId", ticket.get("ticketId"));
                    intent.putExtra("Mode", 1);

                    startActivity(intent);
                }
            });

            // Integer.valueOf throws NumberFormatException for a missing or non-numeric status.
            // Only status 0 keeps the checkbox usable and enables sharing; unknown codes leave the
            // status text empty and the checkbox visible.
            switch (Integer.valueOf(ticket.get("ticketStatus"))) {
                case 0:
                    mTicketStatus.setText("未使用");
                    mCanshare =true;
                    break;
                case 1:
                    mTicketStatus.setText("已使用");
                    // INVISIBLE rather than GONE keeps the checkbox's space, so rows stay aligned.
                    mCb.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    mTicketStatus.setText("已过期");
                    mCb.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    mTicketStatus.setText("退款中");
                    mCb.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    mTicketStatus.setText("已退款");
                    mCb.setVisibility(View.INVISIBLE);
                    break;
                default:

            }


            mContainer.addView(contentView);
        }
        // The adapter holds this same list object, so onPostExecute updates it in place and
        // notifies the adapter.
        mMarkets = new ArrayList<>();
        mListView = (OListView) findViewById(R.id.support_markets);
        mListView.setDividerHeight(0);
        mAdapter = new MarketAdater(mMarkets, this);
        mListView.setAdapter(mAdapter);
        // Order matters: index 0 is the WeChat entry that the sheet listener matches by label.
        shareList = new ArrayList<>();
        shareList.add(getResources().getString(R.string.share_wx));
        shareList.add(getResources().getString(R.string.share_other));

    }

    /**
     * Every item gets the same listener, which tells entries apart by the which index.
     */
    private void showDialog(ArrayList<String> list) {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this).builder();
        actionSheetDialog.setCancelable(true);
        actionSheetDialog.setCanceledOnTouchOutside(true);
        if (list.size() > 0) {
            for (String string : list) {
                actionSheetDialog.addSheetItem(string, ActionSheetDialog.SheetItemColor.Blue, listener);
            }
        }

        actionSheetDialog.show();
    }

    /**
     * Gives type followed by the current time in milliseconds, e.g. "text1700…", or just the
     * milliseconds when type is null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }



    private void refreshData(){
        showLoadingDialog(getString(com.chad.library.R.string.loading));
        LoadMarketsThread mLoadMarketThread = new LoadMarketsThread();
        // THREAD_POOL_EXECUTOR lets this task run in parallel rather than queueing behind other
        // AsyncTasks on the serial default executor.
        mLoadMarketThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    private class LoadMarketsThread extends AsyncTask<Void, Void, List<AroundBusiness>> {
        private List<AroundBusiness> serviceList;
        @Override
        protected List<AroundBusiness> doInBackground(Void... params) {
            ParseTool mParseTool = new ParseTool();


            // The goodsId query value comes from the "user_goods_id" preference, defaulting to
            // empty, not from the goodsId intent field.
            String serviceUrl = "https://service.example/app/rest/goodsModuleInfo/getGbShops?" +
                    "goodsId=" +
                    PublicFunction.getPrefString("user_goods_id", "");

            Log.e("url:","地址" + serviceUrl + "");


            // On any exception serviceList stays null, and onPostExecute then shows the no_data
            // toast.
            try {
                serviceList = mParseTool.getAdapterSellerList(mParseTool.getUrlDataOfGet(serviceUrl, false));
            } catch (Exception e) {
                e.printStackTrace();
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
            // A null result shows a toast, and an empty list keeps the previous stores; only a
            // non-empty list replaces mMarkets.
            if (result != null) {
                if (serviceList != null && serviceList.size() > 0) {
                    mMarkets.clear();
                    mMarkets.addAll(serviceList);
                }
            } else {
                showCustomToast(getString(R.string.no_data));
            }
            // Runs in every case so the list matches mMarkets.
            mAdapter.notifyDataSetChanged();
        }
    }

    public void onLeftClicked(View v) {
        finish();
    }

    private class MarketAdater extends BaseAdapter {
        private List<AroundBusiness> mData;
        private Context mContext;

        class ViewHolder {
            private TextView nameText;
            private TextView descriptionText;
            private TextView telnumText;
            private CheckBox choose;
        }

        public MarketAdater(List<AroundBusiness> data, Context context) {
            mData = data;
            mContext = context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is passed in; otherwise it reuses the
            // ViewHolder stored in the view's tag.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sharemarket__item, null);
                holder = new ViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                holder.descriptionText = (TextView) convertView.findViewById(R.id.tv_address);
                holder.choose = (CheckBox) convertView.findViewById(R.id.checkBox1);
                holder.telnumText = (TextView) convertView.findViewById(R.id.telNum);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AroundBusiness item = mData.get(position);
            holder.nameText.setText(item.getBusinessName());
            holder.descriptionText.setText(item.getAddress());
            holder.telnumText.setText(item.getPhone());

            // The listener is replaced on every bind, so a recycled checkbox records its current
            // position in isSelected, not the position it was first built for.
            holder.choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isSelected.put(position, true);
                    } else {
                        isSelected.remove(position);
                    }
                }
            });


            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


    }
}
