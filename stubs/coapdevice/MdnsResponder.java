/*
 * Part of the LAN device stand-in (see CoapDevice): a minimal mDNS responder. It listens on
 * 224.0.0.251:5353 and answers PTR queries for the device's service type with PTR, SRV, TXT and A
 * records. Queries from a port other than 5353 (one-shot queries) are answered by unicast to the
 * sender, the others by multicast.
 */
package coapdevice;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;

/**
 * Answers mDNS queries for the device's service: a daemon thread reads datagrams on port 5353,
 * checks the first question's name, and replies with PTR, SRV, TXT and A records built from the
 * device's sn, model, protocol, port and ip. stop clears the socket before closing it so the loop
 * ends without logging the resulting exception.
 */
class MdnsResponder {
    private final CoapDevice device;
    private volatile MulticastSocket socket;
    private Thread thread;

    MdnsResponder(CoapDevice device) {
        this.device = device;
    }

    void start() throws Exception {
        MulticastSocket s = new MulticastSocket(null);
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(5353));
        InetAddress group = InetAddress.getByName("224.0.0.251");
        int joined = 0;
        Enumeration<NetworkInterface> nifs = NetworkInterface.getNetworkInterfaces();
        while (nifs.hasMoreElements()) {
            NetworkInterface nif = nifs.nextElement();
            try {
                if (nif.isUp() && (nif.supportsMulticast() || nif.isLoopback())) {
                    s.joinGroup(new InetSocketAddress(group, 5353), nif);
                    joined++;
                }
            } catch (Exception e) {
                // an interface that cannot join is skipped
            }
        }
        socket = s;
        CoapDevice.log("mDNS responder on udp 5353 (" + joined + " interfaces) for " + CoapDevice.SERVICE_TYPE);
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                loop();
            }
        }, "mdns-responder");
        thread.setDaemon(true);
        thread.start();
    }

    void stop() {
        MulticastSocket s = socket;
        socket = null;
        if (s != null) {
            s.close();
        }
    }

    private void loop() {
        byte[] buf = new byte[9000];
        while (socket != null) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                if (isQueryFor(p.getData(), p.getLength(), CoapDevice.SERVICE_TYPE)) {
                    byte[] answer = answer(p.getData());
                    CoapDevice.log("mDNS query from " + p.getAddress().getHostAddress() + ":" + p.getPort());
                    if (p.getPort() != 5353) {
                        socket.send(new DatagramPacket(answer, answer.length, p.getAddress(), p.getPort()));
                    } else {
                        socket.send(new DatagramPacket(answer, answer.length, InetAddress.getByName("224.0.0.251"), 5353));
                    }
                }
            } catch (Exception e) {
                if (socket != null) {
                    CoapDevice.log("mDNS: " + e);
                }
            }
        }
    }

    private static int u16(byte[] d, int p) {
        return ((d[p] & 0xff) << 8) | (d[p + 1] & 0xff);
    }

    /** true for a query (QR bit clear) whose first question names the service type */
    private static boolean isQueryFor(byte[] d, int len, String type) {
        if (len < 12 || (d[2] & 0x80) != 0 || u16(d, 4) < 1) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        int p = 12;
        while (p < len) {
            int l = d[p] & 0xff;
            if (l == 0 || (l & 0xc0) != 0) {
                break;
            }
            if (sb.length() > 0) {
                sb.append('.');
            }
            sb.append(new String(d, p + 1, l, StandardCharsets.UTF_8));
            p += l + 1;
        }
        return sb.toString().equalsIgnoreCase(type);
    }

    private static void name(ByteArrayOutputStream out, String name) {
        for (String label : name.split("\\.")) {
            byte[] b = label.getBytes(StandardCharsets.UTF_8);
            out.write(b.length);
            out.write(b, 0, b.length);
        }
        out.write(0);
    }

    private static void u16(ByteArrayOutputStream out, int v) {
        out.write((v >> 8) & 0xff);
        out.write(v & 0xff);
    }

    private static void record(ByteArrayOutputStream out, String name, int type, byte[] rdata) {
        name(out, name);
        u16(out, type);
        u16(out, 1);
        u16(out, 0);
        u16(out, 120);
        u16(out, rdata.length);
        out.write(rdata, 0, rdata.length);
    }

    /** a locally administered MAC made from the SN (an SN equal to the MAC would read as "factory state") */
    private static String mac(String sn) {
        int h = sn.hashCode();
        return String.format("02:00:%02x:%02x:%02x:%02x", (h >> 24) & 0xff, (h >> 16) & 0xff, (h >> 8) & 0xff, h & 0xff);
    }

    private byte[] answer(byte[] query) throws Exception {
        String type = CoapDevice.SERVICE_TYPE;
        String instance = device.sn + "." + type;
        String host = device.sn + ".local";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(query[0]);
        out.write(query[1]);
        // Flags 0x8400 mark a response with the authoritative bit; the counts give no questions
        // and four answers, matching the four record calls below.
        u16(out, 0x8400);
        u16(out, 0);
        u16(out, 4);
        u16(out, 0);
        u16(out, 0);

        ByteArrayOutputStream r = new ByteArrayOutputStream();
        name(r, instance);
        record(out, type, 12, r.toByteArray());

        r = new ByteArrayOutputStream();
        u16(r, 0);
        u16(r, 0);
        u16(r, device.port);
        name(r, host);
        record(out, instance, 33, r.toByteArray());

        r = new ByteArrayOutputStream();
        for (String item : new String[]{"SN=" + device.sn, "MAC=" + mac(device.sn), "Model ID=" + device.model,
                "Model Name=" + device.model, "Protocol=" + device.protocol, "CoapPort=" + device.port}) {
            byte[] b = item.getBytes(StandardCharsets.UTF_8);
            r.write(b.length);
            r.write(b, 0, b.length);
        }
        record(out, instance, 16, r.toByteArray());

        record(out, host, 1, InetAddress.getByName(device.ip).getAddress());
        return out.toByteArray();
    }
}
