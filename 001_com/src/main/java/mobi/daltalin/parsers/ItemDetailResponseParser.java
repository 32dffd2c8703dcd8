/*
 * Unwraps a response element by looking for a taobaoke_item_details child and handing it to an
 * ItemDetailSearchParser, whose group of ItemDetail objects is returned here. Other children are
 * skipped. The method returns null when no such child appears.
 */
package mobi.daltalin.parsers;

import com.teltania.foursquare.error.FoursquareError;
import com.teltania.foursquare.error.FoursquareParseException;
import com.teltania.foursquare.parsers.AbstractParser;
import com.teltania.foursquare.types.Group;

import java.io.IOException;
import java.util.logging.Logger;

import mobi.daltalin.types.ItemDetail;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ItemDetailResponseParser extends AbstractParser<Group<ItemDetail>> {
	private static final boolean DEBUG = false;
	private static final Logger LOG = Logger.getLogger(ItemDetailResponseParser.class.getCanonicalName());
	ItemDetailSearchParser itemDetailSearchParser = new ItemDetailSearchParser();

	@Override
	public Group<ItemDetail> parseInner(XmlPullParser parser) throws XmlPullParserException, IOException,
			FoursquareError, FoursquareParseException {
		parser.require(XmlPullParser.START_TAG, null, null);
		// Stays null unless the wrapper element is found; if the wrapper occurs twice, the group
		// from the last one is returned.
		Group<ItemDetail> groupItemDetail = null;
		
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String name = parser.getName();
			if ("taobaoke_item_details".equals(name)) {
				groupItemDetail = itemDetailSearchParser.parse(parser);
			} else {
				skipSubTree(parser);
			}
		}

		return groupItemDetail;
	}

}
