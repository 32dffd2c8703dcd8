/*
 * Shows an image downloaded from the "url" extra and lets the user save it to external storage or
 * share it through an installed Weibo client. The "Text" extra picks the mode. The value
 * "infinidi" enables save and share with a fixed share text. Any other value hides the save
 * controls, starts DownHuaPiTextTask and shares the Text value itself. Saving and sharing find the
 * file through the same text check (YingFeiNiDi/infiniti.png or QuickPai/huapi2.png), so
 * shareWeiBo attaches whatever saveMyBitmap last wrote.
 */
package com.daltalin.client.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.daltalin.client.android.task.DownHuaPiTextTask;
import com.daltalin.client.android.task.DownInfinitiImageTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class InfinitiActivity extends Activity implements View.OnTouchListener {
	private ImageView codeImage;
	private String url;
	private DownInfinitiImageTask downImage;
	private LinearLayout favouriteLinear;
	private Button save;
	private Button share;
	private String text;
	private String HuaPiContent;
	/**
	 * Set by the share handlers to the first installed package whose name contains com.sina.weibo;
	 * shareWeiBo restricts its intent to this package, so it must be set before that call.
	 */
	private String weiboPackageName = "";
	/**
	 * Fixed share text, used only in the "infinidi" mode.
	 */
	private String infinidiContent = "我刚刚破解了#英菲尼迪2011广州车展#的活动二维码。"
			+ "（ http://weibo.com/infinitichina）英菲尼迪邀请你一同以灵感开启，以优雅呈现。";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.infiniti);
		codeImage = (ImageView) findViewById(R.id.codeImage);
		favouriteLinear = (LinearLayout) findViewById(R.id.linear_favorite);
		save = (Button) findViewById(R.id.save_button);
		share = (Button) findViewById(R.id.share_button);
		// text decides the mode below, and later the storage folder in saveMyBitmap and
		// shareWeiBo.
		url = getIntent().getStringExtra("url");
		text = getIntent().getStringExtra("Text");
		if (text.equals("infinidi")) {
			// The final flag is true only in this branch. Until the task puts a BitmapDrawable
			// into codeImage, the save and share handlers find no bitmap and skip writing the
			// file.
			downImage = new DownInfinitiImageTask(InfinitiActivity.this, url,
					codeImage, true);
			downImage.execute();
			// The touch listener only swaps backgrounds and returns false, so the click listeners
			// below still fire.
			save.setOnTouchListener(this);
			share.setOnTouchListener(this);
			save.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						// The bitmap is null until the ImageView holds a BitmapDrawable.
						Bitmap b = getCodeBitmap();
						if (null == b) {
							Log.d("TestScreenshot", "Bitmap is null!");
						} else
							try {
								// Writes YingFeiNiDi/infiniti.png under external storage,
								// replacing any earlier save.
								saveMyBitmap("infiniti", b);
								Toast.makeText(InfinitiActivity.this,
										"保存到/sdcard/YingFeiNiDi/infiniti.png",
										Toast.LENGTH_LONG).show();
							} catch (IOException e) {
								e.printStackTrace();
							}
					} else {
						Toast.makeText(InfinitiActivity.this, "没有ＳＤ卡",
								Toast.LENGTH_LONG).show();
					}
				}
			});
			share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The image is saved again before sharing so the attached file is current. An
					// IOException is only printed, and sharing goes on.
					Bitmap b = getCodeBitmap();
					if (null != b)
					try {
						saveMyBitmap("infiniti", b);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Stops at the first installed package whose name contains com.sina.weibo.
					// Only then is the intent sent; otherwise a toast asks the user to install the
					// client.
					PackageManager pm = getPackageManager();
					List<PackageInfo> lsPackageInfo = pm.getInstalledPackages(0);
					boolean hasWeibo = false;
					for (PackageInfo pi : lsPackageInfo) {
						if (pi.packageName.contains("com.sina.weibo")) {
							hasWeibo = true;
							weiboPackageName = pi.packageName;
							break;
						}
					}
					if (hasWeibo) {
						shareWeiBo(infinidiContent);
					} else {
						Toast.makeText(InfinitiActivity.this, "不存在新浪微博客户端，请先安装！",
								Toast.LENGTH_SHORT).show();
					}
				}
			});
		} else {
			downImage = new DownInfinitiImageTask(InfinitiActivity.this, url,
					codeImage, false);
			downImage.execute();
			// In this mode the save controls are hidden and only sharing is offered.
			DownHuaPiTextTask textTask = new DownHuaPiTextTask(
					InfinitiActivity.this, text, HuaPiContent);
			textTask.execute(1);
			favouriteLinear.setVisibility(View.GONE);
			save.setVisibility(View.GONE);
			share.setOnTouchListener(this);
			share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						// The save goes to QuickPai/huapi2.png. Without mounted storage a toast is
						// shown, but the share below still runs.
						Bitmap b = getCodeBitmap();
						if (null != b)
						try {
							saveMyBitmap("huapi2", b);
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(InfinitiActivity.this, "没有ＳＤ卡",
								Toast.LENGTH_LONG).show();
					}
					PackageManager pm = getPackageManager();
					List<PackageInfo> lsPackageInfo = pm.getInstalledPackages(0);
					boolean hasWeibo = false;
					for (PackageInfo pi : lsPackageInfo) {
						if (pi.packageName.contains("com.sina.weibo")) {
							hasWeibo = true;
							weiboPackageName = pi.packageName;
							break;
						}
					}
					if (hasWeibo) {
						// Shares the Text extra value rather than the fixed text.
						shareWeiBo(getText());
					} else {
						Toast.makeText(InfinitiActivity.this, "不存在新浪微博客户端，请先安装！",
								Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

	public String getText() {
		return this.text;
	}

	/**
	 * Changing text also changes the folder chosen by saveMyBitmap and shareWeiBo.
	 */
	public void setText(String s) {
		this.text = s;
	}

	/**
	 * Callers treat null as nothing to save and skip writing the file.
	 */
	private Bitmap getCodeBitmap() {
		if (codeImage.getDrawable() instanceof BitmapDrawable) {
			return ((BitmapDrawable) codeImage.getDrawable()).getBitmap();
		}
		return null;
	}

	private void shareWeiBo(String contents) {
		Intent intent = new Intent(
				android.content.Intent.ACTION_SEND,
				Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_TEXT, contents);
		intent.setType("image/*");
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			if (text.equals("infinidi")) {
				String filePath = Environment.getExternalStorageDirectory()
						+ "/YingFeiNiDi/infiniti.png";
				intent.putExtra(Intent.EXTRA_STREAM,
						Uri.parse("file://" + filePath));
				
			}else{
				String filePath = Environment.getExternalStorageDirectory()
				+ "/QuickPai/huapi2.png";
				intent.putExtra(Intent.EXTRA_STREAM,
				Uri.parse("file://" + filePath));
			}
		}
		// With the package set, the chooser offers only that client.
		intent.setPackage(weiboPackageName);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		startActivity(Intent.createChooser(intent, null));
	}

	/**
	 * Shows the selected background on ACTION_DOWN and restores the normal one on ACTION_UP; other
	 * actions change nothing. Returning false lets the click listener run.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (v.getId()) {
			case R.id.share_button:
				share.setBackgroundResource(R.drawable.share_weibo_select);
				break;
			case R.id.save_button:
				save.setBackgroundResource(R.drawable.save_select);
				break;
			default:
				break;
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			switch (v.getId()) {
			case R.id.share_button:
				share.setBackgroundResource(R.drawable.share_weibo);
				break;
			case R.id.save_button:
				save.setBackgroundResource(R.drawable.save);
				break;
			default:
				break;
			}
		}
		return false;
	}

	/**
	 * Writes the bitmap as a PNG at quality 100 to <external>/YingFeiNiDi/<bitName>.png in the
	 * "infinidi" mode, or to <external>/QuickPai/<bitName>.png otherwise. For example, bitName
	 * "huapi2" gives QuickPai/huapi2.png. Nothing is written when storage is not mounted.
	 */
	private void saveMyBitmap(String bitName, Bitmap mBitmap)
			throws IOException {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			FileOutputStream fOut = null;
			File file;
			if (text.equals("infinidi")) {
				File filedir = new File(Environment.getExternalStorageDirectory(),
						"/YingFeiNiDi");
				if (!filedir.exists() && !filedir.isDirectory()) { // 检查是否有软件的文件夹
					filedir.mkdir(); // 创建文件夹
				}
				file = new File(Environment.getExternalStorageDirectory()+ "/YingFeiNiDi/"
						+ bitName + ".png");
				// An existing file is deleted and recreated so the new PNG fully replaces it.
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
			} else {
				File filedir = new File(Environment.getExternalStorageDirectory(),
						"/QuickPai");
				if (!filedir.exists() && !filedir.isDirectory()) { // 检查是否有软件的文件夹
					filedir.mkdir(); // 创建文件夹
				}
				file = new File(Environment.getExternalStorageDirectory()+ "/QuickPai/"
						+ bitName + ".png");
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
			}
			try {
				fOut = new FileOutputStream(file);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			try {
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
