/*
 * Packs a FitImage and FitParams into one byte buffer, hands it to an IFitBarDecoding, then parses
 * that same buffer back into FitSymbols. encodeValues writes a size header around the image and
 * parameter blocks, decodeInt reads big-endian ints, and decodeSymbols walks the result records.
 * The static loadLibrary flag gates decode, and statusString keeps any message caught while
 * setting it.
 */
package com.ixlevex.fitbarj.fitsec;

import android.util.Log;

import com.ixlevex.fitqr.IFitBarDecoding;


public final class FitDecoder
{
  public FitDecoder(IFitBarDecoding dec)
  {
	nativeDecoder = dec;
  }

  /**
   * Returns null when loadLibrary is false; otherwise the symbols come from whatever args holds
   * after pass returns, since no other result is read.
   */
  public FitSymbols decode(FitImage image, FitParams params)
  {
	FitSymbols symbols = null;
	byte[] args = encodeValues(image, params);
	if (loadLibrary)
	{
	  nativeDecoder.pass(args);
	  symbols = decodeSymbols(args);
	}
	return symbols;
  }

  public static String getStatus()
  {
	return statusString;
  }

  /**
   * Layout: buffer size, 5, 0, image block length, image block, params block length, params block;
   * any zero size yields null. Every header write goes through image, so image must be non-null
   * whenever the combined length is nonzero. Example: 100 pixels (block 128) plus keyless params
   * (48) give a 196-byte buffer.
   */
  private byte[] encodeValues(FitImage image, FitParams params)
  {
	byte[] args = null;
	int image_length = 0;
	int params_length = 0;
	if (image != null)
	{
	  image_length = image.getSize();
	}
	if (params != null)
	{
	  params_length = params.getSize();
	}
	int length = image_length + params_length;
	if (length != 0)
	{
	  int position = 0;
	  // five 4-byte header fields precede the image and params blocks
	  int buf_length = length + 20;
	  args = new byte[buf_length];
	  int size = image.encodeInt(args, position, buf_length);
	  if (size == 0)
	  {
		args = null;
	  }
	  else
	  {
		position += size;
		size = image.encodeInt(args, position, 5);
		if (size == 0)
		{
		  args = null;
		}
		else
		{
		  position += size;
		  size = image.encodeInt(args, position, 0);
		  if (size == 0)
		  {
			args = null;
		  }
		  else
		  {
			position += size;
			size = image.encodeInt(args, position, image_length);
			if (size == 0)
			{
			  args = null;
			}
			else
			{
			  position += size;
			  size = image.encode(args, position);
			  if (size == 0)
			  {
				args = null;
			  }
			  else
			  {
				position += size;
				size = image.encodeInt(args, position, params_length);
				if (size == 0)
				{
				  args = null;
				}
				else
				{
				  position += size;
				  if (params != null)
				  {
					size = params.encode(args, position);
					if (size == 0)
					{
					  args = null;
					}
					else
					{
					  position += size;
					}
				  }
				}
			  }
			}
		  }
		}
	  }
	}
	return args;
  }

  /**
   * Reads four bytes big-endian without advancing the caller's index; 00 00 01 2C gives 300.
   */
  private int decodeInt(byte[] args, int position)
  {
	int value = 0;
	int bt = args[position++];
	if (bt != 0)
	{
	  value += (bt & 0xff) << 24;
	}
	bt = args[position++];
	if (bt != 0)
	{
	  value += (bt & 0xff) << 16;
	}
	bt = args[position++];
	if (bt != 0)
	{
	  value += (bt & 0xff) << 8;
	}
	bt = args[position++];
	if (bt != 0)
	{
	  value += (bt & 0xff);
	}
	return value;
  }

  /**
   * Reads total length, status and count, then per symbol skips one int, stores codeType, angle
   * and schemas, skips 44 bytes, reads data_length and data, then skips opt_length bytes. A record
   * with 5 data bytes and no opt spans 73 bytes. Null or short input gives an empty FitSymbols; a
   * declared length above the array gives null.
   */
  private FitSymbols decodeSymbols(byte[] args)
  {
	FitSymbols fitsymbols = new FitSymbols();
	if (args != null && args.length >= 4)
	{
	  int position = 0;
	  int dwLen = decodeInt(args, position);
	  position += 4;
	  if (dwLen > args.length)
	  {
		fitsymbols = null;
	  }
	  else
	  {
		int status = decodeInt(args, position);
		position += 4;
		fitsymbols.setStatus(status);
		int count = decodeInt(args, position);
		position += 4;
		if (count != 0)
		{
		  for (; count != 0; count--)
		  {
			FitSymbol fitSymbol = new FitSymbol();
			decodeInt(args, position);
			position += 4;
			fitSymbol.codeType = decodeInt(args, position);
			position += 4;
			fitSymbol.angle = decodeInt(args, position);
			position += 4;
			fitSymbol.schemas = decodeInt(args, position);
			position += 4;
			position += 32;
			position += 12;
			fitSymbol.data_length = decodeInt(args, position);
			position += 4;
			if (fitSymbol.data_length > 0)
			{
			  fitSymbol.data = new byte[fitSymbol.data_length];
			  for (int offset = 0; offset < fitSymbol.data_length; offset++)
			  {
				fitSymbol.data[offset] = args[position++];
			  }
			}
			fitSymbol.opt_length = decodeInt(args, position);
			position += 4;
			position += fitSymbol.opt_length;
			fitsymbols.addSymbol(fitSymbol);
		  }
		}
	  }
	}
	return fitsymbols;
  }

  private static final String TAG = FitDecoder.class.getName();
  private static final int FITDECODER_VERSION_MINOR = 0;
  IFitBarDecoding nativeDecoder;
  static boolean loadLibrary = false;
  static String statusString = null;

  /**
   * statusString stays null unless this block catches, and getStatus reports it.
   */
  static
  {
	try
	{
	  loadLibrary = true;
	}
	catch (Error e)
	{
	  statusString = e.getMessage();
	  Log.e(TAG, statusString);
	  Log.e(TAG, FitDecoder.class.getPackage().getName());
	}
	catch (Exception e)
	{
	  statusString = e.getMessage();
	  Log.e(TAG, statusString);
	  Log.e(TAG, FitDecoder.class.getPackage().getName());
	}
  }
}
