package com.daltalin.client.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.daltalin.client.android.config.Constants;
import com.daltalin.client.android.config.Globals;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享：内容取自 Globals（SHARE_TEXT_TO_WX、SHARE_URL_TO_WX、SHARE_IMAGE_FILE_PATH），
 * SHARE_TYPE_TO_WX 为 "all" 时发朋友圈，否则发给好友。有链接时发网页，否则有本地图片时发图片
 * （isKms 时图片路径是网址，不作本地图片），再否则发文字。微信回调也回到这里，提示结果后关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final int THUMB_SIZE = 150;
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
		api.registerApp(Constants.APP_ID);
		if (!api.handleIntent(getIntent(), this)) {
			sendToWX(getIntent().getBooleanExtra("isKms", false));
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	private void sendToWX(boolean isKms) {
		if (!api.isWXAppInstalled()) {
			Toast.makeText(this, "您还没有安装微信，无法分享", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		String text = Globals.SHARE_TEXT_TO_WX;
		Bitmap bmp = null;
		if (!isKms && !TextUtils.isEmpty(Globals.SHARE_IMAGE_FILE_PATH)) {
			bmp = BitmapFactory.decodeFile(Globals.SHARE_IMAGE_FILE_PATH);
		}
		WXMediaMessage msg;
		if (!TextUtils.isEmpty(Globals.SHARE_URL_TO_WX)) {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = Globals.SHARE_URL_TO_WX;
			msg = new WXMediaMessage(webpage);
			msg.title = text;
		} else if (bmp != null) {
			msg = new WXMediaMessage(new WXImageObject(bmp));
		} else {
			WXTextObject textObject = new WXTextObject();
			textObject.text = text;
			msg = new WXMediaMessage(textObject);
		}
		msg.description = text;
		if (bmp != null) {
			msg.setThumbImage(Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true));
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = "all".equals(Globals.SHARE_TYPE_TO_WX) ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
		} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
			Toast.makeText(this, "取消分享", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
		}
		finish();
	}
}
