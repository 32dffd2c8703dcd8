package com.daltalin.client.android.tasks;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.daltalin.client.android.activity.generate.GenerateApplicationActivity;
import com.daltalin.client.android.adapter.ApplicationAdapter;

import java.util.List;

/**
 * 后台读出已安装应用的名称填进列表（row[0] 为应用名），完成后给列表设适配器并关掉进度框。
 */
public class LoadApplicationListTask extends AsyncTask<List<String[]>, Void, List<String[]>> {

	private GenerateApplicationActivity activity;

	public LoadApplicationListTask(GenerateApplicationActivity activity) {
		this.activity = activity;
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
		activity.appListView.setAdapter(new ApplicationAdapter(activity, result));
		activity.dialog.dismiss();
	}
}
