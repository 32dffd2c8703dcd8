/*
 * Stand-in for the Taobao Munion ad SDK (served by no registry; its own class names are the
 * shortened ones MunionBannerView calls): the banner requester.
 * No ad service can be reached, so every request answers with an error (no ad).
 */
package com.taobao.munion.controller.banner;

import com.taobao.munion.controller.b;
import com.taobao.munion.models.banner.BannerEntity;

public class BannerSystem {

	public void setHierarchy(int hierarchy) {
	}

	public void setTransparent(float alpha) {
	}

	public void a(BannerEntity entity, Object size, b<BannerEntity> callback) {
		callback.onErrorResponse(new com.taobao.munion.exception.a("no ad service"));
	}
}
