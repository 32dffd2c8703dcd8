/*
 * Stand-in for the Alimama "newxp" ad-exchange SDK (served by no registry): its switches.
 */
package com.taobao.newxp.common;

public class ExchangeConstants {

	public static boolean CONTAINER_AUTOEXPANDED = false;
}
