/*
 * Plays a video from the URL passed in the launching intent and shows a spinner until playback is
 * actually running. It can then hand off to a browser page afterwards. onCreate starts playback
 * and a timer. The timer posts message 1 to the handler every 500 ms, and the handler dismisses
 * the spinner and cancels the timer once the VideoView reports it is playing. When the video ends,
 * or the video or its controller is tapped, directToUrl opens BrowserActivity if a jump URL was
 * supplied. handleDestroy stops playback, finishes the activity and cancels the timer; onDestroy,
 * the back key and directToUrl all call it.
 */
package com.daltalin.client.android.activity.video;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.more.BrowserActivity;
import com.daltalin.client.android.exception.ExceptionUtils;

import java.util.Timer;
import java.util.TimerTask;

public class PlayVideoActivity extends Activity implements MediaPlayer.OnErrorListener{   
	/**
	 * Intent extra key for the video address, which onCreate parses into a Uri.
	 */
	public static final String INTENT_URL = "intent_url";
	/**
	 * Intent extra key for the page opened after the video; when it is absent or empty,
	 * directToUrl does nothing.
	 */
	public static final String INTENT_JUMP_URL = "intent_jump_url";
	private String jumpUrl;
    private ProgressDialog progressDialog; 
    private VideoView videoView;    
    /**
     * Shared by task, handleDestroy and the handler; handleDestroy sets it to null after
     * cancelling it.
     */
    Timer timer = new Timer();   
    /**
     * Runs on the timer thread, so it does not touch views itself; it posts a message with what =
     * 1 for the main-thread handler to act on.
     */
    TimerTask task = new TimerTask(){
   	 public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
   	 }    	 
   };
   
    /**
     * When playback ends, moves on to the jump URL if one was given.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener(){
		@Override
		public void onCompletion(MediaPlayer mp) {
			directToUrl();
		}
    };
  

    /**
     * Attached to both the video view and its media controller, so a tap on either goes to the
     * jump URL.
     */
    private View.OnClickListener videoOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v){
			directToUrl();
		}
	};
    
    /**
     * view显示时
     */
    @Override    
    public void onCreate(Bundle savedInstanceState) {  
    	// Any exception thrown during setup is logged through ExceptionUtils instead of escaping
    	// onCreate.
    	try{
	        super.onCreate(savedInstanceState);     
	        //去掉标题栏   
	        requestWindowFeature(Window.FEATURE_NO_TITLE);   
	        // The content view is set only after the no-title request, because the platform
	        // rejects that request once content exists.
	        setContentView(R.layout.play_video); 
	        //获取从上一个activity中收到的消息
	        String url = getIntent().getStringExtra(INTENT_URL);
	        jumpUrl = getIntent().getStringExtra(INTENT_JUMP_URL);
	        // The spinner stays up until the handler sees the video playing or onError gets an
	        // unknown error.
	        progressDialog = new ProgressDialog(PlayVideoActivity.this); 
	        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
	        progressDialog.setMessage("正在载入...");
	        progressDialog.show();   
	        
	        videoView = (VideoView) findViewById(R.id.vdoplayer);    
	        // If setting up playback throws IllegalArgumentException or IllegalStateException, the
	        // activity is finished; other exceptions fall through to the outer catch.
	        try{
		        //把url转化为uri     
	            Uri mUri = Uri.parse(url);    
	            videoView.setVideoURI(mUri); 
		        MediaController mediaco = new MediaController(PlayVideoActivity.this);     
		        videoView.setMediaController(mediaco);     
		        videoView.requestFocus();     
		        videoView.start(); 
		        videoView.setOnCompletionListener(this.completionListener);
		        videoView.setOnErrorListener(this);
		        videoView.setOnClickListener(this.videoOnClickListener);
		        mediaco.setOnClickListener(this.videoOnClickListener);
	        }catch (IllegalArgumentException e) {    
	        	e.printStackTrace();
	        	finish();
	        }catch(IllegalStateException e){
	        	finish();
	        	e.printStackTrace();
	        }
	        // The first check runs after 200 ms and then every 500 ms (200, 700, 1200 ms and so
	        // on) until the handler or handleDestroy cancels the timer.
	        timer.schedule(task, 200 ,500);
    	}catch (final Exception e) {
			ExceptionUtils.printErrorLog(e, this, PlayVideoActivity.class.getName());
			e.printStackTrace();
		}
    } 
    
    @Override
    protected void onDestroy(){
    	super.onDestroy();
    	this.handleDestroy();
    }
    
    /**
     * Acts only when a non-empty jump URL exists. It tears down playback and finishes this screen
     * before starting BrowserActivity with the URL, an empty title and the help extra.
     */
    private void directToUrl(){
    	if(this.jumpUrl != null && !this.jumpUrl.equals("")){
    		this.handleDestroy();
    		
    		final Intent intent = new Intent();
        	intent.putExtra("url", this.jumpUrl);
        	intent.putExtra("title_text", "");
        	intent.putExtra("help", "help");
        	intent.setClass(this, BrowserActivity.class);
        	this.startActivity(intent);
    	}
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back releases the player and finishes the activity; returning false reports the key as
		// not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.handleDestroy();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 退出时处理
	 */
	private void handleDestroy() {
		// Can run more than once, for example from the back key and then from onDestroy; the null
		// check keeps a second call from touching a timer already cleared.
		videoView.stopPlayback();
		videoView.clearFocus();
		videoView.clearAnimation();
		finish();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
    
    /**
     * 定时器时间触发处理回调函数
     */
   Handler handler = new Handler() {
	   @Override
	   public void handleMessage(Message msg) {
		   // Only message 1 from the timer task is handled; once the video is playing, the spinner
		   // closes and no further checks run.
		   switch (msg.what) {
		   		case 1:
		   			if (videoView.isPlaying()) {
		   				progressDialog.dismiss();
				        timer.cancel();
			        }
			        break;
		   }
		   super.handleMessage(msg);
	   }
   };


	/**
	 * 视频播放遇到异常自动退出
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false reports the error as unhandled, and under MediaPlayer's contract that
		// leads to the completion listener being called.
		switch (what) {
		// A server-died error is only logged; the activity stays open.
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			Log.v("Play Error:::", "MEDIA_ERROR_SERVER_DIED");
			break;
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			// An unknown error is treated as fatal: the user sees a message, the spinner is closed
			// if still shown, and the screen finishes.
			Toast.makeText(this, "视频错误或者无网络链接", Toast.LENGTH_LONG).show();
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			finish();
			break;
		default:
			break;
		}
		return false;
	}
}
