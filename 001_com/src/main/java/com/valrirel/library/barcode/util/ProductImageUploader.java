package com.valrirel.library.barcode.util;

import android.app.Dialog;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valrirel.library.barcode.bean.ProductImgBean;
import com.valrirel.library.barcode.bean.ResultImgBean;
import com.valrirel.library.common.util.ErrorHandler;
import com.daltalin.client.android.utils.LogUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The product picture calls: upload sends one picture of a product (a local file as base64, an
 * http address as it is), then reads the product's picture list again; submitReport records that
 * the user likes (1) or reports (0) a picture.
 */
public class ProductImageUploader {

	private static final String UPLOAD_URL = "http://shop.example/support/api/app/productimg/upload.do";
	private static final String LIST_URL = "http://shop.example/support/api/app/productimg/list.do";
	private static final String REPORT_URL = "http://shop.example/support/api/app/productimg/report.do";

	public interface UploadCallback {
		/** The product's picture list after the upload. */
		void onProductImage(ProductImgBean.ValueEntity imgBean);

		/** The picture as the server stored it. */
		void onUploadSuccess(ResultImgBean resultImgBean);
	}

	public static void upload(final String barcode, String head, String nickName, String path, final Dialog dialog,
			final UploadCallback callback) {
		String imgData;
		if (path.startsWith("http")) {
			imgData = "data:image/jpeg;!url!," + path;
		} else {
			byte[] image = DataEncodeUtils.readImage(path);
			if (image.length == 0) {
				return;
			}
			imgData = "data:image/jpeg;base64," + DataEncodeUtils.toBase64(image);
		}
		RequestParams params = new RequestParams();
		params.put("barcode", barcode);
		params.put("head", head);
		params.put("flag", "0");
		params.put("nickName", nickName);
		params.put("imgData", imgData);
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
		HttpUtil.post(UPLOAD_URL, params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				LogUtil.debug("图片上传" + response.toString());
				if (ErrorHandler.isSuccess(response)) {
					callback.onUploadSuccess(new Gson().fromJson(response.toString(), ResultImgBean.class));
					loadImages(barcode, callback);
				}
			}
		});
	}

	private static void loadImages(String barcode, final UploadCallback callback) {
		RequestParams params = new RequestParams();
		params.put("barcode", barcode);
		params.put("currentPage", 1);
		params.put("pageSize", 10);
		HttpUtil.post(LIST_URL, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if (ErrorHandler.isSuccess(response)) {
					callback.onProductImage(new Gson().fromJson(response.toString(), ProductImgBean.class).value);
				}
			}
		});
	}

	public static void submitReport(String uuid, String nickName, String head, String barcode, int id, int agree) {
		RequestParams params = new RequestParams();
		params.put("uuid", uuid);
		params.put("nickName", nickName);
		params.put("head", head);
		params.put("barcode", barcode);
		params.put("id", id);
		params.put("type", agree);
		HttpUtil.post(REPORT_URL, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				LogUtil.debug("图片举报/赞" + response.toString());
			}
		});
	}
}
