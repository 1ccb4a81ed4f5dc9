/*
 * Stand-in for a smart-home gateway on the LAN (the device the kf1 mlinklib SDK controls). It is not
 * the vendor's firmware: it is a plain device that keeps the state of its endpoints in memory and
 * speaks the SDK's wire format, so a run can check what the app sent and see the state change.
 *
 *  - CoAP server (Californium) at coap://<ip>:<port>/<protocol>/service/{sys,manager,ctrl,eventmsg,discover}.
 *    POST bodies are {"cmd": ..., "data": {...}}; replies are {"cmd","errorcode","errormsg","devid","body","data"}.
 *    "eventmsg" is observable: every state change is pushed as {"cmd":"statechange","data":{devid,status,subdev}}.
 *  - MQTT (Eclipse Paho): subscribes <appid>/<protocol>/<modelid>/<sn>/Ctrl, answers on .../CtrlEcho and
 *    publishes state changes on .../Notify.
 *  - mDNS: answers PTR queries for _MLinkDev_mlnet._tcp.local with SRV/TXT/A records (SN, Model ID, CoapPort).
 *  Every request and every state change is logged on stdout with the prefix "[coapdevice]".
 *
 * Settings (system properties): coapdevice.sn (MLGW0001), coapdevice.model (MLGW), coapdevice.appid (0000),
 * coapdevice.protocol (1.0), coapdevice.ip (127.0.0.1), coapdevice.port (5683),
 * coapdevice.mqtt (tcp://127.0.0.1:11883, empty = no MQTT), coapdevice.mdns (true),
 * coapdevice.state (initial endpoint values "devid:key=value,...", devid may be left out for the gateway).
 * Run: java -cp <class path> coapdevice.CoapDevice
 */
package coapdevice;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.californium.core.CoapResource;
import org.eclipse.californium.core.CoapServer;
import org.eclipse.californium.core.coap.CoAP;
import org.eclipse.californium.core.network.CoapEndpoint;
import org.eclipse.californium.core.network.config.NetworkConfig;
import org.eclipse.californium.core.server.resources.CoapExchange;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Simulates a LAN gateway that keeps each device's endpoint key/value pairs in memory, keyed by
 * devid, with the gateway itself under sn. CoAP POSTs to the service resources and MQTT messages
 * on the Ctrl topic both go through handle, which parses the JSON command and builds the reply. A
 * write stores the values, then publishes a statechange on the Notify topic and marks eventmsg
 * changed so its observers fetch the new state. State reads and writes lock on this instance.
 */
public class CoapDevice {
    static final String SERVICE_TYPE = "_MLinkDev_mlnet._tcp.local";

    final String sn;
    final String model;
    final String appId;
    final String protocol;
    final String ip;
    final int port;
    final String mqttUrl;

    /** devid -> (key -> value); the gateway's own endpoints are under sn */
    private final Map<String, Map<String, String>> state = new LinkedHashMap<>();
    private final Gson gson = new Gson();
    private CoapServer server;
    private CoapResource eventResource;
    private MqttClient mqtt;
    private final ExecutorService mqttWorker = Executors.newSingleThreadExecutor();
    private MdnsResponder mdns;

    public CoapDevice(String sn, String model, String appId, String protocol, String ip, int port, String mqttUrl) {
        this.sn = sn;
        this.model = model;
        this.appId = appId;
        this.protocol = protocol;
        this.ip = ip;
        this.port = port;
        this.mqttUrl = mqttUrl;
        state.put(sn, new LinkedHashMap<String, String>());
    }

    static void log(String msg) {
        System.out.println("[coapdevice] " + msg);
        System.out.flush();
    }

    /** "devid:key=value,key=value" items separated by ","; an item without "devid:" belongs to the gateway */
    public synchronized void putInitialState(String spec) {
        if (spec == null || spec.trim().isEmpty()) {
            return;
        }
        for (String item : spec.split(",")) {
            String devid = sn;
            String kv = item.trim();
            int colon = kv.indexOf(':');
            // The devid prefix applies only to its own item: in "lamp-1:on=1,level=5" the key on
            // goes to lamp-1 but level goes to the gateway. An item with no key before "=" is
            // dropped, and one starting with ":" keeps the colon in its key under the gateway.
            if (colon > 0) {
                devid = kv.substring(0, colon);
                kv = kv.substring(colon + 1);
            }
            int eq = kv.indexOf('=');
            if (eq > 0) {
                endpoints(devid).put(kv.substring(0, eq), kv.substring(eq + 1));
            }
        }
    }

    private Map<String, String> endpoints(String devid) {
        Map<String, String> m = state.get(devid);
        if (m == null) {
            m = new LinkedHashMap<>();
            state.put(devid, m);
        }
        return m;
    }

    public synchronized Map<String, Map<String, String>> snapshot() {
        Map<String, Map<String, String>> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, String>> e : state.entrySet()) {
            copy.put(e.getKey(), new LinkedHashMap<>(e.getValue()));
        }
        return copy;
    }

    public void start(boolean withMdns) throws Exception {
        NetworkConfig config = NetworkConfig.createStandardWithoutFile();
        server = new CoapServer(config);
        server.addEndpoint(new CoapEndpoint.CoapEndpointBuilder()
                .setInetSocketAddress(new InetSocketAddress(port)).setNetworkConfig(config).build());
        CoapResource root = new CoapResource(protocol);
        CoapResource service = new CoapResource("service");
        root.add(service);
        service.add(new CommandResource("sys"));
        service.add(new CommandResource("manager"));
        service.add(new CommandResource("ctrl"));
        service.add(new CommandResource("discover"));
        eventResource = new EventResource();
        service.add(eventResource);
        server.add(root);
        server.start();
        log("CoAP listening on udp " + port + " as " + sn + " (model " + model + ")");

        if (mqttUrl != null && !mqttUrl.isEmpty()) {
            startMqtt();
        }
        if (withMdns) {
            mdns = new MdnsResponder(this);
            mdns.start();
        }
    }

    public void stop() {
        mqttWorker.shutdownNow();
        if (mdns != null) {
            mdns.stop();
        }
        try {
            if (mqtt != null && mqtt.isConnected()) {
                mqtt.disconnect();
            }
        } catch (Exception e) {
            log("mqtt disconnect: " + e);
        }
        if (server != null) {
            server.destroy();
        }
    }

    String topic(String leaf) {
        return appId + "/" + protocol + "/" + model + "/" + sn + "/" + leaf;
    }

    private void startMqtt() throws Exception {
        mqtt = new MqttClient(mqttUrl, "coapdevice-" + sn, new MemoryPersistence());
        mqtt.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                log("mqtt connection lost: " + cause);
            }

            @Override
            public void messageArrived(final String topic, MqttMessage message) {
                final String payload = new String(message.getPayload(), StandardCharsets.UTF_8);
                log("MQTT " + topic + " " + payload);
                // handled off Paho's callback thread: a blocking publish from inside the callback would never complete
                mqttWorker.execute(new Runnable() {
                    @Override
                    public void run() {
                        String reply = handle("ctrl", payload);
                        publish(topic("CtrlEcho"), reply);
                    }
                });
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        options.setAutomaticReconnect(true);
        mqtt.connect(options);
        mqtt.subscribe(topic("Ctrl"), 0);
        log("MQTT connected to " + mqttUrl + ", subscribed " + topic("Ctrl"));
    }

    private void publish(String topic, String payload) {
        try {
            if (mqtt != null && mqtt.isConnected()) {
                mqtt.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 0, false);
                log("MQTT published " + topic + " " + payload);
            }
        } catch (Exception e) {
            log("mqtt publish failed: " + e);
        }
    }

    private String reply(String cmd, int errorcode, String errormsg, String devid, Object body, Object data) {
        JsonObject obj = new JsonObject();
        obj.addProperty("cmd", cmd);
        obj.addProperty("errorcode", errorcode);
        obj.addProperty("errormsg", errormsg);
        if (devid != null) {
            obj.addProperty("devid", devid);
        }
        if (body != null) {
            obj.add("body", gson.toJsonTree(body));
        }
        if (data != null) {
            obj.add("data", gson.toJsonTree(data));
        }
        return obj.toString();
    }

    /** Handles one command sent to a service path; returns the reply text. */
    String handle(String path, String text) {
        JsonObject req;
        try {
            req = JsonParser.parseString(text).getAsJsonObject();
        } catch (Exception e) {
            return reply(null, 1, "bad json", sn, null, null);
        }
        String cmd = req.has("cmd") && !req.get("cmd").isJsonNull() ? req.get("cmd").getAsString() : null;
        // A missing or non-object data becomes an empty object, so read and write then address the
        // gateway (sn), and write answers "no attr".
        JsonObject data = req.has("data") && req.get("data").isJsonObject() ? req.getAsJsonObject("data") : new JsonObject();
        if (cmd == null) {
            return reply(null, 1, "no cmd", sn, null, null);
        }
        switch (cmd) {
            case "write":
                return write(data);
            case "read":
                return read(data);
            case "readmult":
                return readMult();
            case "getdevinfo":
                return reply(cmd, 0, "", sn, deviceInfo(), null);
            case "who-is":
            case "finddev":
                return reply(cmd.equals("who-is") ? "i-am" : cmd, 0, "", sn, null, netDevice());
            case "get":
                return get(data);
            case "keepalive":
            case "reset":
            case "factory":
            case "cleardata":
            case "setaddr":
            case "setnet":
            case "setmesh":
            case "add":
            case "del":
            case "update":
            case "devset":
                return reply(cmd, 0, "", sn, null, null);
            default:
                return reply(cmd, 1, "unsupported: " + cmd, sn, null, null);
        }
    }

    private String write(JsonObject data) {
        String devid = data.has("devid") ? data.get("devid").getAsString() : sn;
        JsonElement attr = data.get("attr");
        List<JsonObject> items = new ArrayList<>();
        if (attr != null && attr.isJsonObject()) {
            items.add(attr.getAsJsonObject());
        } else if (attr != null && attr.isJsonArray()) {
            for (JsonElement e : attr.getAsJsonArray()) {
                items.add(e.getAsJsonObject());
            }
        }
        if (items.isEmpty()) {
            return reply("write", 1, "no attr", devid, null, null);
        }
        synchronized (this) {
            for (JsonObject item : items) {
                String key = item.has("key") ? item.get("key").getAsString() : null;
                // A missing or JSON-null value is stored as an empty string; an item without a key
                // is skipped, yet the write still succeeds and still notifies.
                String value = item.has("value") && !item.get("value").isJsonNull() ? item.get("value").getAsString() : "";
                if (key == null) {
                    continue;
                }
                endpoints(devid).put(key, value);
                log("state " + devid + " key " + key + " = " + value);
            }
        }
        notifyState(devid);
        return reply("write", 0, "", devid, null, null);
    }

    private String read(JsonObject data) {
        String devid = data.has("devid") ? data.get("devid").getAsString() : sn;
        List<Map<String, Object>> attrs = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<String, String> e : endpoints(devid).entrySet()) {
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("key", e.getKey());
                a.put("value", e.getValue());
                attrs.add(a);
            }
        }
        return reply("read", 0, "", devid, attrs, null);
    }

    private String readMult() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> dev : snapshot().entrySet()) {
            List<Map<String, Object>> attrs = new ArrayList<>();
            for (Map.Entry<String, String> e : dev.getValue().entrySet()) {
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("key", e.getKey());
                a.put("value", e.getValue());
                attrs.add(a);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("devid", dev.getKey());
            d.put("attr", attrs);
            list.add(d);
        }
        return reply("readmult", 0, "", sn, list, null);
    }

    /**
     * A get of one class (1 the gateway, 2 its sub-devices, 6 their endpoints grouped by fid, any other class none):
     * the page asked for by "limit" and "page", with "pages" = "[items|limit|pages|page]".
     */
    private String get(JsonObject data) {
        int classid = data.has("classid") ? data.get("classid").getAsInt() : 1;
        List<Object> all = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> dev : snapshot().entrySet()) {
            if (classid == 1 && dev.getKey().equals(sn)) {
                all.add(netDevice());
            } else if (classid == 2 && !dev.getKey().equals(sn)) {
                all.add(subDevice(dev.getKey()));
            } else if (classid == 6 && !dev.getValue().isEmpty()) {
                all.add(endpointGroup(dev.getKey(), dev.getValue()));
            }
        }
        // Worked paging: 5 items, limit 2, page 3 gives pages 3 and subList(4, 5), one item; page
        // 9 clamps both bounds to 5 and returns an empty page with pages still 3. Without limit,
        // one page holds every item, and an empty result still reports one page.
        int limit = data.has("limit") ? Math.max(1, data.get("limit").getAsInt()) : Math.max(1, all.size());
        int page = data.has("page") ? Math.max(1, data.get("page").getAsInt()) : 1;
        int pages = Math.max(1, (all.size() + limit - 1) / limit);
        List<Object> items = all.subList(Math.min(all.size(), (page - 1) * limit), Math.min(all.size(), page * limit));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("classid", classid);
        body.put("pages", "[" + all.size() + "|" + limit + "|" + pages + "|" + page + "]");
        // item is the page serialised to a JSON string, so the reply carries it as a quoted string
        // inside body rather than as an array.
        body.put("item", gson.toJson(items));
        return reply("get", 0, "", sn, body, null);
    }

    private Map<String, Object> subDevice(String devid) {
        Map<String, Object> dev = new LinkedHashMap<>();
        dev.put("devid", devid);
        dev.put("uuid", devid);
        dev.put("name", devid);
        dev.put("modelid", model);
        dev.put("mac", devid);
        return dev;
    }

    /** {"fid": devid, "endpoint": [{"id","name","key","value"}, ...]} */
    private Map<String, Object> endpointGroup(String devid, Map<String, String> endpoints) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, String> e : endpoints.entrySet()) {
            Map<String, Object> ep = new LinkedHashMap<>();
            ep.put("id", "2_" + devid + "_" + e.getKey());
            ep.put("name", devid + "-" + e.getKey());
            ep.put("key", e.getKey());
            ep.put("value", e.getValue());
            list.add(ep);
        }
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("fid", devid);
        group.put("endpoint", list);
        return group;
    }

    private Map<String, Object> deviceInfo() {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("mac", sn);
        info.put("addr", "");
        info.put("modelid", model);
        info.put("hardware", "stand-in");
        info.put("softver", "1.0");
        info.put("protocol", protocol);
        info.put("status", 1);
        return info;
    }

    private Map<String, Object> netDevice() {
        Map<String, Object> dev = new LinkedHashMap<>();
        dev.put("devid", sn);
        dev.put("uuid", sn);
        dev.put("name", sn);
        dev.put("modelid", model);
        dev.put("mac", sn);
        return dev;
    }

    /** "key|value,key|value" */
    private static String statusString(Map<String, String> endpoints) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : endpoints.entrySet()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(e.getKey()).append('|').append(e.getValue());
        }
        return sb.toString();
    }

    /** The statechange notification for one device, as the subscribers receive it. */
    synchronized String stateChange(String devid) {
        Map<String, Object> data = new LinkedHashMap<>();
        // A devid without "-" is reported as the gateway, so a write to "lamp1" notifies the
        // gateway's status, not lamp1's.
        if (devid == null || devid.equals(sn) || !devid.contains("-")) {
            data.put("devid", sn);
            data.put("status", statusString(endpoints(sn)));
        } else {
            Map<String, Object> sub = new LinkedHashMap<>();
            sub.put("devid", devid);
            sub.put("uuid", devid);
            sub.put("status", statusString(endpoints(devid)));
            List<Object> subdev = new ArrayList<>();
            subdev.add(sub);
            data.put("subdev", subdev);
        }
        return reply("statechange", 0, "", sn, null, data);
    }

    /**
     * Set by each write and read by GET on eventmsg; before any write it is null, which
     * stateChange reports as the gateway.
     */
    private volatile String lastChangedDevid;

    private void notifyState(String devid) {
        lastChangedDevid = devid;
        publish(topic("Notify"), stateChange(devid));
        if (eventResource != null) {
            eventResource.changed();
        }
    }

    private class CommandResource extends CoapResource {
        CommandResource(String name) {
            super(name);
        }

        @Override
        public void handlePOST(CoapExchange exchange) {
            String text = exchange.getRequestText();
            log("COAP POST /" + protocol + "/service/" + getName() + " from " + exchange.getSourceAddress().getHostAddress()
                    + ":" + exchange.getSourcePort() + " " + text);
            exchange.respond(CoAP.ResponseCode.CONTENT, handle(getName(), text));
        }
    }

    private class EventResource extends CoapResource {
        EventResource() {
            super("eventmsg");
            setObservable(true);
            setObserveType(CoAP.Type.NON);
            getAttributes().setObservable();
        }

        @Override
        public void handleGET(CoapExchange exchange) {
            String text = stateChange(lastChangedDevid);
            log("COAP eventmsg to " + exchange.getSourceAddress().getHostAddress() + ":" + exchange.getSourcePort()
                    + (exchange.getRequestOptions().hasObserve() ? " (observe) " : " ") + text);
            exchange.respond(CoAP.ResponseCode.CONTENT, text);
        }

        @Override
        public void handlePOST(CoapExchange exchange) {
            String text = exchange.getRequestText();
            log("COAP POST /" + protocol + "/service/eventmsg " + text);
            exchange.respond(CoAP.ResponseCode.CONTENT, reply("event", 0, "", sn, null, null));
        }
    }

    public static void main(String[] args) throws Exception {
        CoapDevice device = new CoapDevice(
                System.getProperty("coapdevice.sn", "MLGW0001"),
                System.getProperty("coapdevice.model", "MLGW"),
                System.getProperty("coapdevice.appid", "0000"),
                System.getProperty("coapdevice.protocol", "1.0"),
                System.getProperty("coapdevice.ip", "127.0.0.1"),
                Integer.parseInt(System.getProperty("coapdevice.port", "5683")),
                System.getProperty("coapdevice.mqtt", "tcp://127.0.0.1:11883"));
        device.putInitialState(System.getProperty("coapdevice.state", ""));
        device.start(Boolean.parseBoolean(System.getProperty("coapdevice.mdns", "true")));
        Thread.currentThread().join();
    }
}
