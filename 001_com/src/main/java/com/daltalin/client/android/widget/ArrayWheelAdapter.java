package com.daltalin.client.android.widget;

/**
 * A WheelAdapter over an array: each item is shown by its toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	private T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		int max = 0;
		for (T item : items) {
			max = Math.max(max, item.toString().length());
		}
		return max;
	}
}
