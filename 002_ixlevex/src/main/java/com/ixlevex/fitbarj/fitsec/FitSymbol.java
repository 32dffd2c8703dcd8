/*
 * Holds one decoded symbol as parsed by FitDecoder.decodeSymbols, which fills codeType, angle,
 * schemas, data_length and data and skips the other bytes of each record. The constants are bit
 * flags for reported symbol types.
 */
package com.ixlevex.fitbarj.fitsec;


public final class FitSymbol
{
  int posX0;
  int posX1;
  int posY0;
  int posY1;
  int codeType;
  int schemas;
  int macro_id;
  int macro_seq;
  int macro_max;
  int angle;
  int isControl;
  int data_length = 0;
  int opt_length = 0;
  byte[] opt = null;
  byte[] data = null;
  /**
   * Values differ from FitParams in places: 2 is QR GBT here but codeQRMacro there, 0x10000 is
   * UPC-A here but codeQRISO there, so the two sets must not be mixed.
   */
  public static final int CODETYPE_QR_STD = 1;
  public static final int CODETYPE_QR_GBT = 2;
  public static final int CODETYPE_QRS = CODETYPE_QR_STD | CODETYPE_QR_GBT;
  public static final int CODETYPE_DM_STD = 4;
  public static final int CODETYPE_DM_ECC000 = 8;
  public static final int CODETYPE_DMS = CODETYPE_DM_STD | CODETYPE_DM_ECC000;
  public static final int CODETYPE_PDF417_STD = 16;
  public static final int CODETYPE_PDF417_MINI = 32;
  public static final int CODETYPE_PDF417S = CODETYPE_PDF417_STD
	  | CODETYPE_PDF417_MINI;
  public static final int CODETYPE_2DS = 0xff;
  public static final int CODETYPE_1DS_CODEBAR = (0x100);
  public static final int CODETYPE_1DS_CODE39 = (0x200);
  public static final int CODETYPE_1DS_CODE128 = (0x400);
  public static final int CODETYPE_1DS_EAN13 = (0x800);
  public static final int CODETYPE_1DS_EAN8 = (0x1000);
  public static final int CODETYPE_1DS_I2OF5 = (0x2000);
  public static final int CODETYPE_1DS_2OF5 = (0x4000);
  public static final int CODETYPE_1DS_UPCA = (0x10000);
  public static final int CODETYPE_1DS_UPCE = (0x20000);
  public static final int CODETYPE_1DS_ISBN13 = (0x40000);
  public static final int CODETYPE_1DS_ISBN10 = (0x80000);
  /**
   * Spans bits 8 to 19, covering CODEBAR 0x100 through ISBN10 0x80000.
   */
  public static final int CODETYPE_1DS = (0xfff00);
  public static final int CODETYPE_1D_ISSN = (1 << 25);
  public static final int CODETYPE_1D_POSITION = (1 << 26);
  public static final int CODETYPE_QR_QRSJIS = (1 << 21);
  public static final int CODETYPE_QR_MACRO = (1 << 22);
  public static final int CODETYPE_QR_Structured = (1 << 20);
  public static final int CODETYPE_DM_STRUCTURED = (1 << 23);
  public static final int CODETYPE_PDF417_STRUCTURED = (1 << 24);

  /**
   * Returns the field itself, not a copy; it stays null when decodeSymbols read a data_length of 0
   * or less.
   */
  public byte[] getData()
  {
	return data;
  }

  public int getCodeType()
  {
	return codeType;
  }
}
