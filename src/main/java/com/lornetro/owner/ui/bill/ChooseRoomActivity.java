/*
 * Lets the user pick which house to pay for from a list passed in the "certificationList" extra,
 * and hands the choice back as an activity result. setData picks the initial selection. Tapping a
 * row in the PropertyRoomAdapter selects it and returns at once. The title bar back button and the
 * system back button both return the current selection. Each exit sets result code 200 with the
 * same five extras: address, houseCode, contactName, contactTel and projectId.
 */
package com.lornetro.owner.ui.bill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welrara.community.R;
import com.lornetro.model.CertificationListBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.adapter.PropertyRoomAdapter;
import com.lornetro.owner.ui.yiShare.weight.TitleView;

import java.util.ArrayList;
import java.util.List;

/*
* 选择房屋
* */

public class ChooseRoomActivity extends BaseActivity {


    /**
     * Assigned from the Intent extra in onCreate; the five fields below mirror whichever entry is
     * currently selected.
     */
    private List<CertificationListBean.Response> certificationList = new ArrayList<>();//房屋列表
    private String address;
    private String houseCode;
    private String contactName;
    private String contactTel;
    private String projectId;

    private Context mContext;
    private PropertyRoomAdapter propertyRoomAdapter;
    private RecyclerView rvRoom;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_room);
        // initView runs before setData, so the adapter holds the same list whose check flags
        // setData may then change.
        certificationList=(List<CertificationListBean.Response>)getIntent().getSerializableExtra("certificationList");
        initView();
        setData();
    }

    private void initView()
    {
        TitleView title = (TitleView) findViewById(com.lb.czmplayer.R.id.title);
        title.setTitle("选择缴费房屋");
        title.setTitleColor(Color.BLACK);
        title.hideRight();
        title.setLeftImage(getResources().getDrawable(R.mipmap.icon_fanhui));
        // Returns the current selection rather than cancelling, so the caller receives code 200
        // even when no row was tapped.
        title.setBack(new TitleView.OnBackClickListener() {
            @Override
            public void onClick() {
                Intent intent=new Intent();
                intent.putExtra("address",address);
                intent.putExtra("houseCode",houseCode);
                intent.putExtra("contactName",contactName);
                intent.putExtra("contactTel",contactTel);
                intent.putExtra("projectId",projectId);
                setResult(200,intent);
                finish();
            }
        });
        mContext = this;
        rvRoom=(RecyclerView)findViewById(R.id.rv_room);
        propertyRoomAdapter = new PropertyRoomAdapter(mContext, certificationList);
        rvRoom.setLayoutManager(new LinearLayoutManager(mContext));
        rvRoom.setAdapter(propertyRoomAdapter);
        propertyRoomAdapter.setItemCalllBack(new PropertyRoomAdapter.CheckItemCallBack() {
            @Override
            public void ItemData(boolean isCheck, int position) {
                // Single selection: after this loop only the tapped position is checked.
                for (int i = 0; i < certificationList.size(); i++) {
                    if (i == position) {
                        certificationList.get(i).setCheck(true);
                    }else {
                        certificationList.get(i).setCheck(false);
                    }
                }
                address = certificationList.get(position).address;
                houseCode = certificationList.get(position).houseCode;
                contactName = certificationList.get(position).contactName;
                contactTel = certificationList.get(position).contactTel;
                projectId = certificationList.get(position).projectId;
                // The list is refreshed before finishing so the checked flags on the entries match
                // the selection that is returned.
                propertyRoomAdapter.notifyDataSetChanged();
                Intent intent=new Intent();
                intent.putExtra("address",address);
                intent.putExtra("houseCode",houseCode);
                intent.putExtra("contactName",contactName);
                intent.putExtra("contactTel",contactTel);
                intent.putExtra("projectId",projectId);
                setResult(200,intent);
                finish();
            }
        });
        propertyRoomAdapter.notifyDataSetChanged();

    }
    /**
     * Restores a preselected house. The loop does not break, so when several entries are checked
     * the last one wins. When none is checked, the first entry is checked and used, which needs a
     * non-empty list or get(0) throws.
     */
    private void setData(){
        boolean isDefault=false;
        for (int i=0;i<certificationList.size();i++){
            if (certificationList.get(i).isCheck()){
                isDefault=true;
                address=certificationList.get(i).address;
                houseCode=certificationList.get(i).houseCode;
                contactName=certificationList.get(i).contactName;
                contactTel=certificationList.get(i).contactTel;
                projectId=certificationList.get(i).projectId;
            }
        }

        if (!isDefault){
            certificationList.get(0).setCheck(true);
            address=certificationList.get(0).address;
            houseCode=certificationList.get(0).houseCode;
            contactName=certificationList.get(0).contactName;
            contactTel=certificationList.get(0).contactTel;
            projectId=certificationList.get(0).projectId;
        }
    }
    /**
     * Gives the same result as the title back button, so the caller receives the selection on
     * every exit.
     */
    @Override
    public void onBackPressed()
    {
        Intent intent=new Intent();
        intent.putExtra("address",address);
        intent.putExtra("houseCode",houseCode);
        intent.putExtra("contactName",contactName);
        intent.putExtra("contactTel",contactTel);
        intent.putExtra("projectId",projectId);
        setResult(200,intent);
        finish();
    }
}
