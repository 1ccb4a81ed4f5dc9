/*
 * Checks CommunityActivity opened by the certification form with mIsChangeComm false and
 * from=auth. The app first chooses 绿城桂花园 as the current community. The test then picks 阳光花园 in the
 * picker and expects RESULT_OK with that project's id, name, crm id and outside id. The stored
 * default project must still be the first one.
 */
package com.lornetro.owner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lornetro.util.PublicFunction;
import com.welrara.community.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** Picking a community for house certification hands it back to the caller and leaves the current one alone. */
@RunWith(RobolectricTestRunner.class)
public class CommunityActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
    }

    @Test
    public void pickingForCertificationReturnsTheProjectAndKeepsTheCurrentCommunity() {
        AppDriver app = new AppDriver();
        app.launch(3000);
        assertFalse(String.join("\n", app.screen()).contains("重新定位")); // the city rows don't offer the project list's relocate
        // Choosing 绿城桂花园 here sets the current community, which the last assertion expects to
        // remain 1001.
        app.tap("杭州市", 3000);
        app.tap("绿城桂花园", 3000);
        // the intent that the certification form opens the picker with
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityActivity.class)
                .putExtra("mIsChangeComm", false).putExtra("from", "auth");
        app.current = Robolectric.buildActivity(CommunityActivity.class, intent).setup().get();
        app.run(3000);
        // 切换城市 goes back to the city list so a different community can be picked.
        app.tap("切换城市", 2000);
        app.tap("杭州市", 3000);
        app.tap("阳光花园", 2000);
        ShadowActivity shadow = shadowOf(app.current);
        // The result extras carry the served data of 阳光花园: id 1003, crm id C1003, outside id
        // O1003.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("1003", result.getStringExtra("select_certication_project_id"));
        assertEquals("阳光花园", result.getStringExtra("select_certication_project_name"));
        assertEquals("C1003", result.getStringExtra("select_certication_project_crmid"));
        assertEquals("O1003", result.getStringExtra("select_certication_out_project_id"));
        // The default project is still 1001, so a pick made for certification does not change the
        // user's community.
        assertEquals("1001", PublicFunction.getPrefString("default_project_id", ""));
    }
}
