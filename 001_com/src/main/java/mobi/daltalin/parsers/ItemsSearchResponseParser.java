/*
 * Parses an item search response. The item_search child becomes a Group of Item through
 * ItemsSearchParser, and a later total_results child fills that group's page info with the row
 * count and the number of 40-row pages. A total_results element seen before item_search is
 * skipped.
 */
package mobi.daltalin.parsers;

import com.teltania.foursquare.error.FoursquareError;
import com.teltania.foursquare.error.FoursquareParseException;
import com.teltania.foursquare.parsers.AbstractParser;
import com.teltania.foursquare.types.Group;

import java.io.IOException;
import java.util.logging.Logger;

import mobi.daltalin.types.Item;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ItemsSearchResponseParser extends AbstractParser<Group<Item>> {
	private static final boolean DEBUG = false;
	private static final Logger LOG = Logger.getLogger(ItemsSearchResponseParser.class.getCanonicalName());
	ItemsSearchParser itemSearchParser = new ItemsSearchParser();

	@Override
	public Group<Item> parseInner(XmlPullParser parser) throws XmlPullParserException, IOException,
			FoursquareError, FoursquareParseException {
		parser.require(XmlPullParser.START_TAG, null, null);
		Group<Item> groupItem = null;
		
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String name = parser.getName();
			if ("item_search".equals(name)) {
				groupItem = itemSearchParser.parse(parser);
			} else if ("total_results".equals(name)){
				// With no group yet there is nowhere to store the count, so the element is
				// skipped.
				if(groupItem==null){
					skipSubTree(parser);
					continue;
				}
				Integer nMaxRowCount=null;
				// Non-numeric or empty text throws, which leaves nMaxRowCount null and the page
				// info untouched.
				try {
					nMaxRowCount = Integer.parseInt(parser.nextText());   //最大的项目总数
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(nMaxRowCount != null){
					// Ceiling division by a page size of 40. For 85, the quotient is 2 with
					// remainder 5, so maxPage becomes 3; for 80, it is exactly 2.
					int maxPage=nMaxRowCount/40;
					int remainder=nMaxRowCount%40;
					if(remainder != 0)maxPage++;
					
					groupItem.getPageInfo().setMaxRowCout(nMaxRowCount);
					groupItem.getPageInfo().setMaxPage(maxPage);
				}
				
			} else {
				skipSubTree(parser);
			}
		}

		return groupItem;
	}

}
