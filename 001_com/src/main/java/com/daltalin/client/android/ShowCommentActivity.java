/*
 * Shows the comment page for a scanned barcode in a WebView, with a spinner dialog and a progress
 * bar while the page loads, plus buttons that lead to other screens. onCreate pushes the activity
 * onto Globals.stack, shows the dialog, builds the page address from the barCode extra and calls
 * initWebView. initWebView wires every button and sets up the WebView with two clients, and the
 * chrome client closes the dialog once progress reaches 100. onClick passes intents to
 * getIntent(Intent, int) and starts them only when the tabhost extra was added, except for the
 * scan button. onTouch swaps pressed and normal images, and onKeyDown walks back through web
 * history before leaving the screen.
 */
package com.daltalin.client.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.teltania.foursquare.util.HttpUtils;
import com.daltalin.client.android.encode.Globals;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.scan.CaptureActivity;

/**
 * 扫条形码后，显示评论
 */
public class ShowCommentActivity extends Activity implements OnTouchListener, OnClickListener {
	
    private WebView webView;
    /**
     * Shown in onCreate, and cancelled only by the chrome client when progress reaches 100.
     */
    private ProgressDialog pgdDialog;
    /**
     * Starts as the comment page address, then onPageStarted overwrites it with each page that
     * begins loading.
     */
    private String url;
    private String barCode;
    
    private ProgressBar progressBar;
    private Button busProduceButton;
    private Button proRegionButton;
    private Button couRegionButton;
    
    private Button onlineButton;
    private Button surperButton;
    private Button scanButton;
    private ImageView backImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            //加入全局Activity栈
            Globals.stack.push(this);
            
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.show_comment);
            
            pgdDialog = new ProgressDialog(this);
            pgdDialog.setTitle("温馨提示！");
            pgdDialog.setMessage("正在获取信息，请稍后...");
            pgdDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The dialog appears before loading starts, so it covers the whole first page load.
            pgdDialog.show();
            
            barCode = this.getIntent().getStringExtra("barCode");
            // The barcode is appended as it is, with no encoding. A missing extra gives the text
            // code=null, because Java string concatenation turns null into "null".
            url = "http://m.scanapp.example/productcomment_ad.do?code=" + barCode;
            initWebView();
        } catch (Exception e) {
            // Failures are only logged here, and the activity stays open.
            ExceptionUtils.printErrorLog(e, ShowCommentActivity.class.getName());
        }
    }
    
    private void initWebView(){
	 try {
	    progressBar = (ProgressBar) findViewById(R.id.load_bar);
	    
            busProduceButton = (Button) findViewById(R.id.business_introduce_button);
            proRegionButton = (Button) findViewById(R.id.product_region_button);
            couRegionButton = (Button) findViewById(R.id.coupon_region_button);
            
            onlineButton = (Button) findViewById(R.id.c_online_button);
            surperButton = (Button) findViewById(R.id.c_super_button);
            scanButton = (Button) findViewById(R.id.c_scan_button);
            
            // All six buttons share onClick, which tells them apart by view id.
            scanButton.setOnClickListener(this);
            busProduceButton.setOnClickListener(this);
            proRegionButton.setOnClickListener(this);
            couRegionButton.setOnClickListener(this);
            
            onlineButton.setOnClickListener(this);
            surperButton.setOnClickListener(this);

            // Only the three bottom buttons get touch handling, which gives them visual press
            // feedback.
            onlineButton.setOnTouchListener(this);
            surperButton.setOnTouchListener(this);
            scanButton.setOnTouchListener(this);
            
	    webView = (WebView) findViewById(R.id.web_view);
			
	    // JavaScript is turned on for the comment pages, and form data is not saved between
	    // visits.
	    webView.getSettings().setJavaScriptEnabled(true);	
	    webView.getSettings().setBuiltInZoomControls(false);		
	    webView.getSettings().setSaveFormData(false);
			
	    WebView.enablePlatformNotifications();			

	    WindowManager windowManager = getWindow().getWindowManager();
	    Display display = windowManager.getDefaultDisplay();

	    // These are the display's size in pixels, as reported in its current orientation.
	    int screenWidth = display.getWidth();
	    int screenHeight = display.getHeight();

	    // 720*1184 分辨率下使用原始缩放，其余屏幕缩小显示
	    if (screenHeight == 1184 && screenWidth == 720){
		webView.setInitialScale(100);
	    } else {
		webView.setInitialScale(55);
	    }
			
	    webView.loadUrl(url);
	    webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			
	    webView.setWebViewClient(new WebViewClient() {
		@Override
		public void onPageFinished(WebView view, String url) {			    
		    ShowCommentActivity.this.setProgressBarIndeterminateVisibility(false);
		    super.onPageFinished(view, url);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		    // Keeps the url field pointing at the page that is loading now, not the first address.
		    ShowCommentActivity.this.setProgressBarIndeterminateVisibility(true);
		    ShowCommentActivity.this.url = url;
		    super.onPageStarted(view, ShowCommentActivity.this.url, favicon);
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		    super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
		    webView.loadUrl(url);
		    return true;
		}	
	    });
			
	    webView.setWebChromeClient(new WebChromeClient(){

	    @Override
	    public void onProgressChanged(WebView view, int newProgress) {
		// The window progress scale runs from 0 to 10000, so the percentage is multiplied by 100.
		// For example, 40% becomes 4000.
		getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress*100);
		progressBar.setProgress(newProgress);
		// At 100 the dialog closes and the bar is set to GONE. Nothing sets the bar visible again,
		// so later page loads show no bar.
		if (newProgress == 100) {
		    pgdDialog.cancel();
		    progressBar.setVisibility(View.GONE);
		}
		super.onProgressChanged(view, newProgress);
	    }
	    
	    @Override
	    public void onReceivedTitle(WebView view, String title) {		
		// The loaded page's title becomes the activity title.
		setTitle(title);
		super.onReceivedTitle(view, title);
	    }	
	 });
     } catch (Exception e) {
          e.printStackTrace();
       }
    }
     
    /**
     * Copies this activity's product extras onto the outgoing intent and adds tabhost. Missing int
     * or long extras become 0 and missing strings pass on as null. With no network it only shows a
     * toast and adds nothing, and the caller then starts nothing.
     */
    private void getIntent(Intent intent, int num){
	 if (!HttpUtils.checkNetWork(this)) {
	     Toast.makeText(this, "请连接网络！", Toast.LENGTH_LONG).show();
	 } else {
	     intent.putExtra("partner_id", this.getIntent().getIntExtra("partner_id", 0));
	     intent.putExtra("ad_url", this.getIntent().getStringExtra("ad_url"));
	     intent.putExtra("coupon_st", this.getIntent().getLongExtra("coupon_st", 0));
	     intent.putExtra("coupon_et", this.getIntent().getLongExtra("coupon_et", 0));
	     intent.putExtra("coupon_content", this.getIntent().getStringExtra("coupon_content"));
	     intent.putExtra("ad_content", this.getIntent().getStringExtra("ad_content"));
	     intent.putExtra("url", this.getIntent().getStringExtra("url"));
	     intent.putExtra("productName", this.getIntent().getStringExtra("productName"));
	     // num is 0, 1 or 2 from the three region buttons, and 0 from the online and supermarket
	     // buttons.
	     intent.putExtra("tabhost", num);
	     intent.putExtra("barCode", this.getIntent().getStringExtra("barCode"));
	     intent.putExtra("commentCount", this.getIntent().getStringExtra("commentCount"));
	 }
    }

     @Override
     public void onClick(View v) {
        Intent intent = null;
	switch (v.getId()) {
	   case R.id.business_introduce_button:
	       intent = new Intent(ShowCommentActivity.this, AdviceProductActivity.class);
	       // The two-argument getIntent is the helper above, not Activity.getIntent(). Tab index 0
	       // goes with the business button.
	       getIntent(intent, 0);
	       // The helper returns nothing, so the presence of tabhost is the only sign that the
	       // network check passed.
	       if (intent.hasExtra("tabhost"))
	           startActivity(intent);
	       break;
	   case R.id.product_region_button:
	       Intent intentPro = new Intent(ShowCommentActivity.this, AdviceProductActivity.class);
	       getIntent(intentPro, 1);
	       if (intentPro.hasExtra("tabhost"))
	           startActivity(intentPro);
	       break;
	   case R.id.coupon_region_button:
	       Intent intentCou = new Intent(ShowCommentActivity.this, AdviceProductActivity.class);
	       getIntent(intentCou, 2);
	       if (intentCou.hasExtra("tabhost"))
	           startActivity(intentCou);
	       break;
	       
	   case R.id.c_online_button:
	       Intent intentOnline = new Intent(ShowCommentActivity.this, ShowOnlineActivity.class);
	       // The online-price screen gets the same extras, with tab index 0.
	       getIntent(intentOnline, 0);
	       if (intentOnline.hasExtra("tabhost"))
	           startActivity(intentOnline);
	       break;
	 	       
	       
	       
	   case R.id.c_scan_button:
	       // The scanner opens directly, with no extras and no network check.
	       Intent intentScan = new Intent(ShowCommentActivity.this, CaptureActivity.class);
	       startActivity(intentScan);
	       break;
	   case R.id.c_super_button:
	       Intent intentSurper = new Intent(ShowCommentActivity.this, ShowSurpermarketActivity.class);
	       // The supermarket screen gets the same extras, with tab index 0.
	       getIntent(intentSurper, 0);
	       if (intentSurper.hasExtra("tabhost"))
	           startActivity(intentSurper);
	       break;
	   default:
	       break;
	}
     }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
	// Pressing a button swaps in its highlighted image, and releasing it puts back the normal
	// image.
	if (event.getAction() == MotionEvent.ACTION_DOWN) {
	    switch (v.getId()) {
	    case R.id.c_online_button:
		onlineButton.setBackgroundResource(R.drawable.online_price2);
		break;
	    case R.id.c_scan_button:
		scanButton.setBackgroundResource(R.drawable.scan_icon2);
		break;
	    case R.id.c_super_button:
		surperButton.setBackgroundResource(R.drawable.surper_price2);
		break;
	    default:
		break;
	    }
	}

	if (event.getAction() == MotionEvent.ACTION_UP) {
	    switch (v.getId()) {
	    case R.id.c_online_button:
		onlineButton.setBackgroundResource(R.drawable.online_price1);
		break;
	    case R.id.c_scan_button:
		scanButton.setBackgroundResource(R.drawable.scan_icon1);
		break;
	    case R.id.c_super_button:
		surperButton.setBackgroundResource(R.drawable.surper_price1);
		break;
	    default:
		break;
	    }
	}
	// Returning false leaves the touch unconsumed, so the button still gets its click and onClick
	// runs.
	return false;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	try {
	    boolean flag = false;
	    // While the WebView has history, Back moves to the previous page instead of closing the
	    // activity. Otherwise the default key handling applies.
	    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
	         webView.goBack();
	         flag = true;
	     } else  {
	         flag = super.onKeyDown(keyCode, event);
	     }
    	
	    return flag;
	   
	} catch (Exception e) {
	    // If setup failed before webView was assigned, the exception thrown here makes the key
	    // count as unhandled.
	    return false;
	}
    }



}
