/*
 * Names the text encoding schemas a symbol can use, each as an int mask and a name, with an
 * optional provider object. Masks are bit flags within one code family, so the same value recurs
 * across families, for example 0x0002 for Binary, DM-Base256 and PDF417-BC. A mask alone therefore
 * does not pick out a single constant. Built-in constants carry no provider; only
 * CreateUserSchemas attaches one.
 */
package com.ixlevex.fitqr;

/**
 * Schemas of ONE CodeType
 */
public final class FitBarSchemas
{	
	/**
	 * Bit flag for this schema within its family; the family totals are ORs of their members:
	 * Schema_QR 0x001F = 0x01|0x02|0x04|0x08|0x10, Schema_DM 0x01E2 = X40 0x20 + Edif 0x40 + X11
	 * 0x80 + ASCII 0x100 + Base256 0x02, and Schema_PDF417 0x1E03 = the four PDF417 text sub-modes
	 * 0x1E00 + NC 0x01 + BC 0x02.
	 */
	private final int               _mask;
	private final String             _name;
	/**
	 * Null for every built-in constant; set only through CreateUserSchemas.
	 */
	private final FitBarSchemasProvider _proc;
	
	int mask() {return _mask; }
    /**
     * name of the schema
     */
    String name() {return _name; }

    FitBarSchemasProvider provider() {return _proc; }

	/**
	 * Used only for the built-in constants, which is why they carry no provider.
	 */
	private FitBarSchemas(int mask, String name)
	{
		 _mask= mask;
		 _name= name;	
		 _proc= null;
	}

	private FitBarSchemas(FitBarSchemasProvider provider, int mask, String name)
	{
		 _mask= mask;
		 _name= name;
		 _proc= provider;
	}

	/**
	 * The mask is not checked against the built-in constants, so a user schema may reuse an
	 * existing bit.
	 */
	public static FitBarSchemas CreateUserSchemas(FitBarSchemasProvider provider,int mask,String name) 
	{
		return new FitBarSchemas(provider,mask,name);
	}
	
	/**
	 * Returns Schema_None whatever value is passed in; a mask such as 0x0002 matches several
	 * constants, so a value alone is ambiguous.
	 */
	static FitBarSchemas id2obj(int schemas)
	{
		return Schema_None;
	}

	/**
	 * 全局编码模式
	 */
    public final static FitBarSchemas
	                                Schema_None       = new FitBarSchemas(0x0000, "None"         ) // NONE
		                           ,Schema_Numbers    = new FitBarSchemas(0x0001, "Numeric"      ) // Numeric
                                   ,Schema_Binary     = new FitBarSchemas(0x0002, "Binary"       ) // Binary
		                           ,Schema_Alphabet   = new FitBarSchemas(0x0004, "Alphabet"     ) // Alphabet 
		                           ,Schema_GB2312     = new FitBarSchemas(0x0008, "QR-GB2312"    ) // GB2312
		                           ,Schema_SJIS       = new FitBarSchemas(0x0010, "QR-SJIS"      ) // SJIS 
		                           ,Schema_QR         = new FitBarSchemas(0x001F, "QR-Schemas"   ) // QR-Schemas
		                           ,Schema_X40        = new FitBarSchemas(0x0020, "DM-X40"       ) // X40 
		                           ,Schema_Edif       = new FitBarSchemas(0x0040, "DM-Edif"      ) // Edif 
		                           ,Schema_X11        = new FitBarSchemas(0x0080, "DM-X11"       ) // X11 
		                           ,Schema_ASCII      = new FitBarSchemas(0x0100, "DM-ASCII"     ) // ASCII 
		                           ,Schema_Base256    = new FitBarSchemas(0x0002, "DM-Base256"   ) // Base256 
		                           ,Schema_DM         = new FitBarSchemas(0x01E2, "DM-Schemas"   ) // DM-Schemas 
		                           ,Schema_NC         = new FitBarSchemas(0x0001, "PDF417-NC"    ) // PDF417-NC
	                               ,Schema_TC_Upper   = new FitBarSchemas(0x0200, "PDF417-TC-Upper") // PDF417-TC-Upper 
		                           ,Schema_TC_Lower   = new FitBarSchemas(0x0400, "PDF417-TC-Lower") // PDF417-TC-Lower 
		                           ,Schema_TC_Mixed   = new FitBarSchemas(0x0800, "PDF417-Mixed"  ) // PDF417-Mixed     
		                           ,Schema_TC_Punc    = new FitBarSchemas(0x1000, "PDF417-Punc"   ) // PDF417-Punc 
		                           ,Schema_BC         = new FitBarSchemas(0x0002, "PDF417-BC"     ) // PDF417-BC 
		                           ,Schema_PDF417     = new FitBarSchemas(0x1E03, "PDF417-Schemas") // PDF417-Schemas 
		                           ,Schema_EAN13      = new FitBarSchemas(0x0001, "EAN13s"        ) // EAN13s 
		                           ,Schema_EAN8       = new FitBarSchemas(0x0001,  "EAN8s"        ) // EAN8s 
		                           ,Schema_UPCA       = new FitBarSchemas(0x0001,  "UPCAs"        ) // UPCAs 
		                           ,Schema_UPCE       = new FitBarSchemas(0x0001,  "UPCEs"        ) // UPCEs 
		                           ,Schema_Code39     = new FitBarSchemas(0x0003, "Code39"       ) // Code39 
		                           ,Schema_Codabar    = new FitBarSchemas(0x0001,  "Codabars"     ) // Codabars 
		                           ,Schema_Code128    = new FitBarSchemas(0x0003, "Code128s"      ) // Code128s 
		                           ,Schema_i20f5      = new FitBarSchemas(0x0001, "i2of5s"        ) // i2of5s 
		                           ,Schema_2of5       = new FitBarSchemas(0x0001,  "2of5s"        ) // 2of5s  
	                               ;
		
};
