/*
 * Collects decoder settings (requested symbologies, result count, timeout, brightness, a packed
 * scan word, a clip box, optional license and key bytes) and serializes them for FitDecoder.
 * encode writes twelve 4-byte big-endian ints plus the license and key bytes, exactly what getSize
 * counts. The setters store values without validation.
 */
package com.ixlevex.fitbarj.fitsec;


public final class FitParams
{
  /**
   * Request flags for setCodeTypes, one bit per symbology; group masks OR their members and each
   * Clear constant is the complement, so codeTypes & codeQRsClear drops both QR bits.
   */
  public static final int codeQRStd = 0x01;
  public static final int codeQRMacro = 0x02;
  public static final int codeQRs = (codeQRStd | codeQRMacro);
  public static final int codeQRsClear = ~(codeQRs);
  public static final int codeDMStd = 0x04;
  public static final int codeDM000 = 0x08;
  public static final int codeDMs = (codeDMStd | codeDM000);
  public static final int codeDMsClear = ~(codeDMs);
  public static final int codePDF417Std = 0x10;
  public static final int codePDF417GBT = 0x20;
  public static final int codePDF417s = (codePDF417Std | codePDF417GBT);
  public static final int codePDF417sClear = ~codePDF417s;
  public static final int code2Ds = 0xff;
  public static final int code2DsClear = ~code2Ds;
  public static final int codeCodabar = 0x100;
  public static final int codeCode39 = 0x200;
  public static final int codeCode128 = 0x400;
  public static final int codeEAN13 = 0x800;
  public static final int codeEAN8 = 0x1000;
  public static final int code2of5 = 0x4000;
  public static final int codei2of5 = 0x2000;
  /**
   * Spans bits 8 to 15, covering codabar 0x100 through 2of5 0x4000.
   */
  public static final int code1Ds = (0xff00);
  public static final int code1DsClear = ~code1Ds;
  public static final int codeQRISO = 0x10000;
  public static final int codeQRGBT = 0x20000;
  public static final int codeQRJIS = 0x40000;
  public static final int codeQRStructed = 0x80000;
  public static final int codeDMStructued = 0x100000;
  public static final int codePDF417Mini = 0x200000;
  public static final int codePDF417Structured = 0x400000;
  public static final int SCAN_MODE_QUICK = 1;
  public static final int SCAN_MODE_QUALITY = 2;
  public static final int SCAN_MODE_FULL = 4;
  int fitCode;
  int codeTypes = 0;
  int codeCount = 1;
  int timeout = 0;
  int brightness = 0;
  int scan = 0;
  int start_x = 0;
  int start_y = 0;
  int end_x = 0;
  int end_y = 0;
  int lic_length = 0;
  byte[] lic_data = null;
  int key_length = 0;
  byte[] key_data = null;

  public void setClipBox(int x1, int y1, int x2, int y2)
  {
  start_x = x1;
  start_y = y1;
  end_x = x2;
  end_y = y2;
  }

  /**
   * Maps each char to one ISO-8859-1 byte and sets length and data together; a null key or a
   * conversion failure keeps the earlier key.
   */
  public void setKey(String key)
  {
  if (key != null)
  {
    try
    {
      byte[] data = key.getBytes("iso-8859-1");
      key_length = data.length;
      key_data = data;
    }
    catch (Exception e)
    {

    }
  }
  }

  /**
   * Replaces bits 0 to 15 of scan and keeps mode and speed; lastSymb is ORed unmasked, so a value
   * above 0xFFFF would also set mode or speed bits.
   */
  public void setLastSymbolType(int lastSymb)
  {
  int mask = (1 << 16) - 1;
  scan &= ~mask;
  scan |= lastSymb;
  }


  /**
   * Bits 16 and 17 hold the mode: QUALITY sets 0x10000, FULL sets 0x20000, QUICK or any other
   * value leaves both clear.
   */
  public void setScanMode(int mode)
  {
  scan &= ~(0x30000);
  if (mode == SCAN_MODE_QUALITY)
  {
    scan |= 0x10000;
  }
  if (mode == SCAN_MODE_FULL)
  {
    scan &= ~(0x30000);
    scan |= 0x20000;
  }
  }

  /**
   * Only the low four bits of speed are kept, in bits 20 to 23. Speed 3 adds 0x300000, so FULL,
   * speed 3 and last type 0x400 give scan 0x320400.
   */
  public void setScanSpeed(int speed)
  {
  scan &= ~(0xf00000);
  scan |= ((speed & 0xf) << 20);
  }

  public void setCodeTypes(int types)
  {
  codeTypes = types;
  }

  /**
   * Twelve ints plus the license and key bytes; a 3-byte key gives 51.
   */
  int getSize()
  {
  int size = 12 * 4;
  size += lic_length;
  size += key_length;
  return size;
  }

  int encodeInt(byte[] buf, int pos, int value)
  {
  int temp = value & 0xff000000;
  if (temp != 0)
  {
    temp = (temp >> 24) & 0xff;
  }
  buf[pos++] = (byte)temp;

  temp = value & 0x00ff0000;
  if (temp != 0)
  {
    temp >>= 16;
  }
  buf[pos++] = (byte)temp;

  temp = value & 0x0000ff00;
  if (temp != 0)
  {
    temp >>= 8;
  }
  buf[pos++] = (byte)temp;

  temp = value & 0x000000ff;
  buf[pos++] = (byte)temp;

  return 4;
  }

  /**
   * Copies data at pos and returns its length, or 0 when it would not fit.
   */
  int encodeBytes(byte[] buf, int pos, byte[] data)
  {
  int size = data.length;
  int need_size = 0;

  if (buf.length - pos < size)
  {
    return 0;
  }

  for (int i = 0; i < data.length; ++i)
  {
    buf[pos++] = data[i];
    ++need_size;
  }

  return need_size;
  }

  /**
   * Field order is the block layout: marker, codeTypes, codeCount, timeout, brightness, scan, four
   * clip corners, lic_length, license bytes, key_length, key bytes. Returns bytes written, or 0 at
   * the first failed write.
   */
  int encode(byte[] buf, int pos)
  {
  int size = 0;

  int need_size = 0;

  // block marker preceding the parameter fields
  size = encodeInt(buf, pos, 65537);
  if (size != 0)
  {
    pos += size;
    need_size = size;
  }
  else
  {
    return 0;
  }

  size = encodeInt(buf, pos, codeTypes);
  if (size != 0)
  {
    pos += size;
    need_size += size;
  }
  else
  {
    return 0;
  }

  size = encodeInt(buf, pos, codeCount);
  if (size != 0)
  {
    pos += size;
    need_size += size;
  }
  else
  {
    return 0;
  }

  size = encodeInt(buf, pos, timeout);
  if (size != 0)
  {
    pos += size;
    need_size += size;
  }
  else
  {
    return 0;
  }

  size = encodeInt(buf, pos, brightness);
  if (size != 0)
  {
    pos += size;
    need_size += size;
  }
  else
  {
    return 0;
  }

  size = encodeInt(buf, pos, scan);
  if (size != 0)
  {
    pos += size;
    need_size += size;
  }
  else
  {
    return 0;
  }

  size = encodeInt(buf, pos, start_x);
  if (size != 0)
  {
    pos += size;
    need_size += size;
  }
  else
  {
    return 0;
  }

  size = encodeInt(buf, pos, start_y);
  if (size != 0)
  {
    pos += size;
    need_size += size;
  }
  else
  {
    return 0;
  }

  size = encodeInt(buf, pos, end_x);
  if (size != 0)
  {
    pos += size;
    need_size += size;
  }
  else
  {
    return 0;
  }

  size = encodeInt(buf, pos, end_y);
  if (size != 0)
  {
    pos += size;
    need_size += size;
  }
  else
  {
    return 0;
  }

  size = encodeInt(buf, pos, lic_length);
  if (size != 0)
  {
    pos += size;
    need_size += size;
  }
  else
  {
    return 0;
  }

  if (lic_length > 0)
  {
    size = encodeBytes(buf, pos, lic_data);
    if (size != 0)
    {
      pos += size;
      need_size += size;
    }
    else
    {
      return 0;
    }
  }

  size = encodeInt(buf, pos, key_length);
  if (size != 0)
  {
    pos += size;
    need_size += size;
  }
  else
  {
    return 0;
  }
  if (key_length > 0)
  {
    size = encodeBytes(buf, pos, key_data);
    if (size != 0)
    {
      pos += size;
      need_size += size;
    }
    else
    {
      return 0;
    }
  }
  return need_size;
  }
}
