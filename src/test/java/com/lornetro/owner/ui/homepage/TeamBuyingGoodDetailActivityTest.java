package com.lornetro.owner.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.lornetro.owner.ui.ShippingAddressListActivityTest.touch;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.me.ImageBrowserActivity;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;

/** A group-buy deal shows what the server sends; a deal whose end has passed cannot be bought. */
@RunWith(RobolectricTestRunner.class)
public class TeamBuyingGoodDetailActivityTest {
    /**
     * A successful reply whose end time has already passed; the screen must show only the part of
     * shopName before the comma, and supportCoupons 1 yields one 折扣券 label.
     */
    static final String ENDED = "<root><result>1</result><goods><goodsName>洗衣液团购</goodsName><goodsActualPrice>29.9</goodsActualPrice>"
            + "<goodsPrice>59.9</goodsPrice><label>限小区业主</label><supportBack>1</supportBack><needAppointment>0</needAppointment>"
            + "<shopName>便民超市,南门</shopName><groupBuyStartTime>2020-01-01 00:00:00</groupBuyStartTime>"
            + "<groupBuyEndTime>2020-02-01 00:00:00</groupBuyEndTime><sellerId>s5</sellerId><supportCoupons>1</supportCoupons><goodsUrl>gb/top.png</goodsUrl></goods></root>";

    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        File top = new File(AppDriver.DOCS, "app.example/api/gb/top.png"); // the deal's picture, twice as wide as high
        // ImageIO cannot create the file unless its directories exist.
        top.getParentFile().mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(60, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", top);
    }

    /**
     * Resets the reply before each test, so a reply served by one test does not carry into the
     * next.
     */
    @Before
    public void endedDeal() throws Exception {
        serve(ENDED);
    }

    /**
     * All detail replies go to one host and path, so serving again replaces what the screen
     * receives on its next load.
     */
    static void serve(String reply) throws Exception {
        AppDriver.serve("app.example", "api/rest/goodsModuleInfo/getGbDetail", reply);
    }

    /**
     * Returns the controller, not just the activity, so callers can pause, stop, restart or
     * destroy the screen and let it reload.
     */
    static ActivityController<TeamBuyingGoodDetailActivity> open(AppDriver app) {
        ActivityController<TeamBuyingGoodDetailActivity> detail = Robolectric.buildActivity(TeamBuyingGoodDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeamBuyingGoodDetailActivity.class).putExtra("goodsId", "gb1"));
        app.current = detail.setup().get();
        app.run(2500);
        return detail;
    }

    @Test
    public void anEndedDealShowsTheServedGoodsAndCannotBeBought() throws Exception {
        // A separate driver logs in and picks the city and community first; the detail is then
        // opened in a fresh driver.
        AppDriver chooser = new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u77</userId></list></root>");
        chooser.tap("杭州市", 3000);
        chooser.tap("阳光花园", 3000);
        AppDriver app = new AppDriver();
        ActivityController<TeamBuyingGoodDetailActivity> detail = Robolectric.buildActivity(TeamBuyingGoodDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeamBuyingGoodDetailActivity.class).putExtra("goodsId", "gb1"));
        app.current = detail.setup().get();
        app.run(2500);
        String screen = String.join("\n", app.screen());
        // The screen lines quote each text, so the quotes make these exact-text matches: the price
        // gets a ¥ prefix and the shop name is cut at its comma.
        assertTrue(screen, screen.contains("\"洗衣液团购\"") && screen.contains("\"¥29.9\"") && screen.contains("\"便民超市\""));
        assertTrue(screen, screen.contains("\"已结束\"") && screen.contains("\"团购已经结束\""));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/getGbDetail") && l.contains("goodsId=gb1")));
        assertTrue(((ImageView) app.current.findViewById(R.id.imageRight)).getDrawable() != null); // 分享's picture
        // the deal's picture spans the screen's width at its own proportions
        View top = app.current.findViewById(com.lb.czmplayer.R.id.image);
        int width = app.current.getResources().getDisplayMetrics().widthPixels;
        // The height is width / 2, matching the 60x30 picture: a 720 px wide screen gives 720x360.
        assertEquals(width + "x" + width / 2, top.getLayoutParams().width + "x" + top.getLayoutParams().height);
        // 图文详情 lies below; the user scrolls to it and opens it where it shows
        View more = app.current.findViewById(R.id.webviewJump);
        // Asks the enclosing scroll view to bring the link into view, so the touch lands on it.
        more.requestRectangleOnScreen(new Rect(0, 0, more.getWidth(), more.getHeight()), true);
        touch(app, more, 0);
        assertEquals(WebViewActivity.class, app.current.getClass());
        // back from 图文详情: the detail reloads and shows its one coupon label once
        app.current.finish();
        // Walks the controller through the calls Android makes when the user comes back, which
        // makes the detail fetch again; the label must not be added a second time.
        app.current = detail.pause().stop().restart().start().resume().get();
        app.run(2500);
        assertEquals(1, app.screen().stream().filter(l -> l.endsWith("\"折扣券\"")).count());
    }

    @Test
    public void theDetailLinkOfADealThatFailedToLoadDoesNotCrash() throws Exception {
        // A reply with result 0 leaves the deal unloaded; tapping the detail link must then keep
        // the detail screen current.
        serve("<root><result>0</result></root>");
        AppDriver app = new AppDriver();
        open(app);
        View more = app.current.findViewById(R.id.webviewJump);
        more.requestRectangleOnScreen(new Rect(0, 0, more.getWidth(), more.getHeight()), true);
        touch(app, more, 0);
        assertEquals(TeamBuyingGoodDetailActivity.class, app.current.getClass());
    }

    @Test
    public void sharingADealThatFailedToLoadDoesNotCrash() throws Exception {
        serve("<root><result>0</result></root>");
        AppDriver app = new AppDriver();
        open(app);
        touch(app, app.current.findViewById(R.id.rightLayout), 0);
        app.tap("分享给微信好友", 1000);
        assertEquals(TeamBuyingGoodDetailActivity.class, app.current.getClass());
    }

    @Test
    public void closingARunningDealStopsItsCountdown() throws Exception {
        // Moving the end time far ahead makes the deal still running, so its countdown is active.
        serve(ENDED.replace("2020-02-01", "2099-02-01"));
        ActivityController<TeamBuyingGoodDetailActivity> detail = open(new AppDriver());
        detail.pause().stop().destroy();
        // mHandler is private, so it is read by reflection; after destroy no message with what 1
        // may stay queued.
        Field handler = TeamBuyingGoodDetailActivity.class.getDeclaredField("mHandler");
        handler.setAccessible(true);
        assertFalse(((Handler) handler.get(detail.get())).hasMessages(1));
    }

    @Test
    public void aDealThatEndedWhileAwayStaysShownAsEnded() throws Exception {
        serve(ENDED.replace("2020-02-01", "2099-02-01"));
        AppDriver app = new AppDriver();
        ActivityController<TeamBuyingGoodDetailActivity> detail = open(app);
        // The deal is running when first shown, and the ended reply is served before the screen
        // comes back.
        serve(ENDED);
        app.current = detail.pause().stop().restart().start().resume().get();
        app.run(2500);
        String screen = String.join("\n", app.screen());
        // The reload must switch to the ended text and drop the remaining-time text.
        assertTrue(screen, screen.contains("\"团购已经结束\"") && !screen.contains("剩余"));
    }

    @Test
    public void tappingTheDealsPictureOpensTheImageBrowser() throws Exception {
        AppDriver app = new AppDriver();
        open(app);
        touch(app, app.current.findViewById(com.lb.czmplayer.R.id.image), 0);
        assertEquals(ImageBrowserActivity.class, app.current.getClass());
        // One picture served, so the browser's position label reads 1/1.
        assertTrue(app.screen().stream().anyMatch(l -> l.endsWith("\"1/1\"")));
    }
}
