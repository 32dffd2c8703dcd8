package com.daltalin.client.android.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.daltalin.client.android.exception.ExceptionUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件工具类：扫描结果网页（assets/html）的本地缓存目录及文件操作
 */
public class FileUtils {

	/**
	 * 扫描结果网页的缓存目录，以"/"结尾：缓存1为 <data>/app_web/，缓存2为 <data>/app_web2/
	 */
	public static String getScanResulFilePath(Context context, int cacheFlag) {
		String name = cacheFlag == 2 ? "web2" : "web";
		return context.getDir(name, Context.MODE_PRIVATE).getAbsolutePath()
				+ "/";
	}

	/**
	 * 是否有SD卡
	 */
	public static boolean checkHasSD() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * 删除文件或整个目录
	 */
	public static void deleteFile(String path) {
		delete(new File(path));
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/**
	 * 重新把assets/html复制到当前缓存（CacheFlag）目录
	 */
	public static void initScanHtmlFile(Context context) {
		int cacheFlag = context.getSharedPreferences("daltalin",
				Context.MODE_PRIVATE).getInt("CacheFlag", 1);
		copyAssetsAll("html", getScanResulFilePath(context, cacheFlag),
				context);
	}

	/**
	 * 把assets下的assetPath目录（含子目录）复制到targetPath目录下
	 */
	public static void copyAssetsAll(String assetPath, String targetPath,
			Context context) {
		AssetManager assets = context.getAssets();
		try {
			new File(targetPath).mkdirs();
			for (String name : assets.list(assetPath)) {
				String child = assetPath + "/" + name;
				File target = new File(targetPath, name);
				if (assets.list(child).length > 0) {
					copyAssetsAll(child, target.getPath(), context);
				} else {
					copyStream(assets.open(child), target);
				}
			}
		} catch (IOException e) {
			ExceptionUtils.printErrorLog(e, context, FileUtils.class.getName());
		}
	}

	/**
	 * 把下载的流保存为directory目录下的file文件
	 */
	public static void copyFileByStreamForUpdate(InputStream is, String file,
			String directory) throws IOException {
		new File(directory).mkdirs();
		copyStream(is, new File(file));
	}

	/**
	 * 解压zipFile到directory目录；出错或条目不在该目录内时返回false
	 */
	public static boolean Unzip(String zipFile, String directory) {
		ZipInputStream zis = null;
		try {
			zis = new ZipInputStream(new FileInputStream(zipFile));
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				File target = new File(directory, entry.getName());
				String base = new File(directory).getCanonicalPath() + File.separator;
				if (!(target.getCanonicalPath() + File.separator).startsWith(base)) {
					return false;
				}
				if (entry.isDirectory()) {
					target.mkdirs();
				} else {
					target.getParentFile().mkdirs();
					OutputStream out = new FileOutputStream(target);
					try {
						byte[] buffer = new byte[8192];
						int len;
						while ((len = zis.read(buffer)) != -1) {
							out.write(buffer, 0, len);
						}
					} finally {
						out.close();
					}
				}
			}
			return true;
		} catch (IOException e) {
			ExceptionUtils.printErrorLog(e, FileUtils.class.getName());
			return false;
		} finally {
			if (zis != null) {
				try {
					zis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 复制整个目录source到target
	 */
	public static void copyDirectiory3(String source, String target)
			throws IOException {
		new File(target).mkdirs();
		File[] files = new File(source).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			File targetFile = new File(target, file.getName());
			if (file.isDirectory()) {
				copyDirectiory3(file.getPath(), targetFile.getPath());
			} else {
				copyFile(file, targetFile);
			}
		}
	}

	/**
	 * 复制文件
	 */
	public static void copyFile(File sourceFile, File targetFile)
			throws IOException {
		targetFile.getParentFile().mkdirs();
		copyStream(new FileInputStream(sourceFile), targetFile);
	}

	/**
	 * 读取文件内容（utf-8）；读不到时返回""
	 */
	public static String getHtmlContent(String path) {
		InputStream is = null;
		try {
			is = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			ExceptionUtils.printErrorLog(e, FileUtils.class.getName());
			return "";
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 把字符串（utf-8）写到文件path中，覆盖原有内容
	 */
	public static void stringToFile(String content, String path) {
		try {
			OutputStream out = new FileOutputStream(path);
			try {
				out.write(content.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			ExceptionUtils.printErrorLog(e, FileUtils.class.getName());
		}
	}

	private static void copyStream(InputStream is, File target)
			throws IOException {
		try {
			// an asset listing may name files of subfolders ("book/book.html")
			target.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = is.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
			}
		} finally {
			is.close();
		}
	}
}
