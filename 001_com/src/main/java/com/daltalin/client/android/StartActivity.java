/*
 * Splash screen that runs full screen with no title, checks that the chlId string resource exists,
 * and shows the start layout. After an 800 ms timer it opens the help screen if the installed
 * versionCode is higher than the one saved in preferences, otherwise the scanner, and then
 * finishes itself. The focus, camera and menu keys are consumed while it is showing.
 */
package com.daltalin.client.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.my.HelpActivity;
import com.daltalin.client.android.scan.CaptureActivity;

import java.util.Timer;
import java.util.TimerTask;

public class StartActivity extends Activity{
	private static final String PACKAGE_NAME = "com.daltalin.client.android";
	private Intent intent;
	private SharedPreferences prefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			
			// The window flags and the no-title feature are set before setContentView, as Android
			// requires.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Reads the channel id; throws NotFoundException if it is missing
			this.getResources().getString(R.string.chlId);
			
			setContentView(R.layout.start);

			showHelpOnFirstLaunch();
		} catch (Resources.NotFoundException e) {
			ExceptionUtils.printErrorLog(e, StartActivity.class
					.getName());
			e.printStackTrace();
		}
	}
	
	/**
	 * After a short delay, opens the help screen on the first launch of a
	 * new version, otherwise the scanner.
	 */
	private void showHelpOnFirstLaunch() {
		try {
			Timer timer = new Timer();
			TimerTask task = new TimerTask() {
				public void run() {
					PackageInfo info = null;
					try {
						info = getPackageManager().getPackageInfo(
								PACKAGE_NAME, 0);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					// The stored version defaults to 0, so the first run after install always
					// shows help; for example, stored 5 and current 6 saves 6 and opens help.
					int currentVersion = info.versionCode;
					int lastVersion = prefs.getInt(
							"preferences_help_version_shown", 0);
					Intent intent;
					if (currentVersion > lastVersion) {
						// The new version is saved before navigating, so help appears once per
						// version.
						prefs.edit().putInt(
								"preferences_help_version_shown",
								currentVersion).commit();
						// Show the help page
						intent = new Intent(StartActivity.this,
								HelpActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					} else {
						intent = new Intent(StartActivity.this,CaptureActivity.class);
					}
					startActivity(intent);
					// Finishing removes the splash from the back stack, so back does not return to
					// it.
					finish();
				}
			};
			// The task runs on the Timer's own thread after 800 ms.
			timer.schedule(task, 800);
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, CaptureActivity.class
					.getName());
		}
	}

	/**
	 * Swallows the menu, focus and camera keys.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_FOCUS:
		case KeyEvent.KEYCODE_CAMERA:
			// Handle these events so they don't launch the Camera app
			return true;
		case KeyEvent.KEYCODE_MENU:
			return true;
		}
		// Any other key returns false without calling the superclass.
		return false;
	}

	
}
