package com.lornetro.owner.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lornetro.owner.ui.ShippingAddressListActivityTest;
import com.lornetro.owner.ui.main.mainFragment.HomeTabJobsTest;
import com.lornetro.owner.ui.ownercertification.CertificationListActivityTest;
import com.meltatra.integralmall.ui.activity.PointsMallOrderTest;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The second-hand market lists the community's served items; a tapped item opens its detail; a post that earns no points prompts. */
@RunWith(RobolectricTestRunner.class)
public class SecondHandActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        // Two items, st8 and st9, each with hasNext N; the first test expects both titles in the
        // list.
        AppDriver.serve("api.community.example", "yjqapp/rest/secondhandTradingInfo/tradingList",
                "<root><trading><stId>st8</stId><title>九成新婴儿车</title><price>120</price><positionName>阳光花园</positionName>"
                        + "<createTime>2026-12-10</createTime><hasNext>N</hasNext></trading>"
                        + "<trading><stId>st9</stId><title>书桌</title><price>60</price><positionName>阳光花园</positionName>"
                        + "<createTime>2026-12-11</createTime><hasNext>N</hasNext></trading></root>");
    }

    @Test
    public void servedItemsAreListedAndATappedOneOpensItsDetail() throws Exception {
        // Logs in and picks the city and community before the market is built, with u77 as the
        // user id in the login reply.
        AppDriver chooser = new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u77</userId></list></root>");
        chooser.tap("杭州市", 3000);
        chooser.tap("阳光花园", 3000);
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(SecondHandActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SecondHandActivity.class)).setup().get();
        app.run(2500);
        String screen = String.join("\n", app.screen());
        // The price 120 must show as ¥120, with no space after the sign.
        assertTrue(screen, screen.contains("\"九成新婴儿车\"") && screen.contains("\"¥120\""));
        assertTrue(screen, screen.contains("\"书桌\""));
        // The list request must carry projectId=1003 and pageNum=1, the first page.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/secondhandTradingInfo/tradingList")
                && l.contains("projectId=1003") && l.contains("pageNum=1")));
        // 书桌 is the second served item, so its detail must open with the stId st9.
        app.tap("书桌", 1500);
        assertEquals(SecondDetaiActivity.class, app.current.getClass());
        assertEquals("st9", app.current.getIntent().getStringExtra("stId"));
    }

    /** 筛选 with served categories none of which shows in the first column: the filter says there is no data. */
    @Test
    public void aFilterWithNoFirstLevelCategorySaysThereIsNoData() throws Exception {
        // The only served category has parentId 1 and clientShow 1; the reply stays registered for
        // later tests.
        AppDriver.serve("api.community.example", "app/rest/secondhandTradingInfo/getCategoryArrayList",
                "<root><goodsCategory><gcId>7</gcId><gcName>家具</gcName><parentId>1</parentId><clientShow>1</clientShow></goodsCategory></root>");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(SecondHandActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SecondHandActivity.class)).setup().get();
        // The click must open FilterSecondHandActivity, whose no-data toast is then read as the
        // latest toast.
        app.current.findViewById(R.id.filter_secondhand).performClick();
        app.run(2000);
        assertEquals(FilterSecondHandActivity.class, app.current.getClass());
        assertEquals(app.current.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPostThatEarnsNoPointsShowsThePublishPromptAndNoTip() throws Exception {
        // The points task reply gives IntegralNum 0.
        AppDriver.serve("community.example", "/app/rest/jfTaskInfo/jfTaskItem", "{\"code\":\"0\",\"dataobj\":{\"IntegralNum\":\"0\"}}");
        AppDriver app = PointsMallOrderTest.startAndLogIn();
        // The market is built with the launcher activity as the intent's context, and the driver
        // is then pointed at it.
        Activity market = Robolectric.buildActivity(SecondHandActivity.class,
                new Intent(app.current, SecondHandActivity.class)).setup().get();
        app.current = market;
        // rightLayout is the title button that must open PublicSecondHandActivity.
        market.findViewById(R.id.rightLayout).performClick();
        app.run(1000);
        assertEquals(PublicSecondHandActivity.class, app.current.getClass());
        // the post is published and the publish screen returns
        shadowOf(market).receiveResult(app.current.getIntent(), Activity.RESULT_OK, new Intent());
        app.current = market;
        // The toast count is taken before the app runs, so an equal count afterwards means no
        // toast was shown.
        int toasts = ShadowToast.shownToastCount();
        app.run(2000);
        // The points request must name task item key17 and user u13.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/jfTaskInfo/jfTaskItem\ttaskItem=key17&userId=u13&")));
        // The latest popup must be showing and hold a btn_ok, the publish prompt.
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(prompt.isShowing() && prompt.getContentView().findViewById(R.id.btn_ok) != null);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the 新旧程度 pop drawn as the user sees it
    public void thePostFormScrollsUpToItsTitleAndPriceWhichTheUserFillsIn() throws Exception {
        AppDriver app = PointsMallOrderTest.startAndLogIn();
        app.current = Robolectric.buildActivity(SecondHandActivity.class,
                new Intent(app.current, SecondHandActivity.class)).setup().get();
        // Opens the publish form from the market's title button, as the user does.
        app.current.findViewById(R.id.rightLayout).performClick();
        app.run(1000);
        // a finger drags the form up (470 px high window), then touches each field where it shows and types
        HomeTabJobsTest.drag(app, 300);
        // Paired with fields by index: 旧台灯 goes into the title and 15 into the price.
        String[] typed = {"旧台灯", "15"};
        int[] fields = {R.id.secondhand_title, R.id.secondhand_price};
        for (int i = 0; i < 2; i++) {
            EditText field = app.current.findViewById(fields[i]);
            ShippingAddressListActivityTest.touch(app, field, 0);
            // Focus after the touch shows the field could be hit where it is drawn after the drag.
            assertTrue("the touch lands on " + field.getHint(), field.isFocused());
            field.setText(typed[i]);
        }
        // 发布 with title and price filled but 新旧程度 still empty.
        app.tap("发布", 1000);
        // title and price pass; the form asks for the next thing, 新旧程度
        assertEquals(app.current.getString(R.string.old_not_null), ShadowToast.getTextOfLatestToast());
        // a finger on 新旧程度 opens its choices: each on the pop's own light ground over the code's dark veil
        ShippingAddressListActivityTest.touch(app, app.current.findViewById(R.id.sendcondhand_old_layout), 0);
        // The latest popup is the one opened by the touch on 新旧程度.
        PopupWindow degrees = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        degrees.getContentView().findViewsWithText(found, "九成新", android.view.View.FIND_VIEWS_WITH_TEXT);
        // The first view holding the text 九成新; found.get(0) throws if the popup has none.
        TextView ninety = (TextView) found.get(0);
        assertTrue(degrees.isShowing() && CertificationListActivityTest.grounded(ninety) && CertificationListActivityTest.contrast(ninety) >= 3);
        // Touching the choice must copy its text into secondhand_old.
        ShippingAddressListActivityTest.touch(app, ninety, 0);
        assertEquals("九成新", ((TextView) app.current.findViewById(R.id.secondhand_old)).getText().toString());
    }

    /** A post whose area was chosen in the form sends that city's id with it. */
    @Test
    public void aPostSendsTheCityChosenAsItsArea() throws Exception {
        AppDriver app = PointsMallOrderTest.startAndLogIn();
        PublicSecondHandActivity form = Robolectric.buildActivity(PublicSecondHandActivity.class,
                new Intent(app.current, PublicSecondHandActivity.class)).setup().get();
        app.current = form;
        app.run(1000);
        // City 3301 under province 33; the upload must carry the city's id, not the province's.
        com.lornetro.model.City province = new com.lornetro.model.City(), city = new com.lornetro.model.City();
        province.setCityId("33");
        province.setCityName("浙江省");
        city.setCityId("3301");
        city.setCityName("杭州市");
        // getNextStartedActivity takes the picker intent this click started, and receiveResult
        // answers it with province and city extras.
        form.findViewById(R.id.area_property_layout).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("province", province).putExtra("city", city));
        // The category picker is answered the same way, with a name and id.
        form.findViewById(R.id.classify_layout).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("filterName", "家具").putExtra("filterId", "7"));
        ((TextView) form.findViewById(R.id.secondhand_title)).setText("书桌");
        ((TextView) form.findViewById(R.id.secondhand_price)).setText("60");
        ((TextView) form.findViewById(R.id.secondhand_old)).setText("九成新");
        ((TextView) form.findViewById(R.id.tvContactName)).setText("王先生");
        ((TextView) form.findViewById(R.id.tvTelephone)).setText("13800000000");
        // The remaining fields were filled with setText directly, so this test checks only what
        // the submit sends.
        form.findViewById(R.id.btn_ordercar_submit).performClick();
        app.run(2000);
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/secondhandTradingInfo/uploadTrading") && l.contains("cityId=3301")));
    }

    @Test
    public void aDetailWithTwoPicturesShowsBothInItsGallery() throws Exception {
        // The picture field holds two names separated by a comma, and the gallery adapter must
        // count 2.
        AppDriver.serve("wx.property-service.example", "yjqapp/rest/secondhandTradingInfo/tradingDetail",
                "<root><trading><title>书桌</title><price>60</price><picture>a.jpg,b.jpg</picture></trading></root>");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(SecondDetaiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SecondDetaiActivity.class).putExtra("stId", "st9")).setup().get();
        app.run(2000);
        assertEquals(2, ((android.widget.Gallery) app.current.findViewById(R.id.gallery)).getAdapter().getCount());
    }

    /** The user opens an item, goes back and opens it again: its picture, now in memory, still shows in the gallery. */
    @Test
    public void aPictureShownBeforeShowsAgainInTheGallery() throws Exception {
        // Written under AppDriver.DOCS at a path that repeats the host and path of the picture's
        // address.
        File desk = new File(AppDriver.DOCS, "wx.property-service.example/pics/desk.png"); // twice as wide as high
        desk.getParentFile().mkdirs();
        // A 60 by 30 pixel RGB image written as PNG, so its width is twice its height.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(60, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", desk);
        AppDriver.serve("wx.property-service.example", "yjqapp/rest/secondhandTradingInfo/tradingDetail",
                "<root><trading><title>书桌</title><price>60</price><picture>https://wx.property-service.example/pics/desk.png</picture></trading></root>");
        // Each pass builds a fresh driver and activity; the second open repeats the first with
        // whatever the first left in memory.
        for (int open = 1; open <= 2; open++) {
            AppDriver app = new AppDriver();
            app.current = Robolectric.buildActivity(SecondDetaiActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), SecondDetaiActivity.class).putExtra("stId", "st9")).setup().get();
            app.run(2000);
            android.view.View row = ((android.widget.Gallery) app.current.findViewById(R.id.gallery)).getChildAt(0);
            // The picture view's id comes from com.lb.czmplayer's R class, not the app's own R.
            android.view.View picture = row.findViewById(com.lb.czmplayer.R.id.image);
            // Integer division: a 60 px wide view must be 30 px high, and a 301 px wide one 150
            // px.
            assertEquals("open " + open, picture.getWidth() / 2, picture.getHeight());
            // Needed because an empty view of 0 by 0 would also pass the aspect check above.
            assertTrue("open " + open, picture.getHeight() > 0);
        }
    }
}
