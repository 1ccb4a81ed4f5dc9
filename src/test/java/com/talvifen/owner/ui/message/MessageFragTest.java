/*
 * Checks the message tab against real chats. A local XMPP server holds four accounts, two of which
 * act as senders, and the app's push service logs in as whichever account the login reply names.
 * After each send, the test checks the running count of stored chats. The tab is then hosted in a
 * bare FragmentActivity and read from the dumped screen. Both tests store chats for two accounts
 * on the same device and check that the tab lists only the current account's chats, one row per
 * sender with its latest chat.
 */
package com.talvifen.owner.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.lornetro.owner.ui.message.ChatActivity;
import com.lornetro.util.PublicFunction;
import com.talvifen.openfire.PushService;
import com.talvifen.openfire.PushServiceTest;
import com.welrara.community.AppDriver;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The message tab: the latest pushed chat of each sender for this account, refreshed when a chat arrives. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragTest {
    /**
     * The same folder is handed to both the start and the stop of the XMPP server.
     */
    static final String DIR = "target/prosody-message";

    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
        // Each account:password pair here is one that the clients and logins below use.
        PushServiceTest.startProsody(DIR, 15223, "13800000000:secret1", "13900000000:secret3", "wuye:secret2", "kefu:secret4");
    }

    @AfterClass
    public static void stop() throws Exception {
        PushServiceTest.stopProsody(DIR);
    }

    /** The user logs in; the push service logs in to prosody with the account the login reply names. */
    static ServiceController<PushService> login(String account, String password) throws Exception {
        // The user id is u77 for every account. The openfire account equals the phone, so the push
        // service signs in as the same account the chats are sent to.
        new AppDriver().login(account, password, "<root><result>1</result><list><userAccount>" + account
                + "</userAccount><userId>u77</userId><openfireAccount>" + account + "</openfireAccount></list></root>");
        return PushServiceTest.online();
    }

    /**
     * The recipient's JID is the account at localhost. No listener is given because replies are
     * never read.
     */
    static void send(XMPPConnection from, String to, String body) throws XMPPException {
        from.getChatManager().createChat(to + "@localhost", null).sendMessage(body);
    }

    @Test
    public void latestChatPerSenderAndANewChatShowsUp() throws Exception {
        XMPPConnection wuye = PushServiceTest.client("wuye", "secret2");
        XMPPConnection kefu = PushServiceTest.client("kefu", "secret4");
        // another account's chat, from when that account used this phone
        ServiceController<PushService> service = login("13900000000", "secret3");
        send(kefu, "13900000000", "别人的消息");
        // The counts are running totals of stored chats across both accounts: one here, then two,
        // three and four in this test.
        assertEquals(1, PushServiceTest.chats(1).size());
        // The first account's service is stopped before the second account logs in, so only one
        // push service is online when the next chats arrive.
        service.destroy();
        PushServiceTest.processEnds();

        service = login("13800000000", "secret1");
        try {
            send(wuye, "13800000000", "明天停水");
            assertEquals(2, PushServiceTest.chats(2).size());
            Thread.sleep(1100); // a chat's date is to the second
            send(wuye, "13800000000", "停水取消");
            assertEquals(3, PushServiceTest.chats(3).size());
            AppDriver app = new AppDriver();
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MessageFrag()).commitNow();
            app.current = host;
            app.runLooper(500);
            String screen = String.join("\n", app.screen());
            // The tab must show one row for wuye with its newest body 停水取消 and the text 2,
            // matching wuye's two chats to this account. The older body and the other account's
            // chat must not show.
            assertTrue(screen, screen.contains("\"wuye\"") && screen.contains("\"停水取消\"") && screen.contains("\"2\""));
            assertFalse(screen, screen.contains("\"明天停水\"") || screen.contains("别人的消息"));

            // PushService stores the chat and broadcasts "chatmessage"
            send(kefu, "13800000000", "您的快递已到");
            assertEquals(4, PushServiceTest.chats(4).size());
            // No new fragment is made, so the same tab must pick up the fourth chat while the
            // looper is pumped.
            app.runLooper(500);
            assertTrue(String.join("\n", app.screen()), app.screen().stream().anyMatch(l -> l.contains("\"您的快递已到\"")));

            // Tapping the row opens the chat with that sender, keyed by the sender's full JID.
            app.tap("停水取消", 1500);
            assertEquals(ChatActivity.class, app.current.getClass());
            assertEquals("wuye@localhost", app.current.getIntent().getStringExtra("jid"));
        } finally {
            // Both clients are disconnected and the service is destroyed even if an assertion
            // fails, so the next test starts with nothing connected.
            wuye.disconnect();
            kefu.disconnect();
            service.destroy();
        }
    }

    @Test
    public void aSendersChatShowsThoughAnotherAccountHasANewerOneFromIt() throws Exception {
        XMPPConnection wuye = PushServiceTest.client("wuye", "secret2");
        ServiceController<PushService> service = login("13800000000", "secret1");
        send(wuye, "13800000000", "明天停水");
        assertEquals(1, PushServiceTest.chats(1).size());
        service.destroy();
        PushServiceTest.processEnds();
        // This pause makes the other account's chat from wuye strictly newer than this account's
        // chat.
        Thread.sleep(1100); // a chat's date is to the second
        service = login("13900000000", "secret3");
        send(wuye, "13900000000", "别人的消息");
        assertEquals(2, PushServiceTest.chats(2).size());
        service.destroy();
        PushServiceTest.processEnds();
        wuye.disconnect();

        // There is no login here: the stored account alone tells the tab whose chats to list, and
        // no push service is running.
        PublicFunction.setPrefString("userAccount", "13800000000");
        AppDriver app = new AppDriver();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MessageFrag()).commitNow();
        app.current = host;
        app.runLooper(500);
        String screen = String.join("\n", app.screen());
        // Although the other account has a newer chat from wuye, the row must show this account's
        // own latest chat.
        assertTrue(screen, screen.contains("\"明天停水\""));
        assertFalse(screen, screen.contains("别人的消息"));
    }
}
