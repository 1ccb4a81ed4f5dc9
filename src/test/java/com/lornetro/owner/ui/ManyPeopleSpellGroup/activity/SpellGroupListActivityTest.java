package com.lornetro.owner.ui.ManyPeopleSpellGroup.activity;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lornetro.owner.ui.main.mainFragment.HomeTabJobsTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 多人拼团's list: a pull down, and a pull up at the list's end, each ends and the list settles again. */
@RunWith(RobolectricTestRunner.class)
public class SpellGroupListActivityTest {
    @Test
    public void aPullDownAndAPullUpEachEnd() throws Exception {
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(SpellGroupListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpellGroupListActivity.class)).setup().get();
        app.runLooper(500);
        SmartRefreshLayout refresh = app.current.findViewById(R.id.refresh); // the list's part of the screen, y 356 to 470
        HomeTabJobsTest.drag(app, 370, -300); // a finger pulls the list down
        app.runLooper(2000);
        assertFalse(refresh.isRefreshing());
        RecyclerView list = app.current.findViewById(R.id.rv_list);
        for (int i = 0; i < 10 && list.canScrollVertically(1); i++) {
            HomeTabJobsTest.drag(app, 460, 300); // the finger scrolls to the list's end
        }
        HomeTabJobsTest.drag(app, 460, 300); // and pulls it up there
        app.runLooper(2000);
        assertFalse(list.canScrollVertically(1));
        assertFalse(refresh.isLoading());
    }
}
