/*
 * Shows two list fragments in one container and switches between them with the "my posts" and "my
 * change" labels, so each fragment keeps its state while hidden. onCreate finds the views, builds
 * the fragment list, reusing any fragment the FragmentManager restored under tag "0" or "1", and
 * then shows position 0. Tapping a label switches fragments, restyles both labels and shows the
 * filter icon only for posts. The filter icon opens a drop-down popup whose chosen id is passed to
 * the posts fragment. currentFragment records what is on screen so the next switch knows what to
 * hide.
 */
package com.lornetro.owner.ui.yiShare.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.homepage.fragment.BaseFragment;
import com.lornetro.owner.ui.yiShare.fragment.MyChangeApplyFragment;
import com.lornetro.owner.ui.yiShare.fragment.MySharePostFragment;
import com.lornetro.owner.ui.yiShare.weight.MySharePostPullDownPop;
import com.lornetro.owner.ui.yiShare.weight.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Title：MyShareActivity
 * <p>
 * Description：我的亿分享
 */
public class MyShareActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;
    /**
     * 我的帖子
     */
    private TextView tvMyPost;
    /**
     * 我的换
     */
    private TextView tvMyChange;
    /**
     * 筛选
     */
    private ImageView ivFilter;
    /**
     * Null until the first changeFragment call unless a shown fragment was restored; while null,
     * that call only shows or adds a fragment without hiding one.
     */
    private BaseFragment currentFragment;
    /**
     * The index in this list is the position passed to changeFragment and also the tag used when
     * adding: 0 is posts, 1 is change applications.
     */
    private List<BaseFragment> fragments;
    /**
     * Kept apart from the list so the filter callback can reach the posts fragment without a cast.
     */
    private MySharePostFragment postFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myshare);
        findView();
        // Must run before changeFragment, which reads from the list that initFragment fills.
        initFragment();
        changeFragment(0);
    }

    /**
     * 初始化控件
     */
    private void findView() {
       titleView=findViewById(R.id.titleview);
       tvMyPost=findViewById(R.id.tv_mypost);
       tvMyChange=findViewById(R.id.tv_change);
       ivFilter=findViewById(R.id.iv_filter);
       ivFilter.setOnClickListener(this);
       tvMyPost.setOnClickListener(this);
       tvMyChange.setOnClickListener(this);
       titleView.setTitle("我的亿分享");
    }

    /**
     * 初始化所有fragment
     */
    private void initFragment() {
        fragments=new ArrayList<>();
        // Looks up the same tag that changeFragment adds with, so after recreation the restored
        // instance is reused rather than a second copy being added to the container.
        postFragment=(MySharePostFragment)getSupportFragmentManager().findFragmentByTag("0");
        if(postFragment==null){
            postFragment=new MySharePostFragment();
        }

        MyChangeApplyFragment changeApplyFragment=(MyChangeApplyFragment)getSupportFragmentManager().findFragmentByTag("1");
        if(changeApplyFragment==null){
            changeApplyFragment=new MyChangeApplyFragment();
        }
        //我的帖子
        fragments.add(postFragment);
        //我的换
        fragments.add(changeApplyFragment);
        // Finds the restored fragment that was visible, so the first changeFragment hides it; with
        // new fragments none is added and currentFragment stays null.
        for(BaseFragment fragment:fragments){
            if(fragment.isAdded()&&!fragment.isHidden()){
                currentFragment=fragment;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tv_mypost:
                //我的帖子
                changeFragment(0);
                // The filter is offered only on the posts tab because its callback acts only on
                // postFragment.
                ivFilter.setVisibility(View.VISIBLE);
                // The selected label gets size 16 and the darker colour; the other gets size 14.
                tvMyPost.setTextSize(16);
                tvMyChange.setTextSize(14);
                tvMyPost.setTextColor(Color.parseColor("#4f4f4f"));
                tvMyChange.setTextColor(Color.parseColor("#575757"));
                break;
            case R.id.tv_change:
                //我的换
                changeFragment(1);
                ivFilter.setVisibility(View.GONE);
                tvMyPost.setTextSize(14);
                tvMyChange.setTextSize(16);
                tvMyChange.setTextColor(Color.parseColor("#4f4f4f"));
                tvMyPost.setTextColor(Color.parseColor("#575757"));
                break;
            case R.id.iv_filter:
                //筛选
                MySharePostPullDownPop sharePostPullDownPop = new MySharePostPullDownPop(this);
                sharePostPullDownPop.showAsDropDown(ivFilter);
                sharePostPullDownPop.setCallBack(new MySharePostPullDownPop.OnCallBack() {
                    @Override
                    public void getFilterId(int filterId) {
                        if(postFragment!=null){
                            postFragment.againFilter(filterId);
                        }
                    }
                });
                break;
        }
    }

    /**
     * 设置显示的fragment
     * @param position
     */
    public void changeFragment(int position){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Position must be 0 or 1; any other value makes list.get throw IndexOutOfBoundsException.
        BaseFragment to = fragments.get(position);
        // A fragment already in the container is only shown, so it is never added twice.
        if (to.isAdded()) {
            if (currentFragment == null) {
                transaction.show(to);
            } else {
                transaction.hide(currentFragment).show(to);
            }
        } else {
            if (currentFragment == null) {
                // The tag is the position as text; for example, position 1 is added under "1",
                // which initFragment looks up after recreation.
                transaction.add(R.id.fl_container, to, String.valueOf(position));
            } else {
                transaction.hide(currentFragment).add(R.id.fl_container, to, String.valueOf(position));
            }
        }
        // Lets the switch commit even after the state has been saved, so the change may be missing
        // from the restored state.
        transaction.commitAllowingStateLoss();
        // Set right after the commit so the next call hides this fragment; passing the current
        // position hides and then shows the same one, which leaves it visible.
        currentFragment = to;
    }

}
