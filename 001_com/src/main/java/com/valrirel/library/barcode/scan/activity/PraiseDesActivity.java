/*
 * Shows a product label's praise details and lets the viewer add one praise. initViews reads the
 * label id, barcode, product name and starting count from the launching Intent, wires the views
 * and image loader, then calls loadDetail. loadDetail posts to the detail endpoint and, from the
 * reply, fills the users list, replaces praiseNum and applies the already-praised look.
 * agreePraise posts to the agree endpoint and, on success, raises praiseNum by one and disables
 * the praise button. praiseNum is the state the two requests share, and both render it through
 * formatCount.
 */
package com.valrirel.library.barcode.scan.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.activity.BaseActivity;
import com.valrirel.library.barcode.bean.PraiseResultBean;
import com.valrirel.library.barcode.util.HttpUtil;
import com.valrirel.library.barcode.scan.adapter.MasterAdapter;
import com.valrirel.library.barcode.widget.HorizontalListView;
import com.valrirel.library.common.util.ErrorHandler;
import com.valrirel.library.common.util.ImageLoaderHelper;
import com.daltalin.client.android.utils.LogUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class PraiseDesActivity extends BaseActivity {

    private TextView descText;
    private TextView praiseNumText;
    private TextView nickNameText;
    private LinearLayout masterLayout;
    private HorizontalListView masterList;
    private ImageView headerImage;
    private ImageView praiseImage;
    private FrameLayout praiseLayout;
    private String labelId;
    private String productName;
    /**
     * Raw count text. It starts as the Intent's "num" extra, is replaced by the server's label.num
     * once loadDetail succeeds, and is raised after a successful praise. It may be null or not a
     * number, which formatCount and agreePraise both treat as 0.
     */
    private String praiseNum;
    private String barcode;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    MasterAdapter masterAdapter;
    List<PraiseResultBean.ValueEntity.UserEntity> masters;

    @Override
    protected void initViews() {
        // getStringExtra returns null for any missing key. These four values are later shown or
        // sent as request parameters exactly as read.
        labelId = getIntent().getStringExtra("id");
        barcode = getIntent().getStringExtra("barcode");
        productName = getIntent().getStringExtra("name");
        praiseNum = getIntent().getStringExtra("num");

        descText = (TextView) findViewById(R.id.tv_praise_des);
        // Tapping the rl_content area closes the screen.
        findViewById(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nickNameText = (TextView) findViewById(R.id.tv_nick_name);
        masterLayout = (LinearLayout) findViewById(R.id.ll_master);
        praiseNumText = (TextView) findViewById(R.id.tv_praise_num);
        masterList = (HorizontalListView) findViewById(R.id.listview);
        headerImage = (ImageView) findViewById(R.id.iv_heard);
        praiseImage = (ImageView) findViewById(R.id.iv_praise);
        praiseLayout = (FrameLayout) findViewById(R.id.fl_praise);
        praiseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreePraise();
            }
        });

        // Shows the count passed in the Intent at once, so the screen has a value before
        // loadDetail answers.
        praiseNumText.setText(formatCount(praiseNum));
        descText.setText(productName);
        masterAdapter = new MasterAdapter(context);
        masterList.setAdapter(masterAdapter);
        imageLoader = ImageLoaderHelper.getImageLoader(this);
        // The same head placeholder is used while loading, for an empty URI and on failure. Loaded
        // avatars are cached in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.mine_pic_head)
                .showImageForEmptyUri(R.drawable.mine_pic_head)
                .showImageOnFail(R.drawable.mine_pic_head).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
        // Must come last: its success handler uses masterAdapter, imageLoader and imageOptions,
        // which are set above.
        loadDetail();
    }

    /**
     * 好看点赞
     */
    private void agreePraise() {
        // Sends the current user's uuid with the label id and barcode. Unlike loadDetail, no
        // loading indicator is shown for this request.
        RequestParams params = new RequestParams();
        params.put("uuid", userManager.getUuid());
        params.put("labelId", labelId);
        params.put("barcode", barcode);
        HttpUtil.post("http://api.example/support/api/app/label/agree.do", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure only the error is reported. The count and button stay as they were,
                // so the user can tap again.
                ErrorHandler.handleFailure(statusCode, context);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogUtil.debug(response.toString());
                // Adds one to the latest known count, the server's once loadDetail has succeeded:
                // "12" shows "13". A missing or non-decimal praiseNum counts as 0.
                int count = 0;
                try {
                    count = Integer.valueOf(praiseNum);
                } catch (NumberFormatException e) {
                    count = 0;
                }
                praiseNum = String.valueOf(count + 1);
                praiseNumText.setText(formatCount(praiseNum));
                // These three steps give the same already-praised look that loadDetail applies
                // when label.praise is "1". Disabling the image stops a second praise request from
                // this screen.
                praiseImage.setImageResource(R.drawable.there_pic_zambia);
                praiseImage.setEnabled(false);
                praiseLayout.setBackgroundResource(R.drawable.there_pic_bg);
                ErrorHandler.showMessage(response, context);

            }
        });
    }

    private void loadDetail() {
        // Both onFailure overrides and onSuccess call hideLoading, including when isSuccess
        // rejects the reply.
        showLoading();

        RequestParams params = new RequestParams();
        params.put("id", labelId);
        params.put("barcode", barcode);
        HttpUtil.post("http://api.example/support/api/app/label/detail.do", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ErrorHandler.handleFailure(statusCode, getApplicationContext());
                hideLoading();

            }

            // Handles failures that carry a JSON error body. It reacts the same way as the
            // string-body overload above.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                ErrorHandler.handleFailure(statusCode, getApplicationContext());
                hideLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogUtil.debug("标签详情" + response.toString());
                // If the reply is not a success, no view changes, but the indicator is still
                // hidden.
                if (ErrorHandler.isSuccess(response)) {
                    PraiseResultBean bean = gson.fromJson(response.toString(), PraiseResultBean.class);
                    // All field access is inside this try. A null value, label or masters throws,
                    // is printed, and stops the remaining updates, while steps already done stay
                    // applied. For example, a null masters list fails at size() before anything
                    // changes.
                    try {
                        if (bean.value.masters.size()>0) {
                            masters = bean.value.masters;
                            masterAdapter.setData(masters);
                            masterLayout.setVisibility(View.VISIBLE);
                        }else {
                            masterLayout.setVisibility(View.INVISIBLE);
                        }
                        //好看数
                        praiseNum = bean.value.label.num;
                        praiseNumText.setText(formatCount(praiseNum));

                        // Only the exact string "1" marks the label as already praised. Any other
                        // value, or null, leaves the button enabled.
                        if ("1".equals(bean.value.label.praise)) {
                            praiseImage.setImageResource(R.drawable.there_pic_zambia);
                            praiseImage.setEnabled(false);
                            praiseLayout.setBackgroundResource(R.drawable.there_pic_bg);
                        }

                        // The user block is optional. Without it, the avatar and nickname keep
                        // their layout defaults.
                        if(bean.value.user!=null){
                            //头像
                            if (!TextUtils.isEmpty(bean.value.user.header)) {
                                imageLoader.displayImage(bean.value.user.header, headerImage, imageOptions);
                            }
                            //昵称
                            nickNameText.setText(bean.value.user.name);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                hideLoading();
            }
        });
    }

    /**
     * 格式化数量
     */
    private String formatCount(String num) {
        // Null, empty or non-digit text becomes "0". Values up to 10000 are returned unchanged.
        // Larger ones are divided by 10000 with integer division and suffixed with "万": "25678"
        // gives 2 and shows "2万", while "10000" stays "10000".
        if (TextUtils.isEmpty(num) || !TextUtils.isDigitsOnly(num)) {
            num = "0";
        } else {
            int checkNum = Integer.valueOf(num);
            if (checkNum > 10000) {
                num = "" + checkNum / 10000 + "万";
            }
        }
        return num;
    }
    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_praise_list);
    }
}
