package com.teltania.foursquare.error;

/**
 * A request to the service failed: the server answered with a status other than 200, or its
 * answer could not be read (see the subclasses).
 */
public class FoursquareException extends Exception {

	public FoursquareException(String message) {
		super(message);
	}
}
