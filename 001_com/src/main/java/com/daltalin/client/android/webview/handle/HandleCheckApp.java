/*
 * Checks, for each package listed in the command URL, whether it is installed and tells the page
 * through its callback. A missing package either opens BrowserActivity on its download address or
 * reports 'false', depending on the group's continue flag.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.daltalin.client.android.activity.more.BrowserActivity;
import com.daltalin.client.android.webview.AbstractWebViewAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测是否安装制定软件
 */
public class HandleCheckApp extends AbstractWebViewAction {

	@Override
	public void responsePageEvent(Context activity, String urlString,
			String clientPrefix, String codeContent, WebView mWebview) {
		
		// Each group holds four fields in order: package name, download URL, continue flag and
		// callback name; a group with fewer throws ArrayIndexOutOfBoundsException.
		List<String[]> lists = getUrlData(clientPrefix, urlString);
		
		/*[packagename_downloadurl_iscontinue_jscallback]*/
		if(lists.size()>0){
			for(int i =0;i<lists.size();i++){
				String[] results = lists.get(i);
				String packages = results[0]; //包名
				String downloadurls = results[1]; //安装程序路径
				String iscontinue = results[2]; //是否继续
				String jscallback = results[3];//回调方法
				
				// An installed package reports 'true' whatever the continue flag is.
				if(isPackegeExits(activity,packages)){
					//存在
					mWebview.loadUrl("javascript:"+jscallback+"('true')");
					
				}else{
					// Only the exact text "true" starts a download, and that path calls no
					// callback.
					if(iscontinue.equals("true")){
						//进行下载
						if(downloadurls.contains("|&|"))
							downloadurls = downloadurls.replace("|&|", "_");
						Intent intent = new Intent();
						intent.setClass(activity,BrowserActivity.class);
						intent.putExtra("title_text", "下载");
						intent.putExtra("url", downloadurls);
						activity.startActivity(intent);
						
					}else{
						//不进行下载
						mWebview.loadUrl("javascript:"+jscallback+"('false')");
					}
				}
			}
		}
		
	}
	
	/**
	 * getPackageInfo throws when the package is not installed; any exception leaves the result
	 * false.
	 */
	private boolean isPackegeExits(Context context,String packegrName) {

		boolean isExits = false;
		try {
			context.getPackageManager().getPackageInfo(packegrName, 0);
			isExits = true;
		} catch (Exception e) {
		}
		return isExits;

	}
	
	/**
	 * After the prefix is removed, the text is cut at its last ']' and split on ']'. For example
	 * "a_u_true_cb]_[b_v_false_cb2]" gives "a_u_true_cb" and "_[b_v_false_cb2"; the "_[" joiner is
	 * removed from every group after the first before each is split on '_'.
	 */
	private List<String[]> getUrlData(String prefix,
			String resultString) {
		String obtainResult = resultString.replace(prefix, "");
		int last = obtainResult.lastIndexOf(']');
		
		String[] datas = obtainResult.substring(0,last).split("]");
		List<String[]> resultArrays = new ArrayList<String[]>();
		if(datas.length>0){
			for(int i =0;i<datas.length;i++){
				String result = datas[i];
				
				if(i>0){
					result = result.replace("_[", "");
				}				
				String[] results = result.split("_");				
				resultArrays.add(results);
			}
			return resultArrays;
		}else{
			return resultArrays;
		}
		

	}

}
