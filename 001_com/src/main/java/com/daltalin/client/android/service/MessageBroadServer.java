package com.daltalin.client.android.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.more.ScanResultDetailBrowserActivity;
import com.daltalin.client.android.bean.MessageBean;
import com.daltalin.client.android.bean.MessageSynBean;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.utils.GetMyMessageContentUtil;

/**
 * 获取推送消息并在通知栏显示
 * 
 */
public class MessageBroadServer extends IntentService {

	public MessageBroadServer() {
		super("MessageServer");
	}

	@Override
	public void onHandleIntent(Intent intent) {

		if (isGetMessage()) {

			GetMyMessageContentUtil getmessageutil = new GetMyMessageContentUtil(
					this);
			String url = "http://api.scanapp.example/loganal/user/message/notify_wifi.action";
			MessageSynBean msgSynBean = getmessageutil.getMyMessage(url, this);

			if (msgSynBean.getMessageBeans() != null
					&& msgSynBean.getMessageBeans().size() > 0) {
				new GetMyMessageContentUtil(this)
						.ShowMyMessage(msgSynBean);
				MessageBean mb = msgSynBean.getMessageBeans().get(
						msgSynBean.getMessageBeans().size() - 1);
				String detailTitle = "";
				String tickerText;
				//只有一条消息，并且消息摘要不为空
				if (msgSynBean.getMessageBeans().size() <= 1
						&& mb.getSummary() != null) {
					if (mb.getSummary().length() > 10) {
						tickerText = mb.getSummary().substring(0, 10);
						detailTitle = mb.getSummary().substring(0, 10)+"...";
					} else {
						tickerText = mb.getSummary();
						detailTitle = tickerText;
					}
				} else {
					tickerText = "您有"+msgSynBean.getMessageBeans().size()+"条信息，点击进行查看!";
				}
				String ns = Context.NOTIFICATION_SERVICE;
				NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
				int icon = R.drawable.quickpai_icon; // 通知图标
				long when = System.currentTimeMillis(); // 通知产生的时间，会在通知信息里显示
				Notification notification = new Notification(icon,
						tickerText, when);
				notification.defaults |= Notification.DEFAULT_SOUND;// 添加声音提示
				// 点击后自动清除通知
				notification.flags |= Notification.FLAG_AUTO_CANCEL;

				Context context = getApplicationContext(); // 上下文
				CharSequence contentTitle = "";
				if (msgSynBean.getMessageBeans().size() > 1) {
					contentTitle = "";
				} else {
					contentTitle = mb.getTitle();
				}
				CharSequence contentText = "";
				if (msgSynBean.getMessageBeans().size() > 1) {
					contentText = tickerText;
				} else {
					contentText = detailTitle;
				}
				Intent notificationIntent = new Intent();
				String title_text = "信息详情";
				notificationIntent.putExtra("url", mb.getDetailPageUrl());
				notificationIntent.putExtra("title_text", title_text);
				notificationIntent.setClass(this,
						ScanResultDetailBrowserActivity.class);
				
				notificationIntent.putExtra("shareContent", "noOpen");
				notificationIntent.putExtra("isShare", false);
				notificationIntent.putExtra("isDes", false);
				notificationIntent.putExtra("name", "");

				PendingIntent contentIntent = PendingIntent.getActivity(
						this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT); // 点击通知后打开消息详情页
				notification.setLatestEventInfo(context, contentTitle,
						contentText, contentIntent);
				final int HELLO_ID = 1; // 用来标记通知的ID，可以用cancel(ID)来取消通知
				mNotificationManager.notify(HELLO_ID, notification);
			}
		}
	}

	/**
	 * 判断距上次获取消息是否已超过5秒
	 * 
	 */
	public Boolean isGetMessage() {

		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		long tis = t.toMillis(true);
		Boolean result = false;
		if (tis - Globals.lastBroadTime > 5000) {
			Globals.lastBroadTime = tis;
			result = true;
		} else {
			result = false;
		}
		return result;
	}
}
