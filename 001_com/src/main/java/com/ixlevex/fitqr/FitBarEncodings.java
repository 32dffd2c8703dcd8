/*
 * Represents a text encoding as an immutable triple of numeric id, encoding string and display
 * name, read through the IFitBarEncoding accessors. The fixed instances use ids 1 to 9, and
 * CreateUserEncodings builds more of them on demand.
 */
package com.ixlevex.fitqr;

/**
 * Text Coding Based on OS
 * */
final public class FitBarEncodings implements IFitBarEncoding {
	/**
	 * Numeric id returned by oid().
	 */
	private final int    _mask;
	private final String _name;
	private final String _encoding;
	private FitBarEncodings(int mask, String encoding, String name) {
		_name = name;
		_mask = mask;
		_encoding = encoding;
	}

	@Override
	public int oid() {
		return _mask;
	}

	@Override
	public String name() {
		return _name;
	}

	@Override
	public String encoding() {
		return _encoding;
	}

	/**
	 * Encoding For User Default System
	 */
	final public static FitBarEncodings Encoding_OS      = new FitBarEncodings(7, "os", "系统默认");
	/**
	 * Encoding For Chinese
	 */
	final public static FitBarEncodings Encoding_GBK     = new FitBarEncodings(1, "gb2312", "中文GBK");
	/**
	 * Encoding For English
	 */
	final public static FitBarEncodings Encoding_ISO88591 = new FitBarEncodings(2, "iso-8859-1", "英文");
	final public static FitBarEncodings Encoding_UTF8    = new FitBarEncodings(3, "utf8", "UTF8编码");
  /**
   * Encoding For Unicode
   */
  final public static FitBarEncodings Encoding_Unicode    = new FitBarEncodings(4, "unicode", "UNICODE");
	/**
	 * Encoding For Japanese 
	 */
	final public static FitBarEncodings Encoding_SJIS = new FitBarEncodings(5, "sjis", "日文SJIS");
	final public static FitBarEncodings Encoding_Library = new FitBarEncodings(6, "library", "库默认");
	final public static FitBarEncodings Encoding_User = new FitBarEncodings(8, "user", "用户定义");
	final public static FitBarEncodings Encoding_Auto = new FitBarEncodings(9, "auto", "自动识别");
	/**
	 * Static counter, raised once for each accepted user encoding, that gives successive ids.
	 */
	private static int userEncodingsCount = 0;
	/**
	 * Returns null for a null or one-character string, without raising the counter.
	 */
	final public static FitBarEncodings CreateUserEncodings(String aEncoding,  String aName) {
		if (aEncoding == null) return null;
		if (aEncoding.length() <= 1) return null;
		userEncodingsCount ++;
		// The 0x1000 offset keeps user ids clear of the fixed ones: the first call gives 0x1001
		// (4097) and the second gives 0x1002.
		return new  FitBarEncodings(userEncodingsCount+0x1000, aEncoding, aName);
	}
}
