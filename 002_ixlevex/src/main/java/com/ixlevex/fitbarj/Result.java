package com.ixlevex.fitbarj;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;

/**
 * A decoded symbol as the engine reports it: zxing's result plus the engine's statistics of the
 * frames it decoded (passes, costs in ms, frame and decoding sizes). The result points and the
 * decoding time are taken and not kept: nothing reads them.
 */
public final class Result {
  private final String text;
  private final byte[] rawBytes;
  private final BarcodeFormat format;

  public int totalPass;
  public int fitPass;
  public int gPass;
  public long fitCost;
  public long gCost;
  public long fitPassCost;
  public long gPassCost;
  public int width;
  public int height;
  public int decodingWidth;
  public int decodingHeight;

  public Result(String text, byte[] rawBytes, ResultPoint[] resultPoints, BarcodeFormat format, long timestamp) {
    this.text = text;
    this.rawBytes = rawBytes;
    this.format = format;
  }

  /** What zxing's reader found. */
  public Result(com.google.zxing.Result result) {
    this(result.getText(), result.getRawBytes(), result.getResultPoints(), result.getBarcodeFormat(), result.getTimestamp());
  }

  public String getText() {
    return text;
  }

  public byte[] getRawBytes() {
    return rawBytes;
  }

  public BarcodeFormat getBarcodeFormat() {
    return format;
  }
}
