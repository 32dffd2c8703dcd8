/*
 * Runs a full-screen camera scanner for one-dimensional barcodes and hands each decoded result to
 * a background result task. onResume reads the launching intent and wires up the preview surface,
 * sound and flash button. It then posts delayed messages to the UI handler: one switches to
 * barcode mode, and a later one registers a connectivity receiver. The camera opens only once the
 * activity is resumed and a surface exists, and that surface may arrive before or after onResume.
 * A CaptureHandler created in initCamera decodes frames and reports back through onScanResult.
 * onPause and onDestroy stop that handler before closing the camera driver.
 */
package com.valrirel.library.barcode.scan.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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

public final class CaptureBarcodeActivity extends BaseCaptureActivity implements
		SurfaceHolder.Callback {

	/**
	 * Scan mode keys. currentMode defaults to the first entry, and the help listener only reacts
	 * to "h", "image" and "ylcode".
	 */
	public static final String[] scanModes = { "onecode", "qrcode", "ylcode",
			"image", "h" };

	/**
	 * Static tip arguments, replaced on resume, when the idle timeout expires and when the network
	 * is lost.
	 */
	private static Object[] tipArgs;

	private ImageView flashButton;
	private ImageView helpButton;

	private SurfaceView previewView;
	private ViewfinderView viewfinderView;

	private ImageView backButton;
	/**
	 * True between surfaceCreated and surfaceDestroyed. setupSurface uses it to decide whether to
	 * open the camera now or wait for the callback.
	 */
	private boolean hasSurface = false;

	private BeepPlayer beepPlayer, wheelPlayer;
	private boolean playBeep;
	private TextView tipsText;
	private String characterSet;
	private LinearLayout mainContainer;
	private RelativeLayout scanContainer;
	private ImageView scanBackground, scanLine;
	private TextView scanAlphaBackground;
	private TextView titleText;
	private boolean multiScan = false;
	private boolean destroyed = false;
	/**
	 * Set in onPause and onDestroy and cleared in surfaceDestroyed, so surfaceCreated skips the
	 * camera while the activity is on its way out.
	 */
	private boolean paused = false;
	private boolean flashOn = false;
	private boolean resumed = false;

	private ScanSource scanSource;
	private Vector<BarcodeFormat> decodeFormats;
	private String sourceUrl;
	private String returnUrl;
	private CaptureHandler decodeHandler = null;
	private String currentMode;
	private SurfaceHolder surfaceHolder;

	private int screenWidth, screenHeight;
	private AlertDialog dialog;
	/**
	 * Static count of one-second ticks. It is reset wherever the timeout chain is stopped, so it
	 * counts only the current idle period.
	 */
	private static int scanTicks = 0;
	private boolean restartPending = false;

	/**
	 * Pixel offsets for the scan-line animation. scanBottom stays 0 until showScanFrame reads it
	 * from the laid-out background.
	 */
	private int animStartY, animEndOffset, scanBottom = 0;
	private TranslateAnimation scanAnimation = null;

	private SharedPreferences preferences;
	private NetworkReceiver networkReceiver = null;
	private int savedStateIndex;

	/**
	 * Builds a fresh receiver each time it is called. It is reached only through message 300,
	 * which onPause and onDestroy remove so that a pending registration cannot fire after the
	 * activity stops.
	 */
	private void registerNetworkReceiver() {
		networkReceiver = new NetworkReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		this.registerReceiver(networkReceiver, filter);
		networkReceiver.setNetworkListener(new NetworkStateListener());
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				switchToBarcodeMode();
				break;
			case 300:
				registerNetworkReceiver();
				break;
			case 400:
				handler.postDelayed(timeoutRunnable, 1000);
				break;
			case 500:
				stopScanning();
				break;
			}

		}
	};

	/**
	 * Re-posts itself every second until 40 ticks have passed, so an idle scan stops after about
	 * 40 seconds. At that point it sets a no-content tip and calls stopScanning.
	 */
	private Runnable timeoutRunnable = new Runnable() {
		@Override
		public void run() {
			scanTicks++;
			if (scanTicks >= 40) {
				tipArgs = new Object[] { "没有可识别的内容", "轻触屏幕继续扫描" };
				stopScanning();
			} else {
				handler.postDelayed(this, 1000);
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_capture_barcode);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		ActivityLogger.record(this, getClass().getSimpleName());

		// The camera singleton must be initialised before onResume uses CameraManager.get().
		CameraManager.init(getApplication());

		beepPlayer = new BeepPlayer(this);
		wheelPlayer = new BeepPlayer(this, R.raw.wheel);

		// The display is cached in shared config the first time and reused afterwards. Its width
		// sizes the scan frame in switchToBarcodeMode.
		if (AppConfig2.display == null)
			AppConfig2.display = getWindow().getWindowManager().getDefaultDisplay();
		screenWidth = AppConfig2.display.getWidth();
		screenHeight = AppConfig2.display.getHeight();

		animStartY = DisplayUtils.dip2px(this, 33.0);
		animEndOffset = DisplayUtils.dip2px(this, 70.0);

		preferences = PreferenceManager
				.getDefaultSharedPreferences(CaptureBarcodeActivity.this);
		// Restores the mode and index written by saveState in onDestroy, falling back to the first
		// mode and 0.
		currentMode = preferences.getString("currentState", scanModes[0]);
		savedStateIndex = preferences.getInt("_currentState", 0);

		bindViews();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		tipArgs = new Object[] { "加载中..." };
		// Re-reads the intent on every resume, so decodeFormats and scanSource reflect the current
		// launch.
		parseIntent(getIntent());
		setScreenBrightness();
		setupSurface();
		initAudio();
		hideFlashForModel();
		setupFlashButton();
		// The idle counter starts from zero on every resume.
		scanTicks = 0;
		// Barcode mode is entered 10 ms later, after this method returns. The network receiver
		// follows two seconds later, and onPause cancels it if the pause comes first.
		handler.sendEmptyMessageDelayed(100, 10);
		handler.sendEmptyMessageDelayed(300, 2000);

	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		try {
			// The decode handler is stopped before the camera driver is closed in the finally
			// block. It is set to null so that initCamera builds a new one on the next resume.
			if (decodeHandler != null) {
				decodeHandler.quitSynchronously();
				decodeHandler = null;
			}

			flashOn = false;
			paused = true;
			scanLine.clearAnimation();

			scanTicks = 0;
			handler.removeCallbacks(timeoutRunnable);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			handler.removeMessages(300);
			if (networkReceiver != null) {
				unregisterReceiver(networkReceiver);
				networkReceiver = null;
			}
			CameraManager.get().closeDriver();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			flashOn = false;
			destroyed = true;
			paused = true;
			if (decodeHandler != null) {
				decodeHandler.quitSynchronously();
				decodeHandler = null;
			}

			if (dialog != null && dialog.isShowing())
				dialog.dismiss();

			scanLine.clearAnimation();
			// Persists the mode before the activity is gone, for the next onCreate to read.
			saveState();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			scanTicks = 0;
			handler.removeCallbacks(timeoutRunnable);
			handler.removeMessages(300);
			// the receiver is only registered two seconds after onResume
			if (networkReceiver != null)
				unregisterReceiver(networkReceiver);
			CameraManager.get().closeDriver();
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch asks the decode handler for an auto-focus 200 ms later. Nothing happens when
		// no decode handler exists, and the event is not consumed.
		sendDelayedMessage(R.id.auto_focus, 200);
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.i("debug", "surfaceChanged");
		Log.d("CaptureBarcodeActivity", "nothing to do....");
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against a second surfaceCreated call. The camera opens here only when onResume
		// has already run and no pause is pending.
		if (!hasSurface) {
			hasSurface = true;
			if (!paused && resumed)
				initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing paused here lets the next surfaceCreated open the camera after a pause that
		// destroyed the surface.
		hasSurface = false;
		paused = false;
	}

	@Override
	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	@Override
	public Handler getHandler() {
		// Returns null while the camera is closed, between onPause and the next initCamera.
		return decodeHandler;
	}

	private void bindViews() {
		previewView = (SurfaceView) findViewById(R.id.preview_view);
		surfaceHolder = previewView.getHolder();
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		backButton = (ImageView) findViewById(R.id.iv_back);
		flashButton = (ImageView) findViewById(R.id.flash_button);
		helpButton = (ImageView) findViewById(R.id.help);
		mainContainer = (LinearLayout) findViewById(R.id.ll_main_scan_container);
		scanContainer = (RelativeLayout) findViewById(R.id.rl_scan_container);
		scanBackground = (ImageView) findViewById(R.id.iv_scan_bg);
		scanLine = (ImageView) findViewById(R.id.iv_scan_line);
		scanAlphaBackground = (TextView) findViewById(R.id.tv_scan_alpha_bg);

		tipsText = (TextView) findViewById(R.id.tips);
		titleText = (TextView) findViewById(R.id.title);

	}

	private void bindListeners() {
		helpButton.setOnClickListener(helpClickListener);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void setupSurface() {
		// If the surface survived the last pause, the camera opens immediately. Otherwise this
		// activity waits for surfaceCreated.
		if (hasSurface)
			initCamera(surfaceHolder);
		else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
	}

	private void initAudio() {
		beepPlayer.prepare();
		wheelPlayer.prepare();
		// Beeping defaults to on, but it is turned off whenever the ringer is silent or on
		// vibrate.
		playBeep = preferences.getBoolean(PreferencesActivity.KEY_PLAY_BEEP, true);
		if (playBeep) {
			AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
			if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
				playBeep = false;
		}
	}

	/**
	 * Sizes the scan frame, shows the frame and scan line, and starts the sweep animation.
	 */
	public void showScanFrame(int width, int height) {
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width,
				height);
		scanContainer.setLayoutParams(param);
		mainContainer.setVisibility(View.VISIBLE);
		scanAlphaBackground.setVisibility(View.GONE);
		scanBackground.setVisibility(View.VISIBLE);
		scanLine.setVisibility(View.VISIBLE);
		// The animation is built once and reused. It sweeps from animStartY above its start to
		// scanBottom minus animEndOffset. For example, with scanBottom 600 px and an offset of 140
		// px, it ends at 460 px, taking 2400 ms per pass and repeating.
		if (scanAnimation == null) {
			if (scanBottom == 0) {
				scanBottom = scanBackground.getBottom();
			}
			scanAnimation = new TranslateAnimation(0, 0, -animStartY,
					(scanBottom - animEndOffset));
			scanAnimation.setDuration(2400);
			scanAnimation.setRepeatCount(Integer.MAX_VALUE);
		}
		scanLine.startAnimation(scanAnimation);
	}

	private void switchToBarcodeMode() {
		// The value is divided before multiplying. A 1080 px wide screen gives a 756 by 432 frame,
		// and a 1085 px screen gives the same size, since 1085 / 10 is 108.
		int width = screenWidth / 10 * 7;
		int height = screenWidth / 10 * 4;
		// Replaces any formats parsed from the intent with the seven one-dimensional formats.
		setDecodeFormats();
		showScanFrame(width, height);
		tipsText.setText("将条形码放入框内，即可自动识别");
		titleText.setText("条形码");
		helpButton.setVisibility(View.GONE);
		// Setting the flag to true makes toggleFlash take its off branch, so entering barcode mode
		// always turns the flashlight off and leaves flashOn false.
		flashOn = true;
		toggleFlash();
		if (CameraManager.get() != null
				&& CameraManager.get().getCamera() != null) {
			if (previewView != null) {
				FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				// Negative margins stretch the preview 90 px past each side and 144 px past the
				// top and bottom. This happens only when the camera is open.
				p.setMargins(-90, -144, -90, -144);
				previewView.setLayoutParams(p);
			}
		}

	}

	/**
	 * Where the scan request came from. onScanResult uses it to choose how a decoded result is
	 * handled.
	 */
	private enum ScanSource {
		NATIVE_APP_INTENT, PRODUCT_SEARCH_LINK, ZXING_LINK, NONE
	}

	private void parseIntent(Intent intent) {
		String action = intent == null ? null : intent.getAction();
		String dataString = intent == null ? null : intent.getDataString();

		// An exception here is only logged, and the fields keep whatever values they held before.
		try {
			if (intent != null && action != null) {
				if (action.equals("com.google.zxing.client.android.SCAN")) {
					scanSource = ScanSource.NATIVE_APP_INTENT;
					decodeFormats = ScanFormats.parseDecodeFormats(intent);
					// A manual framing rectangle is set only when both extras are present and both
					// are positive. A zero or negative value keeps the default frame.
					if (intent.hasExtra("SCAN_WIDTH")
							&& intent.hasExtra("SCAN_HEIGHT")) {
						int width = intent.getIntExtra("SCAN_WIDTH", 0);
						int height = intent.getIntExtra("SCAN_HEIGHT", 0);
						if (width > 0 && height > 0) {
							CameraManager.get()
									.setManualFramingRect(width, height);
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
					scanSource = ScanSource.ZXING_LINK;
					sourceUrl = dataString;
					Uri inputUri = Uri.parse(sourceUrl);
					// The "ret" query parameter, if present, makes ZXING_LINK results go to
					// handleProductResult instead of the result task.
					returnUrl = inputUri.getQueryParameter("ret");
					decodeFormats = ScanFormats.parseDecodeFormats(inputUri);
				} else {
					scanSource = ScanSource.NONE;
					decodeFormats = null;
				}
				// The character set is read only when the intent has an action. Otherwise it is
				// cleared below.
				characterSet = intent.getStringExtra("CHARACTER_SET");
			} else {
				scanSource = ScanSource.NONE;
				decodeFormats = null;
				characterSet = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setupFlashButton() {
		// hasFlash returns true, so the outcome depends on the shared flashEnabled setting and on
		// whether the camera reports flash support.
		if (!hasFlash()) {
			flashButton.setImageResource(R.drawable.icon_open_bottom_left);
			flashButton.setClickable(false);
		} else {
			if (AppConfig2.flashEnabled) {
				if (CameraManager.get().isFlashSupported())
					flashButton.setOnClickListener(flashClickListener);
				else
					flashButton.setClickable(false);
			} else {
				flashButton.setImageResource(R.drawable.icon_open_bottom_left);
				flashButton.setClickable(false);
			}
		}

	}

	private OnClickListener helpClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each of the three modes with help opens the web view with a bundled help page. Any
			// other mode ignores the tap.
			if (currentMode != null && currentMode.equals("h")) {
				Intent intent = new Intent();
				intent.putExtra("url",
						"file:///android_asset/html/saoma/H_01_help.html");
				intent.putExtra("title_text", "教您一招");
				intent.putExtra("help", "help");
				intent.setClass(CaptureBarcodeActivity.this,
						WebViewActivity.class);
				startActivity(intent);
			} else if (currentMode != null && currentMode.equals("image")) {
				Intent intent = new Intent();
				intent.putExtra("url",
						"file:///android_asset/html/saoma/02_help.html");
				intent.putExtra("title_text", "教您一招");
				intent.putExtra("help", "help");
				intent.setClass(CaptureBarcodeActivity.this,
						WebViewActivity.class);
				startActivity(intent);
			} else if (currentMode != null && currentMode.equals("ylcode")) {
				Intent intent = new Intent();
				intent.putExtra("url",
						"file:///android_asset/html/saoma/02_help.html");
				intent.putExtra("title_text", "教您一招");
				intent.putExtra("help", "help");
				intent.setClass(CaptureBarcodeActivity.this,
						WebViewActivity.class);
				startActivity(intent);
			}
		}
	};

	private OnClickListener flashClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			toggleFlash();
		}
	};

	/**
	 * Flips the flashlight and flashOn together. The button icon changes with the flashlight: one
	 * icon while it is on, the other while it is off.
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

	private boolean hasFlash() {
		return true;
	}

	private void hideFlashForModel() {
		// The flash button is hidden for two specific distribution channel values.
		if (AppConfig2.channel.equals("store.nearme")
				|| AppConfig2.channel.equals("meizumi"))
			flashButton.setVisibility(View.GONE);
	}

	private void setScreenBrightness() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// A window-level brightness of 0.8 applies only while this activity is in front.
		lp.screenBrightness = 0.8F;
		getWindow().setAttributes(lp);
	}

	@Override
	public void onScanResult(Result rawResult, Bitmap barcode) {
		if (rawResult != null)
			switch (scanSource) {
			case NATIVE_APP_INTENT:
			case PRODUCT_SEARCH_LINK:
				handleProductResult(rawResult, null);
				break;
			case ZXING_LINK:
				if (returnUrl == null) {
					launchResultTask(rawResult, null);
				} else {
					handleProductResult(rawResult, null);
				}
				break;
			case NONE:
				launchResultTask(rawResult, null);
				break;
			}

	}

	private void launchResultTask(Result rawResult, Bitmap barcode) {
		// Stops the sweep and the idle timeout before handing the decoded text and format name to
		// the task, so the timeout cannot fire while the result is shown.
		scanLine.clearAnimation();
		beepPlayer.play();
		scanTicks = 0;
		handler.removeCallbacks(timeoutRunnable);
		new DecodeResultTask(this, rawResult.getText(), rawResult.getBarcodeFormat().getName(), false,
				true).execute();
	}

	@Override
	public void onTextPair(String content, String scanModes) {
	}

	private void handleProductResult(Result rawResult, Bitmap barcode) {

	}

	@Override
	public void onDecodeBitmap(Bitmap bitmpa) {
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		Log.i("debug", "initCamera");
		try {
			// openDriver runs on each call, but a CaptureHandler is created only when none exists.
			// It uses the decodeFormats and characterSet current at that moment, with multiScan
			// off.
			CameraManager.get().openDriver(surfaceHolder);
			// 创建一个handler来负责处理取景框内解析到的图像
			if (decodeHandler == null) {
				decodeHandler = new CaptureHandler(this, decodeFormats,
						characterSet, multiScan);
			}
		} catch (IOException ioe) {
			Log.w("CaptureBarcodeActivity", ioe);
			showCameraError();
			CameraManager.get().closeDriver();
		} catch (RuntimeException e) {
			Log.w("CaptureBarcodeActivity", "Unexpected error initializating camera", e);
			showCameraError();
			CameraManager.get().closeDriver();
		}
	}

	private void showCameraError() {
		CameraManager.get().closeDriver();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage(getString(R.string.msg_camera_framework_bug));
		// The same listener handles both the OK button and cancelling the dialog.
		builder.setPositiveButton(R.string.button_ok, new CameraErrorListener(
				this));
		builder.setOnCancelListener(new CameraErrorListener(this));
		builder.show();
	}

	private void setDecodeFormats() {
		// Builds a new list on every call. It is pushed to a live decode handler, because that
		// handler may have been created in initCamera before barcode mode was entered.
		decodeFormats = new Vector<BarcodeFormat>(7);
		decodeFormats.clear();

		decodeFormats.add(BarcodeFormat.EAN_13);
		decodeFormats.add(BarcodeFormat.EAN_8);
		decodeFormats.add(BarcodeFormat.UPC_A);
		decodeFormats.add(BarcodeFormat.UPC_E);

		decodeFormats.add(BarcodeFormat.CODE_39);
		decodeFormats.add(BarcodeFormat.CODE_93);
		decodeFormats.add(BarcodeFormat.CODE_128);

		if (decodeHandler != null)
			decodeHandler.setDecodeFormats(decodeFormats);
	}

	/**
	 * Writes both keys read in onCreate. commit writes synchronously before onDestroy continues.
	 */
	private void saveState() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("_currentState", savedStateIndex);
		editor.putString("currentState", currentMode);
		editor.commit();
	}

	public void sendDelayedMessage(int message, long millisecond) {
		// Silently drops the message when the camera is not running, for example after onPause.
		if (decodeHandler != null) {
			decodeHandler.sendEmptyMessageDelayed(message, millisecond);
		}
	}

	private void stopScanning() {
		// Acts only while a camera is open. It cancels auto-focus and stops the sweep and the idle
		// timeout, but it does not close the driver.
		if (CameraManager.get() != null
				&& CameraManager.get().getCamera() != null) {
			CameraManager.get().getCamera().cancelAutoFocus();
			scanLine.clearAnimation();

			scanTicks = 0;
			handler.removeCallbacks(timeoutRunnable);
		}

	}

	class NetworkStateListener implements
			NetworkReceiver.NetworkListener {
		@Override
		public void onNetworkChanged(boolean isNetworkAvailable) {

			// Losing the network stops scanning with a tip, and regaining it restarts the preview.
			if (!isNetworkAvailable) {
				tipArgs = new Object[] { "当前网络不可用\n请检查网络设置", "轻触屏幕继续扫描" };
				stopScanning();
			} else {
				restartPreview();
			}
		}
	}

	/**
	 * Rebuilds barcode mode and then schedules two restarts: the decode handler restarts the
	 * preview after 500 ms, and the idle timeout chain starts again after one second. Both are
	 * skipped if the camera is closed.
	 */
	private void restartPreview() {
		if (CameraManager.get() != null && CameraManager.get().getCamera() != null) {
			switchToBarcodeMode();
			handler.sendEmptyMessageDelayed(400, 1000);
			sendDelayedMessage(R.id.restart_preview, 500);
		}
	}
}
