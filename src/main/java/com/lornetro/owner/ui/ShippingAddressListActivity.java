/*
 * Shows the signed-in user's saved addresses loaded from the server and lets the user add (up to
 * 10), edit, delete and toggle the default address. When opened for picking, it returns the chosen
 * address or a self-pickup choice to the caller. LoadTask fetches into mRoadAccessTemp on a worker
 * thread, then copies the entries into mRoadAccess, the list the adapter shares, and sorts default
 * entries first. BackgroudTask posts one delete or default change for a row and reloads through
 * LoadTask on success. isCheckDetele is set before reloads that follow an add, edit or delete, so
 * that the next successful load rewrites the stored recent-choice contact from the first entry.
 */
package com.lornetro.owner.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.dialog.HandyTextView;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.model.RoadAccess;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.weight.ShouhouAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 收货地址的列表的界面
 * 
 */
public class ShippingAddressListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Request kinds for BackgroudTask: setting and cancelling the default share one endpoint, and
     * cancelling adds cancel=1, while delete uses a separate endpoint.
     */
    private static final int SET_NO_DEFAULT_ROAD_ACCESS = 257;
    private static final int SET_DEFAULT_ROAD_ACCESS = 258;
    private static final int DELETE_ROAD_ACCESS = 259;

    private TextView mTvTitle;
    private ListView mListView;
    private BaseAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter in init, so loads clear and refill it in
     * place instead of replacing it, and click positions index it directly.
     */
    private List<RoadAccess> mRoadAccess;
    /**
     * Written by LoadTask on the worker thread and read in onPostExecute on the main thread, where
     * it is copied into mRoadAccess.
     */
    private List<RoadAccess> mRoadAccessTemp;
    private PopWindowUtilNew popWindowUtil;
    private long mRequestTime;
    private TextView mAddView;
    /**
     * When true, tapping a row returns that address as the result instead of doing nothing.
     */
    private boolean mIsTakePro = false;
    /**
     * Set before reloads that follow an add, edit or delete; a successful load then refreshes the
     * recent-choice preferences and clears it. Default toggles do not set it.
     */
    private boolean isCheckDetele;
    // 是否是从我的tab里面跳过来的
    private boolean mIsFromMeFrag;
    // 从哪个页面跳转过来的
    private String mIsFromConfirmOrder;
    /**
     * Read once at creation and used as the suffix of the recent-choice preference keys.
     */
    private String mUserId;
    // 是否显示自提的选项框
    private boolean isZiTi;
    private LinearLayout mLlZitiLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before init, because init looks up its views.
        setContentView(R.layout.shipping_address_activity);
        Intent intent = getIntent();
        mIsTakePro = intent.getBooleanExtra("mIsTakePro", false);
        mIsFromMeFrag = intent.getBooleanExtra("mIsFromMeFrag", false);
        mIsFromConfirmOrder = intent.getStringExtra("isFrom");
        isZiTi = intent.getBooleanExtra("isZiTi", false);
        mUserId = PublicFunction.getPrefString("userId", "");
        // init must run before LoadTask, because onPostExecute uses mListView, mAdapter and
        // mRoadAccess.
        init();

        // load address info from server
        new LoadTask().execute();
    }

    private void init() {
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.road_access_management));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

        mRoadAccess = new ArrayList<>();
        mListView = (ListView) findViewById(R.id.listView);
        // The adapter is not attached here; LoadTask attaches it to the list view on each
        // successful load.
        mAdapter = new RoadAccessAdapter(this, mRoadAccess);

        mListView.setOnItemClickListener(this);
        // setup long click
        mListView.setOnItemLongClickListener(this);
        mAddView = (TextView) findViewById(R.id.add_new_address);

        mAddView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 10 or more saved addresses the add screen is not opened and the dialog is
                // shown instead.
                if (mRoadAccess == null || mRoadAccess.size() >= 10) {
                    new ShouhouAlertDialog(ShippingAddressListActivity.this).builder().show();
                } else {
                    Intent intent = new Intent(ShippingAddressListActivity.this, ShippingAddressAddActivity.class);
                    // Request code 0 marks an add and 1 marks an edit, but onActivityResult
                    // ignores the code and reloads on any RESULT_OK.
                    startActivityForResult(intent, 0);
                }
            }
        });
        mLlZitiLayout = (LinearLayout)findViewById(R.id.ll_ziti_layout);
        if (isZiTi) {
            mLlZitiLayout.setVisibility(View.VISIBLE);
        }else {
            mLlZitiLayout.setVisibility(View.GONE);
        }
        // The listener is attached even when the row is GONE; a GONE view receives no clicks, so
        // it only acts when isZiTi showed the row.
        mLlZitiLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from the add or edit screen marks the reload as one that must refresh the
        // recent-choice preferences.
        if (resultCode == RESULT_OK) {
            isCheckDetele = true;
            new LoadTask().execute();
        }
    }

    public void onLeftClicked(View v) {
        // The screen simply closes unless it was opened for picking with a non-empty origin other
        // than "ConfirmOrderActivity". In that case it returns the consignee it was given, or a
        // placeholder name with blank phone and address when the list is empty.
        if (!mIsTakePro || TextUtils.isEmpty(mIsFromConfirmOrder) || "ConfirmOrderActivity".equals(mIsFromConfirmOrder)) {
            finish();
            return;
        } else {
            String tvConsigneeName = getIntent().getStringExtra("tvConsigneeName");
            String tvConsigneePhone = getIntent().getStringExtra("tvConsigneePhone");
            String tvConsigneeAddress = getIntent().getStringExtra("tvConsigneeAddress");

            // The list is empty after a failed first load or after every address was deleted, so
            // the consignee passed in may no longer exist.
            if (mRoadAccess.size() <= 0) {
                tvConsigneeName = "请选择联系人";
                tvConsigneePhone = "";
                tvConsigneeAddress = "";
            }
            RoadAccess roadAccess = new RoadAccess();
            roadAccess.setContactName(tvConsigneeName);
            roadAccess.setContactTel(tvConsigneePhone);
            roadAccess.setAddress(tvConsigneeAddress);

            Intent intent = new Intent();
            // Uses the same extra key as onItemClick, so the caller reads both paths the same way.
            intent.putExtra("shippingaddresslist_loc", roadAccess);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_ziti_layout:
                Intent intent = new Intent();
                // Self-pickup returns only the flag with no address attached.
                intent.putExtra("isSelectZiti", true);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RoadAccess roadAccess = mRoadAccess.get(position);
        // Outside picking mode a tap does nothing; editing, deleting and the default toggle go
        // through the row's own buttons.
        if (mIsTakePro) {
            Intent intent = new Intent();
            intent.putExtra("shippingaddresslist_loc", roadAccess);
            // Set explicitly to false so the caller can tell a picked address from the self-pickup
            // result.
            intent.putExtra("isSelectZiti", false);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // 如果是认证过的就不能删除
        String isAuth = mRoadAccess.get(position).isAuthType() + "";
        // Returning true in both branches consumes the long press, so an authenticated row takes
        // no action and no item click follows.
        if (isAuth.equals("true")) {
            return true;
        } else {
            deleteMethod(position);
            return true;
        }
    }

    /*
     * 弹出删除框
     */
    private void deleteMethod(final int position) {
        // A new popup is built on each call and kept in popWindowUtil, so onDestroy can dismiss
        // whichever one is current.
        final View view = getLayoutInflater().inflate(R.layout.common_dialog_generic, null, false);
        popWindowUtil = new PopWindowUtilNew(this, view, false);
        HandyTextView tv_title = (HandyTextView) view.findViewById(R.id.dialog_generic_htv_title);
        HandyTextView tv_content = (HandyTextView) view.findViewById(R.id.dialog_generic_htv_message);
        final Button bt_sure = (Button) view.findViewById(R.id.dialog_generic_btn_button2);
        final Button bt_cancle = (Button) view.findViewById(R.id.dialog_generic_btn_button1);

        bt_sure.setVisibility(View.VISIBLE);
        bt_cancle.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.tips);
        tv_content.setText(R.string.confirm_delete_building);
        bt_sure.setText(com.welrara.util.R.string.text_confirm);
        bt_cancle.setText(R.string.update_err_cancel);
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the delete so that the reload after success clears or rewrites the
                // recent-choice preferences.
                isCheckDetele = true;
                // 开始真正的删除
                new BackgroudTask(position, DELETE_ROAD_ACCESS).execute();
                // The dialog closes at once, and the delete task reports its outcome later through
                // a reload or a toast.
                popWindowUtil.dismiss();
            }
        });

        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtil.dismiss();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-open delete popup before the activity's window goes away.
        if ((popWindowUtil != null) && popWindowUtil.isShowing())
            popWindowUtil.dismiss();
        super.onDestroy();
    }

    /**
     * Reads the activity's list directly because mDatas is the same instance, so changes show
     * after notifyDataSetChanged.
     */
    private class RoadAccessAdapter extends BaseAdapter {
        private Context mContext;
        private List<RoadAccess> mDatas;

        public RoadAccessAdapter(Context context, List<RoadAccess> datas) {
            mContext = context;
            mDatas = datas;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public long getItemId(int position) {
            // The id and the item are both just the position; callers index mRoadAccess
            // themselves.
            return position;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View v = convertView;

            // Recycles convertView, keeping the holder in the view's tag, and looks up the child
            // views again on every bind.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(mContext);
                v = inflater.inflate(R.layout.shipping_address_list_item, null);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            holder.contactName = (TextView) v.findViewById(R.id.contactName);
            holder.contactTel = (TextView) v.findViewById(R.id.contactPhone);
            holder.address = (TextView) v.findViewById(R.id.roadAccess);

            holder.default_tv = (TextView) v.findViewById(R.id.default_tv);
            holder.mDefultImage = (ImageView) v.findViewById(R.id.isdefult_image);
            holder.mEditImage = (ImageView) v.findViewById(R.id.edit_image);
            holder.mDeleteImage = (ImageView) v.findViewById(R.id.delete_image);
            holder.mDeleteLayout = (LinearLayout) v.findViewById(R.id.delete_layout_address_item);
            holder.mEditLayout = (LinearLayout) v.findViewById(R.id.edit_layout_address_item);
            holder.mDefultLayout = (LinearLayout) v.findViewById(R.id.isdefult_layout_address_item);

            // Captured as final so the listeners below act on the item bound at this position.
            final RoadAccess road = mDatas.get(position);
            holder.mEditLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ShippingAddressListActivity.this, ShippingAddressAddActivity.class);
                    intent.putExtra("shippingaddressadd", road);
                    // Passes the item to the add screen; request code 1 marks it as an edit.
                    startActivityForResult(intent, 1);
                }
            });
            holder.mDeleteLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // This only opens the confirmation popup; the row disappears after the server
                    // succeeds and LoadTask reloads.
                    deleteMethod(position);
                    notifyDataSetChanged();
                }
            });
            // 姓名
            PublicFunction.isStringNullOrEmpty(road.getContactName());
            holder.contactName.setText(road.getContactName());
            // 电话
            PublicFunction.isStringNullOrEmpty(road.getContactTel());
            holder.contactTel.setText(road.getContactTel());

            // 地址
            String str = road.getAddress();
            if (!TextUtils.isEmpty(str)) {
                holder.address.setText(road.getAddress());
            } else {
                holder.address.setText("");
            }

            // Captured at bind time, so the toggle below decides its direction from the state the
            // row was drawn with.
            final boolean isDefault = road.isDefault();
            if (isDefault) {// 已经是默认的了
                holder.mDeleteImage.setBackgroundResource(R.drawable.delete_is_defult_address);
                holder.mEditImage.setBackgroundResource(R.drawable.edit_is_defult_address);
                // Default rows get black text and the "default" label; other rows get grey #999999
                // text and the "set as default" prompt.
                holder.default_tv.setTextColor(Color.parseColor("#000000"));
                holder.default_tv.setText(getString(R.string.default_address));
                road.setDefault(true);
                holder.mDefultImage.setBackgroundResource(R.drawable.is_defult_image_after);
            } else {// 不是默认的
                holder.mDeleteImage.setBackgroundResource(R.drawable.delete_no_defult_address);
                holder.mEditImage.setBackgroundResource(R.drawable.edit_no_defult_address);
                holder.mDefultImage.setBackgroundResource(R.drawable.is_defult_image);
                holder.default_tv.setText(getString(R.string.set_as_default));
                holder.default_tv.setTextColor(Color.parseColor("#999999"));
                road.setDefault(false);
            }
            holder.mDefultLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Flips the local flag and redraws first, then sends the change; if the server
                    // call fails, BackgroudTask sets the flag back.
                    int type = -1;
                    if (!isDefault) {
                        road.setDefault(true);
                        type = SET_DEFAULT_ROAD_ACCESS;
                    } else {
                        road.setDefault(false);
                        type = SET_NO_DEFAULT_ROAD_ACCESS;
                    }
                    // 开始真正的设置默认地址、取消设置
                    new BackgroudTask(position, type).execute();
                    notifyDataSetChanged();
                }
            });
            return v;
        }

    }

    /**
     * Caches the row's views; getView fills in the fields it uses.
     */
    private static class ViewHolder {

        public TextView project;

        public TextView contactName;

        public TextView contactTel;

        public TextView edit;

        public TextView address;

        public TextView is_auth;
        // / 设置为默认地址背景图片
        public ImageView mDefultImage;
        // / 设置为默认地址的编辑图片
        public ImageView mEditImage;
        // / 设置为默认地址的删除图片
        public ImageView mDeleteImage;
        // / 设置默认地址的文字添加
        public TextView default_tv;
        // / 设置默认地址删除整个按钮的layout
        public LinearLayout mDeleteLayout;
        // /设置默认地址的编辑按钮的layout
        public LinearLayout mEditLayout;
        // / 设置默认地址的设置默认layout
        public LinearLayout mDefultLayout;
    }

    /**
     * Returns 1 when the server sent a response stream and it was parsed, -1 on IOException, and 0
     * for a null stream or any other exception.
     */
    private class LoadTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            ParseTool tool = new ParseTool();
            int resultCode = 0;
            try {
                String userId = PublicFunction.getPrefString("userId", "");
                // The user id is read again from preferences at run time rather than taken from
                // mUserId.
                String url = "https://service.example/app/rest/crmServiceInfo/crmBuildLocation?userId=" + userId;
                Log.i("url:" + url);
                mRequestTime = System.currentTimeMillis();
                InputStream is = tool.getUrlDataOfGet(url, false);
                // Integer division truncates the time, so a 1800 ms request logs as 1s.
                Log.i("response time:" + (System.currentTimeMillis() - mRequestTime) / 1000 + "s");
                // A null stream leaves resultCode at 0, which is reported as a request failure,
                // and mRoadAccessTemp keeps its earlier value.
                if (is != null) {
                    mRoadAccessTemp = tool.getBuildingList(is);
                    resultCode = 1;
                }
            } catch (IOException e) {
                resultCode = -1;
                e.printStackTrace();
            } catch (Exception e) {
                resultCode = 0;
                e.printStackTrace();
            }
            return resultCode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Dismissed in onPostExecute whatever the result.
            showLoadingDialog(getString(R.string.submitting_request));
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }
            if (result == 1) {
                // The adapter is set again on every success; the first success is what attaches
                // it.
                mListView.setAdapter(mAdapter);
                mRoadAccess.clear();
                if (mRoadAccessTemp != null) {
                    mRoadAccess.addAll(mRoadAccessTemp);
                }
                // Default entries are moved ahead of the others, so index 0 holds the default
                // address when there is one.
                Collections.sort(mRoadAccess, new BuildingComparator());
                mAdapter.notifyDataSetChanged();

                // After an add, edit or delete, the recent-choice preferences are cleared if the
                // list is empty and are otherwise rewritten from the first, default-sorted entry.
                if (isCheckDetele == true) {
                    if (mRoadAccess == null || mRoadAccess.size() <= 0) {
                        // 如果把默认地址给删除了，那么也把默认地址给清空
                        PublicFunction.setPrefString("recent_choose_contact_name" + mUserId, "");
                        PublicFunction.setPrefString("recent_choose_contact_phone" + mUserId, "");
                        PublicFunction.setPrefString("recent_choose_address" + mUserId, "");
                    } else {
                        // 如果列表集合有值，那么把默认地址给更新掉
                        setAddressPre(mRoadAccess.get(0));
                    }
                }
                // Reset only on success; after a failure it stays set, so the next successful load
                // still refreshes the preferences.
                isCheckDetele = false;
            } else if (result == -1) {
                // Code -1 means an IOException and shows the network message; 0 shows the generic
                // failure.
                showCustomToast(getString(R.string.network_is_anavailable));
            } else {
                showCustomToast(getString(R.string.request_fail));
            }
        }
    }

    /**
     * Sends one delete or default change for a single row, then reloads the list or rolls back the
     * row.
     */
    private class BackgroudTask extends AsyncTask<Void, Void, Integer> {
        private int mPosition;
        private int mType;
        private RoadAccess mRoad;

        public BackgroudTask(int position, int type) {
            mPosition = position;
            mType = type;
            // The item is taken in the constructor on the main thread, so the worker uses this
            // object even if the list is refilled meanwhile.
            mRoad = mRoadAccess.get(position);
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            ParseTool tool = new ParseTool();
            int resultCode = 0;
            try {
                String url = "";
                HashMap<String, String> params = new HashMap<String, String>();
                // Delete sends only relateId; default changes also send userId, and cancelling
                // adds cancel=1.
                if (DELETE_ROAD_ACCESS == mType) {
                    params.put("relateId", mRoad.getRoadId());
                    url = "https://service.example/app/rest/crmServiceInfo/deleteCrmLocation";
                } else {
                    params.put("userId", PublicFunction.getPrefString("userId", ""));
                    params.put("relateId", mRoad.getRoadId());
                    if (SET_NO_DEFAULT_ROAD_ACCESS == mType) {
                        params.put("cancel", "1");
                    }
                    url = "https://service.example/app/rest/crmServiceInfo/setDefaultLocation";
                }
                mRequestTime = System.currentTimeMillis();
                String response = tool.getUrlStringOfPost(url, params, -1);
                // The server response is parsed into a result code, and any exception leaves it at
                // 0, which counts as failure.
                resultCode = tool.getResult(response);
                Log.i("result=" + resultCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resultCode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // No dialog is opened in onPreExecute, so this only closes one that is still showing
            // from elsewhere.
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }
            if (result == 1) {
                // Result code 100 tells the caller the addresses changed, and the reload redraws
                // the list from the server.
                setResult(100);
                new LoadTask().execute();
            } else {
                if (DELETE_ROAD_ACCESS != mType) {
                    // Rolls back the earlier flip: a failed set leaves the flag false, and a
                    // failed cancel leaves it true.
                    mRoad.setDefault(SET_NO_DEFAULT_ROAD_ACCESS == mType);
                    mAdapter.notifyDataSetChanged();
                }
                showCustomToast(getString(R.string.request_fail));
            }
        }

    }

    /**
     * 设置选择的联系人、电话和地址，以供以后默认显示
     */
    private void setAddressPre(RoadAccess data) {
        // All three fields must be non-empty; if any is empty, all three are cleared so the stored
        // contact never mixes old and new parts.
        if (!TextUtils.isEmpty(data.getContactName()) && !TextUtils.isEmpty(data.getContactTel()) && !TextUtils.isEmpty(data.getAddress())) {
            PublicFunction.setPrefString("recent_choose_contact_name" + mUserId, data.getContactName());
            PublicFunction.setPrefString("recent_choose_contact_phone" + mUserId, data.getContactTel());
            PublicFunction.setPrefString("recent_choose_address" + mUserId, data.getAddress());
        } else {
            PublicFunction.setPrefString("recent_choose_contact_name" + mUserId, "");
            PublicFunction.setPrefString("recent_choose_contact_phone" + mUserId, "");
            PublicFunction.setPrefString("recent_choose_address" + mUserId, "");
        }
    }

    /**
     * Looks only at the first argument's default flag.
     */
    private class BuildingComparator implements Comparator<RoadAccess> {

        @Override
        public int compare(RoadAccess building1, RoadAccess building2) {
            // Example: a default entry against a non-default one returns -1, placing the default
            // first, and a non-default first argument returns 1.
            return building1.isDefault() ? -1 : 1;
        }

    }
}
