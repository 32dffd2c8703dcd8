/*
 * Saves the current scan as a favorite unless one with the same code content already exists.
 * Statistics are recorded first. A duplicate only shows a hint; a new entry shows the success hint
 * and then starts FavoriteTask, so the hint appears before the save finishes.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.webkit.WebView;

import com.daltalin.client.android.database.FavoriteBean;
import com.daltalin.client.android.dbservice.FavoriteTableService;
import com.daltalin.client.android.tasks.FavoriteTask;
import com.daltalin.client.android.utils.toast.OnScreenHint;
import com.daltalin.client.android.webview.AbstractWebViewAction;

import java.util.List;

/**
 * 实现收藏当前页功能的处理类
 * 
 * 
 */
public class HandleFavorite extends AbstractWebViewAction{
	
	@Override
	public void responsePageEvent(Context context, String urlString,
			String clientPrefix, String codeContent,WebView webView) {
		getStatisticData(urlString, context);
		FavoriteTableService favoriteService = new FavoriteTableService(context);
		// Duplicates are matched by exact code content through FavoriteTableService.
		List<FavoriteBean> favoriteList = favoriteService.queryByContent(codeContent);
		if(favoriteList.size() > 0){
			OnScreenHint dialog = OnScreenHint.makeText(context, "该信息已经收藏过了！");
			cancelDialog(dialog);
		}else{
			OnScreenHint dialog = OnScreenHint.makeText(context, "收藏成功！");
			cancelDialog(dialog);
			FavoriteTask favoriteTask = new FavoriteTask(context, codeContent);
			favoriteTask.execute();
		}
	}
}
