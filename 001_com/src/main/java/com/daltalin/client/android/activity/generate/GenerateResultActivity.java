/*
 * Shows a QR code generated from the "codeContent" extra and lets the user resize, save, share and
 * favorite it. onCreate wires the views, builds a timestamped PNG path under /valrirel/QRcode/ on
 * external storage, and starts GenerateBarCodeThread sized to the shorter screen side. The thread
 * reports back through handler, which stores the result in bitmap. The three size listeners
 * rescale that stored bitmap into resizedBitmap for display only, while save and share write the
 * full-size bitmap to the timestamped path. The favorite listener queries FavoriteTableService
 * before starting FavoriteTask, and onDestroy recycles both bitmaps.
 */
package com.daltalin.client.android.activity.generate;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.BaseActivity;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.database.FavoriteBean;
import com.daltalin.client.android.dbservice.FavoriteTableService;
import com.daltalin.client.android.tasks.FavoriteTask;
import com.daltalin.client.android.tasks.PostStatisticTask;
import com.daltalin.client.android.thread.GenerateBarCodeThread;
import com.daltalin.client.android.utils.CardMethodUtils;
import com.daltalin.client.android.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GenerateResultActivity extends BaseActivity {
	/**
	 * Full-size code image delivered by handler; it stays null until generation succeeds, and each
	 * size listener returns early while it is null.
	 */
	private Bitmap bitmap;
	/**
	 * Shorter display side in pixels, captured once in getBarCodeImage; every size choice is a
	 * fraction of this value.
	 */
	private int smallerDimension;
	// 尺寸选择
	private int selectSize = 0;
	private ImageView barcodeBigImageView;
	private TextView twodcodeShare;
	private TextView twodcodeSave;
	/**
	 * Timestamp text from getCurrentTime, used both inside filepath and as the saved file's base
	 * name, so the shared path and the written file point at the same PNG.
	 */
	private CharSequence fileName;
	private LinearLayout bigText;// 大图生成
	private LinearLayout middleText;// 中图生成
	private LinearLayout smalText;// 小图生成
	/**
	 * Scaled copy shown after a size button is tapped; it is only displayed, never saved, and is
	 * recycled in onDestroy.
	 */
	private Bitmap resizedBitmap;
	private static final int MAX_BARCODE_FILENAME_LENGTH = 24;
	private String codeContent;
	private File file;
	private int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this precedes super.onCreate
		// and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.generate_result_ui);
		codeContent = getIntent().getStringExtra("codeContent");
		flag = getIntent().getIntExtra("flag", 0);
		bigText = (LinearLayout) findViewById(R.id.generate_result_big);
		bigText.setOnClickListener(bigTextClickListener);
		favoriteImage = (ImageView) findViewById(R.id.favorite_image);
		favoriteImage.setOnClickListener(favoriteImageListener);
		middleText = (LinearLayout) findViewById(R.id.generate_result_middle);
		middleText.setOnClickListener(middleTextClickListener);
		smalText = (LinearLayout) findViewById(R.id.generate_result_smal);
		smalText.setOnClickListener(smalTextClickListener);
		barcodeBigImageView = (ImageView) findViewById(R.id.barcode_big_image);
		twodcodeShare = (TextView) findViewById(R.id.twodcode_share);
		twodcodeShare.setOnClickListener(twodcodeShareClickListener);
		twodcodeSave = (TextView) findViewById(R.id.twodcode_save);
		twodcodeSave.setOnClickListener(twodcodeSaveClickListener);
		this.favoriteService = new FavoriteTableService(this);
		// Without external storage, sdDir, fileName and filepath keep their default null values.
		if (FileUtils.checkHasSD()) {
			sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
			fileName = getCurrentTime();
			filepath = sdDir + "/valrirel/QRcode/" + fileName + ".png";
		}
		getBarCodeImage(codeContent);
	}

	/**
	 * 获取生成好的二维码图片
	 * 
	 * @param contents
	 */
	private void getBarCodeImage(String contents) {
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		// Keeps the smaller of the two sides; for example, a 480x800 portrait display gives 480.
		width = width >= height ? height : width;
		smallerDimension = width;
		// selectSize is still 0 at this point, so getSize returns the value unchanged and the code
		// is generated at full size.
		smallerDimension = getSize(smallerDimension);
		pBar = new ProgressDialog(this);
		pBar.setTitle("快拍二维码");
		pBar.setMessage("正在生成二维码，请稍候...");
		pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The spinner stays up until handler receives R.id.encode_succeeded; any other message
		// code leaves it showing.
		pBar.show();
		GenerateBarCodeThread generateThread = new GenerateBarCodeThread(
				contents, handler, smallerDimension, BarcodeFormat.QR_CODE);
		generateThread.start();
	}
	
	/**
	 * 处理生成的二维码
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			// Only R.id.encode_succeeded is handled, and its message.obj is cast to Bitmap.
			switch (message.what) {
			case R.id.encode_succeeded:
				pBar.cancel();
				bitmap = (Bitmap) message.obj;
				barcodeBigImageView.setImageBitmap(bitmap);
				bigText.setOnClickListener(bigTextClickListener);
				middleText.setOnClickListener(middleTextClickListener);
				smalText.setOnClickListener(smalTextClickListener);
				break;
			default:
				break;
			}
		}
	};

	/*******
	 * 根据用户选择尺寸，获取二维码图片大小
	 * 
	 * @param size
	 * @return
	 */
	private int getSize(int size) {
		// Maps selectSize to a fraction of size: 0 keeps it, 1 gives three quarters, 2 gives half,
		// and any other value keeps it. Integer division truncates, so 481 with choice 1 gives
		// 1443 / 4 = 360.
		switch (selectSize) {
		case 0:
			break;
		case 1:
			size = (size * 3) / 4;
			break;
		case 2:
			size = (size * 1) / 2;
			break;
		default:
			break;
		}
		return size;
	}

	/*
	 * 大按钮监听
	 */
	private OnClickListener bigTextClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (bitmap == null) {
				return;
			}
			// Setting selectSize before getSize makes the big button always produce the full
			// smallerDimension.
			selectSize = 0;
			// 计算二维码位图宽高
			int size = getSize(smallerDimension);
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// One factor, target size over current width, is applied to both axes, so the aspect
			// ratio is kept; a 480-wide bitmap with size 480 scales by 1.
			float scaleWidth = ((float) size) / width;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleWidth);
			// 重新获取缩小后的图片
			resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
					matrix, true);
			barcodeBigImageView.setImageBitmap(resizedBitmap);
			barcodeBigImageView.setVisibility(View.VISIBLE);
			// Highlights the chosen button and resets the other two, so exactly one size looks
			// selected.
			bigText.setBackgroundResource(R.drawable.control_size_select_bg);
			middleText.setBackgroundResource(R.drawable.control_size_bg);
			smalText.setBackgroundResource(R.drawable.control_size_bg);
		}
	};

	/*
	 * 中按钮监听
	 */
	private OnClickListener middleTextClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (bitmap == null) {
				return;
			}
			selectSize = 1;
			// 计算二维码位图宽高
			int size = getSize(smallerDimension);
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// With smallerDimension 480, size is 360 and a 480-wide bitmap scales by 0.75 to 360
			// pixels.
			float scaleWidth = ((float) size) / (float) width;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleWidth);
			// 重新获取缩小后的图片
			resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
					matrix, true);
			barcodeBigImageView.setImageBitmap(resizedBitmap);
			barcodeBigImageView.setVisibility(View.VISIBLE);
			middleText.setBackgroundResource(R.drawable.control_size_select_bg);
			smalText.setBackgroundResource(R.drawable.control_size_bg);
			bigText.setBackgroundResource(R.drawable.control_size_bg);
		}
	};

	/*
	 * 小按钮监听
	 */
	private OnClickListener smalTextClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (bitmap == null) {
				return;
			}
			selectSize = 2;
			// 计算二维码位图宽高
			int size = getSize(smallerDimension);
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// With smallerDimension 480, size is 240 and a 480-wide bitmap scales by 0.5.
			float scaleWidth = ((float) size) / (float) width;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleWidth);
			// 重新获取缩小后的图片
			resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
					matrix, true);
			barcodeBigImageView.setImageBitmap(resizedBitmap);
			barcodeBigImageView.setVisibility(View.VISIBLE);
			smalText.setBackgroundResource(R.drawable.control_size_select_bg);
			bigText.setBackgroundResource(R.drawable.control_size_bg);
			middleText.setBackgroundResource(R.drawable.control_size_bg);
		}
	};

	@Override
	protected void onDestroy() {
		// Frees the pixel memory of both bitmaps; the isRecycled checks keep a bitmap from being
		// recycled twice.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		if (resizedBitmap != null && !resizedBitmap.isRecycled()) {
			resizedBitmap.recycle();
			resizedBitmap = null;
		}
		super.onDestroy();
	}

	/***
	 * 分享点击事件
	 */
	private OnClickListener twodcodeShareClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			String status = Environment.getExternalStorageState();
			// Sharing proceeds only when external storage reports MEDIA_MOUNTED; otherwise a toast
			// is shown.
			if (status.equals(Environment.MEDIA_MOUNTED)) {
				// Writes the full-size bitmap first so the PNG at filepath exists before it is
				// handed to the share call; the save result is not checked here.
				saveMerchandiseImgToSD(bitmap, fileName);
				// 发送分享数据统计 type（62代表分享）
				PostStatisticTask cardShareTask = new PostStatisticTask(62, "生成页面分享",
						GenerateResultActivity.this);
				// Posts a statistic of type 62 before building the share text.
				cardShareTask.execute();
				String shareContent = CardMethodUtils.getShareContent(
						codeContent, 2, GenerateResultActivity.this);
				// Shares the text built with mode 2 together with the image at filepath.
				CardMethodUtils.shareContent(GenerateResultActivity.this,
						shareContent, filepath);

			} else {
				Toast.makeText(GenerateResultActivity.this, "你的手机可能没有SD卡！",
						Toast.LENGTH_LONG).show();
			}
		}
	};

	/*****
	 * 保存图片到SD卡事件
	 */
	private OnClickListener twodcodeSaveClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			boolean isSave = true;
			String status = Environment.getExternalStorageState();
			if (status.equals(Environment.MEDIA_MOUNTED)) {
				// The save result, together with the storage check, decides which toast appears
				// below.
				isSave = saveMerchandiseImgToSD(bitmap, fileName);
				// 发送分享数据统计 type（62代表分享）
				PostStatisticTask cardShareTask = new PostStatisticTask(62, "生成页面分享",
						GenerateResultActivity.this);
				cardShareTask.execute();
			} else {
				isSave = false;
				Toast.makeText(GenerateResultActivity.this, "你的手机可能没有SD卡！",
						Toast.LENGTH_LONG).show();
			}

			if (isSave) {
				showToast(1);
			} else {
				showToast(0);
			}
		}
	};

	/**
	 * 保存bitmap到SD卡
	 * 
	 * @param bitmap
	 * @param picName
	 */
	private boolean saveMerchandiseImgToSD(Bitmap bitmap, CharSequence picName) {
		// Creates the folder when needed, replaces any existing file of the same name, and writes
		// the bitmap as PNG. Any exception, including a missing bitmap, is caught and turns the
		// result into false. The quality value 100 has no effect because PNG is lossless.
		boolean isSave = true;
		File filedir = new File(Environment.getExternalStorageDirectory(),
				"/valrirel/QRcode/");
		if (!filedir.exists()) {
			filedir.mkdirs();
		}
		FileOutputStream fos = null;
		try {
			// The name is picName plus ".png" inside the same folder used for filepath.
			file = new File(filedir, picName + ".png");

			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

			if (fos != null) {
				fos.close();
			}
		} catch (Exception e) {
			isSave = false;
			e.printStackTrace();
		}
		return isSave;
	}

	/********
	 * Makes a filename based on an input hint.
	 * 
	 * @return A filename.
	 */
	private static CharSequence makeBarcodeFileName(CharSequence contents) {
		// Keeps at most 24 characters, each ASCII letter or digit unchanged and every other
		// character replaced by '_'; for example, "TEL:123" becomes "TEL_123".
		int length = Math.min(MAX_BARCODE_FILENAME_LENGTH, contents.length());
		StringBuilder fileName = new StringBuilder(length);
		for (int x = 0; x < length; x++) {
			char c = contents.charAt(x);
			if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')
					|| (c >= '0' && c <= '9')) {
				fileName.append(c);
			} else {
				fileName.append('_');
			}
		}
		return fileName;
	}

	/***********
	 * 显示Toast
	 * 
	 * @param type
	 */
	void showToast(int type) {
		// Type 1 shows the success image and text; any other value shows the failure ones.
		View layout = getLayoutInflater().inflate(R.layout.generate_toast, null);

		ImageView image = (ImageView) layout.findViewById(R.id.image);
		TextView info = (TextView) layout.findViewById(R.id.info);
		if (type == 1) {
			image.setImageResource(R.drawable.save_success);
			info.setText("图片保存成功");
		} else {
			image.setImageResource(R.drawable.save_failed);
			info.setText("图片保存失败");
		}

		// A custom-view toast is built by hand so the inflated layout can be shown centered.
		Toast toastStart = new Toast(this);
		toastStart.setGravity(Gravity.CENTER, 0, 0);
		toastStart.setDuration(Toast.LENGTH_SHORT);
		toastStart.setView(layout);
		toastStart.show();
	}

	/**** 获取当前系统时间 **/
	@SuppressLint("SimpleDateFormat")
	String getCurrentTime() {
		// Pattern gives date digits, a space, then hour, minute and second joined by hyphens, so
		// no colons appear in the file name.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyyMMdd HH-mm-ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = simpleDateFormat.format(curDate);
		return str;
	}

	private ImageView favoriteImage;
	AlertDialog dialog;
	private String filepath;
	private File sdDir = null;
	private FavoriteTableService favoriteService;
	private boolean favAlready = false;
	private ProgressDialog pBar;
	/**
	 * Reference to the activity handed to FavoriteTask from inside the anonymous listener.
	 */
	private GenerateResultActivity instance = this;
	private List<FavoriteBean> favoriteList = new ArrayList<FavoriteBean>();

	/*******
	 * 收藏事件
	 * 
	 */
	private View.OnClickListener favoriteImageListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The database is queried on every tap; any stored row with the same content counts as
			// already favorited.
			favoriteList = favoriteService.queryByContent(codeContent);
			if (favoriteList.size() > 0) {
				Toast.makeText(GenerateResultActivity.this, R.string.fav_already,
						Toast.LENGTH_SHORT).show();
			} else {
				// The image is made unclickable and a Timer re-enables it after 3000 ms, so taps
				// in that window are ignored.
				favoriteImage.setClickable(false);
				Timer timer = new Timer();
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						favoriteImage.setClickable(true);
					}
				};
				timer.schedule(task, 3000);

				PostStatisticTask favoriteTask = new PostStatisticTask(61, "生成页面收藏",
						GenerateResultActivity.this);
				favoriteTask.execute();
				Toast.makeText(GenerateResultActivity.this,
						R.string.fav_success, Toast.LENGTH_SHORT).show();
				// favAlready limits FavoriteTask to one run per activity instance, even if the
				// database query still returns nothing on a later tap.
				if (!favAlready) {
					// Sets the shared code type to "qrcode" before FavoriteTask runs.
					Globals.codeType = "qrcode";
					FavoriteTask cardFavoriteTask = new FavoriteTask(instance, codeContent);
					cardFavoriteTask.execute();
					favAlready = true;
				}
			}
		}
	};
}
