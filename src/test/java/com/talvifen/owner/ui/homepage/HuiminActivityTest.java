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
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
    }

    @Test
    public void categoryGoodsAndAddingOneToTheCart() throws Exception {
        AppDriver.serve("shop.example", "app/rest/goodsModuleInfo/getGoodsByCategoryAndSort",
                "<root><GoodsList><goods><goodsId>gd41</goodsId><goodsName>东北大米5kg</goodsName><goodsPrice>39.9</goodsPrice>"
                        + "<standardModel>5kg,10kg</standardModel><moduleType>7</moduleType><sellerId>s4</sellerId>"
                        + "<sellerName>粮油店</sellerName><storeRemainCount>20</storeRemainCount></goods></GoodsList></root>");
        AppDriver.serve("shop.example", "app/rest/goodsModuleInfo/saveShoppingCartOrder", "<root><result>1</result></root>");
        AppDriver app = AuthOwenerLocationActivityTest.loggedIn("u41");
        app.current = Robolectric.buildActivity(HuiminActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HuiminActivity.class)
                        .putExtra("category_id", "c41").putExtra("category_flag", "1").putExtra("moduleType", "7")).setup().get();
        app.run(3000);
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"东北大米5kg\"") && screen.contains("\"￥39.9\""));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("getGoodsByCategoryAndSort")
                && l.contains("categoryId=c41") && l.contains("projectId=1003")));

        app.current.findViewById(R.id.btn_cart).performClick();
        app.run(3000);
        assertEquals(app.current.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("saveShoppingCartOrder")
                && l.contains("goodsId=gd41") && l.contains("goodsNum=1") && l.contains("goodsModel=5kg") && l.contains("userId=u41")));
        Cursor cart = app.current.getContentResolver().query(OProvider.SHOPPING_CARD_URI, null, "goods_id = ?", new String[]{"gd41"}, null);
        assertTrue(cart.moveToFirst());
        assertEquals(1, cart.getInt(cart.getColumnIndex("goods_count")));
        cart.close();
    }

    @Test
    public void theCartButtonTappedWhileASortReloadsDoesNotCrash() throws Exception {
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
        assertTrue(String.join("\n", app.screen()), app.screen().toString().contains("\"山东花生油5L\""));
    }
}
