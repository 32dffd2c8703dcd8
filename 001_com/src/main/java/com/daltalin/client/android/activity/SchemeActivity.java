package com.daltalin.client.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.daltalin.client.android.R;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.database.ScanCodeBean;
import com.daltalin.client.android.tasks.HandleBarcodeResultTask;
import com.daltalin.client.android.tasks.HandleHcodeResultTask;
import com.daltalin.client.android.utils.HandleCodeUtils;
import com.daltalin.client.android.utils.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchemeActivity extends Activity {
    private String TAG = SchemeActivity.class.getSimpleName();
    private String codeFormat;
    public static boolean isScheme = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_browser);
        LogUtil.i(TAG,"onCreate");
        isScheme = true;
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        // With a null or any other scheme nothing is processed, and the activity only shows the
        // my_browser layout.
        if(scheme != null && scheme.equals("ldkp") || scheme != null && scheme.equals("LDKP")){
            String regex = "ldkp://|LDKP://";
            String result = getIntent().getDataString();
            String k2pRegex = "^(ldkp://link.example/|LDKP://link.example/)(\\w{1})(\\w{2})(.+)";
            Pattern p = Pattern.compile(k2pRegex);
            Matcher matcher = p.matcher(result);
            if(matcher.find() && matcher.groupCount() >= 0){
                if (result.startsWith("ldkp")) {
                    result = result.replace("ldkp", "http");
                    Globals.SHARE_CONTENT = new StringBuffer(result);
                }
                if (result.startsWith("LDKP")) {
                    result = result.replace("LDKP", "http");
                    Globals.SHARE_CONTENT = new StringBuffer(result);
                }
            }else{
                String[] address = result.split(regex);
                result = address[address.length-1];
            }

            ScanCodeBean scanCodeBean = HandleCodeUtils.getScanCodeBean(result, SchemeActivity.this, "");
            codeFormat = scanCodeBean.getTypeEn();
            LogUtil.i(TAG, "scanCodeBean---" + scanCodeBean.toString());
            LogUtil.i(TAG, "scheme---" + scheme);
            LogUtil.i(TAG, "result---" + result);
            HandleBarcodeResultTask handleBarcodeTask = new HandleBarcodeResultTask(SchemeActivity.this, result, codeFormat, false);
            handleBarcodeTask.execute();
        }
    }

    public void navToHCodeQRResult(String result) {
        HandleHcodeResultTask handleHcodeTask = new HandleHcodeResultTask(SchemeActivity.this, result, false, false);
        handleHcodeTask.execute(new String[0]);
    }
}
