/*
 * Reads device identity, carrier, model, OS and location data from Android system services and
 * Build fields, each as an independent static call. getIMEI falls back from the telephony device
 * id to a value saved in the daltalin preferences. If that is absent too, it uses a random
 * 15-digit string and saves it, so later calls return the same value. getIMSI takes that IMEI as
 * its own fallback, and getUUID folds several identifiers into one UUID. Location calls prefer the
 * network provider's last fix over GPS and return 0.0 when neither has one.
 */
package com.daltalin.client.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.UUID;

public class PhoneInfo {

	private static String getRandomImei() {
		StringBuffer sbImei = new StringBuffer();
		Random random = new Random();

		// Fifteen digits, each from Math.abs(k % 10). Since k % 10 lies in -9..9, k = -37 gives -7
		// and then the digit 7.
		for (int i = 0; i < 15; i++) {
			int k = random.nextInt();
			int j = Math.abs(k % 10);
			sbImei.append(j);
		}
		return sbImei.toString();
	}

	public static String getIMSI(Context context, String imei) {
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telManager.getSubscriberId();
		// An absent or empty subscriber id is replaced with the caller's imei argument.
		if (imsi == null || imsi.equals("")) {
			imsi = imei;
		}

		return imsi;
	}

	/**
	 * 获取手机的IMEI 号，区分多个手机useid时用到。
	 * 
	 * @param context
	 * @return 手机IMEI
	 */
	public static String getIMEI(Context context) {
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = null;
		if (telManager != null) {
			imei = telManager.getDeviceId();
		} else {
			// A random value from this branch is never empty or "0", so it skips both blocks below
			// and is returned without being stored.
			imei = getRandomImei();
		}
		// ///////////////////////单个手机IMEI存在本地的逻辑//////////////////////
		SharedPreferences sharePrefs = context.getSharedPreferences(
				"daltalin", 0);
		if (imei == null || imei.equals("")) {
			imei = sharePrefs.getString("imei", "0");
		}
		// The "0" default marks that no value is saved. A new random id is generated and committed
		// so that the same one is read back next time.
		if (imei.equals("0")) {
			imei = getRandomImei();
			SharedPreferences.Editor eidt = sharePrefs.edit();
			eidt.putString("imei", imei);
			eidt.commit();
		}
		// ///////////////////////单个手机IMEI存在本地的逻辑//////////////////////

		return imei;
	}

	/**
	 * 获取当前手机移动网络运营商名字
	 * 
	 * @param context
	 * @return tel170_info, String
	 */
	public static String getMobileOps(Context context) {
		TelephonyManager telManager = ((TelephonyManager) (context)
				.getSystemService(Context.TELEPHONY_SERVICE));
		String tel170_info = null;
		String operator = telManager.getSimOperator();
		if (operator != null) {
			// Operator codes not matched below leave tel170_info null, the same result as a null
			// operator.
			if (operator.equals("46000") || operator.equals("46002")
					|| operator.equals("46007")) {
				// 中国移动
				tel170_info = "中国移动";

			} else if (operator.equals("46001")) {
				// 中国联通
				tel170_info = "中国联通";

			} else if (operator.equals("46003")) {
				// 中国电信
				tel170_info = "中国电信";
			}
		} else {
			// 没有可用网络运营商代码
			tel170_info = null;
		}
		return tel170_info;
	}

	/**
	 * 获取机型信息
	 * 
	 * @param ctx
	 * @return String 手机型号
	 */
	public static String getModel(Context ctx) {

		TelephonyManager telManager = ((TelephonyManager) (ctx)
				.getSystemService(Context.TELEPHONY_SERVICE));
		String model = Build.MODEL;

		return model;
	}

	/**
	 * 获取手机系统版本号
	 * 
	 * @param ctx
	 * @return String 系统版本号
	 */
	public static String getFrimware(Context ctx) {

		TelephonyManager telManager = ((TelephonyManager) (ctx)
				.getSystemService(Context.TELEPHONY_SERVICE));
		String frimware = Build.VERSION.RELEASE;

		return frimware;
	}

	public static double getLatitude(Context ctx) {
		double latitudeCenter = 0.0;
		// 获取地理位置管理器
		LocationManager locationManager = (LocationManager) ctx
				.getSystemService(Context.LOCATION_SERVICE);
		Location location = locationManager
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER); // 通过网络获取位置
		// The network fix is tried first, then GPS, and 0.0 is returned when neither has one.
		// getLongitude queries separately, so the pair may come from different fixes.
		if (location != null) {
			latitudeCenter = location.getLatitude();
		} else {
			location = (locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER)); // 通过GPS获取位置
			if (location != null) {
				latitudeCenter = location.getLatitude();
			}
		}

		return latitudeCenter;
	}

	public static double getLongitude(Context ctx) {
		double longitudeCenter = 0.0;
		// 获取地理位置管理器
		LocationManager locationManager = (LocationManager) ctx
				.getSystemService(Context.LOCATION_SERVICE);
		Location location = locationManager
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER); // 通过网络获取位置

		if (location != null) {
			longitudeCenter = location.getLongitude();
		} else {
			location = (locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER)); // 通过GPS获取位置
			if (location != null) {
				longitudeCenter = location.getLongitude();
			}
		}
		return longitudeCenter;
	}

	private String getSimOperator(Context ctx) {

		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);

		String SimOperator = tm.getSimOperator();

		return SimOperator;

	}

	/**
	 * 获取手机型号
	 */
	public static String getMobileModel() {
		String mobileModel = "";
		try {

			Field field2 = Build.class.getField("MODEL");
			// MODEL is static, so the instance passed to get is ignored. Any reflection failure
			// leaves the empty string.
			mobileModel = (String) field2.get(new Build());
		} catch (Exception e) {
			// 容错处理
		}

		return mobileModel;
	}

	/**
	 * 获取手机品牌
	 */
	public static String getMobileFacturer() {
		String Manufacturer = Build.MANUFACTURER;
		return Manufacturer;
	}

	public static String getVersionCode(Context ctx) {
		PackageInfo info = null;
		try {
			info = ctx.getPackageManager().getPackageInfo(
					"com.daltalin.client.android", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info.versionCode + "";
	}

	/**
	 * 获取UUID
	 */
	public static String getUUID(Context ctx) {
		final TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice, tmSerial, androidId;
		// String concatenation turns a null id into the text "null", so hashCode below never sees
		// null.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();

		androidId = ""
				+ Settings.Secure.getString(
						ctx.getContentResolver(),
						Settings.Secure.ANDROID_ID);

		// The most significant 64 bits come from the Android id hash widened to long. The least
		// significant bits combine the device id hash shifted into the top 32 bits with the SIM
		// serial hash OR'd in.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String uniqueId = deviceUuid.toString();
		return uniqueId;
	}

	private static String getShuangKa() {

		return null;
	}
}
