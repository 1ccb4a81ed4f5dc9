/*
 * Tests that the phone tab, reached by picking 阳光花园, shows the served property phones in its wheel
 * rather than the empty text, and that the call button starts a dial intent for the first phone.
 */
package com.lornetro.owner.ui.main.mainFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The phone tab lists the property phones the server sends and dials the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class YiPhoneFragemntTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        // Two phones are served, the second with an empty address.
        AppDriver.serve("community.example", "app/rest/crmManagePhoneInfo/managePhoneList",
                "<root><crmManagePhone><callId>1</callId><name>物业</name><phone>0571-88881234</phone>"
                        + "<address>南门岗亭</address></crmManagePhone><crmManagePhone><callId>2</callId><name>客服</name>"
                        + "<phone>0571-88885678</phone><address></address></crmManagePhone></root>");
    }

    @Test
    public void phoneTabListsTheServedPhonesAndCallDialsTheFirstWithoutItsAddress() {
        AppDriver app = new AppDriver();
        app.launch(3000);
        app.tap("杭州市", 3000);
        app.tap("阳光花园", 3000);
        // Extra time after the community pick, before the tab is opened.
        app.run(2000);
        app.tap("电话", 1000);
        // the wheel draws its rows itself: the number it dials shows what it was given
        assertTrue(app.current.findViewById(R.id.pw_yi_phone).isShown());
        assertFalse(app.current.findViewById(R.id.tv_yi_phone_empty).isShown());
        // With nothing chosen, the call button dials the first served phone.
        app.current.findViewById(R.id.tv_yi_phone_call).performClick();
        Intent dial = shadowOf(app.current).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The data is just the tel: number, with nothing from the address appended.
        assertEquals("tel:0571-88881234", dial.getDataString());
    }
}
