/*
 * Supplies the banner ViewPager with ImageViews built elsewhere. For each page it adds the view to
 * the container on instantiate and removes it on destroy. Positions are reduced modulo the image
 * count before indexing. A click on an image checks the network and then opens the link of the
 * banner image at the same index.
 */
package com.daltalin.client.android.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daltalin.client.android.activity.ScanResultActivity;
import com.daltalin.client.android.bean.NearBanner;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.utils.NetWorkUtils;

import java.util.ArrayList;

class NearViewPagerAdapter extends PagerAdapter {
	private Context mContext;
	private ArrayList<ImageView> images;
	private static final String TAG = "NearViewPagerAdapter";
	private NearBanner mBanner;

	public NearViewPagerAdapter(Context mContext, ArrayList<ImageView> images,NearBanner mBanner) {
		super();
		this.mContext = mContext;
		this.images = images;
		this.mBanner = mBanner;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Pages are keyed by the ImageView itself, since instantiateItem returns that same view.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container,final int position) {
		// Maps the page position to an image index, e.g. page 5 of 3 images gives image 2.
		final int p = position % images.size();
		// 取出当前索引数值的imageView,并添加到容器里
		ImageView  imageView = images.get(p);
		container.addView(imageView);
		imageView.hashCode();
		// A new listener replaces the previous one each time the view is instantiated, keeping the
		// captured index in step with the page.
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(NetWorkUtils.checkNetWork(mContext)){
					Log.i(TAG, "viewPager---clickItem---"+position % images.size());
					ScanResultActivity.goToDetailBrowser(mContext, mBanner.getImages().get(p).getLinkUrl());
				}
			}
		});
		
		return images.get(p);
	}

	/**
	 * container：容器 position：要移除条目的索引
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		LogUtil.i(TAG,  "container.hashCode():" + container.hashCode());
		position = position % images.size();
		// Removes the same ImageView instantiateItem added, so it can be added again when the page
		// returns.
		container.removeView(images.get(position));
	}
}
