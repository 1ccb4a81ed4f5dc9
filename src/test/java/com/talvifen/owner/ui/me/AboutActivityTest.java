/*
 * Checks the About screen's update check against two server replies in a row. The first reply
 * echoes the version the screen shows and expects a toast saying it is current. The second reply
 * gives a newer, forced version and expects a showing popup whose text splits the description into
 * lines.
 */
package com.talvifen.owner.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** About: checking for an update says there is none, or offers a forced newer version. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    /**
     * Splices version and isUpdate into a fixed reply whose description holds two items joined by
     * ';'.
     */
    static void serverVersion(String version, String isUpdate) throws Exception {
        AppDriver.serve("api.example", "yjqapp/rest/versionInfo/getVersionInfo",
                "<root><version>" + version + "</version><isOnline>1</isOnline><isUpdate>" + isUpdate + "</isUpdate>"
                        + "<description>修复若干问题;提升速度</description><filePath>http://downloads.example/apks/yjq.apk</filePath></root>");
    }

    @Test
    public void updateCheckSaysUpToDateOrOffersTheNewVersion() throws Exception {
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(AboutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)).setup().get();
        // Reads the version the screen shows, so the first reply matches the installed version
        // whatever it is.
        String current = ((TextView) app.current.findViewById(R.id.tv_current_version)).getText().toString();

        // Same version and isUpdate 0, so the check must end in the up-to-date toast and not the
        // popup.
        serverVersion(current, "0");
        app.current.findViewById(R.id.update_layout).performClick();
        app.run(2000);
        assertEquals(app.current.getString(R.string.updated_content_of_version_no), ShadowToast.getTextOfLatestToast());
        // The version request carries flag=2.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("versionInfo/getVersionInfo") && l.contains("flag=2")));

        // 9.9 with isUpdate 1 stands as a newer, forced version, so the screen must offer it in a
        // popup window.
        serverVersion("9.9", "1");
        app.current.findViewById(R.id.update_layout).performClick();
        app.run(2000);
        PopupWindow offer = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(offer);
        assertTrue(offer.isShowing());
        // The ';' between the two description items becomes a line break in the popup's text.
        assertEquals("修复若干问题\n提升速度",
                ((TextView) offer.getContentView().findViewById(R.id.opendoor_info)).getText().toString());
    }
}
