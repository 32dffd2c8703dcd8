/*
 * Records how the page wants the back key handled by writing the callback name to
 * Globals.JSCALLBACK and a flag to Globals.IFBACK. getResult extracts the flag text that follows
 * the backHandler prefix.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.webkit.WebView;

import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.webview.AbstractWebViewAction;

public class HandleBackHandle extends AbstractWebViewAction{

	private String jscallbackString;
	@Override
	public void responsePageEvent(Context activity, String urlString,
			String clientPrefix, String codeContent, WebView mWebview) {
		
		String dataString = getResult("http://client[backHandler:", urlString);
		if(urlString.contains("]jscallback")){
			//通知js
			jscallbackString = getData(urlString);
			Globals.JSCALLBACK = jscallbackString;
		}
		
		// Any value other than "0", including an empty one, stores "2".
		if(dataString.equals("0")){
			Globals.IFBACK = "0";
		}else{
			Globals.IFBACK = "2";
		}

	}
	
	/**
	 * The prefix is removed and the text is cut at "]jscallback"; without that marker the last
	 * character, normally the closing bracket, is dropped, so "...backHandler:0]" yields "0". An
	 * empty remainder throws StringIndexOutOfBoundsException.
	 */
	protected String getResult(String prefix,String resultString){
		
		String obtainResult	= resultString.replace(prefix, "");
		int i;
		String result;
		if(obtainResult.contains("]jscallback")){
			i = obtainResult.indexOf("]jscallback");
			result = obtainResult.substring(0, i);
		}else{
			result = obtainResult.substring(0, obtainResult.length()-1);
		}
		return result;
	}

}
