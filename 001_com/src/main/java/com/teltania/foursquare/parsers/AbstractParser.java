package com.teltania.foursquare.parsers;

import com.teltania.foursquare.error.FoursquareError;
import com.teltania.foursquare.error.FoursquareParseException;
import com.teltania.foursquare.types.FoursquareType;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Base of the XML parsers. parse() moves to the first element of a new document, turns an error
 * element into FoursquareError, hands the element to parseInner() and wraps read faults in
 * FoursquareParseException. parseInner() starts on the element's start tag and returns on its end
 * tag.
 */
public abstract class AbstractParser<T extends FoursquareType> implements Parser<T> {

	/**
	 * Moves from the start tag the parser stands on to its matching end tag.
	 */
	public static final void skipSubTree(XmlPullParser parser) throws XmlPullParserException,
			IOException {
		parser.require(XmlPullParser.START_TAG, null, null);
		int level = 1;
		while (level > 0) {
			int eventType = parser.next();
			if (eventType == XmlPullParser.END_TAG) {
				level--;
			} else if (eventType == XmlPullParser.START_TAG) {
				level++;
			}
		}
	}

	public final T parse(XmlPullParser parser) throws FoursquareError, FoursquareParseException {
		try {
			if (parser.getEventType() == XmlPullParser.START_DOCUMENT) {
				parser.nextTag();
			}
			if ("error".equals(parser.getName())) {
				throw new FoursquareError(parser.nextText());
			}
			return parseInner(parser);
		} catch (IOException e) {
			throw new FoursquareParseException(e.getMessage());
		} catch (XmlPullParserException e) {
			throw new FoursquareParseException(e.getMessage());
		}
	}

	protected abstract T parseInner(XmlPullParser parser) throws XmlPullParserException,
			IOException, FoursquareError, FoursquareParseException;
}
