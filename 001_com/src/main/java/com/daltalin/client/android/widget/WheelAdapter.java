/*
 * Gives a wheel its item count, item text and maximum length.
 */
package com.daltalin.client.android.widget;

public interface WheelAdapter {
	
	int getItemsCount();
	
	String getItem(int index);
    
    int getMaximumLength();
}
