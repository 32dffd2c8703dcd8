/*
 * Acts as an invisible step between a scan or a link and its result handling. It reads the result,
 * code format and special-code type from the intent. When the app is opened through an ldkp or
 * LDKP link, it reads the result from the intent data instead. It strips the known prefixes, asks
 * HandleCodeUtils for the code type, passes everything to ChangeActivity2, and finishes itself.
 */
package com.daltalin.client.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.daltalin.client.android.R;
import com.daltalin.client.android.database.ScanCodeBean;
import com.daltalin.client.android.utils.HandleCodeUtils;
import com.daltalin.client.android.utils.LogUtil;

/**
 * Takes a scanned result, strips known prefixes, hands it to ChangeActivity2 and finishes.
 */
public class ChangeActivity  extends Activity {
	private String result;
	private String codeFormat;
	private String specialCode;
	private static final String TAG = "ChangeActivity";
	
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.i(TAG, "onCreate");
		try {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.my_browser);
			
			// This is null for ordinary barcodes, and ChangeActivity2 is then given an empty
			// string instead.
			specialCode = getIntent().getStringExtra("specialCode");
			
			result = getIntent().getStringExtra("result");
			codeFormat = getIntent().getStringExtra("codeFormat");
			String scheme = getIntent().getScheme();
			// Only the all-lowercase and all-uppercase schemes match. Any other casing goes to the
			// else branch, which uses the "result" extra.
			if((scheme!=null && scheme.equals("ldkp"))||(scheme!=null && scheme.equals("LDKP"))){
				String regex = "ldkp://|LDKP://";
				result = getIntent().getDataString();
				String[] address = result.split(regex);
				result = address[address.length - 1];

				ScanCodeBean scanCodeBean  = HandleCodeUtils.getScanCodeBean(result, this, "");
				// The scanned format is unknown for a link, so the code type that HandleCodeUtils
				// derives from the bare code replaces codeFormat.
				codeFormat = scanCodeBean.getTypeEn();

				LogUtil.i(TAG, "scheme---" + scheme);
				LogUtil.i(TAG, "scheme---result---" + result);
			}else {
				if((result != null && result.startsWith("ldkp://")) || (result != null && result.startsWith("LDKP://"))) {
					String regex = "ldkp://|LDKP://";
					String[] address = result.split(regex);
					result = address[address.length - 1];

					ScanCodeBean scanCodeBean = HandleCodeUtils.getScanCodeBean(result, this, "");
					codeFormat = scanCodeBean.getTypeEn();
				}

				if(result != null && result.startsWith("http://d.valrirel.cn/")){
					// replace removes every occurrence of the prefix, not just the leading one.
					// The bare remainder is then classified again.
					result = result.replace("http://d.valrirel.cn/", "");
					ScanCodeBean scanCodeBean = HandleCodeUtils.getScanCodeBean(result, this, "");
					codeFormat = scanCodeBean.getTypeEn();
				}
				}
			
			// An intent without a specialCode is an ordinary barcode.
			new ChangeActivity2(this, result, specialCode == null ? "" : specialCode, codeFormat).change();
			// Any exception in onCreate is printed, and this finish call is then skipped.
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
