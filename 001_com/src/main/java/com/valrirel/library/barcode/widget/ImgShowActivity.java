/*
 * Shows one or more product images full screen in a swipeable pager, optionally under a header for
 * a reported image. onCreate reads the intent extras: an optional ReportBean, "islist", "url" and
 * "position". It turns "url" into the list of image addresses and inflates one page view per
 * address, so list and mPageViews share indexes. MyPagerAdapter hands those views to the
 * ViewPager, and findView binds each one to its address. An empty "url" or unparsable JSON closes
 * the screen.
 */
package com.valrirel.library.barcode.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.bean.ReportBean;
import com.valrirel.library.barcode.util.ProductImageUploader;
import com.valrirel.library.common.util.DialogFactory;
import com.valrirel.library.common.util.ToastUtil;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/** 
 * 图片查看Activity
 */ 
public class ImgShowActivity extends Activity {
	/* 图片列表*/
	private ArrayList<String>  list=new ArrayList<String>();
	private CirclePageIndicator cpi;
	/* 当前位置*/
	private int  position=0;
	private TextView tv_nick_name;
	ImageLoader imageLoader;
	private ImageView iv_head;
	private ImageView iv_report,iv_agree;
	
	private RelativeLayout rl_perort;
    String nickName;
    boolean isOnClick=true,isAgreeOnClick=true;
    boolean islist;
    String imgUrl;
    private ViewPager mViewPager;
    private ArrayList<View> mPageViews;
    LayoutInflater mInflater;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_img);
		final ReportBean report = (ReportBean) getIntent().getSerializableExtra("report");
		islist=getIntent().getBooleanExtra("islist",true);
		imgUrl=getIntent().getStringExtra("url");
		position=getIntent().getIntExtra("position",0);
		imageLoader=ImageLoader.getInstance();
		rl_perort=(RelativeLayout) findViewById(R.id.rl_perort);
		iv_agree=(ImageView) findViewById(R.id.iv_agree);
		iv_head=(ImageView) findViewById(R.id.iv_head);
		iv_report=(ImageView) findViewById(R.id.iv_report);
		mViewPager = (ViewPager) findViewById(R.id.myviewpager);
		cpi=(CirclePageIndicator) findViewById(R.id.cpi);
		tv_nick_name=(TextView) findViewById(R.id.tv_nick_name);
		mInflater = getLayoutInflater();
		if(report!=null){
			cpi.setVisibility(View.GONE);
			rl_perort.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(report.getReportHeadheadImgurl())){
				imageLoader.displayImage(report.getReportHeadheadImgurl(), iv_head, option);
			}
			if(!TextUtils.isEmpty(report.getReportNickname())){
				tv_nick_name.setText(report.getReportNickname());
			}
			// A value of "1" means this user already agreed, so later taps do nothing; any other
			// value, null included, leaves the button active.
			isAgreeOnClick="1".equals(report.getIsAgree())?false:true;
			if ("1".equals(report.getIsAgree())) {
				iv_agree.setImageResource(R.drawable.five_pic_pass);
			} else {
				iv_agree.setImageResource(R.drawable.five_pic_pass_wight);
			}
			iv_agree.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isAgreeOnClick) {
						isAgreeOnClick=false;
						// The last argument separates an agree (1) from a report (0); the flag is
						// cleared first so repeated taps submit only once.
						ProductImageUploader.submitReport(report.getReportUuid(),report.getReportNickname(),report.getReportHeadheadImgurl(),report.getBarcode(),report.getId(),1);
						iv_agree.setImageResource(R.drawable.five_pic_pass);
					}	
				}
			});
			// Same one-shot rule as agree: once reported, a tap only shows a toast saying so.
			isOnClick="1".equals(report.getIsReport())?false:true;
			iv_report.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
                  if (isOnClick) {
                	  isOnClick=false;
                	  ProductImageUploader.submitReport(report.getReportUuid(),report.getReportNickname(),report.getReportHeadheadImgurl(),report.getBarcode(),report.getId(),0);
                      DialogFactory.showTipDialog(ImgShowActivity.this, "感谢您的反馈",new  MaterialDialog.ButtonCallback() {
       					@Override
       					public void onPositive(MaterialDialog dialog) {
       						super.onPositive(dialog);
       						dialog.dismiss();
       					}
       				});
     			} else {
     				ToastUtil.show(ImgShowActivity.this, "您已经举报过了");
     			}	
				}
			});
		}else{
			rl_perort.setVisibility(View.GONE);
		}
		mPageViews=new ArrayList<View>();
		if(!TextUtils.isEmpty(imgUrl)){
			try {
				// With islist, "url" is a JSON array of objects, e.g.
				// [{"srcPath":"a"},{"srcPath":"b"}] gives list [a, b] and two pages.
				if(islist){
					JSONArray array=new JSONArray(imgUrl);
					for(int i=0;i<array.length();i++){
						// optString yields an empty string when an object lacks "srcPath".
						list.add(array.optJSONObject(i).optString("srcPath"));
						// One view per address, added in the same order, so mPageViews.get(i)
						// always pairs with list.get(i).
						mPageViews.add(mInflater.inflate(R.layout.activity_img_show, null));
					}
				}else{
					list.add(imgUrl);
					mPageViews.add(mInflater.inflate(R.layout.activity_img_show, null));
				} 
				mViewPager.setAdapter(new MyPagerAdapter());
				// ViewPager clamps an out-of-range start position to the nearest valid page.
				mViewPager.setCurrentItem(position);
				// The indicator reads the pager's adapter, so it is attached only after
				// setAdapter.
				cpi.setViewPager(mViewPager);
			} catch (JSONException e) {
				// Malformed JSON closes the viewer instead of showing an empty pager.
				finish();
				e.printStackTrace();
			}
		}else{
			finish();
		}
	}
	private DisplayImageOptions option;
	/**
	 * Builds the display options once and reuses them: the default photo drawable while loading,
	 * for an empty address and on failure, with memory and disk caching and EXIF orientation
	 * applied.
	 */
	public DisplayImageOptions getAfterOptions(){
		if(option==null){
			option = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.button_photo_default)
			.showImageForEmptyUri(R.drawable.button_photo_default)
			.showImageOnFail(R.drawable.button_photo_default)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.build();
		}
		return option;
	}
	
	/**
	 * Serves the views inflated in onCreate instead of creating new ones, so the page count equals
	 * the number of image addresses.
	 */
	class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mPageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so identity is the match test.
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * Only detaches the view; it stays in mPageViews and is re-added and rebound when the page
		 * comes back.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mPageViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View view = mPageViews.get(position);
			// Every instantiation rebinds the tap listener and reloads the image, which the cache
			// options can serve without another download.
			findView(view, position);
			((ViewPager) container).addView(view);
			return view;
		}

	}
	
	/**
	 * Binds a page: a tap on the photo closes the viewer, and the spinner is shown while the image
	 * at the same index loads.
	 */
	void findView(View view,int position){
		PhotoView photo=(PhotoView) view.findViewById(R.id.image);
		ProgressBar spinner=(ProgressBar) view.findViewById(R.id.loading);
		photo.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				finish();
			}
		});
		 imageLoader.displayImage(list.get(position), photo, option, new SimpleImageLoadingListener() {
			 @Override  
			  public void onLoadingStarted(String imageUri, View view) {  
				 spinner.setVisibility(View.VISIBLE);
			  }
			 
			 @Override  
			  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {  
				 // Maps each failure type to a short user-facing message.
				 String message = null;  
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
				 // The spinner is hidden on both failure and success, so it never stays visible
				 // after a load ends.
				 spinner.setVisibility(View.GONE);  
			  }
			 
			 @Override  
			  public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				 spinner.setVisibility(View.GONE);
					 
			  }
		});
	}
}
