/*
 * Shows one of two list fragments in a single container, chosen from a full-screen drop-down that
 * opens when the title is tapped. mPage holds the chosen index, 0 or 1. It decides which fragment
 * fills the container, the title text, whether the right-hand action is visible and which
 * drop-down row is highlighted. initData must run before the rest of init and before
 * selectCompany, because the drop-down adapter and selectCompany read mCompanyList and the two
 * fragments that initData creates. The title arrow points down while the drop-down is open and is
 * reset by the dismiss listener.
 */
package com.lornetro.owner.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.bhservice.financial.initiative.InitiativeGatheringActivity;
import com.lornetro.owner.ui.bhservice.financial.initiative.InitiativeListFragment;
import com.lornetro.owner.ui.bhservice.financial.taurus.TaurusListFragment;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.OListView;

import java.util.ArrayList;
import java.util.List;

public class FinancialActivity extends BaseActivity {
    private LinearLayout mLeftLayout;
    private TextView mTvTitle;
    private LinearLayout mRightLayout;
    private TextView mTvRight;
    /**
     * Index into mCompanyList of the page on screen. It starts at 0, so the first entry is shown
     * on create.
     */
    private int mPage = 0;
    /**
     * Page titles in display order. The index matches both the cases in selectCompany and the rows
     * of the drop-down.
     */
    private List<String> mCompanyList;
    private ImageView mTitleImage;
    private PopupWindow popupWindow;
    private View view;
    private OListView mLvGroup;
    private FrameLayout mFlAll;
    /**
     * Both fragments are created once in initData and reused on every switch, so switching back
     * puts the same instance into the container again.
     */
    private InitiativeListFragment mInitiativeListFragment;
    private TaurusListFragment mTaurusListFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.financial_activity);
        // init runs first because selectCompany needs the title views and fragments it sets up.
        init();
        selectCompany(mPage);
    }

    private void init(){
        // Runs before the adapter below is built, since GroupAdapter.getCount reads mCompanyList.
        initData();
        mLeftLayout = (LinearLayout) findViewById(R.id.leftLayout);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setTextColor(getResources().getColor(R.color.financial_text));
        mLeftLayout.setVisibility(View.VISIBLE);
        mRightLayout = (LinearLayout) findViewById(R.id.rightLayout);
        mRightLayout.setVisibility(View.VISIBLE);
        mTvRight = (TextView) findViewById(R.id.textRight);
        mTvRight.setText("收款明细");
        mTvRight.setTextSize(16);
        mTvRight.setTextColor(getResources().getColor(R.color.prepaid_click_color));
        mTitleImage = (ImageView) findViewById(R.id.titleImage);
        mTitleImage.setVisibility(View.VISIBLE);
        mTitleImage.setImageResource(R.drawable.financial_arrow_top);
        mFlAll = (FrameLayout) findViewById(com.welrara.util.R.id.fl_all);
        // On the first init the window does not exist yet, so the list view and its adapter are
        // built only once here.
        if(popupWindow == null){
            LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.financial_popwind_list,null);
            mLvGroup = (OListView) view.findViewById(R.id.lvGroup);
            GroupAdapter groupAdapter = new GroupAdapter();
            mLvGroup.setAdapter(groupAdapter);
            // The window is sized to match the parent in both directions, so it covers the screen
            // area below its anchor.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Focusable, outside-touchable and given a background, so that a tap outside the list or a
        // back press dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        // Whatever closes the window, the arrow returns to its closed state, undoing the change
        // made in onTitleClicked.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTitleImage.setImageResource(R.drawable.financial_arrow_top);
            }
        });
        mLvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the current page only closes the drop-down. Another row first updates
                // mPage, so later highlighting and onRightClicked see the new page, and then swaps
                // the fragment. getView reads mPage each time a row is drawn, so the highlight
                // follows.
                if(mPage != position){
                    mPage = position;
                    selectCompany(position);
                }
                if(popupWindow !=null){
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 业务公司切换
     * @param company
     */
    private void selectCompany(int company){
        // Each call starts one transaction and commits it in the matching case. Only indices 0 and
        // 1 are handled, which matches the two entries in mCompanyList.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        switch (company){
            case 0:
                mTvTitle.setText(mCompanyList.get(0));
                // The right-hand action is visible only on page 0. onRightClicked also checks
                // mPage before acting.
                mTvRight.setVisibility(View.VISIBLE);
                ft.replace(R.id.framelayout,mInitiativeListFragment).commit();
                break;
            case 1:
                mTvTitle.setText(mCompanyList.get(1));
                mTvRight.setVisibility(View.GONE);
                ft.replace(R.id.framelayout,mTaurusListFragment).commit();
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initData(){
        // These two entries set how many rows the drop-down shows. Any extra entry also needs its
        // own case in selectCompany.
        mCompanyList = new ArrayList<>();
        mCompanyList.add("理财");
        mCompanyList.add("基金");
        mInitiativeListFragment = new InitiativeListFragment();
        mTaurusListFragment = new TaurusListFragment();
    }

    public void onLeftClicked(View view) {
        finish();
    }

    /**
     * Toggles the drop-down. Opening points the arrow down, and closing relies on the dismiss
     * listener set in init to turn it back.
     */
    public void onTitleClicked(View view){
        if(popupWindow != null){
            if(popupWindow.isShowing()){
                popupWindow.dismiss();
            }else{
                mTitleImage.setImageResource(R.drawable.financial_arrow_bottom);
                // The drop-down is anchored below mFlAll, so it opens under the title bar area
                // rather than over it.
                popupWindow.showAsDropDown(mFlAll);
            }
        }
    }

    public void onRightClicked(View v){
        // Without a network connection only a toast is shown and no screen opens.
        if (!PublicFunction.isNetworkAvailable(this)) {
            ToastUtil.show(this, "网络连接失败!");
        } else {
            Intent intent = new Intent();
            //理财
            if (mPage == 0) {
                mTvRight.setVisibility(View.VISIBLE);
                intent.setClass(this, InitiativeGatheringActivity.class);
                startActivity(intent);
            }
        }
    }

    public class GroupAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mCompanyList.size();
        }

        @Override
        public Object getItem(int position) {
            return mCompanyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                // Rows are inflated once and reused through the ViewHolder stored as the view's
                // tag.
                convertView = LayoutInflater.from(FinancialActivity.this).inflate(R.layout.financial_popwind_item, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.mTvCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every call sets the colour explicitly, so a reused row never keeps the highlight of
            // the page it showed before.
            if (mPage == position) {
                holder.mTvCompanyName.setTextColor(getResources().getColor(R.color.prepaid_click_color));
            }else{
                holder.mTvCompanyName.setTextColor(getResources().getColor(R.color.financial_text));
            }
            holder.mTvCompanyName.setText(mCompanyList.get(position));
            return convertView;
        }

        class ViewHolder {
           TextView  mTvCompanyName;
        }
    }
}
