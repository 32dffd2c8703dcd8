package com.daltalin.client.android.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.teltania.foursquare.util.DownProductPic;
import com.teltania.foursquare.util.HttpUtils;
import com.daltalin.client.android.AdviceProductActivity;
import com.daltalin.quickpai.compareprice.share.dataobject.BusinessBean;

/**
 * Loads business data as JSON, fills the activity with it, then starts the partner-logo download.
 */
public class DownPartnerInforTask extends AsyncTask{
	
	private BusinessBean business = new BusinessBean();
	
	private AdviceProductActivity context;
	
	private String url;
	
	private ProgressDialog bar;
	
	public DownPartnerInforTask(AdviceProductActivity context, String url){
		// The dialog is shown as soon as the task is built, even before execute. It is cancelled
		// in onPostExecute whether or not data arrived.
		bar = new ProgressDialog(context);
		bar.setTitle("提示");
		bar.setMessage("信息加载中···");
		bar.show();
		this.context = context;
		this.url = url;
	}


	@Override
	protected BusinessBean doInBackground(Object... arg0) {
		String content = HttpUtils.httpGetData(url);
		business = (BusinessBean) business.initWithJsonStr(content);
		return business;
	}

	@Override
	protected void onPostExecute(Object result) {
		if(result != null){
			context.setData((BusinessBean)result);
			// The logo download starts only after setData has run with a non-null result.
			new DownProductPic(context, ((BusinessBean)result).getPartners_logo(), context.businessIcon).execute();
		}
		bar.cancel();
		super.onPostExecute(result);
	}
}
