/*
 * Hosts the mall fragment in a plain FragmentActivity and checks that the limited-sale pager
 * follows the served goods. The first load serves two goods and expects two pager children. The
 * test then serves an empty goods list, calls onRefresh directly in place of a pull gesture, and
 * expects the pager to drop to zero children.
 */
package com.lornetro.owner.ui.shoppingmall;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The mall page, hosted as its tab host hosts it: the limited-sale pager. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingMall_MallFragTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
    }

    /** A pull-to-refresh whose limited sale now holds no goods: the pager follows the empty list. */
    @Test
    public void aRefreshWithNoLimitedGoodsEmptiesThePager() throws Exception {
        AppDriver.serve("mall.example", "yjqapp/rest/mallRecommend/goods", "{\"status\":\"0\",\"response\":{\"title\":\"限时抢购\",\"goods\":["
                + "{\"goodsId\":\"81\",\"goodsName\":\"抢购好物1\",\"salePrice\":\"9.9\",\"count\":\"1\"},{\"goodsId\":\"82\",\"goodsName\":\"抢购好物2\",\"salePrice\":\"19.9\",\"count\":\"2\"}]}}");
        AppDriver app = new AppDriver();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShoppingMall_MallFrag frag = new ShoppingMall_MallFrag();
        // commitNow adds the fragment at once, so its views exist before the driver runs and the
        // pager is looked up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag).commitNow();
        app.current = host;
        app.run(2000);
        ViewPager pager = (ViewPager) host.findViewById(R.id.shopping_mall_limit_vp);
        // Two served goods give two pager children.
        assertEquals(2, pager.getChildCount());
        // The empty list must be served before onRefresh so that the refresh loads it.
        AppDriver.serve("mall.example", "yjqapp/rest/mallRecommend/goods", "{\"status\":\"0\",\"response\":{\"title\":\"限时抢购\",\"goods\":[]}}");
        frag.onRefresh();
        app.run(2000);
        assertEquals(0, pager.getChildCount());
    }
}
