/*
 * Lists applications and turns a tapped one into barcode content. initViews shows an
 * indeterminate, cancelable progress dialog and starts LoadApplicationListTask, which fills
 * appList. On a tap, element 0 of the chosen entry is stored in AppConfig2.displayContent, passed
 * as codeContent to GenerateResultActivity, and a statistic is posted.
 */
package com.valrirel.library.barcode.generate;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.activity.BaseActivity;
import com.valrirel.library.barcode.config.AppConfig2;
import com.daltalin.client.android.tasks.PostStatisticTask;
import com.daltalin.client.android.tasks.LoadApplicationListTask;

import java.util.ArrayList;
import java.util.List;

public class GenerateApplicationActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	public ListView								appListView;
	public ProgressDialog						progressDialog;
	private GenerateApplicationActivity			activity	= this;
	/**
	 * Each entry is a String array, and onItemClick reads only its element 0 as the content to
	 * encode.
	 */
	private final List<String[]>				appList		= new ArrayList<String[]>();

	@Override
	protected void initViews() {
		this.titleView.setTitle(R.string.encode_share_title);
		appListView = (ListView) findViewById(R.id.app_list);
		progressDialog = ProgressDialog.show(this, "", getString(R.string.app_dialog), true, true);
		// LoadApplicationListTask fills appList. The emptiness check stops a second load from adding the
		// same entries twice if initViews runs again.
		if (appList.isEmpty())
			new LoadApplicationListTask(activity).execute(appList);
		appListView.setOnItemClickListener(this);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.generate_application_library);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap is ignored when its position has no entry in appList, for example while the load
		// has not yet filled the list.
		if (position >= 0 && position < appList.size()) {
			String codeContent = appList.get(position)[0];
			StringBuffer sb = new StringBuffer();
			sb.append(codeContent);
			AppConfig2.displayContent = sb;
			Intent i = new Intent(activity, GenerateResultActivity.class);
			i.putExtra("codeContent", codeContent);
			startActivity(i);
			// The statistic is posted only after the result screen has been started, and only for
			// a tap that passed the bounds check.
			new PostStatisticTask(45, "应用生成", this).execute();
		}
	}

}
