/*
 * Backend stand-in (not part of the app): a plain HTTP/HTTPS server that answers the app's own servers
 * (every host the code names resolves to 127.0.0.1 through -Djdk.net.hosts.file). It answers each request
 * with the document that the run supplied for its path: <docs>/<host>/<path> if present, else <docs>/<path>
 * (404 when neither exists), and appends every request (method, host, path, query, form fields or body,
 * uploaded file names) to a log file. It keeps no answer in code.
 *
 * Run in its own JVM: java -cp target/classes server.BackendStandIn <docs> <log> <keystore.jks> [http ports] [https ports]
 * It listens on 127.0.0.1, or on the loopback address that -Dstandin.ip names (the hosts file then names that one).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendStandIn {
    private final File docs;
    private final File log;

    public BackendStandIn(File docs, File log) {
        this.docs = docs;
        this.log = log;
    }

    public static void main(String[] args) throws Exception {
        BackendStandIn s = new BackendStandIn(new File(args[0]), new File(args[1]));
        String http = args.length > 3 ? args[3] : "80,5903,9010";
        String https = args.length > 4 ? args[4] : "443";
        for (String p : http.split(",")) {
            HttpServer server = HttpServer.create(new InetSocketAddress(System.getProperty("standin.ip", "127.0.0.1"), Integer.parseInt(p)), 50);
            s.serve(server);
        }
        SSLContext ssl = sslContext(new File(args[2]));
        for (String p : https.split(",")) {
            HttpsServer server = HttpsServer.create(new InetSocketAddress(System.getProperty("standin.ip", "127.0.0.1"), Integer.parseInt(p)), 50);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.serve(server);
        }
        System.out.println("backend stand-in ready");
    }

    /** The JDK's own provider is named, so that a security provider put first (Conscrypt) is not used. */
    static SSLContext sslContext(File keystore) throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS", "SUN");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    void serve(HttpServer server) {
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            record(ex.getRequestMethod() + "\t" + host + "\t" + decode(path) + "\t" + (query == null ? "" : decode(query))
                    + "\t" + describeBody(body, type));
            // one request a connection: a kept-alive connection that the server closes while a client
            // reuses it would make the client send the same request again
            ex.getResponseHeaders().set("Connection", "close");
            File doc = find(host, decode(path));
            if (doc == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] reply = Files.readAllBytes(doc.toPath());
            String text = new String(reply, StandardCharsets.UTF_8).trim();
            ex.getResponseHeaders().set("Content-Type", text.startsWith("<") ? "text/xml; charset=utf-8"
                    : text.startsWith("{") || text.startsWith("[") ? "application/json; charset=utf-8"
                    : "application/octet-stream");
            ex.sendResponseHeaders(200, reply.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply);
            }
        } finally {
            ex.close();
        }
    }

    File find(String host, String path) {
        if (path.contains("..")) {
            return null;
        }
        File f = new File(new File(docs, host), path);
        if (!f.isFile()) {
            f = new File(docs, path);
        }
        return f.isFile() ? f : null;
    }

    static String describeBody(byte[] body, String type) {
        if (body.length == 0) {
            return "";
        }
        String text = new String(body, StandardCharsets.UTF_8);
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            return decode(text);
        }
        if (type != null && type.startsWith("multipart/")) {
            StringBuilder parts = new StringBuilder();
            for (String line : new String(body, StandardCharsets.ISO_8859_1).split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    parts.append(parts.length() == 0 ? "" : "&")
                            .append(line.replaceAll(".*?name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?.*", "$1=$3"));
                }
            }
            return "multipart: " + parts;
        }
        return text.replace('\n', ' ');
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    synchronized void record(String line) throws IOException {
        try (OutputStream out = new FileOutputStream(log, true)) {
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
