package com.lornetro.owner.ui.opendoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

/** 远程开门: the account's entrance machines are listed and tapping one opens it remotely. */
@RunWith(RobolectricTestRunner.class)
public class RemoteOpenDoorActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
        // The list path is also the open path's parent, so the list is served for any host and the open for this host.
        AppDriver.serve(null, "api/talkbackmobile/house/equipments",
                "{\"data\":[{\"name\":\"东门门口机\",\"num\":\"M-01\"},{\"name\":\"北门门口机\",\"num\":\"M-02\"}]}");
        AppDriver.serve("ucloud.taichuan.net", "api/talkbackmobile/house/equipments/M-02", "{\"code\":0,\"data\":true}");
    }

    @Test
    public void tappingAnEntranceMachineOpensItsDoor() throws Exception {
        // Its callers (远程开门 on the Service tab and among the recently used) open it only with a smart_door_token,
        // which nothing in the app writes; the screen is opened by the plain intent they send.
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(RemoteOpenDoorActivity.class).setup().get();
        app.run(2500);
        app.tap("北门门口机", 1000);
        List<String> sent = AppDriver.requests().stream().filter(l -> l.contains("/house/equipments/")).collect(Collectors.toList());
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).startsWith("POST\tucloud.taichuan.net") && sent.get(0).contains("equipments/M-02"));
        ImageView banner = app.current.findViewById(R.id.img_open);
        assertEquals(R.drawable.banner_success, shadowOf(banner.getDrawable()).getCreatedFromResId());
    }
}
