package com.lornetro.owner.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lornetro.login.LoginActivity;
import com.lornetro.owner.ui.ShippingAddressListActivityTest;
import com.lornetro.owner.ui.ownercertification.CertificationListActivityTest;
import com.lornetro.util.PublicFunction;
import com.talvifen.owner.ui.me.AuthOwenerLocationActivityTest;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * The settings show the app's version, which the requests carry with the package name; logging out from them forgets
 * the user and community, tells others, and opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Test
    public void theSettingsShowTheVersionThatTheRequestsCarryAndLogoutForgetsTheUser() throws Exception {
        AppDriver app = AuthOwenerLocationActivityTest.loggedIn("u13");
        app.tap("我的", 2000);
        app.tap("设置", 1000);
        Activity setting = app.current;
        assertEquals(SettingActivity.class, setting.getClass());
        // Both this label and the request body below expect 1.0, so a change of the app's version
        // means changing both assertions together.
        assertEquals("1.0", ((android.widget.TextView) setting.findViewById(R.id.version_name)).getText().toString());
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("\"packageName\":\"com.welrara.community\",\"version\":\"1.0\"")));
        // The community picked during loggedIn is stored as 1003 here, so the empty value after
        // logout is a real change and not a key that was never set.
        assertEquals("1003", PublicFunction.getPrefString("default_project_id", ""));

        app.tap("退出登录", 1000);
        assertTrue(setting.isFinishing());
        // The default x tells a missing key from one stored as empty: logout must leave userId and
        // default_project_id present but empty, not removed.
        assertEquals("", PublicFunction.getPrefString("userId", "x"));
        assertEquals("", PublicFunction.getPrefString("default_project_id", "x"));
        assertEquals(LoginActivity.class, app.current.getClass());
        // Robolectric records every broadcast sent through the application on its shadow, so the
        // logout action can be found without registering a receiver.
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertTrue(sent.stream().anyMatch(i -> "com.welrara.send_logout_BroadCast".equals(i.getAction())));
    }

    /** 设置 → 检查更新 with a newer version served: the offer's words stand on their own ground. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the offer drawn as the user sees it
    public void aCheckedUpdateIsOfferedOnItsOwnGround() throws Exception {
        AppDriver app = AuthOwenerLocationActivityTest.loggedIn("u13");
        app.tap("我的", 2000);
        app.tap("设置", 1000);
        String version = "yjqapp/rest/versionInfo/getVersionInfo";
        // The served 9.9 is higher than the app's 1.0, which makes this a newer version for the
        // check.
        AppDriver.serve("api.example", version, "<root><version>9.9</version><isOnline>1</isOnline><isUpdate>0</isUpdate>"
                + "<description>修复若干问题</description><filePath>http://downloads.example/apks/yjq.apk</filePath></root>");
        try {
            ShippingAddressListActivityTest.touch(app, app.current.findViewById(R.id.check_update), 0);
        } finally {
            // Deleting in finally keeps this answer from reaching other tests even when the touch
            // throws.
            Files.delete(new File(AppDriver.DOCS, "api.example/" + version).toPath());
        }
        View offer = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Each of the offer's message, OK and cancel texts must sit on a ground its own pop-up
        // paints and reach a contrast ratio of at least 3; the failing text becomes the assertion
        // message.
        for (int id : new int[] {R.id.opendoor_info, R.id.btn_ok, R.id.btn_cancel}) {
            TextView words = offer.findViewById(id);
            assertTrue(words.getText() + "", CertificationListActivityTest.grounded(words) && CertificationListActivityTest.contrast(words) >= 3);
        }
    }

    /** 设置 → 检查更新 when the server tells no version: 检查更新 can be tapped again. */
    @Test
    public void anUnansweredUpdateCheckCanBeTappedAgain() throws Exception {
        AppDriver app = AuthOwenerLocationActivityTest.loggedIn("u13");
        app.tap("我的", 2000);
        app.tap("设置", 1000);
        Files.deleteIfExists(new File(AppDriver.DOCS, "api.example/yjqapp/rest/versionInfo/getVersionInfo").toPath());
        View check = app.current.findViewById(R.id.check_update);
        ShippingAddressListActivityTest.touch(app, check, 0);
        // The two-second run lets the failed check finish before the button is required to be
        // enabled again.
        app.run(2000);
        assertTrue(check.isEnabled());
    }
}
