/*
 * Shows the partner recommendation page in BrowserActivity when the network is up, and otherwise
 * shows a network toast. The channel id picks between a bundled asset page and a remote list page.
 */
package com.daltalin.client.android.adapter.more;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.daltalin.client.android.activity.more.BrowserActivity;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.utils.NetWorkUtils;

/**
 * 更多模块中的合作伙伴信息显示
 *
 */
public class HandleMoreCooperationAction {

	public void navToNextAction(Context mContext) {
		if(NetWorkUtils.checkNetWork(mContext)){
			String titleText = "精品推荐";
			String url = "";
			String chlId = Globals.CHLID;
			Intent aboutIntent = new Intent();
			// Globals.CHLID must be non-null; one channel id selects the local asset page, and
			// every other id selects the remote page.
			if (chlId.equals("sxyd")) {
				url = "file:///android_asset/cooperate/index.html";
			} else {
				url = "http://qrk.scanapp.example/loganal/more/partner/list-html.action?platform=android";
			}
			aboutIntent.putExtra("url", url);
			aboutIntent.putExtra("title_text", titleText);
			aboutIntent.putExtra("help", "help");
			// The extras reuse the "help" marker and add a boolean cooperation flag set to true.
			aboutIntent.putExtra("cooperation", true);
			aboutIntent.setClass(mContext, BrowserActivity.class);
			mContext.startActivity(aboutIntent);
		}else{
			// No network means no activity is started.
			Toast.makeText(mContext,"请检查你的网络状态！",Toast.LENGTH_SHORT).show();
		}
	}
}
