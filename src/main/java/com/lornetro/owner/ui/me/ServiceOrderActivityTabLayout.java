/*
 * Shows service orders split into tabs by status, one page per status label. The labels come from
 * a string array resource. Each label gets a ServiceOrderActivityTB_Fragment built with its index,
 * and MyFragmentPagerAdapter serves those fragments to the ViewPager. The TabLayout is then bound
 * to the pager so tab taps and swipes stay in step. Back and the right button return RESULT_OK to
 * the caller.
 */
package com.lornetro.owner.ui.me;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivityCompact;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ServiceOrderActivityTabLayout extends BaseActivityCompact
        implements
        ServiceOrderActivityTB_Fragment.OnFragmentInteractionListener 
        {

    private LinearLayout mLeftLayout;
	private ImageView mBtnLeft;
    private TextView mTvTitle;
    
    private LayoutInflater mInflater;


    
    private TabLayout mTablayout; 
    private ViewPager mViewpager ;  
    /**
     * Replaced in onCreate by the fixed-size list from Arrays.asList over the string array; the
     * adapter uses that same list for page titles.
     */
    private List<String> mTbItemArray = new ArrayList<String>();   
    private List<Fragment> mFragmentList=new ArrayList<Fragment>(); 
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_order_activity_tablayout);
		initView();
        
        mTbItemArray= Arrays.asList(getResources().getStringArray(R.array.service_order_tablayout_item_status));
        
        // Creates one fragment per status label, each built with its tab index i, so fragment i
        // matches label i.
        for(int i = 0 ; i < mTbItemArray.size(); i++)
        {
            ServiceOrderActivityTB_Fragment frgment = ServiceOrderActivityTB_Fragment.newInstance(i,"");
            mFragmentList.add(frgment);
            mTablayout.addTab(mTablayout.newTab().setText(mTbItemArray.get(i)));
        }
        
        MyFragmentPagerAdapter mComFragtPageradapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mTbItemArray, mFragmentList);
        mViewpager.setOffscreenPageLimit(0);
        mViewpager.setAdapter(mComFragtPageradapter);
        // setupWithViewPager rebuilds the tab row from the adapter's page titles and keeps tab
        // selection and paging in step.
        mTablayout.setupWithViewPager(mViewpager);
        mTablayout.setTabsFromPagerAdapter(mComFragtPageradapter);
    }
    
    /**
     * Index of the selected tab, or 0 when the tab layout is not set up yet.
     */
    public int getSelected(){
    	if(mTablayout != null){
    		return mTablayout.getSelectedTabPosition();
    	}
    	return 0;
    }

	private void initView()
    {
        mBtnLeft = (ImageView) findViewById(R.id.btnLeft);
        mLeftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText("服务订单");
        mLeftLayout.setVisibility(View.VISIBLE);
        mTablayout = (TabLayout) findViewById(R.id.order_activity_tablayout);
        mViewpager = (ViewPager) findViewById(R.id.order_activity_viewpager);  
        mInflater = LayoutInflater.from(this);
 
	}

	@Override
    public void onFragmentInteraction(Uri uri)
    {

    }

    /**
     * Serves the prebuilt fragments by position instead of creating them in getItem. The fragment
     * and title counts match because both come from the same loop.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter{  
        private List<Fragment> mFragment;  
        private List<String> mTitle;  
        private FragmentManager fm;  
        public MyFragmentPagerAdapter(FragmentManager fm,List<String> mTitle, List<Fragment>mFragment) {
            super(fm);
            this.fm = fm;
            this.mTitle = mTitle;
            this.mFragment = mFragment;
        }

        @Override  
        public Fragment getItem(int position) {  
            return mFragment.get(position);  
        }  
  
        @Override  
        public int getCount() {  
            return mFragment.size();  
        }  
          
        @Override  
        public CharSequence getPageTitle(int position) {   
         return mTitle.get(position);   
        } 
    } 

	/**
	 * Closes without setting a result, unlike onRightClicked and back, which return RESULT_OK.
	 */
	public void onLeftClicked(View v) 
	{
		finish();
	}
		
	public void onRightClicked(View v)
	{
		setResult(RESULT_OK);
		finish();
	}
	
	@Override
	public void onBackPressed()
	{
		 setResult(RESULT_OK);
		 finish();
	}


}
