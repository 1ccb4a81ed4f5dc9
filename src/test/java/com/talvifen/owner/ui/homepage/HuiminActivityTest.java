/*
 * Tests HuiminActivity, a goods category screen for a logged-in user. The first test lists the
 * served goods and adds one to the cart, checking both the saveShoppingCartOrder request and the
 * row in the phone's cart table. The second taps the cart button while a sort reload is still
 * pending and checks that the goods stay shown. The third follows one limit-buy grid cell as it is
 * rebound from a running sale to one that has not started, then closes the screen and checks that
 * its countdown text stops changing. Each test builds the screen with the category_id,
 * category_flag and moduleType extras.
 */
package com.talvifen.owner.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;

import com.talvifen.owner.ui.me.AuthOwenerLocationActivityTest;
import com.welrara.community.AppDriver;
import com.welrara.community.OProvider;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** A goods category (惠民): the category's goods from the server; one goes into the cart on the server and the phone. */
@RunWith(RobolectricTestRunner.class)
public class HuiminActivityTest {
    /**
     * Runs once before every test, from the files under stubs/server/start.
     */
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
    }

    @Test
    public void categoryGoodsAndAddingOneToTheCart() throws Exception {
        // One goods in category c41 with the two models 5kg and 10kg; the cart request is later
        // checked for the first of them.
        AppDriver.serve("shop.example", "app/rest/goodsModuleInfo/getGoodsByCategoryAndSort",
                "<root><GoodsList><goods><goodsId>gd41</goodsId><goodsName>东北大米5kg</goodsName><goodsPrice>39.9</goodsPrice>"
                        + "<standardModel>5kg,10kg</standardModel><moduleType>7</moduleType><sellerId>s4</sellerId>"
                        + "<sellerName>粮油店</sellerName><storeRemainCount>20</storeRemainCount></goods></GoodsList></root>");
        AppDriver.serve("shop.example", "app/rest/goodsModuleInfo/saveShoppingCartOrder", "<root><result>1</result></root>");
        // The login helper gives user u41 and community 1003, which the category request must
        // carry as projectId.
        AppDriver app = AuthOwenerLocationActivityTest.loggedIn("u41");
        app.current = Robolectric.buildActivity(HuiminActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HuiminActivity.class)
                        .putExtra("category_id", "c41").putExtra("category_flag", "1").putExtra("moduleType", "7")).setup().get();
        app.run(3000);
        String screen = String.join("\n", app.screen());
        // The price is checked as shown, with the ￥ sign before 39.9.
        assertTrue(screen, screen.contains("\"东北大米5kg\"") && screen.contains("\"￥39.9\""));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("getGoodsByCategoryAndSort")
                && l.contains("categoryId=c41") && l.contains("projectId=1003")));

        // A single tap adds one unit, so the request carries goodsNum=1 and the cart row has
        // goods_count 1.
        app.current.findViewById(R.id.btn_cart).performClick();
        app.run(3000);
        assertEquals(app.current.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("saveShoppingCartOrder")
                && l.contains("goodsId=gd41") && l.contains("goodsNum=1") && l.contains("goodsModel=5kg") && l.contains("userId=u41")));
        // The phone's cart row is found by goods_id through the content provider.
        Cursor cart = app.current.getContentResolver().query(OProvider.SHOPPING_CARD_URI, null, "goods_id = ?", new String[]{"gd41"}, null);
        assertTrue(cart.moveToFirst());
        assertEquals(1, cart.getInt(cart.getColumnIndex("goods_count")));
        cart.close();
    }

    @Test
    public void theCartButtonTappedWhileASortReloadsDoesNotCrash() throws Exception {
        // No cart response is served here; the test only checks that the screen keeps working.
        AppDriver.serve("shop.example", "app/rest/goodsModuleInfo/getGoodsByCategoryAndSort",
                "<root><GoodsList><goods><goodsId>gd42</goodsId><goodsName>山东花生油5L</goodsName><goodsPrice>89</goodsPrice>"
                        + "<standardModel>5L</standardModel><moduleType>7</moduleType><sellerId>s4</sellerId>"
                        + "<sellerName>粮油店</sellerName><storeRemainCount>20</storeRemainCount></goods></GoodsList></root>");
        AppDriver app = AuthOwenerLocationActivityTest.loggedIn("u42");
        app.current = Robolectric.buildActivity(HuiminActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HuiminActivity.class)
                        .putExtra("category_id", "c42").putExtra("category_flag", "1").putExtra("moduleType", "7")).setup().get();
        app.run(3000);
        assertTrue(String.join("\n", app.screen()), app.screen().toString().contains("\"山东花生油5L\""));

        // the sort tab starts a reload; the shown good's cart button is tapped before it arrives
        app.current.findViewById(R.id.huimin_tab_complex).performClick();
        app.current.findViewById(R.id.btn_cart).performClick();
        app.run(3000);
        // The goods still listed after both have run shows that the screen survived the tap.
        assertTrue(String.join("\n", app.screen()), app.screen().toString().contains("\"山东花生油5L\""));
    }

    /** A limit-buy cell rebound to another goods counts only that goods down, and no countdown ticks on after the screen closes. */
    @Test
    public void aReboundLimitBuyCellCountsItsOwnGoodsDownAndStopsWithTheScreen() throws Exception {
        // Start and end times are built around the current time with one day being 86,400,000 ms.
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        // 鸡蛋 runs from a day ago to a day ahead, so it is on sale now; 牛奶 starts in two days and
        // so has not begun.
        AppDriver.serve("shop.example", "app/rest/goodsModuleInfo/getGoodsByCategoryAndSort", "<root><GoodsList>"
                + "<goods><goodsId>gd43</goodsId><goodsName>鸡蛋</goodsName><limitStartTime>" + day.format(now - 86400000L)
                + "</limitStartTime><limitEndTime>" + day.format(now + 86400000L) + "</limitEndTime></goods>"
                + "<goods><goodsId>gd44</goodsId><goodsName>牛奶</goodsName><limitStartTime>" + day.format(now + 2 * 86400000L)
                + "</limitStartTime><limitEndTime>" + day.format(now + 3 * 86400000L) + "</limitEndTime></goods></GoodsList></root>");
        AppDriver app = AuthOwenerLocationActivityTest.loggedIn("u43");
        // The controller is kept so the screen can later be paused, stopped and destroyed.
        org.robolectric.android.controller.ActivityController<HuiminActivity> screen = Robolectric.buildActivity(HuiminActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HuiminActivity.class).putExtra("is_limit_buying", true)
                        .putExtra("category_id", "c43").putExtra("category_flag", "1").putExtra("moduleType", "7")).setup();
        app.current = screen.get();
        app.run(3000);
        android.widget.GridView grid = app.current.findViewById(R.id.gv_recommendgoods_1);
        // The adapter's view for position 0 is taken directly, to hold the same cell object that
        // is rebound below.
        android.view.View cell = grid.getAdapter().getView(0, null, grid);
        android.widget.TextView time = cell.findViewById(R.id.tv_limit_time);
        org.robolectric.shadows.ShadowLooper looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper());
        // After 250 ms the running sale shows a remaining-time text starting with 剩余.
        looper.idleFor(java.time.Duration.ofMillis(250));
        assertTrue(time.getText().toString(), time.getText().toString().startsWith("剩余"));
        // the cell scrolls out and comes back for 牛奶, between two ticks of 鸡蛋's countdown
        grid.getAdapter().getView(1, cell, grid);
        looper.idleFor(java.time.Duration.ofMillis(300));
        // After 300 ms the text must be 牛奶's not-started text, which ends with 后开始, and no tick of
        // 鸡蛋's countdown may overwrite it.
        assertTrue(time.getText().toString(), time.getText().toString().endsWith("后开始"));
        // Takes the screen through pause, stop and destroy.
        screen.pause().stop().destroy();
        String shown = time.getText().toString();
        // 1.5 s of idle time would let any countdown still running tick, so an unchanged text
        // shows that none is.
        looper.idleFor(java.time.Duration.ofMillis(1500));
        assertEquals(shown, time.getText().toString());
    }
}
