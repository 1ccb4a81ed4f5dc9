/*
 * Small working replacement for the SuperToasts library (not the original code; no registry serves
 * SuperToasts 2.0): the queue that shows one SuperToast at a time.
 */
package com.github.johnpersano.supertoasts.library;

import android.os.Handler;
import android.os.Looper;

/**
 * Shows SuperToasts one at a time on the main thread: a newly added toast replaces the one on
 * screen, and each is taken off after its own duration.
 */
public class Toaster {

	private static Toaster sInstance;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private SuperToast mCurrent;
	private final Runnable mHideRunnable = new Runnable() {
		@Override
		public void run() {
			if (mCurrent != null) {
				mCurrent.hide();
				mCurrent = null;
			}
		}
	};

	public static synchronized Toaster getInstance() {
		if (sInstance == null) {
			sInstance = new Toaster();
		}
		return sInstance;
	}

	void add(final SuperToast superToast) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					add(superToast);
				}
			});
			return;
		}
		mHandler.removeCallbacks(mHideRunnable);
		if (mCurrent != null) {
			mCurrent.hide();
		}
		mCurrent = superToast;
		superToast.display();
		mHandler.postDelayed(mHideRunnable, superToast.getDuration());
	}

	/** Takes the given toast off the screen if it is showing. */
	public void removeSuperToast(SuperToast superToast) {
		if (superToast == mCurrent) {
			mHandler.removeCallbacks(mHideRunnable);
			mCurrent.hide();
			mCurrent = null;
		} else if (superToast != null) {
			superToast.hide();
		}
	}
}
