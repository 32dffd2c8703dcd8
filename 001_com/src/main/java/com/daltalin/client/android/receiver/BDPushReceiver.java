/*
 * Handles every callback from the push SDK; most callbacks only log, while onBind and onMessage do
 * real work. onBind stores the channel and user ids in settings and, for a logged-in user, posts
 * the channel id to the server; otherwise it starts a family sync. onMessage decodes the payload
 * and drops messages aimed at another uuid. It then dispatches on the numeric type: 1 shows a
 * system notification, 2–4 open GlobalDialogActivity for family-member events, and 5–7 fetch the
 * full notify object before handleTask runs. The static handleTask turns a PushNotification into
 * NotificationLog rows, Notification rows and scheduled alarms, all keyed by taskId so that later
 * updates and deletes can find earlier reminders.
 */
package com.daltalin.client.android.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.google.gson.Gson;
import com.valrirel.library.common.bean.Notification;
import com.valrirel.library.common.bean.NotificationDao;
import com.valrirel.library.common.bean.NotificationLog;
import com.valrirel.library.common.bean.NotificationLogDao;
import com.valrirel.library.common.util.ErrorHandler;
import com.valrirel.library.common.settings.Settings;
import com.valrirel.library.common.util.ToastUtil;
import com.daltalin.client.android.app.MApplication;
import com.daltalin.client.android.bean.Member;
import com.daltalin.client.android.bean.PushMessage;
import com.daltalin.client.android.bean.PushNotification;
import com.daltalin.client.android.db.DBHelper;
import com.daltalin.client.android.db.DataCacheUtil;
import com.daltalin.client.android.util.GlobalDialogActivity;
import com.daltalin.client.android.util.DateUtil;
import com.daltalin.client.android.util.MessageDecoder;
import com.daltalin.client.android.util.HttpUtil;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.util.DateUtil2;
import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.util.FamilySyncUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BDPushReceiver extends PushMessageReceiver {

	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "绑定成功\n";
		responseString += "errCode:" + errorCode + "appid:" + appid + "\n";
		responseString += "userId:" + userId + "\n";
		responseString += "channelId:" + channelId + "\n";
		responseString += "requestId" + requestId + "\n";
		
		// Only errorCode 0 counts as a successful bind; any other value leaves the stored channel
		// and user ids untouched and only reaches the log below.
		if (errorCode == 0) {
			// 绑定成功
			MApplication.getInstance().getSettings().setChannelId(channelId);
			MApplication.getInstance().getSettings().setUserId(userId);
			// The upload happens only for a logged-in user, because the request identifies the
			// member by the settings uuid. When logged out, FamilySyncUtil.sync runs with a null
			// callback, so nothing waits for its outcome.
			if (MApplication.getInstance().getSettings().isLogin()) {
				uploadChannel(context, channelId);
			} else {
				FamilySyncUtil.sync(context, (FamilySyncUtil.Callback) null);
			}
		}
		LogUtil.debug(responseString);
	}
	//上传channelId
	private void uploadChannel(Context context, String channelId) {
		// The request sends the uuid, the IMEI and the channel id as form parameters, under the
		// keys exactly as written here.
		RequestParams params = new RequestParams();
		params.put("uuid", MApplication.getInstance().getSettings().getUuid());
		params.put("imei", PhoneInfo.getIMEI(context));
		params.put("channalId", channelId);
		// The post is asynchronous, so onBind returns before either callback runs. A failure goes
		// to ErrorHandler.handleFailure with only the status code, and success only logs the body,
		// so nothing from the reply is stored.
		HttpUtil.post("http://api.service.example/support/api/user/member/save.do", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				ErrorHandler.handleFailure(statusCode, context);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
	            LogUtil.verbose(response.toString());
			}
			
		});
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "解绑成功\n";
		responseString += "errCode:" + errorCode + "requestId" + requestId + "\n";
		LogUtil.debug(responseString);
	}

	/**
	 * Builds a log line from the success and failure tag lists; the loops iterate both lists
	 * directly, so the SDK must pass non-null lists.
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		StringBuffer responseString = new StringBuffer();
		responseString.append("设置tag成功\n");
		responseString.append("errCode:" + errorCode);
		responseString.append("success tags:");
		for (String tag : sucessTags) {
			responseString.append(tag + "\n");
		}
		responseString.append("fail tags:");
		for (String tag : failTags) {
			responseString.append(tag + "\n");
		}
		responseString.append("requestId" + requestId + "\n");
		LogUtil.debug(responseString.toString());
	}

	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		StringBuffer responseString = new StringBuffer();
		responseString.append("删除tag成功\n");
		responseString.append("errCode:" + errorCode);
		responseString.append("success tags:");
		for (String tag : sucessTags) {
			responseString.append(tag + "\n");
		}
		
		responseString.append("fail tags:");
		for (String tag : failTags) {
			responseString.append(tag + "\n");
		}
		responseString.append("requestId" + requestId + "\n");
		LogUtil.debug(responseString.toString());
	}

	/**
	 * Like the tag callbacks above, this only logs and changes no state.
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		StringBuffer responseString = new StringBuffer();
		responseString.append("list tag成功\n");
		responseString.append("errCode:" + errorCode);
		responseString.append("tags:");
		for (String s : tags) {
			responseString.append(s + "\n");
		}
		responseString.append("requestId" + requestId + "\n");
		LogUtil.debug(responseString.toString());
	}

	/**
	 * Parses the pass-through payload as a JSON envelope with "type", an optional "uuid" and a
	 * "message" field, and routes it by type.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onMessage(Context context, String message, String customContentString) {
		// The raw payload is logged before decoding, so it appears in the log even if decoding
		// fails.
		StringBuffer messageString = new StringBuffer();
		messageString.append("收到消息\n");
		messageString.append("内容是:" + customContentString + "\n");
		messageString.append("tags:");
		messageString.append("message:" + message + "\n");
		
		LogUtil.debug("sb"+messageString.toString());
		
		// If decoding throws IOException, message keeps its raw value and parsing goes on with it.
		// A raw string that is not JSON then fails at new JSONObject and ends in the outer catch.
		try {
			message = MessageDecoder.decode(message);
			LogUtil.debug("msg"+message);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		// The DAOs, settings and Gson are fetched once here and passed down, because handleTask is
		// static and takes all of them as parameters.
		MApplication application = MApplication.getInstance();
		DBHelper dbHelper = application.getDbHelper();
		Settings settings = application.getSettings();
		Gson gson = new Gson();
		try {
			NotificationDao notificationDao = dbHelper.getNotificationDao();
			NotificationLogDao notificationLogDao = dbHelper.getNotificationLogDao();
			
			// optInt returns 0 when "type" is missing; 0 matches no case, so such a message is
			// dropped without any effect.
			JSONObject jsonObject = new JSONObject(message);
			int type = jsonObject.optInt("type");
			String uuid = jsonObject.optString("uuid");
			
			// An empty uuid means the message is for any device. A non-empty uuid that differs
			// from the logged-in settings uuid ends processing, so a push meant for another member
			// never shows here.
			if(!TextUtils.isEmpty(uuid)){
				if(!settings.getUuid().equals(uuid)){
					return;
				}
			}
			
			// For types 1–4, message is replaced below by the text of the nested object. For 5–7
			// the same field is read again and used as a request path in fetchNotify.
			message = jsonObject.optString("message");
			// Types 5, 6 and 7 take the else branch, because their payload lacks the task data and
			// must be fetched. Every other type is handled from the push itself.
			if (type != 5 && type != 6 && type != 7) {
				switch (type) {
				case 1:
				case 2:
				case 3:
				case 4:
					// For types 1–4 the "message" field is a nested JSON object. Re-serialising it
					// with toString gives the string that JSONObject or Gson parses below.
					JSONObject msgObj = jsonObject.optJSONObject("message");
					message = msgObj.toString();
					break;
				default:
					break;
				}
				
				switch (type) {
				case 1: {
						try {
							// Type 1 is URL-decoded with UTF-8 before parsing. Its "content"
							// becomes the notification text under the label "系统", with typeId 0
							// and no taskId, and the decoded JSON is cached under the key
							// "system_message". Any exception here is printed and ends only this
							// case.
							JSONObject resultsObj = new JSONObject(URLDecoder.decode(message, "UTF-8"));
							DateUtil2.showNotification(context, 
									resultsObj.optString("content"),
									"系统",
									0,
									null,
									resultsObj.optString("url"),"");
							DataCacheUtil.saveCache(dbHelper.getDataCacheDao(), "system_message", URLDecoder.decode(message, "UTF-8"));
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
					break;
				case 2: 
					{
						// Type 2 is a request to join the family. The sender is parsed as a
						// Member, and its uuid goes to the dialog together with "isAsk" so that
						// the dialog can reply to that member. FLAG_ACTIVITY_NEW_TASK is required
						// because the context belongs to a receiver, not an Activity.
						Member member = gson.fromJson(message, Member.class);
						LogUtil.info(member.nickname + "---申请添加家庭成员");
						Intent activityIntent = new Intent(context, GlobalDialogActivity.class);
						activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activityIntent.putExtra("isAsk", true);
						activityIntent.putExtra("content", jsonObject.optString("title"));
						activityIntent.putExtra("uuid", member.uuid);
						context.startActivity(activityIntent);
					}
					break;
				case 3: 
					{
						// Types 3 (accepted) and 4 (refused) show only the envelope title as a tip
						// via "isTip". The parsed Member serves just the log line.
						Member member = gson.fromJson(message, Member.class);
						LogUtil.info(member.nickname + "---同意添加为家庭成员");
						Intent activityIntent = new Intent(context, GlobalDialogActivity.class);
						activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activityIntent.putExtra("isTip", true);
						activityIntent.putExtra("content", jsonObject.optString("title"));
						context.startActivity(activityIntent);
					}
					break;
				case 4: 
					{
						Member member = gson.fromJson(message, Member.class);
						LogUtil.info(member.nickname + "---拒绝添加为家庭成员");
						Intent activityIntent = new Intent(context, GlobalDialogActivity.class);
						activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activityIntent.putExtra("isTip", true);
						activityIntent.putExtra("content", jsonObject.optString("title"));
						context.startActivity(activityIntent);
						
					}
					break;
				case 5: {
						LogUtil.info("---快客任务添加");
						handleTask(type, context, settings, gson,notificationDao, notificationLogDao, message, true);
						
					}
					break;
				case 6: {
						LogUtil.info("---快客任务修改");
						handleTask(type, context, settings, gson,notificationDao, notificationLogDao, message, true);
					}
					break;
				case 7: {
					LogUtil.info("---快客任务删除");
					handleTask(type, context, settings, gson,notificationDao, notificationLogDao, message, true);
				}
				break;
				default:
					break;
				}
			} else {
				//type为5、6、7的通知，需要去服务器上请求数据
				fetchNotify(context, type, settings, gson, jsonObject.optString("message"), notificationDao, notificationLogDao);
			}
		} catch (JSONException e) {
			// Malformed JSON anywhere in the envelope ends processing after the stack trace; the
			// message is neither retried nor stored.
			e.printStackTrace();
		}
	}
	/**
	 * 收到type为5、6、7的通知，去服务器上请求通知数据后再处理任务
	 */
	private void fetchNotify(final Context context,final int type,final Settings settings,final Gson gson,String message,final NotificationDao notificationDao ,final NotificationLogDao notificationLogDao ){
		// The "message" field is a path appended to the support base URL and fetched with GET.
		// Only a reply that passes ErrorHandler.isSuccess is used. Its value.notify object is
		// re-serialised and given to handleTask with the original push type, so types 6 and 7
		// still clear old reminders first. No failure override exists, so an HTTP error leaves the
		// task unprocessed.
		HttpUtil.get("http://api.service.example/support" + message, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject jb) {
				super.onSuccess(statusCode, headers, jb);
				 LogUtil.verbose(jb.toString());
					
					if (!ErrorHandler.isSuccess(jb)) {
						return;
					} 
					JSONObject jValue = jb.optJSONObject("value");
					JSONObject jobject= jValue.optJSONObject("notify");
					handleTask(type, context, settings, gson,notificationDao, notificationLogDao, jobject.toString(), true);
			}
		});
	}

	/** 删除同一任务的通知栏提醒和Notification记录
	 * @throws JSONException 
	 */
	private static void deleteNotificationsByTask(Context context,NotificationDao mDao,String message) throws JSONException{
		// Only the "taskId" field of the payload is read here. An empty or missing taskId deletes
		// nothing.
		JSONObject jsonObject = new JSONObject(message);
		String taskId = jsonObject.optString("taskId");
		if(!TextUtils.isEmpty(taskId)){
			// Each Notification row id is the int that handleTask passes to scheduleAlarm as
			// notifyId. So cancelNotification with (int)id targets that reminder, and then the row
			// itself is removed.
			List<Notification> notifications = mDao.queryBuilder().where(NotificationDao.Properties.TaskId.eq(taskId)).build().list();
			for(Notification notification : notifications){
				long id = notification.getId();
				DateUtil2.cancelNotification(context, (int)id);
				mDao.deleteByKey(id);
			}
		}
	}
	
	/**处理快客任务：通知类型1、2按保质期处理，4按清单处理；
	 * pushType为6、7时先删除该任务原有的提醒
	 */
	public static void handleTask(int pushType,Context context,Settings settings,Gson gson,NotificationDao mDao,NotificationLogDao mLogdao,String message,boolean showNotice) {
		// Any missing argument or an empty message ends the call after logging, before anything is
		// parsed or written.
		if (TextUtils.isEmpty(message) || settings == null || gson == null || context == null || mDao == null || mLogdao == null) {
			LogUtil.debug("params is not correct");
			return;
		}
		LogUtil.info("---快客任务处理");
			
		PushNotification pushNotification;
		// For update (6) and delete (7), every stored reminder for the taskId is cancelled and
		// removed first, so an update replaces the old reminders instead of adding to them. A JSON
		// error at this step is printed and processing continues.
		if(pushType == 6 || pushType == 7){
			try {
				deleteNotificationsByTask(context, mDao, message);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The same string is parsed again as a PushNotification. Every branch below reads
		// pushNotification.notify, so the payload must carry a notify object.
		pushNotification = gson.fromJson(message, PushNotification.class);
		
		// A delete produces only an optional notice and one log entry, with no Notification row
		// and no alarm, so no reminder for the task remains. Types "1" and "2" are labelled 保质期
		// and "4" 清单. Any other type keeps 保质期, shows nothing and is still logged.
		if(pushType == 7){
			String content = pushNotification.content;				
			String type = "保质期";
			if ("1".equals(pushNotification.type) || "2".equals(pushNotification.type)) {
				type = "保质期";
				if (showNotice) {
					DateUtil2.showNotification(context,
							pushNotification.content,
							type,
							0,
							pushNotification.taskId,
							pushNotification.notify.detailUrl,
							pushNotification.notify.nickname);
				}	
					
			} else if ("4".equals(pushNotification.type)) {
				type = "清单";
				if (showNotice) {
						DateUtil2.showNotification(context,
								pushNotification.content,
								type,
								0,
								pushNotification.taskId,
								pushNotification.notify.detailUrl,
								pushNotification.notify.nickname);
				}
			}
			NotificationLog notificationLog = new NotificationLog(null,
					pushNotification.taskId, 
					null, 
					type,
					settings.getUuid(), 
					pushNotification.uuid, 
					pushNotification.notify.title, 
					content, 
					toJson(pushNotification.notify), 
					pushNotification.notify.detailUrl, 
					new Date(), 
					null, 
					null, 
					null, 
					0, 
					false,
					pushNotification.headImgurl);
			mLogdao.insert(notificationLog);
			return ;
		}
		
		// For add (5) and update (6), the branch depends on pushNotification.type. A value other
		// than "1", "2" or "4" stores nothing.
		String content = pushNotification.content;
		
		String type = "保质期";
		NotificationLog notificationLog = null;
		try{
			// Type "2" derives reminders from the production date and the number of shelf-life
			// days. getSmartDates returns a list of dates, and each date gets its own Notification
			// row and alarm.
			if ("2".equals(pushNotification.type)) {//保质期，按生产日期和保质期天数提醒
				type = "保质期";
				notificationLog = new NotificationLog(null,
						pushNotification.taskId, 
						null, 
						type,
						settings.getUuid(), 
						pushNotification.uuid, 
						pushNotification.notify.title, 
						content, 
						toJson(pushNotification.notify), 
						pushNotification.notify.detailUrl, 
						new Date(), 
						null, 
						null, 
						null, 
						0, 
						false,
						pushNotification.headImgurl);
				mLogdao.insert(notificationLog);
	
				if (showNotice) {
								DateUtil2.showNotification(context,
										pushNotification.content,
										type,
										0,
										pushNotification.taskId,
										pushNotification.notify.detailUrl,
										pushNotification.notify.nickname);
				}
				Date cDate = DateUtil.parseDate(null,pushNotification.productionDate);
	
				// Integer.valueOf throws NumberFormatException for a non-numeric qualityNum. The
				// outer catch then prints it, and the log row inserted above stays.
				List<Date> qualityDates = DateUtil2.getSmartDates(cDate, Integer.valueOf(pushNotification.qualityNum));
				Calendar todayC = Calendar.getInstance(); 
				Calendar otherC = Calendar.getInstance();
				// otherC starts from the user's shelf-life reminder time, so its hour and minute
				// are kept. The loop overwrites only the year, month and day. Example: a reminder
				// time of 09:30 and a quality date on day D give an alarm at 09:30 on day D.
				otherC.setTimeInMillis(settings.getShelfLifeRemindTime());
					
				for (Date qualityDate : qualityDates) {
					Notification noti = new Notification(null, 
							pushNotification.taskId, 
							type,
							null, 
							pushNotification.notify.title, 
							pushNotification.notify.content, 
							toJson(pushNotification.notify), 
							pushNotification.notify.detailUrl, 
							"0", 
							"0", 
							new Date(), 
							null, 
							pushNotification.uuid, 
							null,null,
							pushNotification.notifyFlag);
					// The inserted row id, cast to int, becomes the alarm id. This links each
					// alarm to the row that deleteNotificationsByTask later finds by taskId.
					int notifyId = (int)mDao.insert(noti);
					// todayC is only a scratch calendar that splits the quality date into its
					// fields.
					todayC.setTime(qualityDate);
					// 提醒的日期取自保质期日期，时间取自设置的提醒时间
					otherC.set(Calendar.YEAR, todayC.get(Calendar.YEAR));
					otherC.set(Calendar.MONTH, todayC.get(Calendar.MONTH));
					otherC.set(Calendar.DAY_OF_MONTH, todayC.get(Calendar.DAY_OF_MONTH));
					// Unit "0" and rate 0 are passed here. The end calendar is the production date
					// plus qualityNum in the unit "日", parsed again on each iteration.
					DateUtil2.scheduleAlarm(context, 
							notifyId, 
							type, 
							0, 
							pushNotification.uuid, 
							pushNotification.notify.title, 
							pushNotification.notify.content, 
							toJson(pushNotification.notify), 
							pushNotification.notify.detailUrl, 
							"0", 
							0,
							DateUtil2.getEndCalendar(DateUtil.parseDate(null,pushNotification.productionDate), Integer.valueOf(pushNotification.qualityNum), "日"),
							otherC, pushNotification.taskId, pushNotification.notify.nickname,pushNotification.headImgurl);
				}
				return;

			}
			
			// Type "1" is a single reminder with an explicit endTime and tipTime. The log row
			// records endTime and its formatted day, and the payload's dateUnit and dateRate go on
			// to scheduleAlarm.
			if ("1".equals(pushNotification.type)) {//保质期
				type = "保质期";
				notificationLog = new NotificationLog(null,
						pushNotification.taskId,
						null,
						type,
						settings.getUuid(),
						pushNotification.uuid, 
						pushNotification.notify.title, 
						content, 
						toJson(pushNotification.notify), 
						pushNotification.notify.detailUrl, 
						new Date(), 
						null, 
						DateUtil.parseDate(null,pushNotification.endTime), 
						DateUtil.formatDay(DateUtil.parseDate(null,pushNotification.endTime)), 
						0, 
						false,
						pushNotification.headImgurl);
					
				mLogdao.insert(notificationLog);
					
				if (showNotice) {
							DateUtil2.showNotification(context,
									pushNotification.content,
									type,
									0,
									pushNotification.taskId,
									pushNotification.notify.detailUrl,
									pushNotification.notify.nickname);
				}
				Notification noti = new Notification(
						null, 
						pushNotification.taskId, 
						type,
						null,
						pushNotification.notify.title, 
						pushNotification.notify.content, 
						toJson(pushNotification.notify), 
						pushNotification.notify.detailUrl, 
						pushNotification.dateUnit, 
						pushNotification.dateRate,
						new Date(),
						DateUtil.parseDate(null,pushNotification.endTime), 
						pushNotification.uuid, 
						DateUtil.parseDate(null,pushNotification.tipTime), 
						null,
						pushNotification.notifyFlag);
				int notifyId = (int)mDao.insert(noti);
				DateUtil2.scheduleAlarm(context,
						notifyId, 
						type, 
						0, 
						pushNotification.uuid, 
						pushNotification.notify.title, 
						pushNotification.notify.content, 
						toJson(pushNotification.notify), 
						pushNotification.notify.detailUrl, 
						pushNotification.dateUnit, 
						Integer.valueOf(pushNotification.dateRate), 
						DateUtil.toCalendar(DateUtil.parseDate(null,pushNotification.endTime)), 
						DateUtil.toCalendar(DateUtil.parseDate(null,pushNotification.tipTime)), 
						pushNotification.taskId, pushNotification.notify.nickname,pushNotification.headImgurl);

				return;
			} 
				
			// Type "4" mirrors type "1", with three differences: the end calendar is null, the
			// log's day text is "", and scheduleAlarm exceptions are caught here. So the inserted
			// row and the log entry stay even if scheduling fails.
			if ("4".equals(pushNotification.type)) {//清单
				type = "清单";
				NotificationLog notificationLog1 = new NotificationLog(null,
						pushNotification.taskId, 
						null, 
						type, 
						settings.getUuid(), 
						pushNotification.uuid, 
						pushNotification.notify.title, 
						content, 
						toJson(pushNotification.notify), 
						pushNotification.notify.detailUrl, 
						new Date(), 
						null, 
						null, 
						"", 
						0, 
						false,
						pushNotification.headImgurl);
				mLogdao.insert(notificationLog1);
				if (showNotice) {
							DateUtil2.showNotification(context,
									pushNotification.content,
									type,
									0,
									pushNotification.taskId,
									pushNotification.notify.detailUrl,
									pushNotification.notify.nickname);
				}
					
				Notification noti = new Notification(null, 
						pushNotification.taskId, 
						type,
						null,
						pushNotification.notify.title, 
						pushNotification.notify.content, 
						toJson(pushNotification.notify), 
						pushNotification.notify.detailUrl, 
						pushNotification.dateUnit, 
						pushNotification.dateRate,
						new Date(),
						DateUtil.parseDate(null,pushNotification.endTime), 
						pushNotification.uuid, 
						DateUtil.parseDate(null,pushNotification.tipTime), 
						null,
						pushNotification.notifyFlag);
				int notifyId=(int)mDao.insert(noti);
				try {
					DateUtil2.scheduleAlarm(context,
							notifyId, 
							type, 
							0, 
							pushNotification.uuid, 
							pushNotification.notify.title, 
							pushNotification.notify.content, 
							toJson(pushNotification.notify), 
							pushNotification.notify.detailUrl, 
							pushNotification.dateUnit, 
							Integer.valueOf(pushNotification.dateRate), 
							null, 
							DateUtil.toCalendar(DateUtil.parseDate(null,pushNotification.tipTime)), 
							pushNotification.taskId, pushNotification.notify.nickname,pushNotification.headImgurl);
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		  
					
		}catch(Exception e){
			// Any date or number parsing error in types "1", "2" or "4" ends up here after
			// printing. Rows inserted before the failure are not removed.
			e.printStackTrace();
		}
	}
	/**
	 * A null notify gives "" instead of Gson's "null", so the stored message field is empty rather
	 * than the text null.
	 */
	private static String toJson(PushMessage notify) {
		if (notify == null) {
			return "";
		}
		Gson gson = new Gson();
		return gson.toJson(notify);
	}



	/**
	 * A click is only logged and echoed as a toast; no screen is opened from here.
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "通知被点击\n";
		notifyString += "title:" + title + "\n";
		notifyString += "description:" + description;
		notifyString += "customContentString:" + customContentString + "\n";
		LogUtil.debug(notifyString);
		ToastUtil.show(context, notifyString);
	}
	
	/**
	 * An arriving notification is only logged.
	 */
	@Override
    public void onNotificationArrived(Context context, String title,
    		String description, String customContent) {
    	String notifyString = "onNotificationArrived  title=\"" + title + "\" " + "description=\"" + description + "\" customContent=" + customContent;
    	LogUtil.debug(notifyString);
    }
}
