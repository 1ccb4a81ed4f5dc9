/*
 * Tests the home tab against served slides and notices, going from a fresh launch through the city
 * and community choice to the main screen. Banner slides without a picture are dropped, so of two
 * slides only one page remains, and that one opens a WebViewActivity with its title and news id.
 * Notice names lose their spaces and times show only month and day. The second test serves a goods
 * block and an empty notice list and checks the home list still opens scrolled to its top.
 */
package com.lornetro.owner.ui.main.mainFragment;

import static com.lornetro.owner.ui.ShippingAddressListActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.main.adapter.MainHomeAdapter;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.stream.IntStream;

/** The home tab (page 0 of the main screen) shows the banners and property notices the server sends. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragemntTest {
    @BeforeClass
    public static void standIn() throws Exception {
        // The class-wide replies: two slides, the second with an empty picPath, and two notices
        // whose names carry spaces.
        AppDriver.startStandIn(new File("stubs/server/start"));
        AppDriver.serve("service.example", "yjqapp/rest/goodsSlideInfo/slideList",
                "<root><slide><slideInfoId>s1</slideInfoId><picPath>upload/home1.png</picPath><relatetype>8</relatetype><gmId>n9</gmId>"
                        + "<url>news</url><title>春节活动</title></slide><slide><slideInfoId>s2</slideInfoId><picPath></picPath></slide></root>");
        AppDriver.serve("service.example", "yjqapp/rest/contentSection/getContentInvitationList",
                "{\"status\":\"0\",\"response\":[{\"postId\":41,\"postName\":\"12月停水 通知\",\"updateTime\":\"2026-12-03 09:00:00\"},"
                        + "{\"postId\":42,\"postName\":\" 电梯保养 \",\"updateTime\":\"2026-12-05 10:00:00\"}]}");
    }

    @Test
    public void homeTabShowsTheServedNoticesAndBannersAndABannerOpensItsPage() throws Exception {
        AppDriver app = new AppDriver();
        app.launch(3000);
        app.tap("杭州市", 3000);
        app.tap("阳光花园", 3000);
        app.run(3000);
        String screen = String.join("\n", app.screen());
        // The space inside the first name is removed and the second name is trimmed, so the texts
        // compare without spaces.
        assertTrue(screen, screen.contains("#tv_notic1 \"12月停水通知\""));
        assertTrue(screen, screen.contains("#tv_notic2 \"电梯保养\""));
        assertTrue(screen, screen.contains("#tv_notice_time1 \"12-03\""));
        // the slide without a picture is left out; the one with a picture opens its news page
        ViewPager pager = (ViewPager) ((ViewGroup) app.current.findViewById(R.id.home_banner)).getChildAt(0);
        // Of the two served slides only the one with a picture becomes a page.
        assertEquals(1, pager.getAdapter().getCount());
        touch(app, pager, 0);
        app.run(800);
        assertEquals(WebViewActivity.class, app.current.getClass());
        assertEquals("春节活动", app.current.getIntent().getStringExtra("moduleTitle"));
        // The news page's address must end with the slide's gmId n9 as newsId.
        assertTrue(app.current.getIntent().getStringExtra("extra_prefix").endsWith("newsId=n9"));
    }

    /** With the 鲜果推荐 block served (and no notice), the home opens at its top: the whole top banner shows. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the window in touch mode, as a device's under a finger
    public void theHomeOpensAtItsTopWithTheGoodsBlockServed() throws Exception {
        // Serves the goods block whose view type FIVETYPE must then appear among the list's items.
        AppDriver.serve("mall.example", "yjqapp/rest/mallRecommend/goods", "{\"status\":\"0\",\"response\":{\"title\":\"鲜果推荐\","
                + "\"goods\":[{\"goodsId\":\"501\",\"goodsName\":\"临安山核桃\",\"salePrice\":\"32.8\"}]}}");
        // An empty notice list, replacing the class-wide one until standIn serves it again.
        AppDriver.serve("service.example", "yjqapp/rest/contentSection/getContentInvitationList", "{\"status\":\"0\",\"response\":[]}");
        AppDriver app = new AppDriver();
        app.launch(3000);
        app.tap("杭州市", 3000);
        app.tap("阳光花园", 3000);
        app.run(3000);
        standIn(); // the notices again, for the other test
        RecyclerView rv = (RecyclerView) app.current.findViewById(R.id.rv_home);
        // Checks every adapter position for the goods block's view type.
        assertTrue(IntStream.range(0, rv.getAdapter().getItemCount()).anyMatch(i -> rv.getAdapter().getItemViewType(i) == MainHomeAdapter.FIVETYPE));
        // canScrollVertically(-1) is false only when the list cannot move further up, that is, it
        // sits at its top.
        assertFalse(rv.canScrollVertically(-1));
        assertTrue(HomeTabJobsTest.showsWhole(app.current.findViewById(R.id.home_banner)));
    }
}
