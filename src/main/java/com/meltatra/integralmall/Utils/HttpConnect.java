/*
 * Checks the network in two ways. isNetworkAvailable asks ConnectivityManager for an active,
 * connected network, and ping tries a TCP connection to a fixed host and port. ping blocks its
 * caller, so ping(PingCallback) runs it in an AsyncTask and reports on the main thread.
 * pingAndToast turns that answer into a message.
 */
package com.meltatra.integralmall.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.welrara.community.R;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 网络状态检测：请求失败时用来区分“接口出错”和“网络不可用”
 */
public class HttpConnect {

	/** 用来探测外网是否可达的积分商城主机 */
	private static final String PING_HOST = "mall.example";
	private static final int PING_PORT = 443;
	private static final int PING_TIMEOUT = 3000;

	/**
	 * 当前是否有可用的网络连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 探测积分商城服务器是否可连通（在子线程中连接，最多等待 PING_TIMEOUT 毫秒）
	 */
	public static boolean ping() {
		// A one-element array lets the worker thread hand its result back through a final local
		// variable.
		final boolean[] reached = new boolean[1];
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				Socket socket = new Socket();
				try {
					socket.connect(new InetSocketAddress(PING_HOST, PING_PORT), PING_TIMEOUT);
					reached[0] = true;
				} catch (Exception e) {
					reached[0] = false;
				} finally {
					try {
						socket.close();
					} catch (Exception e) {
					}
				}
			}
		});
		t.start();
		try {
			// Waits a little longer than the connect timeout; if the thread has not finished by
			// then, reached[0] keeps its default false.
			t.join(PING_TIMEOUT + 500);
		} catch (InterruptedException e) {
			// An interrupted wait counts as unreachable.
			return false;
		}
		return reached[0];
	}

	/** ping(PingCallback) 的结果，在主线程回调 */
	public interface PingCallback {
		void onResult(boolean reachable);
	}

	/**
	 * 在后台执行 ping()，不阻塞界面线程；结果在主线程交给 callback
	 */
	public static void ping(final PingCallback callback) {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				return ping();
			}

			@Override
			protected void onPostExecute(Boolean reachable) {
				callback.onResult(reachable);
			}
		}.execute();
	}

	/**
	 * 在后台 ping：可连通时提示接口出错，否则提示网络不可用
	 */
	public static void pingAndToast(final Context context) {
		ping(new PingCallback() {
			@Override
			public void onResult(boolean reachable) {
				// A reachable server means the network works, so the failure is reported as an
				// interface error; otherwise the network is reported as unavailable.
				MyToast.showToast(context, context.getResources().getText(
						reachable ? R.string.interface_error_message : R.string.network_is_anavailable));
			}
		});
	}
}
