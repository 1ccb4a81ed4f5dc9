/*
 * Opens the property payment page with a Serializable account on the intent, then tries two
 * amounts that are refused and one that is accepted. A refused amount gives a toast and leaves the
 * page current. An accepted amount starts the payment screen with the account, updated with that
 * amount and the logged-in user id.
 */
package com.talvifen.owner.ui.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.lornetro.model.PropertyAccount;
import com.lornetro.owner.ui.homepage.FastPaymentActivity;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Paying the property account: an amount under 0.1 is refused, a real one goes to payment for the building. */
@RunWith(RobolectricTestRunner.class)
public class PropertyCostPageActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    @Test
    public void amountUnderOneTenthIsRefusedAndARealOneGoesToPayment() throws Exception {
        // The login stores u41, which the paid account must carry even though the test never sets
        // its user id.
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u41</userId></list></root>");
        PropertyAccount account = new PropertyAccount();
        account.setBuildingId("b41");
        account.setUnpaidAmount("￥120");
        account.setAlreadyMoney("￥0");
        account.setPhone("13800000041");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(PropertyCostPageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PropertyCostPageActivity.class)
                        .putExtra("accountobj", account)).setup().get();
        // No pumping is needed here, because setup alone shows the unpaid amount from the account
        // extra.
        assertTrue(String.join("\n", app.screen()), app.screen().stream().anyMatch(l -> l.contains("\"￥120\"")));
        EditText amount = app.current.findViewById(R.id.pay_number);

        // 0.05 is under the 0.1 floor, so the page refuses it.
        amount.setText("0.05");
        app.current.findViewById(R.id.confirm_button).performClick();
        app.run(500);
        assertEquals("支付金额不能为空或者小于0.1", ShadowToast.getTextOfLatestToast());
        assertEquals(PropertyCostPageActivity.class, app.current.getClass());

        // Clearing the toasts makes the next check see a toast from the second tap, not the one
        // left over from the first.
        ShadowToast.reset();
        // A lone point has no numeric value and is refused the same way.
        amount.setText(".");
        app.current.findViewById(R.id.confirm_button).performClick();
        app.run(500);
        assertEquals("支付金额不能为空或者小于0.1", ShadowToast.getTextOfLatestToast());
        assertEquals(PropertyCostPageActivity.class, app.current.getClass());

        amount.setText("50");
        app.current.findViewById(R.id.confirm_button).performClick();
        app.run(1500);
        assertEquals(FastPaymentActivity.class, app.current.getClass());
        Intent pay = app.current.getIntent();
        assertEquals(2, pay.getIntExtra("come_from", 0));
        PropertyAccount paid = (PropertyAccount) pay.getSerializableExtra("extra_prefix");
        assertEquals("b41", paid.getBuildingId());
        // The typed amount 50 replaces the ￥0 that was put in alreadyMoney, and come_from 2 goes
        // with a payment started from this page.
        assertEquals("50", paid.getAlreadyMoney());
        assertEquals("u41", paid.getUserId());
    }
}
