/*
 * Walks the personal data screen through a round trip to the nickname screen. The login profile
 * supplies the name 李四. The nickname screen sends the new name to the served editOwnerInfo path
 * and finishes, and its result is handed back to the first screen by hand. The test ends by
 * checking that the last row still opens the password screen under a touch.
 */
package com.lornetro.owner.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lornetro.owner.ui.ShippingAddressListActivityTest;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Personal data: the stored user shows; a new nickname is sent, stored and shown on return. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
        AppDriver.serve("app.example", "/app/rest/crmServiceInfo/editOwnerInfo", "<root><result>1</result></root>");
    }

    @Test
    public void showsTheUserAndChangesTheNickname() throws Exception {
        AppDriver app = new AppDriver().login("13800000000", "pw13", "<root><result>1</result><list><userAccount>13800000000"
                + "</userAccount><userId>u13</userId><sex>1</sex><userName>李四</userName></list></root>");
        Activity personal = Robolectric.buildActivity(PersonalDataActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalDataActivity.class)).setup().get();
        // app.current must hold this screen before the click; after run it holds the nickname
        // screen, as the next assert checks.
        app.current = personal;
        assertEquals("李四", ((TextView) personal.findViewById(R.id.tv_personal_nick)).getText().toString());
        personal.findViewById(R.id.ll_personal_nick).performClick();
        app.run(300);
        assertEquals(NickSettingActivity.class, app.current.getClass());
        Activity nick = app.current;
        ((EditText) nick.findViewById(R.id.edit_nick)).setText("老李");
        nick.findViewById(R.id.tv_save).performClick();
        app.run(1500);
        assertTrue(String.join("\n", AppDriver.requests()), AppDriver.requests().stream().anyMatch(l ->
                l.contains("/crmServiceInfo/editOwnerInfo") && l.contains("userName=老李")));
        assertTrue(nick.isFinishing());
        // The nickname screen's result code and intent are passed to the personal screen through
        // its shadow, which must then show the new name.
        shadowOf(personal).receiveResult(nick.getIntent(), shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("老李", ((TextView) personal.findViewById(R.id.tv_personal_nick)).getText().toString());
        // 修改密码, the last row, scrolls into view and a touch where it shows opens the password screen
        View password = personal.findViewById(R.id.ll_personal_password);
        password.requestRectangleOnScreen(new Rect(0, 0, password.getWidth(), password.getHeight()), true);
        // app.current had moved to the nickname screen; it is set back so the touch is aimed at
        // the personal screen.
        app.current = personal;
        ShippingAddressListActivityTest.touch(app, password, 0);
        assertEquals(ChangePasswordActivity.class, app.current.getClass());
    }
}
