/*
 * Full-screen swipeable image viewer. It reads the "islist", "url" and "position" intent extras
 * and builds one prebuilt page view per image URL. The pager adapter hands those views out, and
 * each time a page is instantiated loadImage fills its PhotoView through Universal Image Loader.
 * Tapping a photo, or giving bad input, closes the activity.
 */
package com.daltalin.client.android.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valrirel.library.common.util.ToastUtil;
import com.daltalin.client.android.R;
import com.daltalin.client.android.app.MApplication;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImgShowActivity extends Activity {
	/**
	 * pageViews and imageUrls are parallel lists: index i of one belongs to index i of the other,
	 * and the adapter's count comes from pageViews.
	 */
	private ArrayList<View> pageViews;
	private ViewPager viewPager;
	private CirclePageIndicator indicator;
	LayoutInflater inflater;

	private ArrayList<String> imageUrls = new ArrayList<String>();
	ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	
	private int startPosition = 0;
	
	String urlJson;
	boolean isList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userfrist);
		// The default is true, so an intent without "islist" is parsed as a JSON array.
		isList = getIntent().getBooleanExtra("islist", true);
		urlJson = getIntent().getStringExtra("url");
		startPosition = getIntent().getIntExtra("position", 0);
		imageLoader = ImageLoader.getInstance();
		displayOptions = MApplication.getInstance()
				.getButtonPhotoOptions();
		inflater = getLayoutInflater();

		viewPager = (ViewPager) findViewById(R.id.myviewpager);
		indicator = (CirclePageIndicator) findViewById(R.id.cpi);
		pageViews = new ArrayList<View>();
		// A missing or empty "url" extra closes the activity without showing anything.
		if (!TextUtils.isEmpty(urlJson)) {
				try {
					if(isList){
					// Example: [{"srcPath":"a"},{"srcPath":"b"}] yields URLs "a" and "b" and two
					// inflated pages. An element without srcPath adds an empty string through
					// optString.
					JSONArray jsonArray = new JSONArray(urlJson);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jo = jsonArray.optJSONObject(i);
						imageUrls.add(jo.optString("srcPath"));
						pageViews.add(inflater.inflate(R.layout.activity_img_show, null));
					}
					}else{
						// In single mode the whole extra is itself the image URL, giving exactly
						// one page.
						imageUrls.add(urlJson);
						pageViews.add(inflater.inflate(R.layout.activity_img_show, null));
					}
					// The adapter is set before setCurrentItem and before the indicator binds, so
					// both see the populated pager.
					viewPager.setAdapter(new ImagePagerAdapter());
					viewPager.setCurrentItem(startPosition);
					indicator.setViewPager(viewPager);
				} catch (JSONException e) {
					this.finish();
					e.printStackTrace();
				}
		}else{
			this.finish();
		}
	}

	class ImagePagerAdapter extends PagerAdapter {

		public ImagePagerAdapter() {
			super();
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are keyed by the view itself, because instantiateItem returns the view.
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * Only detaches the view. It stays in pageViews and is added back when the page is
		 * instantiated again.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(pageViews.get(arg1));
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			// The view inflated in onCreate for this index is reused, and its image load starts
			// again on every instantiation.
			View pageView = pageViews.get(arg1);
			loadImage(pageView, arg1);
			((ViewPager) arg0).addView(pageView);
			return pageView;
		}

	}

	/**
	 * The page layout must contain R.id.image as a PhotoView and R.id.loading as a ProgressBar, or
	 * these casts and lookups fail.
	 */
	void loadImage(View view, int position) {
		final PhotoView iv = (PhotoView) view.findViewById(R.id.image);
		final ProgressBar progressBar = (ProgressBar) view
				.findViewById(R.id.loading);
		iv.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				            @Override
				            public void onPhotoTap(View view, float x, float y) {
				                ImgShowActivity.this.finish();
				            }
				        });
		// The progress bar is shown when loading starts and hidden on either completion or
		// failure.
		imageLoader.displayImage(imageUrls.get(position), iv,
				displayOptions, new SimpleImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						progressBar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {

						String message = null;
						// Each failure type maps to its own toast message.
						switch (failReason.getType()) {
						case IO_ERROR:
							message = "获取失败";
							break;
						case DECODING_ERROR:
							message = "图片格式错误";
							break;
						case NETWORK_DENIED:
							message = "无法下载";
							break;
						case OUT_OF_MEMORY:
							message = "内存不足";
							break;
						case UNKNOWN:
							message = "未知错误";
							break;
						}

						ToastUtil.show(ImgShowActivity.this, message);

						progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						progressBar.setVisibility(View.GONE);
					}
				});
	}

}
