package com.teltania.foursquare.parsers;

import com.teltania.foursquare.error.FoursquareError;
import com.teltania.foursquare.error.FoursquareParseException;
import com.teltania.foursquare.types.FoursquareType;
import com.teltania.foursquare.types.Group;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads each child element of the current element with the given parser and collects the results
 * in a Group, in document order.
 */
@SuppressWarnings("rawtypes")
public class GroupParser extends AbstractParser<Group> {

	private Parser<? extends FoursquareType> mSubParser;

	public GroupParser(Parser<? extends FoursquareType> subParser) {
		this.mSubParser = subParser;
	}

	@Override
	public Group parseInner(XmlPullParser parser) throws XmlPullParserException, IOException,
			FoursquareError, FoursquareParseException {
		parser.require(XmlPullParser.START_TAG, null, null);
		Group<FoursquareType> group = new Group<FoursquareType>();

		while (parser.nextTag() == XmlPullParser.START_TAG) {
			group.add(mSubParser.parse(parser));
		}

		return group;
	}
}
