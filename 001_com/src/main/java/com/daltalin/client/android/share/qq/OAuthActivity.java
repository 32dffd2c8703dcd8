/*
 * Lets the user edit a text of up to 140 characters with an optional picture, then publishes it
 * through QqPublishTask. onCreate reads the OAuthV1 object, the text and the verifier from the
 * intent extras. It then either takes a token pair passed in the extras (setToken) or exchanges
 * the verifier for an access token (getToken). On success that token is saved with TokenStore,
 * inserted through ShareTableService and sent by UploadShareTask. In kms mode the picture at
 * Globals.SHARE_IMAGE_FILE_PATH is downloaded on a background thread, and mHandler reports the
 * result back on the UI thread. Otherwise the same path is decoded as a local file for preview
 * only.
 */
package com.daltalin.client.android.share.qq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltalin.client.android.R;
import com.daltalin.client.android.config.Constants;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.dbservice.ShareTableService;
import com.daltalin.client.android.share.qq.api.TAPI;
import com.daltalin.client.android.share.qq.beans.OAuth;
import com.daltalin.client.android.share.qq.oauthv1.OAuthV1;
import com.daltalin.client.android.share.qq.oauthv1.OAuthV1Client;
import com.daltalin.client.android.share.qq.utils.TokenStore;
import com.daltalin.client.android.tasks.QqPublishTask;
import com.daltalin.client.android.tasks.UploadShareTask;
import com.daltalin.client.android.utils.FileUtils;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.ShareUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class OAuthActivity extends Activity {

	private Button publish;
	private Button cancle;
	public String picPath = "/mnt/sdcard/mydesert.jpg";
	public String mContent;
	public TAPI tapi;
	private OAuthV1Client oAuthV1Client;
	private OAuthV1 oauthv1;
	private String clientIp;
	/**
	 * Stays empty until LOAD_SUCCESS points it at the downloaded file; only the kms publish path
	 * sends it.
	 */
	private String mPicPath_2 = "";
	private EditText tengxunEditContent;
	private TextView tengxun_content_num;
	private String status;
	private FrameLayout picLayout;
	/**
	 * Set true before the download thread starts and reset by mHandler on either outcome; the
	 * publish button refuses to run while it is true.
	 */
	private boolean isDownloading = false;
	private ImageView picxx;
	protected Bitmap imgBitmap;
	private LinearLayout ll_progressbar;
	private final int LOAD_SUCCESS = 0;
	private final int LOAD_FAILED = 1;
	private boolean isKms;// 是否是kms占位分享
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_SUCCESS:
				isDownloading = false;
				ll_progressbar.setVisibility(View.GONE);
				// LOAD_SUCCESS depends only on saveFile's result, so the bitmap is checked again;
				// the path is set only when there is a bitmap to show.
				if (imgBitmap != null) {
					picxx.setImageBitmap(imgBitmap);
					mPicPath_2 = Constants.SHARE_DOWNLOAD_PICTURE + "sharePic.jpg";
				}
				break;
			case LOAD_FAILED:
				isDownloading = false;
				ll_progressbar.setVisibility(View.GONE);
				Toast.makeText(OAuthActivity.this, "加载图片失败，请稍后重试", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teng_xun);
		tapi = new TAPI("1.0");
		Intent i = getIntent();
		// This object only supplies the request token passed to getToken; both token branches
		// below replace oauthv1 with ShareUtils.oauthv1.
		oauthv1 = (OAuthV1) i.getExtras().getSerializable("oauth");
		mContent = i.getExtras().getString("tx_weibo_text");
		String oauth_verifier = i.getExtras().getString("oauth_verifier");
		isKms = i.getBooleanExtra("isKms", false);
		tengxunEditContent = (EditText) this.findViewById(R.id.tengxun_status_edit_text);
		tengxun_content_num = (TextView) this.findViewById(R.id.tengxun_content_num);
		cancle = (Button) this.findViewById(R.id.tengxun_status_cancel);
		publish = (Button) this.findViewById(R.id.tengxun_status_publish);
		publish.setOnClickListener(publishClickListener);
		cancle.setOnClickListener(cancleClickListener);
		picLayout = (FrameLayout) this.findViewById(R.id.tengxun_status_content_pic_layout);
		ll_progressbar = (LinearLayout) this.findViewById(R.id.ll_progressbar);
		picxx = (ImageView) this.findViewById(R.id.tengxun_status_content_pic);
		// In kms mode the path is treated as a remote URL and downloaded; otherwise it is read
		// directly as a local file.
		if (isKms) {
			if (Globals.SHARE_IMAGE_FILE_PATH != null && !"".equals(Globals.SHARE_IMAGE_FILE_PATH) && FileUtils.checkHasSD()) {
				picLayout.setVisibility(View.VISIBLE);
				downLoadImage(Globals.SHARE_IMAGE_FILE_PATH);
			}
		} else {
			if (Globals.SHARE_IMAGE_FILE_PATH != null && !"".equals(Globals.SHARE_IMAGE_FILE_PATH) && FileUtils.checkHasSD()) {
				picLayout.setVisibility(View.VISIBLE);
				picxx.setImageBitmap(getLoacalBitmap(Globals.SHARE_IMAGE_FILE_PATH));
			}
		}
		tengxunEditContent.setText(mContent);
		// The counter shows the current length against the limit, for example "12/140".
		tengxun_content_num.setText(mContent.length() + "/" + 140);
		tengxunEditContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Recounts from the EditText and keeps the text in status on every change.
				status = tengxunEditContent.getText().toString();
				tengxun_content_num.setText(status.length() + "/" + 140);
			}

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
		});

		// A token pair passed in the extras skips the verifier exchange.
		if (i.hasExtra("oauth_token")) {
			String oauth_token = i.getStringExtra("oauth_token");
			String oauth_token_secret = i.getStringExtra("oauth_token_secret");
			setToken(oauth_token, oauth_token_secret);
		} else {
			getToken(oauth_verifier, oauthv1.getOauthToken());
		}
	}

	public void postSuccessfully() {
		Toast.makeText(this, R.string.renren_sdk_status_publish_success, Toast.LENGTH_SHORT).show();
		finish();
	}

	public View.OnClickListener publishClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The checks run in order: a pending download blocks publishing, then the length limit
			// applies. Only kms mode passes mPicPath_2 and isKms to the task.
			if (isDownloading) {
				Toast.makeText(OAuthActivity.this, "正在加载图片，请稍后再试", Toast.LENGTH_SHORT).show();
			} else if (isKms) {
				// The limit is inclusive: 140 characters publish, 141 show the toast.
				if (tengxunEditContent.getText().toString().length() <= 140) {
					QqPublishTask qqweibo = new QqPublishTask(OAuthActivity.this, oauthv1, tengxunEditContent.getText().toString(), clientIp, tapi, mPicPath_2, isKms);
					qqweibo.execute();
				} else {
					Toast.makeText(OAuthActivity.this, "分享内容140字以内", Toast.LENGTH_SHORT).show();
				}
			} else {
				if (tengxunEditContent.getText().toString().length() <= 140) {
					QqPublishTask qqweibo = new QqPublishTask(OAuthActivity.this, oauthv1, tengxunEditContent.getText().toString(), clientIp, tapi);
					qqweibo.execute();
				} else {
					Toast.makeText(OAuthActivity.this, "分享内容140字以内", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	public View.OnClickListener cancleClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	private void downLoadImage(final String photoUrl) {
		// A null URL does nothing and leaves isDownloading false.
		if (photoUrl != null) {
			isDownloading = true;
			ll_progressbar.setVisibility(View.VISIBLE);
			// 将图片下路到SD卡上，还需要加载成bitmap
			new Thread(new Runnable() {
				@Override
				public void run() {
					HttpController httpController = new HttpController(photoUrl, OAuthActivity.this);
					// imgBitmap is written on the worker thread and read by mHandler only after
					// the message is sent.
					imgBitmap = httpController.getBitmapFromInternet();
					boolean result = httpController.saveFile(imgBitmap, Constants.SHARE_DOWNLOAD_PICTURE, "sharePic.jpg");
					if (result) {
						mHandler.sendEmptyMessage(LOAD_SUCCESS);
					} else {
						mHandler.sendEmptyMessage(LOAD_FAILED);
					}
				}
			}).start();
		}

	}

	/** 从本地文件路径读取bitmap，文件不存在时返回null */
	public static Bitmap getLoacalBitmap(String url) {
		// A missing file is caught and returns null; a file that cannot be decoded also yields
		// null from decodeStream.
		Bitmap bitmap = null;
		try {
			FileInputStream fis = new FileInputStream(url);
			bitmap = BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Fills the shared ShareUtils OAuth object with the verifier and request token, then exchanges
	 * them for an access token.
	 */
	public void getToken(String oauth_verifier, String oauth_token) {
		oauthv1 = ShareUtils.oauthv1;
		oAuthV1Client = ShareUtils.oauthV1client;
		oauthv1.setOauthVerifier(oauth_verifier);
		oauthv1.setOauthToken(oauth_token);
		clientIp = OAuth.clientIP;
		try {
			// If the exchange throws, oauthv1 keeps the shared object with its request values, and
			// its status is still checked below.
			oauthv1 = OAuthV1Client.accessToken(oauthv1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Status 2 is treated as failure and only logged; any other status stores and uploads the
		// token.
		if (oauthv1.getStatus() == 2) {
			System.out.println("Get Access Token failed!");
		} else {
			TokenStore.store(this, oauthv1);
			ShareTableService shareTableService = new ShareTableService(this);
			String phone = shareTableService.queryPhonenumber();
			// The database insert needs both token parts, but UploadShareTask runs even if either
			// is null.
			if (oauthv1.getOauthToken() != null && oauthv1.getOauthTokenSecret() != null) {
				shareTableService.insertQQ(oauthv1.getOauthToken(), oauthv1.getOauthTokenSecret(), phone);
			}
			UploadShareTask shareTask = new UploadShareTask(this, "腾讯微博分享", oauthv1.getOauthToken(), oauthv1.getOauthTokenSecret(), 0L, 0L, phone);
			shareTask.execute();
		}
	}

	/**
	 * Updates only the shared ShareUtils object; clientIp and oAuthV1Client are not assigned on
	 * this path.
	 */
	public void setToken(String oauth_token, String oauth_token_secret) {
		oauthv1 = ShareUtils.oauthv1;
		oauthv1.setOauthToken(oauth_token);
		oauthv1.setOauthTokenSecret(oauth_token_secret);
	}
}
