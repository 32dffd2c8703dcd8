/*
 * Shows the profile of the user whose code arrives in the "code" intent extra and sends a friend
 * request to that user. initViews reads the code and the image loader setup, then loadFriendInfo
 * posts the code with the local uuid and device IMEI. A successful reply fills the name, ID, city,
 * signature and avatar from its "value" object. Tapping add posts the same identifiers plus the
 * typed remark and closes the screen once the server reports success. Both requests send type "2",
 * and both are skipped when the code is null or empty.
 */
package com.daltalin.client.android.my;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.valrirel.library.common.util.ErrorHandler;
import com.daltalin.client.android.R;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.bean.Member;
import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.util.HttpUtil;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.widget.RoundImageViewTwo;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class ScanAddFriendActivity extends BaseActivity2 {
	@Bind(R.id.tv_name)
	TextView tv_name;
	@Bind(R.id.et_remark)
	EditText et_remark;
	@Bind(R.id.tv_signature)
	TextView tv_signature;
	@Bind(R.id.tv_address)
	TextView tv_address;
	@Bind(R.id.tv_code)
	TextView tv_code;
	@Bind(R.id.iv_head)
	RoundImageViewTwo iv_head;

	private ImageLoader imageLoader; // 图片加载器
	private DisplayImageOptions displayOptions; // 显示图片的配置
	/**
	 * Set once from the intent in initViews; both requests send it as the "code" parameter.
	 */
	private String	friendCode;

	@OnClick(R.id.btn_add)
	void add(){
		// With no code, tapping add does nothing at all.
		if(!TextUtils.isEmpty(friendCode)){
			// 添加好友
			if(progressDialog != null){
				progressDialog.show();
			}
			RequestParams params = new RequestParams();
			params.put("uuid", settings.getUuid());
			params.put("imei", PhoneInfo.getIMEI(context));
			params.put("type", "2");
			params.put("code", friendCode);
			params.put("remark", et_remark.getText().toString());
			HttpUtil.post("http://api.example/support/api/user/team/apply.do", params, new JsonHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers,
									  Throwable throwable, JSONObject errorResponse) {
					super.onFailure(statusCode, headers, throwable, errorResponse);
					// 请求失败
					ErrorHandler.handleFailure(statusCode, getApplicationContext());
					// On failure the screen stays open with the remark intact, so the user can tap
					// add again.
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
									  JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					LogUtil.log(response.toString());
					// 请求成功
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					// ErrorHandler judges success from the response body, so a reply with status
					// 200 can still leave the screen open.
					if (ErrorHandler.isSuccess(response,getApplicationContext())) {
						finish();
					}
				}

			});
		}
	}

	private void loadFriendInfo() {
		if(!TextUtils.isEmpty(friendCode)){
			RequestParams params = new RequestParams();
			params.put("uuid", settings.getUuid());
			params.put("imei", PhoneInfo.getIMEI(context));
			params.put("type", "2");
			params.put("code", friendCode);
			HttpUtil.post("http://api.example/support/api/user/team/get.do", params, new JsonHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers,
									  Throwable throwable, JSONObject errorResponse) {
					super.onFailure(statusCode, headers, throwable, errorResponse);
					// 请求失败
					ErrorHandler.handleFailure(statusCode, getApplicationContext());
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
									  JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					LogUtil.log(response.toString());
					// 请求成功
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					if (ErrorHandler.isSuccess(response,getApplicationContext())) {
						// The "value" object is mapped onto Member with Gson. Its fields fill the
						// views, and the ID line puts a fixed label before the member code.
						JSONObject obj = response.optJSONObject("value");
						Member member = new Gson().fromJson(obj.toString(), Member.class);
						tv_name.setText(member.nickname);
						tv_code.setText("快客ID：" + member.code);
						tv_address.setText(member.city);
						tv_signature.setText(member.signature);
						// Uses the shared loader and avatar options that initViews fetched before
						// starting this request.
						imageLoader.displayImage(member.headImgurl, iv_head, displayOptions);
					}
				}

			});
		}
	}

	@Override
	protected void initViews() {
		titleBar.setTitle(R.string.scan_add_friend);
		// Must be read before loadFriendInfo runs, since that method skips the request when the
		// code is null or empty.
		friendCode = getIntent().getStringExtra("code");
		imageLoader = app.getImageLoader();
		displayOptions = app.getAvatarOptions();
		loadFriendInfo();
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_scan_add_friend);
	}
}
