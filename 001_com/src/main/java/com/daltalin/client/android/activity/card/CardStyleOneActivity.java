/*
 * Displays one stored business card full-screen and lets the user flip to neighbouring cards,
 * edit, share, delete or make it the default. onCreate binds the views and calls setData, which
 * loads the card whose id arrives in the "cardID" intent extra and fills the text rows, QR image
 * and rotated header photo. Card changes come from horizontal flings through the gesture detector,
 * or from tilting the phone through the accelerometer listener registered between onResume and
 * onPause. Both paths call the CardMethodUtils helpers with the current cardId. The
 * accelerometer's timing and last readings live in static CardMethodUtils fields, shared with any
 * other code that uses them.
 */
package com.daltalin.client.android.activity.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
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

public class CardStyleOneActivity extends BaseActivity implements
		OnTouchListener, OnClickListener, OnGestureListener {
	/**
	 * Lets the anonymous listeners pass the activity as the Context for the CardMethodUtils
	 * helpers.
	 */
	private CardStyleOneActivity instance = this;
	private GestureDetector mGestureDetector;
	private TextView textEdit;
	public LinearLayout linearEdit;
	/**
	 * Tracks whether the action panel is shown, so the menu key can toggle it.
	 */
	private boolean linearEditIsVisible;
	private LinearLayout linearNew, linearDefalt, linearShare, linearDelete,
			linearCard;
	private CardTableService cardService;
	private CardBean cardBean;

	private TextView textName, textPosition, textOrg, textAddress, textEmail,
			textWeibo, textPhone, textQQ;
	private String userName, userPhone, userAddress, userPosition, userWeibo,
			userOrg, userEmail, userQQ;
	private String shareContent;

	private LinearLayout linearQQ, linearPhone, linearEmail, linearAddress,
			linearWeibo;
	/**
	 * Set when a fling has moved to another card. The card's click listener checks it and then
	 * skips opening the action panel.
	 */
	private boolean isGesture;

	private SensorManager sm;

	private String cardId;
	private ImageView imageUserQR;
	private ImageView imageUserHeader;
	private ImageView imImage;
	private File cardFiledir;
	private LinearLayout linearNet;
	private TextView textNet;
	private String userNet;

	/**
	 * Latest accelerometer axes. They are copied into CardMethodUtils after each check and become
	 * the baseline for the next one.
	 */
	private float x;
	private float y;
	private float z;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this and the fullscreen
		// flag come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cardstyle_one);
		linearCard = (LinearLayout) findViewById(R.id.card_bg);
		linearEdit = (LinearLayout) findViewById(R.id.linear_edit);
		linearNew = (LinearLayout) findViewById(R.id.card_linear_new);
		linearDefalt = (LinearLayout) findViewById(R.id.card_linear_default);
		linearShare = (LinearLayout) findViewById(R.id.card_linear_share);
		linearDelete = (LinearLayout) findViewById(R.id.card_linear_delete);
		textEdit = (TextView) findViewById(R.id.card_edit_textview);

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
		textQQ = (TextView) findViewById(R.id.qq_textView);
		textAddress = (TextView) findViewById(R.id.address_textView);
		textNet = (TextView) findViewById(R.id.net_textView);
		imageUserQR = (ImageView) findViewById(R.id.image_twocode);
		imageUserHeader = (ImageView) findViewById(R.id.image_head);
		imImage = (ImageView) findViewById(R.id.qq_image);
		// Runs after every view is looked up, because it writes into those views.
		setData();
		linearEdit.setOnClickListener(this);
		textEdit.setOnClickListener(this);
		linearNew.setOnClickListener(this);
		linearDefalt.setOnClickListener(this);
		linearDelete.setOnClickListener(this);
		linearShare.setOnClickListener(this);
		this.mGestureDetector = new GestureDetector(this);
		linearCard.setOnClickListener(this);
		linearCard.setOnTouchListener(this);
		// A View holds one click listener, so this replaces the activity set two lines above. Card
		// taps therefore open the panel here and never reach the switch in onClick.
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

	@Override
	protected void onResume() {
		// The listener is registered on each resume and removed in onPause, so sensor events only
		// arrive while the screen is in front. onPause relies on sm being set here.
		sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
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

	private void setData() {
		cardService = new CardTableService(instance);
		// A missing or unknown id leaves queryCardById's result as the only guard for every line
		// that follows.
		cardId = getIntent().getStringExtra("cardID");
		cardBean = cardService.queryCardById(cardId);
		modelId = cardBean.getModelId();
		shareContent = cardBean.getShareNote();
		userName = cardBean.getName();
		// Each field is written only when it has text. Optional rows are switched to VISIBLE only
		// when filled, so empty ones keep the visibility the layout gives them.
		if (!TextUtils.isEmpty(userName)) {
			textName.setText(userName);
		}
		userOrg = cardBean.getOrg();
		if (!TextUtils.isEmpty(userOrg)) {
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
			// The IM value is stored as "label:account". For example, "MSN:abc" shows the MSN icon
			// and the text "abc". A value with no colon fills no row, and any parts after the
			// second are ignored.
			String[] im = userQQ.split(":");
			if (im.length > 1) {
				// Only two fixed labels change the icon. Any other label keeps the image the
				// layout already shows.
				if (im[0].equals("旺旺")) {
					imImage.setImageResource(R.drawable.card_wang);
				} else if (im[0].equals("MSN")) {
					imImage.setImageResource(R.drawable.card_msn);
				}
				linearQQ.setVisibility(View.VISIBLE);
				textQQ.setText(im[1]);
			}
		}

		byte[] qrByte = cardBean.getQrByte();
		// The QR image is decoded straight from the stored bytes. If there are none, the view
		// keeps its layout image.
		if (qrByte != null) {
			ByteArrayInputStream qrBis = new ByteArrayInputStream(qrByte);
			Drawable qrDrawable = new BitmapDrawable(qrBis);
			imageUserQR.setImageDrawable(qrDrawable);
		}
		RorateUserImage();
	}

	private void RorateUserImage() {
		byte[] headerByte = cardBean.getHeaderByte();
		// Scales the photo toward about 100 pixels on each side and tilts it by 11 degrees. For a
		// 200x150 image, the scale factors are 0.5 and about 0.667. A width of 96 to 100 keeps a
		// scale of 1 on both axes.
		if (headerByte != null && headerByte.length > 0) {
			bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(
					cardBean.getHeaderByte()));
			Matrix matrix = new Matrix();
			float scaleWidth = 1;
			float scaleHeight = 1;
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			if (bitmapWidth > 100) {
				scaleWidth = 100 / (float) bitmapWidth;
				scaleHeight = 100 / (float) bitmapHeight;
			} else if (bitmapWidth <= 95) {
				scaleWidth = 100 / (float) bitmapWidth;
				scaleHeight = 100 / (float) bitmapHeight;
			}

			// The rotation goes first and the scale follows (post-concatenation). createBitmap
			// then returns a new bitmap sized to the rotated bounds, and the field is pointed at
			// it for onDestroy to recycle.
			matrix.postRotate(11);
			matrix.postScale(scaleWidth, scaleHeight);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth,
					bitmapHeight, matrix, true);
			imageUserHeader.setImageBitmap(bitmap);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key shows the panel when it is hidden and hides it when it is shown. Every key
		// still goes on to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_MENU) && !linearEditIsVisible) {
			linearEdit.setVisibility(View.VISIBLE);
			linearEditIsVisible = true;
		} else if ((keyCode == KeyEvent.KEYCODE_MENU) && linearEditIsVisible) {
			linearEdit.setVisibility(View.GONE);
			linearEditIsVisible = false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Feeds touches on the card background to the detector. The return value tells the view
		// whether the detector used the event.
		return this.mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// These gesture callbacks report the event as not consumed, so normal click handling on
		// the views still runs.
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
		// A leftward swipe of more than 50 pixels with a horizontal speed over 30 asks for the
		// next card. The mirror case asks for the previous one. A swipe that fits neither does
		// nothing.
		if (e1.getX() - e2.getX() > 50 && Math.abs(velocityX) > 30) {
			boolean hasNext = CardMethodUtils.getNextCard(instance, cardId,
					false);
			if (hasNext) {
				isGesture = true;
			}
		} else if (e2.getX() - e1.getX() > 50 && Math.abs(velocityX) > 30) {
			boolean hasNext = CardMethodUtils.getPreviousCard(instance, cardId);
			if (hasNext) {
				isGesture = true;
			}
		}
		// Returning false lets the same touch stream continue to the views' own handlers.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.card_edit_textview:
			// modelId, read from the card in setData, is passed along so the editor can open with
			// this card's template.
			CardMethodUtils.editContent(instance, CardGenerateActivity.class,
					cardId, modelId);
			break;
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
			// The panel is hidden before sharing starts, so it is closed when the user returns.
			linearEdit.setVisibility(View.GONE);
			linearEditIsVisible = false;
			CardMethodUtils.cardShare(instance, shareContent);
			break;
		case R.id.card_linear_delete:
			CardMethodUtils.deleteCard(instance, cardId);
			break;
		default:
			break;
		}
	}

	// 加速传感器
	SensorEventListener myAccelerometerListener = new SensorEventListener() {

		@Override
		public void onSensorChanged(SensorEvent sensorEvent) {
			if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				long curTime = System.currentTimeMillis();
				// 每2000ms检测一次
				if ((curTime - CardMethodUtils.lastUpdate) > 2000) {
					long diffTime = (curTime - CardMethodUtils.lastUpdate);
					CardMethodUtils.lastUpdate = curTime;
					x = sensorEvent.values[SensorManager.DATA_X];
					y = sensorEvent.values[SensorManager.DATA_Y];
					z = sensorEvent.values[SensorManager.DATA_Z];
					// Sums the change of all three axes since the last check, scaled by the
					// elapsed time. For example, a change of 1.5 over 2000 ms gives 1.5 / 2000 *
					// 200000 = 150, which passes the threshold of 100. A change of 0.5 gives 50,
					// which does not.
					float speed = Math.abs(x + y + z - CardMethodUtils.last_x
							- CardMethodUtils.last_y - CardMethodUtils.last_z)
							/ diffTime * 200000;
					if (speed > 100) {
						// When the shake passes the threshold, a tilt with x above 2 moves to the
						// next card and x below -0.5 moves to the previous one. Values in between
						// move nothing.
						if (x > 2) {
							CardMethodUtils.getNextCard(instance, cardId, false);

						} else if (x < -0.5) {
							CardMethodUtils.getPreviousCard(instance, cardId);
						}
					}
					// The baseline is stored whether or not the card changed, so the next check
					// measures only newer movement.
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

	private int modelId;

	private Bitmap bitmap;

	private boolean runChangeCard = true;

	@Override
	protected void onDestroy() {
		// Frees the header bitmap kept in the field. The check skips a card that had no photo and
		// a bitmap that is already recycled.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		super.onDestroy();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Gives every touch in the window to the gesture detector, so flings over child views also
		// reach onFling. The super call keeps normal dispatch to the views.
		this.mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}
