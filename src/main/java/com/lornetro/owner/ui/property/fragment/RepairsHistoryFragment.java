/*
 * Builds the same record-history screen as the shared-instance variant, but getInstance returns a
 * new fragment on each call, with no static state. The record type from the arguments picks the
 * title, and a radio group switches among three child lists. onAttach must capture the host
 * activity before onCreateView, since initView reads its intent and the tab handler logs clicks
 * through it. Checking a tab logs the click, then replaces the container's content with one of
 * three children created from status 1 to 3 and the record type.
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
 * 报事、投诉记录
 */
public class RepairsHistoryFragment extends Fragment implements RadioGroup.OnCheckedChangeListener{

    private View view;
    private RadioGroup rgRepair;
    private FragmentManager fragmentManager;
    private List<AllStatusFragment> fragments = new ArrayList<>();
    /**
     * Defaults to 0 without arguments; case 4 in initView also sets a title, and any other value
     * leaves the title as laid out.
     */
    private int recordType; //1 = 我的报事、 2 = 我的表扬 、3 = 我的投诉
    private LinearLayout noData;
    private FrameLayout container;
    /**
     * Left null under another host, while initView and onCheckedChanged use it, so the host is
     * expected to be that activity.
     */
    private NewRepairHistoryActivity historyActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof NewRepairHistoryActivity) historyActivity = (NewRepairHistoryActivity)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_repair_history, null);
        initView();
        return view;
    }

    /**
     * Returns a new instance on every call, with the given type set in its arguments.
     */
    public static RepairsHistoryFragment getInstance(int recordType){
        // Nothing is cached, so two calls with the same type give two separate fragments.
        RepairsHistoryFragment fragment = new RepairsHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", recordType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initView() {
        Bundle bundle = getArguments();
        if(bundle != null){
            recordType = bundle.getInt("type");
        }
        LogUtils.i("报事历史记录的type=="+recordType);
        // Resetting avoids duplicate children when the view is rebuilt; indexes 0 to 2 must match
        // showFragment's arguments.
        fragments.clear();
        for (int i = 1; i <= 3; i++) {
            fragments.add(AllStatusFragment.newInstance(i, recordType));
        }
        // The third tab is selected when this intent extra is true; absent or false selects the
        // first tab.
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
        // Registered before the check() calls below, so the first selection immediately loads a
        // child list.
        rgRepair.setOnCheckedChangeListener(this);
        switch (recordType) {
            case 1:
                title.setText("我的报事");
                break;
            case 2:
                // Hides the tabs for type 2, though the check below still loads a child list.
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
        // A local transaction per switch; replace swaps out the current child, and commit runs
        // asynchronously.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container_repair, fragments.get(index));
        transaction.commit();
    }

    /**
     * Reports the type read in initView, 0 before the view exists.
     */
    public int getParams(){
        return recordType;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Logs a tab click and then shows child 0, 1 or 2; unmatched ids are ignored.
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

    private void hideFragment(FragmentTransaction transaction) {
    }

}
