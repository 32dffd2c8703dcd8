/*
 * Displays a message body from the "my_content" extra as HTML in a transparent WebView, wrapped in
 * a white font tag. Link taps do not navigate this view. If the network check passes, the link
 * opens in CommonMoreBrowserActivity with shareContent "noOpen" and an empty title; otherwise a
 * toast asks the user to check the network.
 */
package com.daltalin.client.android.activity.mymessage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.more.CommonMoreBrowserActivity;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.utils.NetWorkUtils;

/**
 * 我的消息内容详情
 */
public class MyMessageContentActivity extends Activity {
	
	private WebView textContentId = null;
	private String content = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_content);
		// init must run first because it assigns textContentId. Any exception from setup or
		// loading is only logged, and the activity stays open.
		try {
			init();
			
			Intent intent = getIntent();
			@SuppressWarnings("unused")
			String title = intent.getStringExtra("my_title");
			content = intent.getStringExtra("my_content");
			// A missing extra gives null, and string concatenation turns it into the visible text
			// "null" inside the font tag.
			content = "<font color='white'>" + content +"</font>";
			
			textContentId.loadDataWithBaseURL(null,content, "text/html", "utf-8", null);
			
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, MyMessageContentActivity.class.getName());
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Key code 4 is KeyEvent.KEYCODE_BACK; the activity finishes, and the event is still
	    // passed on to the superclass.
	    if (keyCode == 4) {
	    	finish();
	    }
	    return super.onKeyDown(keyCode, event);
    }
	
	private void init() {
		textContentId = (WebView) findViewById(R.id.message_text_content);
			
		textContentId.getSettings().setJavaScriptEnabled(true);
		textContentId.getSettings().setSaveFormData(false);
		textContentId.setHorizontalScrollBarEnabled(false);
		// Colour 0 is fully transparent, so the layout behind shows through under the white text.
		textContentId.setBackgroundColor(0);

		textContentId.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
		    	NetWorkUtils netWorkUtils = new NetWorkUtils();
				if(netWorkUtils.checkNetWork(MyMessageContentActivity.this)){
				    Intent intent = new Intent();
				    intent.putExtra("url", url);
				    intent.putExtra("shareContent", "noOpen");
				    intent.putExtra("title_text", "");
				    intent.setClass(MyMessageContentActivity.this, CommonMoreBrowserActivity.class);
				    startActivity(intent);
				}else{
					Toast.makeText(MyMessageContentActivity.this,"请查看网络状态~！", Toast.LENGTH_SHORT).show();
				}
				
				// Both branches return true, so the WebView itself never leaves the message
				// content.
				return true;
			}
		});
	}
}
