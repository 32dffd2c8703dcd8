/*
 * Reads one XML element into an ItemDetail, keeping only the text of its detail_url child and
 * passing every other child to skipSubTree. It returns once nextTag reaches the element's closing
 * tag, so the parser is left on that end tag.
 */
package mobi.daltalin.parsers;

import com.teltania.foursquare.error.FoursquareError;
import com.teltania.foursquare.error.FoursquareParseException;
import com.teltania.foursquare.parsers.AbstractParser;

import java.io.IOException;
import java.util.logging.Logger;

import mobi.daltalin.types.ItemDetail;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ItemDetailParser extends AbstractParser<ItemDetail> {
	private static final boolean DEBUG = false;
	private static final Logger LOG = Logger.getLogger(ItemDetailParser.class.getCanonicalName());

	@Override
	public ItemDetail parseInner(XmlPullParser parser) throws XmlPullParserException, IOException,
			FoursquareError, FoursquareParseException {
		// Throws unless the parser sits on a start tag; any tag name and namespace is accepted.
		parser.require(XmlPullParser.START_TAG, null, null);
		ItemDetail itemDetail = new ItemDetail();
		
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String name = parser.getName();
			
			if ("detail_url".equals(name)) {
				itemDetail.setDetail_url(parser.nextText());
			} else {
				skipSubTree(parser);
			}
		}

		return itemDetail;
	}
}
