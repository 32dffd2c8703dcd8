/*
 * Entry points that screens use to start login tasks and the own-number lookup. Each call builds a
 * new task and runs it, because an AsyncTask instance can execute only once.
 */
package com.daltalin.client.android.user.service;

import android.app.Activity;

import com.daltalin.client.android.user.bean.UserInfoBean;
import com.daltalin.client.android.user.dbservice.InformationService;
import com.daltalin.client.android.user.tasks.LoginTask;
import com.daltalin.client.android.user.tasks.LoginreTask;
import com.daltalin.client.android.utils.PhoneInfo;

public class LoginAction {

	private UserInfoBean informationBean;
	private Activity activity;
	private String imei;
	private String password;

	public LoginAction(Activity activity, UserInfoBean informationBean) {
		this.informationBean = informationBean;
		this.activity = activity;
	}

	public LoginAction(Activity activity) {
		this.activity = activity;
	}

	public void login(UserInfoBean information) {
		// The task receives the bean passed to this method, not the one given to the constructor.
		LoginTask loginTask = new LoginTask(activity, "正在登入", information);
		loginTask.execute();
	}

	public void loginRe(UserInfoBean information) {
		LoginreTask loginTask = new LoginreTask(activity, "正在登入", information);
		loginTask.execute();
	}

	/**
	 * 获取手机号码任务
	 */
	public void getPhoneNum() {

		imei = PhoneInfo.getIMEI(activity);
		InformationService informationService = new InformationService(activity);
		boolean isexists = informationService.isExists();
		// The lookup starts only when isExists and select both return false and a password is
		// stored; otherwise the call does nothing.
		if (!isexists) {
			boolean isUsername = informationService.select();
			String password = informationService.getPassword();
			if (!isUsername && password != null) {
				// 获取自身手机号
				GetPhoneNumTask getPhongNumTask = new GetPhoneNumTask(password,
						imei, activity);
				getPhongNumTask.execute();
			}
		}
	}

}
