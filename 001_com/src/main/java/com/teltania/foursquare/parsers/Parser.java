package com.teltania.foursquare.parsers;

import com.teltania.foursquare.error.FoursquareError;
import com.teltania.foursquare.error.FoursquareParseException;
import com.teltania.foursquare.types.FoursquareType;

import org.xmlpull.v1.XmlPullParser;

/**
 * Builds one object from the element the pull parser stands on (or from the first element of a
 * document not yet started).
 */
public interface Parser<T extends FoursquareType> {

	public T parse(XmlPullParser parser) throws FoursquareError, FoursquareParseException;
}
