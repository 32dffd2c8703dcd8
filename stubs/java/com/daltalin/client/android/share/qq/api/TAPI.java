/*
 * Stand-in for the Tencent Weibo Android SDK v1 (renamed into the app, served by no registry):
 * the microblog API. Nothing is posted: every call fails, so sharing ends as not shared.
 */
package com.daltalin.client.android.share.qq.api;

import com.daltalin.client.android.share.qq.oauthv1.OAuthV1;

public class TAPI {

	public TAPI(String oauthVersion) {
	}

	public String add(OAuthV1 oauth, String format, String content, String clientip) throws Exception {
		throw new Exception("Tencent Weibo is not available");
	}

	public String addPic(OAuthV1 oauth, String format, String content, String clientip, String picpath) throws Exception {
		throw new Exception("Tencent Weibo is not available");
	}
}
