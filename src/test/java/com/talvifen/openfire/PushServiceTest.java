package com.talvifen.openfire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.lornetro.util.PublicFunction;
import com.welrara.community.AppDriver;
import com.welrara.community.OProvider;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The openfire push: after a password login, PushService, started with action "ooo", logs in to a local prosody
 * (build/prosody.sh) with the account the login kept, and a chat message that another client sends to that account lands in OProvider's CHAT_URI.
 */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
    static final String DIR = "target/prosody-push";
    static final int PORT = 15222;

    @BeforeClass
    public static void prosody() throws Exception {
        AppDriver.startStandIn(null);
        startProsody(DIR, PORT, "13800000000:secret1", "sender:secret2");
    }

    @AfterClass
    public static void stop() throws Exception {
        stopProsody(DIR);
    }

    /** Starts a local prosody (build/prosody.sh) in dir with the user:password accounts, and points the app at it. */
    public static void startProsody(String dir, int port, String... users) throws Exception {
        List<String> args = new ArrayList<>(Arrays.asList("start", dir, "localhost", String.valueOf(port)));
        args.addAll(Arrays.asList(users));
        sh(dir, args);
        System.setProperty("openfire.host", "127.0.0.1");
        System.setProperty("openfire.port", String.valueOf(port));
        System.setProperty("openfire.domain", "localhost");
    }

    public static void stopProsody(String dir) throws Exception {
        processEnds();
        sh(dir, Arrays.asList("stop", dir));
    }

    /** The app's process ends, and its XMPP connection with it: the next login makes a new one. */
    public static void processEnds() {
        if (ConnectManager.getConnection() != null) {
            ConnectManager.getConnection().disconnect();
        }
        ConnectManager.mXMPPConnection = null;
    }

    static void sh(String dir, List<String> args) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList("bash", "build/prosody.sh"));
        cmd.addAll(args);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
                .redirectOutput(new File(dir + ".out")).start();
        assertEquals("build/prosody.sh " + args.get(0) + " failed, see " + dir + ".out", 0, p.waitFor());
    }

    public static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    static List<String> chats() {
        List<String> rows = new ArrayList<>();
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(OProvider.CHAT_URI, null, null, null, "_id");
        while (c.moveToNext()) {
            rows.add(c.getString(c.getColumnIndex("jid")) + "|" + c.getString(c.getColumnIndex("type")) + "|"
                    + c.getString(c.getColumnIndex("message")) + "|" + c.getString(c.getColumnIndex("current_account")));
        }
        c.close();
        return rows;
    }

    /** Waits (up to 8 s) until the app holds n chat rows, and returns them. */
    public static List<String> chats(int n) throws InterruptedException {
        List<String> rows = chats();
        for (long end = System.currentTimeMillis() + 8000; rows.size() < n && System.currentTimeMillis() < end; ) {
            idle(100);
            rows = chats();
        }
        return rows;
    }

    /**
     * After a login, the system starts PushService with action "ooo"; the login thread restarts it (ServiceManage)
     * so that its onCreate hooks the listeners on the new connection. Plays the system's part and returns the running
     * service once it is logged in to prosody.
     */
    public static ServiceController<PushService> online() throws Exception {
        ShadowApplication system = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        ServiceController<PushService> first = Robolectric.buildService(PushService.class, new Intent("ooo")).create();
        first.startCommand(0, 1);
        Intent restart = null;
        for (long end = System.currentTimeMillis() + 10000; restart == null && System.currentTimeMillis() < end; ) {
            idle(100);
            restart = system.getNextStartedService();
        }
        assertNotNull("PushService was not restarted by the login", restart);
        first.destroy();
        ServiceController<PushService> second = Robolectric.buildService(PushService.class, restart).create();
        second.startCommand(0, 2);
        for (long end = System.currentTimeMillis() + 10000; !ConnectManager.isAuthenticated() && System.currentTimeMillis() < end; ) {
            idle(100);
        }
        assertTrue("not logged in to prosody", ConnectManager.isAuthenticated());
        idle(300);
        return second;
    }

    /** Another XMPP client, logged in to the local prosody. */
    public static XMPPConnection client(String user, String password) throws Exception {
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1",
                Integer.parseInt(System.getProperty("openfire.port")), "localhost");
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        XMPPConnection c = new XMPPConnection(config);
        c.connect();
        c.login(user, password, "desk");
        return c;
    }

    @Test
    public void startedWithOooItLogsInAndStoresTheChatsThatArrive() throws Exception {
        // the user logs in with the password; the login answer names the push account
        new AppDriver().login("13912345678", "secret1", "<root><result>1</result><list><userAccount>13912345678</userAccount><userId>u77</userId>"
                + "<openfireAccount>13800000000</openfireAccount></list></root>");
        ServiceController<PushService> service = online();
        assertEquals("online", PublicFunction.getPrefString("login_state", ""));

        assertEquals(0, chats().size());
        XMPPConnection sender = client("sender", "secret2");
        try {
            Chat chat = sender.getChatManager().createChat("13800000000@localhost", null);
            chat.sendMessage("你好，物业通知测试");
            // a pushed notice: the PropertyNotice property, not the body, is what the app keeps
            Message notice = new Message("13800000000@localhost", Message.Type.chat);
            notice.setThread(chat.getThreadID());
            notice.setBody("ignored body");
            notice.setProperty("PropertyNotice", " <notice>停水通知</notice> ");
            sender.sendPacket(notice);
            List<String> rows = chats(2);
            assertEquals(2, rows.size());
            assertEquals("sender@localhost|normal|你好，物业通知测试|13800000000", rows.get(0));
            assertEquals("sender@localhost|PropertyNotice|<notice>停水通知</notice>|13800000000", rows.get(1));
        } finally {
            sender.disconnect();
            service.destroy();
        }
    }
}
