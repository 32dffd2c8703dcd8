/*
 * Callbacks for when a wheel starts and finishes scrolling.
 */
package com.daltalin.client.android.widget;

public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);
	
	void onScrollingFinished(WheelView wheel);
	

}
