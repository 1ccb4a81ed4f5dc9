/*
 * Checks the message-to-seller form in LiuYanActivity, opened with stId and phone extras. It
 * validates the typed phone and message before posting to saveSecondTradeIntentMessage. Two
 * refused submissions, a seven-digit phone and a blank message, show toasts and send nothing,
 * which the request log confirms. A valid pair is then posted with the trade id, the typed phone
 * and an intentType field, and a dialog is left showing.
 */
package com.lornetro.owner.ui.yiShare.yiactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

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

/** 联系卖家: a message of interest with the buyer's phone goes to the seller; a bad phone or no text is refused. */
@RunWith(RobolectricTestRunner.class)
public class LiuYanActivityTest {
    static final String PATH = "app/rest/secondTradingInfo/saveSecondTradeIntentMessage";

    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
        // Every submission in the class gets a status "0" reply.
        AppDriver.serve("api.community.example", PATH, "{\"status\":\"0\"}");
    }

    @Test
    public void aMessageWithAValidPhoneReachesTheSellerOthersAreRefused() throws Exception {
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(LiuYanActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LiuYanActivity.class).putExtra("stId", "S5").putExtra("phone", "13700000000")).setup().get();
        EditText phone = app.current.findViewById(R.id.phone_content);
        EditText message = app.current.findViewById(R.id.id_editor_detail);
        // Seven digits fail the phone check, so this toast names the number rather than the text.
        phone.setText("1370000");
        message.setText("婴儿车还在吗？");
        app.current.findViewById(R.id.sure).performClick();
        assertEquals("请您输入正确的号码", ShadowToast.getTextOfLatestToast());
        phone.setText("13900000002");
        // Spaces alone count as no text. The phone now has eleven digits, so it passes and the
        // message check is what refuses.
        message.setText("  ");
        app.current.findViewById(R.id.sure).performClick();
        assertEquals("请您输入内容", ShadowToast.getTextOfLatestToast());
        // Neither refused click may have reached the network.
        assertTrue(AppDriver.requests().stream().noneMatch(l -> l.contains(PATH)));

        message.setText("婴儿车还在吗？");
        app.current.findViewById(R.id.sure).performClick();
        app.run(1500);
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("api.community.example\t/" + PATH)
                && l.contains("S5") && l.contains("13900000002") && l.contains("intentType")));
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
