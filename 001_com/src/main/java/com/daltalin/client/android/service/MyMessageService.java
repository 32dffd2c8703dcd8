package com.daltalin.client.android.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.daltalin.client.android.bean.MessageBean;
import com.daltalin.client.android.bean.MessageSynBean;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.dbservice.MyMessageTableService;
import com.daltalin.client.android.dbservice.ShareTableService;
import com.daltalin.client.android.user.dbservice.InformationService;
import com.daltalin.client.android.utils.GetMyMessageContentUtil;
import com.daltalin.client.android.utils.PhoneInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 检测服务器上有没有推送的消息，新消息存入本地数据库，并记录是否有新消息。
 * 
 */
public class MyMessageService extends IntentService {
	
	private List<MessageBean> listmess = new ArrayList<MessageBean>();
	
	private MyMessageTableService myMessageTableService = null;
	
	
	private List<MessageBean> listbean = null;

	private  String serverTitle;
	
	private String localTitle;
	private int hasequals;
	private int hasNew;
	public MyMessageService() {
		super("MyMessageService");
		
	}


	@Override
	protected void onHandleIntent(final Intent intent) {
		insertDefaultMyMessage();
		GetMyMessageContentUtil getMyMessageBeans = new GetMyMessageContentUtil(MyMessageService.this);
		String url = getMyMessageBeans.getMyMessageUrl();
		MessageSynBean msgSynBean = getMyMessageBeans.getMyMessageNew(url, MyMessageService.this);

	    if(msgSynBean!=null){
	    	 myMessageTableService = new MyMessageTableService(MyMessageService.this);
	        //从数据库中读出所有数据
			listmess= myMessageTableService.queryAllItem();
	    if (listmess.size()>0) {//本地数据库有数据时，将服务器的数据一条一条插进去，重复的不添加，每插入一条hasNew加一
			listbean=msgSynBean.getMessageBeans();
			if (listbean!=null&&listbean.size()>0) {
				
				
				for(int i=0;i<listbean.size();i++){
					serverTitle=listbean.get(i).getTitle();
					hasequals=0;
					for(int j=0;j<listmess.size();j++){
						localTitle=listmess.get(j).getTitle();
						if(serverTitle.equals(localTitle)){
							hasequals++;
						}
					}
					
					//是否重复
					if(hasequals>0){
						//重复啥都不干
					}
					else{
						
						//不重复
						SQLiteDatabase db = myMessageTableService.getWritableDatabase();
						myMessageTableService.insertItem(listbean.get(i), db, false);
						hasNew++;
					}
					
				}
			}
			else{
				hasNew=0;
			}
			//判断hasnew是否大于0
			if(hasNew>0){
				//如果大于0，记录有新的消息
				SharedPreferences sharedPreferences = getSharedPreferences(
						"newMessage", MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean(Globals.HAS_NEW_MESSAGE, true);
				editor.commit();
			}
			else{
				SharedPreferences sharedPreferences = getSharedPreferences(
						"newMessage", MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean(Globals.HAS_NEW_MESSAGE, false);
				editor.commit();
				//如果用户之前没有点过my message，并且有信息,图标就显示
				boolean hasClickMymessage = sharedPreferences.getBoolean("hasClickMymessage", false);
				boolean loginClickMymessage = sharedPreferences.getBoolean("loginClickMymessage", false);
				InformationService informationService =new InformationService(this);
				boolean isLogin=informationService.selectlogin();
				//第一步，如果没点过
				if (hasClickMymessage) {
					editor.putBoolean(Globals.HAS_NEW_MESSAGE, false);
					editor.commit();
				}else{
					editor.putBoolean(Globals.HAS_NEW_MESSAGE, true);
					editor.commit();
				}
				
				//第二步，登录点过了就不显示，如果登录了但是没点
				if (isLogin&&loginClickMymessage) {
					editor.putBoolean(Globals.HAS_NEW_MESSAGE, false);
					editor.commit();
				}else if(isLogin&&!loginClickMymessage){
					editor.putBoolean(Globals.HAS_NEW_MESSAGE, true);
					editor.commit();
				}
				
				
			}
		}else{
				//本地没有数据，直接显示服务器的消息，并记录有新消息
				getMyMessageBeans.ShowMyMessage(msgSynBean);
				SharedPreferences sharedPreferences = getSharedPreferences(
						"newMessage", MODE_PRIVATE);
				// 存入数据
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean(Globals.HAS_NEW_MESSAGE, true);
				editor.commit();
		  
			
		}
	     }
	}

	
	public void insertDefaultMyMessage(){
		if(!Globals.isUpgrade){
	        MyMessageTableService messageService = new MyMessageTableService(MyMessageService.this);
	        String imei = PhoneInfo.getIMEI(MyMessageService.this);
	        String uuid = PhoneInfo.getUUID(MyMessageService.this);
	        List<MessageBean> list = messageService.queryAllItem();
	        if(list.size() == 0){
	            SQLiteDatabase db = messageService.getWritableDatabase();
	        	messageService.onCreate(db);
	        	
	            String userPhone =  new ShareTableService(this).queryPhonenumber();
	            SimpleDateFormat sdfLocal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Calendar calendar = Calendar.getInstance();
				Date msgDate = calendar.getTime();
				String dateTime = sdfLocal.format(msgDate);
	            
	        	MessageBean base = new MessageBean();
	        	base.setUserid(0);
	        	base.setTitle("欢迎使用快拍二维码！");
	        	base.setSummary("欢迎使用快拍二维码！快拍二维码最新版本 2.11 新增大量条码数据，图片解码功能体验优化，用户上传头像体验优化，优化客户端速度，增加用户注册协议。欢迎体验。");
	        	base.setDetailPageUrl("http://api.scanapp.example/loganal/user/message/show.action?msgUUID=da2b9a0a-573a-47da-9c14-939cb4783ad3");
	        	base.setMessageTime(dateTime);
	        	base.setImei(imei);
	        	base.setAccountNumber(userPhone);
	        	base.setMsgUUID(uuid);
	        	base.setMessageStatus(0);
	        	messageService.insertItem(base, db, false);
				closeDB(db);
	        	  SharedPreferences sharedPreferences = MyMessageService.this.getSharedPreferences("newMessage", MODE_PRIVATE);
					// 存入数据
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean(Globals.HAS_NEW_MESSAGE, true);
					editor.commit();
	        }
		}
    }
	private void closeDB(SQLiteDatabase db) {
		if (db.isOpen()) {
			db.close();
		}
	}
}
