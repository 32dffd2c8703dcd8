/*
 * Holds one decoded barcode result: the type bits, text, raw bytes and schema bits given to the
 * constructor. Macro, charset, metadata and image slots start empty or at defaults. The type name
 * is derived once at construction by testing bit groups of the code type, while symbolType and
 * symbolTypeName look the type up through FitBarCodeTypes.getCodeType instead. Accessors return
 * the stored objects themselves, including the byte array.
 */
package com.ixlevex.fitqr;

/**
 * Decoded symbol with a CodeType, Text and extra information
 */
public  final class FitBarSymbol
{
	private String text;
	private byte[] data;
	private int    schemas;
    private int     codeType;
    private String  codeTypeName;

    private FitBarSchemas _schema;
    /**
     * Package-visible so other classes in this package can set them; the constructor starts them
     * at index -1, count 1 and id -1.
     */
    int    _macro_index,_macro_count,_macro_id;
    
	private FitBarSymbol[]  _macro_symbols;
    /**
     * Meta Data of symbols successful decoding
     */
    private String[]    _metas;
    private int      _charsets;
    private FitBarImage _image;

    // Maps code type bits to the name of the matching code type
    private String type2name(int type)
	{
		// Tests run in order and the first matching bit group wins, so 0x0801 yields the QR name
		// because 0x0001 is checked before EAN13's 0x0800. A value with none of the tested bits,
		// such as 0 or 0x0040, yields code_None's name.
		return	(type&0x0003)	!=0 ? FitBarCodeTypes.code_QRStd.name()
			  : (type&0x000C)	!=0 ? FitBarCodeTypes.code_DMStd.name()
			  : (type&0x0030)	!=0 ? FitBarCodeTypes.code_PDF417.name()
			  : (type&0x0800)	!=0 ? FitBarCodeTypes.code_EAN13.name()
			  : (type&0x1000)	!=0 ? FitBarCodeTypes.code_EAN8.name()
			  : (type&0x10000)	!=0 ? FitBarCodeTypes.code_UPC_A.name()
			  : (type&0x20000)	!=0 ? FitBarCodeTypes.code_UPC_E.name()
			  : (type&0x0200)	!=0 ? FitBarCodeTypes.code_Code39.name()
			  : (type&0x0400)	!=0 ? FitBarCodeTypes.code_Code128.name()
			  : (type&0x0100)	!=0 ? FitBarCodeTypes.code_Codabar.name()
			  : (type&0x2000)	!=0 ? FitBarCodeTypes.code_i2of5.name()
			  : (type&0x4000)	!=0 ? FitBarCodeTypes.code_2of5.name()
			  : FitBarCodeTypes.code_None.name();
	}

	public FitBarSymbol(int codeType,String text,byte[] data,int schemas)
	{
		this.codeType = codeType;
		this.text = text;
		this.data = data;
		this.schemas = schemas;
		this.codeTypeName = type2name(codeType);
		this._schema = null;
		this._macro_index = -1;
		this._macro_count = 1;
		this._macro_id = -1;
		this._macro_symbols = null;
		this._metas = null;
		this._charsets = 0;
		this._image = null;
	}
	
	public String description()
	{
		// Joins type name, text and schema number with no separator, so text "ABC" and schemas 1
		// end the string with "ABC1".
		return 
			"Detailed Infors"+"\n"
		  + this.codeTypeName + this.text + this.schemas;
	}

	public int get_CodeType()
	{
		return this.codeType;
	}
	public String get_CodeTypeName()
	{
		return this.codeTypeName;
	}
	public String get_Text()
	{
		return this.text;
	}
	public byte[] get_Data()
	{
		return this.data;
	}
	public int get_DataSize()
	{
		// Null data reports a size of 0 rather than throwing.
		return this.data == null? 0: this.data.length;
	}
	public int get_Schemas()
	{
		return this.schemas;
	}
	public int get_MacroIndex()
	{
		return this._macro_index;
	}
	public int get_MacroID()
	{
		return this._macro_id;
	}
	public int get_MacroCount()
	{
		return this._macro_count;
	}

    public String symbolText()
	{
		return this.text;
	}

    public byte[] symbolData()
	{
		return this.data;
	}

    public int macro_count()
	{
		return this._macro_count;
	}
    public int macro_index()
	{
		return this._macro_index;
	}
    public int macro_id()
	{
		return this._macro_id;
	}
    public FitBarSymbol[] macro_symbols()
	{
		return this._macro_symbols;
	}

    public FitBarSchemas symbolSchema()
	{
		return this._schema;
	}
    public int symbolSchemas()
	{
		return this.schemas;
	}
    public FitBarCodeTypes symbolType()
	{
		return FitBarCodeTypes.getCodeType(this.codeType);
	}
    public String symbolTypeName()
	{
		return FitBarCodeTypes.getCodeType(this.codeType).name();
	}

    public FitBarCharsets charsets()
	{
		// _charsets is set to 0 by the constructor and not reassigned in this class, so this
		// always passes 0 to FitBarCharsets.id2obj.
		return FitBarCharsets.id2obj(this._charsets);
	}
    public FitBarSchemas schemas()
	{
		return this._schema;
	}
    public FitBarImage image()
	{
		return this._image;
	}
    /**
     * Meta Data of symbols successful decoding
     */
    public String[] metas()
	{
		return this._metas;
	}

};
