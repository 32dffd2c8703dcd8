/*
 * Runs when a scheduled reminder alarm fires, reading all reminder data from the intent extras. A
 * repeating or monthly reminder more than an hour past its endTime is cancelled by requestCode.
 * Otherwise the notification is shown, a monthly alarm is re-armed for next month, and a
 * NotificationLog is written. The log takes its icon from the after-sale or shelf-life record that
 * typeId points to.
 */
package com.daltalin.client.android.receiver;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valrirel.library.common.bean.AfterSale;
import com.valrirel.library.common.bean.NotificationLog;
import com.valrirel.library.common.bean.NotificationLogDao;
import com.valrirel.library.common.bean.ShelfLife;
import com.daltalin.client.android.app.MApplication;
import com.daltalin.client.android.db.DBHelper;
import com.daltalin.client.android.util.DateUtil;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.util.DateUtil2;

import java.util.Calendar;
import java.util.Date;

public class NotificationReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// typeId defaults to 0 when the extra is missing, and 0 later skips the icon lookup.
		long typeId = intent.getLongExtra("typeId",0);
		boolean isRepeat = intent.getBooleanExtra("isRepeat",false);
		// The "everyMonth" extra is read into invited. True marks a monthly alarm that must be
		// re-armed each time it fires.
		boolean invited = intent.getBooleanExtra("everyMonth",false);
		String uuid = intent.getStringExtra("uuid");
		String title = intent.getStringExtra("title");
		String content = intent.getStringExtra("content");
		String message = intent.getStringExtra("message");
		String url = intent.getStringExtra("url");
		String nickName = intent.getStringExtra("nickName");
		String headImgurl = intent.getStringExtra("headImgurl");
		String type = intent.getStringExtra("type");
		String taskId = intent.getStringExtra("taskId");
		int requestCode = intent.getIntExtra("requestCode",0);
		long endTime= intent.getLongExtra("endTime", 0);
		// The end check applies only to repeating or monthly alarms with a non-zero endTime, and
		// it allows one hour of grace. Example: an endTime of 10:00 still shows at 10:30 and is
		// cancelled from 11:00 onward.
		if((isRepeat||invited)&&endTime!=0&&System.currentTimeMillis()>(endTime+AlarmManager.INTERVAL_HOUR)){//如果过了相应的endtime，则需要取消该提醒。
			LogUtil.info("the endTime come cancel the task");
			DateUtil2.cancelNotification(context, requestCode);
		}else{
			// The content is preferred as the notification text, and the title is used when the
			// content is empty.
			if(TextUtils.isEmpty(content)){
				DateUtil2.showNotification(context,title,type,typeId,taskId,url,nickName);
			}else{
				DateUtil2.showNotification(context,content,type,typeId,taskId,url,nickName);
			}
			
			
			if(invited){//如果是每月闹钟，则重新设置
				try {
					// The next firing is computed from the current time, not from the previous
					// schedule. requestCode and endTime are passed on, so the check above
					// eventually ends the chain. A failure is printed after the notification has
					// already shown.
					DateUtil2.scheduleRepeatingNotification(
							 context, 
							 requestCode, 
							 typeId, 
							 type, 
							 uuid,
							 title, 
							 content, 
							 message, 
							 url,
							 DateUtil2.getNextMonthTime(Calendar.getInstance()), 
							 endTime,
							 true, 
							 taskId, 
							 nickName,
							 headImgurl);
					LogUtil.info("set the next month success");
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				LogUtil.info("time is here the next month is " + DateUtil.format(null,DateUtil2.getNextMonthTime(Calendar.getInstance())));
			}
			LogUtil.info("the endtime is " + DateUtil.format(null, endTime)+"the content is "+content+"\n"+"--time is "+DateUtil.format(null, Calendar.getInstance().getTimeInMillis()));
				
			DBHelper mHelper = MApplication.getInstance().getDbHelper();
			NotificationLogDao notificationLogDao = mHelper.getNotificationLogDao();
			Calendar tempC = Calendar.getInstance();
			// An endTime of 0 sets the calendar to the epoch, and that value is still stored in
			// the log.
			tempC.setTimeInMillis(endTime);
			NotificationLog notificationLog = new NotificationLog(null,
					null, 
					typeId, 
					type, 
					MApplication.getInstance().getSettings().getUuid(), 
					uuid, 
					title, 
					content, 
					message, 
					url, 
					new Date(), 
					null, 
					tempC.getTime(), 
					DateUtil.formatDay(tempC.getTime()), 
					0, 
					false,
					headImgurl);
			
			// An icon is looked up only for a non-zero typeId, and only for the types "售后" and
			// "保质期". A missing record or empty image leaves the icon unset.
			if(typeId !=0){
				if("售后".equals(type)){
					AfterSale afterSale = mHelper.getAfterSaleDao().load(typeId);
					if(afterSale != null){
						if(!TextUtils.isEmpty(afterSale.getContact())){
							notificationLog.setIcon(afterSale.getContact());
						}
					}
				}else if("保质期".equals(type)){
					ShelfLife shelfLife = mHelper.getShelfLifeDao().load(typeId);
					if(shelfLife != null){
						if(!TextUtils.isEmpty(shelfLife.getProductImage())){
							notificationLog.setIcon(shelfLife.getProductImage());
						}
					}
				}
			}
			notificationLogDao.insert(notificationLog);
		}
	}

}
