/*
 * Shows one stored card, found by the "cardID" intent extra, in a full-screen layout where only
 * fields with text are made visible. The user can move to another card in two ways: a horizontal
 * fling, or a shake of the device read from the accelerometer. Both pass the current id to
 * CardMethodUtils. Tapping the card or pressing Menu shows an action panel whose buttons edit,
 * create, set default, share or delete through CardMethodUtils. The shake listener lives between
 * onResume and onPause, and its throttle time and last readings are kept in static fields of
 * CardMethodUtils, so every activity using them shares them.
 */
package com.daltalin.client.android.activity.card;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.BaseActivity;
import com.daltalin.client.android.database.CardBean;
import com.daltalin.client.android.dbservice.CardTableService;
import com.daltalin.client.android.utils.CardMethodUtils;

import java.io.ByteArrayInputStream;
import java.io.File;

public class CardStyleFourActivity extends BaseActivity implements OnTouchListener, OnClickListener, OnGestureListener  {
	/**
	 * Reference to this activity, passed as the Context to the card service and to every
	 * CardMethodUtils helper.
	 */
	private CardStyleFourActivity instance = CardStyleFourActivity.this;
	
	private FrameLayout linearCard;
	public LinearLayout linearEdit;
	private LinearLayout linearDelete;
	private LinearLayout linearShare;
	private LinearLayout linearNew;
	private LinearLayout linearDefalt;
	private TextView textEdit;
	
	
	private LinearLayout linearName;
	private LinearLayout linearOrg;
	private LinearLayout linearWeibo;
	private LinearLayout linearPosition;
	private LinearLayout linearEmail;
	private LinearLayout linearPhone;
	private LinearLayout linearQQ;
	private LinearLayout linearAddress;
	private LinearLayout linearNet;
	
	
	private TextView textName;
	private TextView textPosition;
	private TextView textOrg;
	private TextView textWeibo;
	private TextView textPhone;
	private TextView textEmail;
	private TextView textQQ;
	private TextView textIm;
	private TextView textAddress;
	private TextView textNet;
	
	
	private ImageView imageUserHeader;
	private ImageView imageUserQR;
	
	private String cardStr;
	private CardBean cardBean;
	private File cardFiledir;
	private String userName, userOrg, userPhone, userQQ, userEmail,  userPosition, userAddress, userNet, userWeibo;
	/**
	 * Mirrors whether the action panel is shown; onKeyDown reads it to choose between showing and
	 * hiding, so each show or hide also sets it.
	 */
	private boolean linearEditIsVisible;
	/**
	 * Set only after a fling reached another card; once true, taps on the card no longer open the
	 * action panel.
	 */
	private boolean isGesture;
    private boolean runChangeCard = true;
    private GestureDetector mGestureDetector;
    private String cardId, shareContent;
    private CardTableService cardService;
    private int modelId;
   
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before setContentView adds content, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cardstyle_four);
		linearCard = (FrameLayout) findViewById(R.id.card_bg);
		linearEdit = (LinearLayout) findViewById(R.id.linear_edit);
		linearNew = (LinearLayout) findViewById(R.id.card_linear_new);
		linearDefalt = (LinearLayout) findViewById(R.id.card_linear_default);
		linearShare = (LinearLayout) findViewById(R.id.card_linear_share);
		linearDelete = (LinearLayout) findViewById(R.id.card_linear_delete);
		textEdit=(TextView)findViewById(R.id.card_edit_textview);
		linearName=(LinearLayout)findViewById(R.id.name_linearLayout);
		linearPosition=(LinearLayout)findViewById(R.id.position_linearLayout);
		linearOrg=(LinearLayout)findViewById(R.id.work_linearLayout);
		linearEmail=(LinearLayout)findViewById(R.id.email_linearLayout);
		linearPhone=(LinearLayout)findViewById(R.id.phone_linearLayout);
		linearQQ=(LinearLayout)findViewById(R.id.qq_linearLayout);
		linearWeibo=(LinearLayout)findViewById(R.id.weibo_linearLayout);
		linearNet=(LinearLayout)findViewById(R.id.net_linearLayout);
		linearAddress=(LinearLayout)findViewById(R.id.address_linearLayout);
		
		textName=(TextView)findViewById(R.id.name_textView);
		textPosition=(TextView)findViewById(R.id.position_textView);
		textWeibo=(TextView)findViewById(R.id.weibo_textView);
		textOrg=(TextView)findViewById(R.id.work_textView);
		textPhone=(TextView)findViewById(R.id.phone_textView);
		textEmail=(TextView)findViewById(R.id.email_textView);
		textIm=(TextView)findViewById(R.id.im_textView);
		textQQ=(TextView)findViewById(R.id.qq_textView);
		textAddress=(TextView)findViewById(R.id.address_textView);
		textNet=(TextView)findViewById(R.id.net_textView);
		
		imageUserQR=(ImageView)findViewById(R.id.image_twocode);
		imageUserHeader=(ImageView)findViewById(R.id.image_head);
		
		// Runs after every view is looked up, because it writes card values straight into those
		// views.
		setData();
		
		linearEdit.setOnClickListener(this);
		textEdit.setOnClickListener(this);
		linearNew.setOnClickListener(this);
		linearDefalt.setOnClickListener(this);
		linearDelete.setOnClickListener(this);
		linearShare.setOnClickListener(this);
		
		// The activity is its own gesture listener; of its callbacks only onFling acts, the rest
		// return false or do nothing.
		mGestureDetector = new GestureDetector(this);
		linearCard.setOnClickListener(this);
		linearCard.setOnTouchListener(this);
		
		// A view keeps one click listener, so this one replaces the one set just above and a tap
		// on the card is handled here, not in the onClick switch.
		linearCard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isGesture) {
					linearEdit.setVisibility(View.VISIBLE);
					linearEditIsVisible = true;
				}
			}
		});
				
	}

	private void setData() {
		
		cardService=new CardTableService(instance);
		
		// The same id is later handed to the next, previous, default and delete helpers.
		cardId=getIntent().getStringExtra("cardID");
		cardBean = cardService.queryCardById(cardId);
		modelId=cardBean.getModelId();
		shareContent=cardBean.getShareNote();
		
		userName = cardBean.getName();
		if(!TextUtils.isEmpty(userName)){
			linearName.setVisibility(View.VISIBLE);
			textName.setText(userName);
		}
	
		userOrg = cardBean.getOrg();
		if(!TextUtils.isEmpty(userOrg)){
			linearOrg.setVisibility(View.VISIBLE);
			textOrg.setText(userOrg);
		}
		userWeibo = cardBean.getWeibo();
		if(!TextUtils.isEmpty(userWeibo)){
			linearWeibo.setVisibility(View.VISIBLE);
			textWeibo.setText(userWeibo);
		}
		userPosition = cardBean.getPosition();
		if(!TextUtils.isEmpty(userPosition)){
			linearPosition.setVisibility(View.VISIBLE);
			textPosition.setText(userPosition);
		}
		userPhone= cardBean.getPhoneNumber(); 
		if(!TextUtils.isEmpty(userPhone)){
			linearPhone.setVisibility(View.VISIBLE);
			textPhone.setText(userPhone);
		}
		
		userEmail = cardBean.getEmail();
		if(!TextUtils.isEmpty(userEmail)){
			linearEmail.setVisibility(View.VISIBLE);
			textEmail.setText(userEmail);
		}
		
		userAddress = cardBean.getAddress();
		if(!TextUtils.isEmpty(userAddress)){
			linearAddress.setVisibility(View.VISIBLE);
			textAddress.setText(userAddress);
		}
		
		userNet = cardBean.getUrl();
		if(!TextUtils.isEmpty(userNet)){
			linearNet.setVisibility(View.VISIBLE);
			textNet.setText(userNet);
		}
		
		// The IM value is split on ':', so "QQ:12345" shows the label "QQ:" and the value "12345";
		// a value with no colon leaves the row as the layout set it.
		userQQ = cardBean.getIm();
		if (!TextUtils.isEmpty(userQQ)) {
			String[] im = userQQ.split(":");
			if(im.length>1){
				linearQQ.setVisibility(View.VISIBLE);
				textIm.setText(im[0]+":");
				textQQ.setText(im[1]);
			}
			
		}
	
		
		// The QR bytes are only checked for null, while the header image below also skips an empty
		// array.
		byte[] qrArr = cardBean.getQrByte();
		if (qrArr != null) {
			ByteArrayInputStream qrBis = new ByteArrayInputStream(qrArr);
			Drawable qrDrawable = new BitmapDrawable(qrBis);
			imageUserQR.setImageDrawable(qrDrawable);
		}
	
		byte[] headerArr = cardBean.getHeaderByte();
		if (headerArr != null && headerArr.length > 0) {
			ByteArrayInputStream headerBis = new ByteArrayInputStream(
					cardBean.getHeaderByte());
			Drawable headerDrawable = new BitmapDrawable(headerBis);
			imageUserHeader.setImageDrawable(headerDrawable);
		}

	}
	
	 private SensorManager sm;
		
	    private float x, y, z;
		
		@Override
		protected void onResume() {
	        // get the SensorManager
			sm = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
			
			//get the Accelerometer
			sm.registerListener(myAccelerometerListener, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
			// The listener is registered again on every resume, pairing with the removal in
			// onPause.
			super.onResume();
		}

		@Override
		protected void onPause() {
			// sm is assigned in onResume, which always runs before onPause, so it is set here.
			sm.unregisterListener(myAccelerometerListener);
			super.onPause();
		}
	    
	       
		SensorEventListener myAccelerometerListener = new SensorEventListener(){

			public void onSensorChanged(SensorEvent sensorEvent){
				if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER){
					long curTime = System.currentTimeMillis();
					// Readings are used at most once every 2000 ms; samples inside that window are
					// dropped and do not update the stored baseline.
					if ((curTime - CardMethodUtils.lastUpdate) > 2000) {
						long diffTime = (curTime - CardMethodUtils.lastUpdate);
						CardMethodUtils.lastUpdate = curTime;
						x = sensorEvent.values[SensorManager.DATA_X];
						y = sensorEvent.values[SensorManager.DATA_Y];
						z = sensorEvent.values[SensorManager.DATA_Z];

						// The change in summed axes is divided by the elapsed milliseconds and
						// scaled; a change of 1.5 over 2500 ms gives 1.5 / 2500 * 200000 = 120,
						// above the threshold of 100.
						float speed = Math.abs(x + y + z - CardMethodUtils.last_x
								- CardMethodUtils.last_y - CardMethodUtils.last_z)
								/ diffTime * 200000;
						
						
						// on a shake, the tilt direction picks the next or previous card
						if (speed > 100) {
							// x above 2 goes to the next card and x below -0.5 to the previous
							// one; a shake with x between them does nothing.
							if(x>2){
								CardMethodUtils.getNextCard(instance, cardId,false);
							}else if (x<-0.5) {
								CardMethodUtils.getPreviousCard(instance, cardId);
							}
						
						}
						
						// The baseline is updated after every reading that passes the time gate,
						// whether or not it counted as a shake.
						CardMethodUtils.last_x = x;
						CardMethodUtils.last_y = y;
						CardMethodUtils.last_z = z;
					}
				}
			}
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
				
				
			}
		};
		
		
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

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
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A swipe must cover more than 50 pixels horizontally with a speed over 30; right to left
		// asks for the next card, left to right for the previous one.
		if (e1.getX() - e2.getX() > 50 && Math.abs(velocityX) > 30) {
			boolean hasNext = CardMethodUtils.getNextCard(instance, cardId,false);
			if (hasNext) {
				isGesture = true;
			}
		} else if (e2.getX() - e1.getX() > 50 && Math.abs(velocityX) > 30) {
			boolean hasNext = CardMethodUtils.getPreviousCard(instance, cardId);
			if (hasNext) {
				isGesture = true;
			}
		}

		// Returning false leaves the fling unconsumed, so the normal touch handling still runs.
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Feeding the detector here sees every touch in the window, so flings starting over child
		// views also count, and super still dispatches the event as usual.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id, so a click from a view not listed falls through to the
		// default and does nothing.
		switch (v.getId()) {
		case R.id.card_edit_textview:
			CardMethodUtils.editContent(instance,CardGenerateActivity.class,cardId,modelId);
			break;
		case R.id.linear_edit:
			linearEdit.setVisibility(View.GONE);
			linearEditIsVisible = false;
			break;
		case R.id.card_linear_new:
			CardMethodUtils.addNewCard(instance,CardModelsActivity.class);
			break;
		case R.id.card_linear_default:
			CardMethodUtils.setDefaultCard(instance,cardId);
			break;
		// The panel is hidden and its flag cleared before sharing, so it is closed when the user
		// comes back.
		case R.id.card_linear_share:
			linearEdit.setVisibility(View.GONE);
			linearEditIsVisible = false;
			CardMethodUtils.cardShare(instance,shareContent);
			break;
		case R.id.card_linear_delete:
			CardMethodUtils.deleteCard(instance,cardId);
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Menu toggles the panel; other keys leave it unchanged.
		if ((keyCode==KeyEvent.KEYCODE_MENU)&& !linearEditIsVisible) {
			linearEdit.setVisibility(View.VISIBLE);
			linearEditIsVisible = true;
		} else if((keyCode==KeyEvent.KEYCODE_MENU)&&linearEditIsVisible) {
			linearEdit.setVisibility(View.GONE);
			linearEditIsVisible = false;
		}
		// The key always goes on to the default handling, so Back and other keys keep their normal
		// effect.
		return super.onKeyDown(keyCode, event);
	}
	
    
    
}
