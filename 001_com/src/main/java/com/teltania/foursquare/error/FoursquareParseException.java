package com.teltania.foursquare.error;

/**
 * The answer was not well-formed XML, or not in the shape the parser reads.
 */
public class FoursquareParseException extends FoursquareException {

	public FoursquareParseException(String message) {
		super(message);
	}
}
