package com.daltalin.client.android.utils.down;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载文件：进度(百分比)与完成在主线程回调。setIsDown(true) 取消正在进行的下载。
 */
public class DownloadManagerAsync {

	public interface OnDownloadCompleteListener {
		void onDownloadComplete(DownloadManagerAsync manager, Object result);
	}

	public interface OnDownloadUpdateListener {
		void onDownloadUpdate(DownloadManagerAsync manager, int percent);
	}

	public interface OnDownloadErrorListener {
		void onDownloadError(DownloadManagerAsync manager, Exception e);
	}

	private OnDownloadCompleteListener onDownloadCompleteListener;
	private OnDownloadUpdateListener onDownloadUpdateListener;
	private OnDownloadErrorListener onDownloadErrorListener;
	// 是否取消下载
	private volatile boolean isDown = false;

	public void setOnDownloadCompleteListener(OnDownloadCompleteListener listener) {
		this.onDownloadCompleteListener = listener;
	}

	public void setOnDownloadUpdateListener(OnDownloadUpdateListener listener) {
		this.onDownloadUpdateListener = listener;
	}

	public void setOnDownloadErrorListener(OnDownloadErrorListener listener) {
		this.onDownloadErrorListener = listener;
	}

	public void setIsDown(boolean isDown) {
		this.isDown = isDown;
	}

	/**
	 * 下载 url 到 savePath
	 */
	public void download(final String url, final String savePath) {
		new AsyncTask<Void, Integer, Boolean>() {

			private Exception error;

			@Override
			protected Boolean doInBackground(Void... params) {
				HttpURLConnection conn = null;
				InputStream in = null;
				OutputStream out = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					int total = conn.getContentLength();
					in = conn.getInputStream();
					out = new FileOutputStream(new File(savePath));
					byte[] buffer = new byte[4096];
					int count = 0;
					int lastPercent = -1;
					int len;
					while ((len = in.read(buffer)) != -1) {
						if (isDown) {
							return false;
						}
						out.write(buffer, 0, len);
						count += len;
						if (total > 0) {
							int percent = (int) (count * 100L / total);
							if (percent != lastPercent) {
								lastPercent = percent;
								publishProgress(percent);
							}
						}
					}
					return !isDown;
				} catch (Exception e) {
					error = e;
					return false;
				} finally {
					try {
						if (out != null) {
							out.close();
						}
						if (in != null) {
							in.close();
						}
					} catch (Exception e) {
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				if (onDownloadUpdateListener != null) {
					onDownloadUpdateListener.onDownloadUpdate(DownloadManagerAsync.this, values[0]);
				}
			}

			@Override
			protected void onPostExecute(Boolean success) {
				if (success && onDownloadCompleteListener != null) {
					onDownloadCompleteListener.onDownloadComplete(DownloadManagerAsync.this, savePath);
				} else if (error != null && onDownloadErrorListener != null) {
					onDownloadErrorListener.onDownloadError(DownloadManagerAsync.this, error);
				}
			}
		}.execute();
	}
}
