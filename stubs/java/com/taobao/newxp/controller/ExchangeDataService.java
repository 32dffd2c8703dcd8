/*
 * Stand-in for the Alimama "newxp" ad-exchange SDK (served by no registry): the ad list of
 * one slot. No ad service is reached: the list stays empty, and preloading reports 0 new ads.
 */
package com.taobao.newxp.controller;

import android.content.Context;

public class ExchangeDataService {

	public ExchangeDataService(String slotId) {
	}

	public void preloadData(Context context, XpListenersCenter.NTipsChangedListener listener, int count) {
		if (listener != null) {
			listener.onChanged(0);
		}
	}
}
