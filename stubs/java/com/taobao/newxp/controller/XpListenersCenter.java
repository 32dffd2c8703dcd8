/*
 * Stand-in for the Alimama "newxp" ad-exchange SDK (served by no registry): its listener types.
 */
package com.taobao.newxp.controller;

public class XpListenersCenter {

	public interface NTipsChangedListener {
		void onChanged(int flag);
	}
}
