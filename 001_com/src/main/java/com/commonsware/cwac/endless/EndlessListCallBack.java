/*
 * Lets an activity receive the data that PagingAdapter forwards to it.
 */
package com.commonsware.cwac.endless;

import com.teltania.foursquare.types.FoursquareType;

public interface EndlessListCallBack {

	public void appendCachedData(FoursquareType data);
}
