/*
 * Feeds a list of nearby activities, optionally headed by an auto-scrolling image banner. When the
 * banner has images, row 0 is the banner view, which getBannersView builds once and caches in
 * firstView, and every later row maps to adList at its position minus one. The banner's ViewPager
 * gets a NearViewPagerAdapter over ImageViews built here, with one dot per image marking the
 * current page. With more than one image, a single-thread scheduled executor advances currentItem
 * and messages mHandler, which then moves the pager. stopViewPagerTask shuts the executor down and
 * drops the cached banner, so the next banner row is built again from scratch.
 */
package com.daltalin.client.android.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.bean.NearAct;
import com.daltalin.client.android.bean.NearBanner;
import com.daltalin.client.android.image.cache.ImageLoader;
import com.valrirel.library.barcode.widget.DisplayUtils;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class NearListAdapter extends BaseAdapter {
	private static final String TAG = "NearListAdapter";

	private List<NearAct> adList;
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ImageLoader mImageLoader;

	private LinearLayout ll_view_pager;
	private LinearLayout ll_dots;
	private ViewPager view_pager;
	private NearViewPagerAdapter mAdapter;
	private NearBanner mBanner;
	private ScheduledExecutorService mScheduledExecutorService;
	private ArrayList<ImageView> images;
	private ArrayList<ImageView> dots;
	private View firstView;

	int i = 0;
	private int mBannerSize=0;

	/**
	 * Dot index, not page index: always kept as page position modulo mBannerSize so it can index
	 * dots directly.
	 */
	int oldPosition = 0;// 记录上一次点的位置
	/**
	 * Written both by the page listener and by ViewPagerTask on the executor thread, then read by
	 * mHandler when it moves the pager.
	 */
	private int currentItem; //当前页面

	public NearListAdapter(Context context, List<NearAct> mLinkedList) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		this.adList = mLinkedList;
		this.mImageLoader = new ImageLoader(context);
	}

	public NearListAdapter(Context context, List<NearAct> mLinkedList,
			NearBanner mBanner,ImageLoader mImageLoader) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		this.adList = mLinkedList == null? new ArrayList<NearAct> ():mLinkedList;
		this.mBanner=mBanner;
		this.mImageLoader=mImageLoader;
	}

	@Override
	public int getCount() {
		// The banner takes one extra row ahead of the activities, e.g. 5 activities plus a banner
		// with 3 images gives 6 rows.
		return (mBanner != null&& mBanner.getImages()!= null && mBanner.getImages().size() != 0) ? adList
				.size() + 1 : adList.size();// 有轮播图时做加一
	}

	@Override
	public Object getItem(int position) {
		return adList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Log.i(TAG, "getView---i---" + i++);
		Log.i(TAG, "getView---position---" + position);
		Log.i(TAG, "adList---size---" + adList.size());

		ViewHolder holder = null;
		
		// mBannerSize is refreshed on every call, so the row offset below follows the banner's
		// current image list.
		if(mBanner != null && mBanner.getImages() != null){
			mBannerSize = mBanner.getImages().size();
		}

		if (mBannerSize > 0 && position == 0) {
			convertView = getBannersView();
		} else {
			// The banner view can be offered back as convertView for an ordinary row; it carries
			// no ViewHolder tag, so a fresh row is inflated instead of reusing it.
			if (convertView == firstView || convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.nearby_list_item, null);
				holder = new ViewHolder();
				holder.tv_business = (TextView) convertView.findViewById(R.id.tv_nearby_business);
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_nearby_title);
				holder.tv_ddress = (TextView) convertView.findViewById(R.id.tv_nearby_business_ddress);
				holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_nearby_distance);
				holder.ll_distance = (LinearLayout) convertView.findViewById(R.id.ll_nearby_distance);
				holder.iv_nearby_list_item = (RoundAngleImageView) convertView.findViewById(R.id.iv_nearby_list_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (mBannerSize > 0) {
				// Skips the banner row, e.g. list row 3 shows adList item 2.
				position--;
			}

			holder.tv_business.setText(adList.get(position).getBusiness());
			holder.tv_title.setText(adList.get(position).getTitle());
			holder.tv_ddress.setText(adList.get(position).getBusinessAddress());
			setDistance(position, holder);

			mImageLoader.DisplayImage(adList.get(position).getImage().getOriginUrl(), holder.iv_nearby_list_item, false);

			
		}
		
		return convertView;
	}

	// 有距离时显示距离并加上km单位，否则隐藏距离布局
	private void setDistance(int position, ViewHolder holder) {

		// A non-empty value such as "1.5" is shown as "1.5km".
		String distance = adList.get(position).getDistance();
		if ("".equals(distance)) {
			holder.ll_distance.setVisibility(View.GONE);
		} else {
			holder.ll_distance.setVisibility(View.VISIBLE);
			holder.tv_distance.setText(distance + "km");
		}
	}

	/**
	 * Returns the same cached view on every call until stopViewPagerTask clears firstView; only
	 * the first call inflates it, creates the dots and images, and starts auto-play.
	 */
	private View getBannersView() {
		if (firstView == null) {
			firstView = mLayoutInflater.inflate(R.layout.nearby_viewpager_item,
					null);

			ll_view_pager = (LinearLayout) firstView
					.findViewById(R.id.ll_view_pager);
			ll_dots = (LinearLayout) firstView.findViewById(R.id.ll_dots);

			//设置轮播图高度
			int height = DisplayUtils.dip2px(mContext,Integer.parseInt(mBanner.getHeight()));
			
			// The banner height arrives as a string in dp, so Integer.parseInt throws
			// NumberFormatException if it is not a whole number.
			ll_view_pager.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, height));

			LogUtil.i(TAG, "mBanner.getHeight()---" + mBanner.getHeight());
			LogUtil.i(TAG, "height---" + height);

			view_pager = (ViewPager) firstView.findViewById(R.id.view_pager);
			
			LogUtil.i(TAG, "view_pager.hashCode():" + view_pager.hashCode());

			dots = new ArrayList<ImageView>();

			// Each dot is 11 dp square with 2 dp padding on every side.
			int dotsParam = DisplayUtils.dip2px(mContext, 11);
			int dotsMargin = DisplayUtils.dip2px(mContext, 2);

			// One dot per banner image, inserted in order; the first starts focused to match page
			// 0.
			for (int i = 0; i < mBannerSize; i++) {

				ImageView view = new ImageView(mContext);
				view.setLayoutParams(new AbsListView.LayoutParams(dotsParam, dotsParam));

				if (i == 0) {
					view.setImageResource(R.drawable.dot_focused);
				} else {
					view.setImageResource(R.drawable.dot_normal);
				}
				view.setPadding(dotsMargin, dotsMargin, dotsMargin, dotsMargin);
				view.setScaleType(ImageView.ScaleType.FIT_XY);
				ll_dots.addView(view, i);
				dots.add(view);
			}
			
			images = new ArrayList<ImageView>();
			
			for (int i = 0; i < mBannerSize; i++) {
				ImageView mImageView = new ImageView(mContext);
				mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// The default background stays visible until the image loader fills the view.
				mImageView.setBackgroundResource(R.drawable.nearby_banners_defalt_bg);
				mImageLoader.DisplayImage(mBanner.getImages().get(i).getOriginUrl(), mImageView,false);
				images.add(mImageView);
			}
			
			mAdapter = new NearViewPagerAdapter(mContext, images,mBanner);
			view_pager.setAdapter(mAdapter);
			
			view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {

					// Page position is reduced modulo the image count, e.g. with 3 images page 4
					// focuses dot 1, and the previously focused dot is reset.
					dots.get(position%mBannerSize).setImageResource(R.drawable.dot_focused);
					dots.get(oldPosition).setImageResource(R.drawable.dot_normal);
					oldPosition = position%mBannerSize;
					currentItem = position;
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
			
			// Auto-play runs only when there is something to rotate to. The period is the banner's
			// play time plus 500 ms, e.g. "3000" gives a first run after 3500 ms and then one
			// every 3500 ms.
			if(mBannerSize>1){
				Long playTimes = Long.parseLong(mBanner.getPlayTimes()) + 500;
				mScheduledExecutorService = Executors
						.newSingleThreadScheduledExecutor();
				mScheduledExecutorService.scheduleAtFixedRate(new ViewPagerTask(),
						playTimes, playTimes, TimeUnit.MILLISECONDS);
				Log.i(TAG, "playTimes---" + playTimes);
			}
			Log.i(TAG, "firstView.hashCode()---" + firstView.hashCode());
			return firstView;
		} else {
			return firstView;
		}
	}
	
	public View getFirstView(){
		return firstView;
	}
	
	/**
	 * shutdown stops further scheduled runs. Clearing firstView makes the next banner row inflate
	 * new views and start a new executor.
	 */
	public void stopViewPagerTask(){
		if(mScheduledExecutorService != null){
			mScheduledExecutorService.shutdown();
		}
		if(firstView != null){
			firstView = null;
		}
	}

	/**
	 * Runs on the executor thread, so it only updates the counter and leaves the view change to
	 * mHandler.
	 */
	class ViewPagerTask implements Runnable {

		@Override
		public void run() {
			// Wraps within the image count, e.g. with 3 images 2 becomes 0.
			currentItem = (currentItem + 1) % mBannerSize;
			mHandler.obtainMessage().sendToTarget();
		}

	}

	/**
	 * Created with no Looper argument, so it handles messages on the thread that created the
	 * adapter. That is why the executor task posts here instead of touching the pager directly.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Log.i(TAG, "view_pager.setCurrentItem(currentItem)");
			view_pager.setCurrentItem(currentItem);
		}
	};

	/**
	 * Holds the row's child views in the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	static class ViewHolder {
		TextView tv_title;
		TextView tv_distance;
		TextView tv_business;
		TextView tv_ddress;
		RoundAngleImageView iv_nearby_list_item;
		LinearLayout ll_distance;
	}

}
