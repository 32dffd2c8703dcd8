/*
 * Downloads a file from a URL into a fixed folder on external storage while a horizontal progress
 * dialog is shown. When the download finishes it either launches the package installer for .apk
 * names or hands media names to the ScanResultActivity, which must then be the context.
 * downloadNewVersion builds the dialog, registers this object as the complete, update and error
 * listener on a fresh DownloadManagerAsync, and starts the transfer; from then on the manager's
 * callbacks drive the dialog. isDown and isFinish are shared by the back-key handler and the
 * callbacks, so cancelling is offered only while a transfer is running and not yet complete.
 */
package com.daltalin.client.android.utils.down;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;

import com.daltalin.client.android.activity.ScanResultActivity;

import java.io.File;
import java.io.IOException;

public class DownloadNewVersion implements DownloadManagerAsync.OnDownloadCompleteListener,
		DownloadManagerAsync.OnDownloadUpdateListener, DownloadManagerAsync.OnDownloadErrorListener {
	private Context context;
	private DownloadManagerAsync manager;
	private String downUrl;
	private MyProgressDislog myProBar;
	/**
	 * True from the moment the download is handed to the manager until it completes or the back
	 * key is pressed; it gates the cancel prompt.
	 */
	private boolean isDown = false;
	/**
	 * Set by onDownloadComplete so that a late back press does not offer to cancel a finished
	 * download.
	 */
	private boolean isFinish = false;
	private String fileName = "";

	public DownloadNewVersion(Context context, String downUrl, String fileName) {
		this.context = context;
		this.downUrl = downUrl;
		this.fileName = fileName;
	}
		public void downloadNewVersion() {
		try {
			myProBar = new MyProgressDislog(context);
			myProBar.setTitle("正在下载");
			isFinish = false;
			myProBar.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Only a back press during an unfinished transfer asks for confirmation, and
					// clearing isDown means a second press opens no further prompt. Returning
					// false leaves the key unconsumed.
					if (keyCode == KeyEvent.KEYCODE_BACK && isDown
							&& !isFinish) {
						showDownSignalAlert("确定取消下载吗？");
						isDown = false;
					}
					return false;
				}
			});
			myProBar.setMax(100);
			myProBar.setProgress(0);
			myProBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			myProBar.show();
			manager = new DownloadManagerAsync();
			manager.setOnDownloadCompleteListener(DownloadNewVersion.this);
			manager.setOnDownloadUpdateListener(DownloadNewVersion.this);
			manager.setOnDownloadErrorListener(DownloadNewVersion.this);
			//新建一个目录用来存放下载下来的文件
			String savePath = Environment.getExternalStorageDirectory()
					+ "/valrirel/";
			// mkdir creates only the last folder, which is enough here because the parent is the
			// external storage root.
			File savefile = new File(savePath);
			if (!savefile.exists()) {
				if (!savefile.isDirectory()) {
					savefile.mkdir();
				}
			}
			String saveFile = savePath  + fileName;
			// Rejects a fileName that resolves outside the folder, so the dialog is closed and
			// nothing is downloaded; for example "../x.apk" canonicalises to the storage root and
			// fails the prefix test.
			if (!isInsideDir(savefile, new File(saveFile))) {
				myProBar.cancel();
				return;
			}
			manager.download(downUrl, saveFile);
			// Set only after download has been called, so the back prompt stays off until the
			// transfer belongs to the manager.
			isDown = true;
		} catch (Exception e) {
		}
	}
	
	private static boolean isInsideDir(File dir, File target) throws IOException {
		// Both paths are canonical, so ".." and links are resolved first, and the trailing
		// separator stops a sibling such as "/valrirel2/a" from passing a plain prefix match on
		// "/valrirel".
		String dirPath = dir.getCanonicalPath() + File.separator;
		return target.getCanonicalPath().startsWith(dirPath);
	}

	/**
	 * 取消下载时的确认对话框
	 */
	private void showDownSignalAlert(String tip) {
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle("温馨提示")
				.setMessage(tip).setPositiveButton("确定", downPositiveDialogListener)
				.setNegativeButton("取消", downNegativeDialogListener).create();
		dialog.show();
	}
	private DialogInterface.OnClickListener downPositiveDialogListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Closes the progress dialog and passes true to the manager's setIsDown; the back
			// handler has already cleared isDown.
			myProBar.cancel();
			manager.setIsDown(true);
			dialog.dismiss();
		}
	};
	@Override
	public void onDownloadError(DownloadManagerAsync manager, Exception e) {
		myProBar.cancel();
		showSignalAlert("下载错误，请重新下载！");
	}
	private void showSignalAlert(String tip) {
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle("温馨提示")
				.setMessage(tip).setPositiveButton("确定", confirmDialogListener)
				.create();
		dialog.show();
	}
	private DialogInterface.OnClickListener confirmDialogListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};

	@Override
	public void onDownloadUpdate(DownloadManagerAsync manager, int percent) {
		// percent goes straight to the bar, whose maximum was set to 100.
		myProBar.setProgress(percent);
	}
	@Override
	public void onDownloadComplete(DownloadManagerAsync manager, Object result) {
		isFinish = true;
		downVersion();
	}
	private DialogInterface.OnClickListener downNegativeDialogListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};
	/**
	 * 下载完成后安装新版本或播放媒体文件
	 */
	private void downVersion() {
		myProBar.cancel();
		isDown = false;
		// Files with other extensions are saved but nothing opens them; the media branch casts the
		// context to ScanResultActivity, which throws for any other context.
		if (fileName.endsWith(".apk")) {
			updateVersion();
		}else if(fileName.endsWith(".mp4") || fileName.endsWith(".wav") || fileName.endsWith(".mp3") || fileName.endsWith(".3gp")){
			((ScanResultActivity)context).startPlayVideo(fileName);
		}
	}
	private void updateVersion() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Rebuilds the same path used when saving so the installer opens the downloaded file;
		// FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
		intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/valrirel/" + fileName)),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
