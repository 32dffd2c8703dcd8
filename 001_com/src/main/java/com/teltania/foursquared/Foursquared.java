package com.teltania.foursquared;

import android.app.Application;

import com.teltania.foursquared.util.RemoteResourceManager;

import java.io.File;

import mobi.daltalin.Daltalin;

/**
 * Application of the oldest screens: one API facade and one picture store, made on first use.
 */
public class Foursquared extends Application {

	private Daltalin mDaltalin;
	private RemoteResourceManager mRemoteResourceManager;

	public Daltalin getDaltalin() {
		if (mDaltalin == null) {
			mDaltalin = new Daltalin(Daltalin.createHttpApi_3(getPackageName(), false));
		}
		return mDaltalin;
	}

	public RemoteResourceManager getRemoteResourceManager() {
		if (mRemoteResourceManager == null) {
			mRemoteResourceManager = new RemoteResourceManager(new File(getCacheDir(), "remote"));
		}
		return mRemoteResourceManager;
	}
}
