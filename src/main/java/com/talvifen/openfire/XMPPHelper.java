/*
 * Runs the XMPP login on a background thread and reports the connection state to one registered
 * callback. login() reads the stored account and password and calls ConnectManager.doLogin. The
 * post* methods turn its "success", "fail" or "authorized_wrong" result into CONNECTED,
 * DISCONNECTED or LOGIN_AUTHORIZED_WRONG. connectionFailed starts another login() three seconds
 * later unless the password was rejected, the network is down or mCount has passed 3. mLoginThread
 * is guarded by the instance lock and keeps at most one login thread running.
 */
package com.talvifen.openfire;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushManager;
import com.baidu.push.example.Utils;
import com.lornetro.application.OApplication;
import com.lornetro.util.Log;
import com.lornetro.util.PublicFunction;

import org.jivesoftware.smack.packet.Presence;

public class XMPPHelper {
	
	public static final int CONNECTED = 0;
	public static final int CONNECTING = 1;
	public static final int DISCONNECTED = -1;
	public static final int LOGIN_AUTHORIZED_WRONG = 2;
	
	/**
	 * Bound to the looper of the thread that builds the helper; the post* methods route state
	 * changes through it, so mConnectedState writes and callbacks run there rather than on the
	 * login thread.
	 */
	private Handler mMainHandler = new Handler();
	private int mConnectedState = DISCONNECTED;
	
	private IConnectionStatusCallback mConnectionStatusCallback;
	private Context context = OApplication.context;
	private Thread mLoginThread;
	public static XMPPHelper mXmppHelper;
	/** mCount 重连3次没有连接成功，从3次尝试开始，不再重连 */
	private int mCount = 1;
	
	/**
	 * 取得XMPPHelper的一个实例
	 * 
	 * @return instance of XMPPHelper
	 */	

	public static XMPPHelper getInstance() {
		if (mXmppHelper == null) {
			mXmppHelper = new XMPPHelper();
		}
		return mXmppHelper;
	}
	
	/**
	 * 注册连接状态回调
	 * 
	 * @param callBack
	 */
	public void registerConnectionStatusCallback(IConnectionStatusCallback callBack) {
		mConnectionStatusCallback = callBack;
	}

	/**
	 * 注销连接状态回调
	 */
	public void unRegisterConnectionStatusCallback() {
		mConnectionStatusCallback = null;
	}
	/**
	 * 登录到XmppServer
	 */
	public synchronized void login() {
		if (!PublicFunction.isNetworkAvailableNoShow(context)) {
			connectionFailed("fail");
			return;
		}
		System.out.println("mLoginThread == null?"+(mLoginThread == null));
		// A non-null mLoginThread means an attempt is in progress. The finally block clears it
		// under the same lock this synchronized method holds, so a concurrent call either sees the
		// old thread and only logs, or starts a new one.
		if(null == mLoginThread){
			mLoginThread = new Thread(new  Runnable(){
				
				@Override
				public void run() {
					String loginResult = null;
					try {
						Log.i("ConnectManager.con == null"+(ConnectManager.getConnection()== null));
						if (ConnectManager.getConnection() != null) {
							Log.i("ConnectManager.con.isConnected()"+ConnectManager.getConnection().isConnected());
						}
						if (ConnectManager.getConnection() != null) {
							Log.i("ConnectManager.con.isAuthenticated()"+ConnectManager.getConnection().isAuthenticated());
						}
						// A login is attempted only when credentials are saved locally; otherwise
						// nothing is posted and the state stays as it was.
						if (ConnectManager.checkLogged()) {
							Log.i("本地有账号密码");
							if (ConnectManager.getConnection() == null) {
								ConnectManager.init();
							}
							Log.i("未登录");
							Log.i("正在重连！");
							postConnecting();
							
							String account = PublicFunction.getPrefString("userAccount", "");
							String passWord = PublicFunction.getPrefString("userPassword", "");
							ServiceManage.stopWork(OApplication.context);
							ServiceManage.startWork(OApplication.context, 1);
							loginResult = ConnectManager.doLogin(account, passWord);
							Log.i("doLogin result:"+loginResult);
							
							// A result other than the three strings below posts nothing, so the
							// state stays at CONNECTING.
							if ("success".equals(loginResult)) {
								Log.i("重连成功！");
								mCount = 1;
								postConnectionScuessed();
								PublicFunction.setPrefString("login_state", "online");
								if(ConnectManager.getConnection()!=null){
									PublicFunction.setPrefString("service_name", ConnectManager.getConnection().getServiceName());
								}
								Log.i("重连成功，启动百度推送");
								PushManager.startWork(context, 0,
										Utils.getMetaValue(context, "api_key"));
								Presence presence = new Presence(Presence.Type.available);
								Presence.Mode amode = Presence.Mode.valueOf("available");
								presence.setMode(amode);
								sendPacket(presence);
								
							} else if ("fail".equals(loginResult)) {
								Log.i("重连失败！");
								// mCount starts at 1 and failures raise it to 2, 3, then 4.
								// connectionFailed retries at 2 and 3 but stops at 4 and resets
								// it, so three failed attempts in a row end the retries.
								mCount++;
								postConnectionFailed("fail");
							} else if ("authorized_wrong".equals(loginResult)) {
								// A wrong password leaves mCount unchanged and, in
								// connectionFailed, schedules no retry.
								postConnectionFailed("authorized_wrong");
							}
							
						} else {
							Log.i("本地没有账号密码，不重连");
						}
					} catch (Exception e) {
						Log.i("login exception:" + e);
						mCount++;
						postConnectionFailed("fail");
					} finally {
						Log.i("login finally");
						// Clearing this lets the next login() start a fresh thread; without it
						// every later call would only log that a connection is still going on.
						if(mLoginThread != null) {
							synchronized (XMPPHelper.this) {
								mLoginThread = null;
								System.out.println("mLoginThread = null");
							}
						}
					}
				}
			});
			if(!mLoginThread.isAlive()){
				mLoginThread.start();
			}
		}else{
			Log.i("a connection is still goign on!");
		}
		
	}

	private void postConnecting() {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				connecting();
			}
		});
	}
	
	private void connecting() {
		mConnectedState = CONNECTING;
		if (mConnectionStatusCallback != null) {
			mConnectionStatusCallback.connectionStatusChanged(mConnectedState);
		}
	}
	
	private void postConnectionScuessed() {
		// need to make sure any error dialog is UI thread
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				connectionScuessed();
			}
		});
	}
	
	private void connectionScuessed() {
		mConnectedState = CONNECTED;
		if (mConnectionStatusCallback != null) {
			mConnectionStatusCallback.connectionStatusChanged(mConnectedState);
		}
	}
	
	public void postConnectionFailed(final String reason) {
		// need to make sure any error dialog is UI thread
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				connectionFailed(reason);
			}
		});
	}
	
	/**
	 * login() calls this directly when the network is unavailable, with mCount unchanged;
	 * otherwise it arrives through postConnectionFailed. A reason other than "fail" or
	 * "authorized_wrong" keeps the previous state but still notifies and may retry.
	 */
	public void connectionFailed(String reason) {
		
		if ("fail".equals(reason)) {
			mConnectedState = DISCONNECTED;
		} else if ("authorized_wrong".equals(reason)) {
			mConnectedState = LOGIN_AUTHORIZED_WRONG;
		}
		if (mConnectionStatusCallback != null) {
			mConnectionStatusCallback.connectionStatusChanged(mConnectedState);
		}
		
		if (!"authorized_wrong".equals(reason)) {
			// 3秒后重连
			if (!PublicFunction.isNetworkAvailableNoShow(context)) {
				Log.i("无网络连接时,直接返回");
			}else if(mCount > 3){
				Log.i("3次尝试连接不成功，直接返回");				
				mCount =1;
			} else {
				// The three-second wait sleeps on its own thread so the handler's thread is not
				// blocked; login() then repeats its own network and in-progress checks.
				new Thread(new Runnable() {	
					@Override
					public void run() {
						try {
							Thread.sleep(3000);	
							Log.i("连接失败3秒后重连");
							login();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		}
	}
	
	public void sendPacket(Presence p) {
		if (ConnectManager.getConnection() != null && ConnectManager.isAuthenticated()) {
			ConnectManager.getConnection().sendPacket(p);
		}
	}

	public boolean isAuthenticated() {
		return ConnectManager.getConnection() != null && ConnectManager.getConnection().isConnected() && ConnectManager.getConnection().isAuthenticated();
	}
	
	/**
	 * Reconnects only from DISCONNECTED, so it skips CONNECTING, CONNECTED and
	 * LOGIN_AUTHORIZED_WRONG, and only when both the stored account and the password are
	 * non-empty.
	 */
	private class ReconnectAlarmReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context ctx, Intent i) {
			Log.d("ReconnectAlarmReceiver received.");
			if (mConnectedState != DISCONNECTED) {
				Log.d("Reconnect attempt aborted: we are connected again!");
				return;
			}
			String account = PublicFunction.getPrefString("userAccount", "");
			String password = PublicFunction.getPrefString("userPassword", "");
			if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
				Log.d("account = null || password = null");
			} else {
				login();
			}
		}
	}
	
}
