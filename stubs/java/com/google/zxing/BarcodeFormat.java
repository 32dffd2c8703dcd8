// Stands in for the app maker's modified com.google.zxing.BarcodeFormat: zxing core 1.7's class
// (every constant zxing 1.7's readers use, getName/toString/valueOf) plus the app's own formats
// NO_TYPE ("noType"), COLOR_CODE, H_CODE_TYPE and IMAGE_SJ_TYPE. It shadows the jar's class.
package com.google.zxing;

import java.util.Hashtable;

/**
 * Enumerates barcode formats known to this package.
 */
public final class BarcodeFormat {

  // No, we can't use an enum here. J2ME doesn't support it.

  private static final Hashtable VALUES = new Hashtable();

  public static final BarcodeFormat AZTEC = new BarcodeFormat("AZTEC");
  public static final BarcodeFormat CODABAR = new BarcodeFormat("CODABAR");
  public static final BarcodeFormat CODE_39 = new BarcodeFormat("CODE_39");
  public static final BarcodeFormat CODE_93 = new BarcodeFormat("CODE_93");
  public static final BarcodeFormat CODE_128 = new BarcodeFormat("CODE_128");
  public static final BarcodeFormat DATA_MATRIX = new BarcodeFormat("DATA_MATRIX");
  public static final BarcodeFormat EAN_8 = new BarcodeFormat("EAN_8");
  public static final BarcodeFormat EAN_13 = new BarcodeFormat("EAN_13");
  public static final BarcodeFormat ITF = new BarcodeFormat("ITF");
  public static final BarcodeFormat PDF_417 = new BarcodeFormat("PDF_417");
  public static final BarcodeFormat QR_CODE = new BarcodeFormat("QR_CODE");
  public static final BarcodeFormat RSS_14 = new BarcodeFormat("RSS_14");
  public static final BarcodeFormat RSS_EXPANDED = new BarcodeFormat("RSS_EXPANDED");
  public static final BarcodeFormat UPC_A = new BarcodeFormat("UPC_A");
  public static final BarcodeFormat UPC_E = new BarcodeFormat("UPC_E");
  public static final BarcodeFormat UPC_EAN_EXTENSION = new BarcodeFormat("UPC_EAN_EXTENSION");

  /** A code typed by hand, whose symbology is unknown. */
  public static final BarcodeFormat NO_TYPE = new BarcodeFormat("noType");
  /** Colour code: decoded like the other codes, reported apart. */
  public static final BarcodeFormat COLOR_CODE = new BarcodeFormat("COLOR_CODE");
  /** H code: decoded by the native H-code decoder. */
  public static final BarcodeFormat H_CODE_TYPE = new BarcodeFormat("H_CODE_TYPE");
  /** Image recognition: the frame itself is handed on instead of being decoded. */
  public static final BarcodeFormat IMAGE_SJ_TYPE = new BarcodeFormat("IMAGE_SJ_TYPE");

  private final String name;

  private BarcodeFormat(String name) {
    this.name = name;
    VALUES.put(name, this);
  }

  public String getName() {
    return name;
  }

  public String toString() {
    return name;
  }

  public static BarcodeFormat valueOf(String name) {
    if (name == null || name.length() == 0) {
      throw new IllegalArgumentException();
    }
    BarcodeFormat format = (BarcodeFormat) VALUES.get(name);
    if (format == null) {
      throw new IllegalArgumentException();
    }
    return format;
  }

}
