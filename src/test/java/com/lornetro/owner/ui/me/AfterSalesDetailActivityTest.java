/*
 * Tests that the after-sales detail screen, opened directly with an order id and a Goods, requests
 * the served detail with those ids and shows its state, type, reason, amount, shop and order
 * number.
 */
package com.lornetro.owner.ui.me;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lornetro.model.Goods;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After-sales detail of an order's goods: the served request's state, type, reason, amount and shop. */
@RunWith(RobolectricTestRunner.class)
public class AfterSalesDetailActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        // Passing null gives no start file; this test only needs the detail response served.
        AppDriver.startStandIn(null);
        AppDriver.serve("mall.example", "/app/rest/goodsModuleInfo/getTbgAfterSaleDetail", "<root><tbgAfterSale>"
                + "<afterSalesId>88</afterSalesId><afterSalesStateId>1</afterSalesStateId><afterSalesTypeId>2</afterSalesTypeId>"
                + "<afterSalesTypeName>退货退款</afterSalesTypeName><afterSalesReason>商品破损</afterSalesReason>"
                + "<refundAmount>25.5</refundAmount><details>外箱压坏</details><attachments></attachments>"
                + "<sellerName>阳光超市</sellerName><sellerId>9</sellerId><orderNumber>N2026</orderNumber>"
                + "<applyRefundTime>2026-12-16 10:00</applyRefundTime></tbgAfterSale></root>");
    }

    @Test
    public void showsTheServedAfterSalesRequest() throws Exception {
        // The login runs on a separate driver first, so a user is logged in before the screen is
        // built.
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u13</userId></list></root>");
        Goods goods = new Goods();
        // The goods id goes out as goodsId=77 in the detail request.
        goods.setGoodsId("77");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AfterSalesDetailActivity.class);
        // The order id under extra_prefix goes out as orderId=6601.
        intent.putExtra("extra_prefix", "6601");
        intent.putExtra("extra_prefix2", goods);
        AppDriver app = new AppDriver();
        // Builds the activity straight from the intent, with no launcher or community pick.
        app.current = Robolectric.buildActivity(AfterSalesDetailActivity.class, intent).setup().get();
        app.run(1500);
        String screen = String.join("\n", app.screen());
        // State id 1 shows the applying-state string, and the refund 25.5 shows as 25.50, with two
        // decimals.
        assertTrue(screen, screen.contains("\"" + app.current.getString(R.string.after_sales_state_applying) + "\"")
                && screen.contains("\"退货退款\"") && screen.contains("\"商品破损\"") && screen.contains("\"25.50\"")
                && screen.contains("\"阳光超市\"") && screen.contains("\"N2026\""));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/getTbgAfterSaleDetail")
                && l.contains("orderId=6601") && l.contains("goodsId=77")));
    }
}
