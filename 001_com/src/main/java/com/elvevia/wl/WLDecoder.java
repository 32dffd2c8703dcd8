/*
 * Wraps a native decoder that reads WL codes and QR codes from an Android Bitmap. The constructor
 * reads the bitmap's ARGB pixels, has native code turn them into a boolean array, and keeps that
 * array with the width and height for every later decode call. decodeWL and decodeZXingQR pass
 * that array to their native decoders, turn the returned String array into a result map, and
 * report it to the listener. Call setListener before decoding, because callbacks are silently
 * skipped while no listener is set. DeviceModel maps name fragments to integer ids for the native
 * model setting.
 */
package com.elvevia.wl;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public final class WLDecoder {

	static {
		// This runs during class initialization, so a missing library fails the first use of
		// WLDecoder before any native method is called.
		System.loadLibrary("WLDecoder");
	}

	public static class DeviceModel {

		/**
		 * A HashMap keeps only the last value for a repeated key, and it iterates in hash order
		 * rather than insertion order, so when several keys match, hashing decides which one wins.
		 */
		public static Map<String, Integer> modelTypes = new HashMap<String, Integer>();
		static {
			modelTypes.put("OTHERS", 0);
			modelTypes.put("", 1);
			modelTypes.put("HONOR", 2);
			modelTypes.put("", 3);
			modelTypes.put("", 4);
			modelTypes.put("", 5);
			modelTypes.put("iPhone", 6);
			modelTypes.put("BigPaper", 7);
			modelTypes.put("", 8);
			modelTypes.put("", 8);
		}

		/**
		 * The match is a case-insensitive substring test, so a device name such as "Honor 9"
		 * yields 2 unless another matching key is visited first; the result is 0 when nothing
		 * matches, and a null device throws.
		 */
		public static int idOf(String device) {
			for (String s : modelTypes.keySet()) {
				// first key contained in the device name wins
				if (device.toLowerCase().indexOf(s.toLowerCase()) > -1)
					return modelTypes.get(s);
			}
			return 0;
		}
	}

	public static native void SetDecodeQRMobileModel(int DecodeQRMobileModel);

	public interface DecodeListener {
		
		public void onQRResult(WLDecoder decoder, Bitmap bitmap, HashMap<String, String> resultInfo);
		
		public void onWLResult(WLDecoder decoder, Bitmap bitmap, HashMap<String, String> resultInfo);
		
		public void onFailure(WLDecoder decoder, Bitmap bitmap, HashMap<String, String> resultInfo);

		public void onNoResult(WLDecoder decoder, Bitmap bitmap);
	}

	private DecodeListener listener;
	private Bitmap         bitmap;
	private int            height;
	private int            width;
	/**
	 * Both decode methods reuse this array, so one conversion serves any number of decode calls on
	 * the same bitmap.
	 */
	private boolean[]      rgbData;
	
	public boolean decodeWL(String p, String upc){
		// The return value is true only when the native result's first element is "1".
		return handleWLResult(NDecodeWL(rgbData, width , height, p, upc));
	}
	
	public boolean decodeZXingQR(){
		return handleQRResult(NDecodeZXingQR(rgbData, width , height));
	}
	
	public void setListener(DecodeListener listener){
		this.listener = listener;
	}

	public WLDecoder(Bitmap bitmap) {
		int[] data = bitmapToPixels(bitmap);
		this.height = bitmap.getHeight();
		this.width = bitmap.getWidth();
		// Width and height must be set before this call, because the native conversion needs them
		// to interpret the packed pixel array.
		this.rgbData = NGetRGBDataDecodeBitmap(data, this.width , this.height);
		
		this.bitmap = bitmap;
	}
	
	private boolean handleQRResult(String[] qrResult){
		// A null or missing first element throws instead of counting as no result.
		boolean sucess = !qrResult[0].isEmpty();
		HashMap<String, String> resultInfo = new HashMap<String, String>();
		if(sucess){
			resultInfo.put("QRCode", qrResult[0]);
			resultInfo.put("Points", qrResult[1]);
			notifyQRResult(resultInfo);
		}else{
			// resultInfo is empty here and is not forwarded, because onNoResult takes only the
			// bitmap.
			notifyEmpty(resultInfo);
		}
		return sucess;
	}
	
	private boolean handleWLResult(String[] result) {
		boolean f = false;
		HashMap<String, String> resultInfo = new HashMap<String, String>();
		
		// The URL needs at least two elements, and the non-success branch also reads a third
		// element as the reason.
		if (result.length > 1) {
			f = result[0].equals("1");
			resultInfo.put("URL", result[1]);
			if (f)
				notifySuccess(resultInfo);
			else{
				resultInfo.put("Reason", result[2]);
				notifyFailure(resultInfo);
			}
		} else {
			// Any native result shorter than two elements ends here, and the method returns false.
			resultInfo = new HashMap<String, String>();
			resultInfo.put("Reason", "Unexpected Error, plz call Shenzhen Develop");
			notifyFailure(resultInfo);
		}
		return f;
	}

	private int[] bitmapToPixels(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		// With the stride equal to the width, rows are packed back to back, so pixel (x, y) sits
		// at index y*width+x.
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		return pixels;
	}

	/**
	 * Every notify helper is a no-op while no listener has been set.
	 */
	private void notifyFailure(HashMap<String, String> resultInfo) {
		if (listener != null) {
			listener.onFailure(this, bitmap, resultInfo);
		}
	}

	private void notifySuccess(HashMap<String, String> resultInfo) {
		if (listener != null) {
			listener.onWLResult(this, bitmap, resultInfo);
		}
	}
	
	private void notifyQRResult(HashMap<String, String> resultInfo) {
		if (listener != null) {
			listener.onQRResult(this, bitmap, resultInfo);
		}
	}

	private void notifyEmpty(HashMap<String, String> resultInfo) {
		if (listener != null) {
			listener.onNoResult(this, bitmap);
		}
	}

	native String[] NDecodeWL(boolean[] imgData, int width, int height,
			String subject, String secondobj);
	
	native String[] NDecodeZXingQR(boolean[] imgData, int width, int height);

	native boolean[] NGetRGBDataDecodeBitmap(int[] pixels,
			int width, int height);


}
