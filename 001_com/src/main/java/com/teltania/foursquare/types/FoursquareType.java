package com.teltania.foursquare.types;

/**
 * Marks every object the parsers build from the service's XML.
 */
public interface FoursquareType {
}
