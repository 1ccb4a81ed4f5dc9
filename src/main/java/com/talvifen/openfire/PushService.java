/*
 * Background service that keeps the XMPP session's listeners attached and the local contact table
 * in step with the roster. onCreate schedules an hourly alarm broadcast and registers a per-minute
 * receiver that pings the server. Only if ConnectManager already holds a connection does it also
 * attach the chat, packet and roster listeners; onDestroy undoes each of these. On first login the
 * roster listener rebuilds the contacts table, and loadVCards fills in nicknames and avatars on a
 * worker thread and then clears OApplication.isFirstLogin. After that, presence updates with a
 * changed photo hash refresh a single contact's avatar.
 */
package com.talvifen.openfire;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.IBinder;
import android.os.SystemClock;

import com.lornetro.application.OApplication;
import com.welrara.community.OProvider;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PinyinUtils;
import com.lornetro.util.PublicFunction;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.filetransfer.FileTransferListener;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;
import org.jivesoftware.smackx.packet.VCard;
import org.jivesoftware.smackx.ping.packet.Ping;

public class PushService extends Service {

    /**
     * One hour in milliseconds, since 1000 * 60 * 60 = 3,600,000; it is used as both the first
     * delay and the repeat period of the alarm.
     */
    private static final long HEARTBEAT_INTERVAL = 1000 * 60 * 60;

    public static final String ACTION = "com.ebei.service.PushService";
    private static final String TAG = "ServiceDemo";

    public static final String SEND_FROM = "send_from";
    public static final String SEND_JSON_ARRAY = "send_json_array";
    public static final String SEND_CUSTOM_JSON_STR = "send_custom_json_str";
    public static final String SEND_RICH_MEDIA_JSON_STR = "send_rich_media_json_str";

    private Roster mRoster;
    private String mPackageName;
    private File mFile;
    private String mAccount;
    public MyPacketListener mMyPacketListener;
    public MultiMessageFilter mMultiMessageFilter;

    public MultiInvitationListener mMultiInvitationListener;
    private FileTransferListener mFileTransferListener;
    private FileTransferManager mFileTransferManager;
    private FileTransferRequest mFileTransferRequest;
    private SingleChatListener mSingleChatListener;
    private ChatManager mChatManager;
    private static final String TIMING_CHECK_TASKS_ALARM = "com.notice.ui.CHECK_TASKS";
    private XMPPHelper mXmppHelper;
    /**
     * Built at field initialisation; onCreate adds the account extra before wrapping it in
     * mPAlarmIntent.
     */
    private Intent mAlarmIntent = new Intent(TIMING_CHECK_TASKS_ALARM);
    private AlarmManager mAlarmManager;
    private PendingIntent mPAlarmIntent;
    private RosterListener mRosterListener;
    /**
     * Set once the first entriesAdded batch of a first login has deleted all contacts, so later
     * batches in the same service instance append rows instead of wiping earlier ones.
     */
    private boolean mContactsCleared;

    @Override
    public void onCreate() {
        Log.i(TAG, "ServiceDemo onCreate");
        // Empty string when no account has been saved; the value is copied into the alarm extra
        // and into the chat and packet listeners.
        mAccount = PublicFunction.getPrefString("userAccount", "");
        mXmppHelper = XMPPHelper.getInstance();
        mAlarmIntent.putExtra("account", mAccount);
        mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent with the
        // current account; onDestroy cancels this same object.
        mPAlarmIntent = PendingIntent.getBroadcast(PushService.this, 0, mAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        Log.i("注册闹钟广播！");
        long triggerAtTime = SystemClock.elapsedRealtime() + HEARTBEAT_INTERVAL;
        // ELAPSED_REALTIME does not wake the device, and inexact repeating lets the system batch
        // deliveries, so the hourly broadcast may arrive late.
        mAlarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtTime, HEARTBEAT_INTERVAL, mPAlarmIntent);
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        mAutoLoginReceiver = new AutoLoginReceiver();
        // ACTION_TIME_TICK is sent once a minute and can only be received by a receiver registered
        // in code, so it is registered here and unregistered in onDestroy.
        registerReceiver(mAutoLoginReceiver, filter);
        // Created even without a connection, but only attached to a ChatManager inside the check
        // below.
        mSingleChatListener = new SingleChatListener(PushService.this, mAccount);
        // With no connection at creation time none of the XMPP listeners are attached, and nothing
        // in this service retries later; only the alarm and the tick receiver are set up.
        if (ConnectManager.getConnection() != null) {
            mChatManager = ConnectManager.getConnection().getChatManager();
            mFileTransferManager = new FileTransferManager(ConnectManager.getConnection());
            mMultiInvitationListener = new MultiInvitationListener();
            mMyPacketListener = new MyPacketListener(OApplication.context, mAccount);
            mMultiMessageFilter = new MultiMessageFilter(PushService.this);

            mChatManager.addChatListener(mSingleChatListener);
            if (mFileTransferListener != null) {
                mFileTransferManager.addFileTransferListener(mFileTransferListener);
            }
            Log.i("添加邀请监听");
            // Manual mode leaves incoming subscription requests for the app to answer instead of
            // accepting or rejecting them automatically.
            Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.manual);
            // MyPacketListener only sees packets that mMultiMessageFilter accepts.
            ConnectManager.getConnection().addPacketListener(mMyPacketListener, mMultiMessageFilter);
            Log.i("新建 MyPacketListener");
            mRoster = ConnectManager.getConnection().getRoster();
            mRosterListener = new RosterListener() {
                @Override
                public void entriesAdded(Collection<String> entries) {
                    Log.i("entriesAdded isFirstLogin:" + OApplication.isFirstLogin);
                    Log.i("entries.size():" + entries.size());
                    // Roster additions are copied into the contacts table only during a first
                    // login; later additions are ignored here.
                    if (OApplication.isFirstLogin) {
                        if (!mContactsCleared) {
                            getContentResolver().delete(OProvider.CONTACT_URI, null, null);
                            mContactsCleared = true;
                        }
                        // Each roster address becomes one row keyed by the part before @; a user
                        // string without @ makes indexOf return -1, and substring then throws.
                        for (String entry : entries) {
                            RosterEntry rosterEntry = mRoster.getEntry(entry);
                            String user = rosterEntry.getUser();
                            int index = user.indexOf("@");
                            String username = user.substring(0, index);
                            String status = rosterEntry.getType().toString();
                            Log.i("**************好友:" + user + "---type:" + status + "********************");
                            // Placeholder nickname; loadVCards later writes the real nickname and
                            // its pinyin over this row.
                            String nickname = "";
                            String pinyin = PinyinUtils.getPingYin(nickname);
                            ContentValues cv = new ContentValues();
                            cv.put("contact_name", username);
                            // Only the first group of the entry is stored; see getGroup.
                            cv.put("group_name", getGroup(rosterEntry.getGroups()));
                            cv.put("pin_yin", pinyin);
                            cv.put("friend_status", status);
                            getContentResolver().insert(OProvider.CONTACT_URI, cv);
                        }
                        loadVCards(entries);
                    }
                }

                @Override
                public void entriesDeleted(Collection<String> addresses) {

                }

                @Override
                public void entriesUpdated(Collection<String> addresses) {

                }

                @Override
                public void presenceChanged(Presence presence) {
                    Log.i("presenceChanged isFirstLogin:" + OApplication.isFirstLogin);
                    // Presence is ignored until loadVCards finishes and clears isFirstLogin, so
                    // avatar refreshes start only after the initial contact load.
                    if (!OApplication.isFirstLogin) {
                        Log.i("--presence.toXML()--" + presence.toXML());
                        // The vcard-temp:x:update extension carries the photo hash for the
                        // sender's current avatar.
                        PacketExtension pe = presence.getExtension("x",
                                "vcard-temp:x:update");
                        ParseTool tool = new ParseTool();
                        if (pe != null) {
                            pe.toXML();
                            final String photo = tool.getMesTypeFromXml(pe.toXML(), "photo");
                            Log.i("--photo--" + photo);
                            String fromStr = presence.getFrom();
                            int index = fromStr.indexOf("@");
                            final String from = fromStr.substring(0, index);
                            String hash = null;
                            String selection = "contact_name"
                                    + "= ? ";
                            // The last photo hash seen is kept in the contact's signature column.
                            Cursor cursor = getContentResolver().query(
                                    OProvider.CONTACT_URI, null, selection, new String[]{from},
                                    null);
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    hash = cursor.getString(cursor
                                            .getColumnIndex("signature"));
                                }
                                cursor.close();
                            }
                            Log.i("hash" + hash);
                            // A matching hash means the avatar is unchanged. A null photo, a
                            // missing contact row or a different hash all trigger a refetch.
                            if (photo != null && photo.equals(hash)) {

                            } else {
                                Log.i("头像改变，更新好友头像");
                                // Fetching and updating run on a new thread, off the roster
                                // listener's callback.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        VCard vcard = PublicFunction.getVCard(from);
                                        String path = PublicFunction
                                                .getAvatarPathOfVCard(from, vcard);
                                        ContentValues cv = new ContentValues();
                                        if (!PublicFunction.isStringNullOrEmpty(path)) {
                                            cv.put("head_iamge_local_path",
                                                    path);
                                        }
                                        // Saving the new hash makes the next presence with the
                                        // same photo skip the refetch; the avater_change broadcast
                                        // follows the update.
                                        cv.put("signature",
                                                photo);
                                        String selection = "contact_name"
                                                + "= ? ";
                                        getContentResolver().update(OProvider.CONTACT_URI,
                                                cv, selection, new String[]{from});
                                        Intent intent = new Intent();
                                        intent.setAction("avater_change");
                                        PushService.this.sendBroadcast(intent);
                                    }
                                }).start();
                            }

                        }
                    }
                }
            };
            mRoster.addRosterListener(mRosterListener);
            Log.i("监听建立时间：" + new Date(System.currentTimeMillis()));

        }
        super.onCreate();
    }

    /**
     * Returns the name of the first group the iteration yields, or an empty string when the entry
     * has no groups.
     */
    private String getGroup(Collection<RosterGroup> groups) {
        String name = "";
        for (RosterGroup entry : groups) {
            name = entry.getName();
            break;
        }
        return name;
    }

    /**
     * Runs one worker thread per entriesAdded batch. For each address it loads the vCard and falls
     * back to the username when the nickname is null or empty. It then updates the nickname, the
     * pinyin and, when known, the avatar path of that contact row. After the loop it clears
     * isFirstLogin and broadcasts load_vcard_done, so with several batches the flag clears as soon
     * as the first thread finishes.
     */
    private void loadVCards(final Collection<String> entries) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                for (String entry : entries) {
                    RosterEntry rosterEntry = mRoster.getEntry(entry);
                    ContentValues cv = new ContentValues();
                    String user = rosterEntry.getUser();
                    int index = user.indexOf("@");
                    String username = user.substring(0, index);
                    String nickname = "";
                    VCard vCard = PublicFunction.getVCard(username);
                    if (vCard != null) {
                        nickname = vCard.getNickName();
                    }
                    if (PublicFunction.isStringNullOrEmpty(nickname)) {
                        nickname = username;
                    }
                    String path = PublicFunction
                            .getAvatarPathOfVCard(username, vCard);
                    Log.i("username:" + username);
                    Log.i("nickname:" + nickname);
                    Log.i("path:" + path);
                    String pinyin = PinyinUtils.getPingYin(nickname);
                    cv.put("user_nick", nickname);
                    if (!PublicFunction.isStringNullOrEmpty(path)) {
                        cv.put("head_iamge_local_path", path);
                    }
                    cv.put("pin_yin", pinyin);
                    String selection = "contact_name"
                            + "= ? ";
                    getContentResolver().update(OProvider.CONTACT_URI, cv, selection, new String[]{username});
                }
                OApplication.isFirstLogin = false;
                Intent intent = new Intent();
                intent.setAction("load_vcard_done");
                PushService.this.sendBroadcast(intent);
            }
        }).start();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.v(TAG, "ServiceDemo onStart");
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG + " onStartCommand");
        String action = intent.getAction();
        // Only an intent with action ooo starts a login through XMPPHelper; any other start
        // command just keeps the service running.
        if ("ooo".equals(action)) {
            if (mXmppHelper != null) {
                mXmppHelper.login();
            }
        }
        // START_NOT_STICKY means that if the process is killed, the system does not recreate the
        // service unless new start intents are pending.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG + " onDestroy");
        if (mAutoLoginReceiver != null) {
            unregisterReceiver(mAutoLoginReceiver);
            Log.i("AutoLoginReceiver unregisterReceiver");
        }
        // cancel removes the alarm whose PendingIntent matches mPAlarmIntent's intent.
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(mPAlarmIntent);
        if (mRoster != null && mRosterListener != null) {
            mRoster.removeRosterListener(mRosterListener);
        }
        // Each removal is guarded because onCreate attaches these listeners only when a connection
        // existed.
        if (ConnectManager.getConnection() != null) {
            if (mMyPacketListener != null) {
                ConnectManager.getConnection().removePacketListener(mMyPacketListener);
            }
            if (mChatManager != null) {
                mChatManager.removeChatListener(mSingleChatListener);
            }
            if (mFileTransferManager != null) {
                mFileTransferManager.removeFileTransferListener(mFileTransferListener);
            }
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and is used only as a started service.
        return null;
    }

    private AutoLoginReceiver mAutoLoginReceiver;

    public class AutoLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Pings the server every minute while the network is available and the connection is
            // up. The ping is sent on a new thread so that sendPacket runs off the main thread
            // where onReceive is called.
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                Log.i("TIME :" + "isServiceRunning");
                if (PublicFunction.isNetworkAvailableNoShow(OApplication.context)) {
                    new Thread() {
                        @Override
                        public void run() {
                            if (ConnectManager.mXMPPConnection != null && ConnectManager.mXMPPConnection.isConnected()) {
                                Log.i("发送ping");
                                Ping ping = new Ping();
                                ConnectManager.mXMPPConnection.sendPacket(ping);
                            }
                        }
                    }.start();
                }
            }
        }
    }

    private class PushRunnable implements Runnable {
        @Override
        public synchronized void run() {

        }
    }

}
