/*
 * Handles an Android Activity that is opened through a URI scheme and forwards the link's payload
 * for decoding as a QR code. When the scheme matches, the data string either has its prefix
 * rewritten to "http" and is stored in AppConfig2.schemeUrl, or is cut down to its last split
 * segment. In both cases the result goes to DecodeResultTask with the format "qrcode".
 */
package com.valrirel.library.barcode.activity;

import android.app.Activity;
import android.os.Bundle;

import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.config.AppConfig2;
import com.valrirel.library.barcode.scan.activity.result.DecodeResultTask;
import com.daltalin.client.android.utils.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchemeActivity extends Activity
{
    /**
     * This is set to true on every create and is never reset in this class.
     */
    public static boolean launched = false;
    private String codeFormat;
    private String tag = "SchemeActivity";
    
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.widget_browser_scheme);

        LogUtil.i(tag, "onCreate");
        launched = true;
        
        final String scheme = getIntent().getScheme();

        // With a null or non-matching scheme, the Activity only shows its layout and starts no
        // task.
        if ((scheme != null) && scheme.toLowerCase().equals("")) {
            String result = getIntent().getDataString();
            
            String regex = "";
            Pattern pattern = Pattern.compile(regex);
            // Pattern.matcher throws on a null input, so an intent with no data fails here.
            Matcher matcher = pattern.matcher(result);
            
            if(matcher.find() && matcher.groupCount()>=0){
            	
            	if(result.startsWith("")){
            		// String.replace changes every occurrence, not only the prefix, and the second
            		// check sees the string after the first rewrite.
            		result = result.replace("", "http");
                	// Each match replaces the shared static buffer rather than appending to it.
                	AppConfig2.schemeUrl = new StringBuffer(result);
            	}
            	if(result.startsWith("")){
            		result = result.replace("", "http");
                	AppConfig2.schemeUrl = new StringBuffer(result);
            	}
            	
            }
            else{
            	// keep only the last segment of the data string
                String[] strs = result.split("");
                result = strs[strs.length-1];
            }
            
            codeFormat = "qrcode";
            LogUtil.i(tag, "codeFormat---"+codeFormat);
            LogUtil.i(tag, "scheme---"+scheme);
            LogUtil.i(tag, "result---"+result);
            new DecodeResultTask(SchemeActivity.this, result, codeFormat, false).execute();
        }
    }
 
}
