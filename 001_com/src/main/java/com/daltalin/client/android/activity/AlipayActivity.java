/*
 * Hands a scanned payment code to the external payment app through the alipayqr URI scheme, or
 * falls back to the in-app browser with the matching web page. A static counter in Globals closes
 * this screen once the user comes back to it.
 */
package com.daltalin.client.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.more.ScanResultDetailBrowserActivity;
import com.daltalin.client.android.config.Globals;

public class AlipayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alipay);
		Intent it = getIntent();
		String content  = it.getStringExtra("content");
		try {
			// Only the last 16 characters of the content are used as the code. startActivity
			// throws when no installed app handles the scheme, which sends control to the catch.
			Uri uri=Uri.parse("alipayqr://platformapi/startapp?saId=10000007&clientVersion=3.8.0.0718&qrcode="+content.substring(content.length()-16));
			Intent it1=new Intent(Intent.ACTION_VIEW,uri);
			startActivity(it1);
		} catch (Exception e) {
			String titleText="支付宝合作";
			Intent intent = new Intent();
			content = "https://qr.alipay.com/"+content.substring(content.length()-16);
			intent.putExtra("url", content);
			intent.putExtra("title_text", titleText);
			intent.putExtra("shareContent", "noOpen");
			intent.putExtra("isShare", false);
			intent.putExtra("isDes", false);
			intent.putExtra("name", "");
			intent.setClass(this, ScanResultDetailBrowserActivity.class);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onResume() {
		// The first resume follows onCreate. A later resume is counted as a return from the
		// launched app or page, so the activity finishes.
		Globals.alipayConunt++;
		if(Globals.alipayConunt>1){
			finish();
		}
		super.onResume();
	}
}
