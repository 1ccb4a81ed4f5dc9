/*
 * Shows a full-width drop-down popup with filter choices in a three-column grid and reports the
 * tapped position. initView sets up the RecyclerView with the grid manager and
 * LinliShareFilterAdapter. setFilterData fills the adapter, and the adapter's item callback is
 * passed on to the OnItemCallBack given to setItemClickCallBack.
 */
package com.lornetro.owner.ui.yiShare.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.welrara.community.R;
import com.lornetro.owner.ui.yiShare.adapter.LinliShareFilterAdapter;
import com.lornetro.owner.ui.yiShare.bean.YiShareFilterBean;
import com.lornetro.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PullDownPop extends PopupWindow {

    private Context mContext;
    private View mPopView;
    private RecyclerView rvPop;
    private LinliShareFilterAdapter filterAdapter;
    /**
     * The popup owns this list and hands the same instance to the adapter on every setFilterData
     * call.
     */
    List<YiShareFilterBean.ResponseBean> mlist = new ArrayList<>();
    public PullDownPop(Context context){
        super(context);
       this.mContext = context;
        initView();
        setPopupWindow();
    }

    private void initView() {
        mPopView = LayoutInflater.from(mContext).inflate( R.layout.pop_pulldown, null);
        rvPop = (RecyclerView) mPopView.findViewById(R.id.rv_pop);
        //rv
        MyGridLayoutManager manager = new MyGridLayoutManager(mContext, 3,LinearLayoutManager.VERTICAL,false);
        manager.setCanScroll(false);
        rvPop.setLayoutManager(manager);
        rvPop.addItemDecoration(new ThreeItemDecoration(DensityUtil.dip2px(mContext,10),3,true));
        filterAdapter = new LinliShareFilterAdapter(mContext);
        rvPop.setAdapter(filterAdapter);
        filterAdapter.setItemClickCallBack(new LinliShareFilterAdapter.OnItemCallBack() {
            @Override
            public void ItemReturn(int position) {
                // The position is passed on only when a callback is set, but the popup closes on
                // every item tap.
                if(callBack!=null){
                    callBack.ItemReturn(position);
                }
                dismiss();
            }
        });
    }
    /**
     * 设置弹窗基本属性
     */
    private void setPopupWindow() {
        this.setContentView(mPopView);// 设置View
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);// 设置弹窗宽
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);// 设置弹窗高.
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));// 背景透明
    }

    /**
     * 设置临里分享筛选数据
     * @param list
     */
    public void setFilterData(List<YiShareFilterBean.ResponseBean> list){
        // Copies into mlist instead of keeping the caller's list, so later changes to that list do
        // not reach the adapter. Calling again replaces the items rather than appending.
        mlist.clear();
        mlist.addAll(list);
        filterAdapter.setData(mlist);
    }

    private  OnItemCallBack callBack;

    public  void setItemClickCallBack(OnItemCallBack callBacks){
        this.callBack = callBacks;
    }
    public interface OnItemCallBack{
        /**
         * Despite the parameter name, the value passed is the tapped item's position from the
         * adapter.
         */
        void ItemReturn(int title);
    }
}
