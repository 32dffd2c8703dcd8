/*
 * Opens a fixed external comment page in ScanResultDetailBrowserActivity when the network is up,
 * and otherwise shows a network toast. The intent carries a title plus fixed extras that turn the
 * share and description flags off.
 */
package com.daltalin.client.android.adapter.more;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.daltalin.client.android.activity.more.ScanResultDetailBrowserActivity;
import com.daltalin.client.android.utils.NetWorkUtils;

/**
 * 我要评论
 *
 */
public class HandleToCommentAction {

	public void navToNextAction(Context mContext) {
		// The network check comes first, so offline users only see the toast.
		if (NetWorkUtils.checkNetWork(mContext)) {
			TelephonyManager telephonyManager = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.getDeviceId();
			String tempSubScriberId = telephonyManager.getSubscriberId();
			if(tempSubScriberId != null && tempSubScriberId.length() < 15){
			}
			String titleText =  "我要评论";
			String url = "http://android.d.cn/software/1242.html";
			Intent aboutIntent = new Intent();
			aboutIntent.putExtra("url", url);
			aboutIntent.putExtra("title_text", titleText);
			// These extras use fixed values: shareContent "noOpen", isShare and isDes false, and
			// an empty name.
			aboutIntent.putExtra("shareContent", "noOpen");
			aboutIntent.putExtra("isShare", false);
			aboutIntent.putExtra("isDes", false);
			aboutIntent.putExtra("name", "");
			aboutIntent.setClass(mContext, ScanResultDetailBrowserActivity.class);
			mContext.startActivity(aboutIntent);
		} else {
			Toast.makeText(mContext, "请检查你的网络状态！", Toast.LENGTH_SHORT).show();
		}
	}

}
