package com.valrirel.library.barcode.scan.activity.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.bean.ProductImgBean;
import com.valrirel.library.barcode.bean.ProductImgBean.ValueEntity.ResultEntity;
import com.valrirel.library.barcode.bean.ReportBean;
import com.valrirel.library.barcode.util.HttpUtil;
import com.valrirel.library.barcode.widget.ImgShowActivity;
import com.valrirel.library.common.settings.Settings;
import com.valrirel.library.common.util.ErrorHandler;
import com.valrirel.library.common.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The pictures users uploaded for one barcode, two to a row with the uploader's name under each;
 * the user's own picture comes first. refreshImages reads the list (productimg/list.do) again. A
 * tap shows a picture full screen (ImgShowActivity, where the user likes or reports it); the
 * user's own pictures can be deleted.
 */
public class UploadedImgFragment extends Fragment {

	private Dialog loadingDialog;
	private String barcode;
	private final List<ResultEntity> images = new ArrayList<ResultEntity>();
	private BaseAdapter adapter;
	private ImageLoader imageLoader;
	private Settings settings;

	/** The system brings the fragment back with this one; the barcode is in its arguments. */
	public UploadedImgFragment() {
	}

	public UploadedImgFragment(Dialog loadingDialog, String barcode, String imgPath, String nickName) {
		this.loadingDialog = loadingDialog;
		Bundle arguments = new Bundle();
		arguments.putString("barcode", barcode);
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		barcode = getArguments().getString("barcode");
		imageLoader = ImageLoaderHelper.getImageLoader(getActivity());
		settings = Settings.create(getActivity());
		final int imageHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 168,
				getResources().getDisplayMetrics());
		GridView gridView = new GridView(getActivity());
		gridView.setNumColumns(2);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public Object getItem(int position) {
				return images.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View cell = convertView;
				if (cell == null) {
					cell = View.inflate(parent.getContext(), R.layout.grid_item, null);
					cell.findViewById(R.id.iv_image).getLayoutParams().height = imageHeight;
				}
				final ResultEntity entity = images.get(position);
				String url = entity.url;
				if (!TextUtils.isEmpty(url)) {
					imageLoader.displayImage(url.startsWith("http") ? url : "file://" + url,
							(ImageView) cell.findViewById(R.id.iv_image), ImageLoaderHelper.getDisplayOptions());
				}
				((TextView) cell.findViewById(R.id.tv_nick_name)).setText(TextUtils.isEmpty(entity.nickName) ? "快客"
						+ entity.id : entity.nickName);
				View delete = cell.findViewById(R.id.iv_delete);
				delete.setVisibility(settings.getUuid().equals(entity.uuid) ? View.VISIBLE : View.GONE);
				delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteImage(entity);
					}
				});
				cell.findViewById(R.id.iv_image).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showImage(entity);
					}
				});
				return cell;
			}
		};
		gridView.setAdapter(adapter);
		refreshImages();
		return gridView;
	}

	public void refreshImages() {
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		RequestParams params = new RequestParams();
		params.put("barcode", barcode);
		params.put("currentPage", 1);
		params.put("pageSize", 10);
		HttpUtil.post("http://shop.example/support/api/app/productimg/list.do", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				if (ErrorHandler.isSuccess(response)) {
					ProductImgBean bean = new Gson().fromJson(response.toString(), ProductImgBean.class);
					images.clear();
					if (bean.value != null) {
						if (bean.value.myList != null && bean.value.myList.size() > 0) {
							images.add(bean.value.myList.get(0));
						}
						if (bean.value.result != null) {
							images.addAll(bean.value.result);
						}
					}
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	/** Full screen, with liking and reporting the picture as the signed-in user. */
	private void showImage(ResultEntity entity) {
		ReportBean report = new ReportBean();
		report.setId(entity.id);
		report.setBarcode(barcode);
		report.setImage(entity.url);
		report.setUuid(entity.uuid);
		report.setIsAgree(entity.isAgree);
		report.setIsReport(entity.isReport);
		report.setReportUuid(settings.getUuid());
		report.setReportNickname(settings.getNickName());
		report.setReportHeadheadImgurl(settings.getHeadImgUrl());
		Intent intent = new Intent(getActivity(), ImgShowActivity.class);
		intent.putExtra("report", report);
		intent.putExtra("islist", false);
		intent.putExtra("url", entity.url);
		startActivity(intent);
	}

	/** Deletes one of the user's own pictures (productimg/delete.do), then reads the list again. */
	private void deleteImage(ResultEntity entity) {
		RequestParams params = new RequestParams();
		params.put("id", entity.id);
		HttpUtil.post("http://shop.example/support/api/app/productimg/delete.do", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if (ErrorHandler.isSuccess(response, getActivity())) {
					refreshImages();
				}
			}
		});
	}
}
