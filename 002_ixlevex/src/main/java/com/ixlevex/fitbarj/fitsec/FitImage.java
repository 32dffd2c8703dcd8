/*
 * Holds a pixel buffer with its geometry and serializes it for FitDecoder as seven 4-byte ints
 * followed by the raw pixels. getSize counts exactly what encode writes, and FitDecoder sizes its
 * buffer from getSize, so the two must change together.
 */
package com.ixlevex.fitbarj.fitsec;


public final class FitImage
{
  public static final int IMAGE_FORMAT_UNKNOWN = 0x0000;
  public static final int IMAGE_FORMAT_RGB565 = 0x0001;
  public static final int IMAGE_FORMAT_RGB888 = 0x0002;
  public static final int IMAGE_FORMAT_ARGB = 0x0003;
  public static final int IMAGE_FORMAT_GRAYSCALE = 0x0004;
  public static final int IMAGE_TYPE_UNKNOWN = 0;
  public static final int IMAGE_TYPE_FILE = 1;
  public static final int IMAGE_TYPE_LIVE = 2;
  
  int width;
  int height;
  int pixelFormat;
  int stride;
  byte[] pixels;
  int imageType;
  
  public FitImage(int w, int h, int format)
  {
  width = w;
  height = h;
  pixelFormat = format;
  stride = w;
  pixels = null;
  imageType = IMAGE_TYPE_UNKNOWN;
  }
  
  /**
   * Always marks the format grayscale and returns 0, whatever format the constructor received.
   */
  public int setPixels(byte[] new_pixels, int new_stride, int w2,
		int h2)
  {
  int error = 0;
  pixelFormat = IMAGE_FORMAT_GRAYSCALE;
  stride = new_stride;
  width = w2;
  height = h2;
  pixels = new_pixels;
  return error;
  }
  
  /**
   * Needs pixels set, since it reads pixels.length; 100 pixels give 128.
   */
  int getSize()
  {
  int size = 7 * 4 + pixels.length;
  return size;
  }
  
  /**
   * Writes value big-endian in four bytes and returns 4; the top byte is masked after shifting to
   * drop sign extension, so -1 becomes FF FF FF FF and 300 becomes 00 00 01 2C.
   */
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
  
  int encode(byte[] buf, int pos)
  {
  int size = 0;
  
  int need_size = getSize();
  // Returns 0 without writing when fewer than getSize bytes remain after pos.
  if (need_size > (buf.length - pos))
  {
    return 0;
  }
  
  // block marker preceding the image fields
  size = encodeInt(buf, pos, 65537);
  if (size == 0)
  {
    return 0;
  }
  pos += size;
  need_size = size;
  
  size = encodeInt(buf, pos, width);
  if (size == 0)
  {
    return 0;
  }
  pos += size;
  need_size += size;
  
  size = encodeInt(buf, pos, height);
  if (size == 0)
  {
    return 0;
  }
  pos += size;
  need_size += size;
  
  size = encodeInt(buf, pos, stride);
  if (size == 0)
  {
    return 0;
  }
  pos += size;
  need_size += size;
  
  size = encodeInt(buf, pos, pixelFormat);
  if (size == 0)
  {
    return 0;
  }
  pos += size;
  need_size += size;
  
  size = encodeInt(buf, pos, imageType);
  if (size == 0)
  {
    return 0;
  }
  pos += size;
  need_size += size;
  
  size = encodeInt(buf, pos, pixels.length);
  if (size == 0)
  {
    return 0;
  }
  pos += size;
  need_size += size;
  
  for (int i = 0; i < pixels.length; ++i)
  {
    buf[pos++] = pixels[i];
    ++need_size;
  }
  
  return need_size;
  }
}
