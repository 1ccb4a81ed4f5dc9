/*
 * Shows a house's bills on two tabs, unpaid and paid, each backed by a BillHistoryFragment built
 * from a status code and the house code taken from the launch intent. initView creates both
 * fragments before the pager adapter, because the adapter hands those same fields out by position.
 * It then links the TabLayout to the ViewPager and opens on the paid tab. refreshData reloads both
 * lists and only works after onCreate has run.
 */
package com.lornetro.owner.ui.unifypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.unifypay.BillHistoryFragment;

public class BillHistoryActivity extends BaseActivity {


    private TabLayout tlBill;
    private ViewPager vpBill;

    private BillViewPageAdapter adapter;
    private RelativeLayout rlBack;
    private String houseCode;




    private BillHistoryFragment paidFragment;
    private BillHistoryFragment unpaidFragment;

    /**
     * Passes the house code as an extra, and initView reads it back for both fragments; a missing
     * extra gives both fragments a null code.
     */
    public static void launch(Activity activity,String houseCode)
    {
        Intent intent=new Intent(activity,BillHistoryActivity.class);
        intent.putExtra("houseCode", houseCode);
        activity.startActivity(intent);
    }

    /**
     * Both fragment fields stay null until initView runs, so calling this before onCreate fails.
     */
    public void refreshData() {
        unpaidFragment.refreshData();
        paidFragment.refreshData();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actviity_bill_history);
        initView();

        setListener();
    }

    private void initView() {
        houseCode=getIntent().getStringExtra("houseCode");
        rlBack= (RelativeLayout) findViewById(R.id.rl_bill_history);
        tlBill= (TabLayout) findViewById(R.id.tl_bill_history);
        vpBill= (ViewPager) findViewById(R.id.vp_bill_history);

        // 10: paid bills, 0: unpaid bills
        paidFragment=BillHistoryFragment.getInstance(10,houseCode);
        unpaidFragment=BillHistoryFragment.getInstance(0,houseCode);

        // The fragments must already exist here, since getItem returns the fields rather than
        // creating new instances.
        adapter=new BillViewPageAdapter(getSupportFragmentManager());
        vpBill.setAdapter(adapter);

        // The tab labels come from the adapter's getPageTitle, so the titles array and the tab
        // strip stay in step.
        tlBill.setupWithViewPager(vpBill);
        // Position 1 maps to paidFragment in getItem, so the screen opens on the paid list.
        vpBill.setCurrentItem(1);
    }

    private void setListener() {

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }




    private class BillViewPageAdapter extends FragmentPagerAdapter {
        /**
         * getCount uses this length, so adding a tab needs both a new title and a new getItem
         * branch.
         */
        private String[] titles={"未支付","已支付"};

        public BillViewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 returns the paid fragment.
            if (position==0)
            {
                return unpaidFragment;
            }
            else
            {
                return paidFragment;
            }

        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

}
