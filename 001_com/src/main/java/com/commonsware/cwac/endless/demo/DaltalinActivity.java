/*
 * Base list activity. onCreate registers a receiver for the logged-out broadcast, which finishes
 * the activity, and onDestroy unregisters it. onCreate also fetches the Foursquared application,
 * its Daltalin object and its remote resource manager. A picture-URL queue is filled by
 * addRemotePictRes and walked by a Handler loop that loadRemoteResource starts and
 * clearRemotePictRes resets. Any progress dialog is dismissed on every pause.
 */
package com.commonsware.cwac.endless.demo;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.teltania.foursquared.Foursquared;
import com.teltania.foursquared.util.RemoteResourceManager;
import com.daltalin.client.android.R;
import com.daltalin.client.android.exception.ExceptionUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mobi.daltalin.Daltalin;

public class DaltalinActivity extends ListActivity {
	protected Foursquared foursquared = null;
	protected Daltalin daltalin = null;
	protected ProgressDialog mDlgProgress;
	protected RemoteResourceManager mRrm;
	/**
	 * Next position in lstRemotePictUrl for the loader runnable. Only clearRemotePictRes sets it
	 * back to 0.
	 */
	protected int nRemotePictUrlIndex;
	protected List<String> lstRemotePictUrl = new ArrayList<String>();
	private Handler mHandler = new Handler();

	private static final String TAG = DaltalinActivity.class.getName();

	protected static final boolean DEBUG = true;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Any setup exception, including a failed Foursquared cast, is logged and swallowed, which
		// can leave daltalin and mRrm null.
		try {
			super.onCreate(savedInstanceState);
			if (DEBUG)
				Log.d(TAG, "onCreate()");

			registerReceiver(mLoggedOutReceiver, new IntentFilter(
					"com.daltalin.zxing.client.android.intent.action.LOGGED_OUT"));

			foursquared = (Foursquared) getApplication();
			daltalin = foursquared.getDaltalin();

			mRrm = foursquared.getRemoteResourceManager();

		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, DaltalinActivity.class.getName());
			e.printStackTrace();
		}

	}

	protected BroadcastReceiver mLoggedOutReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (DEBUG)
				Log.d(TAG, "onReceive: " + intent);

			finish();
		}
	};

	/**
	 * Reuses an existing dialog, so two calls show one dialog. stopProgressBar nulls the field, so
	 * the next call creates a fresh one.
	 */
	private void startProgressBar(String title, String message) {
		if (mDlgProgress == null) {
			mDlgProgress = ProgressDialog.show(this, title, message);
		}
		mDlgProgress.show();
	}

	private void stopProgressBar() {
		if (mDlgProgress != null) {
			mDlgProgress.dismiss();
			mDlgProgress = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		unregisterReceiver(mLoggedOutReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();

		stopProgressBar();
	}

	public void imageViewSetImge(ImageView imgView, String url) {
		Uri photoUri = Uri.parse(url);

		Bitmap bitmap;
		try {
			// If the resource manager's stream throws IOException, a drawable resource is shown
			// instead of the bitmap.
			bitmap = BitmapFactory.decodeStream(mRrm.getInputStream(photoUri));
			imgView.setImageBitmap(bitmap);
		} catch (IOException e1) {
			imgView.setImageResource(R.drawable.quickpai_icon);
		}

	}
	
	protected Runnable mLoadRemoteResourcePhotos = new Runnable() {

		@Override
		public void run() {
			// Handles one URL per run and asks the manager only for pictures it does not already
			// have. It reposts itself every 200 ms until the index reaches the list size, then
			// stops without rescheduling. With three URLs there are three runs that request, about
			// 200 ms apart, then a final run that ends the loop. URLs added after that need
			// another loadRemoteResource call.
			if (nRemotePictUrlIndex < lstRemotePictUrl.size()) {
				
				Uri photoUri = Uri.parse(lstRemotePictUrl.get(nRemotePictUrlIndex++));

				if (!mRrm.exists(photoUri)) {
					mRrm.request(photoUri);
				}
				mHandler.postDelayed(mLoadRemoteResourcePhotos, 200);
			}
			
		}
	};
	
	public void clearRemotePictRes() {
		nRemotePictUrlIndex = 0;
		lstRemotePictUrl.clear();
	}
	
	public void addRemotePictRes(String url) {
		lstRemotePictUrl.add(url);
	}

	public void loadRemoteResource() {
		mHandler.postDelayed(mLoadRemoteResourcePhotos, 10);
	}

}
