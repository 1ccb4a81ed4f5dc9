/*
 * Checks that the app's two HTTP helpers reach the server over both schemes. AsyncUtils sends a
 * JSON GET and a JSON POST and reports through a callback. ParseTool sends a form POST and a plain
 * GET, and its XML reply is parsed. The class setup serves a JSON and an XML body at two paths,
 * and logged picks out the request-log lines for one path so each test can check what was sent.
 * The AsyncUtils test first launches the app and picks a city and community, and the JSON requests
 * are then expected to carry projectId "1003" besides the given map.
 */
package com.lornetro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welrara.community.AppDriver;

import org.apache.http.Header;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.io.File;

/** The app's HTTP clients reach its servers (here the backend stand-in) over http and https. */
@RunWith(RobolectricTestRunner.class)
public class HttpTransportTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        AppDriver.serve("api.example", "/transport/json", "{\"status\":\"0\"}");
        AppDriver.serve("api.example", "/transport/xml", "<root><result>1</result></root>");
    }

    private static List<String> logged(String path) throws Exception {
        List<String> found = new ArrayList<>();
        for (String line : AppDriver.requests()) {
            // Field 2 of a tab-separated log line is the path alone, so the GET with a query
            // string still matches "/transport/xml".
            if (line.split("\t")[2].equals(path)) {
                found.add(line);
            }
        }
        return found;
    }

    @Test
    public void asyncUtilsGetJsonAndPostJsonReachTheServerOverHttpAndHttps() throws Exception {
        final List<String> replies = new ArrayList<>();
        // Both outcomes land in replies, so a failure is reported in the final comparison as its
        // status code and error.
        AsyncUtils.MyAsyncUtilInterface collect = new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String ret) {
                replies.add(ret);
            }

            @Override
            public void onFailure(int statusCode, Header[] arg1, byte[] responseBody, Throwable error) {
                replies.add("failed " + statusCode + " " + error);
            }
        };
        AppDriver app = new AppDriver();
        // The app is launched and a community picked before the requests, and the final check
        // expects projectId "1003" in them.
        app.launch(3000);
        app.tap("杭州市", 3000);
        app.tap("阳光花园", 3000);
        Map<String, Object> map = new HashMap<>();
        map.put("service", "transport");
        // GET over https and POST over http, each through its own AsyncUtils.
        new AsyncUtils(RuntimeEnvironment.getApplication()).getJson("https://api.example/transport/json", map, collect);
        new AsyncUtils(RuntimeEnvironment.getApplication()).postJson("http://api.example/transport/json", map, collect);
        // Pumps the looper in 100 ms steps until both callbacks have arrived, or about ten seconds
        // have passed. Reply order is not checked because the two bodies are equal.
        for (int i = 0; i < 100 && replies.size() < 2; i++) {
            app.runLooper(100);
        }
        assertEquals("[{\"status\":\"0\"}, {\"status\":\"0\"}]", replies.toString());
        List<String> log = logged("/transport/json");
        assertEquals(2, log.size());
        // The map's own entry must appear as JSON in at least one of the two logged requests.
        assertTrue(log.get(0) + log.get(1), String.join("\n", log).contains("\"service\":\"transport\""));
        assertTrue(String.join("\n", log), String.join("\n", log).contains("\"projectId\":\"1003\""));
    }

    @Test
    public void parseToolPostsAFormOverHttpsGetsOverHttpAndReadsTheXmlReply() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("fileId", "f1");
        ParseTool tool = new ParseTool();
        // The served XML carries result 1, which getResult returns for both calls.
        assertEquals(1, tool.getResult(tool.getUrlDataOfPost("https://api.example/transport/xml", form, -1)));
        assertEquals(1, tool.getResult(tool.getUrlDataOfGet("http://api.example/transport/xml?orderId=o2", false)));
        List<String> log = logged("/transport/xml");
        // The log keeps request order: the POST with the form field first, then the GET whose
        // query holds orderId.
        assertTrue(String.join("\n", log), log.get(0).startsWith("POST") && log.get(0).contains("fileId=f1"));
        assertTrue(String.join("\n", log), log.get(1).startsWith("GET") && log.get(1).contains("orderId=o2"));
    }
}
