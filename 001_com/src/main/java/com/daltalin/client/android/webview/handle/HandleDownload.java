/*
 * Opens or downloads a browser app named in the page URL. The result text is split on "|" into a
 * download URL and a display name. If the package lookup succeeds, the URL goes to that browser's
 * own VIEW action. Otherwise, with network available, downQQBrowser asks the user to confirm and
 * starts UpgradeSoftwareService to fetch the file.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Toast;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.ScanResultActivity;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.service.UpgradeSoftwareService;
import com.daltalin.client.android.utils.DialogController;
import com.daltalin.client.android.utils.NetWorkUtils;
import com.daltalin.client.android.webview.AbstractWebViewAction;

/**
 * 实现下载QQ浏览器功能的处理类
 * 
 * 
 */
public class HandleDownload extends AbstractWebViewAction{

	@Override
	public void responsePageEvent(Context context, String urlString,
			String clientPrefix, String codeContent,WebView webView) {
		String netUrl = getScanResult(clientPrefix, urlString);
		String[] donwUrl = netUrl.split("\\|");
		PackageInfo packageInfo = null;
        try{
        	packageInfo = context.getPackageManager().getPackageInfo("", 0);  
        }catch(Exception e){
        	// A failed lookup is logged and leaves packageInfo null, which sends control to the
        	// download branch.
        	ExceptionUtils.printErrorLog(e, context, ScanResultActivity.class.getName());
        }
        if(packageInfo != null) {
        	Intent intent = new Intent("com.tencent.QQBrowser.action.VIEW", Uri
    				.parse(donwUrl[0]));
    		context.startActivity(intent);
        } else {
        	// Without a network, only a toast is shown and nothing is started.
        	boolean netStatus = NetWorkUtils.checkNetWork(context);
    		if (netStatus) {
    			downQQBrowser(context, donwUrl[0], donwUrl[1]);
    		} else {
    			Toast.makeText(context, "请检查你的网络状态！",
    					Toast.LENGTH_SHORT).show();
    		}
        }
	}
	

	private void downQQBrowser(final Context context, final String downurl, final String name) {
		new DialogController(context, context.getResources().getString(R.string.warm_tips), "确定要下载" + name + "吗？",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent service = new Intent(context, UpgradeSoftwareService.class);
						service.putExtra("upgradeUrl", downurl);
						// The notification name gets ".apk" appended, so "Browser" becomes
						// "Browser.apk".
						service.putExtra("notificationName", name+".apk");
						context.startService(service);
						Toast.makeText(context, "正在后台下载中... ...", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					}
				}, null);
	}
}
