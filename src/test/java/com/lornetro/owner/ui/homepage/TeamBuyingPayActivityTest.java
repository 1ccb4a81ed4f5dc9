package com.lornetro.owner.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.lornetro.owner.ui.ShippingAddressListActivityTest.touch;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Locale;

/** A logged-in owner buys a group deal and pays online: the pay screen shows the amount and Alipay pays that order. */
@RunWith(RobolectricTestRunner.class)
public class TeamBuyingPayActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    @Test
    public void aPaidGroupBuyShowsItsAmountAndAlipayAsksForItsOrder() throws Exception {
        new AppDriver().login("13912345678", "abc123", "<root><result>1</result><list><userAccount>13912345678</userAccount><userId>u77</userId>"
                + "<userName>王小明</userName></list></root>");
        // The upload reply's orderNum TB2026001 is the value the later signature and status
        // requests must carry.
        AppDriver.serve("api.teambuy.example", "app/rest/goodsModuleInfo/uploadGoodsOrderForGroupBuy",
                "<root><list><result>1</result><orderNum>TB2026001</orderNum><orderId>o1</orderId></list></root>");
        // The signature reply's orderInfo names the same order number as out_trade_no.
        AppDriver.serve("pay.example", "yjqapp/rest/orderInfo/genPaySignature",
                "{\"status\":\"0\",\"response\":{\"orderInfo\":\"out_trade_no=\\\"TB2026001\\\"\",\"sign\":\"s\",\"sign_type\":\"RSA\"}}");
        // This pay-status reply leads to the pay_fail toast asserted at the end of the test.
        AppDriver.serve("pay.example", "yjqapp/rest/orderInfo/searchPayStatus", "{\"status\":\"0\",\"response\":{\"isPayed\":\"0\"}}");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(TeamBuyingPayActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TeamBuyingPayActivity.class).putExtra("goodsId", "gb2").putExtra("GoodsPrice", "29.9")
                .putExtra("GoodsName", "洗衣液团购").putExtra("sellerId", "s5")).setup().get();
        app.run(1000);
        app.current.findViewById(R.id.fastpaymethod).performClick();
        ArrayList<View> sheet = new ArrayList<>();
        // findViewsWithText collects the dialog's views whose text contains 在线支付; clicking the
        // first chooses online payment.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(sheet, "在线支付", View.FIND_VIEWS_WITH_TEXT);
        sheet.get(0).performClick();
        TextView submit = app.current.findViewById(R.id.btn_submit);
        // 提交 keeps its height under the form, so its word shows where the user touches it
        assertTrue(submit.getHeight() - submit.getPaddingTop() - submit.getPaddingBottom() >= submit.getLineHeight());
        touch(app, submit, 0);
        app.run(3000);
        assertEquals(FastPaymentActivity.class, app.current.getClass());
        // The extra's 29.9 is shown with two decimals.
        assertEquals("29.90", ((TextView) app.current.findViewById(R.id.price)).getText().toString());

        app.tap("支付宝支付", 3000);
        // Alipay asks for a signature for the uploaded order, with payFrom 2, and then checks that
        // order's pay status.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("genPaySignature") && l.contains("\"orderNum\":\"TB2026001\"")
                && l.contains("\"payFrom\":\"2\"")));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("searchPayStatus") && l.contains("\"orderNum\":\"TB2026001\"")));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pay_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondPieceGoesIntoTheOrderTotal() throws Exception {
        new AppDriver().login("13912345678", "abc123", "<root><result>1</result><list><userAccount>13912345678</userAccount><userId>u77</userId>"
                + "<userName>王小明</userName></list></root>");
        AppDriver.serve("api.teambuy.example", "app/rest/goodsModuleInfo/uploadGoodsOrderForGroupBuy",
                "<root><list><result>1</result><orderNum>TB2026002</orderNum><orderId>o2</orderId></list></root>");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(TeamBuyingPayActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TeamBuyingPayActivity.class).putExtra("goodsId", "gb2").putExtra("GoodsPrice", "29.9")
                .putExtra("GoodsName", "洗衣液团购").putExtra("sellerId", "s5")).setup().get();
        app.run(1000);
        // One press makes two pieces, so both totals are 2 × 29.9 = 59.80, sent with two decimals.
        app.current.findViewById(R.id.btn_add).performClick();
        app.current.findViewById(R.id.fastpaymethod).performClick();
        ArrayList<View> sheet = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(sheet, "在线支付", View.FIND_VIEWS_WITH_TEXT);
        sheet.get(0).performClick();
        app.current.findViewById(R.id.btn_submit).performClick();
        app.run(3000);
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("uploadGoodsOrderForGroupBuy")
                && l.contains("totalMoney=59.80") && l.contains("payMoney=59.80")));
    }

    @Test
    public void onADeviceWithADecimalCommaTheOrderGoesToPayment() throws Exception {
        new AppDriver().login("13912345678", "abc123", "<root><result>1</result><list><userAccount>13912345678</userAccount><userId>u77</userId>"
                + "<userName>王小明</userName></list></root>");
        AppDriver.serve("api.teambuy.example", "app/rest/goodsModuleInfo/uploadGoodsOrderForGroupBuy",
                "<root><list><result>1</result><orderNum>TB2026003</orderNum><orderId>o3</orderId></list></root>");
        Locale before = Locale.getDefault();
        // In the German locale, default number formatting writes 12.5 as 12,50; the request must
        // still send 12.50 and the screen must still reach payment.
        Locale.setDefault(Locale.GERMANY);
        try {
            AppDriver app = new AppDriver();
            app.current = Robolectric.buildActivity(TeamBuyingPayActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    TeamBuyingPayActivity.class).putExtra("goodsId", "gb2").putExtra("GoodsPrice", "12.5")
                    .putExtra("GoodsName", "洗衣液团购").putExtra("sellerId", "s5")).setup().get();
            app.run(1000);
            app.current.findViewById(R.id.fastpaymethod).performClick();
            ArrayList<View> sheet = new ArrayList<>();
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(sheet, "在线支付", View.FIND_VIEWS_WITH_TEXT);
            sheet.get(0).performClick();
            app.current.findViewById(R.id.btn_submit).performClick();
            app.run(3000);
            assertEquals(FastPaymentActivity.class, app.current.getClass());
            assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("uploadGoodsOrderForGroupBuy")
                    && l.contains("totalMoney=12.50") && l.contains("payMoney=12.50")));
        } finally {
            // Restoring the saved locale keeps the change from leaking into later tests in the
            // same JVM.
            Locale.setDefault(before);
        }
    }
}
