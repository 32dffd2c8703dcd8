/*
 * Shows a product title and text handed over by the screen that opened it, and offers three
 * buttons that each open AdviceProductActivity on a different tab. onCreate pushes the activity
 * onto Globals.stack, fills the two text views, and sends all button clicks to onClick. onClick
 * builds an intent and passes it to the private getIntent(Intent, int) helper, which copies the
 * product extras and the tab index. The intent is started only if that helper added the tabhost
 * extra, and the helper adds it only when the network check passes.
 */
package com.daltalin.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.teltania.foursquare.util.HttpUtils;
import com.daltalin.client.android.encode.Globals;
import com.daltalin.client.android.exception.ExceptionUtils;

/**
 * 扫条形码时出现的商品基本信息页面
 * 该页面的标题和内容都是通过上一个页面传入的
 */
public class ProductFakeActivity extends Activity implements OnClickListener {

    private TextView fakeTitleText;
    private TextView fakeContentText;
    private Button busProduceButton;
    private Button proRegionButton;
    private Button couRegionButton;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is logged and swallowed, so the screen stays open with
        // whatever views were set up before the failure.
        try {
		super.onCreate(savedInstanceState);
		//加入全局Activity栈
	        Globals.stack.push(this);
		// Window features must be requested before setContentView, because Android rejects feature
		// requests made after the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.product_fake);
		fakeTitleText = (TextView) this.findViewById(R.id.fake_product_title);
		fakeContentText = (TextView) this.findViewById(R.id.fake_product_content);
		
		String fakeTitle = this.getIntent().getStringExtra("fake_title");
		String fakeContent = this.getIntent().getStringExtra("fake_content");
		
		// A null or empty title leaves the layout's own text in place, and the content check below
		// works the same way.
		if (!TextUtils.isEmpty(fakeTitle)) {
		    fakeTitleText.setText(fakeTitle);
		}
		
		if (!TextUtils.isEmpty(fakeContent)) {
	            fakeContentText.setText(fakeContent);
	        }
		
		busProduceButton = (Button) findViewById(R.id.business_introduce_button);
	        proRegionButton = (Button) findViewById(R.id.product_region_button);
	       couRegionButton = (Button) findViewById(R.id.coupon_region_button);
	       busProduceButton.setOnClickListener(this);
	       proRegionButton.setOnClickListener(this);
	       couRegionButton.setOnClickListener(this);
        } catch (Exception e) {
            ExceptionUtils.printErrorLog(e, ProductFakeActivity.class.getName());
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
	Intent intent = null;
	switch (v.getId()) {
	   case R.id.business_introduce_button:
	       intent = new Intent(ProductFakeActivity.this, AdviceProductActivity.class);
	       // The two-argument getIntent is this class's own helper, not Activity.getIntent(). Tab
	       // index 0 goes with the business button.
	       getIntent(intent, 0);
	       // The helper returns nothing, so the presence of tabhost is the only sign that the
	       // network check passed.
	       if (intent.hasExtra("tabhost"))
	           startActivity(intent);
	       break;
	   case R.id.product_region_button:
	       Intent intentPro = new Intent(ProductFakeActivity.this, AdviceProductActivity.class);
	       // Tab index 1 goes with the product region button.
	       getIntent(intentPro, 1);
	       if (intentPro.hasExtra("tabhost"))
	           startActivity(intentPro);
	       break;
	   case R.id.coupon_region_button:
	       Intent intentCou = new Intent(ProductFakeActivity.this, AdviceProductActivity.class);
	       // Tab index 2 goes with the coupon region button.
	       getIntent(intentCou, 2);
	       if (intentCou.hasExtra("tabhost"))
	           startActivity(intentCou);
	       break;
	   default:
	       break;
	}
    }
    
     /**
      * Copies this activity's product extras onto the outgoing intent and adds tabhost. Missing
      * int or long extras become 0 and missing strings pass on as null. With no network it only
      * shows a toast and adds nothing, and the caller then starts nothing.
      */
     private void getIntent(Intent intent, int num){
	 if (!HttpUtils.checkNetWork(this)) {
	     Toast.makeText(this, "请连接网络！", Toast.LENGTH_LONG).show();
	 } else {
	     // Each value is read from the intent that opened this activity, which is why the call is
	     // qualified with this.getIntent().
	     intent.putExtra("partner_id", this.getIntent().getIntExtra("partner_id", 0));
	     intent.putExtra("ad_url", this.getIntent().getStringExtra("ad_url"));
	     intent.putExtra("coupon_st", this.getIntent().getLongExtra("coupon_st", 0));
	     intent.putExtra("coupon_et", this.getIntent().getLongExtra("coupon_et", 0));
	     intent.putExtra("coupon_content", this.getIntent().getStringExtra("coupon_content"));
	     intent.putExtra("ad_content", this.getIntent().getStringExtra("ad_content"));
	     intent.putExtra("url", this.getIntent().getStringExtra("url"));
	     intent.putExtra("productName", this.getIntent().getStringExtra("productName"));
	     // num is 0, 1 or 2 depending on which button onClick handled.
	     intent.putExtra("tabhost", num);
	     intent.putExtra("barCode", this.getIntent().getStringExtra("barCode"));
	     intent.putExtra("commentCount", this.getIntent().getStringExtra("commentCount"));
	 }
     }   
}
