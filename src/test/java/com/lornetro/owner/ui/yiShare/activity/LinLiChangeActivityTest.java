package com.lornetro.owner.ui.yiShare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lornetro.owner.ui.ShippingAddressListActivityTest;
import com.lornetro.owner.ui.yiShare.yiactivity.TiaoZaoDetailActivity;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 跳蚤市场: the flea-market tab lists items for sale; a row opens the item; 搜索, touched where it shows, opens the search. */
@RunWith(RobolectricTestRunner.class)
public class LinLiChangeActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
        AppDriver.serve("service.example", "yjqapp/rest/secondTradingInfo/uploadTradingList", "{\"status\":\"0\",\"response\":{"
                + "\"listMapTrading\":[{\"stId\":\"S5\",\"title\":\"九成新婴儿车\",\"price\":\"120\",\"degree\":\"九成新\","
                + "\"isDiscount\":\"0\",\"person\":\"赵六\",\"isAnonymity\":\"1\",\"transactionType\":\"0\",\"listFile\":[]}]}}");
    }

    @Test
    public void theFleaMarketListsItemsForSaleAndARowOpensTheItem() throws Exception {
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(LinLiChangeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LinLiChangeActivity.class).putExtra("index", 0)).setup().get();
        app.run(1500);
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"九成新婴儿车\""));
        assertTrue(screen, screen.contains("\"¥120\""));
        assertTrue(screen, screen.contains("\"不可议价\""));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/yjqapp/rest/secondTradingInfo/uploadTradingList")
                && l.contains("transactionType")));

        app.tap("九成新婴儿车", 500);
        assertEquals(TiaoZaoDetailActivity.class, app.current.getClass());
        assertEquals("S5", app.current.getIntent().getStringExtra("stId"));
    }

    @Test
    public void theSearchFieldOpensTheSearch() throws Exception {
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(LinLiChangeActivity.class).setup().get();
        app.run(1500);
        ShippingAddressListActivityTest.touch(app, app.current.findViewById(R.id.tv_search), 0);
        assertEquals(YiShareSearchActivity.class, app.current.getClass());
    }
}
