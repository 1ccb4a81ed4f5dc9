/*
 * Lets the user choose which unpaid bills of one charge item to pay, then hands the choice back to
 * the caller. The bills arrive as a serialized list and MonthTimeAdapter shows them in groups of
 * checkMonth. A bill's check flag is inverted: true means not selected. Group-header taps,
 * single-bill taps and the select-all control all rewrite those flags. Each of those paths then
 * calls calculateMonthMoney to total the selected amounts and collect ids, and checkAllMonth to
 * keep the select-all state in step. Pay returns dates, count, amounts and id lists with result
 * code 100.
 */
package com.lornetro.owner.ui.bill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrara.community.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornetro.model.PropertyBillBean;
import com.lornetro.model.PropertyTimeNewBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.adapter.MonthTimeAdapter;
import com.lornetro.owner.ui.adapter.PropertyTimeAdapter;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PropertyTimeActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener {

    private TextView tvAddress;
    private TextView tv_count;
    private TextView tv_price;
    private RecyclerView rvBill;
    private Button bt_pay;
    private String houseCode;
    private Context mContext;
    private TextView rbNo;

    private List<PropertyTimeNewBean> lists =new ArrayList<>();

    private PropertyTimeAdapter propertyTimeAdapter;

    /**
     * True when every bill is selected, that is, no bill has its check flag set.
     */
    private boolean allchecked = true;
    /**
     * Number of selected bills. The intent value is overwritten by the first calculateMonthMoney
     * call in initView.
     */
    private int mCount;
    private BigDecimal price;
    private String chargeItemId;
    private String chargeItemName;

    private MonthTimeAdapter timeAdapter;
    /**
     * Bills in display order. Every selection path flips isCheck on these entries, then asks the
     * adapter to redraw.
     */
    private List<PropertyBillBean.ResponseEntity.BillListEntity> billLists;
    /**
     * Comma-joined ids of the selected bills, rebuilt by calculateMonthMoney.
     */
    private StringBuilder billIdList=new StringBuilder();
    /**
     * Comma-joined ids of unselected bills inside the paid range, rebuilt by setSignBillIds when
     * Pay is pressed.
     */
    private StringBuilder signList=new StringBuilder();
    /**
     * Comma-joined ids of every bill with sign 1, whether selected or not.
     */
    private StringBuilder signBillIds = new StringBuilder();
    /**
     * Sums of the deductible amounts (priceJM) and total amounts (priceZD) of the selected bills.
     */
    private BigDecimal priceJM;
    private BigDecimal priceZD;
    private String address;
    private SmartRefreshLayout refresh;
    /**
     * Group size, and the number of bills kept selected by the "deselect all" path of rb_no.
     */
    private int checkMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_time);
        Intent intent = getIntent();
        houseCode = intent.getStringExtra("houseCode");
        chargeItemId = intent.getStringExtra("chargeItemId");
        chargeItemName = intent.getStringExtra("chargeItemName");
        address = intent.getStringExtra("address");
        billLists = (List<PropertyBillBean.ResponseEntity.BillListEntity>) intent.getSerializableExtra("billList");
        mCount = intent.getIntExtra("checkCount",0);
        checkMonth = intent.getIntExtra("checkMonth",0);
        // A missing or oversized value falls back to the list size, making a single group. For
        // example, 5 bills with checkMonth 12 becomes 5.
        if (checkMonth == 0 || checkMonth > billLists.size()) {
            checkMonth = billLists.size();
        }
        initView();
    }

    private void initView() {
        TitleView title = findViewById(com.lb.czmplayer.R.id.title);
        tvAddress = findViewById(R.id.tv_address);
        tv_count = findViewById(R.id.tv_count);
        tv_price = findViewById(R.id.tv_price);
        rvBill = findViewById(R.id.rv_bill);
        bt_pay = findViewById(R.id.bt_pay);
        rbNo = findViewById(R.id.rb_no);
        rbNo.setOnClickListener(this);
        bt_pay.setOnClickListener(this);
        refresh = findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setOnRefreshListener(this);
        title.setTitle(chargeItemName);
        title.setTitleColor(Color.BLACK);
        title.hideRight();
        title.setLeftImage(getResources().getDrawable(R.mipmap.icon_fanhui));
        tvAddress.setText(address);
        mContext = this;
        rvBill.setLayoutManager(new LinearLayoutManager(mContext));

        timeAdapter = new MonthTimeAdapter(this,billLists, checkMonth);
        rvBill.setAdapter(timeAdapter);


        timeAdapter.setItemCalllBack(new MonthTimeAdapter.CheckItemCallBack() {
            @Override
            public void ItemData(int groupPosition, int position, int mFirstJump) {
                int dataPosition ;
                if (mFirstJump == -1) {
                    dataPosition = groupPosition * checkMonth + position;
                } else {
                    if (groupPosition == 0) {
                        dataPosition = position;
                    } else {
                        dataPosition = (groupPosition - 1) * checkMonth + position + mFirstJump + 1;
                    }
                }
                PropertyBillBean.ResponseEntity.BillListEntity beanList = billLists.get(dataPosition);
                Intent intent = new Intent(mContext,BillDetailsActivity.class);
                intent.putExtra("entity",beanList);
                intent.putExtra("address",address);
                intent.putExtra("chargeItemName",chargeItemName);
                startActivity(intent);
            }

            @Override
            public void RadioButton(int keepMaxCheck, boolean isLastJump, int mFirstJump) {
                // Counts the bills that form regular groups. When isLastJump is set, the first
                // mFirstJump+1 bills are excluded. For example, 10 bills and checkMonth 3 give 4
                // groups.
                int lastJumpState = billLists.size();
                if (isLastJump) {
                    lastJumpState -= mFirstJump + 1;
                }
                int columnCount = (int) Math.ceil((float) lastJumpState / (float) checkMonth);

                //higherDirection为false时不再处理前面的组
                boolean higherDirection = true;
                //checkTopMax记录后面已全选的组中最大的组号
                int checkTopMax = 0;

                // Walks groups from last to first so later groups are handled before the tapped
                // group and earlier ones. The effect is that selection stays a run from the start:
                // the tapped group and everything before it is selected, and everything after it
                // is cleared.
                for (int layer = columnCount -1; layer >= 0; layer--) {
                    // Groups after the tapped one are always deselected.
                    if (layer > keepMaxCheck) {
                        //后面的组：记录已全选的组，并取消整组
                        if (timeAdapter.getCheckTitle(layer) && layer > checkTopMax) {
                            checkTopMax = layer;
                        }
                        timeAdapter.setCheckTitle(layer, false);
                        // Exclusive end is clamped to the last index. With 10 bills, checkMonth 3
                        // and layer 3, the end of 12 becomes 9, so only index 9 is cleared.
                        int endIndex = (layer + 1) * checkMonth;
                        if (isLastJump) {
                            endIndex += mFirstJump + 1;
                        }
                        if (endIndex > billLists.size()) {
                            endIndex = billLists.size() - 1;
                        } else {
                            endIndex -= 1;
                        }
                        int startIndex = checkMonth * layer;
                        if (isLastJump) {
                            startIndex += mFirstJump + 1;
                        }
                        for (int i = endIndex; i >= startIndex; i--) {
                            billLists.get(i).setCheck(true);
                        }
                    } else if (layer == keepMaxCheck) {
                        //本组：后面没有已全选的组时才切换本组状态
                        if (checkTopMax > keepMaxCheck) {
                            //注意此时higherDirection还是true
                            continue;
                        } else {
                            // The tapped group flips its title state, and its bills get the
                            // opposite flag because the flag is inverted.
                            timeAdapter.setCheckTitle(layer, !timeAdapter.getCheckTitle(layer));
                            // If the tapped group became unselected, earlier groups are left as
                            // they were.
                            higherDirection = timeAdapter.getCheckTitle(layer);
                            int startIndex = checkMonth * layer;
                            if (isLastJump) {
                                startIndex += mFirstJump + 1;
                            }
                            int endIndex = (layer + 1) * checkMonth;
                            if (isLastJump) {
                                endIndex += mFirstJump + 1;
                            }
                            // The size check bounds the last, possibly partial group.
                            for (int i = startIndex; i < endIndex && i < billLists.size(); i++) {
                                billLists.get(i).setCheck(!timeAdapter.getCheckTitle(layer));
                            }
                        }
                    } else if (higherDirection) {
                        //前面的组：整组选中
                        if (checkTopMax < keepMaxCheck) {
                            // checkTopMax is either 0 or larger than the tapped group, so this
                            // runs only when no later group was fully selected. When one was, the
                            // tap just clears the later groups.
                            timeAdapter.setCheckTitle(layer, true);

                            int endIndex = (layer + 1) * checkMonth;
                            if (isLastJump) {
                                endIndex += mFirstJump + 1;
                            }
                            if (endIndex > billLists.size()) {
                                endIndex = billLists.size() - 1;
                            } else {
                                endIndex -= 1;
                            }
                            int startIndex = checkMonth * layer;
                            if (isLastJump) {
                                startIndex += mFirstJump + 1;
                            }
                            for (int i = endIndex; i >= startIndex; i--) {
                                billLists.get(i).setCheck(false);
                            }
                        }
                    }
                }

                // Flags changed directly in billLists, so the adapter is redrawn and the totals
                // and select-all state are recomputed.
                timeAdapter.notifyDataSetChanged();
                calculateMonthMoney();
                checkAllMonth();
            }

            @Override
            public void ItemRadioButton(PropertyBillBean.ResponseEntity.BillListEntity beanList,int keepPosition, int groupPosition, int mFirstJump) {
                for (int keepCount = billLists.size() - 1; keepCount > mFirstJump && billLists.get(keepCount).isCheck(); keepCount--) {
                }
                // Toggles the tapped bill. jumpState becomes -1 when it is now unselected, or 2
                // when it is now selected.
                beanList.setCheck(!beanList.isCheck());
                beanList.setJumpState(beanList.isCheck() ? -1 : 2);
                if (beanList.getJumpState() == 2) {
                    int groupPo;
                    if (mFirstJump == -1) {
                        groupPo = keepPosition / checkMonth;
                    } else {
                        // Group index of the tapped bill, shifted past the leading mFirstJump+1
                        // bills when they exist.
                        groupPo = (keepPosition - mFirstJump - 1) / checkMonth;
                    }
                    if (!timeAdapter.getCheckTitle(groupPo)) {
                        // If that group's title isn't selected, every bill from mFirstJump+1
                        // through keepPosition+checkMonth-1 is selected. With mFirstJump -1,
                        // checkMonth 3 and keepPosition 4, that is indexes 0 to 6.
                        for (int i = mFirstJump + 1; i <= keepPosition + checkMonth - 1; i++) {
                            if (i < billLists.size()) {
                                billLists.get(i).setCheck(false);
                            }
                        }
                    }
                }
                timeAdapter.setHolderCheck();
                timeAdapter.notifyDataSetChanged();
                calculateMonthMoney();
                checkAllMonth();
            }

            @Override
            public void JumpedRadioButton() {
                timeAdapter.notifyDataSetChanged();
                calculateMonthMoney();
                checkAllMonth();
            }
        });

        // Computes the initial totals and select-all state for the flags received in the intent.
        calculateMonthMoney();
        checkAllMonth();
    }

    private void checkAllMonth() {
        allchecked = true;
        // An empty list leaves allchecked true.
        for (int i = 0; i < billLists.size(); i++) {
            if (billLists.get(i).isCheck()) {
                allchecked = false;
                break;
            }
        }
        rbNo.setSelected(allchecked);
    }

    /**
     * Sums amounts over unflagged (selected) bills, rebuilds the id strings, stores count and
     * totals in fields, and enables Pay only when something is selected.
     */
    public void calculateMonthMoney() {
        BigDecimal p = new BigDecimal(0);
        BigDecimal j = new BigDecimal(0);
        BigDecimal z = new BigDecimal(0);
        billIdList.setLength(0);
        signBillIds.setLength(0);
        int keepSelect=0;
        // When billLists is null the id builders are already cleared, but the count, totals and
        // labels keep their previous values.
        if(billLists==null) {
            return ;
        }
        for (int i = 0; i < billLists.size(); i++) {
            if(!billLists.get(i).isCheck()){
                p = add(p,new BigDecimal(billLists.get(i).getActualUnpayAmount()));
                j = add(j,new BigDecimal(billLists.get(i).getDeductibleAmount()));
                z = add(z,new BigDecimal(billLists.get(i).getTotalAmount()));
                billIdList.append(billLists.get(i).getId()).append(",");
                keepSelect++;
            }
            // Sign-1 ids are collected whether or not the bill is selected.
            if (billLists.get(i).getSign() == 1) {
                signBillIds.append(billLists.get(i).getId()).append(",");
            }
        }
        // Drops the trailing comma; for ids 5 and 7 the string becomes "5,7".
        if(billIdList.length()>0) {
            billIdList.setLength(billIdList.length()-1);
        }
        if(signBillIds.length() > 0) {
            signBillIds.setLength(signBillIds.length()-1);
        }
        mCount = keepSelect;
        price = p;
        priceJM = j;
        priceZD = z;
        tv_price.setText("¥ "+p);
        tv_count.setText("已选"+keepSelect+"项");
        // Pay is made unclickable with nothing selected; onClick also checks mCount.
        if(keepSelect==0){
            bt_pay.setBackground(getResources().getDrawable(R.drawable.phone_dialog_call_bg_unseleted));
            bt_pay.setClickable(false);
        }else {
            bt_pay.setBackground(getResources().getDrawable(R.drawable.phone_dialog_call_bg_seleted));
            bt_pay.setClickable(true);
        }
    }

    /**
     * BigDecimal is immutable, so the sum comes back as a new value.
     */
    private BigDecimal add(BigDecimal a, BigDecimal b){
        BigDecimal add = a.add(b);
        return add;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_pay:
                if(mCount==0){
                    ToastUtils.showToast(mContext,"请选择缴费周期");
                    return;
                }
                String startTime = "";
                String endTime = "";
                int signNum = 0;
                int keepEndIndex = -1;
                // startTime comes from the first selected bill and endTime from the last, each cut
                // to its first 10 characters. keepEndIndex records the last selected index for
                // setSignBillIds.
                for (int i = 0; i < billLists.size(); i++) {
                    if (billLists.get(i).getSign() == 1) {
                        signNum ++;
                    }
                    if (!billLists.get(i).isCheck()) {
                        if(startTime.isEmpty()){
                            startTime = billLists.get(i).getStartTime().substring(0,10);
                        }
                        endTime = billLists.get(i).getEndTime().substring(0,10);
                        keepEndIndex = i;
                    }
                }
                setSignBillIds(signNum, keepEndIndex);
                Intent intent = new Intent();
                intent.putExtra("startTime",startTime);
                intent.putExtra("endTime",endTime);
                intent.putExtra("count",mCount);
                intent.putExtra("chargeItemId",chargeItemId);
                intent.putExtra("price",price.toString());
                intent.putExtra("priceJM",priceJM.toString());
                intent.putExtra("priceZD",priceZD.toString());
                intent.putExtra("billIdList",billIdList.toString());
                intent.putExtra("signList",signList.toString());
                intent.putExtra("signBillIds",signBillIds.toString());
                // Result code 100 carries the selection back to the caller, and finish closes the
                // screen.
                setResult(100, intent);
                finish();

                break;
                //全选
            case R.id.rb_no:
                // Flips between selecting every bill and the narrower "deselect" state below.
                allchecked =!allchecked;
                if (allchecked) {
                    // Selects every bill; bills that were marked -1 (unselected) become 2.
                    for (PropertyBillBean.ResponseEntity.BillListEntity entity : billLists) {
                        entity.setCheck(false);
                        if (entity.getJumpState() == -1) {
                            entity.setJumpState(2);
                        }
                    }
                    rbNo.setSelected(true);
                } else {
                    // Deselects sign-1 bills and keeps only the first checkMonth other bills
                    // selected. The window grows by one for each sign bill seen so far. With
                    // checkMonth 3 and a sign bill at index 0, indexes 1 to 3 stay selected and
                    // the rest are cleared.
                    int keepSign = 0;
                    for (int i = 0; i < billLists.size(); i++) {
                        if (billLists.get(i).getSign() == 1) {
                            billLists.get(i).setCheck(true);
                            keepSign++;
                        } else {
                            if (i < checkMonth + keepSign) {
                                billLists.get(i).setCheck(false);
                            } else {
                                billLists.get(i).setCheck(true);
                            }
                        }
                    }
                    rbNo.setSelected(false);
                }

                // This path sets rbNo directly instead of calling checkAllMonth.
                timeAdapter.setHolderCheck();
                timeAdapter.notifyDataSetChanged();
                calculateMonthMoney();
                break;
        }
    }

    private void setSignBillIds(int signNum, int keepEndIndex) {
        signList.setLength(0);
        // Rounds the paid range up to whole groups. With signNum 1, keepEndIndex 4 and checkMonth
        // 3, ceil(4/3) = 2 and totalNum = 1 + 6 = 7. Ids of unselected bills among indexes 0 to 6
        // are then collected, stopping at the list end.
        int totalPage = (int) Math.ceil((keepEndIndex - signNum + 1) / (double) checkMonth);
        int totalNum = signNum + totalPage * checkMonth;
        for (int i = 0; i < totalNum; i++) {
            if (i >= billLists.size()) {
                break;
            }
            if (billLists.get(i).isCheck()) {
                signList.append(billLists.get(i).getId()).append(",");
            }
        }
        if (signList.length() > 0) {
            signList.setLength(signList.length() - 1);
        }
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
    }
}
