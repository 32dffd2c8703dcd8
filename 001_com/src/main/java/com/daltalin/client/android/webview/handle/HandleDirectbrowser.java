package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.daltalin.client.android.activity.ScanResultActivity;
import com.daltalin.client.android.database.HistoryBean;
import com.daltalin.client.android.dbservice.HistoryTableService;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.webview.AbstractWebViewAction;
import com.daltalin.client.android.webview.WebViewInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现直接启动浏览器功能的处理类
 * 
 * 
 */
public class HandleDirectbrowser extends AbstractWebViewAction{

	@Override
	public void responsePageEvent(Context context, String urlString,String clientPrefix, String codeContent,WebView webView) {
		
		String jumpUrl = getScanResultForOpen(clientPrefix, urlString,context,codeContent);
		Uri uri = Uri.parse(jumpUrl);
		String scheme = uri.getScheme();
		if(scheme == null || scheme.equals("")) {
			jumpUrl = "http://"+jumpUrl;
		}
		
		//如果不是以http://或者https://开头的链接,或者包含http://weixin.qq.com，请在系统浏览器中打开
		if((!jumpUrl.startsWith("http://")&&!jumpUrl.startsWith("https://")) || jumpUrl.indexOf("http://weixin.qq.com") >= 0 ){
			Intent intent = new Intent();  
	        intent.setAction("android.intent.action.VIEW");  
	        Uri content_url = Uri.parse(jumpUrl);  
	        intent.setData(content_url);
	        // This external path closes the host, so the context must be a ScanResultActivity
	        // here; the in-app path only needs WebViewInterface.
	        context.startActivity(intent);	
	        ((ScanResultActivity)context).finish();
	        LogUtil.i("HandleDirectbrowser", "HandleDirectbrowser---context.startActivity(intent)");
		}else{
			((WebViewInterface)context).goToUrlBrowser(jumpUrl,true);
		}
	}
	
	/**
	 * 直接打开浏览器时截取链接和标题
	 * @param prefix
	 * @param resultString
	 * @return
	 */
	public String getScanResultForOpen(String prefix, String resultString,Context context, String codeContent) {
		String result = null;
		String ss0 = resultString.replace(prefix, "");
		String[] ss = { ss0 };

		for (String obtainResult : ss) {
			if (obtainResult.endsWith("]")) {
				
				int i = obtainResult.lastIndexOf("|]");
				if (i < 0) {
					i = obtainResult.lastIndexOf(']');
				}
				result = obtainResult.substring(0, i);
				String[] arrayResult = result.split("\\|");
				if (arrayResult.length == 2) {
					updateHistoryOpenTitle(arrayResult[1],context,codeContent);
					result = arrayResult[0];
					break;
				}
			}
		}
		return result;
	}
	
	public void updateHistoryOpenTitle(String title,Context context, String codeContent){
		List<HistoryBean> historyList = new ArrayList<HistoryBean>();
		HistoryBean historyBean = new HistoryBean();
		HistoryTableService historyService = new HistoryTableService(context);
		historyList = historyService.queryByContent(codeContent);
		int id = 0;
		// When several rows share this content, the last one's id is used; with none, id stays 0.
		for(HistoryBean bean : historyList){
			id= bean.getId();
		}
		historyBean.setName(title);	
		historyBean.setId(id);
		// Only name and id are set on the bean passed to updateItem.
		historyService.updateItem(historyBean);  //名称更新
	}

}
