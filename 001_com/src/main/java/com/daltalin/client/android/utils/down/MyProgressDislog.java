package com.daltalin.client.android.utils.down;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 下载进度框
 */
public class MyProgressDislog extends ProgressDialog {

	public MyProgressDislog(Context context) {
		super(context);
	}
}
