/*
 * Shows a reminder as a dialog that appears over the lock screen and turns the screen on, filling
 * it from the extras of the launching intent. onCreate reads every extra into fields, then finds
 * the views, attaches the click listener and writes the text, in that order. Pressing any button
 * disables the keyguard and cancels the notification with the passed id. "Check" then opens a
 * screen chosen from type, taskId and url before the dialog closes. The wake-lock helpers keep one
 * lock in a field and clear it again on release.
 */
package com.daltalin.client.android.widget;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TextView;

import com.valrirel.library.common.settings.Settings;
import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.WebViewActivity;
import com.daltalin.client.android.app.MApplication;
import com.daltalin.client.android.db.DBHelper;
import com.daltalin.client.android.manager.aftersale.AfterSaleActivity;
import com.daltalin.client.android.manager.remind.RemindActivity;
import com.daltalin.client.android.manager.shelflife.ShelfLifeActivity;
import com.daltalin.client.android.message.RemindNotifyActivity;
import com.daltalin.client.android.message.ShelfLifeNotifyActivity;
import com.daltalin.client.android.message.SystemNotifyActivity;
import com.daltalin.client.android.util.DateUtil;
import com.daltalin.client.android.utils.PhoneInfo;

import java.util.Date;

public class WindowRemindActivity extends Activity implements OnClickListener {

	private TextView tv_content;
	private TextView tv_cancel;
	private TextView tv_finish;
	private TextView tv_check;
	private String content;
	private TextView tv_date;
	protected Settings spUtil;
	private String type;
	private PowerManager.WakeLock wakeLock;
	private NotificationManager notificationManager;
	protected MApplication app;
	private Context activity;
	private TextView tv_remind;
	private String taskId;
	private String url;
	private String nickname;
	/**
	 * Id of the notification this dialog stands for; it is cancelled on any button press and is 0
	 * when the extra is missing.
	 */
	private int notifyId;
	protected DBHelper dbHelper;
	/**
	 * Passed on as the "id" extra to the screens opened when there is no taskId; 0 when the extra
	 * is missing.
	 */
	private Long typeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//锁屏时显示窗口、解除锁屏并点亮屏幕
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
	                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
	                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		// The layout must be inflated before initView, because findViewById needs it.
		setContentView(R.layout.dialog_remind);
		activity = this;
		notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		app = MApplication.getInstance();
		spUtil = app.getSettings();
		dbHelper = app.getDbHelper();
		//接受传过来的值
		content = getIntent().getStringExtra("content");
		type=getIntent().getStringExtra("type");
		taskId=getIntent().getStringExtra("taskId");
		url=getIntent().getStringExtra("url");
		nickname=getIntent().getStringExtra("nickname");
		typeId = getIntent().getLongExtra("typeId", 0);
		//取得通知栏id
		notifyId=getIntent().getIntExtra("notifyId",0);
		// initView must run first: initEvent and initData use the view fields it fills and would
		// throw NullPointerException on null views.
		initView();
		initEvent();
		initData();
		//自己添加是提醒还是别人添加的提醒
		if(TextUtils.isEmpty(url)){
			tv_remind.setText(R.string.remind_position_local);
		}else{
			tv_remind.setText("来自 "+nickname+" 的提醒");
		}
	}

	/**
	 * 给控件赋值
	 */
	private void initData() {
		// The date shown is the time the dialog opens, not a time taken from the intent; with
		// empty content both views keep their layout defaults.
		if(!TextUtils.isEmpty(content)){
			tv_content.setText(content);
			tv_date.setText(DateUtil.format("yyyy/MM/dd HH:mm", new Date()));
		}
	}

	/**
	 * 设置响应监听
	 */
	private void initEvent() {
		tv_cancel.setOnClickListener(this);
		tv_finish.setOnClickListener(this);
		tv_check.setOnClickListener(this);
		
	}

	private void initView() {
		tv_content=(TextView) findViewById(R.id.tv_content);
		tv_cancel=(TextView) findViewById(R.id.tv_cancel);
		tv_finish=(TextView) findViewById(R.id.tv_finish);
		tv_check=(TextView) findViewById(R.id.tv_check);
		tv_date=(TextView) findViewById(R.id.tv_date);
		tv_remind=(TextView) findViewById(R.id.tv_remind);
	}

	@Override
	public void onClick(View v) {
		//点击任一按钮去掉锁屏
		KeyguardManager km = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE); 
		// Runs before the switch, so every button, cancel included, unlocks the screen.
		KeyguardManager.KeyguardLock kl = km.newKeyguardLock("");
		kl.disableKeyguard();
		//点击任一按钮取消这条通知
		notificationManager.cancel(notifyId);
		switch (v.getId()) {
		// Cancel and finish both only close the dialog; the shared steps above already did the
		// rest.
		case R.id.tv_cancel:
			finish();
			break;
		case R.id.tv_finish:
			finish();
			break;
		case R.id.tv_check:
			Intent intent=null;
			// With no taskId the target is a management screen picked by type and given typeId; an
			// unknown type starts nothing, but the dialog still closes.
			if(TextUtils.isEmpty(taskId)){
				if("保质期".equals(type)){
					intent=new Intent(activity, ShelfLifeActivity.class);
				}else if("清单".equals(type)){
					intent=new Intent(activity, RemindActivity.class);
				}else if("系统".equals(type)){
					intent=new Intent(activity, SystemNotifyActivity.class);
				}else if("售后".equals(type)){
					intent=new Intent(activity, AfterSaleActivity.class);
				}
				if(intent!=null){
					intent.putExtra("id", typeId);
					activity.startActivity(intent);
				}
			}else{
				// With a taskId and no url, only the types "保质期" and "清单" open a notify list, and
				// no id extra is passed.
				if(TextUtils.isEmpty(url)){
					if("保质期".equals(type)){
						intent=new Intent(activity, ShelfLifeNotifyActivity.class);
						activity.startActivity(intent);
					}else if("清单".equals(type)){
						intent=new Intent(activity, RemindNotifyActivity.class);
						activity.startActivity(intent);
					}
				}else{
					intent=new Intent(activity, WebViewActivity.class);
					intent.putExtra("title", "主页");
					intent.putExtra("taskid", taskId);
					// This assumes url already has a query string: "page?a=1" becomes
					// "page?a=1&uuid=U&imei=I".
					intent.putExtra("url", url+"&uuid="+spUtil.getUuid()+"&imei="+PhoneInfo.getIMEI(activity));//拼接uuid和imei
					activity.startActivity(intent);
				}
			}
			// Runs even when no screen was started, so "check" always closes the dialog.
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 防锁屏用
	 */
	private void acquireWakeLock() {
		// Only one lock is created and acquired while the field is set, so repeated calls do
		// nothing.
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			// The lock is tagged with the class's canonical name.
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, getClass().getCanonicalName());
			wakeLock.acquire();
		}
	}

	/**
	 * 防锁屏用
	 */
	private void releaseWakeLock() {
		// Clearing the field lets a later acquireWakeLock create a new lock.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
