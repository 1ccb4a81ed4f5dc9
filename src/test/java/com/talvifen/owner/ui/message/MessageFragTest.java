package com.talvifen.owner.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.lornetro.owner.ui.message.ChatActivity;
import com.lornetro.util.PublicFunction;
import com.welrara.community.AppDriver;
import com.welrara.community.OProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message tab: the latest pushed chat of each sender for this account, refreshed when a chat arrives. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    static void chat(String jid, String message, String date, String account) {
        ContentValues cv = new ContentValues();
        cv.put("from_me", 0);
        cv.put("jid", jid);
        cv.put("message", message);
        cv.put("date", date);
        cv.put("status", 0);
        cv.put("type", "normal");
        cv.put("current_account", account);
        RuntimeEnvironment.getApplication().getContentResolver().insert(OProvider.CHAT_URI, cv);
    }

    @Test
    public void latestChatPerSenderAndANewChatShowsUp() throws Exception {
        PublicFunction.setPrefString("userAccount", "13800000000");
        chat("wuye@localhost", "明天停水", "2026-12-01 08:00:00", "13800000000");
        chat("wuye@localhost", "停水取消", "2026-12-01 09:00:00", "13800000000");
        chat("other@localhost", "别人的消息", "2026-12-01 10:00:00", "13900000000");
        AppDriver app = new AppDriver();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MessageFrag()).commitNow();
        app.current = host;
        app.runLooper(500);
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"wuye\"") && screen.contains("\"停水取消\"") && screen.contains("\"2\""));
        assertFalse(screen, screen.contains("\"明天停水\"") || screen.contains("别人的消息"));

        // PushService stores a chat and broadcasts "chatmessage"
        chat("kefu@localhost", "您的快递已到", "2026-12-01 11:00:00", "13800000000");
        host.sendBroadcast(new Intent("chatmessage").setPackage(host.getPackageName()));
        app.runLooper(500);
        assertTrue(String.join("\n", app.screen()), app.screen().stream().anyMatch(l -> l.contains("\"您的快递已到\"")));

        app.tap("停水取消", 1500);
        assertEquals(ChatActivity.class, app.current.getClass());
        assertEquals("wuye@localhost", app.current.getIntent().getStringExtra("jid"));
    }
}
