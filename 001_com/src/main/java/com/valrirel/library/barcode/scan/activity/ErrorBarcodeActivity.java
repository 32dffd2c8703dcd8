/*
 * Shows a scanned barcode that may be wrong, together with a grid of product images that users
 * uploaded for it. On start it posts the barcode to the image-list endpoint and parses the JSON
 * reply with Gson into resultList. The inner adapter draws that list, and uploads and deletes
 * change resultList in place and then refresh the adapter. resultList is the state shared by the
 * request callbacks and the adapter. It stays null until the first list response or upload.
 * Tapping the tip text restarts scanning, and tapping the camera area starts a scan for logged-in
 * users. An image-picker result with request code 1 triggers an upload.
 */
package com.valrirel.library.barcode.scan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.activity.BaseActivity;
import com.valrirel.library.barcode.bean.ProductImgBean;
import com.valrirel.library.barcode.bean.ProductImgBean.ValueEntity.ResultEntity;
import com.valrirel.library.barcode.bean.ResultImgBean;
import com.valrirel.library.barcode.util.DataEncodeUtils;
import com.valrirel.library.barcode.widget.DisplayUtils;
import com.valrirel.library.barcode.util.HttpUtil;
import com.valrirel.library.barcode.widget.MyGridView;
import com.daltalin.client.android.widget.RoundImageViewTwo;
import com.valrirel.library.barcode.widget.RoundedImageView;
import com.valrirel.library.common.util.DialogFactory;
import com.valrirel.library.common.util.ImageLoaderHelper;
import com.daltalin.client.android.utils.LogUtil;
import com.valrirel.library.common.util.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 扫码结果：条码有误时可重新扫描，并可查看和上传商品图片
 */
public class ErrorBarcodeActivity extends BaseActivity {

	/**
	 * Tap target that starts a scan, but only when a user is logged in.
	 */
	private LinearLayout cameraLayout;

	/**
	 * Read from the launching intent's "barcode" extra and sent with both the list request and the
	 * upload request.
	 */
	private String barcode;
	private MyGridView gridView;
	private ProductImageAdapter adapter;
	private TextView errorTipView;
	/**
	 * Rows of the grid; stays null until a list response or an upload creates it, and the adapter
	 * counts null as zero rows.
	 */
	private List<ResultEntity> resultList;

	private ImageLoader imageLoader;

	private TextView barcodeText;
	private ImageView cameraImage;

	/**
	 * Paths returned by the image picker; the upload sends only the first one.
	 */
	private ArrayList<String> selectedImagePaths;

	private ArrayList<String> imageList = new ArrayList<String>();

	@Override
	protected void initViews() {
		titleView.setTitle("扫码结果");
		titleView.clearRightButton();
		imageLoader = ImageLoader.getInstance();
		errorTipView = (TextView) findViewById(R.id.tv_error_barcode);
		gridView = (MyGridView) findViewById(R.id.grid_view);
		barcodeText = (TextView) findViewById(R.id.tv_barcode);
		cameraImage = (ImageView) findViewById(R.id.iv_camera);
		cameraLayout = (LinearLayout) findViewById(R.id.ll_camera);
		barcode = getIntent().getStringExtra("barcode");
		barcodeText.setText(barcode);
		// Rendered as HTML so that the bracketed part shows in a second colour; the whole view
		// gets the rescan click in bindClickListeners.
		errorTipView.setText(Html
				.fromHtml("<font color=\"#333\">如条形有误请您</font><font color=\"#0077ff\">[重新扫描]</font>"));
		bindClickListeners();
		// The request starts before the adapter is assigned on the next line. The success path
		// calls adapter.notifyDataSetChanged, so it relies on the adapter already existing when
		// the response arrives.
		loadProductList();
		adapter = new ProductImageAdapter();
		gridView.setAdapter(adapter);
	}

	/**
	 * 加载图片列表
	 */
	private void loadProductList() {
		requestProductList();
	}

	/**
	 * 请求商品图片列表
	 */
	private void requestProductList() {
		// The shared progress dialog is dismissed in each of the three callbacks below, so it
		// closes whether the request succeeds or fails.
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.put("barcode", barcode);
		// Only the first page of at most ten images is requested; later pages are never fetched
		// here.
		params.put("currentPage", 1);
		params.put("pageSize", 10);
		HttpUtil.post("http://shop.example/support/api/app/productimg/list.do", params,
				new JsonHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						progressDialog.dismiss();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						progressDialog.dismiss();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						progressDialog.dismiss();
						LogUtil.debug("图片列表" + response.toString());
						// The reply is passed on as a string so that Gson can map it onto
						// ProductImgBean.
						parseProductList(response.toString());

					}

				});

	}

	private void parseProductList(String string) {
		if (!TextUtils.isEmpty(string)) {
			Gson gson = new Gson();
			ProductImgBean resultBean = gson.fromJson(string, ProductImgBean.class);
			// Replaces any earlier list outright; result may be absent from the JSON, which leaves
			// resultList null.
			resultList = resultBean.value.result;
			if (resultBean.value.myList != null
					&& resultBean.value.myList.size() > 0) {
				if (resultList == null) {
					resultList = new ArrayList<ResultEntity>();
				}
				// The user's own image, the first entry of myList, is put in front. For example,
				// result [A, B] with myList [M, N] becomes [M, A, B].
				resultList.add(0, resultBean.value.myList.get(0));
			}

			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 上传图片，替换图片
	 */
	private void uploadImage() {
		// Uses its own loading dialog instead of the shared progressDialog, and dismisses it in
		// every callback.
		final Dialog dialog = DialogFactory.createLoadingDialog(this);
		dialog.show();
		RequestParams params = new RequestParams();
		params.put("barcode", barcode);
		// The uploader's avatar URL and nickname go with the image so that the returned entry can
		// be shown with them.
		params.put("head", userManager.getHeadImgUrl());
		params.put("flag", "0");
		params.put("nickName", userManager.getNickName());
		String url = null;
		// Every pass reads index 0, so url ends as the first selected path, or stays null when the
		// list is empty.
		for (int i = 0; i < selectedImagePaths.size(); i++) {
			url = selectedImagePaths.get(0);
		}
		// imgData is null when there is no path. A path starting with "http" is sent as
		// "data:image/jpeg;!url!," followed by the URL. Any other path is read as a local file and
		// sent base64 encoded, e.g. "/sdcard/a.jpg" becomes "data:image/jpeg;base64,…".
		params.put("imgData",
				TextUtils.isEmpty(url) ? null : url.startsWith("http") ? "data:image/jpeg;!url!,"
						+ url
						: "data:image/jpeg;base64,"
								+ DataEncodeUtils.toBase64(DataEncodeUtils
										.readImage(url)));
		HttpUtil.post("http://shop.example/support/api/app/productimg/upload.do", params,
				new JsonHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						dialog.dismiss();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						dialog.dismiss();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						LogUtil.debug("图片上传" + response.toString());
						dialog.dismiss();
						Gson gson = new Gson();
						ResultImgBean resultBean = gson.fromJson(response.toString(),
								ResultImgBean.class);
						if (resultBean != null) {
							if (resultList == null) {
								resultList = new ArrayList<ResultEntity>();
							}
							// When the first entry has the same uuid as the returned one, it is
							// dropped before the new entry is inserted, so the user's earlier
							// image at the front is replaced rather than duplicated. For example,
							// [mine(u1), other] plus a new u1 upload gives [new, other].
							if(resultList.size()>0&&resultList.get(0).uuid.equals(resultBean.value.uuid)){
								resultList.remove(0);
							}
							resultList.add(0, resultBean.value);
							adapter.notifyDataSetChanged();
							ToastUtil.show(context,
									"图片上传成功");
						}
					}
				});
	}

	private void bindClickListeners() {
		errorTipView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the scanner and closes this screen, so the stale result is not left behind
				// in the back stack.
				Intent intent = new Intent(context, CapturesAllActivity.class);
				startActivity(intent);
				finish();
			}
		});
		cameraLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (userManager.isLogin()) {
					startScan();
				} else {
					ToastUtil.show(context, "您还未登录请登录!");
				}

			}
		});

	}

	/**
	 * Reads resultList directly. getItem returns null and getItemId returns 0, so callers must
	 * index resultList themselves.
	 */
	private class ProductImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return resultList == null ? 0 : resultList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ProductViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.grid_item, null);
				viewHolder = new ProductViewHolder();
				viewHolder.productImage = (RoundedImageView) convertView
						.findViewById(R.id.iv_image);
				viewHolder.headImage = (RoundImageViewTwo) convertView
						.findViewById(R.id.iv_head);
				viewHolder.deleteButton = (ImageView) convertView
						.findViewById(R.id.iv_delete);
				viewHolder.nickNameView = (TextView) convertView
						.findViewById(R.id.tv_nick_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ProductViewHolder) convertView.getTag();
			}

			// Checked on every bind. With two or more images the grid uses two columns with
			// 168dp-tall pictures. With one image it uses a single column at 348dp.
			if (resultList.size() > 1) {
				ViewGroup.LayoutParams params = viewHolder.productImage
						.getLayoutParams();
				params.height = DisplayUtils.dip2px(context, 168.0);
				viewHolder.productImage.setLayoutParams(params);
				gridView.setNumColumns(2);
			} else {
				ViewGroup.LayoutParams params = viewHolder.productImage
						.getLayoutParams();
				params.height = DisplayUtils.dip2px(context, 348.0);
				viewHolder.productImage.setLayoutParams(params);
				gridView.setNumColumns(1);
			}

			if (!TextUtils.isEmpty(resultList.get(position).nickName)) {
				viewHolder.nickNameView.setText(resultList.get(position).nickName);
			} else {
				// Without a nickname the cell shows the fixed prefix followed by the entry's
				// numeric id.
				viewHolder.nickNameView.setText("快客"
						+ resultList.get(position).id);
			}
			if (!TextUtils.isEmpty(resultList.get(position).head)) {
				imageLoader.displayImage(resultList.get(position).head,
						viewHolder.headImage, ImageLoaderHelper
								.getDisplayOptions());
			} else {
				viewHolder.headImage
						.setImageResource(R.drawable.head_pic_momo);
			}
			if (!TextUtils.isEmpty(resultList.get(position).url)) {
				String url = resultList.get(position).url.startsWith("http") ? resultList
						.get(position).url
						: "file://" + resultList.get(position).url;
				imageLoader.displayImage(url,
						viewHolder.productImage, ImageLoaderHelper.getDisplayOptions());
			}

			// 如果是自己上传的显示删除图片，否则不显示
		if (userManager.getUuid().equals(
					resultList.get(position).uuid)) {
			viewHolder.deleteButton.setVisibility(View.VISIBLE);
		} else {
			viewHolder.deleteButton.setVisibility(View.GONE);
		}
			// Set again on every bind because recycled cells are reused for other positions. The
			// id is read from resultList when the tap happens, using the position captured for
			// this binding.
			viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					deleteProduct(resultList.get(position).id, position);
				}
			});
			return convertView;
		}

		/**
		 * Caches the four child views, looked up once per inflated cell.
		 */
		private class ProductViewHolder {
			private RoundedImageView productImage;
			private RoundImageViewTwo headImage;
			private ImageView deleteButton;
			private TextView nickNameView;
		}
	}

	/**
	 * 删除图片
	 * 
	 * @param id
	 *            图片的编号
	 */
	private void deleteProduct(int id, final int position) {
		// Only the image id goes to the server; position is used afterwards to remove the matching
		// local row.
		RequestParams params = new RequestParams();
		params.put("id", id);
		HttpUtil.post("http://shop.example/support/api/app/productimg/delete.do", params,
				new JsonHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						progressDialog.dismiss();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						progressDialog.dismiss();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						LogUtil.debug("图片删除" + response.toString());
						progressDialog.dismiss();
						// The size check keeps a late response from removing past the end of a
						// list that has shrunk. Removal by position assumes the row order has not
						// changed between the tap and the reply.
						if (resultList.size() > position) {
							resultList.remove(position);
							adapter.notifyDataSetChanged();
							ToastUtil.show(context, "删除成功");
						}
					}

				});

	}

	public void startScan() {
		// Scanning and any permission prompt are handed to ScanLauncher.
		ScanLauncher.launch(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Every permission result is forwarded to ScanLauncher with its request code, after the
		// base class has handled it.
		ScanLauncher.onRequestPermissionsResult(this, requestCode, grantResults);
	}

	/**
	 * 从本地选择图片
	 */
	public void pickImages() {
		Intent intent = new Intent(context, MultiImageSelectorActivity.class);
		// Mode 0 is sent under the "select_count_mode" key. The picked paths come back to
		// onActivityResult under request code 1.
		int selectType = 0;
		intent.putExtra("select_count_mode",
				selectType);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result that carries data for request code 1 starts an upload; cancelled picks
		// do nothing.
		if (resultCode == RESULT_OK) {
			if (data != null && requestCode == 1) {
				// 获取选择图片的路径
				selectedImagePaths = data
						.getStringArrayListExtra("select_result");
				uploadImage();
			}
		}
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.scan_error);
	}

}
