/*
 * Hands scanned text to other apps or system features: clipboard, SMS, email, dialer, browser,
 * share chooser, Wi-Fi settings and the calendar provider. Each method builds an Intent or
 * provider call from the caller's string. Any exception goes to ExceptionUtils.printErrorLog, so
 * nothing is thrown back to the caller. The static block picks the calendar content URIs once by
 * API level, and addCanlender depends on them. The email actions first check through checkApkExist
 * that one specific package is installed, and otherwise show a toast.
 */
package com.daltalin.client.android.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.daltalin.client.android.exception.ExceptionUtils;

import java.text.SimpleDateFormat;

public class QrcodeUtils {
	/**
	 * Overwritten from preferences on each copy call, so it holds only the last value read.
	 */
	private static boolean copyToClipboard;
	private final static String KEY_COPY_TO_CLIPBOARD = "preferences_copy_to_clipboard";

	private static Uri calanderURL;
	private static Uri calanderEventURL;

	static {
		// Build.VERSION.SDK is a string, and from API 8 the com.android.calendar authority is
		// chosen instead of plain calendar. If parsing fails, both URIs stay null.
		try {
			if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
				calanderURL = Uri.parse("content://com.android.calendar/calendars");
				calanderEventURL = Uri.parse("content://com.android.calendar/events");
			} else {
				calanderURL = Uri.parse("content://calendar/calendars");
				calanderEventURL = Uri.parse("content://calendar/events");
			}
		} catch (NumberFormatException nfe) {
		}

	}

	/*
	 * 复制文本至剪贴板
	 * 
	 * @param Context context
	 * 
	 * @param String information （要复制至剪贴板的文本）
	 * 
	 * @does 当执行此方法时，会将文本复制到手机剪贴板中。
	 */

	public static void copy(Context context, String information) {
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			// Copying defaults to on when the preference was never set. The success toast below
			// appears even when the preference turns copying off.
			copyToClipboard = prefs.getBoolean(KEY_COPY_TO_CLIPBOARD, true);
			if (copyToClipboard) {
				ClipboardManager clipboard = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(information);
			}
			Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, QrcodeUtils.class.getName());
		}

	}

	/*
	 * 打开短信编辑界面，并将文本放入短信正文
	 * 
	 * @param Context context
	 * 
	 * @param String information （要放入短信内容中的文本）
	 * 
	 * @does 当执行此方法时，会弹出手机中可编辑短信的APP，并将文本内容
	 * 
	 * 复制至了消息数据正文位置，而非将数据保存在了剪贴板中。
	 */
	public static void shareByNote(Context context, String information) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.putExtra("sms_body", information);
			// The text goes in the sms_body extra with no recipient, and the type selects apps
			// registered for that SMS MIME type.
			intent.setType("vnd.android-dir/mms-sms");
			context.startActivity(intent);
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, QrcodeUtils.class.getName());
		}

	}

	/*
	 * 复制文本至邮件中，并打开邮件编辑界面
	 * 
	 * @param Context context
	 * 
	 * @param String information （要复制至邮件中的文本）
	 * 
	 * @does 当执行此方法时，会弹出手机中可供发送邮件的APP，如gmail，并将文本内容
	 * 
	 * 复制至了邮件数据正文位置，而非将数据保存在了剪贴板中。
	 */

	public static void shareByEmail(Context context, String information) {
		try {
			// Gated on that single package only, so a device with a different mail app still gets
			// the toast.
			boolean flag = checkApkExist(context);
			if (flag) {
				Intent email = new Intent(Intent.ACTION_SEND);
				email.setType("plain/text");
				email.putExtra(Intent.EXTRA_TEXT, information);
				context.startActivity(email);
			} else {
				Toast.makeText(context, "您的手机不存在系统邮箱，无法分享！", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, QrcodeUtils.class.getName());
		}
	}

	/*
	 * 进入邮件界面
	 * 
	 * @param Context context
	 * 
	 * @param String address_email （作为收件人的邮箱地址）
	 * 
	 * @does 当执行此方法时，会弹出手机中可供发送邮件的APP，如gmail，并将地址email
	 * 
	 * 复制至了邮件收件人位置，而非将数据保存在了剪贴板中。
	 */

	public static void sendEmail(Context context, String address_email) {
		try {
			boolean flag = checkApkExist(context);
			if (flag) {
				// The address goes into a mailto: URI so that ACTION_SENDTO opens a composer with
				// it as the recipient.
				Uri uri = Uri.parse("mailto:" + address_email);
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				context.startActivity(intent);
			} else {
				Toast.makeText(context, "您的手机不存在系统邮箱，无法分享！", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, QrcodeUtils.class.getName());
		}
	}

	public static boolean checkApkExist(Context ctx) {
		// The name is a fixed literal, so the empty check never triggers. The result depends only
		// on whether the package manager finds it.
		String packageName = "com.google.android.gm";
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			PackageInfo info = ctx.getPackageManager().getPackageInfo(packageName, 0);
			return info != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/*
	 * 拨打电话
	 * 
	 * @param Context context
	 * 
	 * @param String mobilePhoneNumber （拨号中需要的电话号码）
	 * 
	 * @does 当执行此方法时，会弹出手机中可供拨打电话的APP，并将电话号码
	 * 
	 * 复制至了拨号界面。
	 */
	public static void call(Context context, String mobilePhoneNumber) {

		try {
			Uri uri = Uri.parse("tel:" + mobilePhoneNumber);
			// ACTION_DIAL only fills the dialer with the number; the user still has to start the
			// call.
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);

			context.startActivity(intent);
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, QrcodeUtils.class.getName());
		}
	}

	/*
	 * 发送短信，将电话拷贝至发送短信界面
	 * 
	 * @param Context context
	 * 
	 * @param String receive_mobilePhoneNumber（发送短信需要的电话号码）
	 * 
	 * @param String information（发送短信中的文本内容）
	 * 
	 * @does 当执行此方法时，会弹出手机中可供发送短信的APP，如短信，并将电话号码
	 * 
	 * 复制至了收件人，将information复制至了短信正文中
	 */
	public static void sendSMS(Context context, String receive_mobilePhoneNumber,
			String information) {
		try {
			// smsto: puts the number in the recipient field, and sms_body carries the message
			// text.
			Uri uri = Uri.parse("smsto:" + receive_mobilePhoneNumber);
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			intent.putExtra("sms_body", information);
			context.startActivity(intent);
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, QrcodeUtils.class.getName());
		}
	}

	/*
	 * 打开其他APP相应发送文本的界面或选择可用APP
	 * 
	 * @param Context context
	 * 
	 * @param String information （被发送的文本内容）
	 * 
	 * @does 当执行此方法时，会弹出手机中可供发送文本内容的APP选择，可通过短信等发送。
	 */

	public static void shareByAll(Context context, String information) {
		try {
			// 定义一个Intent
			Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
			intent.putExtra(Intent.EXTRA_TEXT, information);
			// setType also clears the mailto data given to the constructor, so targets are matched
			// by the image/png type alone.
			intent.setType("image/png");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			// A null chooser title leaves the system's default heading.
			context.startActivity(Intent.createChooser(intent, null));
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, QrcodeUtils.class.getName());
		}
	}

	/*
	 * 将打开相应的URL地址，URL可以是任意的URL地址，如网页，如图片等。
	 * 
	 * @param Context context
	 * 
	 * @param String url （要打开的URL地址）
	 * 
	 * @does 当执行此方法时，会弹出手机中可供显示URL的APP，如Internet浏览器，浏览URL。
	 */
	public static void openURL(Context context, String url) {
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, QrcodeUtils.class.getName());
		}
	}

	public static void setWifi(Context context) {
		try {
			// Opens the system Wi-Fi settings screen; it changes no setting itself.
			Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
			context.startActivity(i);
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, QrcodeUtils.class.getName());
		}
	}

	// 添加日程
	public static void addCanlender(Context context, String title, String description,
			String sTime, String eTime, String address) {
		try {
			long startTime = 0;
			long endTime = 0;
			String calId = null;
			// The first calendar row's _id is used. With no rows, calId stays null and the event
			// is inserted without a calendar id.
			Cursor managedCursor = context.getContentResolver().query(calanderURL, null, null,
					null, null);
			if (managedCursor != null && managedCursor.getCount() > 0) {
				managedCursor.moveToFirst();
				calId = managedCursor.getString(managedCursor.getColumnIndex("_id"));
			}
			ContentValues event = new ContentValues();
			event.put("title", title);
			event.put("description", description);
			event.put("calendar_id", calId);
			event.put("eventLocation", address);
			// Both times must match yyyy-MM-dd HH:mm:ss. A parse failure shows the failure toast
			// and returns before any insert.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				startTime = df.parse(sTime).getTime();
				endTime = df.parse(eTime).getTime();
			} catch (Exception e2) {
				e2.printStackTrace();
				Toast.makeText(context, "日程添加失败！", Toast.LENGTH_SHORT).show();
				return;
			}

			event.put("dtstart", startTime);
			event.put("dtend", endTime);
			// insert returns the new event's URI, and null is treated as failure.
			Uri url = context.getContentResolver().insert(calanderEventURL, event);
			if (url != null) {
				Toast.makeText(context, "日程添加成功！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "日程添加失败！", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, QrcodeUtils.class.getName());
			Toast.makeText(context, "日程添加失败！", Toast.LENGTH_SHORT).show();
		}

	}
}
