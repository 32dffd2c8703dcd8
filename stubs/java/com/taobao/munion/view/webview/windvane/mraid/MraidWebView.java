/*
 * Stand-in for the Taobao Munion ad SDK (served by no registry; its own class names are the
 * shortened ones MunionBannerView calls): the ad page's types:
 * placement (c), state and mode (g, d), the state callback (f) and the click callback.
 */
package com.taobao.munion.view.webview.windvane.mraid;

public class MraidWebView {

	public enum c {
		inline, interstitial
	}

	public enum g {
		loading, shown, hidden
	}

	public enum d {
		normal, expanded
	}

	public interface f {
		void a(g state, d mode);

		void a();

		void a(String alert);
	}

	public interface ClickCallBackListener {
	}
}
