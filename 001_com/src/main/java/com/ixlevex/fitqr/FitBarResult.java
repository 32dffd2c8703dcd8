/*
 * Holds, in final fields, one decode attempt: an error code, the decoded symbols, elapsed cost,
 * the decoder pass id and the number of frames scanned. Many accessors report on the first symbol
 * only. They return a fallback value (null, -1, 0, a name string or a None constant) when the
 * error code is non-zero or the symbol array is null.
 */
package com.ixlevex.fitqr;

public final class FitBarResult {
    private final FitBarSymbol[] _symbols;
    private final int _error;
    private final int costtimes;
    private final int decoderID;
    private final int _frames;

    public FitBarResult(int error, FitBarSymbol[] symbols, int aCostTimes, int decodeID, int frames_scan) {
        _error = error;
        _symbols = symbols;
        costtimes = aCostTimes;
        decoderID = decodeID;
        _frames = frames_scan;
    }

    /**
     * Counts symbols only for a successful result, so null symbols or a non-zero error give 0.
     * count() ignores the error code, so error 3 with two symbols gives 0 here and 2 from count().
     */
    public int get_Count() {
        return _symbols == null ? 0 : (_error != 0) ? 0 : _symbols.length;
    }

    public FitBarSymbol[] get_Symbols() {
        return _symbols;
    }

    public int get_CostTime() {
        return costtimes;
    }

    public int get_DecodePass() {
        return decoderID;
    }

    public int get_ErrorCode() {
        return _error;
    }

    public int count() {
        return _symbols == null ? 0 : _symbols.length;
    }

    FitBarSymbol[] symbols() {
        return _symbols;
    }

    public int costTimes() {
        return costtimes;
    }

    public int frames() {
        return _frames;
    }

    /**
     * Reads element 0 directly, so when the error code is 0 a non-null symbol array must hold at
     * least one element; the same holds for the other first-symbol accessors.
     */
    public String symbolText() {
        return (_error != 0) ? null : (_symbols == null) ? null : _symbols[0].get_Text();
    }

    public byte[] symbolData() {
        return (_error != 0) ? null : (_symbols == null) ? null : _symbols[0].get_Data();
    }

    public int macro_index() {
        return (_error != 0) ? -1 : (_symbols == null) ? -1 : _symbols[0].macro_index();
    }

    public int macro_count() {
        return (_error != 0) ? 0 : (_symbols == null) ? 0 : _symbols[0].macro_count();
    }

    public int macro_id() {
        return (_error != 0) ? -1 : (_symbols == null) ? -1 : _symbols[0].macro_id();
    }

    public byte[] macro_data() {
        return null;
    }

    public int decodingPass() {
        return decoderID;
    }

    public int symbolType() {
        return (_error != 0) ? -1 : (_symbols == null) ? -1 : _symbols[0].get_CodeType();
    }

    public FitBarCodeTypes symbolCodeTypes() {
        return (_error != 0) ? FitBarCodeTypes.code_None : (_symbols == null) ? FitBarCodeTypes.code_None : _symbols[0].symbolType();
    }

    public String symbolTypeName() {
        return (_error != 0) ? "Unknow" : (_symbols == null) ? "Unknown" : _symbols[0].symbolTypeName();
    }

    public FitBarCharsets charsets() {
        // Only charsets and schemas also guard against a null first element, returning their None
        // constant in that case.
        return (_error != 0) ? FitBarCharsets.FITBAR_CHARSET_None : (_symbols == null) ? FitBarCharsets.FITBAR_CHARSET_None : (_symbols[0] == null) ? FitBarCharsets.FITBAR_CHARSET_None : _symbols[0].charsets();
    }

    public FitBarSchemas schemas() {
        return (_error != 0) ? FitBarSchemas.Schema_None : (_symbols == null) ? FitBarSchemas.Schema_None : (_symbols[0] == null) ? FitBarSchemas.Schema_None : _symbols[0].schemas();
    }

}
