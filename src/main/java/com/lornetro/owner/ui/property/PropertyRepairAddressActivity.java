/*
 * Lists the user's addresses for one related record and returns the tapped one to the caller.
 * getData posts a service request with the stored user id and the "relateId" extra. On a success
 * status the returned location list is parsed, the entry equal to the "location" extra is moved to
 * the front, and initData attaches a new RepairAddressAdapter. The adapter draws row 0 in a
 * highlighted "choose" layout and the other rows in a normal layout. A tap on any row sets
 * RESULT_OK with that row's bean and finishes.
 */
package com.lornetro.owner.ui.property;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.reflect.TypeToken;
import com.lornetro.model.RepairAddressBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.JsonUtil;
import com.lornetro.util.Log;
import com.lornetro.util.PublicFunction;
import com.lornetro.wheel2.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class PropertyRepairAddressActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private TextView tvTitle;
    private TextView mTvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_repair_address);
        initView();
        getData();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvRight = (TextView) findViewById(R.id.textRight);
        tvTitle.setText("认证地址");
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        mRecyclerView = (RecyclerView) findViewById(R.id.repair_address_recyclerview);
        //设置布局显示方式
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Gives the list a vertical linear layout; without a layout manager the RecyclerView lays
        // out no rows.
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void onLeftClicked(View view) {
        finish();
    }

    /**
     * 获取地址信息
     */
    private void getData() {
        showLoadingDialog("数据加载中...");
        // relateId goes into the request; location only decides which entry is moved to the top.
        String relateId = getIntent().getStringExtra("relateId");
        String location = getIntent().getStringExtra("location");
        AsyncUtils mAsyncUtils = new AsyncUtils(this);
        // Request body: "service" names the call, and "request" carries a nested map with userId
        // (read from preferences, empty by default) and relateId.
        HashMap<String, Object> post = new HashMap<String, Object>();
        post.put("service", "getBuildLocationList");
        HashMap<String, String> request = new HashMap<String, String>();
        request.put("userId", PublicFunction.getPrefString("userId", ""));
        request.put("relateId", relateId);
        post.put("request", request);
        mAsyncUtils.getJson("https://service.example/app/rest/crmRepairInfo/getBuildLocationList", post, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String response) {
                Log.e("=========getData==" + response);
                // Dismissed before parsing, so the dialog closes even if parsing throws.
                dismissLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only status "0" fills the list; any other status leaves the screen empty
                    // with no message.
                    if (jsonObject.getString("status").equals("0")){
                        Object riskType = jsonObject.getJSONObject("response").get("locationList");
                        String riskTypeStr = riskType.toString();
                        // Gson's TypeToken keeps the element type, so the JSON array is read as
                        // RepairAddressBean objects.
                        ArrayList<RepairAddressBean> serviceTypesList= (ArrayList<RepairAddressBean>) JsonUtil.parseJsonToList(riskTypeStr, new TypeToken<List<RepairAddressBean>>() { }.getType());
                        // move the entry matching the current location to the top
                        for (int i = 0; i < serviceTypesList.size(); i++) {
                            if (!TextUtil.isEmpty(location)&&location.equals(serviceTypesList.get(i).location)){
                                // Inserting at 0 shifts the match from i to i+1, and the next line
                                // removes it there. Example: [A, B, C] with C matching at i = 2
                                // becomes [C, A, B, C] and then [C, A, B]. Only the first match
                                // moves; an empty location or no match keeps the server's order.
                                serviceTypesList.add(0,serviceTypesList.get(i));
                                serviceTypesList.remove(i+1);
                                break;
                            }
                        }
                        initData(serviceTypesList);
                    }
                } catch (Exception e) {
                    // A JSON or parsing error is only printed. No adapter is set, so the list
                    // stays empty.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] content, Throwable ex) {
                // A failure only closes the dialog; no message or retry follows.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData(ArrayList<RepairAddressBean> list) {
        // A new adapter is created for each load rather than updating an existing one.
        RepairAddressAdapter mRepairAddressAdapter = new RepairAddressAdapter(list);
        mRecyclerView.setAdapter(mRepairAddressAdapter);
    }

    public class RepairAddressAdapter extends RecyclerView.Adapter<RepairAddressAdapter.ViewHolder> {
        private ArrayList<RepairAddressBean> contentLists = new ArrayList<>();

        public RepairAddressAdapter(ArrayList<RepairAddressBean> datas) {
            // Keeps the given list reference in place of the empty default list.
            this.contentLists = datas;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.adapter_repairaddress, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final RepairAddressBean bean = contentLists.get(position);
            // Position 0 is checked first, so a one-item list shows its only row in the choose
            // layout; the last-row branch applies only when there are two or more rows. When a
            // match was found, row 0 is that match, so the current location appears highlighted.
            if (position == 0) {//选中状态
                holder.mTvChooseName.setText(bean.contact);
                holder.mTvChoosePhone.setText(bean.telephone);
                holder.mTvChooseAddress.setText(bean.location);
                holder.mLlChoose.setVisibility(View.VISIBLE);
                holder.mLlNormal.setVisibility(View.GONE);
            } else if (position == contentLists.size() - 1) {//尾部状态
                holder.mTvNormalName.setText(bean.contact);
                holder.mTvNormalPhone.setText(bean.telephone);
                holder.mTvNormalAddress.setText(bean.location);
                holder.mLlChoose.setVisibility(View.GONE);
                holder.mLlNormal.setVisibility(View.VISIBLE);
                // The bottom line shows only on the last row and is hidden on middle rows. Rows
                // are recycled, so both normal branches set it.
                holder.mLine.setVisibility(View.VISIBLE);
            } else {//普通状态
                holder.mTvNormalName.setText(bean.contact);
                holder.mTvNormalPhone.setText(bean.telephone);
                holder.mTvNormalAddress.setText(bean.location);
                holder.mLlChoose.setVisibility(View.GONE);
                holder.mLlNormal.setVisibility(View.VISIBLE);
                holder.mLine.setVisibility(View.GONE);
            }
            // Built on each bind, so each listener returns the bean for this position. Passing the
            // bean to putExtra means its type is Serializable or Parcelable.
            final Intent intent = new Intent();
            intent.putExtra("addressBean", bean);
            // Both layouts get the same click behaviour, and only the visible one can be tapped.
            holder.mLlChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            holder.mLlNormal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 if the constructor was given a null list.
            return contentLists == null ? 0 : contentLists.size();
        }

        /**
         * Holds the views of both layouts; onBindViewHolder shows one layout and hides the other.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView mTvChooseName;
            TextView mTvChoosePhone;
            TextView mTvChooseAddress;

            TextView mTvNormalName;
            TextView mTvNormalPhone;
            TextView mTvNormalAddress;

            LinearLayout mLlChoose;
            LinearLayout mLlNormal;
            View mLine;

            public ViewHolder(View itemView) {
                super(itemView);
                mTvChooseName = (TextView) itemView.findViewById(R.id.adapter_repair_choosename);
                mTvChoosePhone = (TextView) itemView.findViewById(R.id.adapter_repair_choosephone);
                mTvChooseAddress = (TextView) itemView.findViewById(R.id.adapter_repair_chooseaddress);

                mTvNormalName = (TextView) itemView.findViewById(R.id.adapter_repair_name);
                mTvNormalPhone = (TextView) itemView.findViewById(R.id.adapter_repair_phone);
                mTvNormalAddress = (TextView) itemView.findViewById(R.id.adapter_repair_address);

                mLlChoose = (LinearLayout) itemView.findViewById(R.id.adapter_repairaddress_choose);
                mLlNormal = (LinearLayout) itemView.findViewById(R.id.adapter_repairaddress_unchoose);
                mLine = itemView.findViewById(R.id.adapter_repairaddress_bottomline);
            }
        }
    }
}
