/*
 * Finds the items child inside an item_search element and lets a GroupParser built around
 * ItemParser produce the Group of Item that ItemsSearchResponseParser receives. Other children are
 * skipped. Without an items child the result is null.
 */
package mobi.daltalin.parsers;

import com.teltania.foursquare.error.FoursquareError;
import com.teltania.foursquare.error.FoursquareParseException;
import com.teltania.foursquare.parsers.AbstractParser;
import com.teltania.foursquare.parsers.GroupParser;
import com.teltania.foursquare.types.Group;

import java.io.IOException;
import java.util.logging.Logger;

import mobi.daltalin.types.Item;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ItemsSearchParser extends AbstractParser<Group<Item>> {
	private static final boolean DEBUG = false;
	private static final Logger LOG = Logger.getLogger(ItemsSearchParser.class.getCanonicalName());
	GroupParser groupParser = new GroupParser(new ItemParser());

	@Override
	public Group<Item> parseInner(XmlPullParser parser) throws XmlPullParserException, IOException,
			FoursquareError, FoursquareParseException {
		parser.require(XmlPullParser.START_TAG, null, null);
		// If items appears more than once, only the last group is kept and earlier ones are
		// dropped.
		Group<Item> groupItem = null;
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String name = parser.getName();
			if ("items".equals(name)) {
				groupItem = groupParser.parse(parser);
			}else {
				skipSubTree(parser);
			}

		}

		return groupItem;
	}

}
