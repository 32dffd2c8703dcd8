/*
 * Stand-in for the Taobao Munion ad SDK (served by no registry; its own class names are the
 * shortened ones MunionBannerView calls): the base of its ad views;
 * setting a slot id (a(id, type)) makes the ad entity and the banner requester that the
 * subclass's a() uses.
 */
package com.taobao.munion.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taobao.munion.controller.banner.BannerSystem;
import com.taobao.munion.models.banner.BannerEntity;

public abstract class MunionEntityView extends FrameLayout {

	/** The SDK's services by name. */
	public static class Services {
		private final BannerSystem bannerSystem = new BannerSystem();

		public Object d(String name) {
			return "bannerSystem".equals(name) ? bannerSystem : null;
		}
	}

	protected Services c_2;
	protected Object b_3;
	private String td;

	public MunionEntityView(Context context) {
		super(context);
	}

	public MunionEntityView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MunionEntityView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected abstract void a();

	protected void a(String munionId, Class<?> entity) {
		c_2 = new Services();
		b_3 = new BannerEntity(munionId);
	}

	public void setTd(String td) {
		this.td = td;
	}

	public String getTd() {
		return td;
	}
}
