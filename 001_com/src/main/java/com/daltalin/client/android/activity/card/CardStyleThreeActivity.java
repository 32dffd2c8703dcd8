/*
 * Shows one stored business card in a full-screen layout and lets the user browse, edit, share,
 * delete or mark it as default. onCreate binds the views, then setData loads the card named by the
 * "cardID" intent extra through CardTableService and fills in only the rows whose values are
 * non-empty, and only then are the click listeners attached. Card switching is handed to
 * CardMethodUtils from two sources: horizontal flings seen by a GestureDetector, and shakes read
 * from the accelerometer while the activity is resumed. A bottom action bar, linearEdit, is shown
 * or hidden by taps on the card, by the menu key and by its own buttons, and linearEditIsVisible
 * mirrors its state.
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
 * Implements the touch, click and gesture interfaces so the activity itself can serve as the
 * listener for its views and its GestureDetector.
 */
public class CardStyleThreeActivity extends BaseActivity
        implements OnTouchListener, OnClickListener, OnGestureListener {


    /**
     * android's component LinearLayout
     */
    private LinearLayout linearCard,// 卡背景
            linearDefalt, // 默认
            linearName, // 昵称
            linearPosition, // 职位
            linearOrg, // 单位
            linearEmail, // 邮件地址
            linearAddress, // 通讯地址
            linearQQ, // IM
            linearWeibo, // 微博
            linearNet, // 网址
            linearPhone, // 电话号码
            linearShare, // 分享
            linearNew, // 新卡
            linearDelete; // 删除
    /**
     * Action bar with the edit, new, default, share and delete entries. It is shown by a tap on
     * the card or by the menu key, and hidden by tapping it, by sharing or by the menu key again.
     */
    public LinearLayout linearEdit;// 下面很长的橙色条
    /**
     * card style 3 layout container TextView
     */
    private TextView textName, // 名字
            textAddress, // 地址
            textEdit, // 编辑
            textEmail, // 邮件
            textIm, // QQ名
            textNet, // 网址
            textQQ, // QQ号
            textOrg, // 公司
            textPhone, // 电话
            textPosition, // 头衔
            textWeibo;// 微博

    private ImageView imageUserHeader,// 头像
            imageUserQR;// 二维码

    private String cardStr,
            cardId,// 获取当前名片的id
            userName, // 用户名字
            userOrg, // 用户公司
            userWeibo, // 微博
            userEmail, // 用户邮箱
            userPosition, // 用户职位
            userPhone, // 用户电话号码
            userAddress, // 用户通讯地址
            userQQ,// 用户QQ号
            userNet, // 用户网址
            shareContent; // 分享的内容

    /**
     * Template id read from the stored card and passed to editContent together with the card id.
     */
    private int modelId;

    /**
     * isGesture becomes true once a fling has switched to another card, and while it is true a tap
     * on the card no longer opens the action bar; linearEditIsVisible is kept in step with every
     * visibility change of linearEdit so the menu key knows which way to toggle.
     */
    private boolean isGesture, // 是否滑动
            linearEditIsVisible, // linearEdit 是否可见
            runChangeCard = true;

    // 加速度传感器在 x,y,z 轴上的读数
    private float x, y, z;

    private File cardFiledir;

    /**
     * Held as a field because inside the anonymous listeners this refers to the listener, while
     * the CardMethodUtils calls need the activity.
     */
    private CardStyleThreeActivity instance = this;// 此activity实例
    private GestureDetector mGestureDetector;

    private CardTableService cardService;

    private CardBean cardBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so both the no-title
        // request and the full-screen flags come ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cardstyle_three);

        linearCard = (LinearLayout) findViewById(R.id.card_bg);
        linearEdit = (LinearLayout) findViewById(R.id.linear_edit);
        linearNew = (LinearLayout) findViewById(R.id.card_linear_new);
        linearDefalt = (LinearLayout) findViewById(R.id.card_linear_default);
        linearShare = (LinearLayout) findViewById(R.id.card_linear_share);
        linearDelete = (LinearLayout) findViewById(R.id.card_linear_delete);
        textEdit = (TextView) findViewById(R.id.card_edit_textview);

        linearName = (LinearLayout) findViewById(R.id.name_linearLayout);
        linearPosition = (LinearLayout) findViewById(R.id.position_linearLayout);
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

        // Runs after every row and text view has been looked up, because it writes into them.
        setData();

        linearEdit.setOnClickListener(this);
        textEdit.setOnClickListener(this);
        linearNew.setOnClickListener(this);
        linearDefalt.setOnClickListener(this);
        linearDelete.setOnClickListener(this);
        linearShare.setOnClickListener(this);

        // 构造手势识别切换卡片
        mGestureDetector = new GestureDetector(this);
        linearCard.setOnClickListener(this);
        linearCard.setOnTouchListener(this);
        // A view keeps only the last click listener given to it, so taps on the card background
        // reach this anonymous listener rather than onClick.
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

        cardService = new CardTableService(instance);
        // A card must exist for the id taken from the intent, because its fields are read straight
        // away with no fallback.
        cardId = getIntent().getStringExtra("cardID");
        cardBean = cardService.queryCardById(cardId);
        modelId = cardBean.getModelId();
        shareContent = cardBean.getShareNote();

        // 如果返回数据内有该项就显示出来
        /**
         * <p>拼装用户名字，如果有就显示名字，没有 就不显示 下面的以此类推</p>
         */
        userName = cardBean.getName();
        // Each field follows the same rule: a non-empty value makes its row visible and fills its
        // text, while an empty or null value leaves the row as the layout defines it.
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

        userQQ = cardBean.getIm();
        if (!TextUtils.isEmpty(userQQ)) {
            // The IM value is split at colons, so "QQ:12345" shows "QQ:" as the label and "12345"
            // as the number. A value with no colon leaves the row hidden, and for "a:b:c" only
            // "a:" and "b" are shown.
            String[] im = userQQ.split(":");
            if (im.length > 1) {
                linearQQ.setVisibility(View.VISIBLE);
                textIm.setText(im[0] + ":");
                textQQ.setText(im[1]);
            }
        }
        byte[] qrByte = cardBean.getQrByte();
        // The QR bytes are decoded into a bitmap only when present; the header image below also
        // requires a non-empty array.
        if (qrByte != null) {
            ByteArrayInputStream qrBis = new ByteArrayInputStream(qrByte);
            Drawable qrDrawable = new BitmapDrawable(qrBis);
            imageUserQR.setImageDrawable(qrDrawable);
        }
        byte[] headerByte = cardBean.getHeaderByte();
        if (headerByte != null && headerByte.length > 0) {
            ByteArrayInputStream headerBis = new ByteArrayInputStream(
                    cardBean.getHeaderByte());
            Drawable headerDrawable = new BitmapDrawable(headerBis);
            imageUserHeader.setImageDrawable(headerDrawable);
        }

    }

    /**
     * sensor data 加速度传感器摇动切换卡片
     */
    private SensorManager sm;

    @Override
    protected void onResume() {
        // The listener is registered here and removed in onPause, so accelerometer readings arrive
        // only while the activity is in the foreground. onResume always runs before onPause, so sm
        // is set by the time it is used there.
        sm = (SensorManager) getSystemService(SENSOR_SERVICE);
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
     * Detects a shake and moves to the next or previous card. Its timing and last readings are
     * static fields on CardMethodUtils, so that state carries over to other instances of the card
     * screens.
     */
    SensorEventListener myAccelerometerListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                long curTime = System.currentTimeMillis();
                // 每2000毫秒检测一次
                if ((curTime - CardMethodUtils.lastUpdate) > 2000) {
                    long diffTime = (curTime - CardMethodUtils.lastUpdate);
                    CardMethodUtils.lastUpdate = curTime;

                    x = event.values[SensorManager.DATA_X];
                    y = event.values[SensorManager.DATA_Y];
                    z = event.values[SensorManager.DATA_Z];

                    // Change in the summed axes, scaled by elapsed time. For example, a summed
                    // change of 1.5 over 2500 ms gives 1.5 / 2500 * 200000 = 120, which passes the
                    // threshold of 100.
                    float speed = Math.abs(x + y + z - CardMethodUtils.last_x
                            - CardMethodUtils.last_y - CardMethodUtils.last_z)
                            / diffTime * 200000;

                    if (speed > 100) {
                        // Direction comes from the current x reading alone: above 2 goes to the
                        // next card and below -0.5 goes to the previous one. Readings in between
                        // trigger nothing, even when the speed is high.
                        if (x > 2) {
                            CardMethodUtils.getNextCard(instance, cardId, false);
                        } else if (x < -0.5) {
                            CardMethodUtils
                                    .getPreviousCard(instance, cardId);
                        }
                    }

                    // The readings are stored for every sample taken, whether or not a card switch
                    // happened, so the next comparison is against this sample.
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


    /*
     * 滑动界面切换名片
     */

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches on the card background go to the gesture detector, which calls onFling and the
        // other callbacks below.
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        boolean hasNext = true;
        // A horizontal travel of more than 50 pixels together with a horizontal speed above 30
        // counts as a swipe. Right-to-left asks for the next card and left-to-right for the
        // previous one, and isGesture is set only when CardMethodUtils reports that the switch
        // happened.
        if (e1.getX() - e2.getX() > 50 && Math.abs(velocityX) > 30) {
            hasNext = CardMethodUtils.getNextCard(instance, cardId, false);
            if (hasNext)
                isGesture = true;
        } else if (e2.getX() - e1.getX() > 50 && Math.abs(velocityX) > 30) {
            hasNext = CardMethodUtils.getPreviousCard(instance, cardId);
            if (hasNext)
                isGesture = true;
        }
        // The fling is always reported as not consumed, so the touch keeps travelling through
        // normal dispatch.
        return false;

    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // Reports scrolls as handled; nothing else is done with them.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 必须调用该方法，GestureDetector才起作用

        mGestureDetector.onTouchEvent(ev);
        // Every touch in the window is given to the gesture detector first, then passed on as
        // usual so the views still get their clicks.
        return super.dispatchTouchEvent(ev);

    }

    /**
     * button listener
     */
    @Override
    public void onClick(View v) {
        // Handles the action bar's entries. Editing opens CardGenerateActivity for this card and
        // template, and "new" opens CardModelsActivity; the default and delete entries pass the
        // current card id to CardMethodUtils.
        switch (v.getId()) {
            case R.id.card_edit_textview:
                CardMethodUtils.editContent(instance, CardGenerateActivity.class, cardId, modelId);
                break;
            case R.id.linear_edit:
                linearEdit.setVisibility(View.GONE);
                linearEditIsVisible = false;
                break;
            case R.id.card_linear_new:
                CardMethodUtils
                        .addNewCard(instance, CardModelsActivity.class);
                break;
            case R.id.card_linear_default:
                CardMethodUtils.setDefaultCard(instance, cardId);
                break;
            // The bar is hidden before the share is started, so it is already closed when the user
            // returns.
            case R.id.card_linear_share:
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
        // The menu key toggles the action bar, using linearEditIsVisible to decide which way.
        if (keyCode == KeyEvent.KEYCODE_MENU && !linearEditIsVisible) {
            linearEdit.setVisibility(View.VISIBLE);
            linearEditIsVisible = true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU && linearEditIsVisible) {
            linearEdit.setVisibility(View.GONE);
            linearEditIsVisible = false;
        }
        // Every key, the menu key included, is still passed on to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
