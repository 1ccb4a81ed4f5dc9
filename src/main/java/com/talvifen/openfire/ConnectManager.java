/*
 * Keeps one static XMPP connection to the Openfire server and logs in on it. init builds the
 * connection from system properties with security disabled, automatic reconnection off and
 * presence sent on login, then tries a single connect. doLogin calls init when no connection
 * exists, reconnects when needed and turns the outcome into a status string. Both methods are
 * synchronized on the class, so they never run at the same time.
 */
package com.talvifen.openfire;

import com.lornetro.util.Log;
import com.lornetro.util.PublicFunction;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * 持有与 openfire（XMPP）服务器的唯一连接，负责建连与登录。
 * 服务器由设置给出：系统属性 openfire.host（默认 127.0.0.1）、openfire.port（默认 5222）、
 * openfire.domain（XMPP 域名，默认 localhost）。
 */
public class ConnectManager {

    /** 登录时使用的资源名 */
    private static final String RESOURCE = "android";

    /**
     * Null until init first runs, and each init call replaces it with a new connection.
     */
    public static XMPPConnection mXMPPConnection;

    public static XMPPConnection getConnection() {
        return mXMPPConnection;
    }

    /** 本地是否存有账号和密码（有才去登录） */
    public static boolean checkLogged() {
        String account = PublicFunction.getPrefString("userAccount", "");
        String password = PublicFunction.getPrefString("userPassword", "");
        return !PublicFunction.isStringNullOrEmpty(account) && !PublicFunction.isStringNullOrEmpty(password);
    }

    /** 新建连接并尝试连上服务器；连不上时留待 doLogin 再连。 */
    public static synchronized void init() {
        String host = System.getProperty("openfire.host", "127.0.0.1");
        int port = Integer.parseInt(System.getProperty("openfire.port", "5222"));
        String domain = System.getProperty("openfire.domain", "localhost");
        ConnectionConfiguration config = new ConnectionConfiguration(host, port, domain);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        // With reconnection off, a dropped link stays down until doLogin calls connect again.
        config.setReconnectionAllowed(false);
        config.setSendPresence(true);
        mXMPPConnection = new XMPPConnection(config);
        try {
            mXMPPConnection.connect();
        } catch (XMPPException e) {
            // A failed connect is only logged, and the unconnected object is kept for doLogin to
            // retry.
            Log.e("连接服务器失败:" + e.getMessage());
        }
    }

    /**
     * 用账号密码登录。
     *
     * @return "success" 登录成功；"authorized_wrong" 服务器拒绝了账号或密码；"fail" 连不上或其他失败
     */
    public static synchronized String doLogin(String account, String password) {
        if (mXMPPConnection == null) {
            init();
        }
        try {
            if (!mXMPPConnection.isConnected()) {
                mXMPPConnection.connect();
            }
        } catch (XMPPException e) {
            Log.e("连接服务器失败:" + e.getMessage());
            return "fail";
        }
        // When already logged in, success is returned without sending the given credentials, even
        // if they name another account.
        if (mXMPPConnection.isAuthenticated()) {
            return "success";
        }
        try {
            mXMPPConnection.login(account, password, RESOURCE);
            return "success";
        } catch (XMPPException e) {
            Log.e("登录失败:" + e.getMessage());
            String msg = e.getMessage();
            // A rejected password is told apart from other failures only by the link still being
            // up and the message containing "authentication".
            if (mXMPPConnection.isConnected() && msg != null && msg.contains("authentication")) {
                return "authorized_wrong";
            }
            return "fail";
        } catch (IllegalStateException e) {
            Log.e("登录失败:" + e.getMessage());
            return "fail";
        }
    }

    public static boolean isAuthenticated() {
        return mXMPPConnection != null && mXMPPConnection.isConnected() && mXMPPConnection.isAuthenticated();
    }
}
