/*
 * Declares reading every barcode result from one binary bitmap, with or without hints.
 */
package com.ixlevex.fitbarj.fitcolor;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.ixlevex.fitbarj.Result;

import java.util.Hashtable;


public interface MultipleBarcodeReader
{
  Result[] decodeMultiple(BinaryBitmap image) throws NotFoundException;

  /**
   * Hints arrive as an untyped Hashtable.
   */
  Result[] decodeMultiple(BinaryBitmap image, Hashtable hints) throws NotFoundException;
}
