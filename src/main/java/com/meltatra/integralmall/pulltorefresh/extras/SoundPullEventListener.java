/*
 * A pull-event listener that can be registered on a pull-to-refresh view but plays nothing; the
 * constructor ignores its context and sound registrations are discarded.
 */
package com.meltatra.integralmall.pulltorefresh.extras;

import android.content.Context;
import android.view.View;

import com.meltatra.integralmall.pulltorefresh.PullToRefreshBase;

/**
 * Pull event listener for sound events; all methods are no-ops.
 */
public class SoundPullEventListener<V extends View> implements PullToRefreshBase.OnPullEventListener<V> {

	/**
	 * 
	 * @param context - Context
	 */
	public SoundPullEventListener(Context context) {

	}

	public void addSoundEvent(PullToRefreshBase.State event, int resId) {

	}

	public void clearSounds() {

	}

	/**
	 * Declared final, so a subclass cannot attach behaviour to pull events here.
	 */
	@Override
	public final void onPullEvent(PullToRefreshBase<V> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
		

	}

}
