package com.teltania.foursquare.error;

/**
 * The server answered with an error element in place of the expected one; the message is the
 * element's text.
 */
public class FoursquareError extends FoursquareException {

	public FoursquareError(String message) {
		super(message);
	}
}
