/*
 * Checks for an app upgrade. doInBackground fetches upgrade XML from the URL given by UpgradeUtils
 * and parses the version, package URL, force flag and notification into an UpgradeBean.
 * onPostExecute, on the UI thread, compares that version with the installed versionCode. A newer
 * forced version starts UpgradeSoftwareService directly; a newer optional one builds a
 * DialogController whose confirm button starts it; otherwise, or on failure, a MainActivity
 * context is asked to show its version dialog.
 */
package com.daltalin.client.android.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.MainActivity;
import com.daltalin.client.android.bean.UpgradeBean;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.service.UpgradeSoftwareService;
import com.daltalin.client.android.utils.DialogController;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.UpgradeUtils;

/**
 * 版本升级异步任务
 */
public class CheckUpgradeTask extends AsyncTask<Void, Void, UpgradeBean> {

	/**
	 * Must be an Activity, because the finally block casts it to read its private preferences. It
	 * is used on both the background thread and the UI thread.
	 */
	private Context context;
	
	public CheckUpgradeTask(Context context){
		this.context = context;
	}
	
	@Override
	protected UpgradeBean doInBackground(Void... params) {
		UpgradeBean upgradeBean = null;
		try {
			upgradeBean = new UpgradeBean();
			// 获取升级信息的请求地址
			String url = UpgradeUtils.getUpgradeUrl(context);
			HttpController httpController = new HttpController(url, "", context);
			// 获取升级信息(xml格式)
			String Upgrade_xml = httpController.httpSendDataByUrl();//发送请求并接收数据
			
			// An empty or missing response returns null, which onPostExecute treats like an
			// up-to-date result and answers with showVersionDialog.
			if(Upgrade_xml == null || Upgrade_xml.equals("")){
				return null;
			}
			// 获取版本（double）
			String new_version = UpgradeUtils.getVersionCode(Upgrade_xml);
			// 获取升级包地址
			String upgradeUrl = UpgradeUtils.getPackageUrl(Upgrade_xml);
			// 获取是否是强制更新(boolean)
			String isForceUpgrade = UpgradeUtils.getForceUpgrade(Upgrade_xml);
			// 版本更新提示
			String upgradeNotification = UpgradeUtils
					.getNotification(Upgrade_xml);
			// A missing or non-numeric version throws NumberFormatException, which the catch below
			// turns into a null result.
			double versionCode = Double.valueOf(new_version);
			upgradeBean.setUrl(upgradeUrl);
			upgradeBean.setForceUpgrade(isForceUpgrade);
			upgradeBean.setVersion(versionCode);
			upgradeBean.setNotification(upgradeNotification);
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, CheckUpgradeTask.class.getName());
			return null;
		}finally{
			// Runs on every exit path, including the early null return and the exception path, so
			// check_upgrade is always recorded as true.
			SharedPreferences settings = ((Activity)context).getPreferences(Activity.MODE_PRIVATE);
			SharedPreferences.Editor eidt = settings.edit();
			eidt.putBoolean("check_upgrade", true);
			eidt.commit();
		}
		return upgradeBean;
	}
	
	@Override
	protected void onPostExecute(final UpgradeBean upgradeBean) {
		super.onPostExecute(upgradeBean);
		if(upgradeBean != null){
			try {
				//获取本版本号
				PackageInfo info = context.getPackageManager().getPackageInfo("com.daltalin.client.android", 0);
				int currentVersion = info.versionCode;
				
				//XML中的新版本号
				double versionCode = upgradeBean.getVersion();
				final String url = upgradeBean.getUrl();
				
				// Compares a double with the int versionCode; for example, XML version 12.5
				// against installed 12 triggers an upgrade, while 12 against 12 falls through to
				// showVersionDialog.
				if (versionCode > currentVersion) {
					// 是否是强制更新
					boolean isForceUpgrad = Boolean.parseBoolean(upgradeBean.getForceUpgrade());
					if(isForceUpgrad){
						//开启后台服务下载
						startDownService(url);
					}else{
						// 显示该版本更新的提示信息
						DialogInterface.OnClickListener confirmDownListener=new DialogInterface.OnClickListener(){
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								//开启后台服务下载
								startDownService(url);
							}
						};
						DialogInterface.OnClickListener cancelDownListener=new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						};
						
						
						String title = context.getResources().getString(R.string.update_tips);
						// The title comes from R.string.update_tips and the body from the server's
						// notification text; the URL is captured as final for the confirm
						// listener.
						new DialogController(context, title, upgradeBean.getNotification(),
								confirmDownListener, cancelDownListener);
					}
				}else{
					if(context instanceof MainActivity)
						((MainActivity)context).showVersionDialog();
				}
			} catch (Exception e) {
				ExceptionUtils.printErrorLog(e, context, CheckUpgradeTask.class.getName());
			}
		}else{
			if(context instanceof MainActivity)
				((MainActivity)context).showVersionDialog();
		}
	};
	
	// 启动后台下载服务
	private void startDownService(String url)
	{
		Intent service = new Intent(context,UpgradeSoftwareService.class);
		// The URL is published both through Globals.downloadUrl and as the upgradeUrl intent
		// extra.
		Globals.downloadUrl = url;
		service.putExtra("upgradeUrl", url);
		service.putExtra("notificationName", "示例二维码");
		context.startService(service);
	}
}
