/*
 * Drives downloads through the content provider named by AUTHORITY. createTask looks for an
 * existing task with the same URL and, if none blocks it, inserts one and keeps the returned row
 * URI in static state. resumeTask, pauseTask, deleteTask and queryTask then act only on that last
 * inserted row through the ContentResolver. Until createTask has stored a URI, each of them just
 * shows a toast. Provider failures reach the user as short toasts instead of exceptions thrown to
 * the caller.
 */
package com.daltalin.client.android.xunlei;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

public class XunleiDownLoadUtil {

	public static final String AUTHORITY = "com.xunlei.downloadprovider";
	public static final String CONTENT_URI_DIR = "downloads";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + CONTENT_URI_DIR);

	public static final String _ID = "_ID";
	public static final String URL = "URL";
	public static final String FILE_NAME = "FILE_NAME";
	public static final String TASK_STATE = "TASK_STATE";
	public static final String SPEED = "SPEED";
	public static final String CURRENT_BYTES = "CURRENT_BYTES";
	public static final String TOTAL_BYTES = "TOTAL_BYTES";
	public static final String ERROR_CODE = "ERROR_CODE";
	public static final String DESTINATION = "DESTINATION";

	/**
	 * Row URI of the most recently inserted task, shared by all methods. It stays null until an
	 * insert returns a URI, and it keeps its old value when a later insert throws.
	 */
	private static Uri mTaskUri;

	public static void createTask(Context context, String url) {
		Cursor cursor = null;
		try {
			// An IllegalArgumentException here is taken to mean the provider is absent, so the
			// method toasts and returns without inserting.
			cursor = context.getContentResolver().query(CONTENT_URI, null," URL=?", new String[] { url }, null);
		} catch (IllegalArgumentException e) {
			Toast.makeText(context, "Please ensure that you have installed XLDownloadProvider.apk!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			return;
		}
		if(cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			// Any matching row not in the SUCCESS state blocks a new task. If every row for this
			// URL has finished, for example all in state 3, a fresh task is still inserted.
			while(!cursor.isAfterLast()) {
				int state = cursor.getInt(cursor.getColumnIndex(TASK_STATE));
				if(state != SUCCESS) { 
					Toast.makeText(context, "Task already exists!", Toast.LENGTH_SHORT).show();
					return;
				}
				cursor.moveToNext();
			}
		}
		
		ContentValues values = new ContentValues();

		values.put(URL, url);
		values.put(FILE_NAME, url.substring(url.lastIndexOf("/") + 1));

		try {
			mTaskUri = context.getContentResolver().insert(CONTENT_URI, values);
		} catch (IllegalArgumentException e) {
			Toast.makeText(context, "Please ensure that you have installed XLDownloadProvider.apk!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	public static void resumeTask(Context context) {
		ContentValues values = new ContentValues();

		values.put(TASK_STATE, RUNNING);
		if (mTaskUri != null) 
			context.getContentResolver().update(mTaskUri, values, null, null);
		else 
			Toast.makeText(context, "Please ensure that you have installed XLDownloadProvider.apk!", Toast.LENGTH_SHORT).show();
	}

	public static void pauseTask(Context context) {
		ContentValues values = new ContentValues();

		values.put(TASK_STATE, PAUSED);
		if (mTaskUri != null) 
			context.getContentResolver().update(mTaskUri, values, null, null);
		else 
			Toast.makeText(context, "Please ensure that you have installed XLDownloadProvider.apk!", Toast.LENGTH_SHORT).show();
	}

	public static void deleteTask(Context context) {
		ContentValues values = new ContentValues();

		values.put(TASK_STATE, PAUSED);
		if (mTaskUri != null) 
			context.getContentResolver().delete(mTaskUri, null, null);
		else 
			Toast.makeText(context, "Please ensure that you have installed XLDownloadProvider.apk!", Toast.LENGTH_SHORT).show();
	}

	public static void queryTask(Context context) {
		if (mTaskUri == null) 
			Toast.makeText(context, "Please ensure that you have installed XLDownloadProvider.apk!", Toast.LENGTH_SHORT).show();
		else {
			Cursor cursor = context.getContentResolver().query(mTaskUri, new String[] { TASK_STATE, SPEED,CURRENT_BYTES, ERROR_CODE },null, null, null);

			if (null == cursor) 
				Toast.makeText(context, "error: cursor is null!", Toast.LENGTH_SHORT).show();
			else {
				if (cursor.getCount() > 0 && cursor.moveToFirst()) {
					// Columns are read by position, so they follow the order of the projection
					// above.
					int state = cursor.getInt(0);
					int speed = cursor.getInt(1);
					int curBytes = cursor.getInt(2);
					int error = cursor.getInt(3);
					String str = "state:" + state + ",speed:" + speed + ",curBytes:" + curBytes + ",error:" + error;
					Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
				} else 
					Toast.makeText(context, "no item!", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private static final int WAITING = 0; 
	private static final int RUNNING = 1; 
	private static final int PAUSED  = 2; 
	private static final int SUCCESS = 3; 
	private static final int FAILED  = 4; 
}
