package com.kf1.mlinklib;

import com.welrara.community.AppDriver;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The smart-home stand-ins for the tests of one JVM: the backend stand-in (its cloud.example documents), a
 * mosquitto broker and the gateway stand-in stubs/coapdevice (gateway MLGW0001, model MLGW) on that broker and on
 * the network (it answers mDNS).
 * The SDK reaches the broker through -Dmlink.mqtt.host/-Dmlink.mqtt.port. Started once, stopped at JVM exit.
 */
public class SmartHomeStandIns {
    static final String IP = System.getProperty("standin.ip", "127.0.0.1");
    public static final int MQTT_PORT = 11800 + Integer.parseInt(IP.substring(IP.lastIndexOf('.') + 1));
    /** what the gateway stand-in printed: each command it got and each state change ("state <devid> key <k> = <v>") */
    public static final List<String> DEVICE_LOG = new CopyOnWriteArrayList<>();

    public static final String OK = "{\"errorcode\":0,\"errormsg\":\"\",\"body\":";
    public static final String LOGIN = OK + "{\"id\":77,\"access_token\":\"tok77\",\"refresh_token\":\"r77\","
            + "\"expire_second\":\"2592000\",\"private_key\":\"\"}}";
    /** one gateway in room 5: a light (devtype 20) on sub-device MLGW0001-1, an air conditioner (100, on, 16 degrees) on MLGW0001-2 */
    public static final String DEVICES = OK + "{\"devlist\":[{"
            + "\"dev\":{\"devid\":\"MLGW0001\",\"uuid\":\"MLGW0001\",\"name\":\"客厅网关\",\"devtype\":1,\"modelid\":\"MLGW\","
            + "\"mac\":\"MLGW0001\",\"room_uid\":5,\"status\":1,\"realdev\":\"MLGW0001\"},"
            + "\"endpointlist\":{\"fid\":\"MLGW0001\",\"endpoint\":[]},"
            + "\"subdev\":[{\"devid\":\"MLGW0001-1\",\"uuid\":\"MLGW0001-1\",\"name\":\"灯\",\"devtype\":20,\"modelid\":\"MLLT\","
            + "\"realdev\":\"MLGW0001-1\",\"channel\":{\"fid\":\"MLGW0001-1\",\"endpoint\":[{\"id\":\"2_MLGW0001-1_1\","
            + "\"name\":\"客厅灯\",\"devtype\":20,\"key\":\"1\",\"value\":\"0\",\"realdev\":\"MLGW0001-1\"}]}},"
            + "{\"devid\":\"MLGW0001-2\",\"uuid\":\"MLGW0001-2\",\"name\":\"空调\",\"devtype\":100,\"modelid\":\"MLAC\","
            + "\"realdev\":\"MLGW0001-2\",\"channel\":{\"fid\":\"MLGW0001-2\",\"endpoint\":[{\"id\":\"2_MLGW0001-2_1\","
            + "\"name\":\"卧室空调\",\"devtype\":100,\"key\":\"1\",\"value\":\"0100100000\",\"realdev\":\"MLGW0001-2\"}]}}]}]}}";

    private static Process broker;
    private static Process device;

    public static synchronized void start() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        AppDriver.serve("cloud.example", "oauth2/2.0/user/login", LOGIN);
        AppDriver.serve("cloud.example", "iot/2.0/user/77/device", DEVICES);
        AppDriver.serve("cloud.example", "iot/2.0/user/77/room", OK + "[{\"room_uid\":5,\"roomname\":\"我家\"}]}");
        AppDriver.serve("cloud.example", "iot/2.0/user/77/scene", OK + "[]}");
        System.setProperty("mlink.mqtt.host", "127.0.0.1");
        System.setProperty("mlink.mqtt.port", String.valueOf(MQTT_PORT));
        if (broker != null) {
            return;
        }
        broker = new ProcessBuilder("mosquitto", "-p", String.valueOf(MQTT_PORT)).redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(SmartHomeStandIns::stop));
        Thread.sleep(500);
        device = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dcoapdevice.mqtt=tcp://127.0.0.1:" + MQTT_PORT, "-Dcoapdevice.mdns=true",
                "-Dcoapdevice.port=" + (MQTT_PORT - 6000), "-Dcoapdevice.state=MLGW0001-1:1=0,MLGW0001-2:1=0100100000",
                "-cp", System.getProperty("java.class.path"), "coapdevice.CoapDevice").redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(device.getInputStream(), StandardCharsets.UTF_8));
        for (String line; (line = out.readLine()) != null; ) {
            DEVICE_LOG.add(line);
            if (line.contains("MQTT connected")) {
                break;
            }
        }
        Thread reader = new Thread(() -> {
            try {
                for (String l; (l = out.readLine()) != null; ) {
                    DEVICE_LOG.add(l);
                }
            } catch (Exception e) {
                // the device stopped
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    static void stop() {
        if (device != null) {
            device.destroy();
        }
        if (broker != null) {
            broker.destroy();
        }
    }

    /**
     * An owner with a bound phone logs in and chooses community 1003, whose icon configuration holds the smart-home
     * entry and whose Service tab shows the server's smart-home entry: taps 服务, then 智能家居 (its page), and again,
     * on the next start, from the recently used items.
     */
    public static void enterFromServiceTab(AppDriver app) throws java.io.IOException {
        for (String host : new String[] {"service.example", "api.community.example"}) {
            AppDriver.serve(host, "yjqapp/rest/indexConfigInfo/getIndexConfigInfo_skin", "{\"iconColumnList\":[{\"name\":\"智能家居\"}]}");
        }
        // the server's service categories hold the entry
        AppDriver.serve("wx.service.example", "wechat/serviceIndex/qpi/jujia/serviceList.do", "{\"code\":\"0\",\"data\":"
                + "{\"serviceList\":[{\"name\":\"智慧社区\",\"childList\":[{\"name\":\"智能家居\",\"androidPort\":\"0\",\"type\":\"2\","
                + "\"url\":\"https://wx.portal.example/" + com.lornetro.owner.ui.homepage.CommUtil.smartHomeIcon + "\"}]}]}}");
        app.login("13900000001", "pw0001", "<root><result>1</result><list><userAccount>13900000001</userAccount>"
                + "<userId>u1</userId><sex>1</sex><ownerPhone>13900000001</ownerPhone></list></root>");
        app.tap("杭州市", 3000);
        app.tap("阳光花园", 4000);
        // the served entry opens its page and is kept among the recently used, whose 智能家居 enters the smart home
        app.tap("服务", 2000);
        app.current.findViewById(com.welrara.community.R.id.rv).scrollBy(0, 600);
        app.run(500);
        app.tap("智能家居", 1000);
        app.launch(4000);
        app.tap("服务", 2000);
        app.tap("智能家居", 2500);
    }

    public static boolean deviceLogged(String text) {
        return DEVICE_LOG.stream().anyMatch(l -> l.contains(text));
    }
}
