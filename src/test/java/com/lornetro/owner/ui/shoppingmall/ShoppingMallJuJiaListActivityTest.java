/*
 * Walks a service category from its product list to a product's detail screen and on to booking.
 * Class setup serves a list of two products, 擦窗 and then 日常保洁, along with the detail of product
 * 701. The test logs in and picks a community with one driver, then builds the list activity
 * directly with id 5. It scrolls, touches 日常保洁 and checks the detail screen's name and price.
 * Finally it scrolls the booking button into view, checks that its text fits, and touches it to
 * reach the appointment screen.
 */
package com.lornetro.owner.ui.shoppingmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.lornetro.owner.ui.ShippingAddressListActivityTest.touch;

import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;
import android.view.View;

import com.lornetro.owner.ui.bhservice.LocalLifeAppointmentActivity;
import com.lornetro.owner.ui.bhservice.LocalLifeProductDetailActivity;
import com.lornetro.owner.ui.main.mainFragment.HomeTabJobsTest;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

/** Home services: a service category lists the served products; the user scrolls to the second and touches it, and it opens its served detail with its price. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingMallJuJiaListActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        // The second product, 701, is the one the test touches; its price "88" should show as
        // ¥88.00.
        AppDriver.serve("wx.mall.example", "/wechat/product/1/skuList.do", "{\"code\":\"0\",\"data\":{\"yjqTitleName\":\"家政保洁\","
                + "\"products\":[{\"productID\":\"702\",\"price\":\"60\",\"name\":\"擦窗\",\"description\":\"一小时\"},"
                + "{\"productID\":\"701\",\"sellingPriceMethod\":\"1\",\"price\":\"88\",\"name\":\"日常保洁\","
                + "\"description\":\"两小时\",\"imgPath\":\"\",\"proPayType\":1,\"dealerId\":\"12\",\"orgPrice\":\"100\"}]}}");
        AppDriver.serve("api.example", "/wechat/product/skuDetail.do", "{\"code\":\"0\",\"data\":{\"imgPath\":\"\",\"name\":\"日常保洁\","
                + "\"description\":\"两小时\",\"sellingPriceMethod\":\"1\",\"price\":88.0,\"detailSummary\":\"<p>上门</p>\","
                + "\"shareURL\":\"\",\"dealerId\":12,\"status\":20,\"proPayType\":1,\"productId\":\"701\"}}");
    }

    @Test
    public void listsTheServedServicesAndOpensOneWithItsPrice() throws Exception {
        // This driver only logs in and chooses 阳光花园; the list itself runs in a separate driver
        // below.
        AppDriver chooser = new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u13</userId></list></root>");
        chooser.tap("杭州市", 3000);
        chooser.tap("阳光花园", 3000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingMallJuJiaListActivity.class);
        // LocalLifeId "5" must travel as id=5 in the skuList request.
        intent.putExtra("LocalLifeId", "5");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(ShoppingMallJuJiaListActivity.class, intent).setup().get();
        app.run(1500);
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/wechat/product/1/skuList.do") && l.contains("id=5")));
        String list = String.join("\n", app.screen());
        assertFalse(list, list.contains("\"筛选\"")); // this screen has no filter data for it
        // A single drag of 380 brings the second product into reach.
        HomeTabJobsTest.drag(app, 380);
        ArrayList<View> second = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects every view whose text contains 日常保洁, and the first match
        // is the one touched.
        app.current.getWindow().getDecorView().findViewsWithText(second, "日常保洁", View.FIND_VIEWS_WITH_TEXT);
        touch(app, second.get(0), 0);
        assertEquals(LocalLifeProductDetailActivity.class, app.current.getClass());
        // The detail screen must receive the touched product's productID, 701, and not the first
        // product's 702.
        assertEquals("701", app.current.getIntent().getStringExtra("LocalLifeProductDetailId"));
        String screen = String.join("\n", app.screen());
        // The served price 88.0 is expected on screen as "¥88.00".
        assertTrue(screen, screen.contains("\"日常保洁\"") && screen.contains("\"¥88.00\""));
        // the user scrolls to 立即预约, reads its word and books where it shows
        TextView book = app.current.findViewById(R.id.bt_go_pay);
        // Passing true asks the parents to scroll immediately, so the button is on screen before
        // it is measured and touched.
        book.requestRectangleOnScreen(new Rect(0, 0, book.getWidth(), book.getHeight()), true);
        // After its top and bottom padding, the button must still be at least one line tall, so
        // that 立即预约 is not clipped.
        assertTrue(book.getHeight() - book.getPaddingTop() - book.getPaddingBottom() >= book.getLineHeight());
        touch(app, book, 0);
        assertEquals(LocalLifeAppointmentActivity.class, app.current.getClass());
    }
}
