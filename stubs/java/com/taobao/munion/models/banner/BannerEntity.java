/*
 * Stand-in for the Taobao Munion ad SDK (served by no registry; its own class names are the
 * shortened ones MunionBannerView calls): a banner ad:
 * slot id (a), template address (b) and creative data (d).
 */
package com.taobao.munion.models.banner;

public class BannerEntity {

	private final String slotId;
	private String templateUrl;
	private String td;

	public BannerEntity(String slotId) {
		this.slotId = slotId;
	}

	public String a() {
		return slotId;
	}

	public String b() {
		return templateUrl;
	}

	public String d() {
		return td;
	}
}
