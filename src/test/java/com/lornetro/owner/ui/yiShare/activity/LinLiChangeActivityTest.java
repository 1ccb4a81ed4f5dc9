package com.lornetro.owner.ui.yiShare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornetro.owner.ui.ShippingAddressListActivityTest;
import com.lornetro.owner.ui.main.mainFragment.HomeTabJobsTest;
import com.lornetro.owner.ui.ownercertification.CertificationListActivityTest;
import com.lornetro.owner.ui.yiShare.yiactivity.SellerInformationActivity;
import com.lornetro.owner.ui.yiShare.yiactivity.TiaoZaoDetailActivity;
import com.meltatra.integralmall.ui.activity.PointsMallOrderTest;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

/**
 * 跳蚤市场: the flea-market tab lists items for sale; a row opens the item, whose seller's posts show no dead 下架/删除 and whose filter pops its periods on its own ground; 搜索, touched where it shows, opens the search;
 * the filter's labels read, chosen or not; the post form's agreement tick shows its change when touched.
 * The list test runs first: TiaoZaoFragment is one instance, which stays in the first LinLiChangeActivity the run opens.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LinLiChangeActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
        // One listed item, S5, with isDiscount 0; its row must read 不可议价 and show the price as
        // ¥120.
        AppDriver.serve("service.example", "yjqapp/rest/secondTradingInfo/uploadTradingList", "{\"status\":\"0\",\"response\":{"
                + "\"listMapTrading\":[{\"stId\":\"S5\",\"title\":\"九成新婴儿车\",\"price\":\"120\",\"degree\":\"九成新\","
                + "\"isDiscount\":\"0\",\"person\":\"赵六\",\"isAnonymity\":\"1\",\"transactionType\":\"0\",\"listFile\":[]}]}}");
        // The detail of S5 names a creating user, 77, and sets isAnonymity 0, which differs from
        // the list row's 1.
        AppDriver.serve("api.example", "app/rest/secondTradingInfo/tradingDeatil", "{\"status\":\"0\",\"response\":{\"stId\":\"S5\","
                + "\"title\":\"九成新婴儿车\",\"price\":\"120\",\"isAnonymity\":\"0\",\"createUserId\":77,\"person\":\"赵六\",\"listFile\":[]}}");
        // Two seller posts dated 12-01, one with three pictures and one with none; the test later
        // checks that neither shows 下架 or 删除.
        AppDriver.serve("wx.portal.example", "yjqapp/rest/secondTradingInfo/myTradingList", "{\"status\":\"0\",\"response\":{\"listMapSecond\":["
                + "{\"month\":\"12\",\"day\":\"01\",\"descriptions\":\"三把椅子\",\"stId\":\"S2\",\"listFile\":[\"c1.png\",\"c2.png\",\"c3.png\"]},{\"month\":\"12\",\"day\":\"01\",\"descriptions\":\"婴儿车\",\"stId\":\"S1\",\"listFile\":[]}]}}");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the seller's filter pop drawn as the user sees it
    public void theFleaMarketListsItemsForSaleAndARowOpensTheItem() throws Exception {
        AppDriver app = new AppDriver();
        // Opened with index 0; the checks that follow expect the flea-market list on screen.
        app.current = Robolectric.buildActivity(LinLiChangeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LinLiChangeActivity.class).putExtra("index", 0)).setup().get();
        app.run(1500);
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"九成新婴儿车\""));
        assertTrue(screen, screen.contains("\"¥120\""));
        assertTrue(screen, screen.contains("\"不可议价\""));
        // The list request must carry a transactionType parameter. Request lines are matched on
        // the path as a substring.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/yjqapp/rest/secondTradingInfo/uploadTradingList")
                && l.contains("transactionType")));

        app.tap("九成新婴儿车", 1500);
        assertEquals(TiaoZaoDetailActivity.class, app.current.getClass());
        // The row hands its stId, S5, to the item page.
        assertEquals("S5", app.current.getIntent().getStringExtra("stId"));
        // the seller's picture opens the seller's page, whose filter pops 全部/一个月内/三个月内 on the pop's own ground
        ShippingAddressListActivityTest.touch(app, app.current.findViewById(R.id.iv_head), 0);
        assertEquals(SellerInformationActivity.class, app.current.getClass());
        screen = String.join("\n", app.screen()); // the posts show no 下架 or 删除, which do nothing here
        assertTrue(screen, screen.contains("\"三把椅子\"") && screen.contains("\"婴儿车\"") && !screen.contains("\"下架\"") && !screen.contains("\"删除\""));
        ShippingAddressListActivityTest.touch(app, app.current.findViewById(R.id.iv_filter), 0);
        // getLatestPopupWindow is kept application-wide, so this is the pop that the iv_filter
        // touch has just opened.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (String period : new String[] {"全部", "一个月内", "三个月内"}) {
            ArrayList<View> found = new ArrayList<>();
            pop.findViewsWithText(found, period, View.FIND_VIEWS_WITH_TEXT);
            // FIND_VIEWS_WITH_TEXT matches every view whose text contains the period, so the first
            // match in tree order is the one checked.
            TextView word = (TextView) found.get(0);
            // The pop's periods must reach a contrast of 3 or more against their ground, a
            // stricter bar than the 2 required of the filter labels below.
            assertTrue(period, CertificationListActivityTest.grounded(word) && CertificationListActivityTest.contrast(word) >= 3);
        }
    }

    @Test
    public void theSearchFieldOpensTheSearch() throws Exception {
        AppDriver app = new AppDriver();
        // No index extra here; tv_search is looked up on whatever screen LinLiChangeActivity opens
        // by default.
        app.current = Robolectric.buildActivity(LinLiChangeActivity.class).setup().get();
        app.run(1500);
        ShippingAddressListActivityTest.touch(app, app.current.findViewById(R.id.tv_search), 0);
        assertEquals(YiShareSearchActivity.class, app.current.getClass());
    }

    /** From the launcher, the user logs in and opens 跳蚤市场 from its home icon. */
    static AppDriver fleaMarket() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        // A single home icon, 跳蚤市场, so the tap below finds exactly that icon.
        HomeTabJobsTest.iconConfig("{\"iconColumnList\":[{\"name\":\"跳蚤市场\",\"iconType\":1}]}");
        // The user is certified in project 1003, with authen 1.
        AppDriver.serve("app.example", "yjqapp/rest/crmServiceInfo/crmAuthLocationList", "{\"status\":\"0\",\"response\":[{\"projectId\":\"1003\",\"authen\":\"1\"}]}");
        AppDriver app = PointsMallOrderTest.startAndLogIn();
        app.tap("跳蚤市场", 1500);
        return app;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // words drawn as the user sees them
    public void theFleaMarketsFilterLabelsReadChosenOrNot() throws Exception {
        AppDriver app = fleaMarket();
        app.tap("筛选", 1500);
        // After this tap, 九成新 is chosen and 全新 is not, so the loop checks one label in each state.
        app.tap("九成新", 300);
        for (String label : new String[] {"全新", "九成新"}) {
            ArrayList<View> found = new ArrayList<>();
            app.current.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
            // Each label must reach a contrast of 2 or more, whether it is chosen or not.
            assertTrue(label, CertificationListActivityTest.contrast((TextView) found.get(0)) >= 2);
        }
    }

    @Test
    public void thePostFormsAgreementTickShowsItsChangeWhenTouched() throws Exception {
        AppDriver app = fleaMarket();
        app.tap("发布", 1000);
        assertEquals(ChangePostActivity.class, app.current.getClass());
        // the tick starts selected, under the form's foot: the user drags the form up and touches it where it shows
        HomeTabJobsTest.drag(app, 300);
        HomeTabJobsTest.drag(app, 300);
        ImageView tick = app.current.findViewById(R.id.support);
        assertNotNull("the tick shows a picture", tick.getDrawable());
        // getCurrent gives the drawable shown for the tick's present state; its constant state is
        // kept to compare after the touch.
        Drawable ticked = tick.getDrawable().getCurrent();
        ShippingAddressListActivityTest.touch(app, tick, 0);
        // One touch must clear the selection.
        assertFalse(tick.isSelected());
        // Comparing constant states checks that the picture itself changed, not only the selected
        // flag.
        assertNotEquals(ticked.getConstantState(), tick.getDrawable().getCurrent().getConstantState());
    }

    @Test
    public void thePostFormSendsTheMailDealWhenMailIsChosen() throws Exception {
        AppDriver app = fleaMarket();
        app.tap("发布", 1000);
        // The form is kept so the test can return to it after the degree picker, which becomes
        // app.current.
        ChangePostActivity post = (ChangePostActivity) app.current;
        ((TextView) post.findViewById(R.id.et_title)).setText("婴儿车");
        ((TextView) post.findViewById(R.id.et_content)).setText("九成新，可折叠");
        app.tap("新旧程度", 1000);
        app.tap("九成新", 500);
        // Robolectric does not pass a finished activity's result back on its own, so the picker's
        // result code and intent are handed to the form by hand; the form is then made current
        // again.
        shadowOf(post).receiveResult(app.current.getIntent(), shadowOf(app.current).getResultCode(), shadowOf(app.current).getResultIntent());
        app.current = post;
        ((TextView) post.findViewById(R.id.ev_how_much)).setText("50");
        ((TextView) post.findViewById(R.id.et_contact)).setText("赵六");
        ((TextView) post.findViewById(R.id.et_phone)).setText("13800000000");
        // Picks mail delivery; the saved goods must then carry dealType "1".
        app.tap("邮寄", 300);
        post.findViewById(R.id.tv_post).performClick();
        app.run(1500);
        // Each request line is URL-decoded as UTF-8 before the JSON match, and every request is
        // printed if none matches.
        assertTrue(String.join("\n", AppDriver.requests()), AppDriver.requests().stream().anyMatch(l -> l.contains("/saveSecondTradeGoods")
                && java.net.URLDecoder.decode(l, java.nio.charset.StandardCharsets.UTF_8).contains("\"dealType\":\"1\"")));
    }
}
