/*
 * Hosts the after-sale screen: a radio group switches one FrameLayout between an after-sale list
 * fragment and a brand fragment. A title-bar button opens a list dialog that either starts an
 * after-sale entry or goes through a barcode scan. onCreate sets the layout and then initViews
 * binds the views, so the bound fields exist only after that point. Permission results are
 * forwarded to AfterSaleHelper. A scan result comes back through onActivityResult, which passes
 * the decoded data on to AfterSaleActivity.
 */
package com.daltalin.client.android.manager.aftersale;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valrirel.library.barcode.scan.activity.CaptureBarcodeActivity;
import com.valrirel.library.common.util.DialogFactory;
import com.valrirel.library.common.util.ToastUtil;
import com.daltalin.client.android.R;
import com.daltalin.client.android.app.MApplication;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.util.NotificationUtil;

public class AfterSaleServiceActivity extends BaseActivity2 implements RadioGroup.OnCheckedChangeListener {

    /**
     * Created on the first switch to the brand tab and reused afterwards, so the same brand
     * fragment instance survives tab switching.
     */
    public BrandFragment brandFragment;
    public Fragment commodityFragment;

    @Bind(R.id.radio)
    RadioGroup  radio;
    @Bind(R.id.tv_commodit)
    public RadioButton  tv_commodit;
    @Bind(R.id.tv_mbrand)
    public RadioButton  tv_mbrand;
    @Bind(R.id.framelayout)
    public FrameLayout framelayout;
    @OnClick(R.id.ll_back)
    void back() {
        finish();
    }
    @OnClick(R.id.right_btn)
    void next(){
        DialogFactory.showListDialog(this, R.array.list_add, new MaterialDialog.ListCallback(){
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                Intent intent = new Intent();
                // which is the index of the picked entry in R.array.list_add: 0 opens
                // AfterSaleActivity directly with the push-up animation, 1 hands off to
                // AfterSaleHelper for the scan path, and any other index does nothing.
                switch(which){
                    case 0:
                        intent = new Intent(AfterSaleServiceActivity.this,AfterSaleActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);
                        break;
                    case 1:
                        AfterSaleHelper.startBarcodeScanWithCheck(AfterSaleServiceActivity.this);
                        break;
                }
            }
        });
    }
    /**
     * 开启识别二维码页面
     */
    public void startBarcodeScan() {
        // The scanner's answer arrives in onActivityResult, which looks at the result code only.
        Intent intent = new Intent(this, CaptureBarcodeActivity.class);
        startActivityForResult(intent, 1);//请求码位1
    }
    void showPermissionDenied() {
        ToastUtil.show(this, R.string.tip_deny_permissions);
    }
    void showPermissionDeniedAgain(){
        ToastUtil.show(this, R.string.tip_deny_permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Calling super first keeps the base activity's handling; the helper then receives the
        // request code and grant results with this activity as context.
        AfterSaleHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @Override
    protected void initViews() {
        // 通知栏
        NotificationUtil.resetAlarms(AfterSaleServiceActivity.this, MApplication.getInstance().getDbHelper(), "售后");
        // Binding must come before radio is given its listener below, since radio stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this);
        // The start-up list is a separate instance not stored in commodityFragment, so the first
        // switch to that tab builds another list fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout ,new AfterSaleListFragment()).commit();
        radio.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.tv_commodit://默认选中的是售后
                // Both branches replace the container content; the null check only makes sure the
                // fragment is created once and then reused.
                if(commodityFragment==null) {
                    commodityFragment=new AfterSaleListFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, commodityFragment).commit();
                }else {
                    getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, commodityFragment).commit();
                }
                break;
            case R.id.tv_mbrand://品牌资料
                if(brandFragment==null)
                {
                    brandFragment = new BrandFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, brandFragment).commit();
                }else
                {
                    getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, brandFragment).commit();
                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; the "result" and "barcode" extras are passed on to
        // AfterSaleActivity, with "result" renamed to "scanresult".
        if (resultCode == 1) {// 解码成功
            String result = data.getStringExtra("result");
            String barcode = data.getStringExtra("barcode");
            Intent intent1 = new Intent(AfterSaleServiceActivity.this, AfterSaleActivity.class);
            intent1.putExtra("barcode", barcode);
            intent1.putExtra("scanresult", result);
            startActivity(intent1);
        } else if (resultCode == 2) {//解码失败
            data.getStringExtra("result");
        }
    }

    @Override
   protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLayout also calls initViews, so creating the activity sets the content view and
        // binds everything in one pass.
        initLayout();
    }

    @Override
    protected void initLayout()
    {
        setContentView(R.layout.sh_activity_service);
        initViews();
    }
}
