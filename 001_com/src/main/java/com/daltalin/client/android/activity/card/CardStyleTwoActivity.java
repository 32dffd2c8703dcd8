/*
 * Shows one stored card, loaded by the "cardID" intent extra, and fills in only the rows the card
 * has values for. A tap on the card or the menu key shows an action panel for editing, adding a
 * new card, setting the default card, sharing and deleting. Horizontal flings and accelerometer
 * tilts move to the next or previous card through CardMethodUtils. The tilt check keeps its timing
 * and its previous reading in static fields of CardMethodUtils, so they outlive this activity
 * instance. The sensor listener is registered in onResume and removed in onPause, so readings
 * arrive only while the activity is in the foreground.
 */
package com.daltalin.client.android.activity.card;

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

/**
 * 卡片样式2 查看页面
 * 
 * 卡片包括: 名字 工作单位 职务 邮箱 电话 QQ 微博 网址 头像 二维码 、地址
 * 
 */

public class CardStyleTwoActivity extends BaseActivity implements
		OnTouchListener, OnClickListener, OnGestureListener {
	/**
	 * Row containers for the card fields; setData only ever makes a row visible, and only when the
	 * card has a non-empty value for it.
	 */
	private LinearLayout linearName, linearPosition, linearEmail, linearPhone,
			linearOrg, linearQQ, linearWeibo, linearNet, linearAddress,
			linearCard;
	/**
	 * Action panel; every place that shows or hides it also updates linearEditIsVisible, which the
	 * menu key reads to decide whether to toggle it on or off.
	 */
	public LinearLayout linearEdit;
	private LinearLayout linearNew, linearDefalt, linearShare, linearDelete;
	private ImageView imageUserHeader;
	private TextView textName, textPosition, textEmail, textPhone, textAddress,
			textOrg, textQQ, textWeibo, textNet, textIm, textEdit;
	private CardStyleTwoActivity instance = this;
	private String userName, userPosition, userPhone, userEmail, userOrg,
			userQQ, userWeibo, userNet, userAddress, shareContent;
	private ImageView imageUserQR;
	private int modelId;

	/**
	 * Latest accelerometer reading; after each sampled event it is copied into
	 * CardMethodUtils.last_x, last_y and last_z.
	 */
	private float x, y, z;
	private CardBean cardBean;
	private boolean runChangeCard = true;
	private String cardId;
	private String cardStr;
	private File cardFiledir;
	private GestureDetector mGestureDetector;
	private boolean isGesture; // 是不是滑动
	private boolean linearEditIsVisible;
	private CardTableService cardService;
	private SensorManager sm;

	protected void onCreate(Bundle savedInstanceState) {
		// The title and fullscreen flags are set before setContentView, because window features
		// must be requested before content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cardstyle_two);
		linearCard = (LinearLayout) findViewById(R.id.card_bg);
		linearEdit = (LinearLayout) findViewById(R.id.linear_edit);
		linearNew = (LinearLayout) findViewById(R.id.card_linear_new);
		linearDefalt = (LinearLayout) findViewById(R.id.card_linear_default);
		linearShare = (LinearLayout) findViewById(R.id.card_linear_share);
		linearDelete = (LinearLayout) findViewById(R.id.card_linear_delete);
		linearName = (LinearLayout) findViewById(R.id.name_linearLayout);
		linearPosition = (LinearLayout) findViewById(R.id.position_linearLayout);
		linearOrg = (LinearLayout) findViewById(R.id.work_linearLayout);
		linearEmail = (LinearLayout) findViewById(R.id.email_linearLayout);
		linearPhone = (LinearLayout) findViewById(R.id.phone_linearLayout);
		linearQQ = (LinearLayout) findViewById(R.id.qq_linearLayout);
		linearWeibo = (LinearLayout) findViewById(R.id.weibo_linearLayout);
		linearNet = (LinearLayout) findViewById(R.id.net_linearLayout);
		linearAddress = (LinearLayout) findViewById(R.id.address_linearLayout);

		textEdit = (TextView) findViewById(R.id.card_edit_textview);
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

		// setData runs after every view is looked up, since it writes into those views.
		setData();
		linearEdit.setOnClickListener(this);
		textEdit.setOnClickListener(this);
		linearNew.setOnClickListener(this);
		linearDefalt.setOnClickListener(this);
		linearDelete.setOnClickListener(this);
		linearShare.setOnClickListener(this);

		// The activity is its own gesture listener, so completed flings reach onFling below.
		mGestureDetector = new GestureDetector(this);

		linearCard.setOnClickListener(this);
		linearCard.setOnTouchListener(this);
		// This listener is set last, so it is the one that handles clicks on the card; a tap opens
		// the action panel only if no fling has switched cards.
		linearCard.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!isGesture) {
					linearEdit.setVisibility(View.VISIBLE);
					linearEditIsVisible = true;
				}
			}
		});
	}

	/**
	 * Reads the card through CardTableService and copies each field into its text view. It also
	 * keeps modelId and shareNote for the edit and share actions.
	 */
	private void setData() {
		cardService = new CardTableService(instance);
		cardId = getIntent().getStringExtra("cardID");

		cardBean = cardService.queryCardById(cardId);
		modelId = cardBean.getModelId();
		shareContent = cardBean.getShareNote();

		userName = cardBean.getName();
		if (!TextUtils.isEmpty(userName)) {
			linearName.setVisibility(View.VISIBLE);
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
			linearPosition.setVisibility(View.VISIBLE);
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

		// The IM value is split on ':'. For example, "abc:123" shows the label "abc:" and the
		// value "123". A value without a colon leaves the row hidden, and any parts after the
		// second one are ignored.
		userQQ = cardBean.getIm();
		if (!TextUtils.isEmpty(userQQ)) {
			String[] im = userQQ.split(":");
			if (im.length > 1) {
				linearQQ.setVisibility(View.VISIBLE);
				textIm.setText(im[0] + ":");
				textQQ.setText(im[1]);
			}
		}

		// 二维码
		byte[] qrByte = cardBean.getQrByte();
		// The QR bytes are decoded into a bitmap drawable; with null bytes the image view keeps
		// whatever the layout gives it.
		if (qrByte != null) {
			ByteArrayInputStream qrBis = new ByteArrayInputStream(qrByte);
			Drawable qrDrawable = new BitmapDrawable(qrBis);
			imageUserQR.setImageDrawable(qrDrawable);
		}

		// 头像
		byte[] headerByte = cardBean.getHeaderByte();
		// Unlike the QR code, the header image also needs at least one byte before it is decoded.
		if ((null != headerByte) && (headerByte.length > 0)) {
			ByteArrayInputStream headerBis = new ByteArrayInputStream(
					cardBean.getHeaderByte());
			Drawable headerDrawable = new BitmapDrawable(headerBis);
			imageUserHeader.setImageDrawable(headerDrawable);
		}
	}

	@Override
	protected void onResume() {
		sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		// Registered here and unregistered in onPause, so this pair must stay balanced across the
		// lifecycle.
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

	SensorEventListener myAccelerometerListener = new SensorEventListener() {
		// 复写onSensorChanged方法
		public void onSensorChanged(SensorEvent sensorEvent) {

			if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				long curTime = System.currentTimeMillis();
				// 两次检测的时间间隔
				if ((curTime - CardMethodUtils.lastUpdate) > 2000) {
					long diffTime = (curTime - CardMethodUtils.lastUpdate);
					// 当前的时间
					CardMethodUtils.lastUpdate = curTime;

					x = sensorEvent.values[0];
					y = sensorEvent.values[1];
					z = sensorEvent.values[2];

					// 加速度的变化值则计算
					float var = Math.abs(x + y + z - CardMethodUtils.last_x
							- CardMethodUtils.last_y - CardMethodUtils.last_z)
							/ diffTime * 200000;

					// var is the change in x+y+z since the last sample, per millisecond, scaled by
					// 200000. For example, a change of 2.5 over 2500 ms gives 2.5/2500*200000 =
					// 200, which is above 100. Because diffTime is over 2000 here, the sum must
					// change by more than diffTime/2000, a little over 1.
					if (var > 100) {
						// 前翻
						if (x > 2) {
							// x above 2 moves forward and x below -0.5 moves back. For x between
							// -0.5 and 2, no card is switched even when var passes the threshold.
							CardMethodUtils.getNextCard(instance, cardId, false);
						} else if (x < -0.5) {
							// 后翻
							CardMethodUtils.getPreviousCard(instance, cardId);
						}
					}

					// 对当前所有的变量都赋值到过去变量，为下次计算使用
					CardMethodUtils.last_x = x;
					CardMethodUtils.last_y = y;
					CardMethodUtils.last_z = z;
				}
			}
		}

		// 复写onAccuracyChanged方法
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	};

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// A move of more than 50 px to the left with a horizontal speed over 30 asks for the next
		// card. The same move to the right asks for the previous one. isGesture is set only when
		// the switch reports success.
		if ((e1.getX() - e2.getX()) > 50 && Math.abs(velocityX) > 30) {
			boolean hasNext = CardMethodUtils.getNextCard(instance, cardId,
					false);
			if (hasNext) {
				isGesture = true;
			}
		} else if ((e2.getX() - e1.getX()) > 50 && Math.abs(velocityX) > 30) {
			boolean hasNext = CardMethodUtils.getPreviousCard(instance, cardId);
			if (hasNext) {
				isGesture = true;
			}
		}
		// Returning false leaves the event unconsumed, so normal dispatch still continues.
		return false;
	}

	@Override
	public void onClick(View view) {
		// Handles the panel entries. Tapping the panel itself closes it, while edit, new, default
		// and delete leave its visibility as it is.
		switch (view.getId()) {
		case R.id.card_edit_textview:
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
			// The panel is hidden before sharing starts.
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key toggles the panel, and the flag keeps the show and hide branches in step
		// with its actual visibility.
		if (keyCode == KeyEvent.KEYCODE_MENU && !linearEditIsVisible) {
			linearEdit.setVisibility(View.VISIBLE);
			linearEditIsVisible = true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU && linearEditIsVisible) {
			linearEdit.setVisibility(View.GONE);
			linearEditIsVisible = false;
		}
		// The key is still passed to the base class, so menu and back handling there are
		// unchanged.
		return super.onKeyDown(keyCode, event);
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
	public boolean onTouch(View v, MotionEvent event) {
		// Touches on the card go to the detector, and its result tells the view whether the event
		// was consumed.
		return mGestureDetector.onTouchEvent(event);

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch in the window is fed to the detector before normal dispatch, so a fling that
		// starts on a child view still reaches onFling.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

}
