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
        sh("start", DIR, "localhost", String.valueOf(PORT), "13800000000:secret1", "sender:secret2");
        System.setProperty("openfire.host", "127.0.0.1");
        System.setProperty("openfire.port", String.valueOf(PORT));
        System.setProperty("openfire.domain", "localhost");
    }

    @AfterClass
    public static void stop() throws Exception {
        if (ConnectManager.getConnection() != null) {
            ConnectManager.getConnection().disconnect();
        }
        sh("stop", DIR);
    }

    static void sh(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add("bash");
        cmd.add("build/prosody.sh");
        for (String a : args) {
            cmd.add(a);
        }
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
                .redirectOutput(new File(DIR + ".out")).start();
        assertEquals("build/prosody.sh " + args[0] + " failed, see " + DIR + ".out", 0, p.waitFor());
    }

    static void idle(long ms) throws InterruptedException {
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

    @Test
    public void startedWithOooItLogsInAndStoresTheChatsThatArrive() throws Exception {
        // the user logs in with the password; the login answer names the push account
        new AppDriver().login("13912345678", "secret1", "<root><result>1</result><list><userAccount>13912345678</userAccount><userId>u77</userId>"
                + "<openfireAccount>13800000000</openfireAccount></list></root>");
        ShadowApplication system = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        ServiceController<PushService> first = Robolectric.buildService(PushService.class, new Intent("ooo")).create();
        first.startCommand(0, 1);

        // the login thread restarts the service (ServiceManage) so that its onCreate hooks the listeners on the new
        // connection: play the system's part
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
        assertEquals("online", PublicFunction.getPrefString("login_state", ""));

        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", PORT, "localhost");
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        assertEquals(0, chats().size());
        XMPPConnection sender = new XMPPConnection(config);
        sender.connect();
        sender.login("sender", "secret2", "desk");
        try {
            Chat chat = sender.getChatManager().createChat("13800000000@localhost", null);
            chat.sendMessage("你好，物业通知测试");
            // a pushed notice: the PropertyNotice property, not the body, is what the app keeps
            Message notice = new Message("13800000000@localhost", Message.Type.chat);
            notice.setThread(chat.getThreadID());
            notice.setBody("ignored body");
            notice.setProperty("PropertyNotice", " <notice>停水通知</notice> ");
            sender.sendPacket(notice);
            List<String> rows = chats();
            for (long end = System.currentTimeMillis() + 8000; rows.size() < 2 && System.currentTimeMillis() < end; ) {
                idle(100);
                rows = chats();
            }
            assertEquals(2, rows.size());
            assertEquals("sender@localhost|normal|你好，物业通知测试|13800000000", rows.get(0));
            assertEquals("sender@localhost|PropertyNotice|<notice>停水通知</notice>|13800000000", rows.get(1));
        } finally {
            sender.disconnect();
            second.destroy();
        }
    }
}
