package com.teltania.foursquare;

/**
 * Service facade over an HTTP API; subclasses add the requests.
 */
public class Foursquare {

	private FoursquareHttpApiV1 mFoursquareV1;

	public Foursquare(FoursquareHttpApiV1 httpApi) {
		mFoursquareV1 = httpApi;
	}
}
