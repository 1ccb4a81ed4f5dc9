/*
 * Checks that the limited-time list shows a goods item whose goodsPrice is an empty string
 * alongside one that has a price. The activity is built directly from a plain intent and given
 * time to load. The test then expects both names on screen and the price "12.5" written with two
 * decimals.
 */
package com.lornetro.owner.ui.shoppingmall;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.welrara.community.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** 限时团购, opened by its caller's plain intent: the served goods rows. */
@RunWith(RobolectricTestRunner.class)
public class ShopMallLimitedActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
    }

    /** A goods item without a price is listed beside a priced one; the priced one shows its price. */
    @Test
    public void aGoodsWithoutPriceIsListed() throws Exception {
        // The first item's price is empty and the second's is "12.5".
        AppDriver.serve("mall.example", "yjqapp/rest/goodsModuleInfo/getGoodsByCategoryAndSortJson", "{\"status\":\"0\",\"response\":["
                + "{\"goodsId\":\"71\",\"goodsName\":\"限时好物1\",\"goodsPrice\":\"\",\"count\":\"2\"},"
                + "{\"goodsId\":\"72\",\"goodsName\":\"限时好物2\",\"goodsPrice\":\"12.5\",\"count\":\"3\"}]}");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(ShopMallLimitedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopMallLimitedActivity.class)).setup().get();
        app.run(1500);
        String screen = String.join("\n", app.screen());
        // "12.5" is expected as "¥12.50", which checks both the currency sign and the two-decimal
        // format.
        assertTrue(screen, screen.contains("限时好物1") && screen.contains("限时好物2") && screen.contains("¥12.50"));
    }
}
