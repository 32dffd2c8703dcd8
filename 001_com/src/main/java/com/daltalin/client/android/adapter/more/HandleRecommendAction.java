/*
 * Opens the app-recommendation screen when the network is available, otherwise shows a "network
 * unavailable" toast. On channel "sxyd" it loads a bundled asset page in BrowserActivity; on every
 * other channel it opens MoreCooperationActivity with the recommend slot id.
 */
package com.daltalin.client.android.adapter.more;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.daltalin.client.android.activity.more.BrowserActivity;
import com.daltalin.client.android.activity.more.MoreCooperationActivity;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.utils.NetWorkUtils;

public class HandleRecommendAction
{

	public void navToNextAction(Context context)
	{
		if (NetWorkUtils.checkNetWork(context))
		{
			String titleText = "应用推荐";
			String chlId = Globals.CHLID;
			Intent intent = new Intent();
			if (chlId.equals("sxyd"))
			{
				intent.putExtra("url", "file:///android_asset/cooperate/index.html");
				intent.setClass(context, BrowserActivity.class);
			} else
			{
				// MoreCooperationActivity matches this id against recommend_solt_id and builds its
				// recommendation list layout.
				intent.putExtra("solt_id", MoreCooperationActivity.recommend_solt_id);
				intent.setClass(context, MoreCooperationActivity.class);
			}
			// Title and flags are added on both routes.
			intent.putExtra("title_text", titleText);
			intent.putExtra("help", "help");
			intent.putExtra("cooperation", true);
			context.startActivity(intent);
		} else
		{
			Toast.makeText(context, "当前网络不可用，请检查网络设置！", Toast.LENGTH_SHORT).show();
		}
	}
}
