/*
 * Drives BindingActivity in Robolectric against canned server answers for register, login and
 * bindUserAccount. A city and the 阳光花园 community are picked in the launched app, and then the
 * screen is built with the openid wxopen71 in its intent. A seven-digit number must bring the
 * wrong-number toast. The eleven-digit number must finish the screen with RESULT_OK, send bind and
 * login requests carrying the account, the openid and projectId 1003, keep userId and the openfire
 * account in prefs, and store the user's real name in OProvider's user table.
 */
package com.talvifen.owner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import com.lornetro.util.PublicFunction;
import com.welrara.community.AppDriver;
import com.welrara.community.OProvider;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Binding a WeChat account (openid) to a phone account: a bad number is refused; a good one logs in and binds. */
@RunWith(RobolectricTestRunner.class)
public class BindingActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
    }

    @Test
    public void phoneAccountIsBoundToTheOpenidAndLoggedIn() throws Exception {
        AppDriver.serve("app.example", "rest/crmServiceInfo/register", "<root><result>1</result></root>");
        AppDriver.serve("app.example", "rest/crmServiceInfo/login",
                "<root><result>1</result><list><userAccount>13700000071</userAccount><userId>u71</userId>"
                        + "<openfireAccount>of71</openfireAccount><sex>1</sex><userName>孙八</userName></list></root>");
        AppDriver.serve("app.example", "rest/crmServiceInfo/bindUserAccount", "<root><result>1</result></root>");
        AppDriver app = new AppDriver();
        app.launch(3000);
        // The community picked here is expected to set the project id, since the login request is
        // later checked for projectId=1003.
        app.tap("杭州市", 3000);
        app.tap("阳光花园", 3000);
        Activity screen = Robolectric.buildActivity(BindingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindingActivity.class).putExtra("extra_prefix", "wxopen71")).setup().get();
        // The activity is built outside the driver's own navigation, so it is handed to the driver
        // as its current screen before the driver runs it.
        app.current = screen;
        EditText account = screen.findViewById(R.id.userAccount_et);
        ((EditText) screen.findViewById(R.id.password_et)).setText("pw7171");

        account.setText("1370000");
        screen.findViewById(R.id.login_btn).performClick();
        // The seven-digit number must be refused with the wrong-number toast, and 300 ms is the
        // wait allowed for it.
        app.run(300);
        assertEquals(screen.getString(R.string.please_input_the_right_no), ShadowToast.getTextOfLatestToast());

        account.setText("13700000071");
        screen.findViewById(R.id.login_btn).performClick();
        // The valid number has to go through both login and bind against the canned answers, and
        // 3000 ms is the wait allowed for both calls.
        app.run(3000);
        assertEquals(screen.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("bindUserAccount")
                && l.contains("userAccount=13700000071") && l.contains("openid=wxopen71")));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("crmServiceInfo/login") && l.contains("projectId=1003")));
        // The userAccount pref holds the openfire account from the login answer (of71), not the
        // phone number typed into the screen.
        assertEquals("u71", PublicFunction.getPrefString("userId", ""));
        assertEquals("of71", PublicFunction.getPrefString("userAccount", ""));
        // The login answer's userName 孙八 must appear as real_name in the first row of the user
        // table.
        Cursor user = screen.getContentResolver().query(OProvider.USER_URI, null, null, null, null);
        assertTrue(user.moveToFirst());
        assertEquals("孙八", user.getString(user.getColumnIndex("real_name")));
        user.close();
    }
}
