/*
 * Shows the URL from the "url" extra below a prompt to copy it into a browser, with web addresses
 * made tappable.
 */
package com.valrirel.library.barcode.scan.activity;

import android.text.util.Linkify;
import android.widget.TextView;

import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.activity.BaseActivity;

public class DetectionUrlActivity extends BaseActivity {

	private TextView urlView;

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_detection_url);
	}

	@Override
	protected void initViews() {
		titleView.setTitle("提示");
		String url = getIntent().getStringExtra("url");
		urlView = (TextView) findViewById(R.id.tv_url);
		urlView.setText("如需浏览请长按复制后使用浏览器访问\n" + url);
		// Turns web addresses in the text into clickable links; a missing extra is shown as the
		// text "null".
		Linkify.addLinks(urlView, Linkify.WEB_URLS);
	}
}
