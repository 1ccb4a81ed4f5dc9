package com.lornetro.guanlin.milink.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.kf1.mlinklib.SmartHomeStandIns;
import com.kf1.mlinklib.core.client.MiClientProxy;
import com.kf1.mlinklib.core.entities.AirCtrlArgs;
import com.lornetro.owner.ui.ShippingAddressListActivityTest;
import com.lornetro.owner.ui.main.mainFragment.HomeTabJobsTest;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The dashboard after the user chose a gateway from the room's gateway list: it lists that gateway's devices, and the
 * air conditioner's setpoint stays within 16..35 (a press at the bound sends nothing).
 */
@RunWith(RobolectricTestRunner.class)
public class ElecControlActivityTest {
    @BeforeClass
    public static void standIns() throws Exception {
        SmartHomeStandIns.start();
    }

    @Test
    public void theChosenGatewaysDevicesShowAndTheSetpointKeepsItsBounds() throws Exception {
        AppDriver app = new AppDriver();
        SmartHomeStandIns.enterFromServiceTab(app);
        // the title's right button: rooms, then the room's gateways (YunLanListActivity), then the gateway's devices
        app.current.findViewById(R.id.rightLayout).performClick();
        app.run(1500);
        app.tap("我家", 1500);
        app.tap("客厅网关", 2500);
        assertEquals(ElecControlActivity.class, app.current.getClass());
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"客厅网关(在线)\""));
        assertTrue(screen, screen.contains("#item_name \"卧室空调\""));
        assertTrue(screen, screen.contains("#tempId \"16\""));

        // Polls up to 5 s for the MQTT client so the presses below reach the gateway.
        long end = System.currentTimeMillis() + 5000;
        while (!MiClientProxy.isConnected() && System.currentTimeMillis() < end) {
            app.run(100);
        }
        // Cleared after loading so only lines caused by the two presses can match.
        SmartHomeStandIns.DEVICE_LOG.clear();
        // airConditionerRow searches the pager's view tree for the list row named 卧室空调.
        android.view.View row = airConditionerRow(app.current.findViewById(R.id.frag_viewpager));
        // the setpoint's 减 and 加 stand under the window's foot: the user drags the list up and touches them where they show
        HomeTabJobsTest.drag(app, 150);
        ShippingAddressListActivityTest.touch(app, row.findViewById(R.id.cut_value), 0);
        // 16 is the lower bound: minus shows this toast, and the last assertion checks that it
        // sent nothing.
        assertEquals("制冷最低温度16", ShadowToast.getTextOfLatestToast());
        ShippingAddressListActivityTest.touch(app, row.findViewById(R.id.add_value), 0);
        end = System.currentTimeMillis() + 5000;
        while (!SmartHomeStandIns.deviceLogged("state MLGW0001-2 key 1 = ") && System.currentTimeMillis() < end) {
            app.run(100);
        }
        String state = SmartHomeStandIns.DEVICE_LOG.stream().filter(l -> l.contains("state MLGW0001-2 key 1 = ")).findFirst()
                .orElseThrow(() -> new AssertionError(String.join("\n", SmartHomeStandIns.DEVICE_LOG)));
        // Takes the value after the last space of a line like "state MLGW0001-2 key 1 = <v>" and
        // parses it as air conditioner arguments.
        AirCtrlArgs sent = AirCtrlArgs.parse(state.substring(state.lastIndexOf(' ') + 1));
        assertTrue(sent.isTurnOn());
        assertEquals(17, sent.getTemperature());
        // Any other state line for this key would mean a second command, such as one from the
        // minus press.
        assertFalse(SmartHomeStandIns.DEVICE_LOG.stream().anyMatch(l -> l.contains("state MLGW0001-2 key 1 = ") && !l.equals(state)));
    }

    @Test
    public void theTappedSceneIsTheOneHighlighted() throws Exception {
        // the house's scenes are numbered 3 and 5, not from 1
        AppDriver.serve("cloud.example", "iot/2.0/user/77/scene", SmartHomeStandIns.OK + "[{\"id\":31,\"room_uid\":5,"
                + "\"scene_index\":3,\"name\":\"观影\"},{\"id\":32,\"room_uid\":5,\"scene_index\":5,\"name\":\"吃饭\"}]}");
        try {
            AppDriver app = new AppDriver();
            SmartHomeStandIns.enterFromServiceTab(app);
            app.current.findViewById(R.id.rightLayout).performClick();
            app.run(1500);
            app.tap("我家", 1500);
            app.tap("客厅网关", 2500);
            app.tap("观影", 1000);
            // The page grid is the scene pager's first child, and its first two cells hold the two
            // served scenes.
            android.view.ViewGroup grid = (android.view.ViewGroup) ((android.view.ViewGroup) app.current.findViewById(R.id.gl_shouye_viewpager)).getChildAt(0);
            android.widget.ImageView first = grid.getChildAt(0).findViewById(R.id.item_image);
            android.widget.ImageView second = grid.getChildAt(1).findViewById(R.id.item_image);
            // The tapped 观影 cell must show dengy and 吃饭 must show chifan, so the highlight follows
            // the tapped scene instead of counting from 1.
            assertEquals(R.drawable.dengy, shadowOf(first.getDrawable()).getCreatedFromResId());
            assertEquals(R.drawable.chifan, shadowOf(second.getDrawable()).getCreatedFromResId());
        } finally {
            AppDriver.serve("cloud.example", "iot/2.0/user/77/scene", SmartHomeStandIns.OK + "[]}");
        }
    }

    /** the device list row that shows 卧室空调 */
    static android.view.View airConditionerRow(android.view.View v) {
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            android.widget.TextView name = g.findViewById(R.id.item_name);
            // A group that finds an item_name in itself or below, and whose parent is a
            // RecyclerView, is a list row and ends the search on this branch: it is returned when
            // named 卧室空调, otherwise null is returned.
            if (name != null && g.getParent() instanceof android.support.v7.widget.RecyclerView) {
                if ("卧室空调".equals(name.getText().toString())) {
                    return g;
                }
                return null;
            }
            // Other groups recurse into each child and return the first row found.
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View r = airConditionerRow(g.getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
