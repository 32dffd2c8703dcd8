/*
 * Clears the locally stored share bindings and tokens for three providers, then asks the server
 * which of them the account is bound to. doInBackground does the clearing and a blocking HTTP post
 * of the device IMEI and account number, then splits the reply into one JSON string per object.
 * onPostExecute runs on the UI thread, parses each string and routes it to one of three bean
 * fields by its interface name. It then passes those beans to LoginActivity.getBandResult, so the
 * context given must be that activity.
 */
package com.daltalin.client.android.tasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.daltalin.client.android.bean.UserWeiboBandBean;
import com.daltalin.client.android.dbservice.ShareTableService;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.share.qq.utils.TokenStore;
import com.daltalin.client.android.share.renren.utils.AccessTokenManager;
import com.daltalin.client.android.share.renren.utils.Util;
import com.daltalin.client.android.user.activity.LoginActivity;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.PhoneInfo;

import java.util.HashMap;
import java.util.Map;

public class WeiboBandTask extends AsyncTask<Void, Void, String[]>{
	/**
	 * Fresh beans are made at the start of doInBackground; setweiboInfo replaces a provider's bean
	 * only when a reply names it, so unnamed providers reach getBandResult as empty beans.
	 */
	private UserWeiboBandBean weiboTengxunBean =null,weiboSinaBean = null,weiboRenrenBean = null,weiboBeans = null;
	private String phone_numeber;private Context context;private ShareTableService shareTableService;
	/**
	 * Stays null if anything before the split throws; onPostExecute then throws on result.length,
	 * lands in its catch and never reaches getBandResult.
	 */
	private String[] weiboArrayString = null;
	
	public WeiboBandTask(Context context,String phone,ShareTableService shareTableService){
		this.context = context; this.phone_numeber = phone; this.shareTableService = shareTableService;
	}
	
	@Override
	protected String[] doInBackground(Void... params) {
		try {
		//清除缓存
		weiboTengxunBean = new UserWeiboBandBean();
		weiboSinaBean = new UserWeiboBandBean();
		weiboRenrenBean = new UserWeiboBandBean();
		weiboBeans = new UserWeiboBandBean();
		shareTableService.deleteRenren();
		Util.clearCookies(context);
		AccessTokenManager renrenToKenManager = new AccessTokenManager(context);
		renrenToKenManager.clearPersistSession();
		
		shareTableService.deleteTengXun();
		// The cast requires the context to be an Activity, not just any Context.
		TokenStore.clear(((Activity)context));
		
		shareTableService.deleteSina();
		
		
		//async判断是否绑定传值
		Map<String,String> data = new HashMap<String,String>();
		String imei =PhoneInfo.getIMEI(context);
		data.put("imei", imei);data.put("accountNumber", phone_numeber);
		HttpController httpController = new HttpController("http://api.example/loganal/user/band/isBand.action", data, context);
		// Turns a JSON array into per-object strings, e.g. "[{a},{b}]" becomes "{a},{b}", then
		// "{a}]{b}", and splits to "{a}" and "{b}"; any brackets inside the objects are stripped
		// too.
		weiboArrayString = httpController.httpSendData().replace("[","").replace("]","").replace("},","}]").split("]");
		}catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, WeiboBandTask.class.getName());
		}
		return weiboArrayString;
	}
	@Override
	protected void onPostExecute(String[] result) {
		try {
		// Only one to three objects are parsed; any other count skips parsing and still reports
		// the empty beans.
		if(result.length==1){
			setweiboInfo(result[0]);
		}else if(result.length==2){
			setweiboInfo(result[0]);setweiboInfo(result[1]);
		}else if(result.length==3){
			setweiboInfo(result[0]);setweiboInfo(result[1]);setweiboInfo(result[2]);
		}
		((LoginActivity)context).getBandResult(weiboTengxunBean, weiboSinaBean, weiboRenrenBean, shareTableService,phone_numeber);
		}catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, WeiboBandTask.class.getName());
		}
	}
	
	private void setweiboInfo(String weiboBean) {
		// weiboTengxunBean is used only as the parser instance; a parsed bean whose name matches
		// none of the three labels is discarded.
		weiboBeans = (UserWeiboBandBean) weiboTengxunBean.initWithJsonStr(weiboBean);
		if(weiboBeans.getInterfaceName().equals("腾讯微博分享"))
			weiboTengxunBean = weiboBeans;
		if(weiboBeans.getInterfaceName().equals("人人网分享"))
			weiboRenrenBean = weiboBeans;
		if(weiboBeans.getInterfaceName().equals("新浪微博分享"))
			weiboSinaBean = weiboBeans;
	}

}
