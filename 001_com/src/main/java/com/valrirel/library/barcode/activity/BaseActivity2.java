package com.valrirel.library.barcode.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.widget.NativePopupMenu;
import com.valrirel.library.common.settings.Settings;
import com.valrirel.library.common.util.DialogFactory;
import com.valrirel.library.common.widget.TitleView;

/**
 * Base of the library's result pages: sets the layout (setLayout), finds the title bar (id
 * title_view), then lets the page fill itself (initViews). The signed-in user's data, a loading
 * dialog and the share/collect menu (popupMenu) are ready before either hook runs.
 */
public abstract class BaseActivity2 extends FragmentActivity {

	protected Context context;
	protected TitleView titleView;
	protected Dialog loadingDialog;
	protected Settings userInfo;
	protected NativePopupMenu popupMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		userInfo = Settings.create(this);
		loadingDialog = DialogFactory.createLoadingDialog(this);
		popupMenu = new NativePopupMenu(this, false);
		setLayout();
		titleView = (TitleView) findViewById(R.id.title_view);
		initViews();
	}

	protected abstract void setLayout();

	protected abstract void initViews();
}
