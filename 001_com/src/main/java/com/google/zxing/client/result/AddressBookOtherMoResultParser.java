/*
 * Turns scanned text containing a CARD: block into an address-book result by reading each field by
 * its prefix, such as N:, TEL: or ADR:. It returns null so callers can try other parsers when the
 * text is null, starts with MECARD:, lacks CARD: or has no N: field.
 */
package com.google.zxing.client.result;

import com.google.zxing.Result;

/**
 * Parses address book entries in a DoCoMo-style "CARD:" format other than MECARD.
*/
public final class AddressBookOtherMoResultParser extends
		AbstractDoCoMoResultParser {

	public static boolean isOtherMo = true;

	public static AddressBookParsedResult parse(Result result) {
		isOtherMo = true;
		String rawText = result.getText();
		if ((rawText == null)
				|| (rawText != null && rawText.startsWith("MECARD:"))) {
			return null;
		}

		// CARD: may appear anywhere in the text, not only at its start.
		if (!(rawText.indexOf("CARD:") == -1)) {

			String[] rawName = matchDoCoMoPrefixedField("N:", rawText, true);
			if (rawName == null) {
				return null;
			}
			// Only the first N: value is used, so "Smith,John" becomes "SmithJohn".
			String name = parsedName(rawName[0]);

			String title = matchSingleDoCoMoPrefixedField("TIL:", rawText, true);
			String div = matchSingleDoCoMoPrefixedField("DIV:", rawText, true);
			String compay = matchSingleDoCoMoPrefixedField("COR:", rawText,
					true);

			String[] contact = matchDoCoMoPrefixedField("TEL:", rawText, true);

			String[] address = matchDoCoMoPrefixedField("ADR:", rawText, true);
			String url = matchSingleDoCoMoPrefixedField("URL:", rawText, true);
			String fax = matchSingleDoCoMoPrefixedField("FAX:", rawText, true);
			String postalCode = matchSingleDoCoMoPrefixedField("ZIP:", rawText,
					true);
			String emails = matchSingleDoCoMoPrefixedField("EM:", rawText, true);
			String im = matchSingleDoCoMoPrefixedField("IM:", rawText, true);
			// The prefix carries the semicolon, so only the literal ";M:" matches; an "EM:" field
			// does not contain that text.
			String mobile = matchSingleDoCoMoPrefixedField(";M:", rawText, true);

			return new AddressBookParsedResult(maybeWrap(name), null, contact,
					null, null, address, compay, null, title, url, div, fax,
					postalCode, emails, im, mobile);
		} else {
			return null;
		}
	}

	private static String parseName(String name) {
		int comma = name.indexOf(',');
		if (comma >= 0) {
			// "Last,First" becomes "First Last"
			return new StringBuilder().append(name.substring(comma + 1))
					.append(' ').append(name.substring(0, comma)).toString();
		}
		return name;
	}

	/**
	 * Removes only the first comma and keeps both parts in order, so "A,B,C" gives "AB,C". A name
	 * without a comma is returned unchanged.
	 */
	private static String parsedName(String name) {
		int comma = name.indexOf(',');
		if (comma >= 0) {
			// Drops the comma and joins both parts in their original order
			return new StringBuilder().append(name.substring(0, comma))
					.append(name.substring(comma + 1)).toString();
		}
		return name;
	}
}
