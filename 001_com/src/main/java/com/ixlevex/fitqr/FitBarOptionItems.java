/*
 * Defines the fixed set of decoder option items as constants, each a numeric id from 0 to 32 plus
 * a name, and maps raw integers back to those constants. fromValue turns an id into its constant
 * and falls back to the Unknown item. isValid builds on it to reject ids outside the set. The
 * nested checker pairs one item with an integer limit and tests a decoded symbol's data size
 * against it.
 */
package com.ixlevex.fitqr;

public final class FitBarOptionItems {
    /**
     * Id 0 is the Unknown item, which is also what fromValue returns for unmatched ids, so isValid
     * never reports 0 as valid.
     */
    public static final FitBarOptionItems FITBAR_OPTION_ITEM_Unknown = new FitBarOptionItems(0, "Ubnknown");
    public static final FitBarOptionItems FITBAR_OPTION_ITEM_AddSubtypes = new FitBarOptionItems(1, "AddSubtypes");
    public static final FitBarOptionItems FITBAR_OPTION_ITEM_DelSubtypes = new FitBarOptionItems(2, "DelSubtypes");
    public static final FitBarOptionItems FITBAR_OPTION_ITEM_MaxSymbols = new FitBarOptionItems(3, "MaxSymbols");
    public static final FitBarOptionItems FITBAR_OPTION_ITEM_CacheTime = new FitBarOptionItems(4, "CacheTime");
    public static final FitBarOptionItems FITBAR_OPTION_ITEM_ScanLastTypeFirst = new FitBarOptionItems(5, "ScanLastTypeFirst");

    public static final FitBarOptionItems FITBAR_OPTION_ITEM_ScanNegative = new FitBarOptionItems(6, "ScanNegative");
    public static final FitBarOptionItems FITBAR_OPTION_ITEM_ScanRotate = new FitBarOptionItems(7, "ScanRotate");
    public static final FitBarOptionItems FITBAR_OPTION_ITEM_ScanDirections = new FitBarOptionItems(8, "ScanDirections");
    public static final FitBarOptionItems FITBAR_OPTION_ITEM_ScanFlipX = new FitBarOptionItems(9, "ScanFlipX");
    public static final FitBarOptionItems FITBAR_OPTION_ITEM_ScanFlipY = new FitBarOptionItems(10, "ScanFlipY");
    public static final FitBarOptionItems FITBAR_OPTION_ITEM_ScanTimeout = new FitBarOptionItems(11, "ScaTimeout");

    public static final FitBarOptionItems FITBAR_OPTION_ITEM_ShowMacro = new FitBarOptionItems(12, "ShowMacro");
    public static final FitBarOptionItems FITBAR_OPTION_ITEM_ShowRaw = new FitBarOptionItems(13, "ShowRaw");
    public static final FitBarOptionItems FITBAR_OPTION_ITEM_MinChars = new FitBarOptionItems(14, "MinChars");
    public static final FitBarOptionItems FITBAR_OPTION_ITEM_MaxChars = new FitBarOptionItems(15, "MaxChars");
    public static final FitBarOptionItems FITBAR_OPTION_ITEM_FixChars = new FitBarOptionItems(16, "FixChars");
    public static final FitBarOptionItems FITBAR_OPTION_ITEM_FitSymbol = new FitBarOptionItems(17, "FitSymbol");
    public static final FitBarOptionItems FITBAR_OPTION_ITEM_SecureSymbol = new FitBarOptionItems(18, "SecureSymbol");
    public static final FitBarOptionItems FITBAR_OPTION_ITEM_ColorSymbol = new FitBarOptionItems(19, "ColorSymbol");


    public static final FitBarOptionItems FITBAR_OPTION_ITEM_SymbolCharsets = new FitBarOptionItems(20, "SymbolCharsets");
    public static final FitBarOptionItems FITBAR_OPTION_ITEM_XScanLines = new FitBarOptionItems(21, "XScanLine");
    public static final FitBarOptionItems FITBAR_OPTION_ITEM_YScanLines = new FitBarOptionItems(22, "YScanLines");
    public static final FitBarOptionItems FITBAR_OPTION_ITEM_XScanStep = new FitBarOptionItems(23, "XScanStep");
    public static final FitBarOptionItems FITBAR_OPTION_ITEM_YScanStep = new FitBarOptionItems(24, "YScanStep");
    public static final FitBarOptionItems FITBAR_OPTION_ITEM_SymbolSchemas = new FitBarOptionItems(25, "SymbolSchemas");

    public static final FitBarOptionItems FITBAR_OPTION_ITEM_SymbolEncoding = new FitBarOptionItems(26, "SymbolEncoding");
    public static final FitBarOptionItems FITBAR_OPTION_ITEM_EnableSymbol = new FitBarOptionItems(27, "EnableSymbol");
    public static final FitBarOptionItems FITBAR_OPTION_ITEM_SecureKey = new FitBarOptionItems(28, "SecureKey");
    public static final FitBarOptionItems FITBAR_OPTION_ITEM_Log = new FitBarOptionItems(29, "Log");
    public static final FitBarOptionItems FITBAR_OPTION_ITEM_Profile = new FitBarOptionItems(30, "Profile");
    public static final FitBarOptionItems FITBAR_OPTION_ITEM_Trainning = new FitBarOptionItems(31,"Trainning");
    /**
     * Ids 0 to 32 are each used exactly once, which lets fromValue test them in any order without
     * ambiguity.
     */
    public static final FitBarOptionItems FITBAR_OPTION_ITEM_Pass = new FitBarOptionItems(32, "DecodePass");

    private final int _id;
    private final String _name;

    int id() {
        return _id;
    }

    String name() {
        return _name;
    }

    /**
     * The constructor is package-private, so other classes in this package can create extra
     * instances; fromValue and the identity checks in this file only recognise the static
     * constants declared above.
     */
    FitBarOptionItems(int aID, String aName) {
        _id = aID;
        _name = aName;
    }

    /**
     * Walks a chain of equality tests against every declared constant's id and returns the first
     * match, or the Unknown item when none matches. For example, 16 yields FixChars, while 33 or
     * -1 fall through to Unknown. The chain is ordered by name rather than by id, so adding an
     * item means adding both a constant and a matching line here, or its id will map to Unknown.
     */
    static FitBarOptionItems fromValue(int aOptionItem) {
        return (aOptionItem == FITBAR_OPTION_ITEM_AddSubtypes.id()) ? FITBAR_OPTION_ITEM_AddSubtypes
                : (aOptionItem == FITBAR_OPTION_ITEM_CacheTime.id()) ? FITBAR_OPTION_ITEM_CacheTime
                : (aOptionItem == FITBAR_OPTION_ITEM_ColorSymbol.id()) ? FITBAR_OPTION_ITEM_ColorSymbol
                : (aOptionItem == FITBAR_OPTION_ITEM_DelSubtypes.id()) ? FITBAR_OPTION_ITEM_DelSubtypes
                : (aOptionItem == FITBAR_OPTION_ITEM_EnableSymbol.id()) ? FITBAR_OPTION_ITEM_EnableSymbol
                : (aOptionItem == FITBAR_OPTION_ITEM_FitSymbol.id()) ? FITBAR_OPTION_ITEM_FitSymbol
                : (aOptionItem == FITBAR_OPTION_ITEM_FixChars.id()) ? FITBAR_OPTION_ITEM_FixChars
                : (aOptionItem == FITBAR_OPTION_ITEM_Log.id()) ? FITBAR_OPTION_ITEM_Log
                : (aOptionItem == FITBAR_OPTION_ITEM_MaxChars.id()) ? FITBAR_OPTION_ITEM_MaxChars
                : (aOptionItem == FITBAR_OPTION_ITEM_MaxSymbols.id()) ? FITBAR_OPTION_ITEM_MaxSymbols
                : (aOptionItem == FITBAR_OPTION_ITEM_MinChars.id()) ? FITBAR_OPTION_ITEM_MinChars
                : (aOptionItem == FITBAR_OPTION_ITEM_Pass.id()) ? FITBAR_OPTION_ITEM_Pass
                : (aOptionItem == FITBAR_OPTION_ITEM_Profile.id()) ? FITBAR_OPTION_ITEM_Profile
                : (aOptionItem == FITBAR_OPTION_ITEM_ScanDirections.id()) ? FITBAR_OPTION_ITEM_ScanDirections
                : (aOptionItem == FITBAR_OPTION_ITEM_ScanFlipX.id()) ? FITBAR_OPTION_ITEM_ScanFlipX
                : (aOptionItem == FITBAR_OPTION_ITEM_ScanFlipY.id()) ? FITBAR_OPTION_ITEM_ScanFlipY
                : (aOptionItem == FITBAR_OPTION_ITEM_ScanLastTypeFirst.id()) ? FITBAR_OPTION_ITEM_ScanLastTypeFirst
                : (aOptionItem == FITBAR_OPTION_ITEM_ScanNegative.id()) ? FITBAR_OPTION_ITEM_ScanNegative
                : (aOptionItem == FITBAR_OPTION_ITEM_ScanRotate.id()) ? FITBAR_OPTION_ITEM_ScanRotate
                : (aOptionItem == FITBAR_OPTION_ITEM_ScanTimeout.id()) ? FITBAR_OPTION_ITEM_ScanTimeout
                : (aOptionItem == FITBAR_OPTION_ITEM_SecureKey.id()) ? FITBAR_OPTION_ITEM_SecureKey
                : (aOptionItem == FITBAR_OPTION_ITEM_SecureSymbol.id()) ? FITBAR_OPTION_ITEM_SecureSymbol
                : (aOptionItem == FITBAR_OPTION_ITEM_ShowMacro.id()) ? FITBAR_OPTION_ITEM_ShowMacro
                : (aOptionItem == FITBAR_OPTION_ITEM_ShowRaw.id()) ? FITBAR_OPTION_ITEM_ShowRaw
                : (aOptionItem == FITBAR_OPTION_ITEM_SymbolCharsets.id()) ? FITBAR_OPTION_ITEM_SymbolCharsets
                : (aOptionItem == FITBAR_OPTION_ITEM_SymbolEncoding.id()) ? FITBAR_OPTION_ITEM_SymbolEncoding
                : (aOptionItem == FITBAR_OPTION_ITEM_SymbolSchemas.id()) ? FITBAR_OPTION_ITEM_SymbolSchemas
                : (aOptionItem == FITBAR_OPTION_ITEM_Trainning.id()) ? FITBAR_OPTION_ITEM_Trainning
                : (aOptionItem == FITBAR_OPTION_ITEM_Unknown.id()) ? FITBAR_OPTION_ITEM_Unknown
                : (aOptionItem == FITBAR_OPTION_ITEM_XScanLines.id()) ? FITBAR_OPTION_ITEM_XScanLines
                : (aOptionItem == FITBAR_OPTION_ITEM_XScanStep.id()) ? FITBAR_OPTION_ITEM_XScanStep
                : (aOptionItem == FITBAR_OPTION_ITEM_YScanLines.id()) ? FITBAR_OPTION_ITEM_YScanLines
                : (aOptionItem == FITBAR_OPTION_ITEM_YScanStep.id()) ? FITBAR_OPTION_ITEM_YScanStep

                : FITBAR_OPTION_ITEM_Unknown;

    }

    /**
     * True only for ids 1 to 32. Id 0 maps to Unknown through its own entry, and any id outside 0
     * to 32 reaches the fallback; both compare equal to Unknown by identity.
     */
    static boolean isValid(int aOptionItem) {
        return ((fromValue(aOptionItem) != FITBAR_OPTION_ITEM_Unknown));
    }

    /**
     * Holds one option item together with an integer setting and answers whether a symbol's data
     * size satisfies it. Items are matched by reference, so the checker must be built with one of
     * the static constants.
     */
    static class FitBarSymbolChecker {
        private final FitBarOptionItems _item;
        private int _ivalue;

        /**
         * The value's meaning depends on the item: it is the required, maximum or minimum data
         * size for FixChars, MaxChars and MinChars respectively.
         */
        FitBarSymbolChecker(FitBarOptionItems aItem, int aValue) {
            _item = aItem;
            _ivalue = aValue;
        }

        /**
         * Starts from true and narrows only for the three character-count items, comparing
         * get_DataSize() with the stored value. Any other item, including SymbolEncoding, leaves
         * the result true, so an unrelated item never rejects a symbol.
         */
        boolean check(FitBarSymbol aSymbol) {
            boolean f = true;
            if (_item == FitBarOptionItems.FITBAR_OPTION_ITEM_FixChars) {
                // Exact size: with a value of 12, a data size of 12 passes and 11 or 13 fails.
                f = (aSymbol.get_DataSize() == _ivalue);
            } else if (_item == FitBarOptionItems.FITBAR_OPTION_ITEM_MaxChars) {
                // Inclusive upper bound: with a value of 20, sizes up to and including 20 pass and
                // 21 fails.
                f = (aSymbol.get_DataSize() <= _ivalue);
            } else if (_item == FitBarOptionItems.FITBAR_OPTION_ITEM_MinChars) {
                // Inclusive lower bound: with a value of 4, a size of 4 passes and 3 fails.
                f = (aSymbol.get_DataSize() >= _ivalue);
            } else if (_item == FitBarOptionItems.FITBAR_OPTION_ITEM_SymbolEncoding) {
            }
            return f;
        }
    }
}
