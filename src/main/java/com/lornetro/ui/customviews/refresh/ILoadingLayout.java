/*
 * Contract for a refresh header or footer: it receives pull progress, tracks one State and reports
 * its content size.
 */
package com.lornetro.ui.customviews.refresh;

public interface ILoadingLayout {

	public void onPull(float scale);

	public void setState(State state);
	
	public State getState();
	public int  getContentSize();
	
	public enum State {

		NONE,

		RESET,

		PULL_TO_REFRESH,

		RELEASE_TO_REFRESH,

		REFRESHING,
		
		@Deprecated
		LOADING,

		NO_MORE_DATA;
	}
}
