/*
 * Collects a user feedback report: the user picks one of six category rows, edits a phone field
 * prefilled with the logged-in username, types the content and taps submit. The row listeners and
 * the submit listener share submitTypeString, where "" means no category is chosen yet and "1" to
 * "6" name a row. Submit checks its inputs and starts PostFeedbackContentTask, and isSuccess
 * handles the outcome, using the isFeedbackBtn extra to decide whether to open
 * FeedbackInfoDisplayActivity. A GestureDetector fed from dispatchTouchEvent hides the soft
 * keyboard when the user scrolls sideways.
 */
package com.daltalin.client.android.activity.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltalin.client.android.R;
import com.daltalin.client.android.bean.ResultBean;
import com.daltalin.client.android.tasks.PostFeedbackContentTask;
import com.daltalin.client.android.user.dbservice.InformationService;
import com.daltalin.client.android.utils.NetWorkUtils;
import com.daltalin.client.android.utils.TextLengthListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FeedbackActivity extends Activity implements GestureDetector.OnGestureListener {
	
	private LinearLayout scanPageId;
	private LinearLayout scanendPageId;
	private LinearLayout productPageId;
	private LinearLayout booksPageId;
	private LinearLayout generateTwocodeId;
	private LinearLayout otherItemId;
	private EditText editPhoneId;
	private EditText editContentId;
	private ImageView scan_page_isSelect_id;
	private ImageView scanend_page_isSelect_id;
	private ImageView product_page_isSelect_id;
	private ImageView books_page_isSelect_id;
	private ImageView generate_twocode_isSelect_id;
	private ImageView other_item_isSelect_id;
	/**
	 * Stays "" until a category row is clicked; each row overwrites it with its own code.
	 */
	private String submitTypeString = "";
	private TextView submit;
	/**
	 * Filled from the intent in onCreate; it is null when the caller did not set the extra.
	 */
	private String isFeedbackBtn = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		// getStringExtra returns null for a missing extra, and isSuccess relies on that null.
		isFeedbackBtn = getIntent().getStringExtra("isFeedbackBtn");
		initLayout();
	}
	private GestureDetector mGestureDetector;
	/**
	 * 初始化控件组件
	 */
	private void initLayout() {
		submit = (TextView)findViewById(R.id.submit_id);
		scanPageId = (LinearLayout)findViewById(R.id.scan_page_id);
		scanendPageId = (LinearLayout)findViewById(R.id.scanend_page_id);
		productPageId = (LinearLayout)findViewById(R.id.product_page_id);
		booksPageId = (LinearLayout)findViewById(R.id.books_page_id);
		generateTwocodeId = (LinearLayout)findViewById(R.id.generate_twocode_id);
		otherItemId = (LinearLayout)findViewById(R.id.other_item_id);
		editPhoneId = (EditText)findViewById(R.id.edit_phone_id);
		
		InformationService idb = new InformationService(this);
		// The phone field is prefilled only when a login is recorded; otherwise it starts empty.
		if(idb.selectlogin()){
			editPhoneId.setText(idb.getUsername());
		}
		editContentId = (EditText)findViewById(R.id.edit_content_id);		
		// This activity is the listener; the detector only sees touches because dispatchTouchEvent
		// forwards each one.
		mGestureDetector = new GestureDetector(this);
		// Both fields use the same 50-character limit and message, and the listener is also handed
		// the submit view.
		editPhoneId.addTextChangedListener(new TextLengthListener(this,editPhoneId, "内容限制50个字符",50,submit));
		editContentId.addTextChangedListener(new TextLengthListener(this,editContentId, "内容限制50个字符",50,submit));
		scan_page_isSelect_id = (ImageView)findViewById(R.id.scan_page_isSelect_id);
		scanend_page_isSelect_id = (ImageView)findViewById(R.id.scanend_page_isSelect_id);
		product_page_isSelect_id = (ImageView)findViewById(R.id.product_page_isSelect_id);
		books_page_isSelect_id = (ImageView)findViewById(R.id.books_page_isSelect_id);
		generate_twocode_isSelect_id = (ImageView)findViewById(R.id.generate_twocode_isSelect_id);
		other_item_isSelect_id = (ImageView)findViewById(R.id.other_item_isSelect_id);
		submit.setOnClickListener(submitOnClickListener);
		scanPageId.setOnClickListener(scanPageOnClickListener);
		scanendPageId.setOnClickListener(scanEndPageOnClickListener);
		productPageId.setOnClickListener(productPageOnClickListener);
		booksPageId.setOnClickListener(booksPageOnClickListener);
		generateTwocodeId.setOnClickListener(generateTwocodeOnClickListener);
		otherItemId.setOnClickListener(otherItemOnClickListener);		
	}
	/**
	 * 提交按钮监听事件
	 */
	private View.OnClickListener submitOnClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			
			String phone = editPhoneId.getText().toString();
			String submitContent = editContentId.getText().toString();
			
			// Checks run in order: category, then content, then network; only the first failing
			// check shows a toast and nothing is sent.
			if(submitTypeString == "" || submitTypeString.equals("") ){
				Toast.makeText(FeedbackActivity.this, "你还未选择“反馈内容类型”！", Toast.LENGTH_SHORT).show();
			}else if(submitContent.equals("") || submitContent == null){
				Toast.makeText(FeedbackActivity.this, "请输入反馈的内容。", Toast.LENGTH_SHORT).show();
			}else if(NetWorkUtils.checkNetWork(FeedbackActivity.this)){
				// Sent as category code, an empty string, phone and content; the phone may be
				// empty, since only category and content are required.
				PostFeedbackContentTask feedbackTask = new PostFeedbackContentTask(FeedbackActivity.this,submitTypeString,"",phone,submitContent);
				feedbackTask.execute();
			}else {
				Toast.makeText(FeedbackActivity.this, "请检查你的网络状态！", Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * 监听事件
	 */
	private View.OnClickListener scanPageOnClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View arg0) {
			// Each row shows its own tick and hides the other five, so at most one tick is visible
			// and it matches the code stored in submitTypeString.
			scan_page_isSelect_id.setVisibility(View.VISIBLE);
			scanend_page_isSelect_id.setVisibility(View.GONE);
			product_page_isSelect_id.setVisibility(View.GONE);
			books_page_isSelect_id.setVisibility(View.GONE);
			generate_twocode_isSelect_id.setVisibility(View.GONE);
			other_item_isSelect_id.setVisibility(View.GONE);
			submitTypeString = "1";
		}
	};
	private View.OnClickListener scanEndPageOnClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View arg0) {
			scanend_page_isSelect_id.setVisibility(View.VISIBLE);
			scan_page_isSelect_id.setVisibility(View.GONE);
			product_page_isSelect_id.setVisibility(View.GONE);
			books_page_isSelect_id.setVisibility(View.GONE);
			generate_twocode_isSelect_id.setVisibility(View.GONE);
			other_item_isSelect_id.setVisibility(View.GONE);
			submitTypeString = "2";
		}
	};
	private View.OnClickListener productPageOnClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View arg0) {
			product_page_isSelect_id.setVisibility(View.VISIBLE);
			scanend_page_isSelect_id.setVisibility(View.GONE);
			scan_page_isSelect_id.setVisibility(View.GONE);
			books_page_isSelect_id.setVisibility(View.GONE);
			generate_twocode_isSelect_id.setVisibility(View.GONE);
			other_item_isSelect_id.setVisibility(View.GONE);
			submitTypeString = "3";
		}
	};
	private View.OnClickListener booksPageOnClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View arg0) {
			books_page_isSelect_id.setVisibility(View.VISIBLE);
			product_page_isSelect_id.setVisibility(View.GONE);
			scanend_page_isSelect_id.setVisibility(View.GONE);
			scan_page_isSelect_id.setVisibility(View.GONE);
			generate_twocode_isSelect_id.setVisibility(View.GONE);
			other_item_isSelect_id.setVisibility(View.GONE);
			submitTypeString = "4";
		}
	};
	private View.OnClickListener generateTwocodeOnClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View arg0) {
			generate_twocode_isSelect_id.setVisibility(View.VISIBLE);
			books_page_isSelect_id.setVisibility(View.GONE);
			product_page_isSelect_id.setVisibility(View.GONE);
			scanend_page_isSelect_id.setVisibility(View.GONE);
			scan_page_isSelect_id.setVisibility(View.GONE);
			other_item_isSelect_id.setVisibility(View.GONE);
			submitTypeString = "5";
		}
	};
	private View.OnClickListener otherItemOnClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View arg0) {
			other_item_isSelect_id.setVisibility(View.VISIBLE);
			generate_twocode_isSelect_id.setVisibility(View.GONE);
			books_page_isSelect_id.setVisibility(View.GONE);
			product_page_isSelect_id.setVisibility(View.GONE);
			scanend_page_isSelect_id.setVisibility(View.GONE);
			scan_page_isSelect_id.setVisibility(View.GONE);
			submitTypeString = "6";
		}
	};
   /**
    * 重写系统返回键的监听事件
    */
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Back finishes the screen straight away and returns true, so the superclass never sees
        // that key; every other key is passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {  
        	if(submitTypeString == ""){
        		editContentId.getText();
        	}
            finish();  
            return true;  
        }  
        return super.onKeyDown(keyCode, event);  
    } 
	/**
	 * 获取系统时间
	 */
	private String getSystemTime() {
		// Formats the current moment as zero-padded year-month-day and 24-hour time, using the
		// device's default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String userTime = formatter.format(curDate);
		return userTime;
	}
	
    /**
     * 处理提交反馈的结果
     * @param result 提交结果，为null表示提交失败
     */
	public void isSuccess(ResultBean result) {
		// A null result shows the failure toast; a non-null result whose isResult is false shows
		// no toast and leaves the screen open.
		if(result != null){
			boolean success = result.isResult();
			if(success){
				Toast.makeText(this, "提交成功！", Toast.LENGTH_SHORT).show();
				// Only a caller that left out the extra is sent on to the display screen; either
				// way the feedback screen then closes.
				if(isFeedbackBtn == null){
					Intent intent = new Intent();
					intent.setClass(this, FeedbackInfoDisplayActivity.class);
					startActivity(intent);
				}
				finish();
			}
		}else{
			Toast.makeText(this, "提交失败，请重新提交！", Toast.LENGTH_SHORT).show();
		}
		
	}

    //让软键盘消失
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees every touch before normal dispatch, and the superclass result is
		// returned so views still get their events.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	/**
	 * Of the gesture callbacks only onScroll does anything; the rest ignore the event and return
	 * false.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// distanceX is the previous X minus the current X, so a value over 3 means the finger
		// moved more than 3 pixels left since the last scroll event; the keyboard is then hidden
		// from the focused view's window.
		if (distanceX > 3) {//小于3滑动无效
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

}
