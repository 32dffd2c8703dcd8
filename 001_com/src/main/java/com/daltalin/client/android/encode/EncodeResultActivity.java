/*
 * Shows a QR code for text passed in by Intent, with a caption, a size spinner and share, copy and
 * save buttons. onCreate reads the extras, builds the views and derives a PNG file name from the
 * caption. It then calls getBarCodeImage, which shows a progress dialog and starts a
 * GenerateBarCodeThread sized to the shorter screen side. The handler shows the Bitmap from an
 * encode_succeeded message, or an alert on encode_failed. On success it also writes the image
 * under external storage, and share and copy only work once that file exists. With the extra
 * "flag" set to 1 (card mode), save writes into the MyCard folder and then moves to
 * ShowCardActivity.
 */
package com.daltalin.client.android.encode;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.daltalin.client.android.thread.GenerateBarCodeThread;
import com.daltalin.client.android.R;
import com.daltalin.client.android.exception.ExceptionUtils;

import java.io.File;
import java.io.FileOutputStream;

public final class EncodeResultActivity extends Activity implements View.OnClickListener {

	/** 二维码信息 */
	public static final String ENCODEMAINVALUE = "encodeMainValue";
	/** 二维码内容 */
	public static final String ENCODEVALUE = "encodeValue";
	/** 存放尺寸大小 */
	private static final String[] SIZE_ARRAY = { "大", "中", "小" };
	/** 二维码文件名最大长度 */
	private static final int MAX_BARCODE_FILENAME_LENGTH = 24;
	/** 当前尺寸 */
	private int selectSize = 0;
	/**
	 * Copied from the Intent extra "flag". A value of 1 selects card mode (MyCard folder, then
	 * ShowCardActivity), and any other value saves into the QuickPai root.
	 */
	private int flag = 0;
	/** 二维码内容 */
	private String encodeContent;
	/** 二维码主内容 */
	private TextView textencodeMainSize;
	/** 二维码图片 */
	private ImageView barcodeImage;
	/** 共享、复制、保存按钮 */
	private Button btnShare, btnCopy, btnSave;
	/** 生成二维码的最小尺寸 */
	private int smallerDimension;
	/**
	 * Its positions 0, 1 and 2 follow SIZE_ARRAY and are stored in selectSize, which getSize turns
	 * into a scale.
	 */
	private Spinner spinnerSize;
	/** 保存文件名 */
	private CharSequence fileName;
	/** 图片 */
	private Bitmap bitmap;
	/** 文件 */
	private File file;
	/** 是否写入剪切板 */
	private boolean copyToClipboard;
	/** 进度对话框 */
	private ProgressDialog pBar;
	/** 当前Activity */
	private EncodeResultActivity instance = this;

	@Override
	public void onCreate(Bundle icicle) {
		try {
			super.onCreate(icicle);
			encodeContent = getIntent().getStringExtra(ENCODEVALUE);
			String encodeMainContent = getIntent().getStringExtra(ENCODEMAINVALUE);
			flag = getIntent().getIntExtra("flag", 0);

			setContentView(R.layout.encode_result);

			textencodeMainSize = (TextView) findViewById(R.id.encode_main_content);
			textencodeMainSize.setText(encodeMainContent);

			barcodeImage = (ImageView) findViewById(R.id.barcode_image_view);

			btnShare = (Button) findViewById(R.id.share_button);
			btnShare.setOnClickListener(this);
			btnCopy = (Button) findViewById(R.id.copy_button);
			btnCopy.setOnClickListener(this);
			btnSave = (Button) findViewById(R.id.save_button);
			btnSave.setOnClickListener(this);
			spinnerSize = (Spinner) findViewById(R.id.size_spinner);
			spinnerSize.setPrompt("请选择大小");
			ArrayAdapter<String> adapterSize = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
					SIZE_ARRAY);
			adapterSize.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerSize.setAdapter(adapterSize);
			// The file name comes from the caption, not from the encoded content, and must be set
			// before generation starts because the handler saves with it.
			fileName = makeBarcodeFileName(encodeMainContent);
			getBarCodeImage(encodeContent);
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, EncodeResultActivity.class.getName());
			e.printStackTrace();
		}
	}

	/**
	 * Scales the given side by the current selectSize: 0 keeps it, 1 takes three quarters and 2
	 * takes half. The multiplication happens before the integer division, so 480 gives 360 or 240
	 * rather than truncating 3/4 to 0.
	 */
	private int getSize(int smallerDimension) {
		switch (selectSize) {
			case 0:
				break;
			case 1:
				smallerDimension = smallerDimension * 3 / 4;
				break;
			case 2:
				smallerDimension = smallerDimension * 1 / 2;
				break;
		}
		return smallerDimension;
	}

	private void getBarCodeImage(String contents) {
		// 获取屏幕的尺寸
		Display display = this.getWindow().getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		// The shorter screen side is used so that the square code fits in both portrait and
		// landscape.
		smallerDimension = width < height ? width : height;
		// selectSize is still 0 on this first call, so smallerDimension keeps the full shorter
		// side and later resizes are measured from it.
		smallerDimension = getSize(smallerDimension);
		pBar = new ProgressDialog(this);
		pBar.setTitle("快拍二维码");
		pBar.setMessage("正在生成二维码，请稍候...");
		pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pBar.show();
		GenerateBarCodeThread generateThread = new GenerateBarCodeThread(contents, handler, smallerDimension,
				BarcodeFormat.QR_CODE);
		generateThread.start();

	}

	/**
	 * Created as a field of the Activity, so it is bound to the main thread's Looper and its
	 * messages update views on the UI thread.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case R.id.encode_succeeded:
					pBar.cancel();
					bitmap = (Bitmap) msg.obj;
					barcodeImage.setImageBitmap(bitmap);
					// Attached here rather than in onCreate because onItemSelected reads bitmap,
					// which stays null until this message arrives.
					spinnerSize.setOnItemSelectedListener(spinnerSizeListener);
					// Saves into the QuickPai root (flag 0) right away, so share and copy have a
					// file even if save is never pressed.
					saveMerchandiseImgToSD(bitmap, fileName, 0);
					break;
				case R.id.encode_failed:
					pBar.cancel();
					showInputAlert("二维码生成失败，请重新尝试！");
					break;
			}

		}

	};

	// 尺寸转换监听
	private AdapterView.OnItemSelectedListener spinnerSizeListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			selectSize = arg2;
			// The scale is always taken from the original bitmap, so repeated choices don't
			// compound. For example, a size of 240 and a 480-pixel-wide bitmap give a factor of
			// 0.5. Only the displayed image changes, and the saved PNG keeps the original bitmap.
			int size = getSize(smallerDimension);
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// 计算缩放因子
			float scaleWidth = ((float) size) / width;
			// 新建立矩阵
			Matrix matrix = new Matrix();
			// The same factor on both axes keeps the aspect ratio.
			matrix.postScale(scaleWidth, scaleWidth);
			Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
			barcodeImage.setImageBitmap(resizedBitmap);

		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};

	/**
	 * Writes the bitmap as a PNG named imageName into MyCard when flag is 1, and otherwise into
	 * the QuickPai root. Any existing file of that name is replaced. The result is stored in the
	 * field file, which share, copy and save check. The parameter flag shadows the field of the
	 * same name.
	 */
	private void saveMerchandiseImgToSD(Bitmap bitmap, CharSequence imageName, int flag) {
		File filedir = null;
		if (flag == 1) {
			filedir = new File(Environment.getExternalStorageDirectory(), "/QuickPai/MyCard/");
		} else {
			filedir = new File(Environment.getExternalStorageDirectory(), "/QuickPai");
		}
		if (!filedir.exists()) {
			filedir.mkdirs();
		}
		try {
			// file is assigned before anything here can throw, so the catch block has a file to
			// delete when a write fails part way.
			file = new File(filedir, imageName + ".png");
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();

			FileOutputStream fos = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();

		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
			Toast.makeText(EncodeResultActivity.this, "图片保存失败，请检查存储卡！", Toast.LENGTH_SHORT).show();
		}
	}

	private void showInputAlert(String info) {
		AlertDialog dialog = new AlertDialog.Builder(EncodeResultActivity.this).setTitle("温馨提示").setMessage(info)
				.setPositiveButton("确定", confirmDialogListener).create();
		dialog.show();
	}

	// 二级警告对话框点确定后的事件监听
	private android.content.DialogInterface.OnClickListener confirmDialogListener = new android.content.DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();

		}

	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.share_button: {
				// Share needs the saved PNG, so it stops with a toast if the file was never
				// written or has since gone.
				if (file == null || !file.exists()) {
					Toast.makeText(EncodeResultActivity.this, "图片保存失败，请检查存储卡！", Toast.LENGTH_SHORT).show();
					break;
				}
				String contents = encodeContent;

				// Create an intent for email.
				final Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
				intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
				intent.putExtra(Intent.EXTRA_TEXT, contents);
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file.getAbsolutePath()));
				intent.setType("image/png");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				Intent chooser = Intent.createChooser(intent, null);
				startActivity(chooser);
				break;
			}
			case R.id.copy_button: {
				if (file == null || !file.exists()) {
					Toast.makeText(EncodeResultActivity.this, "图片保存失败，请检查存储卡！", Toast.LENGTH_SHORT).show();
					break;
				}
				// The preference defaults to true when it has never been set.
				copyToClipboard = PreferenceManager.getDefaultSharedPreferences(EncodeResultActivity.this).getBoolean(
						"preferences_copy_to_clipboard", true);
				if (copyToClipboard) {
					// Copies the URI of the saved image to the clipboard.
					ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					// Copies the saved image's file URI, not the encoded text.
					clipboard.setText("file://" + file.getAbsolutePath());

				}
				Toast.makeText(EncodeResultActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
				break;
			}
			case R.id.save_button: {
				if (flag == 1) {
					// When MyCard already holds any entry, the user is asked before the old card
					// is overwritten.
					if (isHavaFile()) {
						new AlertDialog.Builder(this)
								.setTitle("提示")
								.setMessage("您的名片已存在，是否重新生成？")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int whichButton) {
										// Deletes every entry in MyCard so that only the new card
										// remains, then saves and leaves.
										File filedir = new File(Environment.getExternalStorageDirectory(),
												"/QuickPai/MyCard");
										if (filedir.isDirectory()) {
											File files[] = filedir.listFiles();
											for (int i = 0; i < files.length; i++) {
												files[i].delete();
											}
										}
										saveMerchandiseImgToSD(bitmap, fileName, 1);
										finishIt();
									}

								})
								.setNegativeButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int whichButton) {
										// Cancel saves nothing but still moves to
										// ShowCardActivity.
										finishIt();
									}
								}).show();
					} else {
						saveMerchandiseImgToSD(bitmap, fileName, 1);
						// The toast is shown only if the write left a file, because
						// saveMerchandiseImgToSD reports its own failures.
						if (file.exists())
						Toast.makeText(EncodeResultActivity.this, "图片保存到/sdcard/QuickPai/MyCard/" + fileName + ".png",
								Toast.LENGTH_SHORT).show();
						finishIt();
					}
				} else {
					saveMerchandiseImgToSD(bitmap, fileName, 0);
					if (file.exists())
					Toast.makeText(EncodeResultActivity.this, "图片保存到/sdcard/QuickPai/" + fileName + ".png", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			}
		}
	}

	private void finishIt() {
		// finish() only marks the Activity to close, so the following startActivity still runs.
		instance.finish();
		Intent intent = new Intent(instance, ShowCardActivity.class);
		startActivity(intent);
	}

	// 判断名片图片是否已存在
	private boolean isHavaFile() {
		// Returns false when the folder is missing, is not a directory or is empty, and true when
		// it lists at least one entry.
		File filedir = new File(Environment.getExternalStorageDirectory(), "/QuickPai/MyCard");
		boolean flag = false;
		if (filedir.isDirectory()) {
			String files[] = filedir.list();
			flag = files.length == 0 ? false : true;
		}
		return flag;
	}

	/**
	 * Keeps at most the first 24 characters and replaces anything outside ASCII letters and digits
	 * with '_'. For example, "剪切板:Hello" becomes "____Hello".
	 */
	private static CharSequence makeBarcodeFileName(CharSequence contents) {
		int length = Math.min(MAX_BARCODE_FILENAME_LENGTH, contents.length());
		StringBuilder result = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			char c = contents.charAt(i);
			if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')) {
				result.append(c);
			} else {
				result.append('_');
			}
		}
		return result;
	}
}
