// Stands in for the app maker's modified com.google.zxing.client.result.AddressBookParsedResult:
// zxing core 1.7's contact (the constructor its own parsers call, and the text it shows) plus the
// maker's department, fax, postal code, e-mail, instant messenger and mobile fields, which
// AddressBookOtherMoResultParser fills. It shadows the jar's class.
package com.google.zxing.client.result;

public final class AddressBookParsedResult extends ParsedResult {

  private final String[] names;
  private final String pronunciation;
  private final String[] phoneNumbers;
  private final String[] emails;
  private final String note;
  private final String[] addresses;
  private final String org;
  private final String birthday;
  private final String title;
  private final String url;
  private final String department;
  private final String fax;
  private final String postalCode;
  private final String email;
  private final String im;
  private final String mobile;

  public AddressBookParsedResult(String[] names, String pronunciation, String[] phoneNumbers,
      String[] emails, String note, String[] addresses, String org, String birthday, String title,
      String url) {
    this(names, pronunciation, phoneNumbers, emails, note, addresses, org, birthday, title, url,
        null, null, null, null, null, null);
  }

  public AddressBookParsedResult(String[] names, String pronunciation, String[] phoneNumbers,
      String[] emails, String note, String[] addresses, String org, String birthday, String title,
      String url, String department, String fax, String postalCode, String email, String im,
      String mobile) {
    super(ParsedResultType.ADDRESSBOOK);
    this.names = names;
    this.pronunciation = pronunciation;
    this.phoneNumbers = phoneNumbers;
    this.emails = emails;
    this.note = note;
    this.addresses = addresses;
    this.org = org;
    this.birthday = birthday;
    this.title = title;
    this.url = url;
    this.department = department;
    this.fax = fax;
    this.postalCode = postalCode;
    this.email = email;
    this.im = im;
    this.mobile = mobile;
  }

  /** Every field that is set, one a line. */
  public String getDisplayResult() {
    StringBuffer result = new StringBuffer(100);
    maybeAppend(names, result);
    maybeAppend(pronunciation, result);
    maybeAppend(title, result);
    maybeAppend(org, result);
    maybeAppend(department, result);
    maybeAppend(addresses, result);
    maybeAppend(postalCode, result);
    maybeAppend(phoneNumbers, result);
    maybeAppend(mobile, result);
    maybeAppend(fax, result);
    maybeAppend(emails, result);
    maybeAppend(email, result);
    maybeAppend(im, result);
    maybeAppend(url, result);
    maybeAppend(birthday, result);
    maybeAppend(note, result);
    return result.toString();
  }
}
