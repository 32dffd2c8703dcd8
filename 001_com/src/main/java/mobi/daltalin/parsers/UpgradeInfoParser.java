/*
 * Fills an UpgradeInfo from an element's children. The versionCode, notification and url children
 * are stored as text, and forceUpgrade is read as a boolean. Unknown children are skipped, so
 * extra elements in the input do not stop parsing.
 */
package mobi.daltalin.parsers;

import com.teltania.foursquare.error.FoursquareError;
import com.teltania.foursquare.error.FoursquareParseException;
import com.teltania.foursquare.parsers.AbstractParser;

import java.io.IOException;

import mobi.daltalin.types.UpgradeInfo;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UpgradeInfoParser extends AbstractParser<UpgradeInfo> {

	@Override
	public UpgradeInfo parseInner(XmlPullParser parser) throws XmlPullParserException, IOException,
			FoursquareError, FoursquareParseException {
		parser.require(XmlPullParser.START_TAG, null, null);
		UpgradeInfo upgradeInfo = new UpgradeInfo();

		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String name = parser.getName();
			if ("versionCode".equals(name)) {
				upgradeInfo.setVersionCode(parser.nextText());
			} else if ("notification".equals(name)) {
				upgradeInfo.setNotification(parser.nextText());
			} else if ("forceUpgrade".equals(name)) {
				try {
					// parseBoolean gives true only for a case-insensitive "true", so TRUE gives
					// true while yes or 1 gives false. An exception while reading the text is
					// printed and leaves the flag unset.
					upgradeInfo.setForceUpgrade(Boolean.parseBoolean(parser.nextText()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if ("url".equals(name)) {
				upgradeInfo.setUrl(parser.nextText());
			} else {
				skipSubTree(parser);
			}
		}

		return upgradeInfo;
	}

}
