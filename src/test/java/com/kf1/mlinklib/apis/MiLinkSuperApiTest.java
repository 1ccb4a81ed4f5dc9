package com.kf1.mlinklib.apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.kf1.mlinklib.https.entity.UserDevInfoEntity;
import com.welrara.community.AppDriver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A caller of the SDK: login, device list and a switch command reach the cloud stand-in, mosquitto and the
 * device stand-in (stubs/coapdevice), whose state changes.
 */
@RunWith(RobolectricTestRunner.class)
public class MiLinkSuperApiTest {
    /** broker and device stand-in for the smart-home tests of this JVM */
    public static final int MQTT_PORT = 11800 + Integer.parseInt(System.getProperty("standin.ip", "127.0.0.1")
            .substring(System.getProperty("standin.ip", "127.0.0.1").lastIndexOf('.') + 1));
    public static final List<String> DEVICE_LOG = new CopyOnWriteArrayList<>();
    private static Process broker;
    private static Process device;

    public static final String LOGIN = "{\"errorcode\":0,\"errormsg\":\"\",\"body\":{\"id\":77,\"access_token\":\"tok77\","
            + "\"refresh_token\":\"r77\",\"expire_second\":\"2592000\",\"private_key\":\"\"}}";
    public static final String DEVICES = "{\"errorcode\":0,\"errormsg\":\"\",\"body\":{\"devlist\":[{"
            + "\"dev\":{\"devid\":\"MLGW0001\",\"uuid\":\"MLGW0001\",\"name\":\"客厅网关\",\"devtype\":1,\"modelid\":\"MLGW\","
            + "\"mac\":\"MLGW0001\",\"room_uid\":5,\"status\":1,\"realdev\":\"MLGW0001\"},"
            + "\"endpointlist\":{\"fid\":\"MLGW0001\",\"endpoint\":[{\"id\":\"2_MLGW0001-1_1\",\"name\":\"客厅灯\",\"devtype\":20,\"key\":\"1\","
            + "\"value\":\"0\",\"realdev\":\"MLGW0001-1\"}]},\"subdev\":[]}]}}";

    @BeforeClass
    public static void standIns() throws Exception {
        AppDriver.startStandIn(null);
        System.setProperty("mlink.mqtt.host", "127.0.0.1");
        System.setProperty("mlink.mqtt.port", String.valueOf(MQTT_PORT));
        if (broker != null) {
            return;
        }
        broker = new ProcessBuilder("mosquitto", "-p", String.valueOf(MQTT_PORT)).redirectErrorStream(true).start();
        Thread.sleep(500);
        device = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dcoapdevice.mqtt=tcp://127.0.0.1:" + MQTT_PORT, "-Dcoapdevice.mdns=false",
                "-Dcoapdevice.port=" + (MQTT_PORT - 6000), "-Dcoapdevice.state=MLGW0001-1:1=0",
                "-cp", System.getProperty("java.class.path"), "coapdevice.CoapDevice").redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(device.getInputStream(), StandardCharsets.UTF_8));
        String line;
        while ((line = out.readLine()) != null && !line.contains("MQTT connected")) {
            DEVICE_LOG.add(line);
        }
        Thread reader = new Thread(() -> {
            try {
                for (String l; (l = out.readLine()) != null; ) {
                    DEVICE_LOG.add(l);
                }
            } catch (Exception e) {
                // device stopped
            }
        });
        reader.setDaemon(true);
        reader.start();
        Runtime.getRuntime().addShutdownHook(new Thread(MiLinkSuperApiTest::stopStandIns));
    }

    @AfterClass
    public static void stopStandIns() {
        if (device != null) {
            device.destroy();
        }
        if (broker != null) {
            broker.destroy();
        }
        device = null;
        broker = null;
    }

    public static void serveCloud() throws Exception {
        AppDriver.serve("cloud.example", "oauth2/2.0/user/login", LOGIN);
        AppDriver.serve("cloud.example", "iot/2.0/user/77/device", DEVICES);
        AppDriver.serve("cloud.example", "iot/2.0/user/77/scene", "{\"errorcode\":0,\"errormsg\":\"\",\"body\":[]}");
    }

    static void await(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void loginDeviceListAndSwitchReachTheCloudTheBrokerAndTheDevice() throws Exception {
        serveCloud();
        final int[] login = {-1};
        final int[] list = {-1};
        final List<List<UserDevInfoEntity>> devices = new CopyOnWriteArrayList<>();
        MiLinkApiCallbackProxy.MiLinkCallbackImp callback = new MiLinkApiCallbackProxy.MiLinkCallbackImp() {
            @Override
            public void onUserLogin(int result, String userToken) {
                login[0] = result;
            }

            @Override
            public void onGetDeviceListFromPlatform(int result, List<UserDevInfoEntity> devs, List<com.kf1.mlinklib.https.entity.CategoryEntity> c) {
                list[0] = result;
                devices.add(devs);
            }
        };
        MiLinkSuperApi.initMiLinkSDK(RuntimeEnvironment.getApplication());
        MiLinkSuperApi.initMiLinkCallback(callback);
        assertEquals(0, MiLinkSuperApi.requestUserLogin("13800000000", "123456", "", "", "CN"));
        await(() -> login[0] != -1, 5000);
        assertEquals(0, login[0]);
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.startsWith("POST\tcloud.example\t/oauth2/2.0/user/login")
                && l.contains("account=13800000000")));

        MiLinkSuperApi.requestGetDeviceListFromPlatform(0);
        await(() -> list[0] != -1, 5000);
        assertEquals(0, list[0]);
        assertEquals("客厅灯", devices.get(0).get(0).getEndpointlist().getData().get(0).getName());

        // MQTT connects after login; the switch goes to the gateway's Ctrl topic
        await(() -> false, 1500);
        MiLinkSuperApi.requestSwitchControl("2_MLGW0001-1_1", true);
        await(() -> DEVICE_LOG.stream().anyMatch(l -> l.contains("state MLGW0001-1 key 1 = 1")), 5000);
        assertTrue(String.join("\n", DEVICE_LOG), DEVICE_LOG.stream().anyMatch(l -> l.contains("state MLGW0001-1 key 1 = 1")));
    }
}
