package com.daltalin.client.android.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.daltalin.client.android.scan.CaptureActivity;
import com.daltalin.client.android.update.bean.DisplayEngineBean;
import com.daltalin.client.android.update.dbservice.ParserTableService;
import com.daltalin.client.android.update.utils.UpdateScanResourceUtils;

/**
 * 用户同意后更新扫描资源：规则表和资源文件写进未使用的缓存，全部成功才切换CacheFlag并重读规则
 * （与UpdateContentHelper相同的做法）。
 */
public class UpdateScanResourceTask extends AsyncTask<Void, Void, Boolean> {

	private CaptureActivity activity;
	private DisplayEngineBean displayEngineBean;

	public UpdateScanResourceTask(CaptureActivity activity, DisplayEngineBean displayEngineBean) {
		this.activity = activity;
		this.displayEngineBean = displayEngineBean;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		SharedPreferences sp = activity.getSharedPreferences("daltalin", Context.MODE_PRIVATE);
		int i = sp.getInt("CacheFlag", 1) == 1 ? 2 : 1;
		ParserTableService service = new ParserTableService(activity, true);
		boolean ok = true;
		if (displayEngineBean.getRes() != null) {
			ok &= UpdateScanResourceUtils.updateDisplayResourceFile(displayEngineBean.getRes(), service, activity, i);
		}
		if (displayEngineBean.getChildRegexList() != null) {
			ok &= UpdateScanResourceUtils.updateChildRegexTable(displayEngineBean.getChildRegexList(), service, activity, i);
		}
		if (displayEngineBean.getHtmlChildList() != null) {
			ok &= UpdateScanResourceUtils.updateHtmlChildTable(displayEngineBean.getHtmlChildList(), service, activity, i);
		}
		if (displayEngineBean.getInsteadRegularList() != null) {
			ok &= UpdateScanResourceUtils.updateInsteadRegularTable(displayEngineBean.getInsteadRegularList(), service, activity, i);
		}
		if (displayEngineBean.getRegularContentList() != null) {
			ok &= UpdateScanResourceUtils.updateRegularContentTable(displayEngineBean.getRegularContentList(), service, activity, i);
		}
		if (ok) {
			new ParserTableService(activity, false).queryRegularContent(i, true);
			sp.edit().putInt("CacheFlag", i).commit();
		}
		return ok;
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		Toast.makeText(activity, ok ? "更新完成" : "更新失败", Toast.LENGTH_SHORT).show();
	}
}
