/*
 * Shows a list dialog of sharing choices for a piece of text and carries out the one the user
 * taps. openMenuList stores the context, activity and content in fields and builds a Renren
 * client. It then maps each list position to an action: note, email, SinaWeiboActivity,
 * ShareUtils.sendTXWeibo, a Renren photo upload, or a generic send chooser. The three network
 * shares check connectivity first and show a toast when offline. The two Weibo shares also record
 * a non-null file path in Globals.SHARE_IMAGE_FILE_PATH before starting.
 */
package com.daltalin.client.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.daltalin.client.android.R;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.share.renren.Renren;
import com.daltalin.client.android.share.renren.RenrenAuthListener;
import com.daltalin.client.android.share.renren.exception.RenrenAuthError;
import com.daltalin.client.android.share.renren.utils.PhotoUtil;
import com.daltalin.client.android.share.sina.SinaWeiboActivity;

public class ShareDialog {

	/**
	 * These are positions in R.array.menulist, counted from 0, so the order of that array must
	 * match them.
	 */
	private static final int LIST_ITEM_ONE = 0;
	private static final int LIST_ITEM_TWO = 1;
	private static final int LIST_ITEM_THREE = 2;
	private static final int LIST_ITEM_FOUR = 3;
	private static final int LIST_ITEM_FIVE = 4;
	private static final int LIST_ITEM_SIX = 5;

	private Context contexts;
	private Activity activitys;

	private String contents;

	/**
	 * Because this field is static, each call to openMenuList replaces the client for every dialog
	 * still open.
	 */
	private static Renren renren;
	private static Handler handler;

	private static final String API_KEY = "YOUR_RENREN_API_KEY";
	private static final String SECRET_KEY = "YOUR_RENREN_SECRET_KEY";
	private static final String APP_ID = "YOUR_RENREN_APP_ID";

	public void openMenuList(Context context, String content,
			Activity activity, String filepath) {

		// A new Renren client is created on every call, before the dialog is shown.
		renren = new Renren(API_KEY, SECRET_KEY, APP_ID, context);
		contexts = context;
		contents = content;
		activitys = activity;
		
		// Only the auth-error callback acts, posting a toast through the static handler; the other
		// callbacks do nothing.
		RenrenAuthListener listener = new RenrenAuthListener() {
			@Override
			public void onComplete(Bundle values) {

			}

			@Override
			public void onRenrenAuthError(RenrenAuthError renrenAuthError) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(contexts, "请检查验证码或网络，验证失败",
								Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onCancelLogin() {

			}

			@Override
			public void onCancelAuth(Bundle values) {

			}
		};

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(contexts);
		alertDialog.setTitle(R.string.button_share);
		alertDialog.setItems(R.array.menulist,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the tapped row's zero-based position; any position above 5 does
						// nothing.
						switch (which) {
						case LIST_ITEM_ONE:
							QrcodeUtils.shareByNote(contexts, contents);
							break;
						case LIST_ITEM_TWO:						
							
							QrcodeUtils.shareByEmail(contexts, contents);
							break;
						case LIST_ITEM_THREE:
							if (NetWorkUtils.checkNetWork(contexts)) {
								// 首先保存分享的数据
								if(filepath != null)
									Globals.SHARE_IMAGE_FILE_PATH = filepath;
								// Starts SinaWeiboActivity, which runs the login and then finishes
								// itself.
								Intent i = new Intent (contexts, SinaWeiboActivity.class);
								activitys.startActivity(i);
							} else {
								Toast.makeText(contexts, "请检查你的网络连接！",
										Toast.LENGTH_SHORT).show();
							}
							break;
						case LIST_ITEM_FOUR:
							if (NetWorkUtils.checkNetWork(contexts)) {
								// 首先保存分享的数据
								if(filepath != null)
									Globals.SHARE_IMAGE_FILE_PATH = filepath;
								ShareUtils.sendTXWeibo(activitys, contents, "", "");
							} else {
								Toast.makeText(contexts, "请检查你的网络连接！",
										Toast.LENGTH_SHORT).show();
							}
							break;
						case LIST_ITEM_FIVE:
							if (NetWorkUtils.checkNetWork(contexts)) {
								// Passes the Renren client built above, an empty string and the
								// content to the upload.
								PhotoUtil.uploadPhotoWithActivity (activitys, renren, "",contents);
							} else {
								Toast.makeText(contexts, "请检查你的网络连接！",
										Toast.LENGTH_SHORT).show();
							}
							break;
						case LIST_ITEM_SIX:
							// setType below clears this mailto data, so the chooser lists apps
							// that accept an image/png ACTION_SEND; the app name becomes the
							// subject and the content becomes the body.
							Intent intent = new Intent(Intent.ACTION_SEND,
									Uri.parse("mailto:"));
							intent.putExtra(Intent.EXTRA_SUBJECT,
									activitys.getString(R.string.app_name));
							intent.putExtra(Intent.EXTRA_TEXT, contents);
							intent.setType("image/png");
							// This flag drops the chosen app's screen from the task when the task
							// is relaunched from the home screen.
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
							Intent createChooser = Intent.createChooser(intent,
									null);
							activitys.startActivity(createChooser);
							break;
						default:
							break;
						}
					}

				});
		alertDialog.show();
	}

}
