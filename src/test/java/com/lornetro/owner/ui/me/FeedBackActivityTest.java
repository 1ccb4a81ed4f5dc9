/*
 * Checks the feedback screens against served JSON: one suggestion for the user and one list of
 * certified locations, both set up once for the class. Each test logs in, then taps a city and a
 * community on the chooser, which sets the community the later screens work in. In the first test,
 * the feedback list is built directly and 我要反馈 leads straight on. In the second, the screens are
 * reached by taps and a certification prompt is expected instead.
 */
package com.lornetro.owner.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lornetro.owner.ui.ShippingAddressListActivityTest;
import com.lornetro.owner.ui.SuggestActivity;
import com.lornetro.owner.ui.ownercertification.CertificationAddActivity;
import com.lornetro.owner.ui.ownercertification.CertificationListActivityTest;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Feedback: the user's served suggestions show, and a user certified in this community goes on to write one. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        AppDriver.serve("api.example", "/yjqapp/rest/goodsfeedInfo/myFeedInfo", "{\"status\":\"0\",\"response\":[{\"feedbackId\":\"51\","
                + "\"phone\":\"13800000000\",\"startTime\":\"2026-12-16 09:00:00\",\"projectName\":\"阳光花园\",\"type\":\"建议\","
                + "\"content\":\"路灯不亮\",\"path\":[],\"status\":\"0\",\"backContent\":\"\",\"backTime\":\"\"}]}");
        // The only location served is project 1003, 阳光花园, with authen 1. So a user in 阳光花园 counts
        // as certified, and one in 蓝湾小区 finds no entry.
        AppDriver.serve("api.example", "/yjqapp/rest/crmServiceInfo/crmAuthLocationList", "{\"status\":\"0\",\"response\":["
                + "{\"projectId\":\"1003\",\"authen\":\"1\",\"projectName\":\"阳光花园\",\"flag\":1,\"address\":\"1幢101\"}]}");
    }

    @Test
    public void listsTheServedFeedbackAndACertifiedUserGoesOnToWriteOne() throws Exception {
        AppDriver chooser = new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u13</userId></list></root>");
        // The chooser driver selects the community; the feedback activity is then built directly
        // rather than reached by taps.
        chooser.tap("杭州市", 3000);
        chooser.tap("阳光花园", 3000);
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class)).setup().get();
        app.run(1500);
        String screen = String.join("\n", app.screen());
        // The screen dump quotes each text, so the match is on the whole label 意见描述：路灯不亮, built
        // from the served content.
        assertTrue(screen, screen.contains("\"意见描述：路灯不亮\""));
        app.current.findViewById(R.id.tv_submit).performClick();
        app.run(1500);
        assertEquals(SuggestActivity.class, app.current.getClass());
    }

    /** A user certified only in 阳光花园, in 蓝湾小区: 我的 → 意见反馈 → 我要反馈 asks to certify, its words on the prompt's own ground; 取消 closes it, 去认证 certifies. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the prompt drawn as the user sees it
    public void anUncertifiedUserIsAskedToCertifyOnThePromptsGround() throws Exception {
        AppDriver app = new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u13</userId></list></root>");
        app.tap("杭州市", 3000);
        app.tap("蓝湾小区", 3000);
        app.tap("我的", 2000);
        app.tap("意见反馈", 2000);
        // A touch where the button shows, as a finger would make it, opens the prompt, and the
        // latest dialog is then taken as that prompt.
        ShippingAddressListActivityTest.touch(app, app.current.findViewById(R.id.tv_submit), 0);
        Dialog prompt = ShadowDialog.getLatestDialog();
        for (int id : new int[] {R.id.tv_dialog_bill_content, R.id.tv_dialog_bill_result, R.id.tv_dialog_bill_cancel}) {
            TextView words = prompt.findViewById(id);
            // Each of the prompt's three texts must sit on the prompt's own ground and reach a
            // contrast of at least 3. The failure message names the text that failed.
            assertTrue(words.getText() + "", CertificationListActivityTest.grounded(words) && CertificationListActivityTest.contrast(words) >= 3);
        }
        float dp = prompt.getContext().getResources().getDisplayMetrics().density; // 去认证 and 取消 finger-high, and they work
        // 44 dp in pixels, so with density 2 each button must be at least 88 px high.
        assertTrue(prompt.findViewById(R.id.tv_dialog_bill_result).getHeight() >= 44 * dp && prompt.findViewById(R.id.tv_dialog_bill_cancel).getHeight() >= 44 * dp);
        ShippingAddressListActivityTest.touch(app, prompt.findViewById(R.id.tv_dialog_bill_cancel), 0);
        assertFalse(prompt.isShowing());
        ShippingAddressListActivityTest.touch(app, app.current.findViewById(R.id.tv_submit), 0);
        // A second tap on 我要反馈 opens a new prompt. Touching 去认证 on it must lead to
        // CertificationAddActivity.
        ShippingAddressListActivityTest.touch(app, ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_bill_result), 0);
        assertEquals(CertificationAddActivity.class, app.current.getClass());
    }
}
