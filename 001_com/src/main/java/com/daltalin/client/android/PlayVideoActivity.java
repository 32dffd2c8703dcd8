/*
 * Plays the video whose path or address arrives in the INTENT_URL extra, showing a spinner dialog
 * until playback starts. A Timer polls every 500 ms and posts a message to a Handler, which
 * dismisses the dialog and stops the polling once the VideoView reports it is playing. The timer
 * is also cancelled by the back key and by onDestroy. Playback errors come back through onError,
 * where an unknown error shows a toast and closes the screen.
 */
package com.daltalin.client.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.daltalin.client.android.exception.ExceptionUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @描述 播放视频界面
 */
public class PlayVideoActivity extends Activity implements MediaPlayer.OnErrorListener {

	/** 开启视频播放Intent */
	public static final String INTENT_URL = "intent_url";

	/* video */
	private VideoView videoView;

	/* 进度对话框 */
	private ProgressDialog progressDialog;

	/**
	 * Shared by onCreate, the handler, onKeyDown and onDestroy; the last two null it after
	 * cancelling, so each checks it before use.
	 */
	Timer timer = new Timer();

	TimerTask task = new TimerTask()

	{

		public void run()

		{

			// 需要做的事:发送消息

			Message message = new Message();

			// Message code 1 is the only value the handler acts on. The task runs on the timer's
			// own thread, so it passes the check to the handler rather than touching views itself.
			message.what = 1;

			handler.sendMessage(message);

		}

	};

	/**
	 * 视频载入
	 * 
	 * @Prama savedInstanceState 类型：Bundle 最后状态的捆绑包
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
			setContentView(R.layout.play_video);
			String str = getIntent().getStringExtra(INTENT_URL);
			progressDialog = new ProgressDialog(PlayVideoActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("正在载入...");
			progressDialog.show();
			videoView = (VideoView) this.findViewById(R.id.vdoplayer);
			try {
				videoView.setVideoPath(str);// str 是网络地址
				videoView.start();
				videoView.setMediaController(new MediaController(this));// 显示控制栏
				videoView.requestFocus();
				videoView.setOnErrorListener(this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				finish();
			} catch (IllegalStateException e) {
				finish();
				e.printStackTrace();
			}
			// For example, the first check runs at 200 ms, then at 700 ms, 1200 ms and so on,
			// until the handler or a teardown path cancels the timer.
			timer.schedule(task, 200, 500); // 200ms 后执行 ，然后每隔500ms 执行一次
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, PlayVideoActivity.class.getName());
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/*
	 * 播放窗口显示消息处理机制 当显示窗口处于播放状态时ProgressDialog消失
	 */
	Handler handler = new Handler() {

		// The handler is created while the activity is constructed, so messages arrive on the
		// thread whose looper was current then and can safely reach the dialog and the VideoView.
		public void handleMessage(Message msg) {

			switch (msg.what) {// 判断标志位

			case 1:

				// While the video has not started yet, this does nothing and the next tick checks
				// again.
				if (videoView.isPlaying())

				{

					progressDialog.dismiss();

					timer.cancel();
				}

				break;

			default:

				break;

			}

			super.handleMessage(msg);

		}

	};

	/* 重写手机BACK键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean flag;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Playback is stopped and the screen finished before the timer is cancelled and
			// cleared, so a later onDestroy skips its own cancel.
			videoView.stopPlayback();
			videoView.clearFocus();
			videoView.clearAnimation();
			finish();
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			// The back key is answered here without passing it to the superclass.
			flag = false;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

	/* 视频播放错误提示 */
	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			Log.v("Play Error:::", "MEDIA_ERROR_SERVER_DIED");
			break;
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			Toast.makeText(this, "视频错误或者无网络链接", Toast.LENGTH_LONG).show();
			finish();
			break;
		default:
			break;
		}
		// Returning false marks the error as not handled here, so the media framework's default
		// handling still follows.
		return false;
	}
}
