package com.daltalin.client.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.util.Patterns;
import android.view.View;

import com.daltalin.client.android.config.Constants;
import com.daltalin.client.android.exception.ExceptionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 常用方法：SD卡路径、截屏、保存图片、桌面快捷方式、格式校验
 */
public class MethodUtils {

	/**
	 * 最近一次截屏的图片，页面销毁时由recycleBitmap回收
	 */
	private static Bitmap screenShotBitmap;

	/**
	 * SD卡根目录；没有SD卡时为""
	 */
	public static String getSDPath() {
		if (FileUtils.checkHasSD()) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return "";
	}

	/**
	 * 截取当前页面，保存为PNG：name为"card"时存到名片目录（Constants.SHARE_CARD_PICTURE），
	 * 其他存到扫描图片目录（如"scanimage" -> Constants.SHARE_SCAN_PICTURE）
	 */
	public static void getScreenShot(Activity activity, String name) {
		try {
			View view = activity.getWindow().getDecorView();
			recycleBitmap();
			screenShotBitmap = Bitmap.createBitmap(view.getWidth(),
					view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(screenShotBitmap));
			String dir = "card".equals(name) ? Constants.SD_CARD_PATH
					: Constants.SD_SCAN_PATH;
			saveMyBitmap(name, screenShotBitmap, dir);
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, activity, MethodUtils.class.getName());
		}
	}

	/**
	 * 回收截屏的图片
	 */
	public static void recycleBitmap() {
		if (screenShotBitmap != null && !screenShotBitmap.isRecycled()) {
			screenShotBitmap.recycle();
		}
		screenShotBitmap = null;
	}

	/**
	 * 保存图片为 dir + name + ".png"
	 */
	public static void saveMyBitmap(String name, Bitmap bitmap, String dir)
			throws IOException {
		saveBitmap(bitmap, new File(dir, name + ".png"));
	}

	/**
	 * 保存图片为 dir + name（不加扩展名）
	 */
	public static void saveMyBitmap_2(Bitmap bitmap, String dir, String name)
			throws IOException {
		saveBitmap(bitmap, new File(dir, name));
	}

	private static void saveBitmap(Bitmap bitmap, File file) throws IOException {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
	}

	/**
	 * 网页中的“添加到桌面”：桌面快捷方式用浏览器打开url，图标取iconPath的图片，取不到时用应用图标
	 */
	public static void createShortcutFromHtml(Activity activity, String title,
			String url, String iconPath) {
		Intent shortcutIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		addShortcut(activity, title, shortcutIntent,
				BitmapFactory.decodeFile(iconPath));
	}

	/**
	 * 客户端菜单中的“添加到桌面”：桌面快捷方式重新打开当前页面（同一个Intent），名称为页面标题
	 */
	public static void createShortcutFromClient(Activity activity) {
		Intent shortcutIntent = new Intent(activity.getIntent());
		shortcutIntent.setComponent(activity.getComponentName());
		addShortcut(activity, String.valueOf(activity.getTitle()),
				shortcutIntent, null);
	}

	private static void addShortcut(Activity activity, String name,
			Intent shortcutIntent, Bitmap icon) {
		Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		intent.putExtra("duplicate", false);
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		if (icon != null) {
			intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
		} else {
			intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					Intent.ShortcutIconResource.fromContext(activity,
							activity.getApplicationInfo().icon));
		}
		activity.sendBroadcast(intent);
	}

	/**
	 * 邮箱格式是否正确
	 */
	public static boolean emailFormat(String email) {
		return Pattern.compile("[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+")
				.matcher(email).find();
	}

	/**
	 * 网址格式是否正确（可不带http://）
	 */
	public static boolean urlFormat(String url) {
		return Patterns.WEB_URL.matcher(url).matches();
	}

	/**
	 * 新的UUID，用作历史、收藏记录和名片头像的唯一标识
	 */
	public static String getUUID() {
		return UUID.randomUUID().toString();
	}

	/**
	 * content是否整个匹配正则regex
	 */
	public static boolean match(String regex, String content) {
		return Pattern.compile(regex).matcher(content).matches();
	}
}
