package com.meltatra.integralmall.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Define an interface for a Loading Layout. This is provided so that users can
 * define their own Loading Layouts and so that they can be used in the
 * Pull-to-Refresh library's internals (e.g. for Header & Footer Loading
 * Layouts).
 * 
 * 
 */
public interface ILoadingLayout {

	/**
	 * Set the label displayed when the refreshable View is in it's 'Pull to
	 * Refresh' state.
	 * 
	 * @param label
	 *            - Label to display
	 */
	public void setPullLabel(CharSequence label);

	/**
	 * Set the label displayed when the refreshable View is in it's 'Refreshing'
	 * state.
	 * 
	 * @param label
	 *            - Label to display
	 */
	public void setRefreshingLabel(CharSequence label);

	/**
	 * Set the label displayed when the refreshable View is in it's
	 * 'Release to Refresh' state.
	 * 
	 * @param label
	 *            - Label to display
	 */
	public void setReleaseLabel(CharSequence label);

	/**
	 * Set the Drawable to display in the View that is pulled.
	 * 
	 * @param imageDrawable
	 *            - Drawable to display
	 */
	public void setLoadingDrawable(Drawable imageDrawable);
	
	/**
	 * Set the Typeface for all of the labels in the LoadingLayout. This won't have any effect on the
	 * ListView header/footer if you use the default SDK one.
	 * 
	 * @param tf - Typeface to display
	 */
	public void setTextTypeface(Typeface tf);
	/**
	 * Set the Date Label
	 * @param label
	 */
	public void setLastUpdatedLabel(CharSequence label);

}
