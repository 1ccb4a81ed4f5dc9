/*
 * Runs one search at a time on a daemon thread: startSearch first stops any earlier search, and
 * the loop keeps going only while mThread still names its own thread. Each pass sends a query when
 * one is due, waits up to 500 ms for a reply, parses it into the instance and host maps, and
 * rebuilds the device list from them. PTR, SRV and TXT records for one name merge into the same
 * entry across packets, and an entry not heard between two queries is dropped before the next
 * query.
 */
package com.kf1.mlinklib.mdns;

import android.content.Context;

import com.kf1.mlinklib.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 局域网设备发现（mDNS / DNS-SD）。startSearch 后在后台线程周期性地向 224.0.0.251:5353 发送
 * 服务类型的 PTR 查询（从临时端口发出，设备以单播应答），解析应答中的 PTR、SRV、TXT、A 记录，
 * 每个服务实例整理成一个 json 对象：Name、IP、Port，再加上 TXT 里的各个键值
 * （如 "MAC"、"Model ID"、"SN"、"CoapPort"）。每收到一个应答，把已发现的全部设备作为 JSONArray
 * 交给 MdnsCallback（每次查询都报告当前在网的设备）。stopSearch 结束查询。
 */
public class MdnsService {
    private static final String MDNS_ADDR = "224.0.0.251";
    private static final int MDNS_PORT = 5353;
    private static final int TYPE_A = 1;
    private static final int TYPE_PTR = 12;
    private static final int TYPE_TXT = 16;
    private static final int TYPE_SRV = 33;
    /**
     * 两次查询之间的间隔
     */
    private static final int QUERY_INTERVAL_MS = 3000;

    private Context mContext;
    /**
     * Thread that currently owns the search; a loop that sees any other value here stops.
     */
    private volatile Thread mThread;
    /**
     * Socket of the running search, kept so that stopSearch can close it and wake a blocked
     * receive.
     */
    private volatile DatagramSocket mSocket;

    public MdnsService(Context context) {
        mContext = context;
    }

    public synchronized void startSearch(final String serviceType, final MdnsCallback callback) {
        // Stopping first means a second startSearch replaces the running search instead of adding
        // a parallel one.
        stopSearch();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                search(serviceType, callback);
            }
        }, "MdnsSearch");
        thread.setDaemon(true);
        mThread = thread;
        thread.start();
    }

    public synchronized void stopSearch() {
        Thread thread = mThread;
        // mThread is cleared before the socket is closed, so the loop's own condition is already
        // false and the exception from the closed socket is treated as a stop, not logged.
        mThread = null;
        DatagramSocket socket = mSocket;
        if (socket != null) {
            socket.close();
        }
        if (thread != null) {
            thread.interrupt();
        }
    }

    private void search(String serviceType, MdnsCallback callback) {
        String type = trimDot(serviceType);
        // Both maps live only for this search, so results of an earlier search never carry over
        // into a new one.
        Map<String, Instance> instances = new LinkedHashMap<>();
        Map<String, String> hosts = new LinkedHashMap<>();
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            mSocket = socket;
            // The short timeout lets the loop recheck mThread and the query schedule at least
            // every 500 ms, even when no device answers.
            socket.setSoTimeout(500);
            byte[] query = buildQuery(type);
            InetAddress group = InetAddress.getByName(MDNS_ADDR);
            // Zero makes the first pass send a query at once.
            long nextQuery = 0;
            // The buffer is reused for every receive, so parsing reads only up to
            // packet.getLength().
            byte[] buf = new byte[9000];
            while (mThread == Thread.currentThread()) {
                long now = System.currentTimeMillis();
                if (now >= nextQuery) {
                    // Aging step: entries not marked seen since the previous query are removed and
                    // the rest are reset. A device answering the first query but not the second is
                    // removed just before the third is sent.
                    Iterator<Instance> it = instances.values().iterator();
                    while (it.hasNext()) {
                        Instance ins = it.next();
                        if (!ins.seen) {
                            it.remove();
                        } else {
                            ins.seen = false;
                        }
                    }
                    socket.send(new DatagramPacket(query, query.length, group, MDNS_PORT));
                    nextQuery = now + QUERY_INTERVAL_MS;
                }
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                try {
                    // A malformed packet throws from an out-of-range read or from readName; it is
                    // logged and skipped, though records parsed before the failure stay in the
                    // maps.
                    parseResponse(packet.getData(), packet.getLength(), type, instances, hosts);
                } catch (RuntimeException e) {
                    LogUtils.w("mDNS: bad packet from {}", packet.getAddress());
                    continue;
                }
                // The list is rebuilt from all known instances after each packet, so every
                // callback carries the full current set, not only the sender's devices.
                JSONArray found = toJson(instances, hosts, packet.getAddress(), type);
                if (found.length() > 0 && callback != null) {
                    callback.onDeviceFind(found);
                }
            }
        } catch (Exception e) {
            // After stopSearch the closed socket throws as expected, so only errors of the
            // still-active search are printed.
            if (mThread == Thread.currentThread()) {
                LogUtils.prettyPrint(e);
            }
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    private static String trimDot(String name) {
        // Names read from packets carry no trailing dot, so the requested type is trimmed before
        // it is compared with them; "_x._tcp.local." becomes "_x._tcp.local".
        return name.endsWith(".") ? name.substring(0, name.length() - 1) : name;
    }

    /**
     * Builds a 12-byte header with id 0, flags 0, one question and no records, then the name as
     * length-prefixed labels, then type PTR and class IN. For "_x._tcp.local" the name bytes are 2
     * "_x" 4 "_tcp" 5 "local" 0.
     */
    private static byte[] buildQuery(String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // id 0, flags 0, 1 question
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(1);
        for (int i = 0; i < 6; i++) {
            out.write(0);
        }
        for (String label : name.split("\\.")) {
            byte[] b = label.getBytes(StandardCharsets.UTF_8);
            out.write(b.length);
            out.write(b, 0, b.length);
        }
        // Root label, then 0x000C for PTR and 0x0001 for the IN class.
        out.write(0);
        out.write(0);
        out.write(TYPE_PTR);
        out.write(0);
        out.write(1);
        return out.toByteArray();
    }

    /**
     * One service instance merged from several records: the PTR creates it, the SRV supplies
     * target and port, TXT fills txt, and seen marks it as heard since the last query.
     */
    private static class Instance {
        String name;
        String target;
        int port;
        boolean seen;
        Map<String, String> txt = new LinkedHashMap<>();
    }

    private static int u16(byte[] d, int p) {
        // Big-endian unsigned 16-bit read, so bytes 0x01 0x2C give 300.
        return ((d[p] & 0xff) << 8) | (d[p + 1] & 0xff);
    }

    /**
     * 读取（可能压缩的）域名，返回 {域名, 名字之后的位置}
     */
    private static Object[] readName(byte[] d, int p, int len) {
        // A length byte with both top bits set is a compression pointer whose low 14 bits give the
        // offset to continue from. The returned position is the byte after the first pointer, or
        // after the terminating zero when there is none; more than 20 jumps throws, which stops
        // pointer loops.
        StringBuilder sb = new StringBuilder();
        int end = -1;
        int jumps = 0;
        while (true) {
            if (p >= len) {
                throw new IllegalArgumentException("name out of range");
            }
            int l = d[p] & 0xff;
            if (l == 0) {
                p++;
                break;
            }
            if ((l & 0xc0) == 0xc0) {
                if (end < 0) {
                    end = p + 2;
                }
                // For example, bytes 0xC0 0x0C jump to offset 12, the first byte after the header.
                p = ((l & 0x3f) << 8) | (d[p + 1] & 0xff);
                if (++jumps > 20) {
                    throw new IllegalArgumentException("name loop");
                }
                continue;
            }
            if (sb.length() > 0) {
                sb.append('.');
            }
            sb.append(new String(d, p + 1, l, StandardCharsets.UTF_8));
            p += l + 1;
        }
        return new Object[]{sb.toString(), end < 0 ? p : end};
    }

    private static void parseResponse(byte[] d, int len, String type, Map<String, Instance> instances,
                                      Map<String, String> hosts) {
        if (len < 12) {
            return;
        }
        int qd = u16(d, 4);
        // Answer, authority and additional counts are added together because all three sections
        // are parsed the same way.
        int records = u16(d, 6) + u16(d, 8) + u16(d, 10);
        int p = 12;
        for (int i = 0; i < qd; i++) {
            // Each question is skipped as its name plus four bytes of type and class.
            p = (Integer) readName(d, p, len)[1] + 4;
        }
        for (int i = 0; i < records; i++) {
            Object[] n = readName(d, p, len);
            String name = (String) n[0];
            p = (Integer) n[1];
            int rtype = u16(d, p);
            // After the name come type (2 bytes), class (2) and TTL (4), then the rdata length at
            // offset 8 and the rdata from offset 10.
            int rdlen = u16(d, p + 8);
            int rd = p + 10;
            p = rd + rdlen;
            // Record data reaching past the packet end stops parsing, and records already read are
            // kept.
            if (p > len) {
                return;
            }
            // A PTR for the exact service type names an instance in its rdata; registering it
            // marks the instance seen even before its SRV arrives.
            if (rtype == TYPE_PTR && name.equalsIgnoreCase(type)) {
                String inst = (String) readName(d, rd, len)[0];
                instance(instances, inst);
            } else if (rtype == TYPE_SRV && isInstanceOf(name, type)) {
                Instance ins = instance(instances, name);
                // SRV rdata starts with priority and weight, so the port is at offset 4 and the
                // target host name at offset 6.
                ins.port = u16(d, rd + 4);
                ins.target = (String) readName(d, rd + 6, len)[0];
            } else if (rtype == TYPE_TXT && isInstanceOf(name, type)) {
                Instance ins = instance(instances, name);
                int q = rd;
                // TXT rdata is a run of length-prefixed strings; only "key=value" items with a
                // non-empty key are kept, and a repeated key keeps the last value.
                while (q < rd + rdlen) {
                    int l = d[q] & 0xff;
                    String item = new String(d, q + 1, l, StandardCharsets.UTF_8);
                    int eq = item.indexOf('=');
                    if (eq > 0) {
                        ins.txt.put(item.substring(0, eq), item.substring(eq + 1));
                    }
                    q += l + 1;
                }
            } else if (rtype == TYPE_A && rdlen == 4) {
                // Each byte is masked, so 0xC8 prints as 200 rather than -56; host names are keyed
                // in lower case so that SRV targets match them regardless of case.
                hosts.put(name.toLowerCase(), (d[rd] & 0xff) + "." + (d[rd + 1] & 0xff) + "."
                        + (d[rd + 2] & 0xff) + "." + (d[rd + 3] & 0xff));
            }
        }
    }

    private static boolean isInstanceOf(String name, String type) {
        // Case-insensitive suffix test: "Lamp._x._tcp.local" belongs to "_x._tcp.local", while
        // "_x._tcp.local" itself does not.
        return name.toLowerCase().endsWith("." + type.toLowerCase());
    }

    private static Instance instance(Map<String, Instance> instances, String name) {
        // Looks up or creates the entry by its exact name and marks it seen, which keeps it
        // through the next aging step.
        Instance ins = instances.get(name);
        if (ins == null) {
            ins = new Instance();
            ins.name = name;
            instances.put(name, ins);
        }
        ins.seen = true;
        return ins;
    }

    /**
     * 只上报已知端口的实例；主机没有 A 记录时用应答方的地址
     */
    private static JSONArray toJson(Map<String, Instance> instances, Map<String, String> hosts, InetAddress from, String type)
            throws JSONException {
        JSONArray array = new JSONArray();
        for (Instance ins : instances.values()) {
            // Skips instances with no SRV yet, and PTR targets outside the type, whose names the
            // substring below could not cut.
            if (ins.target == null || !isInstanceOf(ins.name, type)) {
                continue;
            }
            String ip = hosts.get(ins.target.toLowerCase());
            if (ip == null) {
                ip = from.getHostAddress();
                // The sender's address is stored for this host, so later packets reuse it until an
                // A record for the host replaces it.
                hosts.put(ins.target.toLowerCase(), ip);
            }
            JSONObject obj = new JSONObject();
            // Drops the dot and the type: "Lamp._x._tcp.local" has 18 characters, and removing 13
            // + 1 leaves "Lamp".
            obj.put("Name", ins.name.substring(0, ins.name.length() - type.length() - 1));
            obj.put("IP", ip);
            obj.put("Port", ins.port);
            for (Map.Entry<String, String> e : ins.txt.entrySet()) {
                // TXT keys go in last, so a TXT key named Name, IP or Port replaces the value set
                // above.
                obj.put(e.getKey(), e.getValue());
            }
            array.put(obj);
        }
        return array;
    }
}
