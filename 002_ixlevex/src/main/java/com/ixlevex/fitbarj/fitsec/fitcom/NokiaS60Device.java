package com.ixlevex.fitbarj.fitsec.fitcom;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.EAN13Reader;

/**
 * Reads an EAN-13 code from an RGB picture (three bytes a pixel, row by row), handing the
 * recognition on to zxing's EAN-13 reader.
 */
public final class NokiaS60Device
{
  private final byte[] luminances;
  private final int width;
  private final int height;

  public NokiaS60Device(byte[] rgb, int width, int height)
  {
	this.width = width;
	this.height = height;
	luminances = new byte[width * height];
	for (int i = 0; i < luminances.length; i++)
	{
	  int r = rgb[3 * i] & 0xff, g = rgb[3 * i + 1] & 0xff, b = rgb[3 * i + 2] & 0xff;
	  luminances[i] = (byte) ((r + 2 * g + b) / 4);
	}
  }

  /** The code found, or null when there is none. */
  public Barcode recognize()
  {
	LuminanceSource source = new LuminanceSource(width, height)
	{
	  public byte[] getRow(int y, byte[] row)
	  {
		if (row == null || row.length < width)
		{
		  row = new byte[width];
		}
		System.arraycopy(luminances, y * width, row, 0, width);
		return row;
	  }

	  public byte[] getMatrix()
	  {
		return luminances;
	  }
	};
	try
	{
	  return new Barcode(new EAN13Reader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
	}
	catch (ReaderException e)
	{
	  return null;
	}
  }
}
