/*
 * Starts a browser-based Sina Weibo login and then closes itself. onCreate configures the shared
 * Weibo instance and fetches a request token on a background thread. It then builds the
 * authentication URL from that token and opens it in the stock Android browser if hasBrowser finds
 * that browser installed. If the browser is missing or fails to launch, a toast is shown instead.
 * The activity finishes after a launch, after a toast, and after a WeiboException.
 */
package com.daltalin.client.android.share.sina;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.share.sina.net.RequestToken;
import com.daltalin.client.android.share.sina.net.Weibo;
import com.daltalin.client.android.share.sina.net.WeiboException;

import java.util.List;

public class SinaWeiboActivity extends Activity {
	private String[] browser;
	private TextView mToken;
	private final static String CONSUMER_KEY = "YOUR_SINA_CONSUMER_KEY";
	private final static String CONSUMER_SECRET = "YOUR_SINA_CONSUMER_SECRET";
	/**
	 * Callback URI passed along with the token request.
	 */
	private static final String URL_ACTIVITY_CALLBACK = "weiboandroidsdk://TimeLineActivity";

	/**
	 * Sent as the from query parameter of the authentication URL.
	 */
	private static final String FROM = "xweibo";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Weibo weibo = Weibo.getInstance();
		weibo.setupConsumerConfig(CONSUMER_KEY, CONSUMER_SECRET);
		// The token request goes over the network, so it runs off the main thread; the browser
		// and the toasts follow on the main thread.
		new Thread() {
			@Override
			public void run() {
				try {
					// This call blocks on the network; a WeiboException skips the UI step and ends
					// the activity directly.
					final RequestToken requestToken = weibo.getRequestToken(SinaWeiboActivity.this, Weibo.APP_KEY, Weibo.APP_SECRET, URL_ACTIVITY_CALLBACK);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// For example, a token abc gives
							// URL_AUTHENTICATION?display=wap2.0&oauth_token=abc&from=xweibo.
							Uri uri = Uri.parse(Weibo.URL_AUTHENTICATION + "?display=wap2.0&oauth_token="
									+ requestToken.getToken() + "&from=" + FROM);

							boolean bool = hasBrowser();
							if (bool == true) {
								Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
								// Naming the stock browser component explicitly skips the app
								// chooser, so an ActivityNotFoundException is possible if that
								// component is absent.
								ComponentName comp = new ComponentName("com.android.browser",
										"com.android.browser.BrowserActivity");
								mIntent.setComponent(comp);
								// NO_HISTORY keeps the browser page out of the back stack once the
								// user leaves it.
								mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

								try {
									SinaWeiboActivity.this.startActivity(mIntent);
								} catch (ActivityNotFoundException e) {
									Toast.makeText(SinaWeiboActivity.this, "您当前浏览器无法分享新浪微博！", Toast.LENGTH_SHORT).show();
								}
							} else {// 跳出提示
								Toast.makeText(SinaWeiboActivity.this, "您当前浏览器无法分享新浪微博！", Toast.LENGTH_SHORT).show();
							}

							// Finishes on both the launch path and the toast path, so returning
							// from the browser does not come back to this screen.
							finish();
						}
					});
				} catch (WeiboException e) {
					ExceptionUtils.printErrorLog(e, SinaWeiboActivity.class.getName());
					// Ends the activity without showing any message when the token request fails.
					finish();
				}
			}
		}.start();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Walks all installed packages and returns true at the first name that contains
	 * com.android.browser. Because this is a substring match, it also accepts packages whose names
	 * only embed that text.
	 */
	private boolean hasBrowser() {

		final PackageManager pm = getPackageManager();
		List<PackageInfo> lsPackageInfo = pm.getInstalledPackages(0);
		boolean flag = false;
		for (PackageInfo pi : lsPackageInfo) {

			if (pi.packageName.contains("com.android.browser")) {

				flag = true;
				break;
			}
		}
		return flag;
	}

}
