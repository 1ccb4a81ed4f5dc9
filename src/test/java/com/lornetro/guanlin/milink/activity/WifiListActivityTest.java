package com.lornetro.guanlin.milink.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.kf1.mlinklib.SmartHomeStandIns;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Adding a gateway: after its QR code is scanned and the Wi-Fi is submitted, the gateway that is already on the network
 * (mDNS) is matched, read over CoAP/MQTT (its sub-devices and endpoints, page by page) and added to the room at the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiListActivityTest {
    @BeforeClass
    public static void standIns() throws Exception {
        SmartHomeStandIns.start();
        AppDriver.serve("cloud.example", "iot/product/MLGW.json", "{\"modelid\":\"MLGW\",\"desc\":\"网关\",\"devtype\":\"1\"}");
    }

    @Test
    public void aGatewayAlreadyOnTheNetworkIsFoundAndAddedToTheRoom() throws Exception {
        AppDriver app = new AppDriver();
        SmartHomeStandIns.enterFromServiceTab(app);
        app.current.findViewById(R.id.rightLayout).performClick();
        app.run(1500);
        app.tap("我家", 1500);
        // the scanner hands the gateway's QR code on
        app.current.startActivity(new Intent(app.current, WifiListActivity.class)
                .putExtra("gl_scan", "vender=ML&type=MLGW&model=MLGW&comm=1&sn=MLGW0001"));
        app.run(1500);
        ((EditText) app.current.findViewById(R.id.wifiSSID)).setText("home");
        ((EditText) app.current.findViewById(R.id.wifiPassword)).setText("12345678");
        // the cloud answers the adds (the gateway, then its sub-devices) with the gateway it keeps
        AppDriver.serve("cloud.example", "iot/2.0/user/77/device",
                SmartHomeStandIns.OK + "{\"classid\":1,\"dev\":{\"devid\":\"MLGW0001\",\"room_uid\":5}}}");
        try {
            app.tap("提交", 0);
            for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end
                    && !"添加设备成功！".equals(ShadowToast.getTextOfLatestToast()); ) {
                app.run(200);
            }
        } finally {
            AppDriver.serve("cloud.example", "iot/2.0/user/77/device", SmartHomeStandIns.DEVICES);
        }
        assertEquals(String.join("\n", SmartHomeStandIns.DEVICE_LOG), "添加设备成功！", ShadowToast.getTextOfLatestToast());
        List<String> adds = AppDriver.requests().stream().filter(l -> l.startsWith("POST\tcloud.example\t/iot/2.0/user/77/device\t"))
                .collect(Collectors.toList());
        assertTrue(adds.stream().anyMatch(l -> l.contains("\"uuid\":\"MLGW0001\"") && l.contains("\"room_uid\":5")));
        assertTrue(adds.stream().anyMatch(l -> l.contains("\"MLGW0001-1\"")));
    }
}
