/*
 * Shows a scanned result's web page in an embedded WebView, with back, forward, refresh and
 * open-elsewhere buttons and a collect button that stores the shared content as a favorite.
 * onCreate reads the launching intent's extras, decides which bars and buttons are visible, wires
 * the collect button, then calls initWebView to configure the WebView, its page, chrome and
 * download listeners and the toolbar clicks. The url field tracks the page the WebView is on,
 * because onPageStarted overwrites it, so the share dialog and the external-browser intent act on
 * the current page. Touches reach one GestureDetector through both onTouch and dispatchTouchEvent,
 * and its onFling closes the screen after a rightward swipe on one ad page.
 */
package com.daltalin.client.android.activity.more;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.BaseActivity;
import com.daltalin.client.android.activity.ScanResultActivity;
import com.daltalin.client.android.activity.video.PlayVideoActivity;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.database.FavoriteBean;
import com.daltalin.client.android.dbservice.FavoriteTableService;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.tasks.FavoriteTask;
import com.daltalin.client.android.tasks.SubmitFavoriteTask;
import com.daltalin.client.android.utils.BrowserShareDialog;
import com.daltalin.client.android.utils.CardMethodUtils;
import com.daltalin.client.android.utils.StringUtils;
import com.daltalin.client.android.utils.toast.OnScreenHint;
import com.daltalin.client.android.webview.WebViewAction;
import com.daltalin.client.android.webview.WebViewInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SanResultDetailBrowserActivity extends BaseActivity implements View.OnTouchListener, WebViewInterface,GestureDetector.OnGestureListener{
	private String url;
	private WebView webView ;
	private ProgressBar progressBar;

	/**
	 * Static, so the value read from the "isDes" extra by the most recent onCreate is shared by
	 * every instance of this activity.
	 */
	private static boolean isDes=false;
	private ImageView ahead,back,refresh,browser;
	
	private String title;
	
	/**
	 * API level as a string, such as "8"; initWebView parses it to decide whether plugin state can
	 * be set.
	 */
	private String androidModel=Build.VERSION.SDK;
	private GestureDetector mGestureDetector;
	
	private LinearLayout bottomLinear;
	/**
	 * isAD holds the "AD" extra: "AD" hides the bottom toolbar, makes onPageStarted record each
	 * page in adPageUrl and lets onFling close the screen.
	 */
	private String isAD,adPageUrl;
	
	private  Context context;
	private  SanResultDetailBrowserActivity instance;
	
	private  FavoriteTableService favoriteService ;
	//是否已收藏
	protected boolean favAlready = false;
	
	private boolean isShareContent;
	/**
	 * Replaced in onCreate by the "shareContent" extra; the value "noOpen" means there is nothing
	 * to share, so no share runs at start, the collect button gets no listener and the browser
	 * button opens the url in another app.
	 */
	private String shareContent = "";
	
	private TextView encodeButton,desButton,otherButton,saveButton;
	//扫描内容名称
	private String productName;
	
	private TextView commonBrowserTitle;
	private RelativeLayout titleLayout;
	
	//Toast提示信息
	private OnScreenHint dialog; 
	/**
	 * Replaced on each collect click by the stored favorites whose content matches; a non-empty
	 * result means the content is already saved.
	 */
	private List<FavoriteBean> favoriteList =new ArrayList<FavoriteBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this runs ahead of
		// super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.scan_result_item_ui);
  	
	    // Kept for the WebViewClient callbacks, which pass it to ExceptionUtils and WebViewAction.
	    instance=this;
	    favoriteService =new FavoriteTableService(this);
	    
	    commonBrowserTitle=(TextView)findViewById(R.id.scan_result_common_browser_title);
    	encodeButton = (TextView)findViewById(R.id.scan_result_other_button);
    	saveButton = (TextView)findViewById(R.id.scan_result_collect_btn);
    	otherButton = (TextView)findViewById(R.id.scan_result_other_button);
    	bottomLinear =(LinearLayout) findViewById(R.id.scan_result_linearLayout2);
    	titleLayout =(RelativeLayout) findViewById(R.id.scan_result_browser_title);
    	
        //接到URI数据
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
		// Unescapes HTML ampersands, so "a?x=1&amp;y=2" becomes "a?x=1&y=2".
		url = url.replaceAll("&amp;", "&");
      
        isShareContent = intent.getBooleanExtra("isShare", false);
        isDes = intent.getBooleanExtra("isDes",false);
        isAD=intent.getStringExtra("AD");
        title=intent.getStringExtra("title_text");
        shareContent = intent.getStringExtra("shareContent");
        productName = intent.getStringExtra("name");
        
        // Ad launches hide the back, forward, refresh and browser toolbar; every other launch
        // shows it.
        if(isAD!=null&&isAD.equals("AD")){
            bottomLinear.setVisibility(View.GONE);
        }else{
            bottomLinear.setVisibility(View.VISIBLE);
        }
        // Unless the content is "noOpen", it and the product name are handed to
        // CardMethodUtils.shareContent as soon as the screen opens.
        if(!shareContent.equals("noOpen")){
        	CardMethodUtils.shareContent(shareContent, 3, this,productName);
        }
		// For this fixed url both the collect button and the title bar are hidden.
		if(url!=null&&url.equals("http://ex.mobmore.com/api/wap?app_key=YOUR_APP_KEY&skin=7&fill_col3=0")){
			saveButton.setVisibility(View.GONE);
			titleLayout.setVisibility(View.GONE);
		}
		// For either of these two fixed urls only the collect button is hidden.
		if(url!=null&&url.equals("http://qrk.qrvendor.example//feedback/pages/Guestbook/list-platform.do?platform=android")
				||(url!=null&&url.equals("http://android.d.cn/software/1242.html"))){
			saveButton.setVisibility(View.GONE);
		}
        // The title view is visible either way; its text changes only when a non-empty title was
        // passed, otherwise the layout's own text stays.
        if(TextUtils.isEmpty(title)){
        	commonBrowserTitle.setVisibility(View.VISIBLE);
        }else{
        	commonBrowserTitle.setVisibility(View.VISIBLE);
        	commonBrowserTitle.setText(title);
        }
        // Runs after the url checks above, so the "isShare" extra decides the collect button's
        // final visibility: true shows it, false or absent hides it.
        if (!isShareContent) {
        	saveButton.setVisibility(View.GONE);
		} else {
			saveButton.setVisibility(View.VISIBLE);
		}
        if(!shareContent.equals("noOpen")){
	 	    // On click the local favorites are queried by content: a match shows the
	 	    // already-collected hint; otherwise the success hint shows and, the first time only,
	 	    // SubmitFavoriteTask and FavoriteTask start. favAlready blocks a second submit from
	 	    // this screen even if the query runs before the tasks have stored anything.
	 	    saveButton.setOnClickListener(new View.OnClickListener() {
	 	    	public void onClick(View v) {
	 				favoriteList = favoriteService.queryByContent(shareContent);
    			    if(favoriteList.size()>0){
    					dialog = OnScreenHint.makeText(SanResultDetailBrowserActivity.this, "该信息已经收藏过了！");
    				    cancelDialog(dialog);
    				}else{
    					//收藏成功
    					dialog = OnScreenHint.makeText(SanResultDetailBrowserActivity.this, "收藏成功！");
    				    cancelDialog(dialog);
    				    if(!favAlready){
    						//向数据库发请求 
    						new SubmitFavoriteTask(shareContent,SanResultDetailBrowserActivity.this).execute();
    						//存储在本地
    						new FavoriteTask(SanResultDetailBrowserActivity.this,shareContent).execute();
    						favAlready = true;
    				    }
    				}
	 				
	 			}
	 		});
        }
 	    
        // This activity is its own gesture listener; events arrive from onTouch and
        // dispatchTouchEvent.
        mGestureDetector = new GestureDetector(this);
 	    //创建WebView
        initWebView();
	}
	
	/**
	 * Shows the hint, keeps it in the dialog field and cancels it from a new Timer thread after
	 * the delay.
	 */
	private void cancelDialog(final OnScreenHint dialog){
	        dialog.show();
	        this.dialog = dialog;
	        Timer timer = new Timer();
	        TimerTask task = new TimerTask(){
	            public void run() {
	                   dialog.cancel();
	            }
	        };
	        // Delay in milliseconds: 1*1000 is one second.
	        timer.schedule(task, 1*1000);
	}

	
	/**
	 * 初始化WebView 控件
	 */
	private void initWebView(){
		this.progressBar = (ProgressBar)this.findViewById(R.id.scan_result_loadbar);
		this.refresh = (ImageView)this.findViewById(R.id.scan_result_linear_refresh);
		this.ahead = (ImageView)this.findViewById(R.id.scan_result_linear_ahead);
		this.back = (ImageView)this.findViewById(R.id.scan_result_linear_back);
		this.browser = (ImageView)this.findViewById(R.id.scan_result_linear_browser);
		// The touch listener only swaps pressed and released images; the actions themselves are
		// click listeners set further down.
		this.refresh.setOnTouchListener(this);	
		this.ahead.setOnTouchListener(this);
		this.back.setOnTouchListener(this);
		this.browser.setOnTouchListener(this);
		
		webView =(WebView) findViewById(R.id.scan_result_webview);
		
		webView.getSettings().setJavaScriptEnabled(true);//设置WebView 支持 JavaScript
		webView.getSettings().setBuiltInZoomControls(true);//设置WebView 支持缩放
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setSaveFormData(false);//不加载存储form数据
		webView.setHorizontalScrollBarEnabled(false);  //水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
         // WebSettings.setPluginState exists from API level 8, so a level such as "7" skips it and
         // "8" or higher turns plugins on.
         if(Integer.parseInt(androidModel) >=8) {
        	 webView.getSettings().setPluginState(WebSettings.PluginState.ON);
         }
         
         //添加对视频进行解码
         webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
         webView.getSettings().setPluginsEnabled(true);	
         
	 	 webView.loadUrl(this.url);//加载页面地址
	 	 
         // Downloads are not saved here; MyWebViewDownLoadListener hands the link to another app.
         webView.setDownloadListener(new MyWebViewDownLoadListener());	//加载文件
	 	//监听
	 	webView.setWebViewClient(new WebViewClient(){
 			  public void onPageFinished(WebView view, String url) {
				  if(!url.startsWith("miliao://")){
	 				//设置进度条不确定
						setProgressBarIndeterminateVisibility(false);	
						super.onPageFinished(view, url);	 		       
				  }
 		       }
 		        
 		        public void onPageStarted(WebView view, String url, Bitmap favicon) {
 		        	if(!SanResultDetailBrowserActivity.this.url.startsWith("miliao://")){
	 		        	if(isAD!=null&&isAD.equals("AD")){
	 		        		adPageUrl = url;
	 		        	}
	 		            SanResultDetailBrowserActivity.this.url = url;
	 		            super.onPageStarted(view, SanResultDetailBrowserActivity.this.url, favicon);
 		        	}
 	        }
 		 		        
				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					// Sets the shared Globals.isNotFoundPage flag, which nothing here resets, then
					// writes the built error text to "webError.txt" under ScanResultActivity's
					// class name.
					Globals.isNotFoundPage = true;
					String errorMessage = ExceptionUtils.getWebErrorContent(instance, errorCode, description, failingUrl);
					//报异常
					ExceptionUtils.printErrorLogToFile(ScanResultActivity.class.getName(), instance, errorMessage, "webError.txt");
					super.onReceivedError(view, errorCode, description, failingUrl);
				}
				
				/**
				 * webView监听地址改变
				 */
			    public boolean shouldOverrideUrlLoading(WebView view, String url){
			    	// Any navigation clears isShareContent. WebViewAction gets the first chance at
			    	// the url; navToNextAction returning true means it handled it.
			    	isShareContent = false;
			    	WebViewAction wa = new WebViewAction(url, instance, "",webView);
			    	boolean webBoo =wa.navToNextAction();
			    	if(!webBoo){//不是客户端协议
			    		String extentName = url.substring(url.length()-4, url.length());
			    		if(extentName.equals(".mp4") 
			    				|| extentName.equals(".wav")
			    				|| extentName.equals(".mp3") 
			    				|| extentName.equals(".3gp")){
			    			//播放视频
			    			Intent intentPlay = new Intent(SanResultDetailBrowserActivity.this,PlayVideoActivity.class );
			    			intentPlay.putExtra("intent_url", url);
			    			startActivity(intentPlay);
			    		}else{
			    			if(!StringUtils.isStandardUrl(url)){
			    			    return true;		    			    
		    				}
			    				webView.loadUrl(url);
			    		}
			    		return true;
			    	}
					return true;
			    }
 		});
	 	
	 	webView.setWebChromeClient(new WebChromeClient() {
	           
		          public void onProgressChanged(WebView view, int progress) {
		              //Activity的进度
		        	  getWindow().setFeatureInt(Window.FEATURE_PROGRESS, progress*100);
		        	
		        	  progressBar.setProgress(progress);
					  // The in-layout bar is hidden once a load reaches 100.
					  if (progress == 100) {
						   progressBar.setVisibility(View.GONE);
					  }
		              super.onProgressChanged(view, progress);
		          }
		       
					public void onReceivedTitle(WebView view, 
							String title) {
						// Sets the activity's window title, not the commonBrowserTitle view.
						setTitle(title);
						super.onReceivedTitle(view, title);
					}
		      });
	 	//刷新
	 	refresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				webView.reload();
				
			}
		});
	 	//后退
	 	back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Behaves like the hardware back key in onKeyDown.
				if(webView.canGoBack()){
					webView.goBack();
				}else{
					finish();
				}
			}
		});
	 	ahead.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				webView.goForward();		
			}
		});
	 	browser.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With share content present, the dialog gets the current url and, as its content,
				// the first comma-separated part of a non-empty product name ("Tea,500g" gives
				// "Tea"), or else the share content itself. Otherwise the url opens in another app
				// via ACTION_VIEW.
				if(!shareContent.equals("noOpen")){
					String content = shareContent;
					if(!"".equals(productName)&&!(productName == null)){
						String[] str=productName.split("\\,");
						content = str[0];
					}
					new BrowserShareDialog(SanResultDetailBrowserActivity.this,
							content, url, productName, "", false).SearchList();
				}else{
					Uri uri = Uri.parse(url);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
				}
			}
		});
	}
	/**
	 * 通过反射暂停WebView
	 */
	protected void onPause() {
		// Calls WebView.onPause by reflection; if the lookup or call throws, the exception is
		// dropped and the activity still pauses.
		try {
			Class.forName("android.webkit.WebView")
			.getMethod("onPause", (Class[])null)
			.invoke(webView, (Object[])null);

		} catch (Exception e) {
		}

		super.onPause();
	}
	
	protected void onResume() {
		super.onResume();
		try {
			Class.forName("android.webkit.WebView")
			.getMethod("onResume", (Class[])null)
			.invoke(webView, (Object[])null);
		} catch (Exception e) {
		}
		// Paired with disablePlatformNotifications in onStop, so platform notifications are on
		// only between resume and stop.
		WebView.enablePlatformNotifications();
    }
    
	@Override
	protected void onStop() {
		super.onStop();
		WebView.disablePlatformNotifications();
	}

	/**
	 * WebView 控件监听对象
	 */
	public boolean onTouch(View v, MotionEvent event) {
		
	        // On press, the touched toolbar button shows its second image; on release it goes back
	        // to the first.
	        if (event.getAction() == MotionEvent.ACTION_DOWN) {
	        	switch (v.getId()) {
	            case R.id.scan_result_linear_back:
	                back.setImageResource(R.drawable.back_image_two);
	                break;
	            case R.id.scan_result_linear_ahead:
	                ahead.setImageResource(R.drawable.going_image_two);
	                break;
	            case R.id.scan_result_linear_refresh:
	                refresh.setImageResource(R.drawable.refresh_image_two);
	                break;
	            case R.id.scan_result_linear_browser:
	             browser.setImageResource(R.drawable.go_broser_two);
	                break;

	            default:
	                break;
				}
	        }
	        if(event.getAction() == MotionEvent.ACTION_UP) {
	            switch (v.getId()) {
	            case R.id.scan_result_linear_back:
	                back.setImageResource(R.drawable.back_image_one);
	                break;
	            case R.id.scan_result_linear_ahead:
	                ahead.setImageResource(R.drawable.going_image_one);
	                break;
	            case R.id.scan_result_linear_refresh:
	                refresh.setImageResource(R.drawable.refresh_image_one);
	                break;
	            case R.id.scan_result_linear_browser:
	                browser.setImageResource(R.drawable.go_broser_one);
	                break;
	            default:
	                break;
	            }
	        }
	        // Returns the detector's answer, which is false because no gesture callback here
	        // returns true; that lets each button's own click handling run.
	        return mGestureDetector.onTouchEvent(event);
	}
	/**
	 * 监听按键事件
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps back in history or closes the screen, and returns false; other keys get the
		// default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
		return false;
	}
	
	/*
	 * ==================== WebView监听 ============================
	 */
	//下载文件
	private class MyWebViewDownLoadListener implements DownloadListener {
	        /**
	         * Only the url is used: it is sent to another app via ACTION_VIEW, and the user agent,
	         * disposition, MIME type and length are ignored.
	         */
	        public void onDownloadStart(String url, String userAgent,
	                        String contentDisposition, String mimetype, long contentLength) {
	        		Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
					return;
	        }
	}

	/**
	 * The WebViewInterface methods here have empty bodies, so calls through that interface change
	 * nothing on this screen.
	 */
	public void webViewGoBackCallback() {
		
	}

	public void loadUrlCallback(String url) {
		
	}

	public void dismissProgressDialogCallBack() {
		
	}

	public void goToUrlBrowser(String netUrl, boolean isJumpUrl) {
		
	}

	public void setJsMethod(String jsMethod) {
		
	}

	public void playMp4VideoByDown(String mediaUrl) {
		
	}

	public void playVideo(String mediaUrl) {
		
	}

	public void setShare(String share) {
		
	}

	public void setShowName(String showName) {
		
	}

	/**
	 * Always null, whatever setShowName received.
	 */
	public String getShowName() {
		return null;
	}

	public void finishActivity() {
		
	}
	
	/*
	 * 屏幕手势感应
	 */
	public boolean onDown(MotionEvent e) {
		// Returning false reports the press as unhandled, which is what keeps onTouch returning
		// false.
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
		
	}

	//从广告页跳转返回到原界面
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A fling counts when it moves right by more than 150 px, drifts less than 150 px
		// vertically and moves faster than 30 px/s horizontally. For example, from (100,400) to
		// (300,450) at 800 px/s passes, and the screen closes only if it was an ad launch now on
		// the ad list page.
		if (e2.getX()-e1.getX() > 150){
	            if (Math.abs(e1.getY()-e2.getY()) < 150 && Math.abs(velocityX) > 30) {
					if(isAD!=null&&isAD.equals("AD")){//是广告页跳转，自动回到原界面
						if("http://kms5.qrvendor.example/ad/1/POP_list.html".equals(adPageUrl)){
							finish();
						}
					}
	            }
	    }
		return false;
	}
	//手势监听
	public boolean dispatchTouchEvent(MotionEvent ev) {
		//监听手势事件
		mGestureDetector.onTouchEvent(ev);
		// Every event goes to the detector before normal dispatch, so flings anywhere on screen,
		// including over the WebView, are seen.
		return super.dispatchTouchEvent(ev);
	}
}
