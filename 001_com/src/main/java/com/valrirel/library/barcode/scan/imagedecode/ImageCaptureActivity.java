/*
 * Lets the user pick a local image, crop it, and decode a barcode from it. onCreate opens the
 * image picker straight away and logs a statistic. In onActivityResult, request code 2 carries an
 * image Uri that goes to startPhotoZoom, and code 3 carries data that becomes the bitmap, followed
 * by a size check and startDecode. Decoding runs on an AlterThread that posts back to
 * decodeHandler, which either hands the text and format to DecodeResultTask or shows the reselect
 * layout. ChoiceDialog offers the picker again or closes the activity, and it is shown on every
 * resume and after every result that is not OK.
 */
package com.valrirel.library.barcode.scan.imagedecode;

import android.view.Window;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.zxing.Result;
import com.valrirel.library.barcode.R;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.thread.AlterThread;
import com.daltalin.client.android.user.utils.ImageUtils4Info;
import com.valrirel.library.barcode.scan.activity.result.DecodeResultTask;
import com.daltalin.client.android.tasks.PostStatisticTask;

import java.io.File;
import java.io.FileInputStream;

/**
 * 解码扫描的activity
 */
public class ImageCaptureActivity extends me.imid.swipebacklayout.lib.app.SwipeBackActivity {
	private ImageView resultImage, backgroundImage;
	private Bitmap bitmap;
	private LinearLayout againSelectLayout;
	private Button selectButton;
	private Boolean needReselect;
	private ProgressDialog progressDialog;
	private Context context;
	private ImageCaptureActivity self;
	/**
	 * Last result posted by the decode thread; null means nothing was decoded.
	 */
	Result decodeResult = null;

	private View.OnClickListener selectClickListener = new View.OnClickListener() {

		public void onClick(View v) {

			ImageUtils4Info helper = new ImageUtils4Info(
					ImageCaptureActivity.this);
			helper.localImage();
			new PostStatisticTask(4,
					"图片解码本地解码", ImageCaptureActivity.this).execute();

		}
	};

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views; only messages with arg1 == 1 are acted on.
	 */
	Handler decodeHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 1:
				progressDialog.dismiss();
				decodeResult = (Result) msg.obj;

				if (decodeResult != null) {
					// Passes the decoded text and the format name, with true as the last argument,
					// then clears the preview image.
					DecodeResultTask decodeTask = new DecodeResultTask(context,
							decodeResult.getText(), decodeResult.getBarcodeFormat().getName(),
							true);
					decodeTask.execute();
					resultImage.setImageDrawable(null);

				} else {
					Toast.makeText(ImageCaptureActivity.this, R.string.decode_photo_fail, Toast.LENGTH_SHORT)
							.show();
					// When decoding fails, the reselect layout appears so another image can be
					// chosen.
					againSelectLayout.setVisibility(View.VISIBLE);
					needReselect = false;
				}
			}
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_capture);
		context = this;
		backgroundImage = (ImageView) findViewById(R.id.image_background);
		resultImage = (ImageView) findViewById(R.id.two_code_image);
		againSelectLayout = (LinearLayout) findViewById(R.id.again_select);
		selectButton = (Button) findViewById(R.id.image_select);
		self = this;
		final ImageUtils4Info helper = new ImageUtils4Info(this);
		helper.localImage();

		new PostStatisticTask(4,
				"图片解码本地解码", this).execute();
		selectButton.setOnClickListener(selectClickListener);
		if (needReselect = false) {
			againSelectLayout.setVisibility(View.GONE);
			needReselect = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		new ChoiceDialog(this).show();
		if (needReselect = false) {
			againSelectLayout.setVisibility(View.GONE);
			needReselect = true;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2:
				backgroundImage.setVisibility(View.GONE);
				resultImage.setVisibility(View.VISIBLE);
				// The picked image is not decoded directly: it is sent to cropping, and decoding
				// starts only after the code-3 result.
				Uri originalUri = data.getData();
				decodeUri(originalUri);
				finishActivity(requestCode);
				break;

			case 3:
				ImageUtils4Info helper = new ImageUtils4Info(this);
				bitmap = helper.setPicToView(data);
				// checkImageSize then measures a saved file before anything is decoded.
				helper.saveMerchandiseImgToSD(bitmap, "imagecapture", "/valrirel/imagecapture/");
				checkImageSize();
				break;

			default:
				finishActivity(requestCode);
				break;
			}

		} else {
			// Any non-OK result, such as backing out of the picker or the crop, reopens the choice
			// dialog.
			new ChoiceDialog(this).show();
			finishActivity(requestCode);
		}

	}

	private void decodeUri(Uri uri) {
		ImageUtils4Info helper = new ImageUtils4Info(this);
		helper.startPhotoZoom(uri);
	}

	private void checkImageSize() {
		// Mode 0 is Context.MODE_PRIVATE, so the base is the app's private "valrirel" directory.
		String path = getDir("valrirel", 0)
				+ "/valrirel/imagecapture/imagecapture.png";
		File file = new File(path);
		FileInputStream fin;
		try {
			fin = new FileInputStream(file);
			// available() is taken as the file size in bytes; the limit is 3 * 1024 * 1024 =
			// 3,145,728 bytes, so a 4 MB file shows a toast and the reselect layout instead of
			// being decoded.
			int imageSize = fin.available();
			if (bitmap != null) {
				resultImage.setImageBitmap(bitmap);
			}
			if (imageSize > 3 * 1024 * 1024) {
				Toast.makeText(this, "图片太大请重新选择", Toast.LENGTH_SHORT).show();
				againSelectLayout.setVisibility(View.VISIBLE);
				needReselect = false;
			} else {
				startDecode();
			}
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, this, ImageCaptureActivity.class.getName());
		}
	}

	public void startDecode() {
		// With no bitmap, nothing happens and no progress dialog appears.
		if (bitmap != null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(getResources().getString(
					R.string.warm_tips));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getResources().getString(
					R.string.decode_alter_tip));
			progressDialog.show();
			// The spinner stays up until decodeHandler receives arg1 == 1 and dismisses it.
			AlterThread thread = new AlterThread(decodeHandler, bitmap, this);
			thread.start();
		}
	}

	/**
	 * Entry dialog offering the local picker or cancel; cancel and the back key finish the whole
	 * activity, not just the dialog.
	 */
	class ChoiceDialog extends Dialog implements android.view.View.OnClickListener {

		private Button localButton, cancelButton;

		public ChoiceDialog(Context context) {
			super(context);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.decode_dialog);
			localButton = (Button) findViewById(R.id.localbutton);
			cancelButton = (Button) findViewById(R.id.canclebutton);
			localButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				dismiss();
				self.finish();
			}
			return super.onKeyDown(keyCode, event);
		}

		public void onClick(View view) {
			// Reopens the picker and logs the same statistic (id 4) as onCreate does.
			if (view.getId() == R.id.localbutton) {
				ImageUtils4Info helper = new ImageUtils4Info(
						ImageCaptureActivity.this);
				helper.localImage();
				dismiss();
				new PostStatisticTask(
						4, "图片解码本地解码",
						ImageCaptureActivity.this).execute();
			}
			if (view.getId() == R.id.canclebutton) {
				dismiss();
				self.finish();
			}
		}
	}

}
