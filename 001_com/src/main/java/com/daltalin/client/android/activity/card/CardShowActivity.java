/*
 * Shows one stored card: setData reads the "cardID" intent extra, loads that record through
 * CardTableService and fills the layout, switching on only the rows whose fields hold text. All
 * five clickable views share the single onClick switch, which hands cardId and the loaded cardBean
 * to CardMethodUtils to edit, share or delete the card. onCreate fills these fields in setData
 * before it attaches any listener, so a click always sees a loaded card. The touch and key
 * overrides pass events through unchanged.
 */
package com.daltalin.client.android.activity.card;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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

/**
 * 名片展示界面
 */
public class CardShowActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener {
	/**
	 * Holds this activity so the service and the CardMethodUtils helpers receive it as their
	 * context.
	 */
	private CardShowActivity instance = this;
	private String userName;
	private String userOrg;
	private String userWeibo;
	private String userPosition;
	private String userPhone;
	private String userEmail;
	private String userAddress;
	private String userNet;
	private String userQQ;
	private ImageView imageUserQR;
	private CardTableService cardService;
	private CardBean cardBean;
	
	/**
	 * Top bar that the share branch hides before the share call and shows again after it returns.
	 */
	public LinearLayout linearEdit;

	private boolean isGesture;
	private LinearLayout cardEdit;
	private LinearLayout linearBack;
	private LinearLayout linearShare;
	private LinearLayout linearDelete;
	private TextView textEdit;
	private String shareContent;
	private String cardId;
	private LinearLayout linearQQ;
	private LinearLayout linearWeibo;
	private LinearLayout linearName;
	private LinearLayout linearPosition;
	private LinearLayout linearOrg;
	private LinearLayout linearEmail;
	private LinearLayout linearAddress;
	private LinearLayout linearNet;
	private LinearLayout linearPhone;
	private TextView textName;
	private TextView textPosition;
	private TextView textWeibo;
	private TextView textOrg;
	private TextView textPhone;
	private TextView textEmail;
	private TextView textAddress;
	private TextView textNet;
	private TextView textIm;
	private TextView textQQ;

	/**
	 * The no-title feature must be requested before setContentView, so these window calls come
	 * first in onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//去掉标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_show);
		linearEdit=(LinearLayout) findViewById(R.id.linear_edit);//名片顶部栏
		linearBack=(LinearLayout) findViewById(R.id.card_back);//返回键
		linearShare=(LinearLayout) findViewById(R.id.card_linear_share);//分享按钮
		linearDelete=(LinearLayout) findViewById(R.id.card_linear_delete);//删除按钮
		cardEdit = (LinearLayout) findViewById(R.id.card_edit);//编辑按钮
		
		linearName = (LinearLayout) findViewById(R.id.name_linearLayout);//姓名的容器
		linearPosition = (LinearLayout) findViewById(R.id.position_linearLayout);//职位容器
		linearOrg = (LinearLayout) findViewById(R.id.work_linearLayout);//工作单位容器
		linearEmail = (LinearLayout) findViewById(R.id.email_linearLayout);//邮箱的容器
		linearPhone = (LinearLayout) findViewById(R.id.phone_linearLayout);//手机号码的容器
		linearQQ = (LinearLayout) findViewById(R.id.qq_linearLayout);//qq的容器
		linearWeibo = (LinearLayout) findViewById(R.id.weibo_linearLayout);//微博的容器
		linearNet = (LinearLayout) findViewById(R.id.net_linearLayout);//个人主页的容器
		linearAddress = (LinearLayout) findViewById(R.id.address_linearLayout);//地址的容器
		
		textEdit = (TextView) findViewById(R.id.card_edit_textview);//编辑文字
		textName = (TextView) findViewById(R.id.name_textView);//显示姓名
		textPosition = (TextView) findViewById(R.id.position_textView);//显示职位
		textWeibo = (TextView) findViewById(R.id.weibo_textView);//显示微博
		textOrg = (TextView) findViewById(R.id.work_textView);//显示工作单位
		textPhone = (TextView) findViewById(R.id.phone_textView);//显示手机号码或办公电话
		textEmail = (TextView) findViewById(R.id.email_textView);//显示邮箱
		textIm = (TextView) findViewById(R.id.im_textView);
		textQQ = (TextView) findViewById(R.id.qq_textView);//显示QQ
		textAddress = (TextView) findViewById(R.id.address_textView);//显示地址
		textNet = (TextView) findViewById(R.id.net_textView);//显示个人主页

		imageUserQR = (ImageView)findViewById(R.id.image_twocode);//二维码
		
	    // Must run after every findViewById above, because it writes into those views.
	    setData();	
	    
	    //设置点击监听
		textEdit.setOnClickListener(this);
		linearBack.setOnClickListener(this);
		linearDelete.setOnClickListener(this);
		linearShare.setOnClickListener(this);
		cardEdit.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 设置展示数据
	 */
	private void setData(){
		cardService=new CardTableService(instance);
		// The same id is later passed to the edit and delete helpers.
		cardId=getIntent().getStringExtra("cardID");

		//从数据库中获取数据
		cardBean=cardService.queryCardById(cardId);
		// Read once here; the share click passes this stored value, not one read again after
		// setCardShareContent.
		shareContent = cardBean.getShareNote();
				
		//名字
		userName=cardBean.getName();
		// Each row is only switched to VISIBLE here and never hidden, so an empty field leaves its
		// row at the layout's own visibility.
		if(!TextUtils.isEmpty(userName)){
			linearName.setVisibility(View.VISIBLE);
			textName.setText(userName);
		}
		
		//公司
		userOrg=cardBean.getOrg();
		// The organisation is stored as "prefix:value" and only the part after the first colon is
		// shown; "org:Acme" shows "Acme", while "Acme" alone splits into one piece and its row
		// stays unchanged.
		if(!TextUtils.isEmpty(userOrg) && userOrg.split(":").length > 1)
		{
		    linearOrg.setVisibility(View.VISIBLE);
		    textOrg.setText(userOrg.split(":")[1]);
		}
		
		//微博
		userWeibo=cardBean.getWeibo();
		if(!TextUtils.isEmpty(userWeibo)){
			linearWeibo.setVisibility(View.VISIBLE);
			textWeibo.setText(userWeibo);
		}
		
		//职位
		userPosition=cardBean.getPosition();
		if(!TextUtils.isEmpty(userPosition)){
			linearPosition.setVisibility(View.VISIBLE);
			textPosition.setText(userPosition);
		}
		
		//手机号
		userPhone=cardBean.getPhoneNumber();
		if(!TextUtils.isEmpty(userPhone)){
			linearPhone.setVisibility(View.VISIBLE);
			textPhone.setText(userPhone);
		}
		
		//邮箱
		userEmail=cardBean.getEmail();
		if(!TextUtils.isEmpty(userEmail)){
			linearEmail.setVisibility(View.VISIBLE);
			textEmail.setText(userEmail);
		}
		
		//地址
		userAddress=cardBean.getAddress();
		if(!TextUtils.isEmpty(userAddress)){
			linearAddress.setVisibility(View.VISIBLE);
			textAddress.setText(userAddress);
		}
		
		//个人主页
		userNet=cardBean.getUrl();
		if(!TextUtils.isEmpty(userNet)){
			linearNet.setVisibility(View.VISIBLE);
			textNet.setText(userNet);
		}
		
		//qq
		userQQ = cardBean.getIm();
		// The IM value splits as "label:id": "QQ:12345" puts "QQ:" in textIm and "12345" in
		// textQQ, and a value with no colon is skipped.
		if(!TextUtils.isEmpty(userQQ) && userQQ.split(":").length > 1)
		{
			linearQQ.setVisibility(View.VISIBLE);
			String[] im = userQQ.split(":");
			textIm.setText(im[0]+":");
			textQQ.setText(im[1]);
		}
		
		//二维码图片
		if(cardBean.getQrByte() != null){
			//二维码数据流
			ByteArrayInputStream qrBis = new ByteArrayInputStream(cardBean.getQrByte());
			//二维码的数据流转为位图对象
			Drawable qrDrawable = new BitmapDrawable(qrBis);
			//显示二维码图片
			imageUserQR.setImageDrawable(qrDrawable);	
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		//回退
		case R.id.card_back:
			finish();
			break;
			//编辑
		case R.id.card_edit_textview:
		case R.id.card_edit:
			// The model id goes along with the card id, so the editor opens with the card's own
			// model.
			CardMethodUtils.editContent(instance,CardGenerateActivity.class,cardId,cardBean.getModelId());
			break;
		//分享
		case R.id.card_linear_share:
			// The top bar is hidden only while cardShare runs and is made visible again straight
			// after.
			linearEdit.setVisibility(View.GONE);
			//添加分享内容
			CardMethodUtils.setCardShareContent(cardBean);
            CardMethodUtils.cardShare(instance, shareContent);
            linearEdit.setVisibility(View.VISIBLE);
            
			break;
		//删除
		case R.id.card_linear_delete:
			// Deletion of the record by its id is handed to CardMethodUtils.
			CardMethodUtils.deleteCard(instance, cardId);			
			break;
		default:
			break;
		}
	}
	
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {   
         return (super.onKeyDown(keyCode, event));   
    } 

	/**
	 * Returns false so a touch passed here is never consumed and normal handling goes on.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		return false;
	}
}
