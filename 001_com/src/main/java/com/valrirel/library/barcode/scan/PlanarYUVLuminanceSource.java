package com.valrirel.library.barcode.scan;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * A rectangle of a camera preview frame (YUV, luma plane first) as zxing reads it.
 */
public final class PlanarYUVLuminanceSource extends LuminanceSource {

	private final byte[] yuvData;
	private final int dataWidth;
	private final int left;
	private final int top;

	public PlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top,
			int width, int height) {
		super(width, height);
		if (left + width > dataWidth || top + height > dataHeight) {
			throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
		}
		this.yuvData = yuvData;
		this.dataWidth = dataWidth;
		this.left = left;
		this.top = top;
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		if (y < 0 || y >= getHeight()) {
			throw new IllegalArgumentException("Requested row is outside the image: " + y);
		}
		int width = getWidth();
		if (row == null || row.length < width) {
			row = new byte[width];
		}
		int offset = (y + top) * dataWidth + left;
		System.arraycopy(yuvData, offset, row, 0, width);
		return row;
	}

	@Override
	public byte[] getMatrix() {
		int width = getWidth();
		int height = getHeight();
		if (width == dataWidth && left == 0 && top == 0) {
			byte[] matrix = new byte[width * height];
			System.arraycopy(yuvData, 0, matrix, 0, matrix.length);
			return matrix;
		}
		byte[] matrix = new byte[width * height];
		int inputOffset = top * dataWidth + left;
		for (int y = 0; y < height; y++) {
			System.arraycopy(yuvData, inputOffset, matrix, y * width, width);
			inputOffset += dataWidth;
		}
		return matrix;
	}

	/** The rectangle as a greyscale bitmap. */
	public Bitmap renderCroppedGreyscaleBitmap() {
		int width = getWidth();
		int height = getHeight();
		int[] pixels = new int[width * height];
		int inputOffset = top * dataWidth + left;
		for (int y = 0; y < height; y++) {
			int outputOffset = y * width;
			for (int x = 0; x < width; x++) {
				int grey = yuvData[inputOffset + x] & 0xff;
				pixels[outputOffset + x] = 0xFF000000 | (grey * 0x00010101);
			}
			inputOffset += dataWidth;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
