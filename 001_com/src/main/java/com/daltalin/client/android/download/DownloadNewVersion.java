/*
 * Downloads a new APK to external storage behind a horizontal progress dialog shown over a
 * CaptureActivity, then opens the package installer on the file. downloadNewVersion pauses the
 * activity, shows the dialog and starts DownloadManagerAsync with this object as its complete,
 * update and error listener. Progress percentages move the bar; completion closes the dialog and
 * fires the install intent; an error restarts the camera preview, resumes the activity and shows
 * an alert. Pressing back during an unfinished download asks for confirmation, and confirming also
 * restarts the preview and resumes the activity. The activity given must be a CaptureActivity,
 * since it is cast to one.
 */
package com.daltalin.client.android.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;

import com.daltalin.client.android.scan.CaptureActivity;
import com.daltalin.client.android.utils.down.DownloadManagerAsync;
import com.daltalin.client.android.utils.down.MyProgressDislog;
import com.valrirel.library.barcode.scan.camera.CameraManager;

import java.io.File;

public class DownloadNewVersion implements DownloadManagerAsync.OnDownloadCompleteListener,
		DownloadManagerAsync.OnDownloadUpdateListener, DownloadManagerAsync.OnDownloadErrorListener
{
	private Activity activity;
	private String downUrl;
	/**
	 * True once download() has been started, false after completion or error; together with
	 * isFinish it gates the back-key confirmation.
	 */
	private boolean isDown = false;
	private MyProgressDislog myProBar;
	private DownloadManagerAsync manager;
	private boolean isFinish = false; // 是否完成下载 true 完成下载 false 没有完成下载
	/**
	 * Built once and reused, so repeated back presses never stack several confirmation dialogs.
	 */
	private AlertDialog dialog = null;
	/**
	 * Replaced by the constructor's filename, which names both the saved file and the file handed
	 * to the installer.
	 */
	private String APK_NAME = "quickpai_capture.apk";

	public DownloadNewVersion( Activity activity, String url, String filename )
	{
		super( );
		this.activity = activity;
		this.downUrl = url;
		this.APK_NAME = filename;
	}

	public void downloadNewVersion( )
	{
		try
		{
			((CaptureActivity) activity).onPause( );
			// The capture activity was just paused; the matching onResume calls sit in the error
			// and cancel-confirm paths.
			myProBar = new MyProgressDislog( activity ); // 下载进度
			myProBar.setTitle( "正在下载" );
			isFinish = false;
			myProBar.setOnKeyListener( new DialogInterface.OnKeyListener( )
			{

				public boolean onKey( DialogInterface dialog, int keyCode,
						KeyEvent event )
				{
					// Prompts only while a download is running and unfinished; returning false
					// leaves the key unconsumed, so the dialog's own back handling still runs.
					if ( ( keyCode == KeyEvent.KEYCODE_BACK )
							&& isDown
							&& ( isFinish == false ) )
					{

						showDownSignalAlert( "确定取消下载吗？" );
					}
					return false;

				}
			} );
			// A maximum of 100 matches the percent values from onDownloadUpdate, so 45 fills 45%
			// of the bar.
			myProBar.setMax( 100 );
			myProBar.setProgress( 0 );
			myProBar.setProgressStyle( ProgressDialog.STYLE_HORIZONTAL );
			myProBar.show( );

			manager = new DownloadManagerAsync( );
			manager.setOnDownloadCompleteListener( this );
			manager.setOnDownloadUpdateListener( this );
			manager.setOnDownloadErrorListener( this );
			String savePathString = Environment.getExternalStorageDirectory( )
					+ "/" + this.APK_NAME;
			manager.download( downUrl, savePathString );
			// Set only after download() returns; if it throws, isDown stays false and back presses
			// never prompt.
			isDown = true;
		}
		catch ( Exception e )
		{

		}
	}

	private void showDownSignalAlert( String str )
	{
		// 创建退出确认
		if ( dialog == null )
		{
			dialog = new AlertDialog.Builder( activity )
					.setTitle( "温馨提示" )
					.setMessage( str )
					.setPositiveButton( "确定",
							downPositiveDialogListener )
					.setNegativeButton( "取消",
							downNegativeDialogListener ).create( );

		}
		// Skips show() when the reused dialog is already on screen.
		if ( dialog.isShowing( ) == false )
		{
			dialog.show( );
		}
	}

	public void onDownloadError( DownloadManagerAsync manager, Exception e )
	{
		CameraManager.get( ).startPreview( );
		((CaptureActivity) activity).onResume( );
		myProBar.cancel( );
		isDown = false;
		showSignalAlert( "下载错误，请重新下载！" );
	}

	/**
	 * 提示框
	 * 
	 * @param str
	 */
	private void showSignalAlert( String str )
	{
		AlertDialog dialog = new AlertDialog.Builder( activity )
				.setTitle( "温馨提示" )
				.setMessage( str )
				.setPositiveButton( "确定", confirmDialogListener )
				.create( );
		dialog.show( );
	}

	public void onDownloadUpdate( DownloadManagerAsync manager, int percent )
	{
		// The percent goes straight to the bar, whose maximum is 100.
		myProBar.setProgress( percent );
	}

	public void onDownloadComplete( DownloadManagerAsync manager,
			Object content )
	{
		// Set first, so a back press arriving now no longer asks to cancel.
		isFinish = true;
		downVersion( );
	}

	// 下载完毕后，调用安装程序
	private void downVersion( )
	{
		myProBar.cancel( );
		isDown = false;
		updateVersion( );
	}

	/**
	 * 下载完成后，开始安装文件
	 */
	private void updateVersion( )
	{
		Intent i = new Intent( Intent.ACTION_VIEW );
		// NEW_TASK lets the installer start in its own task.
		i.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		i.setDataAndType(
				Uri.fromFile( new File( "/sdcard/" + this.APK_NAME ) ),
				"application/vnd.android.package-archive" );
		activity.startActivity( i );
	}

	/**
	 * Confirms cancelling: restores the camera and activity, closes the progress dialog and calls
	 * setIsDown(true) on the manager.
	 */
	private DialogInterface.OnClickListener downPositiveDialogListener = new DialogInterface.OnClickListener( )
	{
		public void onClick( DialogInterface dialog, int which )
		{
			CameraManager.get( ).startPreview( );
			((CaptureActivity) activity).onResume( );
			myProBar.cancel( );
			manager.setIsDown( true );
		}
	};

	/**
	 * 对话框确定按钮监听器
	 */
	private DialogInterface.OnClickListener confirmDialogListener = new DialogInterface.OnClickListener( )
	{
		public void onClick( DialogInterface dialog, int which )
		{
			dialog.dismiss( );
		}
	};
	/**
	 * Declining only closes the prompt, so the download and its progress dialog carry on.
	 */
	private DialogInterface.OnClickListener downNegativeDialogListener = new DialogInterface.OnClickListener( )
	{
		public void onClick( DialogInterface dialog, int which )
		{
			dialog.dismiss( );
		}
	};
}
