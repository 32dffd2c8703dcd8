/*
 * Lists applications for code generation. LoadApplicationListTask fills the packages list while a
 * progress dialog is shown. Tapping a row takes element 0 of that row's array, stores it in
 * Globals.SHARE_CONTENT, opens GenerateResultActivity with it as codeContent and posts a
 * statistic.
 */
package com.daltalin.client.android.activity.generate;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.BaseActivity;
import com.daltalin.client.android.adapter.ApplicationAdapter;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.tasks.LoadApplicationListTask;
import com.daltalin.client.android.tasks.PostStatisticTask;

import java.util.ArrayList;
import java.util.List;

public class GenerateApplicationActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	public ListView appListView;
	public ProgressDialog dialog;
	private GenerateApplicationActivity instance = this;
	
	/**
	 * Filled by the load task it is handed to; element 0 of each array is the text used for
	 * generation.
	 */
	private final List<String[]> packages = new ArrayList<String[]>();
	
	private ApplicationAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.generate_application);

		appListView = (ListView)findViewById(R.id.app_list);

		dialog = ProgressDialog.show(this, "", getString(R.string.app_dialog),true,true);
		
		// Each instance starts with a new empty list, so every onCreate starts a load.
		if (packages.isEmpty()) {
			LoadApplicationListTask loadAppTask = new LoadApplicationListTask(GenerateApplicationActivity.this);
			loadAppTask.execute(packages);
		}
		appListView.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Ignores taps on positions the list has not been filled up to.
		if (position < 0 || position >= packages.size()) {
			return;
		}
		String appName = packages.get(position)[0];
		// A new buffer replaces any earlier shared content rather than adding to it.
		Globals.SHARE_CONTENT = new StringBuffer();
		Globals.SHARE_CONTENT.append(appName);
		Intent intent = new Intent(instance, GenerateResultActivity.class);
		intent.putExtra("codeContent", appName);
		startActivity(intent);
		
		PostStatisticTask task = new PostStatisticTask(45, "应用生成", this);
		task.execute();
	}
}
