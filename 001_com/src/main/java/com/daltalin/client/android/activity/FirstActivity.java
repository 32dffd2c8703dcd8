/*
 * Launch-only screen that registers the app with Baidu push on every start. It then opens
 * UserFristActivity on a first launch or SplashActivity otherwise, and finishes itself so it
 * leaves no back-stack entry.
 */
package com.daltalin.client.android.activity;

import android.content.Intent;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.daltalin.client.android.base.BaseActivity;

public class FirstActivity extends BaseActivity{

	@Override
	protected void setContentLayout() {
	}
	
	public void startPush(){
		PushManager.startWork(getApplicationContext(),
				PushConstants.LOGIN_TYPE_API_KEY, 
				"YOUR_BAIDU_PUSH_API_KEY");
	}

	@Override
	protected void initData() {
		// Push registration happens before routing, so it runs whichever screen comes next.
		startPush();
		Intent intent;
		if(settings.isFirstLaunch()){
			intent = new Intent(this, UserFristActivity.class);
		}else{
			intent = new Intent(this, SplashActivity.class);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}
}
