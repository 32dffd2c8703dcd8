/*
 * Unwraps a single item detail. An item child is handed to an ItemDetailParser, whose result
 * replaces the starting ItemDetail, and other children are skipped. With no item child, the caller
 * gets the empty ItemDetail created at the start.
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

public class TaobaoItemDetailParser extends AbstractParser<ItemDetail> {
	private static final boolean DEBUG = false;
	private static final Logger LOG = Logger.getLogger(TaobaoItemDetailParser.class.getCanonicalName());
	ItemDetailParser itemDetailParser = new ItemDetailParser();

	@Override
	public ItemDetail parseInner(XmlPullParser parser) throws XmlPullParserException, IOException,
			FoursquareError, FoursquareParseException {
		parser.require(XmlPullParser.START_TAG, null, null);
		// Default result for input without an item child; it is replaced once an item child is
		// parsed.
		ItemDetail itemDetail = new ItemDetail();
		
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String name = parser.getName();
			
			if("item".equals(name)){
				itemDetail = itemDetailParser.parse(parser);
			}else{
				skipSubTree(parser);
			}
		}

		return itemDetail;
	}

}
