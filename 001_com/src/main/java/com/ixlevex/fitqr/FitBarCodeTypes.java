/*
 * Defines bit flags for barcode symbologies and shared instances that pair a bit mask with a
 * display name and one-dimensional, two-dimensional and commodity flags. Family masks are OR-ed
 * combinations of single flags, and the clear masks are their bitwise complements. getCodeType
 * reduces an arbitrary mask to one representative instance by testing families in a fixed order,
 * using hasCodeType as the overlap test. Instances also work as editable selections: add, remove
 * and empty change the mask in place, typically starting from the zero-mask instance returned by
 * CreateScanCodeTypes.
 */
package com.ixlevex.fitqr;

public final class FitBarCodeTypes 
{
	public static final int codeQRStd = 0x0001;
	public static final int codeQRGBT = 0x0002;
	public static final int codeQRs = (codeQRStd | codeQRGBT);
	/**
	 * For any int x, -(x+1) equals ~x in two's complement, so this is every bit except 0x0003;
	 * ANDing a selection with it drops both QR flags and keeps the rest, and the other int clear
	 * masks below follow the same pattern.
	 */
	public static final int codeQRsClear = -(codeQRs+1);
	
	public static final int codeDMStd = 0x0004;
	public static final int codeDM000 = 0x0008;
	public static final int codeDMs = (codeDMStd | codeDM000);
	public static final int codeDMsClear = -(codeDMs+1);
	
	public static final int codePDF417Std = 0x0010;
	public static final int codePDF417Mini = 0x0020;
	public static final int codePDF417s = (codePDF417Std | codePDF417Mini);
	public static final int codePDF417sClear = -(codePDF417s+1);
	
	/**
	 * Covers the low eight bits, a superset of the six single 2D flags above it.
	 */
	public static final int code2Ds = 0x00FF;
	public static final int code2DsClear = -(code2Ds+1);
		
	public static final int codeCodabar = 0x0100;
	public static final int codeCode39 = 0x0200;
	public static final int codeCode128 = 0x0400;
	public static final int codeEAN13 = 0x0800;
	public static final int codeEAN8 = 0x1000;
	public static final int codei2of5 = 0x2000;	
	public static final int code2of5 = 0x4000;	

	public static final int codeUPC_A = 0x010000;
	public static final int codeUPC_E = 0x020000;
	public static final int codeISBN13 = 0x040000;
	public static final int codeISBN10 = 0x080000;	
	/**
	 * Covers bits 0x0100 through 0x8000 only; the UPC and ISBN flags sit above 0xFFFF, so groups
	 * that want them, such as code_1Ds, OR them in explicitly.
	 */
	public static final int code1Ds = 0xFF00;
	public static final int code1DsClear = -(code1Ds+1);
	
	public static final int codeQRJIS = 0x200000;	
	public static final int codeQRStructed = 0x100000;
	public static final int codeQRMacro = 0x400000;
	
	public static final int codeDMStructued = 0x800000;
	
	public static final int codePDF417Structured = 0x1000000;
	

	public static final int SCAN_MODE_QUICK = 1;  	
	public static final int SCAN_MODE_QUALITY = 2;
	public static final int SCAN_MODE_FULL = 3; 
	
	
	// 所有码
	public static final FitBarCodeTypes code_None = new FitBarCodeTypes(0, "unknown", false, false,false);
	/**
	 * Arguments are mask, name, isOneD, isTwoD, isCommodity; the commodity flag is kept only when
	 * isOneD is true.
	 */
	public static final FitBarCodeTypes code_QRStd = new FitBarCodeTypes(codeQRStd, "QR码", false, true,false);
	public static final FitBarCodeTypes code_QRGBT = new FitBarCodeTypes(codeQRGBT, "国标QR", false, true,false);
	public static final FitBarCodeTypes code_DMStd= new FitBarCodeTypes(codeDMStd, "DM码(ECC200)", false, true,false);
	public static final FitBarCodeTypes code_DM000= new FitBarCodeTypes(codeDM000, "DM(ECC000~140)", false, true,false);	
	public static final FitBarCodeTypes code_PDF417 = new FitBarCodeTypes(codePDF417Std,"PDF417", false,true,false);
	public static final FitBarCodeTypes code_PDF417Mini = new FitBarCodeTypes(codePDF417Mini,"Mini417", false,true,false);
	
	public static final FitBarCodeTypes code_2Ds = new FitBarCodeTypes(code2Ds, "所有二维码", false,true,false);
	public static final FitBarCodeTypes code_Codabar = new FitBarCodeTypes(codeCodabar, "库德条码", true, false,false);		
	public static final FitBarCodeTypes code_Code39 = new FitBarCodeTypes(codeCode39, "三九条码",true, false,false);
	public static final FitBarCodeTypes code_Code128 = new FitBarCodeTypes(codeCode128, "128条码", true, false,false);	
	public static final FitBarCodeTypes code_EAN13 = new FitBarCodeTypes(codeEAN13, "EAN13商品条码", true, false,true);
	public static final FitBarCodeTypes code_EAN8 = new FitBarCodeTypes(codeEAN8, "EAN8商品条码", true, false,true);
	public static final FitBarCodeTypes code_i2of5 = new FitBarCodeTypes(codei2of5, "交叉二五条码", true, false,false);	
	public static final FitBarCodeTypes code_2of5 = new FitBarCodeTypes(code2of5, "工业二五条码", true, false,false);
	public static final FitBarCodeTypes code_EAN128 = new FitBarCodeTypes(0x8000, "EAN128码", true, false,false);
	public static final FitBarCodeTypes code_UPC_A = new FitBarCodeTypes(codeUPC_A, "UPC_A商品条码", true, false,true);
	public static final FitBarCodeTypes code_UPC_E = new FitBarCodeTypes(codeUPC_E, "UPC_E商品条码", true, false,true);
	public static final FitBarCodeTypes code_ISBN13 = new FitBarCodeTypes(codeISBN13, "ISBN13书号码", true, false,true);
	public static final FitBarCodeTypes code_ISBN10 = new FitBarCodeTypes(codeISBN10, "ISBN10书号码", true, false,true);
	public static final FitBarCodeTypes code_1Ds = new  FitBarCodeTypes((code1Ds|codeUPC_A|codeUPC_E|codeISBN13|codeISBN10), "所有一维码", true,false,true);
	public static final FitBarCodeTypes code_All = new  FitBarCodeTypes((code2Ds|code1Ds|codeUPC_A|codeUPC_E|codeISBN13|codeISBN10), "所有基本条码", true,true,true);
		
	public static final FitBarCodeTypes code_QRMacro = new FitBarCodeTypes(codeQRMacro, "微QR码", false, true,false);
	public static final FitBarCodeTypes code_QRJIS = new FitBarCodeTypes(codeQRJIS, "JISQR码", false, true,false);
	public static final FitBarCodeTypes code_QRStructured = new FitBarCodeTypes(codeQRStructed, "宏QR码", false, true,false);
	public static final FitBarCodeTypes code_QRs = new FitBarCodeTypes((codeQRs|codeQRGBT|codeQRJIS|codeQRMacro|codeQRStructed) , "全部QR码", false, true,false);
	
	public static final FitBarCodeTypes code_DMStructured = new FitBarCodeTypes(codeDMStructued, "宏DM码", false, true,false);
	public static final FitBarCodeTypes code_DMs = new FitBarCodeTypes((codeDMs|codeDMStructued),"全部DM码", false, true,false);		
	public static final FitBarCodeTypes code_PDF417Structured = new FitBarCodeTypes(codePDF417Structured, "宏417条码", false, true,false);	
	public static final FitBarCodeTypes code_PDF417s = new FitBarCodeTypes((codePDF417s|codePDF417Structured),"全PDF417条码", false, true,false);	
	public static final FitBarCodeTypes code_ISSN = new FitBarCodeTypes(0x2000000,"ISSN标准刊号", true, false,true);
	public static final FitBarCodeTypes code_Position = new FitBarCodeTypes(0x4000000,"位置条码", true, false,false);
	public static final FitBarCodeTypes code_2DsAdv = new FitBarCodeTypes((code2Ds|codeQRStructed|codeQRJIS|codeQRMacro|codeDMStructued|codePDF417Structured),"二维码附加", false, false,false);
	
	public static final FitBarCodeTypes code_1DsClear = new FitBarCodeTypes(-152043265, "清除一维码", false,false,false);
	/**
	 * The mask is the complement of every QR-related bit, so ANDing a selection with it removes
	 * the whole QR family including JIS, macro and structured variants.
	 */
	public static final FitBarCodeTypes code_QRsClear = new FitBarCodeTypes(~(codeQRs|codeQRJIS|codeQRMacro|codeQRStructed), "清除QR码", false,false,false);
	public static final FitBarCodeTypes code_DMsClear = new FitBarCodeTypes(~(codeDMs|codeDMStructued), "清除DM码", false,false,false);
	public static final FitBarCodeTypes code_PDF417sClear = new FitBarCodeTypes(~(codePDF417s|codePDF417Structured), "清除PDF417码", false,false,false);
	public static final FitBarCodeTypes code_2DsClear = new FitBarCodeTypes(~(code2Ds|codeQRStructed|codeQRJIS|codeQRMacro|codeDMStructued|codePDF417Structured), "清除二维码", false,false,false);
	
	public static final FitBarCodeTypes code_Products= new FitBarCodeTypes((codeEAN13|codeEAN8|codeUPC_A|codeUPC_E|codeISBN13|codeISBN10), "商品条码", true,false,true);
	public static final FitBarCodeTypes code_EANS = new FitBarCodeTypes((codeEAN8|codeEAN13), "EAN商品条码", true, false,true);
	public static final FitBarCodeTypes code_UPCS = new FitBarCodeTypes((codeUPC_A|codeUPC_E), "UPC商品条码", true, false,true);
	
	public static final FitBarCodeTypes code_Mobiles = new FitBarCodeTypes((codeQRStd|codeDMStd|codeQRGBT), "手机条码", false,true,false);
	
	private final boolean _isCommodity;
	private final boolean _is1D;
	private final boolean _is2D;
	/**
	 * The only non-final field; add, remove and empty rewrite it in place on whichever instance
	 * they are called on.
	 */
	private int _mask;
	private final String _name;
	private final FitBarSchemas _schemas;
	
	/**
	 * Null for every built-in constant and for the no-arg constructor; only the schema-taking
	 * constructor sets it.
	 */
	FitBarSchemas schemas() { return _schemas;}
	public boolean isOnewD() { return _is1D ;}
	public boolean isTwoD() { return _is2D ;}
	public boolean isCommodity() {return _isCommodity;}
	
	int mask() { return _mask;}
	/**
	 * Complement used by remove to clear exactly this instance's bits.
	 */
	int umask() { return ~_mask;} // 按位取反
	
	public String name() { return _name;}
	
	/**
	 * True when any bit overlaps, not all of them; for example types 0x0002 against code_QRs gives
	 * 0x0002 & 0x0003 = 2, so true.
	 */
	final static boolean hasCodeType(int mask,FitBarCodeTypes type)
	{
		return ( (type.mask() & mask ) != 0);
		
	}	
	
	FitBarCodeTypes() { _mask = 0;  _name = null; _isCommodity=false; _is1D = false; _is2D=false;_schemas = null;}
	
	/**
	 * Families are tested top to bottom and the first overlap wins; for types codeEAN13|codeCode39
	 * the products test matches first, so code_Products is returned, never code_Code39; a mask
	 * matching none of the families gives code_None.
	 */
	static FitBarCodeTypes getCodeType(int types)
	{
		return 
			hasCodeType(types,code_QRs) ? code_QRStd: // QR 系列
			hasCodeType(types,code_DMs) ? code_DMs: // DM系列
			hasCodeType(types,code_PDF417s) ? code_PDF417s: // PDF417
			hasCodeType(types,code_Products) ? code_Products: // products
			hasCodeType(types,code_Code39) ? code_Code39:// 类39
			hasCodeType(types,code_Codabar) ? code_Codabar:// 库德拔
			hasCodeType(types,code_Code128) ? code_Code128: // 类128			
			hasCodeType(types,code_i2of5) ? code_i2of5:  // 交二五
			hasCodeType(types,code_2of5) ? code_2of5: // 工二五
			hasCodeType(types,code_1Ds) ? code_1Ds: // 所有一维
			code_None; // 未知类型
	}
	
	/**
	 * For code_All, isOneD and isCommodity are both true, so the commodity flag is kept; for a
	 * 2D-only entry the passed value is ignored and the flag is false.
	 */
	private FitBarCodeTypes(int aCodeType, String aName, boolean isOneD, boolean isTwoD, boolean isCommodity )
	{	_mask = aCodeType; _name = aName;_is1D = isOneD ;_is2D = isTwoD; if (_is1D) {_isCommodity = isCommodity;} else {_isCommodity = false;} _schemas = null;
	}
	
	private FitBarCodeTypes(FitBarSchemas aschema, int aCodeType, String aName, boolean isOneD, boolean isTwoD, boolean isCommodity )
	{ _mask = aCodeType; _name = aName;_is1D = isOneD ;_is2D = isTwoD; if (_is1D) {_isCommodity = isCommodity;} else {_isCommodity = false;}_schemas = aschema;
	}

	/**
	 * The 2D flag is always the negation of isOneD and the commodity flag is always false, so a
	 * user type is exactly one of 1D or 2D.
	 */
	public static FitBarCodeTypes CreateUserCodeTypes(FitBarSchemas schema,int aCodeType, String aName,boolean isOneD)
	{
		return new FitBarCodeTypes(schema, aCodeType, aName, (isOneD),(!isOneD), false);	
		
	}
	/**
	 * Returns a new instance with mask 0 and neither dimension flag set, meant to be filled
	 * through add.
	 */
	public static FitBarCodeTypes CreateScanCodeTypes()
	{
		return new FitBarCodeTypes(FitBarSchemas.Schema_None,0, "scanCodeTypes", false,false,false);		
	}
	
	/**
	 * ORs in the argument's bits; for example mask 0x0001 after add(code_QRGBT) becomes 0x0003,
	 * and adding a flag already present changes nothing.
	 */
	public void add(FitBarCodeTypes aCodeType)
	{
		this._mask |= aCodeType.mask();
	}
	
	/**
	 * ANDs with the argument's complement; for example mask 0x0003 after remove(code_QRGBT)
	 * becomes 0x0001, and removing absent bits changes nothing.
	 */
	public void remove(FitBarCodeTypes aCodeType)
	{
		this._mask &= aCodeType.umask();
	}
	/**
	 * Clears every selected bit; name and flags stay as they were.
	 */
	public void  empty()
	{
		this._mask = 0;
	}
};
