/*
 * Builds one Item from an element's children. The nick, num_iid, pic_url, price and title children
 * are copied as raw text, and the location child is handed to a LocationParser that returns a
 * Location. Children with other names are skipped, and the loop stops at the element's own end
 * tag.
 */
package mobi.daltalin.parsers;

import com.teltania.foursquare.error.FoursquareError;
import com.teltania.foursquare.error.FoursquareParseException;
import com.teltania.foursquare.parsers.AbstractParser;

import java.io.IOException;
import java.util.logging.Logger;

import mobi.daltalin.types.Item;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ItemParser extends AbstractParser<Item> {
	private static final boolean DEBUG = false;
	private static final Logger LOG = Logger.getLogger(ItemParser.class.getCanonicalName());
	/**
	 * One LocationParser per ItemParser, reused for every item this instance parses.
	 */
	LocationParser locationParser = new LocationParser();

	@Override
	public Item parseInner(XmlPullParser parser) throws XmlPullParserException, IOException, FoursquareError,
			FoursquareParseException {
		parser.require(XmlPullParser.START_TAG, null, null);
		Item item = new Item();

		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String name = parser.getName();

			if ("location".equals(name)) {
				item.setLocation(locationParser.parse(parser));
			} else if ("nick".equals(name)) {
				item.setNick(parser.nextText());
			} else if ("num_iid".equals(name)) {
				item.setNum_iid(parser.nextText());
			} else if ("pic_url".equals(name)) {
				item.setPic_url(parser.nextText());
			} else if ("price".equals(name)) {
				// Price is stored as the unparsed text, so no number format is checked here.
				item.setPrice(parser.nextText());
			} else if ("title".equals(name)) {
				item.setTitle(parser.nextText());
			} else {
				skipSubTree(parser);
			}
		}

		return item;
	}

}
