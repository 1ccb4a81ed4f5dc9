package com.lornetro.owner.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kf1.mlinklib.SmartHomeStandIns;
import com.kf1.mlinklib.core.client.MiClientProxy;
import com.lornetro.guanlin.milink.activity.ElecControlActivity;
import com.lornetro.owner.ui.MainActivity;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The Service tab's smart-home entry: the SDK signs the bound phone in at the cloud and the dashboard opens; the
 * user picks room and gateway, sees its devices and switches a light, which reaches the gateway over MQTT.
 */
@RunWith(RobolectricTestRunner.class)
public class InitSmartHomeClassTest {
    @BeforeClass
    public static void standIns() throws Exception {
        SmartHomeStandIns.start();
    }

    @Test
    public void serviceTabSmartHomeSignsInListsTheGatewaysDevicesAndSwitchesALight() throws Exception {
        // A fresh driver; enterFromServiceTab takes it from the service tab into the smart-home
        // entry.
        AppDriver app = new AppDriver();
        SmartHomeStandIns.enterFromServiceTab(app);
        assertEquals(String.join("\n", app.screen()), ElecControlActivity.class, app.current.getClass());
        // Log entries are tab-separated: method, host, path, then the parameters. So the sign-in
        // must be a POST to the cloud host's login path carrying the bound account.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.startsWith("POST\tcloud.example\t/oauth2/2.0/user/login")
                && l.contains("account=13900000001")));

        // the title's right button: rooms, then the room's gateways, then the gateway's devices
        app.current.findViewById(R.id.rightLayout).performClick();
        // The title's right button has been clicked; run gives the room list time to arrive before
        // 我家 is tapped.
        app.run(1500);
        app.tap("我家", 1500);
        app.tap("客厅网关", 2500);
        assertEquals(ElecControlActivity.class, app.current.getClass());
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"客厅网关(在线)\""));
        // The #item_name prefix ties the light's name to the device-name view, not to any other
        // text on screen.
        assertTrue(screen, screen.contains("#item_name \"客厅灯\""));

        // The device log is emptied so the state line polled for below can only come from this
        // tap.
        SmartHomeStandIns.DEVICE_LOG.clear();
        // Polls for up to five seconds of wall time, running the app 100 at a time, so 开 is not
        // tapped before the client reports a connection.
        long end = System.currentTimeMillis() + 5000;
        while (!MiClientProxy.isConnected() && System.currentTimeMillis() < end) {
            app.run(100);
        }
        app.tap("开", 0);
        end = System.currentTimeMillis() + 5000;
        // The same five-second poll, this time for the gateway's log line showing key 1 of the
        // device set to 1.
        while (!SmartHomeStandIns.deviceLogged("state MLGW0001-1 key 1 = 1") && System.currentTimeMillis() < end) {
            app.run(100);
        }
        // Repeated after the loop so a timeout fails with the whole device log as its message.
        assertTrue(String.join("\n", SmartHomeStandIns.DEVICE_LOG), SmartHomeStandIns.deviceLogged("state MLGW0001-1 key 1 = 1"));
    }

    @Test
    public void aRefusedSignInSaysSoAndStaysOnTheServiceTab() throws Exception {
        AppDriver.serve("cloud.example", "oauth2/2.0/user/login", SmartHomeStandIns.OK.replace("\"errorcode\":0", "\"errorcode\":3001") + "null}");
        try {
            AppDriver app = new AppDriver();
            SmartHomeStandIns.enterFromServiceTab(app);
            assertEquals(MainActivity.class, app.current.getClass());
            assertEquals("登录智能家居失败", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restores the normal sign-in reply even when an assertion above fails, so later tests
            // still sign in.
            AppDriver.serve("cloud.example", "oauth2/2.0/user/login", SmartHomeStandIns.LOGIN);
        }
    }
}
