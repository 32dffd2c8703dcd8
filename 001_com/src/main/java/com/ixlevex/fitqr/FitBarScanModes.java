/*
 * Defines the scan modes as shared constants, each a named int mask, plus a static check that
 * tells whether an int equals one of them. The built-in constants are made through the private
 * (mask, name) constructor, which flags them as system modes.
 */
package com.ixlevex.fitqr;

public final class FitBarScanModes
{	
	/**
	* Scan Modes - Target Scan Modes
	*/
	/**
	 * Map a mode to a unique value
	 */
    int mask() {return _mask; }
    /**
     * name of the Mode
     */
    String name() {return _name; }
    /**
     * true for user-defined modes
     */
    boolean user() {return !_system; }
    /**
     * 枚举模式
     */
	private final int     _mask;
	private final boolean _system;
	private final String  _name;

    private FitBarScanModes(int mask, String name) 
	{
    	 _mask= mask; 
    	 _name= name;
    	 _system= true; 
    }

    private FitBarScanModes(byte[] source) 
	{
    	 _system = false; 
    	 _mask= 0;
    	 _name= "User";
    }

    public static FitBarScanModes CreateUserScanModes(int id, String name, FitBarDecoder decoder)
	{
        return new FitBarScanModes(id,name);
    }

    public static FitBarScanModes CreateUserScanModes(byte[] source)
	{
        return null;
    }

    public byte[] DumpUserScanModes() 
	{
        return null;
    }

	    /**
	     * Compares by equality, not by bit test, so SCANMODE_QUICK.isValid(0x0003) is false even
	     * though bit 0x0001 is set.
	     */
	    boolean isValid(int mode)
	{
		return mode == _mask;
	}
	
	/**
	 * Accepts only 0x0000, 0x0001, 0x0002, 0x0004, 0x0008 and 0x0010; combined bits such as 0x0005
	 * fail, and SCANMODE_USER's 0x0020 is not among the constants tested.
	 */
	static boolean isValidMode(int mode)
	{
		return
			SCANMODE_QUICK.isValid(mode)    ? true :
			SCANMODE_QUALITY.isValid(mode)  ? true :
			SCANMODE_FULL.isValid(mode)     ? true :
			SCANMODE_SYSTEM.isValid(mode)   ? true :
			SCANMODE_DEFAULT.isValid(mode)  ? true :
			SCANMODE_AUTO.isValid(mode);
	}

    public final static FitBarScanModes
	 SCANMODE_DEFAULT= new FitBarScanModes(0x0000, "DefaultScan"),
     SCANMODE_QUICK  = new FitBarScanModes(0x0001,  "QuickScan"),
     SCANMODE_QUALITY= new FitBarScanModes(0x0002,"QualityScan"),
     SCANMODE_FULL   = new FitBarScanModes(0x0004,   "FullScan"),
     SCANMODE_SYSTEM = new FitBarScanModes(0x0008, "SystemScan"),
     SCANMODE_AUTO   = new FitBarScanModes(0x0010,   "AutoScan"),
     SCANMODE_USER   = new FitBarScanModes(0x0020,   "UserScan");

};
