/*
 * Full-screen camera scanner that reads QR and Data Matrix codes and passes each result to a
 * result task. Lifecycle callbacks drive the camera. onResume parses the launching intent and
 * opens the camera once a preview surface exists. It also posts delayed messages to an internal UI
 * handler, which shows the scan frame and, two seconds later, starts listening for connectivity
 * changes. Decoding runs through a CaptureHandler that calls back into onScanResult, which routes
 * each result by the scan source found in the intent. onPause and onDestroy stop that handler and
 * release the camera driver in a finally block.
 */
package com.valrirel.library.barcode.scan.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.config.AppConfig2;
import com.valrirel.library.barcode.network.NetworkReceiver;
import com.valrirel.library.barcode.scan.BeepPlayer;
import com.valrirel.library.barcode.scan.CameraErrorListener;
import com.valrirel.library.barcode.scan.CaptureHandler;
import com.valrirel.library.barcode.scan.ScanFormats;
import com.valrirel.library.barcode.scan.ViewfinderView;
import com.valrirel.library.barcode.scan.activity.result.DecodeResultTask;
import com.valrirel.library.barcode.scan.camera.CameraManager;
import com.valrirel.library.barcode.util.ActivityLogger;
import com.valrirel.library.barcode.widget.DisplayUtils;
import com.daltalin.client.android.activity.WebViewActivity;
import com.daltalin.client.android.activity.more.PreferencesActivity;

import java.io.IOException;
import java.util.Vector;

public final class CaptureQrcodeActivity extends BaseCaptureActivity implements SurfaceHolder.Callback {

	/**
	 * Message codes for the UI handler below, dispatched by value: SCAN_FAILURE_MSG shows the scan
	 * frame, and MSG_SCAN_LINE stops scanning in place.
	 */
	private static final int SCAN_FAILURE_MSG = 100;
	private static final int NETWORK_DISCONNECTED_MSG = 300;
	private static final int CHECK_ERROR_MSG = 400;
	private static final int MSG_SCAN_LINE = 500;
	/**
	 * Counts the seconds the no-result watchdog has waited; being static, it is shared by every
	 * instance and is reset on resume, pause, result and failure.
	 */
	private static int timeout = 0;
	/**
	 * Delay, in milliseconds, between showing the frame again after a reconnection and starting
	 * the watchdog.
	 */
	private static final long SCAN_PAGE_DELAY_TIME = 1000;
	/**
	 * True between surfaceCreated and surfaceDestroyed; decides whether setupPreview opens the
	 * camera directly or waits for the surface callback.
	 */
	private boolean hasSurface = false;
	private ViewfinderView viewfinder;
	private TextView tipsView;
	private TextView titleView;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private BeepPlayer beepManager;
	private BeepPlayer wheelSound;
	private SurfaceHolder surfaceHolder;
	private ImageView helpButton;
	private ImageView flashButton;
	private ImageView backButton;
	/**
	 * Passed to CaptureHandler when it is created; nothing in this class assigns it, so it stays
	 * false.
	 */
	private boolean decodeOnce = false;
	private static Object[] messages;
	private AlertDialog dialog;
	private boolean destroyed = false, paused = false, torchOn = false;
	private boolean playBeep;
	/**
	 * Set by parseIntent and read by onScanResult to choose how a decoded result is handled.
	 */
	private ScanSource source;
	private String linkUrl;

	/**
	 * The "ret" query parameter of a ZXing scan link; when it is null, ZXING_LINK results go to
	 * the result task, as NONE results do.
	 */
	private String retUrl;
	private boolean brightnessSet = false;
	private SurfaceView previewView;
	private TranslateAnimation scanLineAnimation = null;
	private ImageView scanLine;

	private RelativeLayout scanLayout;
	private ImageView scanBackground;
	private LinearLayout scanContainer;
	private TextView scanAlphaBg;
	private int screenWidth;
	private int screenHeight;
	private int scanLineStart;
	private int scanLineEnd;

	/**
	 * Cached bottom edge of the scan background; it stays 0 until showScanLine first measures it.
	 */
	private int scanLineTop = 0;

	private SharedPreferences prefs;
	/**
	 * currentState holds one of these names, and the help button reacts only when it is "h",
	 * "image" or "ylcode".
	 */
	public static final String[] modes = { "onecode", "qrcode", "ylcode",
			"image", "h" };
	/**
	 * 用于记录mode的index
	 */
	private int savedStateIndex;
	/* current */
	private String currentState;

	private NetworkReceiver networkReceiver = null;

	/**
	 * Created by initCamera on a successful camera open and cleared when scanning stops, so it is
	 * null in between and every use checks it.
	 */
	private com.valrirel.library.barcode.scan.CaptureHandler decodeHandler = null;

	// 用于是否已经启动，在此控制使用不同的摄像头
	private boolean resumed = false;

	private enum ScanSource {
		NATIVE_APP_INTENT,
		PRODUCT_SEARCH_LINK, ZXING_LINK, NONE
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_capture_barcode);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕处于开启状态
		ActivityLogger.record(this, this.getClass()
				.getSimpleName());

		// Initialize the CameraManager instance.
		CameraManager.init(getApplication());
		// Create the two sound players.
		beepManager = new BeepPlayer(this);
		wheelSound = new BeepPlayer(this, R.raw.wheel);
		// The display is cached in the shared config on first use, and the screen size is then
		// read from it.
		if (AppConfig2.display == null) {
			AppConfig2.display = getWindow()
					.getWindowManager()
					.getDefaultDisplay();
		}
		screenWidth = AppConfig2.display.getWidth();
		screenHeight = AppConfig2.display.getHeight();
		// Offsets for the scan line animation: the line starts this far above its place and stops
		// this far short of the background's bottom.
		scanLineStart = DisplayUtils.dip2px(this, 33.0);
		scanLineEnd = DisplayUtils.dip2px(this, 70.0);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// Restores the mode that saveState writes in onDestroy; a first run gets "onecode" and
		// index 0.
		currentState = prefs.getString("currentState", "onecode");
		savedStateIndex = prefs.getInt("_currentState", 0);
		bindViews();
		bindListeners();
	}

	@Override
	protected void onResume() {

		super.onResume();
		resumed = true;
		messages = new Object[] { "加载中..." };
		// The order matters because the intent must set the decode formats and character set
		// before setupPreview can create the CaptureHandler with them. Ten milliseconds later,
		// showScanUi swaps the formats for QR and Data Matrix.
		parseIntent(getIntent());
		setBrightness();
		setupPreview();
		initBeepSettings();
		hideFlashIfUnsupported();
		updateFlashButton();
		// 用于记录连续扫描无结果的次数
		timeout = 0;
		// This message runs showScanUi on the main thread after onResume returns.
		handler.sendEmptyMessageDelayed(SCAN_FAILURE_MSG, 10);
		// 注册网络变化监听
		handler.sendEmptyMessageDelayed(NETWORK_DISCONNECTED_MSG, 2000);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message paramMessage) {
			switch (paramMessage.what) {
			case SCAN_FAILURE_MSG:
				showScanUi();
				break;
			case NETWORK_DISCONNECTED_MSG:
				// register network change receiver
				registerNetworkReceiver();
				break;
			// scan failure checking handler
			case CHECK_ERROR_MSG:
				// Starts the watchdog one second later; from then on it reposts itself every
				// second until removed.
				handler.postDelayed(timeoutRunnable, 1000);
				break;
			case MSG_SCAN_LINE:
				showScanFailure();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Counts seconds without a result and stops scanning on the 40th run. Example: CHECK_ERROR_MSG
	 * arrives 1000 ms after resumeAfterNetwork and the first run follows one second later, so the
	 * 40th run lands about 41 seconds after the reconnection unless a result, a pause or a failure
	 * resets it first.
	 */
	private Runnable timeoutRunnable = new Runnable() {
		@Override
		public void run() {
			timeout++;
			if (timeout >= 40) {
				messages = new Object[] { "没有可识别的内容", "轻触屏幕继续扫描" };
				showScanFailure();
			} else {
				handler.postDelayed(this, 1000);
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		try {

			// The decode thread is stopped before the camera closes. The finally block runs even
			// if a step here throws, so the driver is closed on every pause.
			if (decodeHandler != null) {
				decodeHandler.quitSynchronously();
				decodeHandler = null;
			}

			torchOn = false;
			paused = true;
			scanLine.clearAnimation();
			timeout = 0;
			handler.removeCallbacks(timeoutRunnable);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CameraManager.get().closeDriver();
		}

	}

	@Override
	protected void onDestroy() {
		// Any exception in this block is printed and skips the remaining steps, saveState
		// included; the camera is still closed in finally.
		super.onDestroy();

		try {
			torchOn = false;
			destroyed = true;
			paused = true;
			if (decodeHandler != null) {
				decodeHandler.quitSynchronously();
				decodeHandler = null;
			}
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			scanLine.clearAnimation();
			timeout = 0;
			handler.removeCallbacks(timeoutRunnable);
			// Removes a pending registration message so the receiver is not registered after
			// destruction.
			handler.removeMessages(NETWORK_DISCONNECTED_MSG);
			unregisterReceiver(networkReceiver);

			saveState();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CameraManager.get().closeDriver();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A tap asks the decode handler for an autofocus after 200 ms; returning false leaves the
		// event unconsumed.
		sendDelayedMessage(R.id.auto_focus, 200L);
		return false;
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		return super.onKeyDown(paramInt, paramKeyEvent);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The flag stops a second surfaceCreated from opening the camera twice, and the camera
		// opens only while the activity is resumed and not paused.
		if (!hasSurface) {
			hasSurface = true;
			if (!paused && resumed)
				initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
		// Clearing paused lets the next surfaceCreated open the camera again once the activity is
		// resumed.
		paused = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.i("debug", "surfaceChanged");
		Log.d(CaptureQrcodeActivity.class.getSimpleName(),
				"nothing to do....");
	}

	@Override
	public ViewfinderView getViewfinderView() {
		return viewfinder;
	}

	@Override
	public Handler getHandler() {
		// Returns null before the camera opens and after a pause, so callers must check the
		// result.
		return decodeHandler;
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////

	private void bindViews() {
		// **** find views
		previewView = (SurfaceView) findViewById(R.id.preview_view);
		surfaceHolder = previewView.getHolder();
		viewfinder = (ViewfinderView) findViewById(R.id.viewfinder_view);
		flashButton = (ImageView) findViewById(R.id.flash_button);
		helpButton = (ImageView) findViewById(R.id.help);
		backButton = (ImageView) findViewById(R.id.iv_back);
		scanContainer = (LinearLayout) findViewById(R.id.ll_main_scan_container);
		scanLayout = (RelativeLayout) findViewById(R.id.rl_scan_container);
		scanBackground = (ImageView) findViewById(R.id.iv_scan_bg);
		scanLine = (ImageView) findViewById(R.id.iv_scan_line);
		scanAlphaBg = (TextView) findViewById(R.id.tv_scan_alpha_bg);
		tipsView = (TextView) findViewById(R.id.tips);
		titleView = (TextView) findViewById(R.id.title);
	}

	private void bindListeners() {
		helpButton.setOnClickListener(helpClickListener);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				finish();
			}
		});
	}

	private void setupPreview() {
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
	}

	private void initBeepSettings() {
		beepManager.prepare();
		wheelSound.prepare();

		// The beep defaults to on; a silent or vibrate ringer mode turns it off whatever the
		// preference says.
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
	 * Sizes the scan frame to width by height and starts the moving scan line, with 2.4 s per pass
	 * and a repeat count of Integer.MAX_VALUE. The animation is built once and reused, so the
	 * background bottom is read only on the first call. For example, a bottom of 500 px and a
	 * scanLineEnd of 140 px make the line travel from -scanLineStart to 360.
	 */
	public void showScanLine(int width, int height) {
		/* setting scanLayout's height and width */
		LinearLayout.LayoutParams lenearLayout = new android.widget.LinearLayout.LayoutParams(
				width, height);
		scanLayout.setLayoutParams(lenearLayout);
		scanContainer.setVisibility(View.VISIBLE);
		scanAlphaBg.setVisibility(View.GONE);
		scanBackground.setVisibility(View.VISIBLE);
		scanLine.setVisibility(View.VISIBLE);
		// scan line animation
		if (scanLineAnimation == null) {
			if (scanLineTop == 0) {
				scanLineTop = scanBackground.getBottom();
			}
			scanLineAnimation = new TranslateAnimation(0, 0, -scanLineStart,
					scanLineTop - scanLineEnd);
			scanLineAnimation.setDuration(2400);
			scanLineAnimation.setRepeatCount(Integer.MAX_VALUE);
		}
		scanLine.startAnimation(scanLineAnimation);
	}

	private void showScanUi() {
		/* setting scanLayout's height and width */
		int width = screenWidth / 10 * 4;
		int height = screenWidth / 10 * 4;
		// Replaces whatever formats the intent requested with QR and Data Matrix.
		setDecodeFormats();
		showScanLine(width, height);
		tipsView.setText("移动手机和二维码的距离，即可自动识别");
		titleView.setText("二维码");
		helpButton.setVisibility(View.GONE);
		// Setting torchOn true makes toggleFlash take its else branch, which closes the
		// flashlight, shows icon_bottom_left and leaves torchOn false each time the frame appears.
		torchOn = true;
		toggleFlash();
		// 扫描二维码时，显示以显示。摄像头放大出界
		if (CameraManager.get() != null
				&& CameraManager.get().getCamera() != null
				&& previewView != null) {
			FrameLayout.LayoutParams prePhotorectLay = new android.widget.FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			// Negative margins push the preview past the frame on all four sides, enlarging it;
			// this is applied only while a camera is open.
			prePhotorectLay.setMargins(-90, -144, -90, -144);
			previewView.setLayoutParams(prePhotorectLay);
		}
	}

	/**
	 * Sorts the launching intent into a ScanSource and reads the formats, link URL, return URL and
	 * character set. A null intent or action gives NONE with no formats. Any exception is printed,
	 * and the fields not yet set keep their earlier values.
	 */
	private void parseIntent(Intent intent) {

		String action = intent == null ? null : intent.getAction();
		String dataString = intent == null ? null : intent.getDataString();
		try {
			if (intent != null && action != null) {

				if (action.equals("com.google.zxing.client.android.SCAN")) {

					source = ScanSource.NATIVE_APP_INTENT;
					decodeFormats = ScanFormats.parseDecodeFormats(intent);

					// The manual frame size is applied only when both extras are present and both
					// are positive.
					if (intent.hasExtra("SCAN_WIDTH")
							&& intent.hasExtra("SCAN_HEIGHT")) {
						int width = intent.getIntExtra("SCAN_WIDTH", 0);
						int height = intent.getIntExtra("SCAN_HEIGHT", 0);
						if (width > 0 && height > 0) {
							CameraManager.get().setManualFramingRect(width, height);
						}
					}

				} else if (dataString != null
						&& dataString.contains("http://www.google")
						&& dataString.contains("/m/products/scan")) {

					source = ScanSource.PRODUCT_SEARCH_LINK;
					linkUrl = dataString;
					decodeFormats = ScanFormats.PRODUCT_FORMATS;

				} else if (dataString != null&& dataString.startsWith("http://zxing.appspot.com/scan")) {

					source = ScanSource.ZXING_LINK;
					linkUrl = dataString;
					Uri inputUri = Uri.parse(linkUrl);
					retUrl = inputUri.getQueryParameter("ret");
					decodeFormats = ScanFormats.parseDecodeFormats(inputUri);

				} else {

					source = ScanSource.NONE;
					decodeFormats = null;
				}
				// Read for every non-null action, whichever branch matched.
				characterSet = intent.getStringExtra("CHARACTER_SET");

			} else {
				source = ScanSource.NONE;
				decodeFormats = null;
				characterSet = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Attaches the click listener only when the shared config enables flash and the camera reports
	 * support; the other paths make the button unclickable.
	 */
	private void updateFlashButton() {
		if (!hasFlash()) {
			flashButton
					.setImageResource(R.drawable.icon_open_bottom_left);
			flashButton.setClickable(false);
		} else if (!AppConfig2.flashEnabled) {
			// 暂不支持闪光灯
			flashButton
					.setImageResource(R.drawable.icon_open_bottom_left);
			flashButton.setClickable(false);
		} else {
			if (CameraManager.get().isFlashSupported()) {
				flashButton.setOnClickListener(flashClickListener);
			} else {
				flashButton.setClickable(false);
			}
		}
	}

	/**
	 * Opens a bundled help page in WebViewActivity for the current mode: "h" has its own page,
	 * "image" and "ylcode" share one, and any other mode, the default "onecode" included, does
	 * nothing.
	 */
	private View.OnClickListener helpClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View paramView) {
			if (currentState != null
					&& currentState.equals("h")) {
				Intent intent = new Intent();
				intent.putExtra("url",
						"file:///android_asset/html/saoma/H_01_help.html");
				intent.putExtra("title_text", "教您一招");
				intent.putExtra("help", "help");
				intent.setClass(CaptureQrcodeActivity.this,
						WebViewActivity.class);
				startActivity(intent);
			} else if (currentState != null
					&& currentState.equals("image")) {
				Intent intent = new Intent();
				intent.putExtra("url",
						"file:///android_asset/html/saoma/02_help.html");
				intent.putExtra("title_text", "教您一招");
				intent.putExtra("help", "help");
				intent.setClass(CaptureQrcodeActivity.this,
						WebViewActivity.class);
				startActivity(intent);
			} else if (currentState != null
					&& currentState.equals("ylcode")) {
				Intent intent = new Intent();
				intent.putExtra("url",
						"file:///android_asset/html/saoma/02_help.html");
				intent.putExtra("title_text", "教您一招");
				intent.putExtra("help", "help");
				intent.setClass(CaptureQrcodeActivity.this,
						WebViewActivity.class);
				startActivity(intent);
			}
		}
	};

	private View.OnClickListener flashClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View paramView) {
			toggleFlash();
		}
	};

	/**
	 * Switches the flashlight and the button icon together, keeping torchOn in step with the
	 * light.
	 */
	private void toggleFlash() {
		if (!torchOn) {
			flashButton
					.setImageResource(R.drawable.icon_open_bottom_left);
			CameraManager.get().openFlashlight();
			torchOn = true;
		} else {
			flashButton.setImageResource(R.drawable.icon_bottom_left);
			CameraManager.get().closeFlashlight();
			torchOn = false;
		}

	}

	private boolean hasFlash() {
		return true;
	}

	private void hideFlashIfUnsupported() {
		// Hides the flash button for two particular distribution channel values.
		if (AppConfig2.channel.equals("store.nearme")
				|| AppConfig2.channel.equals("meizumi")) {
			flashButton.setVisibility(View.GONE);
		}
	}

	private void setBrightness() {
		WindowManager.LayoutParams layout = getWindow()
				.getAttributes();
		// Sets this window's brightness to 80% of maximum, overriding the system setting while the
		// activity is shown.
		layout.screenBrightness = 0.8f;
		getWindow().setAttributes(layout);
	}

	/**
	 * A barcode has been decoded; dispatch the result according to the scan
	 * source.
	 * 
	 * @param rawResult
	 *            The contents of the barcode.
	 * @param paramBitmap
	 *            A bitmap of the camera data which was decoded.
	 */
	@Override
	public void onScanResult(Result rawResult, Bitmap paramBitmap) {

	// A null result is ignored and leaves the scanning state unchanged.
	if (null == rawResult) {
			return;
		}
	// Native intents and product links go to handleLinkResult. ZXING_LINK goes there only when a
	// return URL was given; otherwise it goes to the result task, as NONE does.
	switch (source) {
	case NATIVE_APP_INTENT:
	case PRODUCT_SEARCH_LINK:
		handleLinkResult(rawResult, null);
		break;
	case ZXING_LINK:
		if ((this.retUrl == null)) {
			launchResultTask(rawResult, null);
		} else {
			handleLinkResult(rawResult, null);
		}
		break;
	case NONE:
		launchResultTask(rawResult, null);
		break;
	}}

	/**
	 * Stops the scan line and the watchdog and plays the beep, then starts a DecodeResultTask with
	 * the decoded text and the format's name.
	 */
	private void launchResultTask(Result paramResult, Bitmap paramBitmap) {
		scanLine.clearAnimation();
		beepManager.play();
		timeout = 0;
		handler.removeCallbacks(timeoutRunnable);
		/* handle result */
		new DecodeResultTask(this, paramResult.getText(), paramResult.getBarcodeFormat()
				.getName(), false, true).execute();
	}

	private void handleLinkResult(Result paramResult, Bitmap paramBitmap){
		}

	@Override
	public void onTextPair(String text, String format) {
	}

	@Override
	public void onDecodeBitmap(Bitmap paramBitmap) {
	}

	/**
	 * 初始化预览摄像头及创建事件处理线程
	 * 
	 * @param surfaceHolder
	 *            The surface object which the camera will draw preview frames
	 *            into.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		Log.i("debug", "initCamera");
		try {
			// The driver must open before the handler is created. The handler is built only when
			// null, and onPause nulls it, so each resume after a pause gets a new one.
			CameraManager.get().openDriver(surfaceHolder);
			if (decodeHandler == null) {
				decodeHandler = new com.valrirel.library.barcode.scan.CaptureHandler(this, decodeFormats,
						characterSet, this.decodeOnce);
			}
		} catch (IOException ioe) {
			Log.w("CaptureQrcodeActivity", ioe);
			showCameraError();
			CameraManager.get().closeDriver();
		} catch (RuntimeException e) {
			Log.w("CaptureQrcodeActivity", "Unexpected error initializating camera", e);
			showCameraError();
			CameraManager.get().closeDriver();
		}
	}

	/**
	 * The dialog's OK button and its cancel action both go to a CameraErrorListener.
	 */
	private void showCameraError() {
		CameraManager.get().closeDriver(); // 释放
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(getString(R.string.app_name));
		dialogBuilder.setMessage(getString(R.string.msg_camera_framework_bug));
		dialogBuilder.setPositiveButton(R.string.button_ok,
				new CameraErrorListener(this));
		dialogBuilder.setOnCancelListener(new CameraErrorListener(this));
		dialogBuilder.show();
	}

	private void setDecodeFormats() {
		// Builds a fresh two-slot list each time; handing it to a running decode handler changes
		// the formats without reopening the camera.
		decodeFormats = new Vector<BarcodeFormat>(
				2);
		decodeFormats.clear();
		/* 设置扫描类型 */
		decodeFormats.add(BarcodeFormat.QR_CODE);
		decodeFormats.add(BarcodeFormat.DATA_MATRIX);
		if (this.decodeHandler != null) {
			this.decodeHandler.setDecodeFormats(decodeFormats);
		}
	}

	/**
	 * 保存状态信息
	 */
	private void saveState() {
		// commit writes before returning, so the values are stored when onCreate next reads them.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("_currentState", savedStateIndex);
		editor.putString("currentState", currentState);
		editor.commit();
	}

	/**
	 * Forwards a delayed message to the decode handler; it does nothing while that handler is
	 * null, such as before the camera opens or after a pause.
	 */
	public void sendDelayedMessage(int what, long delay) {
		if (this.decodeHandler != null)
			this.decodeHandler.sendEmptyMessageDelayed(what, delay);
	}

	/**
	 * Stops scanning without closing the camera, by cancelling autofocus and halting the scan line
	 * and the watchdog, so resumeAfterNetwork can restart it later; nothing happens when no camera
	 * is open.
	 */
	private void showScanFailure() {
		if (CameraManager.get() != null
				&& CameraManager.get().getCamera() != null) {
			// if auto-focus failed,we should cancle the auto-focus ,otherwise
			// maybe
			// the camera won't do the another focus.
			CameraManager.get().getCamera().cancelAutoFocus();
			scanLine.clearAnimation();
			timeout = 0;
			handler.removeCallbacks(timeoutRunnable);
		}
	}

	/**
	 * Connects connectivity broadcasts to the scanner: losing the network stops scanning, and
	 * regaining it restarts scanning.
	 */
	class NetworkStateListener implements NetworkReceiver.NetworkListener {
		@Override
		public void onNetworkChanged(boolean netStatus) {
			if (!netStatus) {// network not connected
				messages = new Object[] { "当前网络不可用\n请检查网络设置", "轻触屏幕继续扫描" };
				showScanFailure();
			} else {// network connected, resuming.
				resumeAfterNetwork();
			}
		}
	}

	/**
	 * Acts only with an open camera: it shows the frame again, restarts the preview after 500 ms
	 * and schedules the watchdog start after 1000 ms, so the preview restarts first.
	 */
	private void resumeAfterNetwork() {
		if (CameraManager.get() != null
				&& CameraManager.get().getCamera() != null) {
			showScanUi();
			handler.sendEmptyMessageDelayed(CHECK_ERROR_MSG,
					CaptureQrcodeActivity.SCAN_PAGE_DELAY_TIME);
			sendDelayedMessage(R.id.restart_preview, 500L);
		}
	}

	/**
	 * register network change receiver so that the page can resume after network
	 * connected. one network changed received, this receiver will receive
	 * {@link android.net.ConnectivityManager} intent and if the network is
	 * connected, it will resume decoding from camera shot.
	 */
	private void registerNetworkReceiver() {
		// Registers only once per instance; later messages return here.
		if (networkReceiver != null) {
			return;
		}
		// register network change receiver
		networkReceiver = new NetworkReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);
		this.networkReceiver
				.setNetworkListener(new CaptureQrcodeActivity.NetworkStateListener());
	}
}
