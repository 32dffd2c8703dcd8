/*
 * Converts bytes to and from a base-32 text form with the alphabet a-z then 2-7, five bits per
 * character and no padding characters; both directions catch exceptions, so encode then returns an
 * empty string and decode returns null.
 */
package com.daltalin.client.android.utils;

public class Base32 
{
	/**
	 *  Base 32 编码器，将字节数组编码成相应的字符串
	 * @param str
	 * @return
	 */
    public static String encode(byte[] str)
    {
    	String result ="";
    	try{
	        StringBuilder r = new StringBuilder(1+ str.length*8/5);
	        int code = 0, bitc = 0 ;
	        for (byte b : str)
	        {
	            code <<= 8 ;
	            code |= b & 0xFF ;
	            bitc += 8 ;
	            while (bitc >= 5)
	            {
	                // Takes the top five of the bitc pending bits; higher bits that overflow the
	                // int are never read. Example: byte 0xFF gives bitc 8, emits 31 ('7') and
	                // leaves 3 bits pending.
	                int v = (code >>> (bitc -= 5)) & 0x1F ;
	                r.append(at(v)) ;
	            }
	        }
	        if (bitc != 0)
	        {
	            // Leftover bits are left-aligned into one last character, so 0xFF ends with
	            // (0xFF<<2)&31 = 28, which is '4', giving "74".
	            int v = (code << (5-bitc)) & 0x1F ;
	            r.append(at(v)) ;
	        }
	        return r.toString() ;
    	}
    	catch(Exception e)
    	{
    		
    	}
    	return result;
    }

    /**
     * 将0-31的值映射为字符：0-25为a-z，26-31为2-7
     * @param v
     * @return
     */
    private static char at(int v)
    {
        return (char)(v < 26 ? 'a' + v : '2' + (v-26)) ;
    }
    
    /**
     * base32解码器
     * @param str
     * @return
     */
    public static byte[] decode(String str)
    {
    	byte [] r = null;
    	try{
	    	int l = str.length() ;
	        // Trailing partial bits are dropped: "74" carries 10 bits and decodes to one byte,
	        // 0xFF.
	        r = new byte[(l*5)/8] ;
	        int code = 0, n = 0, o = 0 ;
	        for (int i=0; i != l; ++i)
	        {
	            // Uppercase letters are accepted too, and any character outside the alphabet maps
	            // to 0.
	            int v = locate(str.charAt(i)) ;
	            code <<= 5 ;
	            code |= v & 0x1F ;
	            n += 5 ;
	            if (n >= 8)
	            {
	                n -= 8 ;
	                r[o++] = (byte)(code >>> n) ;
	            }
	        }
	        // test overflow
	        if ((code & ((1<<n)-1)) != 0) invalid() ;
    	}
    	catch(Exception e)
    	{
    		r = null;
    	}
        return r ;
    }
    private static int locate(char c)
    {
    	int result = 0;
    	try{
	        if ('a' <= c && 'z' >= c) result = c - 'a' ;
	        else if ('2' <= c && '7' >= c) result = 26 + (c - '2') ;
	        else if ('A' <= c && 'Z' >= c) result = c - 'A' ;
	        else invalid() ;
    	}
    	catch(Exception e)
    	{
    		
    	}
        return result ;
    }
    private static int invalid()
    {
    	return 0 ;
    }
}
