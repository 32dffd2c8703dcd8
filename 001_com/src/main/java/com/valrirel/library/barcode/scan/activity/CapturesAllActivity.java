/*
 * Runs a camera scanning screen that switches among one-dimensional barcodes, QR/Data Matrix and a
 * third code mode, chosen by a bottom wheel or a radio group, and saves the chosen mode in shared
 * preferences. onResume reads the launching intent and opens the camera through CameraManager and
 * CaptureHandler. It then posts delayed messages to messageHandler that first apply the mode's
 * layout and later register a connectivity receiver. Results decoded in the first two modes reach
 * onScanResult and go through processResult to a DecodeResultTask. Frames in the third mode arrive
 * in onDecodeBitmap, where WLDecoder decodes them and the static decodeCount drives a ten-step
 * progress bar until DecodeCallback opens a web page or shows an overlay message. The idle timer,
 * network loss and decode failures all report through showNetworkError, which pauses scanning and
 * restarts the preview when the overlay is dismissed.
 */
package com.valrirel.library.barcode.scan.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvevia.wl.WLDecoder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.bean.CooprateEvent;
import com.valrirel.library.barcode.bean.ScanResult;
import com.valrirel.library.barcode.config.AppConfig;
import com.valrirel.library.barcode.config.UrlConfig;
import com.valrirel.library.barcode.network.NetworkReceiver;
import com.valrirel.library.barcode.scan.BeepPlayer;
import com.valrirel.library.barcode.scan.CameraErrorListener;
import com.valrirel.library.barcode.scan.CaptureHandler;
import com.valrirel.library.barcode.scan.ScanFormats;
import com.valrirel.library.barcode.scan.ViewfinderView;
import com.valrirel.library.barcode.scan.activity.result.DecodeResultTask;
import com.valrirel.library.barcode.scan.camera.CameraManager;
import com.valrirel.library.barcode.scan.imagedecode.ImageCaptureActivity;
import com.valrirel.library.barcode.scan.manual.ManualInputNumberActivity;
import com.daltalin.client.android.tasks.PostStatisticTask;
import com.valrirel.library.barcode.task.ScanCodeStatTask;
import com.valrirel.library.barcode.util.ActivityLogger;
import com.valrirel.library.barcode.util.ByteUtil;
import com.daltalin.client.android.utils.PhoneInfo;
import com.valrirel.library.barcode.widget.DisplayUtils;
import com.valrirel.library.barcode.util.HttpFetcher;
import com.daltalin.client.android.utils.NetWorkUtils;
import com.daltalin.client.android.activity.WebViewActivity;
import com.daltalin.client.android.activity.more.PreferencesActivity;
import com.valrirel.library.barcode.widget.HorizontalWheel;
import com.valrirel.library.barcode.widget.Overlayer;
import com.valrirel.library.common.util.DialogFactory;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * Scan Activity for One-Dimension, Two-Dimension and Quickmark(snapcode)
 */
@SuppressWarnings("deprecation")
public final class CapturesAllActivity extends BaseCaptureActivity implements
		SurfaceHolder.Callback, OnClickListener, OnCheckedChangeListener {
	/**
	 * Last QR text and its point data reported by DecodeCallback.onQRResult; both are static so
	 * the pooled background task in onDecodeBitmap reads the latest values, and onNoResult sets
	 * both back to null.
	 */
	public static String currentQrCode;
	public static String currentPoints;
	/**
	 * Mode keys indexed by modeIndex: 0 to 2 match the radio buttons in onCheckedChanged, and the
	 * wheel can also select 3 ("image") or 4 ("h"). applyCurrentMode compares currentState against
	 * these exact strings.
	 */
	public static final String[] MODE_NAMES = { "onecode", "qrcode","ylcode", "image","h" };
	/**
	 * Attempt counter behind the progress bar: updateProgress fills max/10 per count, so ten
	 * counts fill it. Because it is static it outlives the activity instance, which is why
	 * onResume sets it back to 0.
	 */
	private static int decodeCount = 0;
	private static String lastQrCode = null;
	/**
	 * Seconds counted by idleTimeoutTask since scanning was last restarted; each decode, mode
	 * change or pause sets it back to 0.
	 */
	private static int idleSeconds = 0;
	/**
	 * Message strings handed to Overlayer.show; every caller assigns this before calling
	 * showNetworkError or posting message 500, because those read whatever was stored last.
	 */
	private static Object[] dialogArgs;

	/**
	 * Where the scan request came from, set by parseIntent; onScanResult uses it to decide whether
	 * a result is processed or dropped.
	 */
	private enum ScanSource {
		NATIVE_APP_INTENT, PRODUCT_SEARCH_LINK, ZXING_LINK, NONE
	}

	protected Dialog loadingDialog;
	private SharedPreferences prefs;
	private AlertDialog networkDialog;
	private Overlayer overlayer;
	private ProgressBar progressBar;
	private ThreadPoolExecutor decodeExecutor;
	private TextView titleView;
	private TextView tipsView;
	private HorizontalWheel footerWheel;
	private RadioGroup modeRadioGroup;
	private String lastResultText;
	private ScanResult lastScanResult;
	/**
	 * modeIndex and currentState are kept in step and are saved under "_currentState" and
	 * "currentState" by saveState, then read back in onCreate and onResume.
	 */
	private int modeIndex;
	private String currentState;
	private CaptureHandler captureHandler;
	private SurfaceHolder surfaceHolder;
	/**
	 * True while the preview surface exists; startCamera relies on it because surfaceCreated is
	 * not called again for a surface that survived a pause.
	 */
	private boolean hasSurface = false;
	private Vector<BarcodeFormat> decodeFormats;
	private String charset;
	private boolean playBeep;
	private BeepPlayer wheelBeep;
	private BeepPlayer resultBeep;
	private boolean vibrate = false;
	private RelativeLayout scanRectContainer;
	private LinearLayout scanContainer;
	private ImageView scanLine;
	private ImageView scanBackground;
	private TextView alphaBackground;
	private int screenWidth;
	private int screenHeight;
	private int scanLineOffset;
	private int scanLineMargin;
	private boolean destroyed = false;
	/**
	 * Set in onPause and cleared only in surfaceDestroyed, so surfaceCreated starts the camera
	 * only after a surface has been torn down and rebuilt, and not for a late callback during a
	 * pause.
	 */
	private boolean paused = false;
	private boolean flashOn = false;
	private SurfaceView previewView;
	private ViewfinderView viewfinderView;
	private ScanSource scanSource;
	private String sourceUrl;
	private String returnParam;
	private ImageView flashButton;
	private ImageView backButton;
	private ImageView historyButton;
	private ImageView manualInputButton;
	private ImageView imageDecodeButton;
	private ImageView helpButton;
	private WLDecoder wlDecoder;
	private boolean resumed = false;
	/**
	 * True only between onResume and onPause; surfaceCreated checks it so the camera is not opened
	 * while the activity is in the background.
	 */
	private boolean resumedFlag = false;
	private TranslateAnimation scanAnimation = null;
	/**
	 * Bottom of the scan background, captured once on the first showScanFrame call and reused as
	 * the end point of the scan-line animation.
	 */
	private int scanBottom = 0;
	private NetworkReceiver networkReceiver = null;

	/**
	 * Codes handled here: 100 applies the current mode's layout, 300 registers the network
	 * receiver, 400 starts the idle timer one second later, and 500 shows the overlay with the
	 * current dialogArgs. A code can be posted with a delay so it runs after layout or after a
	 * camera restart.
	 */
	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100: {
				applyCurrentMode();
				break;
			}
			case 300: {
				// 注册网络监听
				registerNetworkReceiver();
				break;
			}
			case 400: {
				messageHandler.postDelayed(idleTimeoutTask, 1000);
				break;
			}
			case 500: {
				showNetworkError();
				break;
			}

			}
		}
	};
	/**
	 * Idle timer that re-posts itself every second; after 40 ticks without a reset it stops
	 * re-posting and shows the overlay. It starts from message 400, which restartPreview posts 1 s
	 * ahead, so the first tick comes about 2 s after a restart.
	 */
	private Runnable idleTimeoutTask = new Runnable() {
		@Override
		public void run() {
			idleSeconds++;
			if (idleSeconds >= 40) {
				dialogArgs = new Object[] { "没有可识别的内容", "轻触屏幕继续扫描" };
				showNetworkError();
			} else {
				messageHandler.postDelayed(this, 1000);
			}
		}
	};

	/**
	 * Opens a local help page in WebViewActivity: one page for mode "h", and another page shared
	 * by "image" and "ylcode"; in the other modes a click does nothing.
	 */
	private View.OnClickListener helpClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (currentState != null && currentState.equals("h")) {
				Intent intent = new Intent();
				intent.putExtra("url",
						"file:///android_asset/html/saoma/H_01_help.html");
				intent.putExtra("title_text", "教您一招");
				intent.putExtra("help", "help");
				intent.setClass(CapturesAllActivity.this,
						WebViewActivity.class);
				startActivity(intent);
			} else if (currentState != null && currentState.equals("image")) {
				Intent intent = new Intent();
				intent.putExtra("url",
						"file:///android_asset/html/saoma/02_help.html");
				intent.putExtra("title_text", "教您一招");
				intent.putExtra("help", "help");
				intent.setClass(CapturesAllActivity.this,
						WebViewActivity.class);
				startActivity(intent);
			}  else if (currentState != null && currentState.equals("ylcode")) {
				Intent intent = new Intent();
				intent.putExtra("url",
						"file:///android_asset/html/saoma/02_help.html");
				intent.putExtra("title_text", "教您一招");
				intent.putExtra("help", "help");
				intent.setClass(CapturesAllActivity.this,
						WebViewActivity.class);
				startActivity(intent);
			}
		}
	};
	/**
	 * Logs a statistic and then opens manual number entry; this button is visible only in
	 * "onecode" mode.
	 */
	private View.OnClickListener manualInputClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			new PostStatisticTask(1, "扫码页面手工输码", CapturesAllActivity.this)
					.execute();
			Intent intent = new Intent(CapturesAllActivity.this,
					ManualInputNumberActivity.class);
			startActivity(intent);
		}
	};
	/**
	 * Logs a statistic and then opens picture-based decoding; this button is visible only in
	 * "qrcode" mode.
	 */
	private View.OnClickListener imageDecodeClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			new PostStatisticTask(2, "扫码页面图片解码", CapturesAllActivity.this)
					.execute();
			Intent intent = new Intent(CapturesAllActivity.this,
					ImageCaptureActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * Keeps the screen on while scanning and sets up shared objects before any view callback can
	 * fire. CameraManager.init must run before startCamera uses CameraManager.get. The stored mode
	 * is read here and again in onResume.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.scan_capture_all);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		ActivityLogger.record(this, getClass().getSimpleName());

		loadingDialog = DialogFactory.createLoadingDialog(this);
		EventBus.getDefault().register(this);

		CameraManager.init(getApplication());
		resultBeep = new BeepPlayer(this);
		wheelBeep = new BeepPlayer(this, R.raw.wheel);
		// The display is cached in AppConfig once; the screen width read from it sizes every scan
		// frame in applyCurrentMode.
		if (AppConfig.display == null) {
			AppConfig.display = getWindow().getWindowManager().getDefaultDisplay();
		}
		screenWidth = AppConfig.display.getWidth();
		screenHeight = AppConfig.display.getHeight();
		scanLineOffset = DisplayUtils.dip2px(this, 33.0);
		scanLineMargin = DisplayUtils.dip2px(this, 70.0);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		currentState = prefs.getString("currentState", "onecode");
		modeIndex = prefs.getInt("_currentState", 0);

		// Pool for the network-plus-decode tasks: one core thread, up to ten, and a queue of ten.
		// With a core size of 1, extra threads are added only once the queue is full, and when
		// both are full the oldest queued frame is discarded, which keeps the newest frames.
		decodeExecutor = new ThreadPoolExecutor(1, 10, 3, TimeUnit.SECONDS,
				new ArrayBlockingQueue<Runnable>(10),
				new ThreadPoolExecutor.DiscardOldestPolicy());

		bindViews();
		bindListeners();
		if (AppConfig.scanFlag)
			AppConfig.scanFlag = false;
	}

	/**
	 * Puts up the overlay with a one-line message, rebuilds intent state, opens the camera and
	 * resets counters. It then posts message 100 after 10 ms to lay out the saved mode, and
	 * message 300 after 2 s, which dismisses the overlay and registers the network receiver.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		resumedFlag = true;
		dialogArgs = new Object[] { "加载中..." };
		overlayer.show(dialogArgs);

		parseIntent(getIntent());

		setBrightness();
		startCamera();
		initSoundSettings();
		hideFlashIfUnsupported();
		updateFlashButton();
		decodeCount = 0;
		progressBar.setProgress(0);
		idleSeconds = 0;
		currentState = prefs.getString("currentState", "onecode");
		modeIndex = prefs.getInt("_currentState", 0);

		messageHandler.sendEmptyMessageDelayed(100, 10);
		messageHandler.sendEmptyMessageDelayed(300, 2000);

	}

	/**
	 * Stops the decode handler and the idle timer before releasing the camera. closeDriver is in
	 * the finally block so the camera is released even when a step above throws.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		resumedFlag = false;
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		try {
			if (captureHandler != null) {
				captureHandler.quitSynchronously();
				captureHandler = null;
			}

			flashOn = false;

			paused = true;
			scanLine.clearAnimation();
			idleSeconds = 0;
			messageHandler.removeCallbacks(idleTimeoutTask);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CameraManager.get().closeDriver();
		}
	}

	/**
	 * Tears down the handler, dialogs, timers and receiver, and saves the current mode. The camera
	 * is again released in the finally block. Because all of this is inside one try, a throw from
	 * an earlier step skips the later ones, saveState included.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		try {
			overlayer = null;
			flashOn = false;

			destroyed = true;

			paused = true;
			if (captureHandler != null) {
				captureHandler.quitSynchronously();
				captureHandler = null;
			}

			if (networkDialog != null && networkDialog.isShowing()) {
				networkDialog.dismiss();
			}

			scanLine.clearAnimation();
			idleSeconds = 0;
			messageHandler.removeCallbacks(idleTimeoutTask);
			messageHandler.removeMessages(300);
			unregisterReceiver(networkReceiver);
			saveState();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CameraManager.get().closeDriver();
		}
	}

	/**
	 * Asks the capture handler for an autofocus 200 ms after any touch and passes the event on to
	 * the footer wheel so swipes anywhere on the screen change mode. Returning false leaves the
	 * event unconsumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// compatible to wheel event
		sendDelayedMessage(R.id.auto_focus, 200L);
		footerWheel.onTouchEvent(event);
		return false;
	}

	/**
	 * Back while the result loading dialog is showing dismisses it and resumes scanning by
	 * reapplying the mode and restarting the preview 500 ms later. The event is consumed so the
	 * activity stays open.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && loadingDialog != null
				&& loadingDialog.isShowing()) {
			loadingDialog.dismiss();

			messageHandler.sendEmptyMessageDelayed(100, 10);
			sendDelayedMessage(R.id.restart_preview, 500L);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			if (!paused && resumedFlag) {
				initCamera(holder);
			}
		}
	}

	/**
	 * Clearing paused here lets the next surfaceCreated open the camera after a pause that
	 * destroyed the surface.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
		paused = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.i("debug", "surfaceChanged");
		Log.d("CapturesAllActivity", "nothing to do....");
	}

	@Override
	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	@Override
	public Handler getHandler() {
		return captureHandler;
	}

	/**
	 * Bind UI elements, don't listen to any event now.
	 */
	private void bindViews() {
		previewView = (SurfaceView) findViewById(R.id.preview_view);
		historyButton = (ImageView) findViewById(R.id.scan_history);
		surfaceHolder = previewView.getHolder();
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		flashButton = (ImageView) findViewById(R.id.flash_button);
		backButton = (ImageView) findViewById(R.id.iv_back);
		helpButton = (ImageView) findViewById(R.id.help);
		manualInputButton = (ImageView) findViewById(R.id.manual_input_select);
		imageDecodeButton = (ImageView) findViewById(R.id.image_decode_select);
		scanContainer = (LinearLayout) findViewById(R.id.ll_main_scan_container);
		scanRectContainer = (RelativeLayout) findViewById(R.id.rl_scan_container);
		scanBackground = (ImageView) findViewById(R.id.iv_scan_bg);
		scanLine = (ImageView) findViewById(R.id.iv_scan_line);
		alphaBackground = (TextView) findViewById(R.id.tv_scan_alpha_bg);
		footerWheel = (HorizontalWheel) findViewById(R.id.footerWheel);
		modeRadioGroup = (RadioGroup) findViewById(R.id.radio);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		tipsView = (TextView) findViewById(R.id.tips);
		titleView = (TextView) findViewById(R.id.title);
		overlayer = new Overlayer(this);
	}

	private void bindListeners() {
		helpButton.setOnClickListener(helpClickListener);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		footerWheel.setValueChangeListener(new WheelValueListener());
		modeRadioGroup.setOnCheckedChangeListener(this);
		// Opens the scan history and finishes this activity, so going back from history does not
		// return to the scanner.
		historyButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(CapturesAllActivity.this,
						ScanHistoryActivity.class);
				startActivity(intent);
                finish();
			}
		});
		manualInputButton.setOnClickListener(manualInputClickListener);
		imageDecodeButton.setOnClickListener(imageDecodeClickListener);
	}

	/**
	 * Two ways to start: a surface that survived a pause is used at once, otherwise this activity
	 * is registered as the holder's callback and surfaceCreated opens the camera when the surface
	 * is ready.
	 */
	private void startCamera() {
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists.
			// Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
	}

	/**
	 * Beeps are turned off when the preference disables them or when the ringer mode is not normal
	 * (silent or vibrate).
	 */
	private void initSoundSettings() {
		resultBeep.prepare();
		wheelBeep.prepare();
		// Check if the user has disabled sounds
		playBeep = prefs.getBoolean(PreferencesActivity.KEY_PLAY_BEEP, true);
		if (playBeep) {
			// See if sound settings overrides this
			AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
			if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
				playBeep = false;
			}
		}
	}

	/**
	 * Sizes the scan rectangle to width by height pixels, shows the frame and starts the scan
	 * line. The animation is built once: the line moves from 33 dp above its start to scanBottom
	 * minus 70 dp, for 2400 ms per pass, repeated Integer.MAX_VALUE times.
	 */
	public void showScanFrame(int width, int height) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
		scanRectContainer.setLayoutParams(lp);
		scanContainer.setVisibility(View.VISIBLE);
		alphaBackground.setVisibility(View.GONE);
		scanBackground.setVisibility(View.VISIBLE);
		scanLine.setVisibility(View.VISIBLE);
		if (scanAnimation == null) {
			if (scanBottom == 0) {
				scanBottom = scanBackground.getBottom();
			}
			scanAnimation = new TranslateAnimation(0, 0, -scanLineOffset,
					scanBottom - scanLineMargin);
			scanAnimation.setDuration(2400);
			scanAnimation.setRepeatCount(Integer.MAX_VALUE);
		}
		scanLine.startAnimation(scanAnimation);
	}

	/**
	 * Lays out the UI for currentState and sets the matching decode formats. Checking the radio
	 * button may fire onCheckedChanged; that maps back to the same mode, and on the second pass
	 * the button is already checked, so the calls stop there.
	 */
	private void applyCurrentMode() {
		if (currentState != null && currentState.equals("onecode")) {
			((RadioButton) findViewById(R.id.rb_integrity)).setChecked(true);
			// Integer division runs before the multiply: for a 1080 px screen, 1080/10 = 108,
			// giving a frame 756 px wide (108*7) and 432 px tall (108*4).
			int height = screenWidth / 10 * 7;
			int width = screenWidth / 10 * 4;
			setOneCodeFormats();
			showScanFrame(height, width);
			tipsView.setText("将条形码放入框内，即可自动识别");
			titleView.setText("条形码");
			progressBar.setVisibility(View.GONE);
			manualInputButton.setVisibility(View.VISIBLE);
			imageDecodeButton.setVisibility(View.GONE);
			helpButton.setVisibility(View.GONE);
			// toggleFlash inverts flashOn, so setting it to true first makes the call switch the
			// flashlight off; the "ylcode" branch sets it to false so the same call switches the
			// flashlight on.
			flashOn = true;
 
			toggleFlash();
			if (CameraManager.get() != null
					&& CameraManager.get().getCamera() != null
					&& previewView != null) {
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				// Negative margins enlarge the preview past the screen edges on every side; this
				// is applied only once a camera is open.
				lp.setMargins(-90, -144, -90, -144);
				previewView.setLayoutParams(lp);
			}

		} else if (currentState != null && currentState.equals("qrcode")) {
			((RadioButton) findViewById(R.id.rb_barcode)).setChecked(true);
			int height = screenWidth / 10 * 4;
			int width = screenWidth / 10 * 4;
			setQrFormats();
			showScanFrame(height, width);
			tipsView.setText("移动手机和二维码的距离，即可自动识别");
			titleView.setText("二维码");
			progressBar.setVisibility(View.GONE);
			manualInputButton.setVisibility(View.GONE);
			helpButton.setVisibility(View.GONE);
			imageDecodeButton.setVisibility(View.VISIBLE);
			flashOn = true;
			toggleFlash();
			if (CameraManager.get() != null
					&& CameraManager.get().getCamera() != null
					&& previewView != null) {
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				lp.setMargins(-90, -144, -90, -144);
				previewView.setLayoutParams(lp);
			}
		} else if (currentState != null && currentState.equals("ylcode")) {
			((RadioButton) findViewById(R.id.rb_quickmark)).setChecked(true);
			int height = screenWidth / 10 * 3;
			int width = screenWidth / 10 * 3;
			setQuickmarkFormats();
			showScanFrame(height, width);
			tipsView.setText("将诚信码放入框内，即可自动识别");
			titleView.setText("诚信码");
			progressBar.setVisibility(View.VISIBLE);
			manualInputButton.setVisibility(View.GONE);
			imageDecodeButton.setVisibility(View.GONE);
			helpButton.setVisibility(View.GONE);
			flashOn = false;
			toggleFlash();
			if (CameraManager.get() != null
					&& CameraManager.get().getCamera() != null
					&& previewView != null) {
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				// Zero margins return the preview to the exact screen size for this mode.
				lp.setMargins(0, 0, 0, 0);
				previewView.setLayoutParams(lp);
			}
		}  else if (currentState != null && currentState.equals("h")) {
		} else if (currentState != null && currentState.equals("image")) {

			// Mode "image" only warns when Wi-Fi is not the active network and sets the title; it
			// does not change formats or the scan frame.
			if (!NetWorkUtils.checkWifiNetWork(this)) {
				Toast.makeText(this, "“图像识别”在非WIFI环境下会产生大量流量，请谨慎操作！",Toast.LENGTH_LONG).show();
			}

			titleView.setText("图像识别");
		}
	}

	/**
	 * Works out the scan source from the action and data string. The first matching branch wins:
	 * the SCAN action, then a product-search link, then a scan link whose "ret" query parameter is
	 * kept in returnParam. Any exception is only logged, so fields keep their earlier values.
	 */
	private void parseIntent(Intent intent) {
		String action = null;
		String dataString = null;
		if (intent != null) {
			action = intent.getAction();
			dataString = intent.getDataString();
		}
		try {
			if (intent != null && action != null) {
				if (action.equals("com.google.zxing.client.android.SCAN")) {
					scanSource = ScanSource.NATIVE_APP_INTENT;

					decodeFormats = ScanFormats.parseDecodeFormats(intent);
					// A custom framing rectangle is used only when both extras are present and
					// both are positive.
					if (intent.hasExtra("SCAN_WIDTH")
							&& intent.hasExtra("SCAN_HEIGHT")) {
						int width = intent
								.getIntExtra("SCAN_WIDTH", 0);
						int height = intent.getIntExtra(
								"SCAN_HEIGHT", 0);
						if (width > 0 && height > 0) {
							CameraManager.get().setManualFramingRect(width,
									height);
						}
					}
				} else if (dataString != null
						&& dataString.contains("http://www.google")
						&& dataString.contains("/m/products/scan")) {
					scanSource = ScanSource.PRODUCT_SEARCH_LINK;
					sourceUrl = dataString;
					decodeFormats = ScanFormats.PRODUCT_FORMATS;
				} else if (dataString != null
						&& dataString.startsWith("http://zxing.appspot.com/scan")) {
					// Scan formats requested in query string.
					scanSource = ScanSource.ZXING_LINK;
					sourceUrl = dataString;
					Uri inputUri = Uri.parse(sourceUrl);
					returnParam = inputUri.getQueryParameter("ret");
					decodeFormats = ScanFormats.parseDecodeFormats(inputUri);
				} else {
					scanSource = ScanSource.NONE;
					decodeFormats = null;
				}
				// The character set is read for any non-null action, matched or not.
				charset = intent
						.getStringExtra("CHARACTER_SET");
			} else {
				scanSource = ScanSource.NONE;
				decodeFormats = null;
				charset = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Integer math: with a max of 100, each count adds 10 (100/10 = 10), so decodeCount 3 shows 30
	 * and 10 fills the bar.
	 */
	private void updateProgress() {
		int max = progressBar.getMax();
		int total = max / 10 * decodeCount;
		progressBar.setProgress(total);
	}

	/**
	 * hasFlashlight returns true, so the outcome depends on AppConfig.flashEnabled and on whether
	 * the camera reports flash support; only the last case attaches the click listener.
	 */
	private void updateFlashButton() {
		if (!hasFlashlight()) {
			flashButton.setImageResource(R.drawable.icon_open_bottom_left);
			flashButton.setClickable(false);
		} else if (!AppConfig.flashEnabled) {
			flashButton.setImageResource(R.drawable.icon_open_bottom_left);
			flashButton.setClickable(false);
		} else if (CameraManager.get().isFlashSupported()) {
			flashButton.setOnClickListener(flashClickListener);
		} else {
			flashButton.setClickable(false);
		}
	}

	private View.OnClickListener flashClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			toggleFlash();
		}
	};

	/**
	 * Flips the flashlight and flashOn together so the next call does the opposite.
	 */
	private void toggleFlash() {
		if (!flashOn) {
			flashButton.setImageResource(R.drawable.icon_open_bottom_left);
			CameraManager.get().openFlashlight();
			flashOn = true;
		} else {
			flashButton.setImageResource(R.drawable.icon_bottom_left);
			CameraManager.get().closeFlashlight();
			flashOn = false;
		}
	}

	private boolean hasFlashlight() {
		return true;
	}

	/**
	 * The flash button is hidden for two distribution channel values stored in AppConfig.channel.
	 */
	private void hideFlashIfUnsupported() {
		// Hide flashlight control
		if (AppConfig.channel.equals("store.nearme")
				|| AppConfig.channel.equals("meizumi")) {
			flashButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets this window's brightness to 80% of the maximum while scanning.
	 */
	private void setBrightness() {
		WindowManager.LayoutParams localLayoutParams = getWindow()
				.getAttributes();
		localLayoutParams.screenBrightness = 0.8f;
		getWindow().setAttributes(localLayoutParams);
	}

	/**
	 * A valid barcode has been found, so give an indication of success and show
	 * the results.
	 * 
	 * @param rawResult
	 *            The contents of the barcode.
	 * @param barcode
	 *            A greyscale bitmap of the camera data which was decoded.
	 */
	@Override
	public void onScanResult(Result rawResult, Bitmap barcode) {
		// Only the NONE source, or a scan link without a "ret" parameter, goes on to
		// processResult; results from the other sources go to dropResult, which returns at once. A
		// null result is ignored.
		if (rawResult != null) {
			switch (scanSource) {
			case NATIVE_APP_INTENT:
			case PRODUCT_SEARCH_LINK:
				dropResult(rawResult, null);
				break;
			case ZXING_LINK:
				if (returnParam == null) {
					processResult(rawResult, null);
				} else {
					dropResult(rawResult, null);
				}
				break;
			case NONE:
				processResult(rawResult, null);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * A visible loading dialog means a result is already being handled, so later results are
	 * ignored until it is dismissed. The raw text is kept in lastResultText for the history
	 * entries written by the event handlers.
	 */
	private void processResult(Result rawResult, Bitmap barcode) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			return;
		}
		if (loadingDialog != null)
			loadingDialog.show();
		scanLine.clearAnimation();
		resultBeep.play();
		idleSeconds = 0;
		messageHandler.removeCallbacks(idleTimeoutTask);
		lastResultText = rawResult.getText();
		new DecodeResultTask(this, rawResult.getText(), rawResult.getBarcodeFormat()
				.getName(), true).execute();
	}

	/**
	 * Delivered on the main thread by EventBus (this activity registers in onCreate); it stores a
	 * history entry for the last scanned text under the event's title.
	 */
	public void onEventMainThread(CooprateEvent event) {
		if (event != null) {
			DecodeResultTask.saveHistory(11, lastResultText, event.getTitle(),
					lastResultText, null, "product", "商品");
		}
	}

	/**
	 * Writes a history entry only when the response's "flag" field is "0". It uses lastScanResult,
	 * so a ScanResultEvent must have arrived first; when the name or the price is empty, the
	 * scanned text and a placeholder title are stored instead.
	 */
	public void onEventMainThread(CooprateEvent.CooprateEventFlag flag) {
		if (flag != null) {
			if ("0".equals(flag.getResponse().optString("flag"))) {
				if (TextUtils.isEmpty(lastScanResult.name)
						|| TextUtils.isEmpty(lastScanResult.price)) {
					DecodeResultTask.saveHistory(11, lastResultText, "暂无",
							lastScanResult.barcode, lastScanResult.img,
							"product", "商品");
				} else {
					DecodeResultTask.saveHistory(11, lastScanResult.name,
							lastScanResult.price, lastScanResult.barcode,
							lastScanResult.img, "product", "商品");
				}
			}
		}
	}

	public void onEventMainThread(CooprateEvent.ScanResultEvent event) {
		if (event != null) {
			lastScanResult = event.getResult();
		}
	}

	private void dropResult(Result rawResult, Bitmap barcode) {
		return;
	}

	/**
	 * Decoding path for the third mode. Without any network it offers the wireless settings screen
	 * and decodes nothing. Otherwise WLDecoder reads the QR part of the frame, and the code found
	 * then picks between counting a miss and queueing the server lookup.
	 */
	@Override
	public void onDecodeBitmap(Bitmap bitmap) {
		if (!NetWorkUtils.checkNetWork(this)) {
			new AlertDialog.Builder(this)
					.setTitle("注意！")
					.setMessage("没有网络连接,前往设置")
					.setCancelable(false)
					.setNegativeButton("取消", null)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									startActivity(new Intent(
											Settings.ACTION_WIRELESS_SETTINGS));
								}
							}).setIcon(android.R.drawable.ic_dialog_alert)
					.show();
		} else {
			wlDecoder = new WLDecoder(bitmap);
			WLDecoder
					.SetDecodeQRMobileModel(WLDecoder.DeviceModel.idOf(PhoneInfo
							.getMobileModel()));
			wlDecoder.setListener(decodeCallback);
			wlDecoder.decodeZXingQR();

			// No code in this frame: the count goes up without redrawing the bar. A code that
			// differs from the previous one starts counting again at 1; the same code, or the
			// first one seen, adds 1. For example, codes A, A, then B leave decodeCount at 2 and
			// then 1 before each task runs.
			if (TextUtils.isEmpty(currentQrCode)) {
				decodeCount++;
			} else {
				if (lastQrCode != null
						&& !lastQrCode.equals(currentQrCode)) {
					decodeCount = 1;
					updateProgress();
				} else {
					decodeCount++;
					updateProgress();
				}
				lastQrCode = currentQrCode;
				// The task reads currentQrCode, currentPoints and wlDecoder when it runs, not when
				// it is queued, so a newer frame's values are used if they changed in between; after a
				// newer frame with no code they are null and the task ends in its catch. It is a
				// Thread used only as a Runnable; the pool runs it.
				Thread thread = new Thread() {
					@Override
					public void run() {
						try {
							String cache = null;
							// Server data is cached in AppConfig.qrDataCache per code, so repeated
							// frames of the same code fetch it only once.
							cache = AppConfig.qrDataCache
									.get(currentQrCode);
							if (cache == null) {
								String url = UrlConfig.qrDataUrl
										+ currentQrCode;
								HttpFetcher fetcher = new HttpFetcher(url,
										CapturesAllActivity.this);
								HttpResponse response = fetcher
										.execute();
								if (response != null) {
									byte[] content = EntityUtils
											.toByteArray(response.getEntity());
									cache = ByteUtil.bytesToString(content);
									AppConfig.qrDataCache
											.put(currentQrCode, cache);
								}
							}
							// When the fetch yields no response, decodeWL still runs, with an
							// empty string for the data.
							if (cache == null)
								cache = "";
							decodeCount++;
							updateProgress();
							wlDecoder.decodeWL(currentPoints,
									cache);
						} catch (Exception checkedException) {
							checkedException.printStackTrace();
						} finally {
							// Runs a garbage collection and finalization after every task,
							// successful or not.
							System.gc();
							System.runFinalization();
						}
					}
				};
				// The pool runs the task; when the pool and its queue are full, the oldest queued
				// task is dropped.
				decodeExecutor.execute(thread);
			}
		}
	}

	@Override
	public void onTextPair(String text, String pair) {

	}

	/**
	 * Opens the camera and creates the capture handler only once, passing the formats and charset
	 * known at this time; later mode changes reach it through setDecodeFormats. vibrate stays
	 * false in this file. Either failure type closes the driver and shows the error dialog.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		Log.i("debug", "initCamera");
		try {
			CameraManager.get().openDriver(surfaceHolder);
			if (captureHandler == null) {
				captureHandler = new CaptureHandler(this, decodeFormats,
						charset, vibrate);
			}
		} catch (IOException ioe) {
			Log.w("CapturesAllActivity", ioe);
			showCameraError();
			CameraManager.get().closeDriver();
		} catch (RuntimeException e) {
			Log.w("CapturesAllActivity",
					"Unexpected error initializating camera", e);
			showCameraError();
			CameraManager.get().closeDriver();
		}
	}

	/**
	 * OK and cancel both go to a CameraErrorListener for this activity.
	 */
	private void showCameraError() {
		CameraManager.get().closeDriver();

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage(getString(R.string.msg_camera_framework_bug));
		builder.setPositiveButton(R.string.button_ok, new CameraErrorListener(
				this));
		builder.setOnCancelListener(new CameraErrorListener(this));
		builder.show();
	}

	/**
	 * Each set of formats is a new Vector; it is pushed to a running capture handler at once, and
	 * otherwise initCamera passes it when the handler is created.
	 */
	private void setOneCodeFormats() {
		decodeFormats = new Vector<BarcodeFormat>(7);
		decodeFormats.clear();
		decodeFormats.add(BarcodeFormat.EAN_13);
		decodeFormats.add(BarcodeFormat.EAN_8);
		decodeFormats.add(BarcodeFormat.UPC_A);
		decodeFormats.add(BarcodeFormat.UPC_E);
		decodeFormats.add(BarcodeFormat.CODE_39);
		decodeFormats.add(BarcodeFormat.CODE_93);
		decodeFormats.add(BarcodeFormat.CODE_128);
		if (captureHandler != null) {
			captureHandler.setDecodeFormats(decodeFormats);
		}
	}

	private void setQrFormats() {
		decodeFormats = new Vector<BarcodeFormat>(2);
		decodeFormats.clear();
		decodeFormats.add(BarcodeFormat.QR_CODE);
		decodeFormats.add(BarcodeFormat.DATA_MATRIX);
		if (captureHandler != null) {
			captureHandler.setDecodeFormats(decodeFormats);
		}
	}

	public void setQuickmarkFormats() {
		decodeFormats = new Vector<BarcodeFormat>(2);
		decodeFormats.clear();
		decodeFormats.add(BarcodeFormat.IMAGE_SJ_TYPE);
		decodeFormats.add(BarcodeFormat.DATA_MATRIX);
		if (captureHandler != null) {
			captureHandler.setDecodeFormats(decodeFormats);
		}

	}

	/**
	 * commit writes both keys synchronously so onCreate and onResume read the same mode.
	 */
	private void saveState() {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("_currentState", modeIndex);
		edit.putString("currentState", currentState);
		edit.commit();
	}

	/**
	 * Posts a message to the capture handler; when no handler exists (before initCamera or after a
	 * pause) nothing is sent.
	 */
	public void sendDelayedMessage(int what, long delayMillis) {
		if (captureHandler != null) {
			captureHandler.sendEmptyMessageDelayed(what,
					delayMillis);
		}
	}

	/**
	 * Shows the overlay only while a camera is open: it cancels autofocus, stops the scan line and
	 * idle timer, then shows dialogArgs. Dismissing the overlay calls restartPreview, which
	 * resumes scanning.
	 */
	private void showNetworkError() {
		if (CameraManager.get() != null
				&& CameraManager.get().getCamera() != null) {
			CameraManager.get().getCamera()
					.cancelAutoFocus();
			scanLine.clearAnimation();
			idleSeconds = 0;
			messageHandler.removeCallbacks(idleTimeoutTask);
			try {
				overlayer.show(dialogArgs);
				overlayer
						.setOverlayerListener(new Overlayer.OverlayerListener() {
							@Override
							public void dismiss() {
								restartPreview();
							}
						});

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * One shared listener gets the results of every WLDecoder created in onDecodeBitmap.
	 */
	private DecodeCallback decodeCallback = new DecodeCallback();

	class DecodeCallback implements WLDecoder.DecodeListener {

		@Override
		public void onWLResult(WLDecoder decoder, Bitmap bitmap,
				HashMap<String, String> values) {
			// Pending lookups are dropped so no queued frame runs after a success; setting the
			// count to 10 fills the bar.
			decodeExecutor.getQueue().clear();
			decodeCount = 10;
			updateProgress();
			resultBeep.play();
			idleSeconds = 0;
			messageHandler.removeCallbacks(idleTimeoutTask);

			new ScanCodeStatTask(CapturesAllActivity.this, "诚信码", lastQrCode).execute();
			// The "URL" value from the decoder is the page opened in WebViewActivity; the other
			// extras set that screen's options.
			String url = values.get("URL");
			Intent intent = new Intent();
			intent.putExtra("url", url);
			intent.putExtra("title", "诚信码防伪");
			intent.putExtra("AD", "AD");
			intent.putExtra("shareContent", "noOpen");
			intent.putExtra("isShare", false);
			intent.putExtra("isDes", false);
			intent.putExtra("name", "");
			intent.putExtra("ugly", "true");
			intent.putExtra("canCollect", false);
			intent.setClass(CapturesAllActivity.this, WebViewActivity.class);
			startActivity(intent);
		}

		@Override
		public void onFailure(WLDecoder decoder, Bitmap bitmap,
				HashMap<String, String> values) {
			// Each failure adds one step. A reason equal to "QRCode Not Exist in Server"
			// (case-insensitive) ends the attempt at once with its own message. Other failures
			// retry by restarting the preview after 500 ms, until the count reaches 10; then the
			// count resets and the overlay asks for a rescan.
			decodeCount++;
			updateProgress();
			// 尝试自动恢复扫描
			if ("QRCode Not Exist in Server".equalsIgnoreCase(values
					.get("Reason"))) {
				decodeCount = 0;
				updateProgress();
				dialogArgs = new Object[] {
						"非全国诚信企业商品流通追溯公共服务平台授权的诚信码，请使用二维码模式扫码", "轻触屏幕继续扫描" };
				messageHandler.sendEmptyMessageDelayed(500, 10);
			} else {
				new ScanCodeStatTask(CapturesAllActivity.this, "诚信码", lastQrCode).execute();
				if (decodeCount >= 10) {
					decodeCount = 0;
					updateProgress();
					dialogArgs = new Object[] {
							"无法识别码内容，请重新扫码，谨防假冒.", "轻触屏幕继续扫描" };
					messageHandler.sendEmptyMessageDelayed(500, 10);
				} else {
					sendDelayedMessage(R.id.restart_preview, 500L);
				}
			}
		}

		@Override
		public void onQRResult(WLDecoder decoder, Bitmap bitmap,
				HashMap<String, String> values) {
			// Stored in static fields because onDecodeBitmap and its queued task read them later.
			currentQrCode = values.get("QRCode");
			currentPoints = values.get("Points");
		}

		@Override
		public void onNoResult(WLDecoder decoder, Bitmap bitmap) {
			currentQrCode = null;
			currentPoints = null;
		}

	}

	/**
	 * Does nothing unless a camera is open. Otherwise it closes the overlay, reapplies the mode,
	 * starts the idle timer through message 400 after 1 s, and has the capture handler restart the
	 * preview after 500 ms.
	 */
	private void restartPreview() {
		if (CameraManager.get() != null
				&& CameraManager.get().getCamera() != null) {
			if (overlayer != null && overlayer.isShowing()) {
				overlayer.dismiss();
			}
			applyCurrentMode();
			messageHandler.sendEmptyMessageDelayed(400, 1000);
			sendDelayedMessage(R.id.restart_preview, 500L);
		}
	}

	class WheelValueListener implements HorizontalWheel.OnValueChangeListener {

		@Override
		public void onValueChange(float value) {
			// The float value is truncated into MODE_NAMES: 2.7 gives index 2, "ylcode". Values
			// must stay between 0 and 4 or the array lookup throws.
			modeIndex = (int) value;
			currentState = MODE_NAMES[modeIndex];
			saveState();
			idleSeconds = 0;
			messageHandler.removeCallbacks(idleTimeoutTask);
			wheelBeep.play();
			if (CameraManager.get() != null
					&& CameraManager.get().getCamera() != null) {
				try {
					CameraManager.get().getCamera().cancelAutoFocus();
					restartPreview();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The network check runs after the restart, so with no network the overlay covers the
			// restarted preview.
			if (!NetWorkUtils.checkNetWork(CapturesAllActivity.this)) {
				dialogArgs = new Object[] { "当前网络不可用\n请检查网络设置", "轻触屏幕继续扫描" };
				showNetworkError();
			}
		}

	}

	/**
	 * Connectivity changes from NetworkReceiver: losing the connection shows the overlay, and
	 * regaining it restarts the preview.
	 */
	class NetworkStateListener implements NetworkReceiver.NetworkListener {

		@Override
		public void onNetworkChanged(boolean connect) {
			if (!connect) {
				dialogArgs = new Object[] { "当前网络不可用\n请检查网络设置", "轻触屏幕继续扫描" };
				showNetworkError();
			} else {
				restartPreview();
			}
		}

	}

	/**
	 * Runs from message 300: it first dismisses the overlay shown by onResume, then registers the
	 * receiver only once per activity, since later resumes find networkReceiver already set.
	 */
	private void registerNetworkReceiver() {
		if (overlayer != null) {
			overlayer.dismiss();
		}
		if (networkReceiver != null) {
			return;
		}
		networkReceiver = new NetworkReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);
		networkReceiver.setNetworkListener(new NetworkStateListener());
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the three radio buttons map to modes 0 to 2; any other id keeps the previous
		// modeIndex. The rest matches the wheel listener: save, reset the idle timer, beep,
		// restart the preview and check the network.
		if (R.id.rb_integrity == checkedId) {
			modeIndex = 0;
		} else if (R.id.rb_barcode == checkedId) {
			modeIndex = 1;
		} else if (R.id.rb_quickmark == checkedId) {
			modeIndex = 2;
		}
		currentState = MODE_NAMES[modeIndex];
		saveState();
		idleSeconds = 0;
		messageHandler.removeCallbacks(idleTimeoutTask);
		wheelBeep.play();
		if (CameraManager.get() != null
				&& CameraManager.get().getCamera() != null) {
			try {
				CameraManager.get().getCamera().cancelAutoFocus();
				restartPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!NetWorkUtils.checkNetWork(this)) {
			dialogArgs = new Object[] { "当前网络不可用\n请检查网络设置", "轻触屏幕继续扫描" };
			showNetworkError();
		}
	}

	@Override
	public void onClick(View v) {
	}
}
