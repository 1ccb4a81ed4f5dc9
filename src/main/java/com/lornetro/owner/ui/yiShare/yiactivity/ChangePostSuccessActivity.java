/*
 * Shows a single post-success fragment inside the post_fl_container layout under a title bar.
 * onCreate sets the layout, sets the title, builds a one-entry fragment list and then displays
 * entry 0. That entry is the fragment the FragmentManager already restored into the container, or
 * else a new PostSuccessFragment built from the "from" intent extra. fragment(position) hides
 * whichever fragment was shown last and shows or adds the target, then records it as current.
 */
package com.lornetro.owner.ui.yiShare.yiactivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.owner.ui.yiShare.yifragment.PostSuccessFragment;

import java.util.ArrayList;
import java.util.List;

public class ChangePostSuccessActivity extends BaseActivity {
    private TitleView titleView;
    private String from;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_success);
        findView();
        initFragment();
        // POST_SUCCESS is 0, the only valid index in fragments, so any other position would throw
        // IndexOutOfBoundsException in fragment().
        fragment(POST_SUCCESS);
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleview);
        titleView.setTitle("发布成功");
    }

    private List<Fragment> fragments;
    private Fragment currentFragment;
    private static final int POST_SUCCESS = 0;

    private void initFragment() {
        from = getIntent().getStringExtra("from");
        fragments = new ArrayList<>();
        // After the activity is recreated, the FragmentManager has already re-attached the old
        // fragment to the container, so reusing it avoids stacking a second copy on top.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.post_fl_container);
        Fragment fragment = restored != null ? restored : PostSuccessFragment.getInstance(from);
        fragments.add(fragment);
    }

    public void fragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fragments.get(position);
        // An already-added fragment, such as a restored one, is only shown, because adding it
        // again would fail.
        if (fragment.isAdded()) {
            if (currentFragment == null) {
                ft.show(fragment);
            } else {
                ft.hide(currentFragment).show(fragment);
            }
        } else {
            if (currentFragment == null) {
                ft.add(R.id.post_fl_container, fragment);
            } else {
                ft.hide(currentFragment).add(R.id.post_fl_container, fragment);
            }
        }
        // commitAllowingStateLoss lets the switch run even after state was saved, but the change
        // can then be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
        currentFragment = fragment;
    }
}
