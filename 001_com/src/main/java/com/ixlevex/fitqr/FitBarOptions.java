/*
 * Defines the fixed set of option groups as constants, each with an id from 0 to 21 and a name.
 * They run from global and decoding settings, through individual barcode symbologies, to grouping
 * and debug entries. fromValue maps a raw id to its constant with Unknown as the fallback, and
 * isValid uses that mapping to accept only recognised non-zero ids.
 */
package com.ixlevex.fitqr;

public final class FitBarOptions {

    /**
     * Unknown holds id 0 and is also the fallback of fromValue, so the returned constant alone
     * cannot tell an explicit 0 from an unrecognised id.
     */
    public static final FitBarOptions FITBAR_OPTION_Unknown = new FitBarOptions(0, "Unknown");

    public static final FitBarOptions FITBAR_OPTION_GLOBAL = new FitBarOptions(1, "Global");
    public static final FitBarOptions FITBAR_OPTION_DECODING = new FitBarOptions(2, "Decoding");

    public static final FitBarOptions FITBAR_OPTION_QR = new FitBarOptions(3, "QR");
    public static final FitBarOptions FITBAR_OPTION_DM = new FitBarOptions(4, "Datamatrix");
    public static final FitBarOptions FITBAR_OPTION_PDF417 = new FitBarOptions(5, "PDF417");

    public static final FitBarOptions FITBAR_OPTION_Codabar = new FitBarOptions(6, "Codabar");
    public static final FitBarOptions FITBAR_OPTION_Code128 = new FitBarOptions(7, "Code128");
    public static final FitBarOptions FITBAR_OPTION_Code39 = new FitBarOptions(8, "Code39");
    public static final FitBarOptions FITBAR_OPTION_EAN13 = new FitBarOptions(9, "EAN13");
    public static final FitBarOptions FITBAR_OPTION_EAN8 = new FitBarOptions(10, "EAN8");
    public static final FitBarOptions FITBAR_OPTION_UPCA = new FitBarOptions(11, "UPCA");
    public static final FitBarOptions FITBAR_OPTION_UPCE = new FitBarOptions(12, "UPCE");
    public static final FitBarOptions FITBAR_OPTION_I2of5 = new FitBarOptions(13, "i2of5");
    public static final FitBarOptions FITBAR_OPTION_2of5 = new FitBarOptions(14, "2of5");

    public static final FitBarOptions FITBAR_OPTION_Commodity = new FitBarOptions(15, "Commodity");
    public static final FitBarOptions FITBAR_OPTION_NCommodity = new FitBarOptions(16, "NonCommodity");
    public static final FitBarOptions FITBAR_OPTION_1Ds = new FitBarOptions(17, "1Ds");
    public static final FitBarOptions FITBAR_OPTION_2Ds = new FitBarOptions(18, "2Ds");
    public static final FitBarOptions FITBAR_OPTION_Symbols = new FitBarOptions(19, "Symbols");
    public static final FitBarOptions FITBAR_OPTION_Debug = new FitBarOptions(20, "Debug");
    /**
     * Ids 0 through 21 are each used once, so each id resolves to a single constant whatever order
     * fromValue tests them in.
     */
    public static final FitBarOptions FITBAR_OPTION_Reserved = new FitBarOptions(21, "Reserved");

    int id() {
        return _id;
    }

    String name() {
        return _name;
    }

    private final int _id;
    private final String _name;

    /**
     * The private constructor limits instances to the constants above, which lets fromValue and
     * isValid compare by reference.
     */
    private FitBarOptions(int aID, String aName) {
        _id = aID;
        _name = aName;
    }

    /**
     * Tests the id against each declared constant in turn, ordered by name rather than by id, and
     * returns the first match or Unknown. For example, 9 yields EAN13 and 22 yields Unknown. A new
     * constant needs its own line here, or its id will resolve to Unknown.
     */
    static FitBarOptions fromValue(int aOption) {
        return (aOption == FITBAR_OPTION_1Ds.id()) ? FITBAR_OPTION_1Ds
                : (aOption == FITBAR_OPTION_2Ds.id()) ? FITBAR_OPTION_2Ds
                : (aOption == FITBAR_OPTION_2of5.id()) ? FITBAR_OPTION_2of5
                : (aOption == FITBAR_OPTION_Codabar.id()) ? FITBAR_OPTION_Codabar
                : (aOption == FITBAR_OPTION_Code128.id()) ? FITBAR_OPTION_Code128
                : (aOption == FITBAR_OPTION_Code39.id()) ? FITBAR_OPTION_Code39
                : (aOption == FITBAR_OPTION_Commodity.id()) ? FITBAR_OPTION_Commodity
                : (aOption == FITBAR_OPTION_Debug.id()) ? FITBAR_OPTION_Debug
                : (aOption == FITBAR_OPTION_DECODING.id()) ? FITBAR_OPTION_DECODING
                : (aOption == FITBAR_OPTION_DM.id()) ? FITBAR_OPTION_DM
                : (aOption == FITBAR_OPTION_EAN13.id()) ? FITBAR_OPTION_EAN13
                : (aOption == FITBAR_OPTION_EAN8.id()) ? FITBAR_OPTION_EAN8
                : (aOption == FITBAR_OPTION_GLOBAL.id()) ? FITBAR_OPTION_GLOBAL
                : (aOption == FITBAR_OPTION_I2of5.id()) ? FITBAR_OPTION_I2of5
                : (aOption == FITBAR_OPTION_NCommodity.id()) ? FITBAR_OPTION_NCommodity
                : (aOption == FITBAR_OPTION_PDF417.id()) ? FITBAR_OPTION_PDF417
                : (aOption == FITBAR_OPTION_QR.id()) ? FITBAR_OPTION_QR
                : (aOption == FITBAR_OPTION_Reserved.id()) ? FITBAR_OPTION_Reserved
                : (aOption == FITBAR_OPTION_Symbols.id()) ? FITBAR_OPTION_Symbols
                : (aOption == FITBAR_OPTION_Unknown.id()) ? FITBAR_OPTION_Unknown
                : (aOption == FITBAR_OPTION_UPCA.id()) ? FITBAR_OPTION_UPCA
                : (aOption == FITBAR_OPTION_UPCE.id()) ? FITBAR_OPTION_UPCE
                : FITBAR_OPTION_Unknown;
    }

    /**
     * Returns true for ids 1 to 21; 0 and any id outside 0 to 21 both resolve to Unknown and
     * return false.
     */
    static boolean isValid(int aOption) {
        return ((fromValue(aOption) != FITBAR_OPTION_Unknown));
    }


}
