/*
 * Opens 亿点通 with a canned category list, a position given as system properties and a temporary
 * JSON file of places whose path is passed in baidu.poi.file. It taps the 超市 category and checks
 * three things: the seller list screen opens, both places appear nearest first, and no loading
 * dialog is left showing. finally clears the properties and deletes the file so that other tests
 * do not see them.
 */
package com.lornetro.owner.ui.property;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;

import com.welrara.community.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** 亿点通: a finger on a category lists the sellers of that kind near the user's position, nearest first. */
@RunWith(RobolectricTestRunner.class)
public class PoiLocationActivityTest {
    @Test
    public void aCategoryListsTheSellersNearby() throws Exception {
        AppDriver.startStandIn(null);
        AppDriver.serve("wx.platform.example", "yjqapp/rest/serviceSort/getServiceSort", "{\"data\":[{\"imgPath\":\"\",\"keyWord\":\"超市\"}]}");
        File places = File.createTempFile("poi", ".json");
        // The position set below is (30.2741, 120.1551). 联华超市文三店 lies 0.0009 degrees of latitude
        // from it, and 世纪联华超市 lies 0.0059 latitude and 0.0049 longitude away, so nearest-first
        // puts 文三店 first. The second place has an empty phoneNum.
        Files.write(places.toPath(), ("[{\"name\":\"联华超市文三店\",\"address\":\"文三路1号\",\"phoneNum\":\"0571-88880001\",\"latitude\":30.2750,\"longitude\":120.1550},"
                + "{\"name\":\"世纪联华超市\",\"address\":\"文二路9号\",\"phoneNum\":\"\",\"latitude\":30.2800,\"longitude\":120.1600}]").getBytes(StandardCharsets.UTF_8));
        System.setProperty("location.latitude", "30.2741");
        System.setProperty("location.longitude", "120.1551");
        System.setProperty("baidu.poi.file", places.getPath());
        // the user allows the location
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        try {
            AppDriver app = new AppDriver();
            app.current = Robolectric.buildActivity(PoiLocationActivity.class).setup().get();
            app.run(1500);
            app.tap("超市", 2000);
            String screen = String.join("\n", app.screen());
            assertTrue(screen, app.current instanceof PoiLocationSellerListActivity
                    && screen.matches("(?s).*\"联华超市文三店\".*\"世纪联华超市\".*"));
            Dialog d = ShadowDialog.getLatestDialog();
            // This passes when no dialog was ever shown or when the latest one has been dismissed.
            assertFalse("the loading dialog stays", d != null && d.isShowing());
        } finally {
            System.clearProperty("location.latitude");
            System.clearProperty("location.longitude");
            System.clearProperty("baidu.poi.file");
            places.delete();
        }
    }
}
