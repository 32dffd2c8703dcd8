/*
 * Runs the camera scan screen and routes what it decodes. onCreate builds the views and listeners
 * and restores the saved scan mode. Each onResume reapplies brightness, flash and surface setup,
 * reads the starting intent into a source, sets the decode formats for the current mode and the
 * beep setting, then posts the scan-line animation. The camera opens either at once or from
 * surfaceCreated, and initCamera creates the CaptureActivityHandler from the shared decodeFormats,
 * which each mode switch replaces and pushes to a live handler. Decoded codes come back through
 * handleDecode and go to the caller, to an external URL or to in-app handling; onPause and
 * onDestroy stop the handler and close the camera.
 */
package com.daltalin.client.android.scan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.BaseActivity;
import com.daltalin.client.android.activity.ChangeActivity2;
import com.daltalin.client.android.activity.ImageCaptureActivity;
import com.daltalin.client.android.activity.MainActivity;
import com.daltalin.client.android.activity.ManualInputNumberActivity;
import com.daltalin.client.android.activity.more.BrowserActivity;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.config.SpecialCodeType;
import com.valrirel.library.barcode.scan.camera.CameraManager;
import com.daltalin.client.android.tasks.HandleColorCodeResultTask;
import com.daltalin.client.android.tasks.HandleHcodeResultTask;
import com.daltalin.client.android.tasks.ImageIdentifyTask;
import com.daltalin.client.android.tasks.PostStatisticTask;
import com.daltalin.client.android.tasks.StartImageAndMobileInfoTask;
import com.daltalin.client.android.tasks.UpdateScanResourceTask;
import com.daltalin.client.android.update.bean.ChildRegexBean;
import com.daltalin.client.android.update.bean.DisplayEngineBean;
import com.daltalin.client.android.update.bean.HtmlChildBean;
import com.daltalin.client.android.update.bean.InsteadRegularBean;
import com.daltalin.client.android.update.bean.RegularContentBean;
import com.daltalin.client.android.update.bean.ResBean;
import com.daltalin.client.android.update.bean.ResourceBean;
import com.daltalin.client.android.utils.ActivityStack;
import com.daltalin.client.android.utils.DialogController;
import com.valrirel.library.barcode.scan.BeepPlayer;
import com.valrirel.library.barcode.scan.CameraErrorListener;
import com.valrirel.library.barcode.scan.ScanFormats;
import com.valrirel.library.barcode.scan.ViewfinderView;
import com.valrirel.library.barcode.widget.DisplayUtils;
import com.daltalin.client.android.utils.ImageCache;
import com.daltalin.client.android.utils.NetWorkUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * The barcode reader activity itself.
 */
public final class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

    private static final long BULK_MODE_SCAN_DELAY_MS = 1000L;
    /**
     * Preference key for currentState: onCreate reads it with QR_CODE_ as the default, and
     * saveScanTypeToSp writes it on destroy and on a confirmed exit, so the last chosen mode
     * survives a restart.
     */
    private static final String SCAN_CURRENTSTATE = "currentState";
    /**
     * Filled once by the static block below with four metadata types; the initial capacity of 5
     * only sizes the hash table.
     */
    @SuppressWarnings("unchecked")
    private static final Set<ResultMetadataType> DISPLAYABLE_METADATA_TYPES =
            new HashSet<ResultMetadataType>(5);

    static {
        DISPLAYABLE_METADATA_TYPES.add(ResultMetadataType.ISSUE_NUMBER);
        DISPLAYABLE_METADATA_TYPES.add(ResultMetadataType.SUGGESTED_PRICE);
        DISPLAYABLE_METADATA_TYPES.add(ResultMetadataType.ERROR_CORRECTION_LEVEL);
        DISPLAYABLE_METADATA_TYPES.add(ResultMetadataType.POSSIBLE_COUNTRY);
    }

    private static final String TAG = "CaptureActivity";

    /**
     * 扫描一维码
     */
    private final static String ONE_CODE = "onecode";
    /**
     * 扫描二维码
     */
    private final static String QR_CODE_ = "qrcode";
    /**
     * 图像识别
     */
    private final static String IMAGE_CODE = "image";
    /**
     * H码识别
     */
    private final static String H_CODE = "h";

    /**
     * One top-to-bottom sweep of the scan line in milliseconds. Both animations repeat
     * Integer.MAX_VALUE times, so they run until the line's animation is cleared by a decode, by
     * onPause or by setOnecodeAndQrcodeInvisible.
     */
    private static final long SCAN_ANIM_DURATION = 1200L;
    /**
     * 启动扫描动画的消息
     */
    private static final int SET_SCAN_INFO = 100;
    /**
     * handleIntent treats a data string as a product search link only when it contains both the
     * prefix and the suffix; ZXING_URL must instead be the start of the string.
     */
    private static final String PRODUCT_SEARCH_URL_PREFIX = "http://www.google";
    private static final String PRODUCT_SEARCH_URL_SUFFIX = "/m/products/scan";
    private static final String ZXING_URL = "http://zxing.appspot.com/scan";
    /**
     * Query parameter whose value becomes returnUrlTemplate; handleDecodeExternally replaces
     * "{CODE}" in it with the encoded text.
     */
    private static final String RETURN_URL_PARAM = "ret";
    /**
     * Created only in initCamera and only while null; onPause and onDestroy quit it and set it
     * back to null. It is therefore null whenever the camera is closed, which is why every format
     * setter checks it before calling setDecodeFormats.
     */
    private CaptureActivityHandler mHandler = null;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. setSurfaceHolder uses it to choose
     * between opening the camera now and waiting for the callback.
     */
    private boolean hasSurface = false;
    /**
     * Formats that the next handler is built with and that the mode setters push to a live one.
     * handleIntent sets it to null when no source matches. Each setter assigns a new Vector rather
     * than changing the old one.
     */
    private Vector<BarcodeFormat> decodeFormats;
    /**
     * Taken from the "CHARACTER_SET" extra of an intent that has an action, otherwise null; it is
     * passed unchanged to the handler constructor.
     */
    private String characterSet;
    /**********************setupView*********************/
    private SurfaceView mSurfaceView;
    private ViewfinderView viewfinderView;
    private ImageView dmImage, hImage, image, helpImage;
    private TextView enterImageText;
    private ImageView btn_flash;// 加入对闪光灯的支持
    private ImageView btn_my;
    private ImageView btn_game;
    private ImageView btn_more;
    private SharedPreferences mSharedPreferences;
    /**
     * 手工输码
     */
    private LinearLayout ibCaptureImage;
    /**
     * 图片解码
     */
    private LinearLayout pbCaptureImage;
    private TextView changetext;
    private LinearLayout changeLayout;
    private TextView tv_onecode;
    private TextView tv_qrcode;
    /**
     * 存放全屏自定义相机view
     */
    private LinearLayout ll_main_scan_container;
    /**
     * 关人条码和二维码的背景
     */
    private RelativeLayout rl_scan_container;
    /**
     * 半透明背景
     */
    private TextView tv_scan_alpha_bg;
    /**
     * 绿色边框图片
     */
    private ImageView iv_scan_bg;
    /**
     * 红色扫描线
     */
    private ImageView iv_scan_line;
    /************************************************************/
    private boolean playBeep;
    /**
     * Flash state shared by both flash listeners, so the main button and the kms button stay in
     * step; it is flipped on every click.
     */
    private boolean isFlash;
    /**
     * Only assigned here and passed as false to the handler constructor in initCamera.
     */
    private boolean bulkMode = false;
    /**
     * One of "onecode", "qrcode", "image", "h" or "dm". It is never assigned null in this class,
     * so several listeners and scanHandler call equals on it directly; setScanType still guards
     * against null.
     */
    private String currentState;
    /**
     * Set in onDestroy so that a late call to showUpdateInfoDialog does not open a dialog on a
     * destroyed activity.
     */
    private boolean isDestroy = false;
    private AlertDialog updateAlertDialog;
    /**
     * True from the end of onPause until the start of onResume; surfaceCreated reads it so that a
     * surface appearing while paused does not open the camera.
     */
    private boolean isPause = false;
    /**
     * These three flags are set on the first click and never cleared, and the same click finishes
     * the activity, so a quick double tap starts MainActivity only once.
     */
    private boolean isMyClick = false;
    private boolean isGameClick = false;
    private boolean isMoreClick = false;
    /**
     * Starts as an empty bean and is replaced by showUpdateDialog; the "update" button passes
     * whatever it holds at click time to UpdateScanResourceTask.
     */
    private DisplayEngineBean displayEngineBean = new DisplayEngineBean();
    private BeepPlayer beepManager;
    /**
     * Set true by handleKms and never reset, unlike isKms, which is recomputed from the intent on
     * every resume. It makes handleDecode return the text to the caller and makes back finish
     * without asking.
     */
    private boolean mIsStartFromKMS = false;
    /**
     * isClickChange records whether the change panel is open; isClickDH records that the "dm" or
     * "h" mode was picked. onResume clears both, so the panel starts closed.
     */
    private boolean isClickChange = false;
    private boolean isClickDH = false;
    /**
     * isScanImage is set when image recognition is entered and cleared when handleDecodeImageSj
     * starts a task; the back key uses it to hold Globals.isScanningImage while the exit dialog is
     * open.
     */
    private boolean isClickImage = false;// 扫描图片条码
    private boolean isScanImage = false;// 扫描图片

    /**
     * Bottom of the green frame in pixels, read lazily from iv_scan_bg.getBottom() on the first
     * animation start; 0 means it has not been read yet. Both animations share it, and each is
     * built once, so a value read too early stays in that animation. Example: with reTop 66 px,
     * reBottom 140 px and animBottom 600 px, the line moves from y -66 to y 460.
     */
    private int animBottom = 0;
    /**
     * Each is built on first use and cached for the life of the activity; starting it again only
     * restarts the same object.
     */
    private TranslateAnimation qrAanimation = null;
    private TranslateAnimation oneCodeAnimation = null;
    /**
     * Created during construction on the main thread, so its messages run there and may touch
     * views. Only SET_SCAN_INFO is handled: the QR or one-code animation starts to match
     * currentState, and the "image", "h" and "dm" modes start none.
     */
    private Handler scanHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_SCAN_INFO:
                    if (currentState.equals(QR_CODE_)) {
                        startQrCodeAnimation();
                    } else if (currentState.equals(ONE_CODE)) {
                        startOneCodeAnimation();
                    }
                    break;
            }
        }
    };
    private int first_open;
    /**
     * Display size in pixels, read in onCreate; only the width sizes the scan frame.
     */
    private int displayWidth;
    private int displayHeight;
    /**
     * Pixel values of 33 dp and 70 dp, computed once in onCreate; they offset the start and end of
     * the scan-line sweep.
     */
    private int reTop;
    private int reBottom;
    /**
     * Views of the kms bottom bar; they are looked up only in startFromKms and stay null
     * otherwise.
     */
    private LinearLayout ll_flash_button_kms;
    private ImageView iv_flash_button_kms;
    private TextView tv_flash_button_kms;
    /**
     * Set by handleIntent on every resume; handleDecode switches on it to choose where a result
     * goes.
     */
    private Source source;
    /**
     * Data string of the starting intent, kept for product search and scan links so that the
     * result URL can be built from it.
     */
    private String sourceUrl;

    /**
     * Returns the overlay view that drawViewfinder invalidates.
     */
    ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null while paused, because onPause drops the handler.
     */
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Window flags and the layout are set before any view lookup. CameraManager.init must run here
     * because onResume calls CameraManager.get() through setFlash and initCamera.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Keeps the display on for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.new_capture);
        // Registers the activity so that ActivityStack.finishAll in the exit dialog also closes
        // it.
        ActivityStack.addActivity(this, getClass().getSimpleName());
        CameraManager.init(getApplication());
        beepManager = new BeepPlayer(this);
        // The display is cached in Globals once per process and reused by later instances.
        if (Globals.display == null) {
            Globals.display = getWindow().getWindowManager().getDefaultDisplay();
        }
        displayWidth = Globals.display.getWidth();
        displayHeight = Globals.display.getHeight();
        reTop = DisplayUtils.dip2px(this, 33.0);
        reBottom = DisplayUtils.dip2px(this, 70.0);

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Restores the last mode; a first run gets QR_CODE_.
        currentState = mSharedPreferences.getString(SCAN_CURRENTSTATE, QR_CODE_);

        initView();
        initEvent();
        // Runs again in onResume, so the channel-based hiding of the flash button is applied after
        // each return to the screen.
        setSpecialChlId();
        // 下载启动页广告图
        downloadStartImage();
        // Clears the process-wide first-start flag after the first creation.
        if (Globals.isAppFirstStart) {
            Globals.isAppFirstStart = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing these flags resets the change panel logic, so a resume always starts with the
        // panel closed and no "dm" or "h" pick pending.
        isPause = false;
        isClickDH = false;
        isClickChange = false;

        setScreenBrightness();
        setSpecialChlId();
        setFlash();
        setSurfaceHolder();

        Intent intent = getIntent();

        handleIntent(intent);
        setScanType();
        setScanSound();
        handleKms(intent);

        // 延迟启动扫描动画
        scanHandler.sendEmptyMessageDelayed(SET_SCAN_INFO, 100L);

    }

    /**
     * 初始化界面ui
     */
    private void initView() {
        // Looks up every view once; the QR tab is shown selected by default, and setScanType
        // corrects this in onResume for the saved mode.
        mSurfaceView = (SurfaceView) findViewById(R.id.preview_view);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        dmImage = (ImageView) findViewById(R.id.dm);
        hImage = (ImageView) findViewById(R.id.h);
        image = (ImageView) findViewById(R.id.image);
        helpImage = (ImageView) findViewById(R.id.help_image);
        enterImageText = (TextView) findViewById(R.id.image_barcode);
        btn_flash = (ImageView) findViewById(R.id.flash_button);
        btn_my = (ImageView) findViewById(R.id.capture_mycard_button);
        btn_game = (ImageView) findViewById(R.id.capture_game_button);
        btn_more = (ImageView) findViewById(R.id.capture_off_more);
        ibCaptureImage = (LinearLayout) findViewById(R.id.switch_scan_button);
        pbCaptureImage = (LinearLayout) findViewById(R.id.image_decode_button);
        changetext = (TextView) findViewById(R.id.change_title);
        changeLayout = (LinearLayout) findViewById(R.id.change_layout);
        tv_onecode = (TextView) findViewById(R.id.oneCode_title);
        tv_qrcode = (TextView) findViewById(R.id.qrcode_title);
        ll_main_scan_container = (LinearLayout) findViewById(R.id.ll_main_scan_container);
        rl_scan_container = (RelativeLayout) findViewById(R.id.rl_scan_container);
        iv_scan_bg = (ImageView) findViewById(R.id.iv_scan_bg);
        iv_scan_line = (ImageView) findViewById(R.id.iv_scan_line);
        tv_scan_alpha_bg = (TextView) findViewById(R.id.tv_scan_alpha_bg);

        tv_qrcode.setBackgroundResource(R.drawable.barcode_background_selected);
        tv_qrcode.setSelected(true);
    }

    /**
     * The flash button is missing here on purpose, because setFlash attaches its listener only
     * when the camera reports a flash.
     */
    private void initEvent() {
        dmImage.setOnClickListener(dmImageListener);
        hImage.setOnClickListener(hImageListener);
        image.setOnClickListener(ImageListener);
        helpImage.setOnClickListener(helpImageListener);
        btn_my.setOnClickListener(myClickListener);
        btn_game.setOnClickListener(gameClickListener);
        btn_more.setOnClickListener(moreClickListener);
        ibCaptureImage.setOnClickListener(captureImageListener);
        pbCaptureImage.setOnClickListener(decodeImageListener);
        enterImageText.setOnClickListener(enterImageClickListener);
        changetext.setOnClickListener(changeImageListener);
        tv_onecode.setOnClickListener(onecodeImageListener);
        tv_qrcode.setOnClickListener(qrcodeImageListener);
    }

    /**
     * 初始化SurfaceHolder
     */
    private void setSurfaceHolder() {
        // When the surface already exists (pause without stop), surfaceCreated will not be called
        // again, so the camera is opened here; otherwise opening waits for the callback.
        SurfaceHolder mSurfaceHolder = mSurfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(mSurfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            mSurfaceHolder.addCallback(this);
            // Push buffers were needed for camera preview surfaces on early Android versions;
            // newer versions ignore the setting.
            mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

    }

    /**
     * 设置扫描之后的声音
     */
    private void setScanSound() {
        // 初始化声音
        beepManager.prepare();
        // The preference defaults to true, but any ringer mode other than normal (silent or
        // vibrate) turns the beep off for this resume.
        playBeep = mSharedPreferences.getBoolean("preferences_play_beep", true);
        if (playBeep) {
            AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                playBeep = false;
            }
        }
    }

    /**
     * kms相关操作
     */
    private void handleKms(Intent intent) {
        // Recomputed on each resume from the "HandleScanQrcode" extra; onKeyDown checks it before
        // anything else.
        isKms = intent.hasExtra("HandleScanQrcode");
        if (isKms) {
            startFromKms();
            mIsStartFromKMS = true;
        }
    }

    /**
     * 开始扫描二维码的动画
     */
    private void startQrCodeAnimation() {
        // The frame is a square half the display width; a 1080 px wide display gives 540 x 540.
        int width = displayWidth / 2;
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(width, width);
        rl_scan_container.setLayoutParams(param1);
        ll_main_scan_container.setVisibility(View.VISIBLE);
        tv_scan_alpha_bg.setVisibility(View.GONE);
        iv_scan_bg.setVisibility(View.VISIBLE);
        iv_scan_line.setVisibility(View.VISIBLE);

        if (qrAanimation == null) {
            if (animBottom == 0) {
                animBottom = iv_scan_bg.getBottom();
            }
            // Moves the line vertically from reTop above its place to reBottom above the frame
            // bottom; the x offsets are all 0.
            qrAanimation = new TranslateAnimation(0, 0, -reTop, animBottom - reBottom);
            qrAanimation.setDuration(SCAN_ANIM_DURATION);
            qrAanimation.setRepeatCount(Integer.MAX_VALUE);
        }
        iv_scan_line.startAnimation(qrAanimation);
    }

    /**
     * 开始扫描条形码的动画
     */
    private void startOneCodeAnimation() {
        // The frame is 6/10 of the width by 4/10, with integer division done first: a width of
        // 1085 gives 108*6 = 648 by 108*4 = 432.
        int width = displayWidth / 10 * 6;
        int Hight = displayWidth / 10 * 4;
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(width, Hight);
        rl_scan_container.setLayoutParams(param1);
        ll_main_scan_container.setVisibility(View.VISIBLE);
        tv_scan_alpha_bg.setVisibility(View.GONE);
        iv_scan_bg.setVisibility(View.VISIBLE);
        iv_scan_line.setVisibility(View.VISIBLE);

        if (oneCodeAnimation == null) {
            if (animBottom == 0) {
                animBottom = iv_scan_bg.getBottom();
            }
            // Built with the same sweep as the QR animation, since both share animBottom, reTop
            // and reBottom; only the frame size differs.
            oneCodeAnimation = new TranslateAnimation(0, 0, -reTop, animBottom
                    - reBottom);
            oneCodeAnimation.setDuration(SCAN_ANIM_DURATION);
            oneCodeAnimation.setRepeatCount(Integer.MAX_VALUE);

        }
        iv_scan_line.startAnimation(oneCodeAnimation);

    }

    /**
     * 扫描类型的设置
     */
    private void setScanType() {
        // The "h" test is a separate if, not part of the chain below, but "h" matches no later
        // branch, so only one block runs. No branch handles "dm", so a resume in that mode keeps
        // whatever formats handleIntent left.
        if (currentState != null && currentState.equals(H_CODE)) {
            helpImage.setVisibility(View.VISIBLE);
            viewfinderView.setVisibility(View.VISIBLE);
            enterImageText.setVisibility(View.GONE);
            changeLayout.setVisibility(View.GONE);
            tv_qrcode.setBackgroundResource(R.drawable.barcode_background);
            tv_onecode.setBackgroundResource(R.drawable.barcode_background);
            hcodeSetting();
        }
        if (currentState != null && currentState.equals(IMAGE_CODE)) {
            helpImage.setVisibility(View.VISIBLE);
            viewfinderView.setVisibility(View.GONE);
            changeLayout.setVisibility(View.GONE);
            tv_qrcode.setBackgroundResource(R.drawable.barcode_background);
            tv_onecode.setBackgroundResource(R.drawable.barcode_background);
            enterImageText.setVisibility(View.VISIBLE);
            // Image mode pushes an empty format list; image recognition itself starts only from
            // enterImageClickListener, which adds IMAGE_SJ_TYPE.
            decodeFormats = new Vector<BarcodeFormat>(1);
            decodeFormats.clear();
            if (mHandler != null) {
                mHandler.setDecodeFormats(decodeFormats);
            }
        } else if (currentState != null && currentState.equals(ONE_CODE)) {
            helpImage.setVisibility(View.GONE);
            changeLayout.setVisibility(View.GONE);
            tv_qrcode.setBackgroundResource(R.drawable.barcode_background);
            tv_onecode.setBackgroundResource(R.drawable.barcode_background_selected);
            tv_qrcode.setSelected(false);
            tv_onecode.setSelected(true);
            viewfinderView.setVisibility(View.GONE);
            enterImageText.setVisibility(View.GONE);
            // onecodeSetting and qrcodeSetting both replace decodeFormats and push it to the
            // handler if one exists.
            onecodeSetting();
        } else if (currentState != null && currentState.equals(QR_CODE_)) {
            helpImage.setVisibility(View.GONE);
            tv_qrcode.setBackgroundResource(R.drawable.barcode_background_selected);
            tv_qrcode.setSelected(true);
            changeLayout.setVisibility(View.GONE);
            tv_onecode.setBackgroundResource(R.drawable.barcode_background);
            viewfinderView.setVisibility(View.GONE);
            enterImageText.setVisibility(View.GONE);
            qrcodeSetting();
        }
    }

    /**
     * Handles other application intents.
     *
     * @param intent The intent object to examine.
     */
    private void handleIntent(Intent intent) {
        // Both values are read null-safe so that a null intent falls through to the final else and
        // clears source, formats and character set.
        String action = intent == null ? null : intent.getAction();
        String dataString = intent == null ? null : intent.getDataString();
        if (intent != null && action != null) {
            // The standard scan action: formats come from the intent's extras, and the result goes
            // back through setResult.
            if (action.equals("com.google.zxing.client.android.SCAN")) {
                // Scan the formats the intent requested, and return the result
                // to the calling activity.
                source = Source.NATIVE_APP_INTENT;
                decodeFormats = ScanFormats.parseDecodeFormats(intent);

                // A manual framing size is applied only when both extras exist and both are
                // positive; SCAN_WIDTH 0 or a missing SCAN_HEIGHT keeps the default frame.
                if (intent.hasExtra("SCAN_WIDTH")
                        && intent.hasExtra("SCAN_HEIGHT")) {
                    int width = intent.getIntExtra("SCAN_WIDTH", 0);
                    int height = intent.getIntExtra("SCAN_HEIGHT", 0);
                    if (width > 0 && height > 0) {
                        CameraManager.get().setManualFramingRect(width, height);
                    }
                }
            } else if (dataString != null
                    && dataString.contains(PRODUCT_SEARCH_URL_PREFIX)
                    && dataString.contains(PRODUCT_SEARCH_URL_SUFFIX)) {
                // Scan only products and send the result to mobile Product
                // Search.
                source = Source.PRODUCT_SEARCH_LINK;
                sourceUrl = dataString;
                decodeFormats = ScanFormats.PRODUCT_FORMATS;
            } else if (dataString != null && dataString.startsWith(ZXING_URL)) {
                // Scan formats requested in query string (all formats if none
                // specified).
                // If a return URL is specified, send the results there.
                // Otherwise,
                // handle it ourselves.
                source = Source.ZXING_LINK;
                sourceUrl = dataString;
                // returnUrlTemplate is assigned only in this branch; other sources leave an old
                // value in place, but handleDecode reads it only when source is ZXING_LINK.
                Uri inputUri = Uri.parse(sourceUrl);
                returnUrlTemplate = inputUri.getQueryParameter(RETURN_URL_PARAM);
                // Formats come from the link's query string.
                decodeFormats = ScanFormats.parseDecodeFormats(inputUri);
            } else {
                // An intent with an action but no matching data gets no source and null formats.
                source = Source.NONE;
                decodeFormats = null;
            }
            // Read for any intent that has an action, whichever branch above ran.
            characterSet = intent.getStringExtra("CHARACTER_SET");
        } else {
            source = Source.NONE;
            decodeFormats = null;
            characterSet = null;
        }
    }

    private void checkIsFirstEnter() {
    }

    /**
     * The prefix test is case-sensitive in two fixed spellings: "WIFI:x" and "wifi:x" give true,
     * "Wifi:x" gives false. A null argument throws.
     */
    private boolean checkWIFI(String s) {
        if (s.startsWith("WIFI:") || s.startsWith("wifi:"))
            return true;
        return false;
    }

    /**
     * 设置闪光灯的加载
     */
    private void setFlash() {
        // Three outcomes: with Globals.isFlashlightUsed false the button shows the no-flash image
        // and cannot be clicked; if the camera reports no flash it just cannot be clicked;
        // otherwise the toggle listener is attached, once per resume.
        boolean has = checkFlashPhone();// 判断加载闪光灯的机型
        if (!has) {
            btn_flash.setImageResource(R.drawable.no_flash_light);
            btn_flash.setClickable(false);
            return;
        } else {
            if (!Globals.isFlashlightUsed) {
                btn_flash.setImageResource(R.drawable.no_flash_light);
                btn_flash.setClickable(false);
                return;
            }
            // 判断手机是否有闪光灯
            Boolean isFlashlightAvailable = CameraManager.get().isFlashSupported();

            if (isFlashlightAvailable) {
                btn_flash.setOnClickListener(flashClickListener);
            } else {
                btn_flash.setClickable(false);
            }
        }

    }

    /**
     * 加载闪光灯机型
     */
    private boolean checkFlashPhone() {
        // Reads Build.MODEL by reflection inside a catch-all and returns true in every case,
        // whether or not the read succeeds.
        try {
            Field field2 = (Build.class).getField("MODEL");
            String MODEL = (String) field2.get(new Build());
        } catch (Exception e) {

        }
        return true;
    }

    /**
     * 下载启动页的图片
     */
    private void downloadStartImage() {
        // The start-page image task runs only when NetWorkUtils reports a connection; otherwise
        // nothing is downloaded in this creation.
        if (NetWorkUtils.checkNetWork(this)) {
            StartImageAndMobileInfoTask imageMobileInfoTask = new StartImageAndMobileInfoTask(this);
            imageMobileInfoTask.execute();
        }
    }

    private void setSpecialChlId() {

        // Globals.CHLID is compared with two fixed channel ids; for either one the flash button is
        // hidden, and other ids leave it as it is.
        if (Globals.CHLID.equals("store.nearme") || Globals.CHLID.equals("meizumi")) {
            btn_flash.setVisibility(View.GONE);
        }

    }

    /**
     * 显示更新的资源
     */
    public void showUpdateDialog(DisplayEngineBean displayEngineBean) {

        // A null bean is ignored and leaves the stored bean unchanged.
        if (displayEngineBean != null) {
            this.displayEngineBean = displayEngineBean;
            List<ChildRegexBean> crBeanList = displayEngineBean.getChildRegexList();
            List<HtmlChildBean> hcBeanList = displayEngineBean.getHtmlChildList();
            List<InsteadRegularBean> irBeanList = displayEngineBean.getInsteadRegularList();
            List<RegularContentBean> rcBeanList = displayEngineBean.getRegularContentList();
            ResourceBean resourceBean = displayEngineBean.getRes();
            // When getRes() is null the empty list stands in, so the base-resource test below sees
            // an empty list.
            List<ResBean> baseResList = new ArrayList<ResBean>();
            if (resourceBean != null) {
                baseResList = resourceBean.getBaseResList();
            }

            // The dialog is offered if any of the five lists has at least one entry; null lists
            // count as empty. Example: four null lists and a base list with one ResBean still show
            // the dialog.
            if ((crBeanList != null && !crBeanList.isEmpty())
                    || (hcBeanList != null && !hcBeanList.isEmpty())
                    || (irBeanList != null && !irBeanList.isEmpty())
                    || (rcBeanList != null && !rcBeanList.isEmpty())
                    || (baseResList != null && !baseResList.isEmpty())) {
                showUpdateInfoDialog();
            }

        }

    }

    /**
     * 动画start结束后
     */
    private void buildTranAnimationEnd() {

        // buildTranAnimationEnd and buildTranAnimationStart call each other from onAnimationEnd,
        // so heng and shu alternate every 2500 ms without end: shu moves des to the right, then
        // heng moves des up.
        float des = DisplayUtils.px2dip(this, 220.0);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, des, 0, 0);
        translateAnimation.setDuration(2500);
        shu.setVisibility(View.VISIBLE);
        shu.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                shu.setVisibility(View.GONE);
                buildTranAnimationStart();
            }
        });

    }

    /**
     * 动画开始
     */
    private void buildTranAnimationStart() {

        float des = DisplayUtils.px2dip(this, 220.0);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -des);
        translateAnimation.setDuration(2500);
        heng.setVisibility(View.VISIBLE);
        heng.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                heng.setVisibility(View.GONE);
                buildTranAnimationEnd();
            }
        });
    }

    private ImageView heng, shu;

    private boolean isKms = false;

    /**
     * 从kms启动时使用的界面
     */
    private void startFromKms() {
        // Switches the screen to the kms layout: the input row and the normal bottom bar are
        // hidden and the kms bar is shown. The flash button is set up with the same three outcomes
        // as setFlash, but it shows a text label.
        View mInputScanView = findViewById(R.id.linear_layout);
        LinearLayout mBottom = (LinearLayout) findViewById(R.id.bottom);
        LinearLayout mBottom_kms = (LinearLayout) findViewById(R.id.bottom_kms);
        ll_flash_button_kms = (LinearLayout) findViewById(R.id.ll_flash_button_kms);
        iv_flash_button_kms = (ImageView) findViewById(R.id.iv_flash_button_kms);
        tv_flash_button_kms = (TextView) findViewById(R.id.tv_flash_button_kms);

        LinearLayout mExit = (LinearLayout) findViewById(R.id.exit_kms);

        mInputScanView.setVisibility(View.GONE);
        mBottom.setVisibility(View.GONE);
        mBottom_kms.setVisibility(View.VISIBLE);
        boolean has = checkFlashPhone();
        if (!has) {
            iv_flash_button_kms.setImageResource(R.drawable.audio_record_open_light);
            tv_flash_button_kms.setText("开灯");
            ll_flash_button_kms.setClickable(false);
        } else {
            if (!Globals.isFlashlightUsed) {
                iv_flash_button_kms.setImageResource(R.drawable.audio_record_open_light);
                tv_flash_button_kms.setText("开灯");
                ll_flash_button_kms.setClickable(false);
            } else {
                // 判断手机是否有闪光灯
                Boolean isFlashlightAvailable = CameraManager.get().isFlashSupported();

                if (isFlashlightAvailable) {
                    ll_flash_button_kms.setOnClickListener(mFlashClickListener);
                } else {
                    ll_flash_button_kms.setClickable(false);
                }
            }
        }

        // Exit only finishes this activity and returns to the caller, unlike the back key's exit
        // dialog, which ends the process.
        mExit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 设置{@link Context}中界面的亮度
     */
    private void setScreenBrightness() {
        // Sets the brightness of this window only, on the 0 to 1 scale, and leaves the system
        // setting unchanged.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 0----1灰暗到最亮
        lp.screenBrightness = 0.8f;
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the current intent came from kms, keys get the default handling, so back simply
        // finishes.
        if (isKms) {
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Reached only when an earlier resume saw the kms extra and the latest one did not;
            // back then finishes without a dialog.
            if (mIsStartFromKMS) {
                finish();
                return true;
            }
            // Setting the global flag while the exit dialog is open makes handleDecodeImageSj
            // ignore new images; the cancel button clears it again.
            if (isScanImage) {
                Globals.isScanningImage = true;
            }

            new DialogController(this, getResources().getString(R.string.warm_tips),
                    "确定要退出程序吗？",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The mode is saved here because System.exit(0) ends the process and
                            // onDestroy may not get to run; commit writes synchronously before the
                            // exit.
                            ActivityStack.finishAll();
                            final ImageCache cache = new ImageCache();
                            cache.recycleImage();
                            saveScanTypeToSp();
                            finish();
                            System.exit(0);

                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (isScanImage) {
                                Globals.isScanningImage = false;
                            }
                        }
                    });
            // Returning true consumes the back key, so the activity stays open until the dialog is
            // answered.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Acts only on the first creation. While paused it just records the surface, and the next
        // onResume opens the camera through setSurfaceHolder.
        if (!hasSurface) {
            hasSurface = true;
            if (!isPause)
                initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera itself is closed in onPause and onDestroy, not here.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * A valid barcode has been found, so give an indication of success and show the results.
     *
     * @param rawResult The contents of the barcode.
     * @param barcode   A greyscale bitmap of the camera data which was decoded.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {

        // A null result is ignored. Otherwise the result is stored for acquireProductInfo, the
        // scan line animation is detached and the beep plays before any routing.
        if (rawResult != null) {
            lastResult = rawResult;
            iv_scan_line.setAnimation(null);
            beepManager.play();
            if (mIsStartFromKMS) {
                // A kms start returns the decoded text under the "rawResult" extra and finishes at
                // once, whatever the source.
                Intent data = new Intent();
                data.putExtra("rawResult", rawResult.getText().toString());
                setResult(RESULT_OK, data);
                finish();
            } else {
                // Routing: a scan intent or a product search link goes to handleDecodeExternally;
                // a scan link goes there only if it carried a return URL, otherwise it is handled
                // in the app like a plain start.
                switch (source) {
                    case NATIVE_APP_INTENT:
                    case PRODUCT_SEARCH_LINK:
                        handleDecodeExternally(rawResult, null);
                        break;
                    case ZXING_LINK:
                        if (returnUrlTemplate == null) {
                            handleDecodeInternally(rawResult, null);
                        } else {
                            handleDecodeExternally(rawResult, null);
                        }
                        break;
                    case NONE:

                        handleDecodeInternally(rawResult, null);
                        return;
                }
            }
        }
    }

    /**
     * 图像识别所解析到的条码
     */
    public void handleDecodeImageSj(Bitmap image) {
        // Requires a connection and uses Globals.isScanningImage as a busy flag, so only one
        // ImageIdentifyTask starts until the flag is cleared. The new empty format list is only
        // stored in the field and is not pushed to the handler here.
        if (!NetWorkUtils.checkNetWork(this)) {
            Toast.makeText(this, "请连接网络！", Toast.LENGTH_SHORT).show();
        } else {
            if (Globals.isScanningImage) {
                return;
            } else {
                decodeFormats = new Vector<BarcodeFormat>(1);
                decodeFormats.clear();
                isScanImage = false;
                Globals.isScanningImage = true;
                ImageIdentifyTask imageIdentifyTask = new ImageIdentifyTask(this, image);
                imageIdentifyTask.execute();
            }

        }
    }

    /**
     * Draws a border 2 px inside the bitmap edge (a 200 x 100 bitmap gets 2,2 to 198,98). Two
     * points become one 4 px line; four points on UPC-A or EAN-13 become two lines through
     * drawPoint; any other count becomes 10 px dots.
     */
    private void drawResultPoints(Bitmap barcode, Result rawResult) {
        ResultPoint[] points = rawResult.getResultPoints();
        if (points != null && points.length > 0) {
            Canvas canvas = new Canvas(barcode);
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(R.color.result_image_border));
            paint.setStrokeWidth(3.0f);
            paint.setStyle(Paint.Style.STROKE);
            Rect border = new Rect(2, 2, barcode.getWidth() - 2, barcode.getHeight() - 2);
            canvas.drawRect(border, paint);

            paint.setColor(getResources().getColor(R.color.result_points));
            if (points.length == 2) {
                paint.setStrokeWidth(4.0f);
                drawLine(canvas, paint, points[0], points[1]);
            } else if (points.length == 4
                    && (rawResult.getBarcodeFormat().equals(BarcodeFormat.UPC_A)
                    || rawResult.getBarcodeFormat().equals(BarcodeFormat.EAN_13))) {
                // Hacky special case -- draw two lines, for the barcode and
                // metadata
                drawPoint(canvas, paint, points[0], points[1]);
                drawPoint(canvas, paint, points[2], points[3]);
            } else {
                paint.setStrokeWidth(10.0f);
                for (ResultPoint point : points) {
                    canvas.drawPoint(point.getX(), point.getY(), paint);
                }
            }
        }
    }

    private static void drawLine(Canvas canvas, Paint paint, ResultPoint a, ResultPoint b) {
        canvas.drawLine(a.getX(), a.getY(), b.getX(), b.getY(), paint);
    }

    /**
     * Unlike drawLine, this passes each point's y as the x coordinate and its x as the y
     * coordinate.
     */
    private static void drawPoint(Canvas canvas, Paint paint, ResultPoint a, ResultPoint b) {
        canvas.drawLine(a.getY(), a.getX(), b.getY(), b.getX(), paint);
    }

    private void handleDecodeInternally(Result rawResult, Bitmap barcode) {
        // Passes the text, an empty string and the format name to ChangeActivity2, whose change()
        // takes over handling the result.
        ChangeActivity2 mChangeActivity2 = new ChangeActivity2(this, rawResult.getText(), "", rawResult.getBarcodeFormat().getName());
        mChangeActivity2.change();
    }

    /**
     * Starts the H-code task with both flags false, while handleDecodeSpecialCode starts it with
     * the first flag true.
     */
    public void navToHCodeQRResult(String result) {
        HandleHcodeResultTask handleHcodeTask = new HandleHcodeResultTask(this, result, false,
                false);
        handleHcodeTask.execute();
    }

    /**
     * A scan asked for from outside: a SCAN intent gets the text and its format back; a product
     * search link opens its search for the code; a scan link opens its return URL with the code
     * in place of {CODE}.
     */
    private void handleDecodeExternally(Result rawResult, Bitmap barcode) {
        if (source == Source.NATIVE_APP_INTENT) {
            // The reply intent has the same action as the starting intent; putExtra leaves out
            // empty values, so an empty text gives no "SCAN_RESULT" extra.
            Intent intent = new Intent(getIntent().getAction());
            putExtra(intent, "SCAN_RESULT", rawResult.getText());
            putExtra(intent, "SCAN_RESULT_FORMAT", rawResult.getBarcodeFormat().getName());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Product search example: a source URL ending in "/m/products/scan" and the text "123
            // 45" give the URL cut before the last "/scan", followed by "?q=123%2045". A return
            // template "x?c={CODE}" with text "AB" gives "x?c=AB".
            String url = source == Source.PRODUCT_SEARCH_LINK
                    ? sourceUrl.substring(0, sourceUrl.lastIndexOf("/scan")) + "?q=" + Uri.encode(rawResult.getText())
                    : returnUrlTemplate.replace("{CODE}", Uri.encode(rawResult.getText()));
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * Looks up the product behind the code decoded last, the way a decoded code is handled in the
     * app.
     */
    public void acquireProductInfo() {
        // Does nothing until a code has been decoded; after that it re-runs in-app handling on the
        // last result.
        if (lastResult != null) {
            handleDecodeInternally(lastResult, null);
        }
    }

    private static void putExtra(Intent intent, String key, String value) {
        // A null or empty value is left out, so the caller sees a missing extra rather than an
        // empty string.
        if (value != null && value.length() > 0) {
            intent.putExtra(key, value);
        }
    }

    /**
     * Parses the raw result into ZXing's typed ParsedResult.
     */
    private static ParsedResult parseResult(Result rawResult) {
        return ResultParser.parseResult(rawResult);
    }

    /**
     * Initializes the camera and starts the handler to begin previewing.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // The driver is opened on each call, but the handler is built only when none exists,
            // so repeated calls within one resume reuse it.
            CameraManager.get().openDriver(surfaceHolder);
            if (mHandler == null) {
                mHandler = new CaptureActivityHandler(this, decodeFormats, characterSet, bulkMode);
            }
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            displayFrameworkBugMessageAndExit();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializating camera", e);
            displayFrameworkBugMessageAndExit();
        }
    }

    private void displayFrameworkBugMessageAndExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.msg_camera_framework_bug));
        builder.setPositiveButton(R.string.button_ok, new CameraErrorListener(this));
        builder.setOnCancelListener(new CameraErrorListener(this));
        builder.show();
    }

    public void drawViewfinder() {
        // invalidate only schedules a redraw of the overlay on the UI thread.
        viewfinderView.invalidate();
    }

    /**
     * 扫描彩码的设置与启动方法
     */

    private void colorCodeSetting() {
        // The new Vector is already empty, so clear() changes nothing. The color-code format is
        // pushed only when a handler is running; otherwise it waits in the field for initCamera.
        decodeFormats = new Vector<BarcodeFormat>(1);
        decodeFormats.clear();
        decodeFormats.add(BarcodeFormat.COLOR_CODE);
        if (mHandler != null) {
            mHandler.setDecodeFormats(decodeFormats);
        }
    }

    /**
     * 设置一维码和二维码界面不可见
     */
    protected void setOnecodeAndQrcodeInvisible() {
        // Acts only when the container is visible. INVISIBLE keeps its space in the layout, and
        // detaching the animation stops the scan line.
        if (ll_main_scan_container.getVisibility() == View.VISIBLE) {
            ll_main_scan_container.setVisibility(View.INVISIBLE);
            iv_scan_line.setAnimation(null);
        }

    }

    /**
     * 接收到的特殊字符串格式的码
     */
    public void handleDecodeSpecialCode(String result, String specialCodeType) {
        // The type is compared with the enum's toString(); a type matching neither hcode nor
        // colorcode starts no task.
        if (specialCodeType.equals(SpecialCodeType.hcode.toString())) {
            HandleHcodeResultTask handleHcodeTask = new HandleHcodeResultTask(this, result,
                    true, false);
            handleHcodeTask.execute();
        } else if (specialCodeType.equals(SpecialCodeType.colorcode.toString())) {
            HandleColorCodeResultTask handleColorCodeTask = new HandleColorCodeResultTask(this,
                    result);
            handleColorCodeTask.execute();
        }
    }

    /**
     * 扫描Hcode的设置与启动方法
     */
    private void hcodeSetting() {
        // Sets the single H_CODE_TYPE format and pushes it to a running handler.
        decodeFormats = new Vector<BarcodeFormat>(1);
        decodeFormats.clear();
        decodeFormats.add(BarcodeFormat.H_CODE_TYPE);
        if (mHandler != null) {
            mHandler.setDecodeFormats(decodeFormats);
        }
    }

    /*
     * 扫描一维码的设置与启动方法
     */
    private void onecodeSetting() {
        // The seven one-dimensional formats; the capacity of 7 matches what is added.
        decodeFormats = new Vector<BarcodeFormat>(7);
        decodeFormats.clear();
        decodeFormats.add(BarcodeFormat.EAN_13);
        decodeFormats.add(BarcodeFormat.EAN_8);
        decodeFormats.add(BarcodeFormat.UPC_A);
        decodeFormats.add(BarcodeFormat.UPC_E);
        decodeFormats.add(BarcodeFormat.CODE_39);
        decodeFormats.add(BarcodeFormat.CODE_93);
        decodeFormats.add(BarcodeFormat.CODE_128);
        if (mHandler != null) {
            mHandler.setDecodeFormats(decodeFormats);
        }
    }

    /**
     * 扫描二维码的设置与启动方法
     */
    private void qrcodeSetting() {
        // Two-dimensional mode decodes both QR and Data Matrix.
        decodeFormats = new Vector<BarcodeFormat>(2);
        decodeFormats.clear();
        decodeFormats.add(BarcodeFormat.QR_CODE);
        decodeFormats.add(BarcodeFormat.DATA_MATRIX);
        if (mHandler != null) {
            mHandler.setDecodeFormats(decodeFormats);
        }
    }

    public void restartPreviewAfterDelay(long delayMS) {
        // While paused there is no handler and the request is dropped.
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
    }

    /**
     * 首先显示的更新转换引擎资源
     */
    private void showUpdateInfoDialog() {

        // Shown only while the process-wide flag allows it and this activity is not destroyed.
        // Choosing "no" clears Globals.showUpdateResource, so later calls in the same process do
        // not ask again.
        if (Globals.showUpdateResource && !isDestroy) {

            new DialogController(this,
                    getResources().getString(R.string.warm_tips),
                    "是否需要更新？",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reads the field at click time, so it uses the bean stored by the
                            // latest showUpdateDialog call.
                            UpdateScanResourceTask updateScanTask = new UpdateScanResourceTask(CaptureActivity.this, displayEngineBean);
                            updateScanTask.execute();
                            if (updateAlertDialog != null) {
                                updateAlertDialog.dismiss();
                            }
                        }
                    },
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Globals.showUpdateResource = false;
                            if (updateAlertDialog != null) {
                                updateAlertDialog.dismiss();
                            }
                        }
                    });
        }

    }


    /**
     * 保存扫描类型到SharedPrefrence中
     */
    private void saveScanTypeToSp() {
        Editor edit = mSharedPreferences.edit();
        edit.putString(SCAN_CURRENTSTATE, currentState);
        // commit writes synchronously, which matters on the exit path because System.exit(0)
        // follows.
        edit.commit();

    }

    @Override
    public void onPause() {
        // The handler is stopped before the camera is closed so that decoding stops before the
        // driver goes away. If any step throws, the exception is caught and isPause stays false.
        try {
            super.onPause();
            if (mHandler != null) {
                mHandler.quitSynchronously();
                mHandler = null;
            }
            iv_scan_line.setAnimation(null);
            CameraManager.get().closeDriver();
            isPause = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Repeats the pause cleanup, closes a showing update dialog and saves the current
            // mode.
            super.onDestroy();
            isDestroy = true;
            if (mHandler != null) {
                mHandler.quitSynchronously();
                mHandler = null;
            }
            if (updateAlertDialog != null && updateAlertDialog.isShowing()) {
                updateAlertDialog.dismiss();
            }
            CameraManager.get().closeDriver();
            saveScanTypeToSp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set only for a scan link with a "ret" parameter; it contains the "{CODE}" placeholder.
     */
    private String returnUrlTemplate;
    /** The code decoded last. */
    private Result lastResult;

    /**
     * Opens a bundled help page in BrowserActivity for the "h" and "image" modes; in any other
     * mode the tap does nothing. The "help" extra tells the browser where it was opened from.
     */
    private OnClickListener helpImageListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (currentState != null && currentState.equals(H_CODE)) {
                String url = "file:///" + "android_asset" + "/html/saoma/H_01_help.html";
                String titleText = "教您一招";
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.putExtra("title_text", titleText);
                // 用来判断从哪里跳转的帮助。
                intent.putExtra("help", "help");
                intent.setClass(CaptureActivity.this, BrowserActivity.class);
                startActivity(intent);
            } else if (currentState != null && currentState.equals(IMAGE_CODE)) {
                String url = "file:///" + "android_asset" + "/html/saoma/02_help.html";
                String titleText = "教您一招";
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.putExtra("title_text", titleText);
                // 用来判断从哪里跳转的帮助。
                intent.putExtra("help", "help");
                intent.setClass(CaptureActivity.this, BrowserActivity.class);
                startActivity(intent);
            }
        }
    };
    /**
     * Opens MainActivity on the "my" tab and finishes this screen; the game and more buttons below
     * do the same with their own tag.
     */
    private OnClickListener myClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            if (!isMyClick) {
                isMyClick = true;
                btn_my.setImageResource(R.drawable.capture_mycard_off);
                Intent intent = new Intent(CaptureActivity.this, MainActivity.class);
                intent.putExtra("tag", "my");
                startActivity(intent);
                finish();
            }
        }
    };

    private OnClickListener gameClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            if (!isGameClick) {
                isGameClick = true;
                btn_game.setImageResource(R.drawable.capture_game_off);
                Intent intent = new Intent(CaptureActivity.this, MainActivity.class);
                intent.putExtra("tag", "game");
                startActivity(intent);
                finish();

            }

        }
    };
    private OnClickListener moreClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            if (!isMoreClick) {
                isMoreClick = true;
                btn_more.setImageResource(R.drawable.capture_more_off);
                Intent intent = new Intent(CaptureActivity.this, MainActivity.class);
                intent.putExtra("tag", "more");
                startActivity(intent);
                finish();

            }

        }
    };

    /**
     * The button image shows the opposite state: once the light is on it shows the "off" drawable,
     * and a second tap turns the light off again.
     */
    private OnClickListener flashClickListener = new OnClickListener() {

        public void onClick(View v) {
            if (!isFlash) {
                btn_flash.setImageResource(R.drawable.flash_off_background);
                CameraManager.get().openFlashlight();
                isFlash = true;
            } else {
                btn_flash.setImageResource(R.drawable.flash_on_background);
                CameraManager.get().closeFlashlight();
                isFlash = false;
            }
        }
    };
    /**
     * The kms flash button toggles the same isFlash state and swaps its label between "开灯" (on)
     * and "关灯" (off).
     */
    private OnClickListener mFlashClickListener = new OnClickListener() {

        public void onClick(View v) {
            if (!isFlash) {
                iv_flash_button_kms.setImageResource(R.drawable.audio_record_close_light);
                tv_flash_button_kms.setText("关灯");
                CameraManager.get().openFlashlight();
                isFlash = true;
            } else {
                iv_flash_button_kms.setImageResource(R.drawable.audio_record_open_light);
                tv_flash_button_kms.setText("开灯");
                CameraManager.get().closeFlashlight();
                isFlash = false;
            }
        }
    };
    /**
     * 手工输码按钮
     */
    private OnClickListener captureImageListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            PostStatisticTask postStatisticTask = new PostStatisticTask(1,"扫码页面手工输码",CaptureActivity.this);
            postStatisticTask.execute();
            Intent intent = new Intent(CaptureActivity.this,ManualInputNumberActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Color-code mode: the viewfinder overlay replaces the animated frame, and the mode is stored
     * as "dm", which setScanType does not handle on a later resume.
     */
    private OnClickListener dmImageListener = new OnClickListener() {

        public void onClick(View v) {
            isClickDH = true;
            currentState = "dm";
            viewfinderView.setVisibility(View.VISIBLE);
            setOnecodeAndQrcodeInvisible();
            changeLayout.setVisibility(View.GONE);
            tv_qrcode.setBackgroundResource(R.drawable.barcode_background);
            tv_onecode.setBackgroundResource(R.drawable.barcode_background);
            colorCodeSetting();
        }
    };

    /**
     * Off Wi-Fi the toast only warns about data use and the switch still goes ahead. An empty
     * format list is pushed, and recognition waits for a tap on enterImageText.
     */
    private OnClickListener ImageListener = new OnClickListener() {

        public void onClick(View v) {
            if (!NetWorkUtils.checkWifiNetWork(CaptureActivity.this)) {
                String text = "“图像识别”在非WIFI环境下会产生大量流量，请谨慎操作！";
                Toast.makeText(CaptureActivity.this, text, Toast.LENGTH_LONG).show();
            }

            decodeFormats = new Vector<BarcodeFormat>(1);
            decodeFormats.clear();
            if (mHandler != null) {
                mHandler.setDecodeFormats(decodeFormats);
            }

            isClickImage = true;
            isClickDH = false;
            currentState = "image";
            viewfinderView.setVisibility(View.GONE);
            setOnecodeAndQrcodeInvisible();
            changeLayout.setVisibility(View.GONE);
            tv_qrcode.setBackgroundResource(R.drawable.barcode_background);
            tv_onecode.setBackgroundResource(R.drawable.barcode_background);
            enterImageText.setVisibility(View.VISIBLE);
            helpImage.setVisibility(View.VISIBLE);
        }
    };

    /**
     * H-code mode shows the help icon and the viewfinder overlay, hides the animated frame and
     * pushes the single H-code format.
     */
    private OnClickListener hImageListener = new OnClickListener() {

        public void onClick(View v) {
            helpImage.setVisibility(View.VISIBLE);
            isClickDH = true;
            isClickImage = false;
            currentState = "h";
            viewfinderView.setVisibility(View.VISIBLE);
            setOnecodeAndQrcodeInvisible();
            changeLayout.setVisibility(View.GONE);
            tv_qrcode.setBackgroundResource(R.drawable.barcode_background);
            tv_onecode.setBackgroundResource(R.drawable.barcode_background);
            enterImageText.setVisibility(View.GONE);
            hcodeSetting();
        }
    };

    /**
     * Toggles the change panel. Opening it clears both tab highlights. Closing it restores the tab
     * highlight from currentState, unless "dm" or "h" was picked while it was open; then the panel
     * stays visible with no tab highlighted. Example: in "qrcode" mode, tap once to open, tap
     * again to close with the QR tab highlighted.
     */
    private OnClickListener changeImageListener = new OnClickListener() {

        public void onClick(View v) {
            if (isClickChange) {
                isClickChange = false;
                // Both branches mark the pressed button for the "h" and "image" modes, so the
                // panel shows which special mode is active.
                if (currentState != null && currentState.equals(H_CODE)) {
                    image.setPressed(false);
                    hImage.setPressed(true);
                } else if (currentState != null && currentState.equals(IMAGE_CODE)) {
                    hImage.setPressed(false);
                    image.setPressed(true);
                }

                if (isClickImage) {
                    isClickImage = false;
                    tv_onecode.setBackgroundResource(R.drawable.barcode_background);
                    tv_qrcode.setBackgroundResource(R.drawable.barcode_background);
                    changeLayout.setVisibility(View.GONE);
                } else {
                    if (currentState != null && currentState.equals(ONE_CODE)) {
                        tv_qrcode.setBackgroundResource(R.drawable.barcode_background);
                        tv_onecode.setBackgroundResource(R.drawable.barcode_background_selected);
                    } else if (currentState != null && currentState.equals(QR_CODE_)) {
                        tv_qrcode.setBackgroundResource(R.drawable.barcode_background_selected);
                        tv_onecode.setBackgroundResource(R.drawable.barcode_background);
                    }
                    changeLayout.setVisibility(View.GONE);
                }
                // This second check decides the final panel visibility and overrides the hide just
                // above when isClickDH is set.
                if (isClickDH) {
                    isClickDH = false;
                    tv_onecode.setBackgroundResource(R.drawable.barcode_background);
                    tv_qrcode.setBackgroundResource(R.drawable.barcode_background);
                    changeLayout.setVisibility(View.VISIBLE);
                } else {
                    if (currentState != null && currentState.equals(ONE_CODE)) {
                        tv_qrcode.setBackgroundResource(R.drawable.barcode_background);
                        tv_onecode.setBackgroundResource(R.drawable.barcode_background_selected);
                    } else if (currentState != null && currentState.equals(QR_CODE_)) {
                        tv_qrcode.setBackgroundResource(R.drawable.barcode_background_selected);
                        tv_onecode.setBackgroundResource(R.drawable.barcode_background);
                    }
                    changeLayout.setVisibility(View.GONE);
                }

            } else {
                if (currentState != null && currentState.equals(H_CODE)) {
                    image.setPressed(false);
                    hImage.setPressed(true);
                } else if (currentState != null && currentState.equals(IMAGE_CODE)) {
                    hImage.setPressed(false);
                    image.setPressed(true);
                }
                isClickDH = false;
                isClickChange = true;
                tv_onecode.setBackgroundResource(R.drawable.barcode_background);
                tv_qrcode.setBackgroundResource(R.drawable.barcode_background);
                changeLayout.setVisibility(View.VISIBLE);

            }


        }
    };

    /**
     * 条码点击事件
     */
    private OnClickListener onecodeImageListener = new OnClickListener() {

        public void onClick(View v) {
            // A tap on the tab that is already active does nothing. A switch starts the animation
            // at once, because the layout already exists, and records the one-code mode in
            // Globals.isOneCode.
            if (!currentState.equals(ONE_CODE)) {
                currentState = "onecode";
                helpImage.setVisibility(View.GONE);
                isClickChange = false;
                hImage.setPressed(false);
                image.setPressed(false);
                changeLayout.setVisibility(View.GONE);
                tv_qrcode.setBackgroundResource(R.drawable.barcode_background);
                tv_onecode.setBackgroundResource(R.drawable.barcode_background_selected);
                tv_qrcode.setSelected(false);
                tv_onecode.setSelected(true);
                viewfinderView.setVisibility(View.GONE);
                enterImageText.setVisibility(View.GONE);
                onecodeSetting();
                startOneCodeAnimation();
                Globals.isOneCode = true;
            }

        }
    };

    /**
     * 图片解码按钮
     */
    private OnClickListener decodeImageListener = new OnClickListener() {

        // Sends statistic event 2, then opens ImageCaptureActivity to decode a code from an image.
        @Override
        public void onClick(View v) {
            PostStatisticTask postStatisticTask = new PostStatisticTask(2,"扫码页面图片解码",CaptureActivity.this);
            postStatisticTask.execute();
            Intent intent = new Intent(CaptureActivity.this, ImageCaptureActivity.class);
            startActivity(intent);
        }
    };
    /**
     * 二维码点击事件
     */
    private OnClickListener qrcodeImageListener = new OnClickListener() {

        public void onClick(View v) {
            // Mirror of the one-code tab: switches to QR and Data Matrix formats, starts the
            // square frame animation and clears Globals.isOneCode.
            if (!currentState.equals(QR_CODE_)) {
                currentState = "qrcode";
                helpImage.setVisibility(View.GONE);
                isClickChange = false;
                hImage.setPressed(false);
                image.setPressed(false);
                changeLayout.setVisibility(View.GONE);
                tv_onecode.setBackgroundResource(R.drawable.barcode_background);
                tv_qrcode.setBackgroundResource(R.drawable.barcode_background_selected);
                tv_qrcode.setSelected(true);
                tv_onecode.setSelected(false);
                viewfinderView.setVisibility(View.GONE);
                enterImageText.setVisibility(View.GONE);
                qrcodeSetting();
                startQrCodeAnimation();
                Globals.isOneCode = false;
            }
        }
    };
    /**
     * 进入图像识别点击事件
     */
    private OnClickListener enterImageClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Without a connection only a toast appears and the formats stay unchanged; with one,
            // the IMAGE_SJ_TYPE format is pushed and isScanImage is set.
            if (NetWorkUtils.checkNetWork(CaptureActivity.this)) {
                isScanImage = true;
                decodeFormats = new Vector<BarcodeFormat>(1);
                decodeFormats.clear();
                decodeFormats.add(BarcodeFormat.IMAGE_SJ_TYPE);
                if (mHandler != null) {
                    mHandler.setDecodeFormats(decodeFormats);
                }

            } else {
                Toast.makeText(CaptureActivity.this, "请连接网络！", Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * which is a list item position: 1 opens ImageCaptureActivity and 2 cancels the dialog. Dialog
     * button constants are negative and match neither case, so they do nothing.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            Intent intent;
            switch (which) {
                case 1:
                    intent = new Intent(CaptureActivity.this, ImageCaptureActivity.class);
                    startActivity(intent);
                    break;
                case 2:
                    dialog.cancel();
                    break;
            }
        }
    };

    /**
     * Where the current scan request came from, as set by handleIntent; handleDecode routes each
     * result by this value.
     */
    private enum Source {

        /**
         * Started by another app's scan intent.
         */
        NATIVE_APP_INTENT,

        /**
         * Started from a product search link.
         */
        PRODUCT_SEARCH_LINK,

        /**
         * Started from a ZXing scan link.
         */
        ZXING_LINK,

        /**
         * The source has not been specified yet.
         */
        NONE
    }

}
