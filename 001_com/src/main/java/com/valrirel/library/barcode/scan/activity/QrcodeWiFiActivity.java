/*
 * Shows the contents of a scanned Wi-Fi QR code. initViews binds the two card views and builds the
 * popup menu before it calls bindResult. bindResult parses the "result" extra into key/value pairs
 * and fills the name card from key "wifi" and the password card from key "P". The title's right
 * button opens that popup menu, and setCollect primes the menu with the same raw text.
 */
package com.valrirel.library.barcode.scan.activity;

import android.view.View;

import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.activity.BaseActivity;
import com.valrirel.library.barcode.util.ResultParser;
import com.valrirel.library.barcode.widget.CardItemView;
import com.valrirel.library.barcode.widget.NativePopupMenu;
import com.valrirel.library.common.widget.TitleView;

import java.util.Map;

public class QrcodeWiFiActivity extends BaseActivity {

	private CardItemView nameView;
	private CardItemView passwordView;

	private NativePopupMenu popupMenu;

	@Override
	protected void setLayout() {
		setContentView(R.layout.scan_result_qrcode_wifi);
	}

	private void bindResult() {
		titleView.setTitle("WIFI");
		titleView.setRightButton("", R.drawable.icon_more,
				new TitleView.OnRightClickListener() {
					@Override
					public void onClick3(View view) {
						// Shows the menu anchored under the button that was tapped.
						popupMenu.showAsDropDown(view);
					}
				});

		String barcodeInfo = getIntent().getStringExtra("result");

		Map<String, String> map = ResultParser.parseKeyValues(barcodeInfo);

		nameView.setValue(map.get("wifi"));
		passwordView.setValue(map.get("P"));

		popupMenu.setCollect(null, 1,
				"wifi", map.get("wifi"), barcodeInfo,
				null);
	}

	@Override
	protected void initViews() {

		nameView = (CardItemView) findViewById(R.id.cta_name);
		passwordView = (CardItemView) findViewById(R.id.cta_password);
		// The menu must exist before bindResult runs, because both the title-button listener and
		// setCollect use it.
		popupMenu = new NativePopupMenu(context, false);
		bindResult();

	}
}
