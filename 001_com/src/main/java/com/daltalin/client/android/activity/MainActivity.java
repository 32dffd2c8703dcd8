/*
 * Runs the app's home screen, which has a scan entry and a ViewFlipper with two pages whose tabs
 * are the my and more text views. Taps reach one shared onClick through view ids, while each row
 * on the more page has its own listener that opens a browser, preferences, feedback, sharing or an
 * update check. The launch extra tag, the last tab tapped (mainClick) and the flag field decide
 * which tab icon is highlighted. Starting a scan shows an on-screen hint, and after 800 ms a Timer
 * closes this activity and opens CaptureActivity. Several actions also post a numbered statistic
 * event before opening the next screen.
 */
package com.daltalin.client.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.card.CardModelsActivity;
import com.daltalin.client.android.activity.card.CardStyleFiveActivity;
import com.daltalin.client.android.activity.card.CardStyleFourActivity;
import com.daltalin.client.android.activity.card.CardStyleOneActivity;
import com.daltalin.client.android.activity.card.CardStyleThreeActivity;
import com.daltalin.client.android.activity.card.CardStyleTwoActivity;
import com.daltalin.client.android.activity.favourite.FavoriteActivity;
import com.daltalin.client.android.activity.feedback.FeedbackInfoDisplayActivity;
import com.daltalin.client.android.activity.generate.GenerateActivity;
import com.daltalin.client.android.activity.history.HistoryActivity;
import com.daltalin.client.android.activity.more.BrowserActivity;
import com.daltalin.client.android.activity.more.PreferencesActivity;
import com.daltalin.client.android.activity.more.SanResultDetailBrowserActivity;
import com.daltalin.client.android.activity.mymessage.MyMessageModelsActivity;
import com.daltalin.client.android.database.CardBean;
import com.daltalin.client.android.dbservice.CardTableService;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.scan.CaptureActivity;
import com.daltalin.client.android.tasks.CheckUpgradeTask;
import com.daltalin.client.android.tasks.PostStatisticTask;
import com.daltalin.client.android.utils.CardMethodUtils;
import com.daltalin.client.android.utils.DialogController;
import com.daltalin.client.android.utils.MethodUtils;
import com.daltalin.client.android.utils.NetWorkUtils;
import com.daltalin.client.android.utils.toast.OnScreenHint;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Handles clicks for the scan, tab and my-page views itself, and handles touches on the scan
 * rectangle to give it pressed feedback.
 */
public class MainActivity extends BaseActivity implements OnClickListener,OnTouchListener{
	/**
	 * Kept as a reference to this activity so inner listeners and cardIntent can pass it where a
	 * Context is needed.
	 */
	private MainActivity instance = this;
	private Intent intent;
	private ViewFlipper vf;
	public static boolean isForceup=false;
	private TextView recognise,my,more;
	private ImageView circle,rect;
	/**
	 * Set on the first scan tap and never cleared in this class, so later taps on recognise or the
	 * rectangle do nothing during the 800 ms delay before the activity finishes.
	 */
	private boolean isClickScan;
	private ImageView  myInfo,myCards,myCollect,myHistory;
	/**
	 * True while the more page shows and false while the my page shows, updated by onCreate and
	 * the tab clicks.
	 */
	private boolean flag;
	/**
	 * Launch extra that picks the starting page: "my" keeps the first flipper child, and any other
	 * value flips to the second one.
	 */
	private String tag;
	private CardTableService cardService;
	/**
	 * Empty until a tab is tapped, then "my" or "more". Once set, it takes the place of tag when
	 * the scan tap resets the tab icons.
	 */
	private String mainClick="";
	/**
	 * Hint shown while the camera opens. The timer task cancels it before starting the scanner.
	 */
	private OnScreenHint dialog;
	private CardBean cardBean;
	private LinearLayout moreMyInfoId;
	private LinearLayout moreFeedbackId;
	private LinearLayout moreWritecommentId;
	private LinearLayout moreHelpId;
	private LinearLayout moreSettingId;
	private LinearLayout moreCheckupdateId;
	private LinearLayout moreRecommendId;
	private LinearLayout moreAboutusId;
	private LinearLayout moreCooperationId;
	
	/**
	 * Returns false so the touch is not consumed and the click listener on recognise still fires.
	 */
	private OnTouchListener scanTouchListener = new OnTouchListener(){
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}
	};
	/**
	 * Opens the message screen and posts statistic event 49 before it starts.
	 */
	private OnClickListener MyInfoContentClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			intent = new Intent();
			intent.setClass(MainActivity.this, MyMessageModelsActivity.class);
			PostStatisticTask postTask = new PostStatisticTask(49, "我的信息", MainActivity.this);
			postTask.execute();
			startActivity(intent);
		}
	};
	
	

	/**
	 * Opens the feedback screen only when NetWorkUtils reports a network, otherwise it shows a
	 * short toast.
	 */
	private OnClickListener feedbackClickListener = new OnClickListener(){
		public void onClick(View v) {
			if (NetWorkUtils.checkNetWork(MainActivity.this)) {	
				intent = new Intent();
				intent.setClass(MainActivity.this,FeedbackInfoDisplayActivity.class);
				startActivity(intent);
			}else{
				Toast.makeText(MainActivity.this, "请检查你的网络状态！", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * When a network is present, opens SanResultDetailBrowserActivity on a web page with a fixed
	 * title, shareContent "noOpen", isShare and isDes false and an empty name. Without a network
	 * it shows the same toast as the other network actions.
	 */
	private OnClickListener writeCommentOnClickListener = new OnClickListener(){
		public void onClick(View v) {
			if (NetWorkUtils.checkNetWork(MainActivity.this)) {
			    String imei = "";
			    TelephonyManager tm = (TelephonyManager) MainActivity.this.getSystemService(TELEPHONY_SERVICE);
			   	String chnId = MainActivity.this.getResources().getString(R.string.chlId);
			   	imei = tm.getDeviceId();
			   	String imsi = tm.getSubscriberId();
			   		if (imsi != null && imsi.length() < 15) {
			   	        }
			   	String search = "我要评论";
				intent = new Intent();
				intent.putExtra("url", "http://android.d.cn/software/1242.html");
				intent.putExtra("title_text", search);
				intent.putExtra("shareContent", "noOpen");
				intent.putExtra("isShare", false);
				intent.putExtra("isDes", false);
				intent.putExtra("name", "");
				intent.setClass(MainActivity.this,SanResultDetailBrowserActivity.class);
				startActivity(intent);
			}else{
				Toast.makeText(MainActivity.this, "请检查你的网络状态！", Toast.LENGTH_SHORT).show();
			}
		}	
	};
	
	/**
	 * Loads the bundled help page from the app assets into BrowserActivity, so no network check is
	 * needed. The extra "help" goes with it, and statistic event 37 is posted.
	 */
	private OnClickListener helpOnClickListener = new OnClickListener(){
		public void onClick(View v) {
			String url = "file:///android_asset/html/help.html";
			String titleText = "帮助";
			intent = new Intent();
			intent.putExtra("url", url);
			intent.putExtra("title_text", titleText);
			intent.putExtra("help", "help");
			intent.setClass(MainActivity.this, BrowserActivity.class);
			PostStatisticTask postTask = new PostStatisticTask(37, "帮助", MainActivity.this);
			postTask.execute();
			startActivity(intent);
		}	
	};
	
	/**
	 * Uses a local Intent rather than the shared intent field, then posts statistic event 38 and
	 * opens the preferences screen.
	 */
	private OnClickListener settingOnClickListener = new OnClickListener(){
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(MainActivity.this, PreferencesActivity.class);
			// 统计-设置
			PostStatisticTask postTask = new PostStatisticTask(38, "设置", MainActivity.this);
			postTask.execute();
			startActivity(intent);
		}	
	};
	
	/**
	 * Asks ConnectivityManager for the active network and runs CheckUpgradeTask only when one
	 * exists and is available. Any exception, for example from the system service, is logged
	 * instead of crashing the click.
	 */
	private OnClickListener checkUpdateOnClickListener = new OnClickListener(){
		public void onClick(View v) {
			try {
				ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);			 
				NetworkInfo networkinfo = manager.getActiveNetworkInfo();
				if(networkinfo!=null&&networkinfo.isAvailable()){
					CheckUpgradeTask upgradeTask = new CheckUpgradeTask(
							MainActivity.this);
					upgradeTask.execute((Void[]) null);
				} else {
					Toast.makeText(MainActivity.this, "请检查你的网络状态！", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				ExceptionUtils.printErrorLog(e, MainActivity.class.getName());
			}
		}
	};
	
	/**
	 * Turns the start-up drawable into a bitmap, saves it as startImage under the app's app_pic
	 * directory, then shares a text and that image path. If saving throws IOException, the trace
	 * is printed and sharing still runs with the same path.
	 */
	private OnClickListener recommendFriendsOnClickListener = new OnClickListener(){
		public void onClick(View v) {
			Bitmap mBitmap = null;
			Drawable d = getResources().getDrawable(R.drawable.start_up_image);
			BitmapDrawable bd = (BitmapDrawable) d;
			mBitmap = bd.getBitmap();
			try {
				MethodUtils.saveMyBitmap("startImage", mBitmap, "/data/data/com.daltalin.client.android/app_pic/");
			} catch (IOException e) {
				e.printStackTrace();
			}
			CardMethodUtils.shareContent(instance, "亲，你还不知道二维码中的内容吗？快来跟我一起使用#快拍二维码，一扫知天下#下载地址：http://download.example/", "/data/data/com.daltalin.client.android/app_pic/startImage.png");
		}
	};
	
	/**
	 * Like help, this opens a bundled asset page in BrowserActivity and tags the intent with the
	 * extra "aboutUS".
	 */
	private OnClickListener aboutUsOnClickListener = new OnClickListener(){
		public void onClick(View v) {
			String url = "file:///android_asset/html/about.html";
			String titleText = "关于我们";
			intent = new Intent();
			intent.putExtra("url", url);
			intent.putExtra("title_text", titleText);
			intent.putExtra("aboutUS", "aboutUS");
			intent.setClass(MainActivity.this, BrowserActivity.class);
			startActivity(intent);
		}	
	};
	
	/**
	 * Opens a remote partner page in BrowserActivity when a network is present, otherwise it shows
	 * the network toast.
	 */
	private OnClickListener cooperateionOnClickListener= new OnClickListener(){
		public void onClick(View v) {
			if (NetWorkUtils.checkNetWork(MainActivity.this)) {
				String titleText = "更多合作";
				intent = new Intent();
				intent.putExtra("url", "http://partner.example/loganal/more/partner/list-html.action?platform=android");
				intent.putExtra("title_text", titleText);
				intent.setClass(MainActivity.this, BrowserActivity.class);
				startActivity(intent);
			}else{
					Toast.makeText(MainActivity.this, "请检查你的网络状态！", Toast.LENGTH_SHORT).show();
			}
		}	
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception during setup is logged by the catch at the end, and whatever views were
		// wired before the failure stay as they are.
		try {
			setContentView(R.layout.main);
			cardService = new CardTableService(this);
			tag = getIntent().getStringExtra("tag");

			
			// The slide animations are set once here and used by every showNext call that follows.
			vf = (ViewFlipper) findViewById(R.id.viewFlipper1);
			vf.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left));
			vf.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_right));
			
			myInfo = (ImageView) findViewById(R.id.my_info);
			myCards = (ImageView) findViewById(R.id.my_cards);
			myCollect = (ImageView) findViewById(R.id.my_collect);
			myHistory = (ImageView) findViewById(R.id.my_history);
			
			circle = (ImageView) findViewById(R.id.imageView1);
			rect = (ImageView) findViewById(R.id.rect_imageView);
			
			myInfo.setOnClickListener(this);
			myCards.setOnClickListener(this);
			myCollect.setOnClickListener(this);
			myHistory.setOnClickListener(this);
			
			// The rectangle gets both listeners: onTouch dims the circle, and onClick starts the
			// scan.
			rect.setOnClickListener(this);
			rect.setOnTouchListener(this);
			
			recognise = (TextView) findViewById(R.id.recognise);
			my = (TextView) findViewById(R.id.my);
			more = (TextView) findViewById(R.id.more);
			
			recognise.setOnClickListener(this);
			recognise.setOnTouchListener(this.scanTouchListener);
			
			moreMyInfoId = (LinearLayout)findViewById(R.id.more_myinfo_id);
			moreMyInfoId.setOnClickListener(MyInfoContentClickListener);
			
			moreFeedbackId = (LinearLayout)findViewById(R.id.more_feedback_id);
			moreFeedbackId.setOnClickListener(feedbackClickListener);
			
			moreWritecommentId = (LinearLayout)findViewById(R.id.more_writecomment_id);
			moreWritecommentId.setOnClickListener(writeCommentOnClickListener);
			
			moreHelpId = (LinearLayout)findViewById(R.id.more_help_id);
			moreHelpId.setOnClickListener(helpOnClickListener);
			
			moreSettingId = (LinearLayout)findViewById(R.id.more_setting_id);
			moreSettingId.setOnClickListener(settingOnClickListener);
			
			moreCheckupdateId = (LinearLayout)findViewById(R.id.more_checkupdate_id);
			moreCheckupdateId.setOnClickListener(checkUpdateOnClickListener);
			
			moreRecommendId = (LinearLayout)findViewById(R.id.more_recommend_id);
			moreRecommendId.setOnClickListener(recommendFriendsOnClickListener);
			
			moreAboutusId = (LinearLayout)findViewById(R.id.more_aboutus_id);
			moreAboutusId.setOnClickListener(aboutUsOnClickListener);
			
			moreCooperationId = (LinearLayout)findViewById(R.id.more_cooperation_id);
			moreCooperationId.setOnClickListener(cooperateionOnClickListener);

			// The my tab starts highlighted, which matches the first flipper page shown before any
			// tag check.
			Drawable my_drawable = getResources().getDrawable(R.drawable.my_se);
			my_drawable.setBounds(0, 0, my_drawable.getIntrinsicWidth(),my_drawable.getIntrinsicHeight());
			my.setCompoundDrawables(null, my_drawable, null, null);
			if (!flag) {
				more.setOnClickListener(this);
			}
			else {
				my.setOnClickListener(this);
			}
			
			// Example: with tag "more", the flipper moves to the second page, flag becomes true,
			// the my icon is reset and the more icon is highlighted. More then stops being
			// clickable and my becomes the tab that switches back.
			if (!tag.equals("my")) {
				vf.showNext();
				flag = true;
				this.changeMyImageShow();
				Drawable more_drawable = getResources().getDrawable(R.drawable.more_se);
				more_drawable.setBounds(0, 0, more_drawable.getIntrinsicWidth(), more_drawable.getIntrinsicHeight());
				more.setCompoundDrawables(null, more_drawable, null, null);
				more.setClickable(false);
				my.setClickable(true);
				my.setOnClickListener(this);
			}
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, MainActivity.class.getName());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores full opacity in case a press dimmed the circle and the release event was never
		// delivered before leaving the screen.
		circle.setAlpha(255);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recognise:
			// The guard makes the highlight, hint and timer happen only once per activity
			// instance.
			if (!isClickScan) {
				isClickScan = true;
				Drawable drawable = getResources().getDrawable(R.drawable.identify_se);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				recognise.setCompoundDrawables(null, drawable, null, null);
				// Resets whichever tab is highlighted to its plain icon. The last tab tapped wins,
				// and tag is used only when no tab was tapped. Example: launched with tag "more"
				// and no tab tapped, so the more icon is reset.
				if (!mainClick.equals("")) {
					if (mainClick.equals("my")) {
						this.changeMyImageShow();
					}
					else if (mainClick.equals("more")) {
						this.changeMoreImageShow();
					}
				}
				else {
					if (tag.equals("more")) {
						this.changeMoreImageShow();
					}
					else if (tag.equals("my")) {
						this.changeMyImageShow();
					}
				}
				// Both tabs are disabled so the page cannot change while the scanner is about to
				// open.
				my.setClickable(false);
				more.setClickable(false);
				dialog = OnScreenHint.makeText(this, R.string.open_camera_tip);
				dialog.show();
				try {
					// java.util.Timer runs the task on its own background thread after 800 ms.
					// This gives the hint time to show before the switch to the scanner.
					Timer timer = new Timer();
					TimerTask task = new TimerTask() {
						@Override
						public void run() {
							if (dialog != null) {
								dialog.cancel();
							}
							// This instance finishes before the scanner starts, so it is not left
							// behind the scanner in the task stack.
							finish();
							intent = new Intent();
							intent.setClass(MainActivity.this, CaptureActivity.class);
							startActivity(intent);
						}
					};
					timer.schedule(task, 800L);
				} catch (Exception e) {
					ExceptionUtils.printErrorLog(e, MainActivity.class.getName());
				}
				
			}

			break;

		// Switches from the more page back to the my page. A ViewFlipper with two pages toggles on
		// each showNext, so disabling the current tab keeps the page and the highlight in step.
		case R.id.my:
			vf.showNext();
			flag = false;
			mainClick = "my";
			more.setOnClickListener(this);
			this.changeMoreImageShow();
			Drawable my_drawable = getResources().getDrawable(R.drawable.my_se);
			my_drawable.setBounds(0, 0, my_drawable.getIntrinsicWidth(), my_drawable.getIntrinsicHeight());
			my.setCompoundDrawables(null, my_drawable, null, null);
			my.setClickable(false);
			more.setClickable(true);
			more.setOnClickListener(this);

			break;

		// The mirror of the my case: it flips to the more page, highlights more and makes my the
		// only clickable tab.
		case R.id.more:
			vf.showNext();
			flag = true;
			mainClick = "more";
			this.changeMyImageShow();
			Drawable more_drawable = getResources().getDrawable(R.drawable.more_se);
			more_drawable.setBounds(0, 0, more_drawable.getIntrinsicWidth(), more_drawable.getIntrinsicHeight());
			more.setCompoundDrawables(null, more_drawable, null, null);
			more.setClickable(false);
			my.setClickable(true);
			my.setOnClickListener(this);

			break;
		// Despite the view name, this opens GenerateActivity and posts statistic event 39.
		case R.id.my_info:
			intent = new Intent();
			intent.setClass(this, GenerateActivity.class);
			// 统计-生成二维码页面
			PostStatisticTask posttask = new PostStatisticTask(39, "生成二维码页面", this);
			posttask.execute();
			startActivity(intent);
			break;	
		// cardIntent starts the screen first, and the statistic task is created and executed after
		// that.
		case R.id.my_cards:
			cardIntent();
			PostStatisticTask postTask = new PostStatisticTask(34, "我的名片使用", this);
			postTask.execute();
			break;
		case R.id.my_collect:
			intent = new Intent();
			intent.setClass(this, FavoriteActivity.class);
			startActivity(intent);
			break;
		case R.id.my_history:
			intent = new Intent();
			intent.setClass(this, HistoryActivity.class);
			startActivity(intent);
			break;
		// The same delayed scan start as the recognise case, except the tab icons and tab
		// clickability are left unchanged.
		case R.id.rect_imageView:
			if(!this.isClickScan){
				this.isClickScan = true;
				dialog = OnScreenHint.makeText(this, R.string.open_camera_tip);
				dialog.show();
				try {
					Timer timer = new Timer();
					TimerTask task = new TimerTask() {
						@Override
						public void run() {
							if (dialog != null) {
								dialog.cancel();
							}
							finish();
							intent = new Intent();
							intent.setClass(MainActivity.this, CaptureActivity.class);
							startActivity(intent);
						}
					};
					timer.schedule(task, 800L);
				} catch (Exception e) {
					ExceptionUtils.printErrorLog(e, MainActivity.class.getName());
				}

			}
			break;
		}
	}

	protected void onStop() {
		super.onStop();
	};
	
	/**
	 * Puts the unselected my icon back. The bounds must be set explicitly because
	 * setCompoundDrawables draws nothing for a drawable without bounds.
	 */
	private void changeMyImageShow() {
		Drawable my_drawable = getResources().getDrawable(R.drawable.my);
		my_drawable.setBounds(0, 0, my_drawable.getIntrinsicWidth(), my_drawable.getIntrinsicHeight());
		my.setCompoundDrawables(null, my_drawable, null, null);
	}
	
	/**
	 * Puts the unselected more icon back, with bounds set for the same reason as in
	 * changeMyImageShow.
	 */
	private void changeMoreImageShow() {
		Drawable more_drawable = getResources().getDrawable(R.drawable.more);
		more_drawable.setBounds(0, 0, more_drawable.getIntrinsicWidth(), more_drawable.getIntrinsicHeight());
		more.setCompoundDrawables(null, more_drawable, null, null);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();	
	}
	
	private void cardIntent() {
		// Looks up the default card first. If there is none, the first card from the full list is
		// used, and an empty list leaves cardBean null.
		cardBean = cardService.queryCardByDefault("1");
		if (cardBean == null) {
			List<CardBean> list = cardService.queryAllCard();
			if (list.size() > 0) {
				cardBean = list.get(0);
			}
		}
		if (cardBean != null) {
			int modelId = cardBean.getModelId();
			int id = cardBean.getId();
			// Each model number 1 to 5 opens its own card style activity, with the card id and
			// model number passed as strings. Example: a card with id 7 and model 3 opens
			// CardStyleThreeActivity with cardID "7" and cardModelNum "3". Any other model number
			// starts nothing.
			switch (modelId) {
			case 1:
				Intent oneIntent = new Intent(instance, CardStyleOneActivity.class);
				oneIntent.putExtra("cardID", String.valueOf(id));
				oneIntent.putExtra("cardModelNum", String.valueOf(modelId));
				startActivity(oneIntent);
				break;
				
			case 2:
				Intent twoIntent = new Intent(instance, CardStyleTwoActivity.class);
				twoIntent.putExtra("cardID", String.valueOf(id));
				twoIntent.putExtra("cardModelNum", String.valueOf(modelId));
				startActivity(twoIntent);
				break;
			case 3:
				Intent threeIntent = new Intent(instance, CardStyleThreeActivity.class);
				threeIntent.putExtra("cardID", String.valueOf(id));
				threeIntent.putExtra("cardModelNum", String.valueOf(modelId));
				startActivity(threeIntent);
				break;
			case 4:
				Intent fourIntent = new Intent(instance, CardStyleFourActivity.class);
				fourIntent.putExtra("cardID", String.valueOf(id));
				fourIntent.putExtra("cardModelNum", String.valueOf(modelId));
				startActivity(fourIntent);
				break;
			case 5:
				Intent fiveIntent = new Intent(instance, CardStyleFiveActivity.class);
				fiveIntent.putExtra("cardID", String.valueOf(id));
				fiveIntent.putExtra("cardModelNum", String.valueOf(modelId));
				startActivity(fiveIntent);
				break;
			}
		}else{
			// With no cards stored, the user is sent to choose a card model instead.
			Intent intent = new Intent(instance, CardModelsActivity.class);
			startActivity(intent);
		}
		// Runs after every path, including the case where no activity was started.
		CardMethodUtils.setCardList(instance);
	}
	/**
	 * Shows the newest-version string as a short toast.
	 */
	public void showVersionDialog() {
		String s = this.getResources().getString(R.string.newest_version);
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key asks for confirmation. Confirming finishes the activity and then ends the
		// process with System.exit, and the null negative listener means cancelling only closes
		// the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new DialogController(
					MainActivity.this,
					getResources().getString(R.string.warm_tips),"确定要退出程序吗？", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
							finish();
							System.exit(0);
						}
					}, null);
			// Returning true consumes the back key, so the default handling does not finish the
			// activity while the dialog is shown.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Pressing the scan rectangle dims the circle to alpha 80 as press feedback.
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			switch(v.getId()){
				case R.id.rect_imageView:
					circle.setAlpha(80);
					break;
				default:
					break;
			}
		}
		// Releasing or cancelling the touch restores full alpha 255.
		if(event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_CANCEL){
			
			switch(v.getId()){
				case R.id.rect_imageView:
					circle.setAlpha(255);
					break;
				default:
					break;
			}
		}
		// Returns false so the event is not consumed and the rectangle's click listener still
		// receives the tap.
		return false;
	}
}
