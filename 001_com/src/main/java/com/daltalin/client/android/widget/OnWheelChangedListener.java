package com.daltalin.client.android.widget;

/**
 * Implemented by code that needs to react whenever a WheelView's value changes.
 */
public interface OnWheelChangedListener {

	/**
	 * 拨轮发生改变时，返回当前值
	 * @param wheel 轮
	 * @param oldValue 旧值
	 * @param newValue 新值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
