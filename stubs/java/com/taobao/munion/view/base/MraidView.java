/*
 * Stand-in for the Taobao Munion ad SDK (served by no registry; its own class names are the
 * shortened ones MunionBannerView calls): the view an ad page
 * runs in. No ad page is ever loaded here: the view stays empty.
 */
package com.taobao.munion.view.base;

import android.content.Context;
import android.widget.FrameLayout;

import com.taobao.munion.view.webview.windvane.mraid.MraidWebView;

public class MraidView extends FrameLayout {

	public interface a {
		void a();
	}

	public MraidView(Context context) {
		super(context);
	}

	public void setPageFinishCallBack(a callback) {
	}

	public void setPlacement(MraidWebView.c placement) {
	}

	public void setScrollEnable(boolean enable) {
	}

	public void loadUrl(String url) {
	}

	public void setmSlotId(String slotId) {
	}

	public void setStateChangeCallBackListener(MraidWebView.f listener) {
	}

	public void creativeRequestInit(String creative) {
	}

	public void setFirstFinish(boolean firstFinish) {
	}

	public void showAd() {
	}

	public void closeAd(boolean animate) {
	}

	public boolean onBackPressed() {
		return false;
	}

	public void locationControllerEnable(boolean enable) {
	}

	public void setClickCallBackListener(MraidWebView.ClickCallBackListener listener) {
	}
}
