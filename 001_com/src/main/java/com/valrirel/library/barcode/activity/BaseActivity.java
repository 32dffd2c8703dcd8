package com.valrirel.library.barcode.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.valrirel.library.barcode.R;
import com.valrirel.library.common.settings.Settings;
import com.valrirel.library.common.util.DialogFactory;
import com.valrirel.library.common.widget.TitleView;

/**
 * Base of the library's input and code pages: sets the layout (setLayout), finds the title bar
 * (id title_view), then lets the page fill itself (initViews).
 */
public abstract class BaseActivity extends FragmentActivity {

	protected Context context;
	protected TitleView titleView;
	protected Dialog progressDialog;
	protected Gson gson;
	protected Settings userManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		progressDialog = DialogFactory.createLoadingDialog(this);
		gson = new Gson();
		userManager = Settings.create(this);
		setLayout();
		titleView = (TitleView) findViewById(R.id.title_view);
		initViews();
	}

	protected abstract void setLayout();

	protected abstract void initViews();

	protected void showLoading() {
		progressDialog.show();
	}

	protected void hideLoading() {
		progressDialog.dismiss();
	}
}
