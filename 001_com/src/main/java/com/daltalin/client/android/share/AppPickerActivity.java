package com.daltalin.client.android.share;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择一个已安装的应用（ACTION_PICK）：列出应用名，点一项后把该应用的市场地址放在 "url" 里返回。
 */
public class AppPickerActivity extends ListActivity {

	private final List<String> packageNames = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PackageManager packageManager = getPackageManager();
		List<String> labels = new ArrayList<String>();
		for (ApplicationInfo appInfo : packageManager.getInstalledApplications(0)) {
			labels.add(appInfo.loadLabel(packageManager).toString());
			packageNames.add(appInfo.packageName);
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
	}

	@Override
	protected void onListItemClick(ListView l, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("url", "market://details?id=" + packageNames.get(position));
		setResult(RESULT_OK, intent);
		finish();
	}
}
