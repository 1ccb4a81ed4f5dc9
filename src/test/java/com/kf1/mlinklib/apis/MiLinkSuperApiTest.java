package com.kf1.mlinklib.apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.kf1.mlinklib.SmartHomeStandIns;
import com.kf1.mlinklib.https.entity.CategoryEntity;
import com.google.gson.Gson;
import com.kf1.mlinklib.https.entity.UserDevInfoEntity;
import com.welrara.community.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A caller of the SDK: login, device list and a switch command reach the cloud, the broker and the gateway. */
@RunWith(RobolectricTestRunner.class)
public class MiLinkSuperApiTest {
    @BeforeClass
    public static void standIns() throws Exception {
        SmartHomeStandIns.start();
    }

    /**
     * Polls until the condition holds or the time runs out, idling the main looper and sleeping 50
     * ms each round; a timeout is not an error here, so the assertion that follows reports it.
     */
    static void await(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void loginDeviceListAndSwitchReachTheCloudTheBrokerAndTheDevice() throws Exception {
        // -1 means not called yet; index 0 takes the login result and index 1 the device list
        // result.
        final int[] results = {-1, -1};
        final Object[] devices = {null};
        MiLinkSuperApi.initMiLinkSDK(RuntimeEnvironment.getApplication());
        MiLinkSuperApi.initMiLinkCallback(new MiLinkApiCallbackProxy.MiLinkCallbackImp() {
            @Override
            public void onUserLogin(int result, String userToken) {
                results[0] = result;
            }

            @Override
            public void onGetDeviceListFromPlatform(int result, List<UserDevInfoEntity> devs, List<CategoryEntity> c) {
                results[1] = result;
                devices[0] = devs;
            }
        });
        assertEquals(0, MiLinkSuperApi.requestUserLogin("13800000000", "123456", "", "", "CN"));
        await(() -> results[0] != -1, 5000);
        assertEquals(0, results[0]);
        // Log lines begin with method, host and path separated by tabs, and the same line must
        // hold the account as a form field.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.startsWith("POST\tcloud.example\t/oauth2/2.0/user/login")
                && l.contains("account=13800000000")));

        MiLinkSuperApi.requestGetDeviceListFromPlatform(0);
        await(() -> results[1] != -1, 5000);
        assertEquals(0, results[1]);
        @SuppressWarnings("unchecked")
        List<UserDevInfoEntity> list = (List<UserDevInfoEntity>) devices[0];
        assertEquals("客厅灯", list.get(0).getSubdev().get(0).getChannel().getData().get(0).getName());

        // the login connected MQTT; the switch goes to the gateway's Ctrl topic and the gateway's state changes
        SmartHomeStandIns.DEVICE_LOG.clear();
        // Waits for the MQTT client first, so the switch command is not sent before the broker
        // link is up.
        await(com.kf1.mlinklib.core.client.MiClientProxy::isConnected, 5000);
        assertEquals(0, MiLinkSuperApi.requestSwitchControl("2_MLGW0001-1_1", true));
        // The gateway prints this line when key 1 of MLGW0001-1 becomes 1, and the assertion's
        // message dumps the whole log on failure.
        await(() -> SmartHomeStandIns.deviceLogged("state MLGW0001-1 key 1 = 1"), 5000);
        assertTrue(String.join("\n", SmartHomeStandIns.DEVICE_LOG), SmartHomeStandIns.deviceLogged("state MLGW0001-1 key 1 = 1"));
    }

    @Test
    public void anAccountWithAPlusSignReachesTheCloudAsTyped() throws Exception {
        final int[] result = {-1};
        MiLinkSuperApi.initMiLinkSDK(RuntimeEnvironment.getApplication());
        MiLinkSuperApi.initMiLinkCallback(new MiLinkApiCallbackProxy.MiLinkCallbackImp() {
            @Override
            public void onUserLogin(int r, String userToken) {
                result[0] = r;
            }
        });
        assertEquals(0, MiLinkSuperApi.requestUserLogin("tom+home@example.com", "123456", "", "", "CN"));
        await(() -> result[0] != -1, 5000);
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.startsWith("POST\tcloud.example\t/oauth2/2.0/user/login")
                && l.contains("account=tom+home@example.com&")));
    }

    /** A gateway as the local search hands it on, with one sub-device. */
    static UserDevInfoEntity gateway(String uuid) {
        // For example, gateway("MLGW0002") gives an empty devid, uuid and mac MLGW0002, and one
        // MLLT sub-device MLGW0002-1.
        return new Gson().fromJson("{\"dev\":{\"devid\":\"\",\"uuid\":\"" + uuid + "\",\"devtype\":1,\"modelid\":\"MLGW\",\"mac\":\""
                + uuid + "\"},\"subdev\":[{\"devid\":\"" + uuid + "-1\",\"uuid\":\"" + uuid + "-1\",\"devtype\":20,\"modelid\":\"MLLT\"}]}",
                UserDevInfoEntity.class);
    }

    static long adds() {
        try {
            // The trailing tab stops longer paths from matching; the IOException from the log is
            // rethrown unchecked because the count is used inside a BooleanSupplier.
            return AppDriver.requests().stream().filter(l -> l.startsWith("POST\tcloud.example\t/iot/2.0/user/77/device\t")).count();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void anAddThatAnotherAddOverlapsReportsTheDeviceTheCloudGaveIt() throws Exception {
        final int[] login = {-1};
        final List<String> added = new ArrayList<>();
        MiLinkSuperApi.initMiLinkSDK(RuntimeEnvironment.getApplication());
        MiLinkSuperApi.initMiLinkCallback(new MiLinkApiCallbackProxy.MiLinkCallbackImp() {
            @Override
            public void onUserLogin(int result, String userToken) {
                login[0] = result;
            }

            @Override
            public void onAddDevice(int result, String deviceId) {
                added.add(result + " " + deviceId);
            }
        });
        MiLinkSuperApi.requestUserLogin("13800000000", "123456", "", "", "CN");
        await(() -> login[0] != -1, 5000);
        long before = adds();
        // the cloud keeps the first gateway; while its sub-device is being added, a second gateway's add
        // starts, which the cloud refuses
        AppDriver.serve("cloud.example", "iot/2.0/user/77/device",
                SmartHomeStandIns.OK + "{\"classid\":1,\"dev\":{\"devid\":\"MLGW0001\",\"room_uid\":5}}}");
        try {
            assertEquals(0, MiLinkSuperApi.requestAddDevice(5, gateway("MLGW0001"), null));
            // Waits for two POSTs, the first gateway's add and then its sub-device's, both
            // answered with the success document.
            await(() -> adds() == before + 2, 10000);
            // the sub-device add's reply is on its way to the main looper
            Thread.sleep(500);
            // From here every add is refused with errorcode 1, while the reply to the sub-device
            // add may still be queued.
            AppDriver.serve("cloud.example", "iot/2.0/user/77/device", "{\"errorcode\":1,\"errormsg\":\"bound\",\"body\":null}");
            assertEquals(0, MiLinkSuperApi.requestAddDevice(5, gateway("MLGW0002"), null));
            await(() -> added.size() == 2, 10000);
        } finally {
            // Restores the device document other tests read, even when an assertion above fails.
            AppDriver.serve("cloud.example", "iot/2.0/user/77/device", SmartHomeStandIns.DEVICES);
        }
        assertEquals(before + 3, adds());
        assertTrue(added.toString(), added.contains("0 MLGW0001"));
        // The test expects a refused add to report result 1 with an empty device id, hence the
        // string "1 ".
        assertTrue(added.toString(), added.contains("1 "));
    }
}
