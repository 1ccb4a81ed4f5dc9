/*
 * Builds a record-history screen whose title comes from an integer record type in the arguments,
 * and whose radio group swaps one of three child lists into a container. getInstance keeps one
 * static shared instance, and onDestroy clears it. onAttach must store the host activity before
 * onCreateView runs, because initView reads that activity's intent and the tab handler logs clicks
 * through it. Checking a radio button logs the click and then replaces the container's content
 * with the matching child, each child built from a status number 1 to 3 plus the record type.
 */
package com.lornetro.owner.ui.property.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.property.NewRepairHistoryActivity;
import com.lornetro.util.LogUtils;
import com.lornetro.util.SaveClickInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 报事记录
 */
public class RepairHistoryFragment extends Fragment implements RadioGroup.OnCheckedChangeListener{

    private View view;
    private RadioGroup rgRepair;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private AllStatusFragment fragment1, fragment2, fragment3, finishedFragment;
    private List<AllStatusFragment> fragments = new ArrayList<>();
    /**
     * Stays 0 when no arguments are set; values outside 1 to 4 leave the title unchanged and the
     * tabs visible.
     */
    private int recordType; //1 = 我的报事、 2 = 我的表扬 、3 = 我的投诉、4 = 我的报修
    private LinearLayout noData;
    private FrameLayout container;
    /**
     * Stays null under any other host, yet initView and onCheckedChanged call methods on it, so
     * this fragment expects to be hosted by that activity.
     */
    private NewRepairHistoryActivity historyActivity;
    /**
     * Read and replaced by getInstance and cleared in onDestroy, so it outlives single screens.
     */
    private static RepairHistoryFragment fragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof NewRepairHistoryActivity) historyActivity = (NewRepairHistoryActivity)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the framework attaches the returned view to the fragment's
        // container.
        view = inflater.inflate(R.layout.activity_repair_history, null);
        initView();
        return view;
    }

    /**
     * Returns the shared instance, or a new one while the shared one is still added to a screen,
     * and replaces its arguments with the given type.
     */
    public static RepairHistoryFragment getInstance(int type){
        // A shared instance that is not added is reused; one that is currently added is left alone
        // and a new one replaces it in the static field.
        if(fragment == null || fragment.isAdded()){
            fragment = new RepairHistoryFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initView() {
        Bundle bundle = getArguments();
        if(bundle != null){
            recordType = bundle.getInt("type");
        }
        LogUtils.i("报修历史记录的type=="+recordType);
        // Cleared first so that re-creating the view does not append a second set of three
        // children; showFragment relies on indexes 0 to 2.
        fragments.clear();
        // Loop value 1 lands at index 0, 2 at index 1 and 3 at index 2.
        for (int i = 1; i <= 3; i++) {
            fragments.add(AllStatusFragment.newInstance(i, recordType));
        }
        // The extra defaults to false; when true, the third tab is selected instead of the first.
        boolean toCommentList = historyActivity.getIntent().getBooleanExtra("toCommentList", false);
        FrameLayout fl_all = view.findViewById(com.welrara.util.R.id.fl_all);
        fl_all.setVisibility(View.GONE);
        TextView title = view.findViewById(R.id.tvTitle);
        View leftLayout = view.findViewById(R.id.leftLayout);
        leftLayout.setVisibility(View.VISIBLE);
        rgRepair = view.findViewById(R.id.rg_repair_history);
        noData = view.findViewById(R.id.no_data_page);
        container = view.findViewById(R.id.fragment_container_repair);
        fragmentManager = getChildFragmentManager();
        // The listener must be registered before check() below, so that the initial selection
        // fires onCheckedChanged and loads a child.
        rgRepair.setOnCheckedChangeListener(this);
        switch (recordType) {
            case 1:
                title.setText("我的报事");
                break;
            case 2:
                // Only type 2 hides the tabs, but a tab is still checked below, so a child list is
                // still shown.
                rgRepair.setVisibility(View.GONE);
                title.setText("我的表扬");
                break;
            case 3:
                title.setText("我的投诉");
                break;
            case 4:
                title.setText("我的报修");
                break;
        }
        if (toCommentList) {
            rgRepair.check(R.id.rb_unevaluate_repair);
        } else {
            rgRepair.check(R.id.rb_all_repair);
        }
    }

    private void showFragment(int index) {
        // replace removes whichever child is in the container and adds the chosen one; commit
        // applies it asynchronously.
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container_repair, fragments.get(index));
        transaction.commit();
    }

    
    private void hideFragment(FragmentTransaction transaction) {
        if (fragment1 != null) transaction.hide(fragment1);
        if (fragment2 != null) transaction.hide(fragment2);
        if (fragment3 != null) transaction.hide(fragment3);
    }

    /**
     * Returns 0 until initView has read the arguments.
     */
    public int getParams(){
        return recordType;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only clears the field when it still points here, so destroying an older instance keeps a
        // newer shared one.
        if (fragment == this) fragment = null;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each tab is logged first and then mapped to child index 0, 1 or 2; other ids do nothing.
        switch (checkedId) {
            case R.id.rb_all_repair: // 已完成
                SaveClickInfoUtil.saveClickLog(historyActivity, 10, "bsbx_ywc_tab", historyActivity.getClassName(), "");
                showFragment(0);
                break;
            case R.id.rb_unfinish_repair: // 未完成
                SaveClickInfoUtil.saveClickLog(historyActivity, 10, "bsbx_wwc_tab", historyActivity.getClassName(), "");
                showFragment(1);
                break;
            case R.id.rb_unevaluate_repair: // 待评价
                SaveClickInfoUtil.saveClickLog(historyActivity, 10, "bsbx_dpj_tab", historyActivity.getClassName(), "");
                showFragment(2);
                break;
        }
    }

}
