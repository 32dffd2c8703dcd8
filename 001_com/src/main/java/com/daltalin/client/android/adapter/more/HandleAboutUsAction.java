/*
 * Opens the bundled about page from the app's assets in BrowserActivity, with a fixed title and an
 * "aboutUS" extra.
 */
package com.daltalin.client.android.adapter.more;

import android.content.Context;
import android.content.Intent;

import com.daltalin.client.android.activity.more.BrowserActivity;

/**
 * 关于我们
 *
 */
public class HandleAboutUsAction {

	public void navToNextAction(Context mContext) {
		String url = "file:///android_asset/html/about.html";
		String titleText = "关于我们";
		Intent aboutIntent = new Intent();
		aboutIntent.putExtra("url", url);
		aboutIntent.putExtra("title_text", titleText);   
		// Handle360GameAction sends the same key with the value "game360", so this value is what
		// distinguishes the two screens.
		aboutIntent.putExtra("aboutUS", "aboutUS"); 
		aboutIntent.setClass(mContext, BrowserActivity.class);
		mContext.startActivity(aboutIntent);
	}

}
