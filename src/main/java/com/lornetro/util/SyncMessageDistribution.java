/*
 * Carries a what code, a message and a data object to a listener. Whichever thread runs this
 * Runnable calls handleMessage with the three values, and a null listener makes run do nothing.
 */
package com.lornetro.util;

/**
 * 同步消息发送,主要是运行于不同线程之间的消息传递
 */
public class SyncMessageDistribution implements Runnable {

	private int what = -1;

	private String message = null;

	private Object data = null;

	private OnSyncMessageReceivedListener listener = null;

	public SyncMessageDistribution(final int what, final String message, final Object data,
			final OnSyncMessageReceivedListener listener) {
		this.what = what;
		this.message = message;
		this.data = data;
		this.listener = listener;
	}

	@Override
	public void run() {
		if (null != listener) {
			listener.handleMessage(what, message, data);
		}
	}

	/**
	 * 消息接收回调函数
	 */
	public interface OnSyncMessageReceivedListener {
		public void handleMessage(int what, String message, Object data);
	}
}
