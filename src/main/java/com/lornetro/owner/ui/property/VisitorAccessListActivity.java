/*
 * Shows the owner's visitor passes. A POST keyed by the stored userId fetches a JSON visitor list,
 * and Gson parses it. The response code then decides whether to cache the raw JSON or show a
 * toast. On the matching code, the visitors go into mVisitors, and a Handler message with what = 1
 * makes the main thread attach a new VisitorItemAdapter, whose rows read mVisitors by position.
 * onCreate (through initData) and onResume both send the request, so a first launch sends two and
 * every return to the front sends another. Tapping a row opens VisitorInfoActivity with that
 * visitor as a Serializable extra.
 */
package com.lornetro.owner.ui.property;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.lornetro.dialog.HandyTextView;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.model.OpenDoorVisitorList;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.ownercertification.mycertification.activity.MyAuthenticationAddressActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.PublicFunction;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

public class VisitorAccessListActivity extends BaseActivity
        implements View.OnClickListener {
    private TextView title;
    private ListView mVisitorListView;
    private Button mNewVisitorButton;
    /**
     * Holds the most recently parsed response and is replaced on every non-empty reply, including
     * replies whose code does not match the success branch.
     */
    private OpenDoorVisitorList mVisitorList;
    /**
     * The list the adapter reads on every getCount and getView call; it is assigned only in the
     * IOD00000 branch, just before the handler message is sent.
     */
    private List<OpenDoorVisitorList.Visitors> mVisitors;
    /**
     * Request code used when a type 3 dialog is confirmed; onActivityResult only forwards to
     * super, so the returned result is not acted on here.
     */
    private final int CHOOSE_ROADACCESS = 0x102;
    /**
     * Set by showDialogMsg and kept in a field so the cancel button and onDestroy can dismiss the
     * same popup.
     */
    private PopWindowUtilNew popWindowUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData may run before init because the list reaches mVisitorListView only through
        // handler.sendMessage, which queues handleMessage for a later turn of the main looper,
        // after init has found the view.
        setContentView(R.layout.visitor_list_layout);
        initData();
        init();
    }

    private void initData() {
        asyncHttpClientOfPost();
    }

    private void init() {
        title = (TextView) findViewById(R.id.tvTitle);
        title.setText(getResources().getString(R.string.my_visitors_text));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        mVisitorListView = (ListView) findViewById(R.id.visitor_list_lv);
        mNewVisitorButton = (Button) findViewById(R.id.new_visitor_button);
        mNewVisitorButton.setOnClickListener(this);
    }

    /**
     * Takes a View, the signature an android:onClick attribute in a layout needs, and just
     * finishes the screen.
     */
    public void onLeftClicked(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Calls finish directly instead of super.onBackPressed, so back always closes this screen.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching again here refreshes the list after returning from VisitorAccessActivity or
        // VisitorInfoActivity.
        asyncHttpClientOfPost();
    }

    @Override
    protected void onDestroy() {
        // Closes a popup left open by showDialogMsg so it does not outlive the activity window; it
        // checks for null because the popup exists only after that method runs.
        if(popWindowUtil != null && popWindowUtil.isShowing()){
            popWindowUtil.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Compares by reference; only mNewVisitorButton registers this listener, so any other view
        // is ignored.
        if(mNewVisitorButton == view){
            Intent i = new Intent(this, VisitorAccessActivity.class);
            startActivity(i);
        }
    }

    //获取访客列表
    public void asyncHttpClientOfPost() {
        // A new AsyncUtils is made per request, bound to this activity.
        AsyncUtils ayh = new AsyncUtils(this);
        RequestParams params = new RequestParams();
        // ownerId comes from the "userId" preference and becomes an empty string if it was never
        // stored.
        params.add("ownerId", PublicFunction.getPrefString("userId", ""));
        params.add("version", "1.0");

        ayh.post("https://wx.visitor-service.example/opendoormidface/visitor/list.do",
                params, new AsyncUtils.MyAsyncUtilInterface() {
                    @Override
                    public void onSuccess(String content) {
                        // An empty or null body skips parsing and shows the generic network toast.
                        if (!TextUtils.isEmpty(content)) {  //返回数据不为空
                            Gson gson = new Gson();
                            mVisitorList = gson.fromJson(content, OpenDoorVisitorList.class);
                            System.err.println();
                            // Matching uses contains, not equals, so any code string holding the
                            // token counts. The branches are tested in order and the first match
                            // wins. A code matching none of the four tokens gives no feedback.
                            if (mVisitorList.code.contains("IOD00000")) {//正确返回
                                mVisitors = mVisitorList.visitors;

                                // The raw JSON is saved under "opendoor_visitors_list" only on
                                // this branch, so a failed fetch leaves the previously stored list
                                // in place.
                                PublicFunction.setPrefString("opendoor_visitors_list",content);
                                // Message.obtain takes a pooled message. what = 1 is the only case
                                // handleMessage handles. The handler reads the mVisitors field,
                                // not msg.obj.
                                Message mes = Message.obtain();
                                mes.obj = mVisitors;
                                mes.what = 1;
                                handler.sendMessage(mes);
                            } else if(mVisitorList.code.contains("IOD10000")){
                                // IOD10000 and IOD00002 both show the generic network string;
                                // IODB0002 shows opendoor_auth_info instead.
                                Toast.makeText(VisitorAccessListActivity.this, R.string.network_is_anavailable, Toast.LENGTH_SHORT).show();
                            } else if(mVisitorList.code.contains("IOD00002")){
                                Toast.makeText(VisitorAccessListActivity.this, R.string.network_is_anavailable, Toast.LENGTH_SHORT).show();
                            }else if(mVisitorList.code.contains("IODB0002")){
                                Toast.makeText(VisitorAccessListActivity.this, R.string.opendoor_auth_info, Toast.LENGTH_SHORT).show();
                            }
                        } else {    //返回数据为空
                            Toast.makeText(VisitorAccessListActivity.this, R.string.network_is_anavailable, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        String errStr = "";
                        if (responseBody != null) {
                            try {
                                errStr = new String(responseBody, "utf-8");
                            } catch (UnsupportedEncodingException ex) {
                                ex.printStackTrace();
                            }
                        }
                        // Every failure shows the same network string, whatever the status code or
                        // body.
                        Toast.makeText(VisitorAccessListActivity.this,
                                R.string.network_is_anavailable, Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * 提示完善认证地址信息
     */
    private void showDialogMsg(final int type) {
        // type 1 and 2 use string resources and type 3 a literal text; any other type leaves the
        // dialog message empty.
        String prompt="";
        if(type==1){
            prompt = getResources().getString(R.string.property_set_auth_address);
        }else if(type==2){
            prompt = getResources().getString(R.string.set_add_address);
        }else if(type==3){
            prompt = "未设置默认认证地址，请选择认证地址";

        }
        View dialogContent = getLayoutInflater().inflate(R.layout.common_dialog_generic, null, false);
        // The false argument and the view are passed straight to PopWindowUtilNew; the instance
        // replaces any earlier one in the field.
        popWindowUtil = new PopWindowUtilNew(this, dialogContent, false);
        HandyTextView htvTitile = (HandyTextView) dialogContent.findViewById(R.id.dialog_generic_htv_title);
        HandyTextView htvMessage = (HandyTextView) dialogContent.findViewById(R.id.dialog_generic_htv_message);
        // In common_dialog_generic, button2 acts as confirm and button1 as cancel.
        Button btnOk = (Button) dialogContent.findViewById(R.id.dialog_generic_btn_button2);
        Button btnCancle = (Button) dialogContent.findViewById(R.id.dialog_generic_btn_button1);
        btnOk.setVisibility(View.VISIBLE);
        btnCancle.setVisibility(View.VISIBLE);

        htvTitile.setText(R.string.tips);
        htvMessage.setText(prompt);
        btnOk.setText(com.welrara.util.R.string.text_confirm);
        btnCancle.setText(R.string.update_err_cancel);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 3 opens the address list with mIsTakePro = true under CHOOSE_ROADACCESS and
                // leaves this screen open. Types 1 and 2 open it under 0x05 without the extra and
                // finish this screen at once.
                if (type == 3) {
                    //没有认证地址时跳转到认证地址列表
                    Intent mIntent = new Intent(VisitorAccessListActivity.this, MyAuthenticationAddressActivity.class);
                    mIntent.putExtra("mIsTakePro",true);
                    VisitorAccessListActivity.this.startActivityForResult(mIntent, CHOOSE_ROADACCESS);
                }
                else if(type==2 || type==1){
                    //跳转到认证地址
                    Intent mIntent = new Intent(VisitorAccessListActivity.this, MyAuthenticationAddressActivity.class);
                    VisitorAccessListActivity.this.startActivityForResult(mIntent, 0x05);
                    finish();
                }
            }
        });

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel finishes the activity first and then dismisses the popup; onDestroy also
                // dismisses it if it is still showing.
                finish();
                popWindowUtil.dismiss();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 处理Handler传递过来的消息
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A Handler built without a Looper argument binds to the looper of the thread that
            // creates the activity, the main thread, so handleMessage may touch views wherever
            // onSuccess runs.
            switch (msg.what) {
                case 1:
                    //填充访客列表
                    VisitorItemAdapter vAdapter = new VisitorItemAdapter();
                    mVisitorListView.setAdapter(vAdapter);
                    break;
            }
        }
    };
    public class VisitorItemAdapter extends BaseAdapter {
        /**
         * One holder field is shared by every getView call; it is reassigned at the start of each
         * call before use.
         */
        VisitorViewHolder viewHolder;
        @Override
        public int getCount() {
            return mVisitors.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, e.g. row 3 has id 3.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A null convertView means inflating a new row and caching its views in a tag; a
            // recycled row gets its holder back from getTag.
            if (convertView == null) {  //创建新视图
                viewHolder = new VisitorViewHolder();
                convertView = View.inflate(VisitorAccessListActivity.this, R.layout.visitor_list_item, null);
                viewHolder.visitorName = (TextView) convertView.findViewById(R.id.visitor_list_name);
                viewHolder.visitorStartTime = (TextView) convertView.findViewById(R.id.visitor_list_starttime);
                viewHolder.visitorEndTime = (TextView) convertView.findViewById(R.id.visitor_list_endtime);
                viewHolder.isEffitive = (TextView) convertView.findViewById(R.id.visit_effitive);
                viewHolder.isEffitiveIv = (TextView) convertView.findViewById(R.id.visit_effitive_iv);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (VisitorViewHolder) convertView.getTag();
            }
            final OpenDoorVisitorList.Visitors visitors = mVisitors.get(position);
            //设置视图内容
            viewHolder.visitorName.setText(visitors.visitorName);
            // Both times go through milMillis2StringOpenDoor with a seconds-precision pattern,
            // e.g. showing hour, minute and second of the pass start.
            viewHolder.visitorStartTime.setText(PublicFunction.milMillis2StringOpenDoor(visitors.startTime, "yyyy-MM-dd HH:mm:ss"));
            viewHolder.visitorEndTime.setText(PublicFunction.milMillis2StringOpenDoor(visitors.endTime, "yyyy-MM-dd HH:mm:ss"));
            // The listener is set again on every bind, so a recycled row opens the visitor for its
            // current position, captured in the final local.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v != null) {
                        Intent i = new Intent(VisitorAccessListActivity.this, VisitorInfoActivity.class);
                        Bundle b = new Bundle();
                        // The "visitors" key is the one VisitorInfoActivity reads with
                        // getSerializableExtra.
                        b.putSerializable("visitors",visitors);
                        i.putExtras(b);
                        startActivity(i);
                    }
                }
            });
            return convertView;
        }
    }
    private class VisitorViewHolder {
        TextView visitorName;
        TextView visitorStartTime;
        TextView visitorDivider;
        TextView visitorEndTime;
        TextView isEffitive;
        TextView isEffitiveIv;
    }

    //在日期上增加天数
    private String addTime(String startday, String days) {
        // Parses startday as yyyy-MM-dd and returns "" when parsing gives null.
        Date date;
        date = PublicFunction.stringToDate(startday, "yyyy-MM-dd");
        if (date == null) {
            return "";
        }
        // Empty days counts as 1; fractional days are allowed. For example, "1.5" gives 1.5 × 24 ×
        // 60 × 60 × 1000 = 129600000 ms. A non-numeric string makes parseDouble throw
        // NumberFormatException.
        double tD = Double.parseDouble(PublicFunction.isStringNullOrEmpty(days) ? "1" : days) * 24 * 60 * 60 * 1000;

        // The cast drops any fraction of a millisecond. Output keeps only the date, so a 00:00
        // start plus 1.5 days, which lands at 12:00 the next day, prints as the next day's date.
        String rt = milMillis2String(date.getTime() + (long) tD, "yyyy-MM-dd");
        return rt;
    }

    private String milMillis2String(long miltime, String formattor) {
        Date date = new Date(miltime);
        // A null pattern falls back to yyyy-MM-dd.
        if (null == formattor) {
            formattor = "yyyy-MM-dd";
        }
        // SimpleDateFormat here uses the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(formattor);
        String sDate = sdf.format(date);
        return sDate;
    }

}
