/*
 * Shows one stored card in full screen and lets the user move between cards, edit, share, delete
 * or mark them. setData loads the card whose id arrives as the "cardID" extra and fills the views,
 * showing optional rows only when their value is non-empty. Moving to another card is handed to
 * CardMethodUtils, either from a horizontal fling or from a shake read by the accelerometer
 * listener. The sensor listener is registered in onResume and removed in onPause, and its throttle
 * state is kept in static fields of CardMethodUtils rather than in this activity. A bottom edit
 * panel is shown by tapping the card or pressing Menu, and its buttons delegate to
 * CardMethodUtils.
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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.BaseActivity;
import com.daltalin.client.android.database.CardBean;
import com.daltalin.client.android.dbservice.CardTableService;
import com.daltalin.client.android.utils.CardMethodUtils;

import java.io.ByteArrayInputStream;
import java.io.File;

public class CardStyleFiveActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, GestureDetector.OnGestureListener{
	private RelativeLayout linearCard;
	private LinearLayout linearNew, linearDefalt, linearShare, linearDelete,
			linearAddress, linearEmail, linearWeibo, linearOrg, linearPhone,
			linearQQ, linearNet;
	public LinearLayout linearEdit;
	/**
	 * linearEditIsVisible tracks whether the edit panel is showing. isGesture becomes true once a
	 * fling has moved to another card and is never cleared in this class, so card taps stop
	 * opening the panel after that.
	 */
	private boolean linearEditIsVisible,isGesture;
	private TextView textEmail, textPhone, textQQ, textIm, textOrg, textWeibo,
			textAddress, textNet,textEdit;
	private ImageView imageUserQR, imageUserHeader;
	private CardBean cardBean;
	private CardTableService cardService;
	private CardStyleFiveActivity instance;
	private int modelId;
	private String cardId, cardStr, shareContent, userName, userEmail,
			userPosition, userPhone, userOrg, userWeibo, userAddress, userNet,
			userQQ;
	private GestureDetector mGestureDetector;
	private SensorManager sm;
	private float x, y, z;
	private File cardFiledir;
	private boolean runChangeCard = true;
	private TextView textName,textPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		instance = this;
		// requestWindowFeature has to run before setContentView, so the no-title and fullscreen
		// settings come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cardstyle_five);

		linearCard = (RelativeLayout) findViewById(R.id.card_bg);
		linearEdit = (LinearLayout) findViewById(R.id.linear_edit);
		linearNew = (LinearLayout) findViewById(R.id.card_linear_new);
		linearDefalt = (LinearLayout) findViewById(R.id.card_linear_default);
		linearShare = (LinearLayout) findViewById(R.id.card_linear_share);
		linearDelete = (LinearLayout) findViewById(R.id.card_linear_delete);
		textEdit = (TextView) findViewById(R.id.card_edit_textview);

		linearOrg = (LinearLayout) findViewById(R.id.work_linearLayout);
		linearEmail = (LinearLayout) findViewById(R.id.email_linearLayout);
		linearPhone = (LinearLayout) findViewById(R.id.phone_linearLayout);
		linearQQ = (LinearLayout) findViewById(R.id.qq_linearLayout);
		linearWeibo = (LinearLayout) findViewById(R.id.weibo_linearLayout);
		linearNet = (LinearLayout) findViewById(R.id.net_linearLayout);
		linearAddress = (LinearLayout) findViewById(R.id.address_linearLayout);

		textName = (TextView) findViewById(R.id.name_textView);
		textPosition = (TextView) findViewById(R.id.position_textView);
		textWeibo = (TextView) findViewById(R.id.weibo_textView);
		textOrg = (TextView) findViewById(R.id.work_textView);
		textPhone = (TextView) findViewById(R.id.phone_textView);
		textEmail = (TextView) findViewById(R.id.email_textView);
		textIm = (TextView) findViewById(R.id.im_textView);
		textQQ = (TextView) findViewById(R.id.qq_textView);
		textAddress = (TextView) findViewById(R.id.address_textView);
		textNet = (TextView) findViewById(R.id.net_textView);
		
		imageUserQR = (ImageView) findViewById(R.id.image_twocode);
		imageUserHeader = (ImageView) findViewById(R.id.image_head);
		setData();
		
		linearEdit.setOnClickListener(this);
		textEdit.setOnClickListener(this);
		linearNew.setOnClickListener(this);
		linearDefalt.setOnClickListener(this);
		linearDelete.setOnClickListener(this);
		linearShare.setOnClickListener(this);
		mGestureDetector = new GestureDetector(this);
		linearCard.setOnClickListener(this);
		linearCard.setOnTouchListener(this);
		// A view holds only one click listener, so this one replaces the activity set on the line
		// above. Taps on the card therefore open the edit panel and never reach the switch in
		// onClick.
		linearCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isGesture) {
					linearEdit.setVisibility(View.VISIBLE);
					linearEditIsVisible = true;
				}
				
			}
		});
	}
	/**
	 * Needs the "cardID" extra to find the card. Name and position are written only when present,
	 * and each other field also makes its row visible only when the value is non-empty.
	 */
	private void setData(){
		cardService = new CardTableService(instance);
		cardId = getIntent().getStringExtra("cardID");
		cardBean = cardService.queryCardById(cardId);
		modelId = cardBean.getModelId();
		shareContent = cardBean.getShareNote();
		userName  = cardBean.getName();
		if (!TextUtils.isEmpty(userName)) {
			textName.setText(userName);
		}
		userOrg = cardBean.getOrg();
		if (!TextUtils.isEmpty(userOrg)) {
			linearOrg.setVisibility(View.VISIBLE);
			textOrg.setText(userOrg);
		}
		userWeibo = cardBean.getWeibo();
		if (!TextUtils.isEmpty(userWeibo)) {
			linearWeibo.setVisibility(View.VISIBLE);
			textWeibo.setText(userWeibo);
		}
		userPosition = cardBean.getPosition();
		if (!TextUtils.isEmpty(userPosition)) {
			textPosition.setText(userPosition);
		}
		userPhone = cardBean.getPhoneNumber();
		if (!TextUtils.isEmpty(userPhone)) {
			linearPhone.setVisibility(View.VISIBLE);
			textPhone.setText(userPhone);
		}
		userEmail = cardBean.getEmail();
		if (!TextUtils.isEmpty(userEmail)) {
			linearEmail.setVisibility(View.VISIBLE);
			textEmail.setText(userEmail);
		}
		userAddress = cardBean.getAddress();
		if (!TextUtils.isEmpty(userAddress)) {
			linearAddress.setVisibility(View.VISIBLE);
			textAddress.setText(userAddress);
		}
		userNet = cardBean.getUrl();
		if (!TextUtils.isEmpty(userNet)) {
			linearNet.setVisibility(View.VISIBLE);
			textNet.setText(userNet);
		}
		userQQ = cardBean.getIm();
		if (!TextUtils.isEmpty(userQQ)) {
			// The IM value is stored as "label:value". For "label:1234", "label" goes to textQQ
			// and "1234" to textIm. A value with no colon gives one element, so the row stays
			// hidden. Any part after a second colon is ignored.
			String im[] = userQQ.split(":");
			if (im.length > 1) {
				linearQQ.setVisibility(View.VISIBLE);
				textIm.setText(im[1]);
				textQQ.setText(im[0]);
			}
		}

		byte[] qrByte = cardBean.getQrByte();
		if (qrByte != null) {
			ByteArrayInputStream qrBis = new ByteArrayInputStream(qrByte);
			Drawable qrDrawable = new BitmapDrawable(qrBis);
			imageUserQR.setImageDrawable(qrDrawable);
		}
		
		byte[] headerByte = cardBean.getHeaderByte();
		// The header image also needs a non-empty array, while the QR image above is decoded
		// whenever its array is non-null.
		if (headerByte != null && headerByte.length > 0) {
			ByteArrayInputStream headerBis = new ByteArrayInputStream(
					cardBean.getHeaderByte());
			Drawable headerDrawable = new BitmapDrawable(headerBis);
			imageUserHeader.setImageDrawable(headerDrawable);
		}
	}
	@Override
	protected void onResume() {
		// 注册重力加速度感应器
		sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// sm is assigned here, and onResume always runs before onPause, so the unregister call
		// finds it set.
		sm.registerListener(myAccelerometerListener,
				sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
		super.onResume();
	}

	@Override
	protected void onPause() {
		sm.unregisterListener(myAccelerometerListener);
		super.onPause();
	}

	/**
	 * The same listener object must be passed to both register and unregister for the unregister
	 * to take effect.
	 */
	SensorEventListener myAccelerometerListener = new SensorEventListener() {

		// 传感器数值变化时触发
		@Override
		public void onSensorChanged(SensorEvent event) {

			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

				long curTime = System.currentTimeMillis();
				// 每2秒检测一次
				if ((curTime - CardMethodUtils.lastUpdate) > 2000) {
					long diffTime = (curTime - CardMethodUtils.lastUpdate);
					CardMethodUtils.lastUpdate = curTime;

					x = event.values[SensorManager.DATA_X];
					y = event.values[SensorManager.DATA_Y];
					z = event.values[SensorManager.DATA_Z];

					// x,y,z 分别存储坐标轴x,y,z上的加速度
					// 三轴加速度之和与上次之和的差的绝对值，除以检测的时间间隔
					// 乘以200000是将结果放大，便于与阈值比较
					double speed = Math.abs(x + y + z
							- CardMethodUtils.last_x
							- CardMethodUtils.last_y
							- CardMethodUtils.last_z)
							/ diffTime * 200000;
					// 如果速度大于某个值，则触发事件。
					if (speed > 100) {
						// The direction comes from the current x tilt alone. Above 2 goes to the
						// next card, below -0.5 goes to the previous one, and anything in between
						// does nothing even after a strong shake.
						if (x > 2) {
							CardMethodUtils.getNextCard(instance, cardId, false);
						} else if (x < -0.5) {
							CardMethodUtils.getPreviousCard(instance, cardId);
						}
					}

					// The baseline is updated on every handled sample, whether or not a card
					// change was triggered.
					CardMethodUtils.last_x = x;
					CardMethodUtils.last_y = y;
					CardMethodUtils.last_z = z;

				}

			}

		}

		@Override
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
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Needs more than 50 px of horizontal travel and a horizontal speed above 30. Swiping
		// right to left (for example, from x 300 to 200) opens the next card, and swiping left to
		// right opens the previous one.
		if ((e1.getX() - e2.getX() > 50) && (Math.abs(velocityX) > 30)) {
			boolean hasNext = CardMethodUtils.getNextCard(instance, cardId, false);
			if (hasNext) {
				isGesture = true;
			}
		} else if ((e2.getX() - e1.getX() > 50) && (Math.abs(velocityX) > 30)) {
			boolean hasNext = CardMethodUtils.getPreviousCard(instance, cardId);
			if (hasNext) {
				isGesture = true;
			}
		}
		// Returns false so the fling is not marked as consumed.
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.card_edit_textview:
			// Opens the editor with this card's id and its template number.
			CardMethodUtils.editContent(instance, CardGenerateActivity.class, cardId, modelId);
			break;
		// A tap on the panel itself hides it again.
		case R.id.linear_edit:
			linearEdit.setVisibility(View.GONE);
			linearEditIsVisible = false;
			break;
		case R.id.card_linear_new:
			CardMethodUtils.addNewCard(instance, CardModelsActivity.class);
			break;
		case R.id.card_linear_default:
			CardMethodUtils.setDefaultCard(instance, cardId);
			break;
		case R.id.card_linear_share:
			// Hides the panel before sharing so it is closed when the user comes back.
			linearEdit.setVisibility(View.GONE);
			linearEditIsVisible = false;
			CardMethodUtils.cardShare(instance, shareContent);
			break;
		case R.id.card_linear_delete:
			CardMethodUtils.deleteCard(instance, cardId);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Menu toggles the edit panel and keeps linearEditIsVisible in step with it. The key is
		// still passed to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (!linearEditIsVisible) {
				linearEdit.setVisibility(View.VISIBLE);
				linearEditIsVisible = true;
			} else if (linearEditIsVisible) {
				linearEdit.setVisibility(View.GONE);
				linearEditIsVisible = false;
			}

		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch on the window reaches the gesture detector before normal dispatch, so flings
		// are detected outside the card area too.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}
