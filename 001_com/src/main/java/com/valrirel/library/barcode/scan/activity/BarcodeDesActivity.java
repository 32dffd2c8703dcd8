/*
 * Shows product details for a scanned barcode. initViews binds the card rows and icons, then
 * loadData reads the "barcode" extra, shows the progress dialog and requests the product endpoint
 * through HttpUtil. On success, showResult parses the JSON into a ScanResult with Gson, fills the
 * rows and keeps the result in a field. The click listeners set afterwards read that field, so the
 * error icon opens the result's selfurl in WebViewActivity only after a parsed value exists. The
 * phone icon dials AppConfig.servicePhone.
 */
package com.valrirel.library.barcode.scan.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.activity.BaseActivity;
import com.valrirel.library.barcode.bean.ScanResult;
import com.valrirel.library.barcode.config.AppConfig;
import com.valrirel.library.barcode.util.HttpUtil;
import com.daltalin.client.android.activity.WebViewActivity;
import com.valrirel.library.barcode.widget.CardItemView;
import com.valrirel.library.common.util.ErrorHandler;
import com.daltalin.client.android.utils.LogUtil;
import com.valrirel.library.common.util.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class BarcodeDesActivity extends BaseActivity {
    private CardItemView nameItem;
    private CardItemView barcodeItem;
    private CardItemView countryItem;
    private CardItemView priceItem;
    private CardItemView updateTimeItem;
    private CardItemView addressItem;
    private CardItemView companyItem;
    private CardItemView codeItem;
    private String barcodeValue;
    /**
     * This stays null until a response has been parsed, and the error icon checks it because the
     * icon can be tapped before the request finishes.
     */
    private ScanResult scanResult;
    private ImageView phoneIcon;
    private ImageView errorIcon;
    @Override
    protected void setLayout() {
        setContentView(R.layout.scan_result_barcode_detail);
    }

    @Override
    protected void initViews() {
        nameItem = (CardItemView) findViewById(R.id.cta_name);
        barcodeItem = (CardItemView) findViewById(R.id.cta_barcode);
        countryItem = (CardItemView) findViewById(R.id.cta_country);
        priceItem = (CardItemView) findViewById(R.id.cta_price);
        updateTimeItem = (CardItemView) findViewById(R.id.cta_updatetime);
        addressItem = (CardItemView) findViewById(R.id.cta_adddress);
        companyItem = (CardItemView) findViewById(R.id.cta_company_name);
        codeItem = (CardItemView) findViewById(R.id.cta_code);
        phoneIcon = (ImageView) findViewById(R.id.iv_phone);
        errorIcon = (ImageView) findViewById(R.id.iv_error);
        // No action button is offered in the title bar on this screen.
        titleView.clearRightButton();
        // loadData only starts the asynchronous request, so setListeners runs right after it,
        // normally before any response arrives.
        loadData();
        setListeners();
    }

    private void setListeners() {
        errorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap before any response, or after a response without a value object, does
                // nothing.
                if (scanResult == null || scanResult.value == null) {
                    return;
                }
                Intent intent = new Intent(context , WebViewActivity.class);
                intent.putExtra("url", scanResult.value.selfurl);
                startActivity(intent);
            }
        });
        phoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_CALL places the call directly rather than opening a dialer, and
                // startActivity can throw when the intent cannot be handled or is refused. The
                // catch turns that into a toast instead of a crash.
                Intent phoneIntent = new Intent(
                        "android.intent.action.CALL", Uri.parse("tel:" + AppConfig.servicePhone));
                try {
                    startActivity(phoneIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(context, "未能找到拨号应用");
                }
            }
        });
    }

    private void loadData() {
        // The dialog is shown only if one exists and it is not already on screen.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        // The caller's "barcode" extra becomes the code query parameter of the request.
        barcodeValue = getIntent().getStringExtra("barcode");
        HttpUtil.get("http://api.example/support/api/scan/productimg/product.do?code=" + barcodeValue,new JsonHttpResponseHandler(){
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ErrorHandler.handleFailure(statusCode, BarcodeDesActivity.this.context);
                LogUtil.log("BarcodeResult---getBarcodeData" + responseString);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ErrorHandler.handleFailure(statusCode, BarcodeDesActivity.this.context);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                LogUtil.debug("条码详情" + response.toString());
                // The parsed object is turned back into text so that showResult can bind it into a
                // ScanResult with Gson.
                showResult(response.toString());
            }
        });
    }

    private void showResult(String str) {
        LogUtil.log("扫码结果" + str);
        // An empty response string leaves every row untouched.
        if (!TextUtils.isEmpty(str)) {
            Gson gson = new Gson();
            scanResult = gson.fromJson(str, ScanResult.class);
            // scanResult is assigned before this check, so a response without a value still
            // replaces any earlier result and makes the error icon inert.
            if (scanResult == null || scanResult.value == null) {
                return;
            }
            // The title changes only once a usable value has arrived, so a failed load keeps the
            // previous title.
            titleView.setTitle("基本信息");
            String barcode = scanResult.value.barcode;
            this.nameItem.setValue(scanResult.value.name);
            this.companyItem.setValue(scanResult.value.manu);
            this.barcodeItem.setValue(scanResult.value.barcode);
            // The first six barcode characters are shown in the code row, so "6901234567892" gives
            // "690123". A missing barcode or one shorter than 6 characters leaves the row unset.
            if (barcode != null && barcode.length() >= 6) {
                this.codeItem.setValue(barcode.substring(0, 6));
            }
            // These rows receive the fields exactly as Gson parsed them, including null for fields
            // the JSON left out.
            this.countryItem.setValue(scanResult.value.country);
            this.priceItem.setValue(scanResult.value.price);
            this.updateTimeItem.setValue(scanResult.value.updatetime);
            this.addressItem.setValue(scanResult.value.manuAddr);
        }
    }
}
