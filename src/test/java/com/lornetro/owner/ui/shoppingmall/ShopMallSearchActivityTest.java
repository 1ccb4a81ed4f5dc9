/*
 * Covers the goods and service search screens. Two tests open a popup of choices by touching a
 * view and check its rows through the latest popup window, using the grounded and contrast helpers
 * from another test class. One test reaches the goods search from the points mall's shopping task
 * and checks the chosen filter row. Another test touches the back-to-top control after an empty
 * goods search and expects to stay on the search screen. The last test builds the older screen for
 * a service search. The class has no class-level setup, so each test that needs served responses
 * starts and fills the server itself.
 */
package com.lornetro.owner.ui.shoppingmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lornetro.owner.ui.ShippingAddressListActivityTest;
import com.lornetro.owner.ui.main.mainFragment.HomeTabJobsTest;
import com.lornetro.owner.ui.ownercertification.CertificationListActivityTest;
import com.meltatra.integralmall.ui.activity.PointsMallOrderTest;
import com.talvifen.owner.ui.me.AuthOwenerLocationActivityTest;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** 服务 → 搜索: a finger on the search type opens its choices on their own ground. */
@RunWith(RobolectricTestRunner.class)
public class ShopMallSearchActivityTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the pop drawn as the user sees it
    public void theSearchTypesStandOnTheirOwnGround() throws Exception {
        // The test starts from a user already logged in and reaches the search screen through 服务
        // and then 搜索.
        AppDriver app = AuthOwenerLocationActivityTest.loggedIn("u13");
        app.tap("服务", 1000);
        app.tap("搜索", 2000);
        assertEquals(ShopMallSearchActivity.class, app.current.getClass());
        // Touching tvType opens the type choices in a popup, and getLatestPopupWindow then returns
        // that popup.
        ShippingAddressListActivityTest.touch(app, app.current.findViewById(R.id.tvType), 0);
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_topPop);
        for (int i = 0; i < types.getChildCount(); i++) {
            TextView type = types.getChildAt(i).findViewById(R.id.sortName);
            // Every visible type must pass grounded and reach a contrast of at least 3.
            assertTrue(type.getText() + "", CertificationListActivityTest.grounded(type) && CertificationListActivityTest.contrast(type) >= 3);
        }
        // Without this check, an empty list would let the loop above pass without testing
        // anything.
        assertTrue(types.getChildCount() > 0);
    }

    /** 积分商城 → 赚积分 → a shopping task's 继续任务 → 搜索商品 → 分类: the chosen 全部, the code's white word on light_gray, reads. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the pop drawn as the user sees it
    public void theChosenFilterReads() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        // Turns on the dictionary switch that the points mall entry depends on.
        AppDriver.serve("wx.community.example", "/app/rest/funDic/sysDictConfig", "{\"code\":\"0\",\"dicCode\":\"integralmall_ingress_switch\",\"dicValue\":\"true\"}");
        HomeTabJobsTest.iconConfig("{\"iconColumnList\":[{\"name\":\"积分商城\",\"iconType\":1}]}");
        // A null host serves the path for any host.
        AppDriver.serve(null, "/jfmall/m/index.htm", "{\"code\":0,\"dataobj\":{\"user\":{\"integral\":\"500\"},\"flag\":false,\"signdays\":2}}");
        AppDriver.serve(null, "/jfmall/m/integralDetail.htm", "{\"code\":0,\"dataobj\":{\"integral\":\"500\",\"integralLogs\":[]}}");
        // A single daily shopping mission, whose 继续任务 leads on to the goods search.
        AppDriver.serve(null, "/jfmall/out/jujia/missionCenter.htm", "{\"code\":0,\"data\":{\"dailyList\":[{\"key\":\"key15\","
                + "\"missionName\":\"商城购物\",\"integral\":5,\"maxIntegral\":\"10\"}],\"recommendList\":[]}}");
        AppDriver app = PointsMallOrderTest.startAndLogIn();
        app.tap("积分商城", 2000);
        // Cleared once the points mall is open, so the icon setting does not carry into later
        // tests.
        HomeTabJobsTest.iconConfig("{\"iconColumnList\":[]}");
        app.tap("赚积分", 2000);
        app.tap("继续任务", 3000);
        // The button is found by the text of the seach_goods string resource, not by a literal.
        app.tap(app.current.getString(R.string.seach_goods), 2000);
        ShippingAddressListActivityTest.touch(app, app.current.findViewById(R.id.huimin_tab_filter), 0);
        ListView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_topPop);
        // Row 0 is the chosen 全部 filter, the white-on-light_gray case named above.
        TextView chosen = rows.getChildAt(0).findViewById(R.id.sortName);
        assertTrue(chosen.getText() + "", CertificationListActivityTest.grounded(chosen) && CertificationListActivityTest.contrast(chosen) >= 3);
    }

    /** A goods search the server finds nothing for: a finger on the list's 回到顶部 leaves the search open. */
    @Test
    public void backToTopOnAnEmptySearchKeepsTheSearchOpen() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        // An empty response makes the search find nothing.
        AppDriver.serve("shop.example", "/app/rest/goodsModuleInfo/getGoodsByCategoryAndSortJson", "{\"status\":\"0\",\"response\":[]}");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(ShopMallSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShopMallSearchActivity.class).putExtra("search_type", "0").putExtra("search_filed", "西瓜")).setup().get();
        app.run(1500);
        // The keyword must reach the goods request.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/getGoodsByCategoryAndSortJson") && l.contains("西瓜")));
        // iv_stick is looked up inside the searh_goods view, because that is where the list's 回到顶部
        // control sits.
        ShippingAddressListActivityTest.touch(app, app.current.findViewById(R.id.searh_goods).findViewById(R.id.iv_stick), 0);
        assertEquals(ShopMallSearchActivity.class, app.current.getClass());
    }

    /** The older search screen, opened for a service search: it shows the services the server finds. */
    @Test
    public void theOlderSearchShowsTheServicesFound() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        AppDriver.serve("api.community-mall.example", "/wechat/serviceIndex/qpi/search/serviceList.do",
                "{\"code\":\"0\",\"data\":{\"homeServiceList\":[{\"name\":\"家政保洁\",\"androidPort\":\"0\",\"iconId\":1,\"type\":\"1\"}]}}");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(ShopMallOldSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShopMallOldSearchActivity.class).putExtra("search_type", "1").putExtra("search_filed", "保洁")).setup().get();
        app.run(1500);
        String screen = String.join("\n", app.screen());
        // The name is quoted so that it matches a whole text in the dump, not part of a longer
        // one.
        assertTrue(screen, screen.contains("\"家政保洁\""));
    }
}
