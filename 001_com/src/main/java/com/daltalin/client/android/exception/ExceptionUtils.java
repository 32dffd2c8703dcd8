package com.daltalin.client.android.exception;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.daltalin.client.android.config.Constants;
import com.daltalin.client.android.dbservice.ExceptionTableService;
import com.daltalin.client.android.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 异常日志工具类
 */
public class ExceptionUtils {

	private static final String TAG = "ExceptionUtils";

	/**
	 * 打印异常日志（没有Context，只写到logcat）
	 */
	public static void printErrorLog(Throwable e, String className) {
		Log.e(TAG, className + "\n" + getStackTrace(e));
	}

	/**
	 * 打印异常日志，并保存到异常表中（exceptionMessage, exceptionDatetime），
	 * 连上wifi后由ExceptionService读出上传
	 */
	public static void printErrorLog(Throwable e, Context context,
			String className) {
		String message = className + "\n" + getStackTrace(e);
		Log.e(TAG, message);
		ContentValues cvException = new ContentValues();
		cvException.put("exceptionMessage", message);
		cvException.put("exceptionDatetime", getDatetime());
		new ExceptionTableService(context).insert(cvException);
	}

	/**
	 * WebView加载出错的信息：版本、机型、系统版本、错误码、描述和出错的地址
	 */
	public static String getWebErrorContent(Context context, int errorCode,
			String description, String failingUrl) {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "version:" + versionName + " model:" + Build.MODEL
				+ " os:" + Build.VERSION.RELEASE + " errorCode:" + errorCode
				+ " description:" + description + " failingUrl:" + failingUrl;
	}

	/**
	 * 将日志追加到应用私有目录下的文件fileName中（webError.txt、HandleLog）
	 */
	public static void printErrorLogToFile(String className, Context context,
			String content, String fileName) {
		try {
			appendLog(context.openFileOutput(fileName, Context.MODE_APPEND),
					className, content);
		} catch (IOException e) {
			printErrorLog(e, context, ExceptionUtils.class.getName());
		}
	}

	/**
	 * 没有Context时，将日志追加到SD卡 valrirel/webError.txt 中
	 */
	public static void printErrorLogToFile(String className, String content) {
		if (FileUtils.checkHasSD()) {
			try {
				File dir = new File(Constants.sdDir + "/valrirel/");
				dir.mkdirs();
				appendLog(new FileOutputStream(new File(dir,
						Constants.WEB_ERROR_FILE_NAME), true), className,
						content);
			} catch (IOException e) {
				printErrorLog(e, ExceptionUtils.class.getName());
			}
		}
	}

	private static void appendLog(OutputStream out, String className,
			String content) throws IOException {
		try {
			out.write((getDatetime() + " " + className + "\n" + content + "\n")
					.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	private static String getStackTrace(Throwable e) {
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	private static String getDatetime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
