package com.lornetro.owner.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A group-buy order's detail: an order being refunded leads to its refund progress. */
@RunWith(RobolectricTestRunner.class)
public class TeamBuyingTicketDetailActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    @Test
    public void anOrderBeingRefundedShowsItsRefundProgress() throws Exception {
        // The order flags orderStatus 2 and isRefund 1 must make the status text 退款中; goodsId g81
        // must reach the after-sale request.
        AppDriver.serve("api.example", "app/rest/goodsModuleInfo/getOrderDetailForGroupBuy",
                "<root><groupBuyOrder><orderId>o81</orderId><orderNum>TB81</orderNum><gbTitle>洗车团购</gbTitle><goodsId>g81</goodsId>"
                        + "<orderStatus>2</orderStatus><isRefund>1</isRefund><payMoney>90</payMoney><couponsMoney>10</couponsMoney>"
                        + "<totalMoney>100</totalMoney><quantity>4</quantity><quantityRefund>2</quantityRefund><sellerId>s81</sellerId>"
                        + "<gbTickets>[]</gbTickets></groupBuyOrder></root>");
        // The same after-sale reply is served under both the app and yjqapp paths, so the screen
        // gets it on either; the final assertion then requires the yjqapp path.
        AppDriver.serve(null, "app/rest/goodsModuleInfo/getTbgAfterSaleDetail",
                "<root><tbgAfterSale><afterSalesStateName>退款审核中</afterSalesStateName><afterSalesReason>不想要了</afterSalesReason>"
                        + "<refundAmount>50</refundAmount><latestTime>2026-12-01 10:00</latestTime><afterSalesId>a81</afterSalesId>"
                        + "<allTicketsNum>111,222</allTicketsNum></tbgAfterSale></root>");
        AppDriver.serve(null, "yjqapp/rest/goodsModuleInfo/getTbgAfterSaleDetail",
                "<root><tbgAfterSale><afterSalesStateName>退款审核中</afterSalesStateName><afterSalesReason>不想要了</afterSalesReason>"
                        + "<refundAmount>50</refundAmount><latestTime>2026-12-01 10:00</latestTime><afterSalesId>a81</afterSalesId>"
                        + "<allTicketsNum>111,222</allTicketsNum></tbgAfterSale></root>");
        AppDriver app = new AppDriver();
        // The orderStatus extra repeats the served status 2.
        app.current = Robolectric.buildActivity(TeamBuyingTicketDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TeamBuyingTicketDetailActivity.class).putExtra("orderId", "o81").putExtra("orderStatus", "2")).setup().get();
        app.run(2000);
        assertEquals("退款中", ((TextView) app.current.findViewById(R.id.textinfo)).getText().toString());

        app.current.findViewById(R.id.applybackmoneylayout).performClick();
        app.run(3000);
        assertEquals(applicatBackfoundActivity.class, app.current.getClass());
        assertEquals("退款审核中", ((TextView) app.current.findViewById(R.id.aftersale_state_detail)).getText().toString());
        // The after-sale request must identify the order by its id and by the goods id taken from
        // the order reply.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("yjqapp/rest/goodsModuleInfo/getTbgAfterSaleDetail")
                && l.contains("orderId=o81") && l.contains("goodsId=g81")));
    }
}
