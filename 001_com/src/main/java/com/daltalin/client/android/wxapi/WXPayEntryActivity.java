/*
 * Receives WeChat SDK callbacks for the app and reports payment results. Each intent from onCreate
 * or onNewIntent goes to the SDK, which calls onResp. A payment response shows a toast and, if a
 * notify URL arrived earlier through a PayNotifyUrlEvent, posts a LoadUrlEvent carrying the
 * result; then the activity closes.
 */
package com.daltalin.client.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valrirel.library.common.event.LoadUrlEvent;
import com.valrirel.library.common.event.PayNotifyUrlEvent;
import com.valrirel.library.common.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxApi;
	
	/**
	 * Static, so a URL received by one instance stays available to later instances until another
	 * event replaces it.
	 */
	private static String payNotifyUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.handleIntent(getIntent(), this);
		// Registration lets onEventMainThread receive the notify URL; onDestroy unregisters.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the newest intent instead of the one that first started
		// the activity.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}
	
	/**
	 * EventBus delivers PayNotifyUrlEvent to this method on the main thread because of its name.
	 */
	public void onEventMainThread(PayNotifyUrlEvent event){
		payNotifyUrl = event.getUrl();
	}

	@Override
	public void onResp(BaseResp resp) {
		// 微信支付返回的状态：成功、取消、失败（类型5为支付回调）
		if (resp.getType() == 5) {
			// Each known errCode maps to its own toast; any code not listed falls through to the
			// generic failure message.
			if (resp.errCode == 0) {
				ToastUtil.show(getApplicationContext(), "支付成功");
			} else if (resp.errCode == -4) {
				ToastUtil.show(getApplicationContext(), "认证失败");
			} else if (resp.errCode == -1) {
				ToastUtil.show(getApplicationContext(), "一般错误");
			} else if (resp.errCode == -3) {
				ToastUtil.show(getApplicationContext(), "发送失败");
			} else if (resp.errCode == -5) {
				ToastUtil.show(getApplicationContext(), "不支持错误");
			} else if (resp.errCode == -2) {
				ToastUtil.show(getApplicationContext(), "取消支付");
			} else {
				ToastUtil.show(getApplicationContext(), "支付失败");
			}
			// 把支付状态附加到回调地址后发出
			if(!TextUtils.isEmpty(payNotifyUrl)){
				// For example, "notify?o=1" with errCode -2 becomes "notify?o=1&payState=-2".
				EventBus.getDefault().post(new LoadUrlEvent(payNotifyUrl+"&payState="+resp.errCode));
			}
			// Only payment responses close the activity; other response types leave it open.
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
