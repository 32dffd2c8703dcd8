package com.daltalin.client.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.share.qq.OAuthActivity;
import com.daltalin.client.android.share.qq.oauthv1.OAuthV1;
import com.daltalin.client.android.share.qq.oauthv1.OAuthV1Client;

/**
 * 腾讯微博分享：已绑定（有 token 和 secret）时直接打开 OAuthActivity 编辑发送；
 * 未绑定时先向腾讯取 request token，再到浏览器授权。
 */
public class ShareUtils {

	/** 腾讯微博授权回调地址 */
	private static final String TX_CALLBACK_URL = "daltalinqq://OAuthActivity";
	/** 腾讯微博授权页 */
	private static final String TX_AUTHORIZE_URL = "https://open.t.qq.com/cgi-bin/authorize?oauth_token=";

	public static OAuthV1 oauthv1;
	public static OAuthV1Client oauthV1client;

	public static void sendTXWeibo(Activity activity, String content, String token, String tokenSecret) {
		sendTXWeibo(activity, content, token, tokenSecret, false);
	}

	public static void sendTXWeibo(Activity activity, String content, String token, String tokenSecret, boolean isKms) {
		oauthv1 = new OAuthV1(TX_CALLBACK_URL);
		if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(tokenSecret)) {
			Intent intent = new Intent(activity, OAuthActivity.class);
			intent.putExtra("oauth", oauthv1);
			intent.putExtra("tx_weibo_text", content);
			intent.putExtra("oauth_token", token);
			intent.putExtra("oauth_token_secret", tokenSecret);
			intent.putExtra("isKms", isKms);
			activity.startActivity(intent);
			return;
		}
		try {
			oauthv1 = OAuthV1Client.requestToken(oauthv1);
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, activity, ShareUtils.class.getName());
		}
		if (oauthv1.getStatus() == 2 || TextUtils.isEmpty(oauthv1.getOauthToken())) {
			Toast.makeText(activity, "腾讯微博授权失败，请稍后重试", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(TX_AUTHORIZE_URL + oauthv1.getOauthToken())));
	}
}
