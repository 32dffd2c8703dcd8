/*
 * Offers four actions for a page shared from a browser: open the result screen with the page URL,
 * take a screenshot and share it, create a shortcut, or open the URL in a viewer. The constructor
 * only stores values; SearchList builds and shows the list, and each click handler reads those
 * stored fields. isKms is static, so the most recently constructed dialog sets it for every
 * instance.
 */
package com.daltalin.client.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.generate.GenerateResultActivity;
import com.daltalin.client.android.config.Constants;

/**
 * 从Browser中分享的弹出框
 */
public class BrowserShareDialog extends AlertDialog {

	/**
	 * These four values are the click positions of the items in R.array.browserShareList, so their
	 * order must follow that array.
	 */
	private static final int LIST_ITEM_ONE = 0;

	private static final int LIST_ITEM_TWO = 1;

	private static final int LIST_ITEM_THREE = 2;

	private static final int LIST_ITEM_FOUR = 3;


    private static Bitmap screenShareBitmap = null;
    private Intent intent;
    
	private Activity context;

	private String codeContent;
	private String url;
	private String name;
    private String kmsImageUrl;
    public static boolean isKms;
	
	private  Intent myIntent; 
	 private  Bitmap screenShotBitmap;

	AlertDialog.Builder alertDialog;

	/**
	 * 构造函数，根据传入的参数进行初始化
	 * 
	 * @param context
	 * @param codeContent
	 * @param url
	 * @param name
	 * @param kmsImageUrl
	 * @param isKms
	 */
	public BrowserShareDialog(Activity context, String codeContent,String url,String name,String kmsImageUrl,boolean isKms) {
		super(context);
		this.context = context;
		this.codeContent = codeContent;
    	this.url = url;
    	this.name = name;
        this.kmsImageUrl = kmsImageUrl;
        BrowserShareDialog.isKms = isKms;
	}

	/**
	 * 显示从Browser中分享的弹出框，配置相应的响应事件
	 */
	public void SearchList() {
		try {
			// The list is shown through a new builder on the same activity, not through this
			// dialog object itself.
			alertDialog = new AlertDialog.Builder(context);
			alertDialog.setTitle(R.string.browserList);
			alertDialog.setItems(R.array.browserShareList, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case LIST_ITEM_ONE: {
                        Intent intent = new Intent(context,
                                GenerateResultActivity.class);
                        // The page URL, not codeContent, is passed under the codeContent key.
                        intent.putExtra("codeContent", url);
                        context.startActivity(intent);
					}
					
						break;
					case LIST_ITEM_TWO: {
                        // The screenshot call runs first, before any share text is built.
                        MethodUtils.getScreenShot(context, "scanimage");
                          
                          String contentAdd_take;
                         
                            // In the isKms branch the share text is built from name, codeContent
                            // and url, then sent with kmsImageUrl; otherwise it is built with the
                            // value 3, and the picture path is passed only when an SD card is
                            // present, else an empty path.
                            if (isKms) {
                                contentAdd_take = CardMethodUtils.shareContent(context,name,codeContent,url);
                                CardMethodUtils.shareContent(context, contentAdd_take,url,kmsImageUrl,isKms);
                            } else {
                                contentAdd_take = CardMethodUtils.shareContent(codeContent, 3, context,name);
                                if (FileUtils.checkHasSD()) {// 判断是否有SD
                                    CardMethodUtils.shareContent(context, contentAdd_take, url, Constants.SHARE_SCAN_PICTURE,isKms);
                                } else {
                                    CardMethodUtils.shareContent(context, contentAdd_take, url, "", isKms);
                                }
                            }
							dialog.dismiss();
						break;
					}

					case LIST_ITEM_THREE: {
						MethodUtils.createShortcutFromClient(context);
						dialog.dismiss();
					}
						break;
					case LIST_ITEM_FOUR: {
                        Uri uri = Uri.parse(url);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(it);
                        dialog.dismiss();
					}
						break;
					}

				}
			});
			alertDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取截屏图片
	 * @return
	 */
	public static Bitmap getScreenShareBitmap() {
		return screenShareBitmap;
	}

	/**
	 * 释放图片
	 */
	public static void recycleScreenShareBitmap() {
		// Only drops the static reference.
		if (screenShareBitmap != null)
			screenShareBitmap = null;
	}
}
