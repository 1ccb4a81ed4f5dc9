/*
 * Checks the web-based home-service tab. For a logged-in member it loads the project's service
 * page, keeps links on the service site inside the WebView, and sends other sites to an
 * ACTION_VIEW intent. It also checks that an order the page hands to the service JavaScript
 * interface opens FastPaymentActivity with that order. The fragment is hosted in a bare
 * FragmentActivity, and the WebView's client and interface are reached through Robolectric's
 * shadow.
 */
package com.talvifen.owner.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lornetro.model.ServiceOrder;
import com.lornetro.owner.ui.homepage.FastPaymentActivity;
import com.talvifen.owner.ui.me.AuthOwenerLocationActivityTest;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.util.List;

/** The home-service web tab: the project's service page for this member; an order the page hands over is paid natively. */
@RunWith(RobolectricTestRunner.class)
public class BackHomeNewFragTest {
    /**
     * Runs once before the class's test, from the files under stubs/server/start.
     */
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
    }

    @Test
    public void servicePageOfTheProjectAndItsOrderGoesToPayment() throws Exception {
        // Reuses the login helper from AuthOwenerLocationActivityTest for member u33; the page URL
        // below expects that member and community 1003.
        AppDriver app = AuthOwenerLocationActivityTest.loggedIn("u33");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BackHomeNewFrag()).commitNow();
        app.current = host;
        app.runLooper(300);
        WebView page = host.findViewById(R.id.wv_mainactivity_webview);
        // The first load must carry type=1, the community id and the member id as query
        // parameters.
        assertEquals("https://wx.community.example/wechat/serviceIndex/index.do?type=1&commId=1003&memberId=u33",
                Shadows.shadowOf(page).getLastLoadedUrl());

        // a page of the service site opens in place; a link to another site goes to the browser
        WebViewClient client = Shadows.shadowOf(page).getWebViewClient();
        // For a service-site link the client returns true and loads it itself, so the last loaded
        // URL becomes that link.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://wx.community.example/wechat/serviceIndex/detail.do?id=7"));
        assertEquals("https://wx.community.example/wechat/serviceIndex/detail.do?id=7", Shadows.shadowOf(page).getLastLoadedUrl());
        // For another site it also returns true, but the WebView keeps its last URL and an
        // ACTION_VIEW intent for the link is started instead.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://other.example/pay.html"));
        assertEquals("https://wx.community.example/wechat/serviceIndex/detail.do?id=7", Shadows.shadowOf(page).getLastLoadedUrl());
        Intent opened = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://other.example/pay.html", opened.getDataString());

        // the page's script calls service.clickOnAndroidForOrderInfo(orderId, orderNo, money)
        Object service = Shadows.shadowOf(page).getJavascriptInterface("service");
        // The interface object is reached by reflection, because its class is not referenced here;
        // the call passes order id, order number and money, as the page script would.
        service.getClass().getMethod("clickOnAndroidForOrderInfo", String.class, String.class, String.class)
                .invoke(service, "o33", "FW33", "45.5");
        app.run(1500);
        assertEquals(FastPaymentActivity.class, app.current.getClass());
        // come_from 6 tells the payment screen where it was opened from; the order list travels
        // under extra_prefix.
        assertEquals(6, app.current.getIntent().getIntExtra("come_from", 0));
        @SuppressWarnings("unchecked")
        List<ServiceOrder> orders = (List<ServiceOrder>) app.current.getIntent().getSerializableExtra("extra_prefix");
        assertEquals("FW33", orders.get(0).getOrderNo());
        // The money string 45.5 arrives as a number, compared within 0.001.
        assertEquals(45.5, orders.get(0).getMoney(), 0.001);
    }
}
