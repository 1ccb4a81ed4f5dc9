/*
 * Checks that HomeGoodsHelper.load fetches the picked community's home goods, stores them through
 * the app's content provider and sends one refresh_home_goods broadcast. The test picks 阳光花园
 * first, registers a receiver, calls load, then runs the looper until the broadcast arrives or 5
 * seconds pass. It then reads the buying, boutique and team-buying tables back through names().
 */
package com.talvifen.owner.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import com.welrara.community.AppDriver;
import com.welrara.community.OProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The home goods cache: flash-sale, boutique and group-buy goods of the picked community are kept on the phone. */
@RunWith(RobolectricTestRunner.class)
public class HomeGoodsHelperTest {
    /**
     * Runs once before the class's test, from the files under stubs/server/start.
     */
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
    }

    /**
     * Reads every row at uri as name|price, with sale_price read as a double, so a price of 99
     * reads back as 99.0.
     */
    static List<String> names(Uri uri) {
        List<String> names = new ArrayList<>();
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null);
        while (c.moveToNext()) {
            names.add(c.getString(c.getColumnIndex("goods_name")) + "|" + c.getDouble(c.getColumnIndex("sale_price")));
        }
        c.close();
        return names;
    }

    @Test
    public void homeGoodsOfTheProjectAreCachedAndTheHomeIsTold() throws Exception {
        // The flash-sale list, which is requested with moduleType=3 for project 1003; goods 91
        // sells for 9.9 against a list price of 20.
        AppDriver.serve("wx.shop.example", "shopapp/rest/goodsModuleInfo/getGoodsModuleList",
                "<root><goods><goodsId>91</goodsId><goodsName>秒杀鸡蛋</goodsName><goodsPrice>20</goodsPrice>"
                        + "<goodsActualPrice>9.9</goodsActualPrice><limitStartTime>2026-12-01 10:00:00</limitStartTime>"
                        + "<limitEndTime>2026-12-31 10:00:00</limitEndTime></goods></root>");
        // One response fills both the boutique and the team-buying tables, which is why both read
        // back as 精选茶叶|99.0.
        AppDriver.serve("wx.shop.example", "shopapp/rest/goodsModuleInfo/getHomepageRem",
                "<root><goods><goodsId>92</goodsId><goodsName>精选茶叶</goodsName><goodsPrice>120</goodsPrice>"
                        + "<goodsActualPrice>99</goodsActualPrice></goods></root>");
        AppDriver app = new AppDriver();
        app.launch(3000);
        app.tap("杭州市", 3000);
        app.tap("阳光花园", 3000);
        List<String> told = new ArrayList<>();
        // Registered before load is called, so the broadcast cannot be missed.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent.getAction());
            }
        }, new IntentFilter("refresh_home_goods"));
        HomeGoodsHelper.getInstance().load();
        // Runs the looper in 100 ms steps, stopping at the first broadcast or after 5 seconds.
        for (long end = System.currentTimeMillis() + 5000; told.isEmpty() && System.currentTimeMillis() < end; ) {
            app.runLooper(100);
        }
        // Exactly one broadcast, even though three tables are filled.
        assertEquals(1, told.size());
        assertEquals("[秒杀鸡蛋|9.9]", names(OProvider.HOME_BUYING_GOODS_URI).toString());
        assertEquals("[精选茶叶|99.0]", names(OProvider.HOME_BOUTIQUE_GOODS_URI).toString());
        assertEquals("[精选茶叶|99.0]", names(OProvider.HOME_TEAM_BUYING_GOODS_URI).toString());
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("getGoodsModuleList") && l.contains("projectId=1003")
                && l.contains("moduleType=3")));
    }
}
