/*
 * Exercises the coupon goods screen in two ways: reached from a cold launch through a city, a
 * community and a configured home icon, and built directly through Robolectric. Both tests share
 * the goods body that standIn serves for the class: six items. The first test scrolls until the
 * fifth item must show in full, then pulls once more and expects a page-2 request. The second test
 * replaces the served body with an empty list before changing the sort, so it calls standIn again
 * in finally to put the six items back for the other test.
 */
package com.lornetro.owner.ui.shoppingmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lornetro.owner.ui.main.mainFragment.HomeTabJobsTest;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** 用券专区, from the home's configured icon: the served goods list under the page's header. */
@RunWith(RobolectricTestRunner.class)
public class ShopMallCouponsActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        // Joins six goods objects with a comma before each one but the first: i=1 adds "", and i=2
        // adds "," ahead of the second object.
        StringBuilder goods = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            // The id is "6" followed by i, so the items are 61 to 66, named 用券好物1 to 用券好物6.
            goods.append(i > 1 ? "," : "").append("{\"goodsId\":\"6" + i + "\",\"goodsName\":\"用券好物" + i + "\",\"moduleType\":7,\"count\":\"3\"}");
        }
        AppDriver.serve("shop.example", "app/rest/goodsModuleInfo/getGoodsByCategoryAndSortJson", "{\"status\":\"0\",\"response\":[" + goods + "]}");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // words at their real size, as the user sees them
    public void fromTheLauncherAFingerReachesTheFifthGoodsWhole() throws Exception {
        // The icon has to be configured before launch so that the home page offers 用券专区.
        HomeTabJobsTest.iconConfig("{\"iconColumnList\":[{\"name\":\"用券专区\",\"iconType\":1}]}");
        AppDriver app = new AppDriver();
        app.launch(3000);
        app.tap("杭州市", 3000);
        app.tap("阳光花园", 4000);
        // Cleared once the home page has been reached, so the icon setting does not carry into
        // other tests.
        HomeTabJobsTest.iconConfig("{\"iconColumnList\":[]}");
        app.tap("用券专区", 2000);
        assertEquals(ShopMallCouponsActivity.class, app.current.getClass());
        // Three drags of 380 are what bring the fifth item into full view before the check.
        HomeTabJobsTest.drag(app, 380);
        HomeTabJobsTest.drag(app, 380);
        HomeTabJobsTest.drag(app, 380);
        // Position 4 is the fifth row, because RecyclerView positions count from zero.
        View fifth = ((RecyclerView) app.current.findViewById(R.id.recyclerview)).getLayoutManager().findViewByPosition(4);
        // On failure, the message is the dump of the screen's texts.
        assertTrue(String.join("\n", app.screen()), HomeTabJobsTest.showsWhole(fifth));
        // at the list's end, a pull asks for page 2
        HomeTabJobsTest.drag(app, 300);
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("getGoodsByCategoryAndSortJson") && l.contains("\"pageNum\":\"2\"")));
    }

    /** A new sort whose first page holds no goods: the goods of the old sort leave the list. */
    @Test
    public void aSortWithNoGoodsEmptiesTheList() throws Exception {
        AppDriver app = new AppDriver();
        // setup() takes the activity through create, start and resume, which skips the launcher
        // path.
        app.current = Robolectric.buildActivity(ShopMallCouponsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopMallCouponsActivity.class)).setup().get();
        app.run(1500);
        // Before the sort changes, the first page comes from the six items served in standIn.
        assertTrue(String.join("\n", app.screen()).contains("用券好物1"));
        // The empty body has to be in place before the tap, so that the 销量 sort loads it.
        AppDriver.serve("shop.example", "app/rest/goodsModuleInfo/getGoodsByCategoryAndSortJson", "{\"status\":\"0\",\"response\":[]}");
        try {
            app.tap("销量", 1500);
            String screen = String.join("\n", app.screen());
            assertTrue(screen, !screen.contains("用券好物1"));
        } finally {
            // Serves the six items again even when an assertion above fails.
            standIn();
        }
    }
}
