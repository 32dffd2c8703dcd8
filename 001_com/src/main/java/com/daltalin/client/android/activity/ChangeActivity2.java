/*
 * Routes a scan result to one of three background tasks, based on its special-code type. change
 * first strips the ldkp/LDKP prefix and the fixed web prefix, just as ChangeActivity does. Each
 * time, codeFormat is re-derived from the stripped code, so results that arrive with a prefix
 * still still get a code type. ScanJumpToResult then starts the matching task.
 */
package com.daltalin.client.android.activity;

import android.app.Activity;

import com.daltalin.client.android.config.SpecialCodeType;
import com.daltalin.client.android.database.ScanCodeBean;
import com.daltalin.client.android.tasks.HandleBarcodeResultTask;
import com.daltalin.client.android.tasks.HandleColorCodeResultTask;
import com.daltalin.client.android.tasks.HandleHcodeResultTask;
import com.daltalin.client.android.utils.HandleCodeUtils;

public class ChangeActivity2 {
	private Activity mActivity;
	private String result;
	private String codeFormat;
	/**
	 * This must not be null, because ScanJumpToResult calls equals on it. An empty string marks an
	 * ordinary barcode.
	 */
	private String specialCode;
	private static final String TAG = "ChangeActivity2";
	
	public ChangeActivity2(Activity activity,  String result,String specialCode,String codeFormat) {
		mActivity = activity;
		this.result = result;
		this.specialCode = specialCode;
		this.codeFormat = codeFormat;
	}
	
	public void change(){
		// A result that is already stripped passes through both checks unchanged. It also keeps
		// the codeFormat it came with.
		if((result != null && result.startsWith("ldkp://")) || (result != null && result.startsWith("LDKP://"))) {
			String regex = "ldkp://|LDKP://";
			String[] address = result.split(regex);
			result = address[address.length - 1];

			ScanCodeBean scanCodeBean = HandleCodeUtils.getScanCodeBean(result, mActivity, "");
			codeFormat = scanCodeBean.getTypeEn();

		}
		
		if(result != null && result.startsWith("http://d.valrirel.cn/")){
			result = result.replace("http://d.valrirel.cn/", "");
			ScanCodeBean scanCodeBean = HandleCodeUtils.getScanCodeBean(result, mActivity, "");
			codeFormat = scanCodeBean.getTypeEn();
		}	
		
		ScanJumpToResult();
	}
	
	private void ScanJumpToResult(){
		    // Only the barcode task receives codeFormat. The hcode and colorcode tasks get just
		    // the result. A specialCode that matches none of the three branches starts no task.
		    if (specialCode.equals("")) {
		    	HandleBarcodeResultTask handleBarcodeTask = new HandleBarcodeResultTask(mActivity, result,codeFormat,false);
		    	handleBarcodeTask.execute();
		    }
    		else if (specialCode.equals(SpecialCodeType.hcode.toString())) { 
    			HandleHcodeResultTask handleHcodeTask = new HandleHcodeResultTask(mActivity, result,true,false);
    			handleHcodeTask.execute(new String[]{});
			} else if(specialCode.equals(SpecialCodeType.colorcode.toString())){
				HandleColorCodeResultTask handleColorCodeTask = new HandleColorCodeResultTask(mActivity, result);
				handleColorCodeTask.execute(new String[]{});
			}
	}
}
