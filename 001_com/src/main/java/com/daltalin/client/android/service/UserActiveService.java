/*
 * Runs as an IntentService: each incoming intent builds one snapshot of the device and app,
 * serialises it to JSON and posts it through HttpController. The snapshot includes the channel,
 * IMEI/IMSI, model, screen size, OS and app version, and the location last stored in Globals. Work
 * happens on the service's worker thread, so the HTTP call never runs on the main thread. Any
 * exception while building or sending is only logged through ExceptionUtils, so each intent gets
 * at most one upload attempt.
 */
package com.daltalin.client.android.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.daltalin.client.android.R;
import com.daltalin.client.android.bean.ActBean;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.PhoneInfo;

/**
 * 用户活跃度
 */
public class UserActiveService extends IntentService{

    public UserActiveService() {
    	super("UserActiveService");
    }

	@Override
	protected void onHandleIntent(Intent intent) {
		commitActiveUserInfo();
	}

	/**
	 * 上传活跃用户启动信息
	 */
	private synchronized void commitActiveUserInfo(){
		try{
			ActBean activeBean=getUserActiveBean();
			HttpController httpController=new HttpController("http://stats.example/loganal/statistic/doings/act-android.action",activeBean.toJsonStr(),this);
			httpController.httpSendDataBody();
		}catch(Exception ex){
			ExceptionUtils.printErrorLog(ex, this, UserActiveService.class.getName());
		}
	}

	/**
	 * 统计用户启动信息
	 * @return
	 */
	private ActBean getUserActiveBean(){
		ActBean activeBean=new ActBean();

		// CHANNEL ID设置
		String chlId=getResources().getString(R.string.chlId);
		// A null or empty channel resource falls back to "daltalin", so the channel field is never
		// empty.
		if (chlId==null||chlId.equals("")){
			chlId="daltalin";
		}
		
		activeBean.setChannelId(chlId);
		
		// IMEI IMSI 设置
		String imei=PhoneInfo.getIMEI(this);
		// The IMSI lookup is given the IMEI read just above, so the IMEI must be read first.
		String imsi=PhoneInfo.getIMSI(this, imei);
		activeBean.setImei(imei);activeBean.setImsi(imsi);

		// 手机型号设置
		String mobileModel=PhoneInfo.getMobileModel();
		activeBean.setDevice(mobileModel);

		// 分辨率,屏幕分辨率
		int sw=0;
		int sh=0;
		// Until Globals.display is set, the resolution is reported as "0*0"; a 720x1280 display
		// gives "720*1280".
		if(Globals.display!=null){
			sw=Globals.display.getWidth();
			sh=Globals.display.getHeight();
		}		
		String res=sw+"*"+sh;
		activeBean.setRevelotion(res);

		activeBean.setOs("android");
		activeBean.setOsv(Build.VERSION.RELEASE);
		PackageInfo pinfo=null;
		try{
			// A failed package lookup is swallowed, leaving pinfo null and the version empty.
			pinfo=getPackageManager().getPackageInfo("com.daltalin.client.android",0);
		}catch(Exception ex){}

		if(pinfo==null)
			activeBean.setSoftwareversion("");
		else
			activeBean.setSoftwareversion(pinfo.versionName+"");
		
		// Location values are whatever Globals holds at this moment, and they may still be unset.
		activeBean.setLat(Globals.Lat);activeBean.setLon(Globals.Lon);
		activeBean.setLocation(Globals.location);
		
		return activeBean;
	}
}
