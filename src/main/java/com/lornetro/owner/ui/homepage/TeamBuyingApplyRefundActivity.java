/*
 * Builds a refund request screen for group-buy tickets. Order details arrive as Intent extras;
 * each comma-separated ticket number gets its own row, and the refund total is the unit price
 * times the ticket count. BackReason downloads the refund reasons and shows them in a
 * single-choice list. Tapping a row makes ReasonAdapter redraw, and that redraw stores the chosen
 * reason's server id in the field id. Submitting sends the form from a worker thread, and mHandler
 * turns the returned code into either the next screen or a failure toast.
 */
package com.lornetro.owner.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.lornetro.model.AfterSalesReason;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.me.UnSortBroadcastReceiver;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamBuyingApplyRefundActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext = this;

    private ListView listview;
    private Button mBtnApply;
    private List<String> mData;
    private List<AfterSalesReason> mDataTemps;
    private BaseAdapter adapter;
    private UnSortBroadcastReceiver receiver;
    /**
     * Maps a list position, written as a decimal string ("0", "1", ...), to the server id of the
     * reason shown at that position.
     */
    private Map<String,String> mMap;
    private String orderId;
    private String goodsId;
    private String goodsName;
    private String price;
    private String backAccount;
    private String payMoney;
    private LinearLayout mTicketsContainer;
    private TextView tvSum;
    /**
     * Server id of the chosen refund reason. It stays null until a selected row has been drawn by
     * ReasonAdapter.getView, and onClick uses that null as its "nothing chosen" check.
     */
    private String id;
    private String sellerId;
    /**
     * Forwarded unchanged to the server as allTicketsId.
     */
    private String ChoosenTicketsId;

    private String BackTickets;
    private String couponsMoney;
    private TextView tvGoodsName;
    private TextView tvYouhui;
    private RelativeLayout youhuiLayout;

    /**
     * The Handler is created during activity construction on the main thread, so handleMessage
     * runs on the UI thread. msg.what carries the server result code: 1 opens
     * applicatBackfoundActivity with the order and goods ids. Any other value, including the 0
     * sent from the worker's exception path, shows a toast with that code appended.
     */
    private Handler mHandler =  new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                dismissLoadingDialog();
                Intent intent = new Intent();
                intent.putExtra("orderId",orderId);
                intent.putExtra("goodsId",goodsId);
                intent.setClass(mContext,applicatBackfoundActivity.class);
                startActivity(intent);
            }else{
                dismissLoadingDialog();
                Toast.makeText(mContext,"申请失败"+msg.what,Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Ticket numbers split from the ChoosenTickets extra. Its length drives the displayed sum and
     * the returnGoodsNum field.
     */
    private String[] tickets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teambuyingapplyrefund);
        mData = new ArrayList<String>();
        mMap = new HashMap<String,String>();
        // Registered here and unregistered in onDestroy, so the receiver is live only while the
        // activity exists.
        IntentFilter filter = new IntentFilter("teamtickets");
        receiver = new UnSortBroadcastReceiver();
        registerReceiver(receiver, filter);
       // Starting the download before init is workable because onPostExecute is delivered on the
       // main thread only after onCreate returns. By then init has assigned listview, which
       // onPostExecute uses.
       initData();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private void initData() {
        new BackReason().execute();
    }

    private void init() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        goodsId = intent.getStringExtra("goodsId");
        goodsName = intent.getStringExtra("goodsName");
        price = intent.getStringExtra("price");
        backAccount = intent.getStringExtra("backAccount");
        couponsMoney = intent.getStringExtra("couponsMoney");
        payMoney = intent.getStringExtra("payMoney");
        sellerId = intent.getStringExtra("sellerId");
        BackTickets = intent.getStringExtra("ChoosenTickets");
        ChoosenTicketsId = intent.getStringExtra("ChoosenTicketsId");
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.teambuyingapplyrefund);

        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        tvGoodsName = (TextView) findViewById(R.id.buying_goodsname);
        tvGoodsName.setText(goodsName);
        mTicketsContainer = (LinearLayout) findViewById(R.id.ticketsNo);
        // The extra must be non-null. For example, "A1,B2,C3" yields 3 tickets, while an empty
        // string still yields one empty entry.
        tickets = BackTickets.split(",");

        for(int i=0;i<tickets.length;i++){
            LinearLayout ticketsLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.teambuying_tickets_item_no,null);
            TextView ticketsId = (TextView) ticketsLayout.findViewById(R.id.ticketsId);
            TextView ticketsNo = (TextView) ticketsLayout.findViewById(R.id.ticketsNo);
            ticketsNo.setText(tickets[i]);
            // Labels are numbered from 1, so the first row reads "团购券1".
            ticketsId.setText("团购券"+(i+1));
            mTicketsContainer.addView(ticketsLayout);
        }
        tvSum = (TextView) findViewById(R.id.sum);
        // price must parse as a decimal number. For example, price "12.5" with 3 tickets displays "37.5".
        tvSum.setText(new BigDecimal(price).multiply(new BigDecimal(tickets.length)).toPlainString());
        youhuiLayout = (RelativeLayout) findViewById(R.id.buying_youhui_layout);
        // The check compares text, so only null, "" and exactly "0.0" hide the coupon row.
        if(couponsMoney!=null&&!couponsMoney.equals("")&&!couponsMoney.equals("0.0")){
            youhuiLayout.setVisibility(View.VISIBLE);
        }else{
            youhuiLayout.setVisibility(View.GONE);
        }
        tvYouhui = (TextView) findViewById(R.id.buying_youhui_tv2);
        tvYouhui.setText(couponsMoney+"元现金券");

        mBtnApply = (Button) findViewById(R.id.btn_submit);
        mBtnApply.setOnClickListener(this);
        listview = (ListView)findViewById(R.id.refund_container);
        // mListOnItemClick is a field, so it is already built when attached here. Rows, and
        // therefore clicks, exist only once BackReason has set the adapter.
        listview.setOnItemClickListener(mListOnItemClick);
    }
    public void onLeftClicked(View v) {
        finish();
    }
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId){
            //退货申请
            case R.id.btn_submit:
                // id becomes non-null only after a reason row was tapped and the list redrew.
                if(id!=null){
                    showLoadingDialog(getString(R.string.submit_data_text));
                    new submitBackMoneyThread().start();
                }else{
                    Toast.makeText(this,"您尚未选择退款原因，请选择后提交",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Runs off the UI thread and reports its outcome only through mHandler messages.
     */
    class submitBackMoneyThread extends Thread{
        @Override
        public void run() {
            ParseTool parseTool = new ParseTool();
            Map<String,String> maps = new HashMap<String,String>();
            Intent intent = getIntent();
            String goodsName = intent.getStringExtra("goodsName");
            String price = intent.getStringExtra("price");
            String backAccount = intent.getStringExtra("backAccount");
            maps.put("orderId",orderId); //订单id
            maps.put("goodsId",goodsId); //商品id
            // The after-sales type is always sent as "2" from this screen.
            maps.put("afterSalesType","2"); // 售后类型
            maps.put("afterSalesReason",id);//  售后原因
            //退多少件
            maps.put("returnGoodsNum",tickets.length+"");
            // The amount is read back from the sum shown on screen, so it equals price times
            // ticket count as computed in init.
            maps.put("refundAmount",tvSum.getText().toString());//退款金额
            maps.put("details",null);//备注
            maps.put("userid",PublicFunction.getPrefString("userId",""));
            // A new random UUID is generated on every submit, so two taps send two different
            // recordIds.
            maps.put("recordId",PublicFunction.getRandomUUID());
            maps.put("sellerId",sellerId);
            maps.put("allTicketsId",ChoosenTicketsId);
            try {
                String json = parseTool.getUrlStringOfPost("https://api.community.example/yjqapp/rest/goodsModuleInfo/saveTbgAfterSale",maps,-1);
                // getResult turns the response into an int code, which becomes msg.what for the
                // handler.
                int code = parseTool.getResult(json);
                Log.e("Result",code+"");
                Message se = new Message();
                se.what = code;
                mHandler.sendMessage(se);
            }catch (Exception e){
                e.printStackTrace();
                mHandler.sendEmptyMessage(0);
            }
        }
    }
    /**
     * doInBackground stores the parsed list in the activity field mDataTemps and returns it. If
     * the download or parsing throws, the field keeps its prior value, which is null on the first
     * run, so no reasons are shown.
     */
    private class BackReason extends AsyncTask<Void,Void,List<AfterSalesReason>> {
        @Override
        protected List<AfterSalesReason> doInBackground(Void... params) {
            try {
                ParseTool parseTool = new ParseTool();
                InputStream in = parseTool.getUrlDataOfGet("https://api.community.example/yjqapp/rest/goodsModuleInfo/downloadRefundReason",false);
                mDataTemps = parseTool.getTeamBuyingBackReason(in);
            }catch (Exception e){
                e.printStackTrace();
            }
            return mDataTemps;
        }

        @Override
        protected void onPreExecute() {
            showLoadingDialog(getString(com.chad.library.R.string.loading));
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<AfterSalesReason> mDataTemps) {
            super.onPostExecute(mDataTemps);
            // Tests the activity field rather than the parameter. In this flow both hold the same
            // list, because doInBackground returns the field.
            if(TeamBuyingApplyRefundActivity.this.mDataTemps!=null){
                for(int i=0;i<TeamBuyingApplyRefundActivity.this.mDataTemps.size();i++){
                    //将后台查询到的原因放入list
                    String str = TeamBuyingApplyRefundActivity.this.mDataTemps.get(i).getAfterSalesReasonName();
                    String reasonID = TeamBuyingApplyRefundActivity.this.mDataTemps.get(i).getAfterSalesReasonId();
                    Log.i("数据","str:" +str);
                    // Position i maps to that reason's id, so key "2" holds the third reason's id,
                    // matching how ReasonAdapter looks ids up.
                    mMap.put(i+"",reasonID);
                    mData.add(str);
                    Log.i("数据","mData:"+mData);
                }
                Log.i("数据","mData:"+mData);
                // The adapter holds the same mData list this loop filled.
                adapter = new ReasonAdapter(TeamBuyingApplyRefundActivity.this,mData);
                Log.i("数据","mData:"+mData);
                listview.setAdapter(adapter);
                listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                adapter.notifyDataSetChanged();
            }
            if(isLoadingDialogShow()){
                dismissLoadingDialog();
            }
            // The block below resizes the ListView so all rows show at once instead of scrolling
            // inside the layout.
            listview = (ListView) findViewById(R.id.refund_container);
            //获得listview的adapter
            ListAdapter listAdapter = listview.getAdapter();
            // If reasons failed to load, no adapter was set, so the list keeps its layout height.
            if(listAdapter == null){
                return;
            }
            //测算各个子view的高度并将他们相加
            int totalHeight = 0;
            //开始循环ListView的子项
            for (int i = 0;i<listAdapter.getCount();i++){
                View listItem = listAdapter.getView(i,null,listview);
                // measure(0,0) passes UNSPECIFIED for width and height, so each row reports its
                // natural size.
                listItem.measure(0,0);//计算子项view宽高
                totalHeight += listItem.getMeasuredHeight();//累加高度
            }
            //设置ListView的高度
            ViewGroup.LayoutParams params = listview.getLayoutParams(); //得到ListView的布局参数
            //给ListView布局参数的高度重新赋值，其值等于所有子项的高度（totalHeight）加上ListView分割线高度乘以（item个数-1），相当于子项间的距离
            params.height = totalHeight + listview.getDividerHeight()*(listAdapter.getCount()-1);
            //设置完布局参数的高度后将这一修改宽高应用到ListView
            listview.setLayoutParams(params);
        }
    }

    private class ReasonAdapter extends BaseAdapter {
        private Context context;
    private List<String> datas = null;
    /**
     * -1 means no row is selected, so every row initially draws the unselected image.
     */
    private int selectItem = -1;
    public ReasonAdapter(Context context, List<String> datas){
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as 0 rows.
        return datas == null?0:datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas== null?null:datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String str = datas.get(position);
        ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.buying_listview_item, null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_device_name);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.rb_light);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvName.setText(str);
        // Drawing the selected row is also where the outer id is set from mMap by position.
        // Selection is therefore committed only when the list redraws that row.
        if(position == selectItem){
            viewHolder.image.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_select_gou));
           String key = position+"";
            id = mMap.get(key);
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }else{
            convertView.setBackgroundColor(Color.TRANSPARENT);
           viewHolder.image.setBackgroundDrawable(getResources().getDrawable(R.drawable.selecte_white));
        }
        return convertView;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }


    private class ViewHolder{
        TextView tvName;
        RadioButton rbtn;
        ImageView image;
    }
}
    /**
     * Storing the position and invalidating the data set forces getView to run again, and that
     * pass marks the row and sets id. The cast relies on adapter having been set to a
     * ReasonAdapter in onPostExecute, which has happened once any row exists to be clicked.
     */
    AdapterView.OnItemClickListener mListOnItemClick = new AdapterView.OnItemClickListener() {
        //listview条目的点击事件
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ((ReasonAdapter)adapter).setSelectItem(position);
            adapter.notifyDataSetInvalidated();
        }
    };
}
