/*
 * Reads a location element into a Location, keeping the city child's text and skipping every other
 * child. ItemParser calls it for an item's location child, and it returns once nextTag reaches the
 * closing tag.
 */
package mobi.daltalin.parsers;

import com.teltania.foursquare.error.FoursquareError;
import com.teltania.foursquare.error.FoursquareParseException;
import com.teltania.foursquare.parsers.AbstractParser;

import java.io.IOException;
import java.util.logging.Logger;

import mobi.daltalin.types.Location;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LocationParser extends AbstractParser<Location> {
	private static final boolean DEBUG = false;
	private static final Logger LOG = Logger.getLogger(LocationParser.class.getCanonicalName());

	@Override
	public Location parseInner(XmlPullParser parser) throws XmlPullParserException, IOException,
			FoursquareError, FoursquareParseException {
		parser.require(XmlPullParser.START_TAG, null, null);

		Location location = new Location();

		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String name = parser.getName();

			if ("city".equals(name)) {
				// nextText leaves the parser on city's end tag, so the next nextTag call moves to
				// the following sibling.
				location.setCity(parser.nextText());
			} else {
				skipSubTree(parser);
			}
		}

		return location;
	}

}
