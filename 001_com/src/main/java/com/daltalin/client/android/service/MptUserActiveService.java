package com.daltalin.client.android.service;

import android.app.IntentService;
import android.content.Intent;

/**
 * mpt用户活跃度服务
 * 
 * 
 */
public class MptUserActiveService extends IntentService {
	public MptUserActiveService() {
		super("MptUserActiveService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

	}
}
