/*
 * Callbacks that a screen hosting the web view offers to page code, for navigation, media
 * playback, closing the screen and page state such as a show name and share title.
 */
package com.daltalin.client.android.webview;

public interface WebViewInterface {

	public void dismissProgressDialogCallBack();
	public void loadUrlCallback(String url);
	public void webViewGoBackCallback();
	public void goToUrlBrowser(String url,boolean isUrlNavigation);
	public void playVideo(String url);
	public void playMp4VideoByDown(String url);
	public void finishActivity();
	public String getShowName();
	public void setShowName(String showName);
	public void setShare(String title);
	public void setJsMethod(String url);
}
