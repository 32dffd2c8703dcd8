/*
 * Stand-in for the Taobao Munion ad SDK (served by no registry; its own class names are the
 * shortened ones MunionBannerView calls): the answer callback of an ad request.
 */
package com.taobao.munion.controller;

public interface b<T> {

	void onResponse(T response);

	void onErrorResponse(com.taobao.munion.exception.a error);
}
