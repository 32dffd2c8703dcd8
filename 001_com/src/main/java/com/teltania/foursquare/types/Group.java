package com.teltania.foursquare.types;

import com.commonsware.cwac.endless.PageInfo;

import java.util.ArrayList;

/**
 * A list of parsed objects, with the paging state of the query that returned it.
 */
public class Group<T extends FoursquareType> extends ArrayList<T> implements FoursquareType {

	private PageInfo mPageInfo = new PageInfo();

	public PageInfo getPageInfo() {
		return mPageInfo;
	}
}
