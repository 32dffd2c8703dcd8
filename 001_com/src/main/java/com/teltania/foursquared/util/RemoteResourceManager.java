package com.teltania.foursquared.util;

import android.net.Uri;
import android.util.Log;

import com.daltalin.client.android.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Keeps remote pictures in a folder, one file per URI. request fetches one in the background; a
 * file appears only once its whole body has arrived.
 */
public class RemoteResourceManager {

	private static final String TAG = "RemoteResourceManager";

	private final File mDirectory;

	public RemoteResourceManager(File directory) {
		mDirectory = directory;
		mDirectory.mkdirs();
	}

	public boolean exists(Uri uri) {
		return file(uri).exists();
	}

	public InputStream getInputStream(Uri uri) throws IOException {
		return new FileInputStream(file(uri));
	}

	public void request(final Uri uri) {
		new Thread() {
			@Override
			public void run() {
				fetch(uri);
			}
		}.start();
	}

	private void fetch(Uri uri) {
		File part = new File(mDirectory, file(uri).getName() + ".part");
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				connection.disconnect();
				return;
			}
			FileUtils.copyFileByStreamForUpdate(connection.getInputStream(), part.getPath(), mDirectory.getPath());
			part.renameTo(file(uri));
		} catch (IOException e) {
			Log.w(TAG, "no picture from " + uri, e);
			part.delete();
		}
	}

	private File file(Uri uri) {
		return new File(mDirectory, Integer.toHexString(uri.toString().hashCode()));
	}
}
