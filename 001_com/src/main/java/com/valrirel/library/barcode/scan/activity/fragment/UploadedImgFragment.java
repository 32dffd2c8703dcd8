package com.valrirel.library.barcode.scan.activity.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrirel.library.barcode.bean.ProductImgBean;
import com.valrirel.library.barcode.bean.ProductImgBean.ValueEntity.ResultEntity;
import com.valrirel.library.barcode.util.HttpUtil;
import com.valrirel.library.common.util.ErrorHandler;
import com.valrirel.library.common.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The pictures users uploaded for one barcode, two to a row with the uploader's name under each;
 * the user's own picture comes first. refreshImages reads the list (productimg/list.do) again.
 */
public class UploadedImgFragment extends Fragment {

	private final Dialog loadingDialog;
	private final String barcode;
	private final List<ResultEntity> images = new ArrayList<ResultEntity>();
	private BaseAdapter adapter;
	private ImageLoader imageLoader;

	public UploadedImgFragment(Dialog loadingDialog, String barcode, String imgPath, String nickName) {
		this.loadingDialog = loadingDialog;
		this.barcode = barcode;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		imageLoader = ImageLoaderHelper.getImageLoader(getActivity());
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
				LinearLayout cell = (LinearLayout) convertView;
				if (cell == null) {
					cell = new LinearLayout(parent.getContext());
					cell.setOrientation(LinearLayout.VERTICAL);
					ImageView image = new ImageView(parent.getContext());
					image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					cell.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight));
					cell.addView(new TextView(parent.getContext()));
					cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
							AbsListView.LayoutParams.WRAP_CONTENT));
				}
				ResultEntity entity = images.get(position);
				String url = entity.url;
				if (!TextUtils.isEmpty(url)) {
					imageLoader.displayImage(url.startsWith("http") ? url : "file://" + url, (ImageView) cell.getChildAt(0),
							ImageLoaderHelper.getDisplayOptions());
				}
				((TextView) cell.getChildAt(1)).setText(TextUtils.isEmpty(entity.nickName) ? "快客" + entity.id
						: entity.nickName);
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
}
