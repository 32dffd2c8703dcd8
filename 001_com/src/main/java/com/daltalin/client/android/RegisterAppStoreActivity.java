/*
 * Shows a full-screen page about the app, with four buttons that each hand the user off to another
 * app through an intent. onCreate only looks up the views and attaches the four listeners. The
 * text and image views are found but never filled here, so they show whatever the layout defines.
 * Three listeners open fixed web addresses with ACTION_VIEW, and the share listener opens a
 * chooser holding a plain-text message. No state is shared between the listeners beyond the
 * activity itself.
 */
package com.daltalin.client.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltalin.client.android.exception.ExceptionUtils;

/**
 *注册应用市场App
 */
public class RegisterAppStoreActivity extends Activity {
	
	private TextView registerLogoInfo;
	private ImageView registerLogoImg;
	private TextView registerAppTitle;
	private TextView registerAppClass;
	private TextView registerAppInfo1;
	private TextView registerAppInfo2;
	private TextView registerAppInfo3;
	private TextView registerAppInfo4;
	private TextView registerAppInfo5;
	
	
	private Button downloadBtn;
	private Button returnURLBtn;
	private Button shareBtn;
	private Button moreAppBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Setup failures are logged and swallowed, so a missing view leaves the buttons after it
		// without listeners.
		try {
			super.onCreate(savedInstanceState);
			//全屏幕
			getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// This request has to happen before setContentView, because Android refuses window
			// features requested after the content is set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);		
			setContentView(R.layout.registerappstore);
			
			registerLogoImg = (ImageView) findViewById(R.id.register_Corp_Logo);
			registerLogoInfo = (TextView) findViewById(R.id.register_Corp_Info);
			registerAppTitle = (TextView) findViewById(R.id.register_App_Title);
			registerAppClass = (TextView) findViewById(R.id.register_App_Class);
			registerAppInfo1 = (TextView) findViewById(R.id.register_App_Info1);
			registerAppInfo2 = (TextView) findViewById(R.id.register_App_Info2);
			registerAppInfo3 = (TextView) findViewById(R.id.register_App_Info3);
			registerAppInfo4 = (TextView) findViewById(R.id.register_App_Info4);
			registerAppInfo5 = (TextView) findViewById(R.id.register_App_Info5);
			
			
			// Each listener is a field initialised before onCreate runs, so it already exists when
			// it is attached here.
			downloadBtn = (Button) findViewById(R.id.download_button);
			downloadBtn.setOnClickListener(DownLoadOnClickListener);
			returnURLBtn = (Button) findViewById(R.id.return_url_button);
			returnURLBtn.setOnClickListener(ReturnUrlOnClickListener);
			shareBtn = (Button) findViewById(R.id.share_button);
			shareBtn.setOnClickListener(ShareButtonOnClickListener);
			moreAppBtn = (Button) findViewById(R.id.more_app_button);
			moreAppBtn.setOnClickListener(MoreAppOnClickListener);
	
		} catch (Exception e) {
                    ExceptionUtils.printErrorLog(e, RegisterAppStoreActivity.class.getName());
                    e.printStackTrace();
                }
	}
	
	
	     /**
	      * Hands the guestbook list address to whatever app handles web links. Nothing here checks
	      * the network first.
	      */
	     private OnClickListener DownLoadOnClickListener = new OnClickListener() {
		   
		   public void onClick(View v) {
		      String url = "http://www.scanapp.example/feedback/pages/Guestbook/list.do";
		      Uri uri = Uri.parse(url);
		      Intent intent = new Intent("android.intent.action.VIEW", uri);
		      startActivity(intent);
		   
		   }
     };
     
     /**
      * Opens the site's home address in the app that handles web links.
      */
     private OnClickListener ReturnUrlOnClickListener = new OnClickListener() {
  	
  	public void onClick(View v) {
  	   String url = "http://www.scanapp.example";
  	   Uri uri = Uri.parse(url);
  	   Intent intentUrl = new Intent("android.intent.action.VIEW", uri);
  	   startActivity(intentUrl);
  	   }
     };	
     
     private OnClickListener ShareButtonOnClickListener = new OnClickListener() {
  	
   	public void onClick(View v) {
   	   // The message text is fixed, and the same string is sent whichever app the user picks.
   	   String contents = "我正在使用小码二维码软件，很不错的扫码软件，你也试试吧，下载地址：http://www.scanapp.example/";
   	      Intent intent = new Intent(android.content.Intent.ACTION_SEND);
   	      intent.setData(Uri.parse("mailto:"));
   	      // The subject is the app's own name from the string resources.
   	      intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
   	      intent.putExtra(android.content.Intent.EXTRA_TEXT, contents);
   	      intent.setType("text/plain");
   	      // With this flag, the chosen share activity is removed from the task when the task is
   	      // reset, for example when the user relaunches the app from the home screen.
   	      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
   	      // A null title makes the chooser use the system's default heading.
   	      startActivity(Intent.createChooser(intent, null));
   	   	}
     };
     
     /**
      * Opens the same home address as the return button.
      */
     private OnClickListener MoreAppOnClickListener = new OnClickListener() {
   	
   	public void onClick(View v) {
   	   String url = "http://www.scanapp.example";
   	   Uri uri = Uri.parse(url);
   	   Intent intentUrl = new Intent("android.intent.action.VIEW", uri);
   	   startActivity(intentUrl);
   	   }
      };	
}
