/*
 * Checks that NeigouActivity, given the banner's extras, asks the token endpoint with the
 * logged-in user and chosen project. It then loads the endurl that endpoint answers with, not the
 * entry URL. The webView helper finds the page's WebView by searching the window's view tree. The
 * test logs in and picks a community first, so the request has both a userId and a projectId to
 * carry.
 */
package com.lornetro.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.welrara.community.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The internal-purchase shop, opened the way the home banner opens it: trades the entry URL for the shop page. */
@RunWith(RobolectricTestRunner.class)
public class NeigouActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        // The endurl in this reply is the address the WebView must finally load.
        AppDriver.serve("api.community.example", "app/rest/neiGouInfo/getTokenAndLogin",
                "{\"status\":\"0\",\"response\":{\"endurl\":\"https://shop.example/neigou/home?token=t55\"}}");
    }

    /**
     * Depth-first search in child order; returns the first WebView found, or null when the tree
     * has none.
     */
    public static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void theServedShopAddressIsLoadedForTheUserAndProject() throws Exception {
        // Logging in and choosing 阳光花园 provides userId u77 and project 1003, which the last
        // assertion finds in the request body.
        AppDriver chooser = new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u77</userId></list></root>");
        chooser.tap("杭州市", 3000);
        chooser.tap("阳光花园", 3000);
        // The extras match the home banner's; can=3 is expected back in the request as "rst":"3".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NeigouActivity.class)
                .putExtra("moduleTitle", "亿家购")
                .putExtra("extra_prefix", "https://api.community.example/app/rest/neiGouInfo/getTokenAndLogin")
                .putExtra("from", "neigou").putExtra("can", "3");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(NeigouActivity.class, intent).setup().get();
        app.run(2000);
        assertTrue(String.join("\n", app.screen()).contains("\"亿家购\""));
        WebView web = webView(app.current.getWindow().getDecorView());
        // The last loaded URL is the served endurl, showing the entry URL was traded for the shop
        // page.
        assertEquals("https://shop.example/neigou/home?token=t55", shadowOf(web).getLastLoadedUrl());
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/app/rest/neiGouInfo/getTokenAndLogin")
                && l.contains("\"rst\":\"3\"") && l.contains("\"userId\":\"u77\"") && l.contains("\"projectId\":\"1003\"")));
    }
}
