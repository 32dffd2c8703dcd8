/*
 * Syncs the user's messages between the server and a local SQLite table, and hands the stored list
 * to MyMessageModelsActivity. getMyMessage and getMyMessageNew post the user's phone number and
 * IMEI as JSON through HttpController and parse the reply into a MessageSynBean. getMyMessage also
 * sends the local message status list and may first clear the table. ShowMyMessage writes a
 * received bean through saveMyMessageRecord and, if the context is that activity, reloads all rows
 * into it. The field base is one shared MessageBean reused for every inserted row.
 */
package com.daltalin.client.android.utils;

import android.content.Context;

import com.daltalin.client.android.activity.mymessage.MyMessageModelsActivity;
import com.daltalin.client.android.bean.MessageBean;
import com.daltalin.client.android.bean.MessageCompareBean;
import com.daltalin.client.android.bean.MessagePullBean;
import com.daltalin.client.android.bean.MessageSynBean;
import com.daltalin.client.android.config.Constants;
import com.daltalin.client.android.dbservice.MyMessageTableService;
import com.daltalin.client.android.dbservice.ShareTableService;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.tasks.GetServletValueTasks;

import java.util.List;

/**
 * "我的消息"内容列表
 */

public class GetMyMessageContentUtil {
	private Context context;
	private MyMessageTableService myMessageTableService = null;
	/**
	 * Starts non-null, so ShowMyMessage still refreshes the activity when no bean is passed. It
	 * becomes null only when saving fails.
	 */
	private MessageBean base = new MessageBean();
	private ShareTableService phoenTableService = null;
	private Constants conts = null;

	public GetMyMessageContentUtil(Context context){
		this.context = context;
	}
	/**
	 * 获取记录api
	 */
	public String getMyMessageUrl() {
		String messsageUrl = "";
		try {
			messsageUrl = "http://api.example/loganal/user/message/get.action";
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, GetMyMessageContentUtil.class.getName());
		}
		return messsageUrl;
	}

	/**
	 * @desc:获取"我的消息"
	 */
	public void getMyMessageToSQLite(Boolean iswifi) {
		try {
			String url = getMyMessageUrl();
			GetServletValueTasks getSerValur = new GetServletValueTasks(context,url);
			getSerValur.execute();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, GetMyMessageContentUtil.class.getName());
		}
	}
	/**
	 * @desc:展示"我的消息"
	 */
	public void ShowMyMessage(MessageSynBean msgSynBean) {
		try {
			myMessageTableService = new MyMessageTableService(context);
			if (msgSynBean != null)
			{
				base = saveMyMessageRecord(msgSynBean);
			}
			// Comparing classes with equals matches only that exact activity, not subclasses, and
			// the cast below depends on this check.
			if (context.getClass().equals(MyMessageModelsActivity.class)
					&& base != null) {
				List<MessageBean> listmes = myMessageTableService.queryAllItem();
				((MyMessageModelsActivity) context).init(listmes, myMessageTableService);
			}
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, GetMyMessageContentUtil.class.getName());
		}
	}

	private MessageBean saveMyMessageRecord(MessageSynBean msgSynBean) {
		try {
			myMessageTableService = new MyMessageTableService(context);
			phoenTableService = new ShareTableService(context);
			String userPhone = msgSynBean.getAccountNumber();//服务器用户手机
			
			// When the locally stored phone number differs from the account in the server reply,
			// all stored messages are deleted before inserting. Both branches then insert in the
			// same way.
			if (!phoenTableService.queryPhonenumber().equals(userPhone)) {
				myMessageTableService.deleteAll();
				base = inisertIntoMyMessageTable(msgSynBean, myMessageTableService,userPhone);
			} else {
				base = inisertIntoMyMessageTable(msgSynBean, myMessageTableService,userPhone);
			}
			return base;
		} catch (Exception e) {
			// The loop body returns null on its first pass, so a failed save yields null and
			// ShowMyMessage skips the refresh.
			while (true) {
				e.printStackTrace();
				try {
					return null;
				} catch (Exception e2) {
					e = e2;
				}
			}
		}
	}


	private MessageBean inisertIntoMyMessageTable(MessageSynBean msgSynBean, MyMessageTableService myMessageTableService, String userPhone) {
		try {
			List<MessageBean> listbean = null;
			String imeiString = "",phonenumberString = "";
			if (msgSynBean!=null)
			{
				listbean = msgSynBean.getMessageBeans();
			}

			if (listbean != null && listbean.size() > 0) {
				// Each message is copied field by field into the same base object, which
				// insertItem receives every time. After the loop, base holds the last message's
				// values.
				for (int i = 0; i < listbean.size(); i++) {
					base.setUserid(listbean.get(i).getUserid());
					base.setTitle(listbean.get(i).getTitle());
					base.setSummary(listbean.get(i).getSummary());
					base.setDetailPageUrl(listbean.get(i).getDetailPageUrl());
					base.setMessageTime(listbean.get(i).getMessageTime());
					// A message with no IMEI or no account number falls back to this device's IMEI
					// or to the account number from the reply.
					if (listbean.get(i).getImei() != null) {
						imeiString = listbean.get(i).getImei();
					} else {
						imeiString = PhoneInfo.getIMEI(context);
					}
					base.setImei(imeiString);
					if (listbean.get(i).getAccountNumber() != null) {
						phonenumberString = listbean.get(i).getAccountNumber();
					} else {
						phonenumberString = userPhone;
					}
					base.setAccountNumber(phonenumberString);
					base.setMsgUUID(listbean.get(i).getMsgUUID());
					// Every saved message is stored with status 0.
					base.setMessageStatus(0);
					myMessageTableService.insertItem(base, null,false);// 向数据库中存放数据
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return base;
	}
	/**
	 * 联网获取消息列表
	 */
	public MessageSynBean getMyMessage(String url, Context context) {
		// Stays null if the table services fail before the request is built. After that point a
		// failed request returns an empty bean.
		MessageSynBean msgSynbean = null;
		myMessageTableService = new MyMessageTableService(context);
		phoenTableService = new ShareTableService(context);
		try {
			String userPhone = phoenTableService.queryPhonenumber();
			String msgPhone = "";
			MessageBean msgPhoneBean = myMessageTableService.queryMessageByPhone();
			// msgPhone stays empty when the stored message has no account number.
			if (msgPhoneBean.getAccountNumber() != null)
			{
				msgPhone = msgPhoneBean.getAccountNumber();//数据库用户手机
			}
			// The table is cleared whenever a user phone is known and the stored messages either
			// belong to another account or have none. For example, user A with stored B clears,
			// user A with nothing stored clears, and an empty user phone keeps everything.
			if (!userPhone.equals("") && !msgPhone.equals("") && !userPhone.equals(msgPhone)) {
				myMessageTableService.deleteAll();
			}
			if (!userPhone.equals("") && msgPhone.equals(""))
			{
				myMessageTableService.deleteAll();
			}
			msgSynbean = new MessageSynBean();
			MessagePullBean postpullBean = new MessagePullBean();
			List<MessageCompareBean> listbean = myMessageTableService.queryMessageByStatus();
			// An empty status list is sent as a null message list.
			if (listbean.size() != 0 && listbean != null) {
				postpullBean.setMessageList(listbean);
			} else {
				postpullBean.setMessageList(null);
			}
			postpullBean.setAccountNumber(phoenTableService.queryPhonenumber());
			postpullBean.setImei(PhoneInfo.getIMEI(context));
			String postjsonString = postpullBean.toJsonStr();
			HttpController httpController = new HttpController(url,
					postjsonString, context);
			String content = httpController.httpSendDataBody();
			msgSynbean = (MessageSynBean) msgSynbean.initWithJsonStr(content);
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, GetMyMessageContentUtil.class.getName());
		}
		return msgSynbean;
	}
	/**
	 * 	联网获取消息（不提交本地消息列表）
	 */
	public MessageSynBean getMyMessageNew(String url, Context context){
		// Starts as an empty bean, so a failed request returns it rather than null. Unlike
		// getMyMessage, this method sends no local message list and never clears the table.
		MessageSynBean msgSynbean = new MessageSynBean();
		MessagePullBean postpullBean = new MessagePullBean();
		String postjsonString = "";
		try {
			phoenTableService = new ShareTableService(context);
			postpullBean.setAccountNumber(phoenTableService.queryPhonenumber());
			postpullBean.setImei(PhoneInfo.getIMEI(context));
			postjsonString = postpullBean.toJsonStr();
			HttpController httpController = new HttpController(url,
					postjsonString, context);
			String content = httpController.httpSendDataBody();
			msgSynbean = (MessageSynBean) msgSynbean.initWithJsonStr(content) ;
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, GetMyMessageContentUtil.class.getName());
		}
		return msgSynbean;
	}
}
