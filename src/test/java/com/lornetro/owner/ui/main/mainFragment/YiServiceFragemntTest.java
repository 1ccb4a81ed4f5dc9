package com.lornetro.owner.ui.main.mainFragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lornetro.login.LoginActivity;
import com.lornetro.owner.ui.MainActivity;
import com.lornetro.owner.ui.property.RepairMatterActivity;
import com.lornetro.util.PublicFunction;
import com.welrara.community.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The service tab opens a property service for a logged-in user, and the login screen for anyone else. */
@RunWith(RobolectricTestRunner.class)
public class YiServiceFragemntTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
        AppDriver.serve("service.example", "yjqapp/rest/indexConfigInfo/getIndexConfigInfo_skin", "{\"iconColumnList\":[]}");
    }

    static AppDriver serviceTab(String userId) throws Exception {
        PublicFunction.setPrefString("default_project_id", "1003");
        PublicFunction.setPrefString("default_project_name", "阳光花园");
        if (!userId.isEmpty()) {
            new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>" + userId + "</userId></list></root>");
        }
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        app.run(2000);
        app.tap("服务", 1000);
        app.tap("户内报修", 2000);
        return app;
    }

    @Test
    public void aLoggedInUserOpensIndoorRepair() throws Exception {
        AppDriver app = serviceTab("u77");
        assertEquals(RepairMatterActivity.class, app.current.getClass());
        assertEquals(4, app.current.getIntent().getIntExtra("repaireType", 0));
    }

    @Test
    public void aLoggedOutUserIsSentToLogin() throws Exception {
        AppDriver app = serviceTab("");
        assertEquals(LoginActivity.class, app.current.getClass());
    }
}
