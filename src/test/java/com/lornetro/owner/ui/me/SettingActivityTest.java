package com.lornetro.owner.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lornetro.login.LoginActivity;
import com.lornetro.util.PublicFunction;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.util.List;

/**
 * The settings show the app's version, which the requests carry with the package name; logging out from them forgets
 * the user and community, tells others, and opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
    }

    @Test
    public void theSettingsShowTheVersionThatTheRequestsCarry() throws Exception {
        AppDriver app = new AppDriver();
        app.launch(3000);
        app.tap("杭州市", 3000);
        app.tap("阳光花园", 3000);
        app.tap("我的", 2000);
        app.tap("设置", 1000);
        assertEquals(SettingActivity.class, app.current.getClass());
        assertEquals("1.0", ((android.widget.TextView) app.current.findViewById(R.id.version_name)).getText().toString());
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("\"packageName\":\"com.welrara.community\",\"version\":\"1.0\"")));
    }

    @Test
    public void logoutForgetsTheUserAndOpensLogin() throws Exception {
        AppDriver.startStandIn(null);
        AppDriver app = new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u13</userId></list></root>");
        PublicFunction.setPrefString("default_project_id", "1003");
        PublicFunction.setPrefString("smart_door_token", "t-13");
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.logout).performClick();
        app.current = setting;
        app.runLooper(1000);
        assertTrue(setting.isFinishing());
        assertEquals("", PublicFunction.getPrefString("userId", "x"));
        assertEquals("", PublicFunction.getPrefString("default_project_id", "x"));
        assertEquals("", PublicFunction.getPrefString("smart_door_token", "x"));
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertTrue(sent.stream().anyMatch(i -> "com.welrara.send_logout_BroadCast".equals(i.getAction())));
    }
}
