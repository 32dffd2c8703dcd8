package com.daltalin.client.android.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.widget.ListView;

import com.daltalin.client.android.activity.generate.GenerateApplicationActivity;
import com.daltalin.client.android.adapter.ApplicationAdapter;

import java.util.List;

/**
 * 后台读出已安装应用的名称填进列表（row[0] 为应用名），完成后给列表设适配器并关掉进度框。
 * 应用的和库里的两个应用列表页共用。
 */
public class LoadApplicationListTask extends AsyncTask<List<String[]>, Void, List<String[]>> {

	private Activity activity;
	private ListView listView;
	private Dialog dialog;

	public LoadApplicationListTask(GenerateApplicationActivity activity) {
		this(activity, activity.appListView, activity.dialog);
	}

	public LoadApplicationListTask(com.valrirel.library.barcode.generate.GenerateApplicationActivity activity) {
		this(activity, activity.appListView, activity.progressDialog);
	}

	private LoadApplicationListTask(Activity activity, ListView listView, Dialog dialog) {
		this.activity = activity;
		this.listView = listView;
		this.dialog = dialog;
	}

	@Override
	protected List<String[]> doInBackground(List<String[]>... params) {
		List<String[]> appList = params[0];
		PackageManager packageManager = activity.getPackageManager();
		List<ApplicationInfo> appInfos = packageManager.getInstalledApplications(0);
		for (ApplicationInfo appInfo : appInfos) {
			CharSequence label = appInfo.loadLabel(packageManager);
			if (label != null) {
				appList.add(new String[] { label.toString() });
			}
		}
		return appList;
	}

	@Override
	protected void onPostExecute(List<String[]> result) {
		listView.setAdapter(new ApplicationAdapter(activity, result));
		dialog.dismiss();
	}
}
