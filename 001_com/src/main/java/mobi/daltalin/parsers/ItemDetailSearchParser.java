/*
 * Inside a taobaoke_item_details element, finds the taobaoke_item_detail child and lets a
 * GroupParser built around an ItemDetailParser turn it into a Group of ItemDetail. This is the
 * middle step between ItemDetailResponseParser and ItemDetailParser. Unmatched children are
 * skipped, and the result is null if the child is missing.
 */
package mobi.daltalin.parsers;

import com.teltania.foursquare.error.FoursquareError;
import com.teltania.foursquare.error.FoursquareParseException;
import com.teltania.foursquare.parsers.AbstractParser;
import com.teltania.foursquare.parsers.GroupParser;
import com.teltania.foursquare.types.Group;

import java.io.IOException;
import java.util.logging.Logger;

import mobi.daltalin.types.ItemDetail;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ItemDetailSearchParser extends AbstractParser<Group<ItemDetail>> {
	private static final boolean DEBUG = false;
	private static final Logger LOG = Logger.getLogger(ItemDetailSearchParser.class.getCanonicalName());
	GroupParser groupParser = new GroupParser(new ItemDetailParser());

	@Override
	public Group<ItemDetail> parseInner(XmlPullParser parser) throws XmlPullParserException, IOException,
			FoursquareError, FoursquareParseException {
		parser.require(XmlPullParser.START_TAG, null, null);
		Group<ItemDetail> groupItemDetail = null;
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String name = parser.getName();
			// Tag names match exactly and are case-sensitive, so an element with a different name
			// or case goes to skipSubTree.
			if ("taobaoke_item_detail".equals(name)) {
				groupItemDetail = groupParser.parse(parser);
			}else{
				skipSubTree(parser);
			}
		}

		return groupItemDetail;
	}

}
