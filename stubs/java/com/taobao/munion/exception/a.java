/*
 * Stand-in for the Taobao Munion ad SDK (served by no registry; its own class names are the
 * shortened ones MunionBannerView calls): an ad request error.
 */
package com.taobao.munion.exception;

public class a extends Exception {

	public a(String message) {
		super(message);
	}
}
