/*
 * Builds WebViewActivity from an Intent carrying a URL in extra_prefix, the flag isFromHomeFragNew
 * and the title 社区活动, after page() logs in as u77 and picks 杭州市 and 阳光花园. An ordinary page is
 * fully set up, and the URL it loaded is read from the web view's shadow. Pages standing for the
 * second-hand market or the mall search are only created, because they hand off to a native screen
 * in onCreate and finish. The tests then check which activity the driver holds as current and the
 * extra it received.
 */
package com.lornetro.owner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lornetro.owner.NeigouActivityTest;
import com.lornetro.owner.ui.homepage.SecondHandActivity;
import com.lornetro.owner.ui.shoppingmall.ShopMallSearchActivity;
import com.welrara.community.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The in-app web page: loads the page with the app's parameters, or opens the native screen a page stands for. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
    }

    /**
     * The login and the choices happen before the Intent is built, so the activity created from it
     * afterwards finds user u77 and a project; the Intent itself carries neither.
     */
    static Intent page(String url) throws Exception {
        AppDriver chooser = new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u77</userId></list></root>");
        chooser.tap("杭州市", 3000);
        chooser.tap("阳光花园", 3000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("isFromHomeFragNew", true).putExtra("extra_prefix", url).putExtra("moduleTitle", "社区活动");
        return intent;
    }

    @Test
    public void aPageIsLoadedWithTheUserAndProjectUnderItsTitle() throws Exception {
        AppDriver app = new AppDriver();
        // setup() runs the full create, start and resume cycle, and run(1000) gives the page time
        // to load.
        app.current = Robolectric.buildActivity(WebViewActivity.class, page("https://portal.example/page/act.html?id=7")).setup().get();
        app.run(1000);
        assertTrue(String.join("\n", app.screen()).contains("#tvTitle \"社区活动\""));
        // A helper from another test class finds the web view in the decor view; getLastLoadedUrl
        // is the URL most recently passed to it for loading.
        String loaded = shadowOf((WebView) NeigouActivityTest.webView(app.current.getWindow().getDecorView())).getLastLoadedUrl();
        // The page's own query id=7 is kept and the app's parameters follow after an ampersand,
        // for example act.html?id=7&…projectId=1003…userId=u77.
        assertTrue(loaded, loaded.startsWith("https://portal.example/page/act.html?id=7&"));
        assertTrue(loaded, loaded.contains("projectId=1003") && loaded.contains("userId=u77"));
    }

    @Test
    public void theSecondHandMarketPageOpensTheNativeMarket() throws Exception {
        // the page finishes in onCreate, so (as on a device) it is not resumed
        AppDriver app = new AppDriver();
        // Only create() is called because the activity finishes during onCreate; setup() would go
        // on to resume it.
        app.current = Robolectric.buildActivity(WebViewActivity.class,
                page("https://portal.example/yjqapp/page/ebei/ownerWeixin/home/second/second.html")).create().get();
        // isFinishing is checked before the looper runs; run(1000) then lets the started native
        // screen become current.
        assertTrue(app.current.isFinishing());
        app.run(1000);
        assertEquals(SecondHandActivity.class, app.current.getClass());
    }

    @Test
    public void aSearchPageForTextWithAPercentOpensTheNativeSearchWithThatText() throws Exception {
        AppDriver app = new AppDriver();
        // Decoded once, 100%25 gives 100% and the remaining escapes give 纯棉, which is the text the
        // search screen must receive in search_filed.
        app.current = Robolectric.buildActivity(WebViewActivity.class, page("https://portal.example/yjqapp/page/ebei/ownerYJQ/stayhome/"
                + "searchResult.html?searchType=1&searchField=100%25%E7%BA%AF%E6%A3%89")).create().get();
        app.run(1000);
        assertEquals(ShopMallSearchActivity.class, app.current.getClass());
        assertEquals("100%纯棉", app.current.getIntent().getStringExtra("search_filed"));
    }
}
