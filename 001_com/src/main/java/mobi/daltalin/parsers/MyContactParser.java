/*
 * Turns a contact element into a MyContact by copying the text of its firstname and lastname
 * children and skipping all others. A missing child leaves the matching field unset, and a
 * repeated one overwrites the earlier value.
 */
package mobi.daltalin.parsers;

import com.teltania.foursquare.error.FoursquareError;
import com.teltania.foursquare.error.FoursquareParseException;
import com.teltania.foursquare.parsers.AbstractParser;

import java.io.IOException;
import java.util.logging.Logger;

import mobi.daltalin.types.MyContact;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MyContactParser extends AbstractParser<MyContact> {
	private static final boolean DEBUG = false;
	private static final Logger LOG = Logger.getLogger(MyContactParser.class.getCanonicalName());

	@Override
	public MyContact parseInner(XmlPullParser parser) throws XmlPullParserException, IOException,
			FoursquareError, FoursquareParseException {
		parser.require(XmlPullParser.START_TAG, null, null);

		MyContact contact = new MyContact();

		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String name = parser.getName();

			if ("firstname".equals(name)) {
				// nextText needs a text-only element; a child that holds nested tags makes it
				// throw XmlPullParserException.
				contact.setFirstName(parser.nextText());
			} else if ("lastname".equals(name)) {
				contact.setLastName(parser.nextText());
			} else {
				skipSubTree(parser);
			}
		}

		return contact;
	}

}
