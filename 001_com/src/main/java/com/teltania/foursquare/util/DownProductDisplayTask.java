/*
 * Posts a JSON description of the device, the app and the last known location, together with a
 * product code, to a fixed ad endpoint while a progress dialog is shown. The constructor opens the
 * dialog, so the task must be built on the UI thread. doInBackground builds the JSON with
 * getADBean and sends it through HttpUtils.httpSendDataBody, and onPostExecute closes the dialog.
 */
package com.teltania.foursquare.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.daltalin.client.android.R;
import com.daltalin.quickpai.compareprice.share.dataobject.BusinessBean;
import com.daltalin.quickpai.compareprice.share.dataobject.SearechADBean;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * 异步加载产品广告信息
 * 
 */

public class DownProductDisplayTask extends AsyncTask {
	private ProgressDialog bar;
	private Context context;
	private String code;
	private String url = "http://ad.example/product_ad_125.do";
	private BusinessBean business = new BusinessBean();

	public DownProductDisplayTask(Context context, String code) {
		super();
		this.context = context;
		bar = new ProgressDialog(context);
		bar.setTitle("提示");
		bar.setMessage("信息加载中···");
		bar.show();
		this.code = code;
	}

	@Override
	protected String doInBackground(Object... params) {
		// Stays null when the post throws IOException. Otherwise it holds the response body, an
		// empty string for a non-200 reply, or null when httpSendDataBody catches
		// IllegalStateException.
		String information = null;
		try {
			information = HttpUtils.httpSendDataBody(url, getADBean(code),
					context);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return information;
	}

	@Override
	protected void onPostExecute(Object result) {

		// The result is passed on unchanged, and the dialog is closed whether the post succeeded
		// or failed.
		bar.cancel();
		super.onPostExecute(result);
	}

	/**
	 * 获取广告相关的bean
	 */
	private String getADBean(String code) {
		SearechADBean adBean = new SearechADBean();
		String chlId = context.getResources().getString(R.string.chlId);
		adBean.setChannel(chlId);
		adBean.setCode(code);
		
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		String imsi = tm.getSubscriberId();
		// A device that reports no subscriber ID sends its device ID in both fields.
		if (null == imsi || imsi.equals("")) {
			imsi = imei;
		}

		adBean.setImsi(imsi);
		adBean.setImei(imei);
		String mobileOs = "android" + android.os.Build.VERSION.RELEASE;
		adBean.setMobileOs(mobileOs);

		// Everything from here on shares one catch that ignores errors. If the model, package or
		// location lookup fails, the remaining fields stay unset, but the JSON is still built and
		// returned.
		try {
			Class<Build> build_class = Build.class;
			Field field;
			field = build_class.getField("MODEL");
			String mobileModel = (String) field.get(new Build());
			adBean.setMobileModel(mobileModel);

			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					"com.daltalin.client.android", 0);
			int currentVersion = packageInfo.versionCode;
			String vername = packageInfo.versionName;
			String osver = new StringBuilder(String.valueOf(Build.VERSION.SDK))
					.toString();
			String soft_product = context.getResources().getString(
					R.string.app_name);
			// Non-breaking spaces are removed before trimming, because trim only strips characters
			// up to U+0020.
			soft_product = soft_product.replaceAll("\u00a0", "");

			adBean.setOsver(osver);
			adBean.setSoft_product(soft_product.trim());
			adBean.setVername(vername);
			adBean.setVer(String.valueOf(currentVersion));

			// 定位
			LocationManager locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			Location location = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			// Network location is preferred, and GPS is asked only when the network has no fix.
			// With neither, latitude and longitude stay unset.
			if (location != null) {
				adBean.setLatitude(location.getLatitude());
				adBean.setLongitude(location.getLongitude());
			} else {
				location = locationManager
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (location != null) {
					adBean.setLatitude(location.getLatitude());
					adBean.setLongitude(location.getLongitude());
				}
			}
		} catch (Exception e) {

		}
 
		return adBean.toJsonStr();

	}

}
