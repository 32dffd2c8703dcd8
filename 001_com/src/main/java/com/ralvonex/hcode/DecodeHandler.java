/*
 * Decodes barcodes for a capture activity on a looper thread. Each decode message carries a camera
 * preview frame and its size, and the POSSIBLE_FORMATS hint picks one path. EAN-13 frames are
 * rotated, then retried unrotated, while QR and color codes go straight to a zxing
 * MultiFormatReader. H codes are cropped, mirrored and passed to DecoderInterface, and image scans
 * hand the frame back unchanged. Each path replies to the activity's handler with a success or
 * decode_failed message, and a quit message stops the looper.
 */
package com.ralvonex.hcode;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.daltalin.client.android.R;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.scan.CaptureActivity;
import com.valrirel.library.barcode.scan.PlanarYUVLuminanceSource;
import com.valrirel.library.barcode.scan.camera.CameraManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

public class DecodeHandler extends Handler {

	private static final float BEEP_VOLUME = 0.10f;
	private static final long VIBRATE_DURATION = 200L;
	private static final String TAG = DecodeHandler.class.getSimpleName();
    private static final long BULK_MODE_SCAN_DELAY_MS = 1000L;
    private static final long INTENT_RESULT_DURATION = 1500L;

	private final CaptureActivity activity;
	private MultiFormatReader multiFormatReader;
	/**
	 * Format hints shared with the reader. decode reads POSSIBLE_FORMATS from here, and the image
	 * path overwrites it.
	 */
	private Hashtable<DecodeHintType, Object> hints;
	/**
	 * Cleared by the quit message so that any later messages still on the queue are ignored.
	 */
	private boolean running = true;
	private boolean playBeep;
	private boolean vibrate;
	private MediaPlayer mediaPlayer;
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Rewinds the beep after each play so the next start plays from the beginning.
			mediaPlayer.seekTo(0);
		}
	};

	public DecodeHandler(CaptureActivity activity,Hashtable<DecodeHintType, Object> hints) {
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
		this.hints = hints;
		this.activity = activity;
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        playBeep = prefs.getBoolean("preferences_play_beep", true);
        // The beep is on by default but is turned off when the ringer is silent or vibrate-only.
        // Vibration is off by default.
        if (playBeep) 
        {
	        AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
	        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) 
	          playBeep = false;
        }
        vibrate = prefs.getBoolean("preferences_vibrate", false);
		initBeepSound();
	}

	public void setHints(Hashtable<DecodeHintType, Object> hints) {
		// Builds a new reader with the given hints and stores the same table, so decode reads its
		// formats from it.
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
		this.hints = hints;
	}

	@Override
	public void handleMessage(Message message) {

		if (running) 
			switch (message.what) {
			case R.id.decode:
				decode((byte[]) message.obj, message.arg1, message.arg2);
				break;
			case R.id.quit:
				this.running = false;
				// Quits the looper of the calling thread, ending the message loop this handler
				// runs on.
				Looper.myLooper().quit();
				break;
			}
	}

	// 顺时针旋转图片90度
	public byte[] rotateData(byte[] data, int imageWidth, int imageHeight) {
		// Writes pixel (x, y) of a width-by-height plane to index x*height + height-y-1, a
		// clockwise quarter turn whose rows are height long. With width 4 and height 2, (0,0) goes
		// to index 1 and (0,1) to index 0. Only the first width*height bytes, the luma plane, are
		// written, so any bytes after it stay zero.
		int y,x;
		// Rotate the Y luma
		byte[] rotateddata = new byte[data.length];

		for (y = 0; y < imageHeight; y++) {
			for (x = 0; x < imageWidth; x++)
				rotateddata[x * imageHeight + imageHeight - y - 1] = data[x
						+ y * imageWidth];
		}
		return rotateddata;
	}

	/**
	 * Decode the data within the viewfinder rectangle. For efficiency, reuse
	 * the same reader objects from one decode to the next.
	 * 
	 * @param data
	 *            The YUV preview frame.
	 * @param width
	 *            The width of the preview frame.
	 * @param height
	 *            The height of the preview frame.
	 */
	private void decode(byte[] data, int width, int height) {
		Result rawResult = null;
		byte[] hdata = new byte[data.length];

		// hdata refers to the same array as data, so the H-code path sees the unrotated frame.
		hdata = data;
		// POSSIBLE_FORMATS must be present in hints, or contains below throws a
		// NullPointerException. The first matching format in this chain decides the path, so
		// EAN-13 wins over QR when both are listed.
		Vector<BarcodeFormat> dratcodeformats = (Vector<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
		PlanarYUVLuminanceSource source;
		
		//===============EAN-13条码识别==============
		if (dratcodeformats.contains(BarcodeFormat.EAN_13)) {
			// The rotated buffer is height wide and width tall, so the two sizes are passed
			// swapped.
			source = CameraManager.get().buildLuminanceSource(rotateData(data, width, height), height, width);	//旋转，交换宽度、高度，width很小，条码做大后更易识别
			rawResult = getRawResult(source);
			if (rawResult == null) {
				// 如果旋转后读不出来，则再用原数据试图读取
				source = CameraManager.get().buildLuminanceSource(data, width,	height);
				rawResult = getRawResult(source);
			}
		}//==============QR二维码识别类型==============
		else if (dratcodeformats.contains(BarcodeFormat.QR_CODE)) {
				source = CameraManager.get().buildLuminanceSource(data, width,	height);
				rawResult = getRawResult(source);
		}else	if (dratcodeformats.contains(BarcodeFormat.H_CODE_TYPE)) {//H码识别
			source = CameraManager.get().buildLuminanceSource(data, width, height);
			// The H-code path posts its own reply, so it returns before the shared reply at the
			// end.
			getHcodeResult(hdata, source);
			return;
		}//==============COLOR-CODE彩色码识别===================
		else if (dratcodeformats.contains(BarcodeFormat.COLOR_CODE)) {
		
			source = CameraManager.get().buildLuminanceSource(data, width,	height);
			rawResult = getRawResult(source);
			if (rawResult != null) {
				Message message = Message.obtain(activity.getHandler(), R.id.decode_succeeded_colorcode, rawResult.getText());
				message.sendToTarget();
				return;
			} else {
				Message message = Message.obtain(activity.getHandler(), R.id.decode_failed);
				message.sendToTarget();
				return;
			}
		}else if (dratcodeformats.contains(BarcodeFormat.IMAGE_SJ_TYPE)) {
			//图片识别
			if (data.length > 0&&Globals.isScanningImage==false)  {
				// Replacing the format list with an empty vector means no branch matches
				// afterwards. Every following frame then falls through to decode_failed until the
				// hints are set again.
				hints.put(DecodeHintType.POSSIBLE_FORMATS,new Vector<BarcodeFormat>(1));	
				source = CameraManager.get().buildLuminanceSource(data,width, height);
		    	Bundle bundle = new Bundle();
		    	// The cropped greyscale preview travels in the bundle, while the raw frame is the
		    	// message object.
		    	bundle.putParcelable("barcode_bitmap",source.renderCroppedGreyscaleBitmap());
				Message message = Message.obtain(activity.getHandler(), R.id.decode_succeeded_image_sj, data);
	    		message.setData(bundle);
				message.sendToTarget();
				return;
			}else{
				Message message = Message.obtain(activity.getHandler(), R.id.decode_failed);
				message.sendToTarget();
				return;
			}
		}

		// Shared reply for the EAN-13 and QR paths. It carries the zxing Result along with an
		// empty bundle.
		if (rawResult != null) {
			Message message = Message.obtain(activity.getHandler(),R.id.decode_succeeded, rawResult);
			Bundle bundle = new Bundle();
			message.setData(bundle);
			message.sendToTarget();
		} else {
			Message message = Message.obtain(activity.getHandler(),R.id.decode_failed);
			message.sendToTarget();
		}
	}

	/**
	 * Uses the camera resolution rather than the frame's width and height. It posts the result
	 * for every frame, including decode_failed for a blank result.
	 */
	private void getHcodeResult(byte[] data,PlanarYUVLuminanceSource source) {

		try {
    		long start = System.currentTimeMillis();
    		String result = null;
    		CameraManager configManager = CameraManager.get();
			Point cameraResolution = configManager.getCameraResolution();	
			if(cameraResolution!=null)
			{
				int mPreviewheight = cameraResolution.y;
				int mPreviewWidth = cameraResolution.x;
				
				//截取预览图像中间的正方形区域（边长不超过400）
				int startX = mPreviewWidth/2;
				int startY = mPreviewheight/2;
				
				int dim_float = 400;
				
				int tempw = 0;
				if(mPreviewWidth>mPreviewheight)
					tempw = mPreviewheight;
				else
					tempw = mPreviewWidth;
				
				if(dim_float > tempw ) dim_float = tempw;
				
				dim_float/=2 ;
				int gray_image_width = dim_float * 2;
				// Rounds the width up to a multiple of 4: a 350-pixel side gives 352, while the
				// height stays 350.
				gray_image_width = (gray_image_width + 3) / 4 * 4;//必须4的倍数
				int gray_image_height = dim_float * 2;

				byte bit_gray[] = new byte[gray_image_width * gray_image_height];	
				
				int			source_star1		= 0;int			source_star			= 0;
				
				// With a 640x480 resolution, the centre is (320, 240) and the side stays 400,
				// because the shorter side is 480. dim_float becomes 200, and the 400 by 400 crop
				// starts at (240-200)*640 + (320-200) = 25720.
				source_star1 = (startY - dim_float)*mPreviewWidth + (startX - dim_float);
				
				for (int i=0; i<gray_image_height; ++i)
				{
					// source_star points just past the end of row i and is decremented before each
					// write. Each row is therefore stored right to left, which mirrors the crop
					// horizontally.
					source_star = i*gray_image_width+gray_image_width;
					int source_pos = source_star1 + i * mPreviewWidth;
					
	        		for (int h=0; h<gray_image_width; ++h)	//每行像素倒序拷贝
	        		{
	        			bit_gray[--source_star] = data[source_pos++];
	        		}
				}
				
				
				String tmpResult = ""; 
				DecoderInterface mObject = new DecoderInterface();
				int[] params = new int[2];
				byte[] ss = new byte[1024];
				int[] mycmampath = new int[1];
				params[0] = 200;//H码定义200.
				
				String deviceId = null;
		    	int j;
		    	
		        // The Android ID is copied into a zero-filled 500-byte buffer, at most 499 bytes
		        // of it, so the buffer always ends with a zero byte. A null ID throws, and the
		        // catch below turns that into decode_failed.
		        deviceId = Settings.Secure.getString(activity.getContentResolver(),Settings.Secure.ANDROID_ID);
	        		    	
				byte[] bid = deviceId.getBytes();
				byte[] bid_new = new byte[500];
				for(j=0;j<bid.length;j++)if(j<499)bid_new[j] = bid[j];
				// The text is read back from the 1024-byte ss buffer as GB2312. trim also strips
				// the unused zero bytes at its end, because they are below the space character.
				mObject.hcodeDecodeGray(mycmampath[0], bit_gray, gray_image_width, gray_image_height, ss,params,bid_new);
				
				 // If GB2312 is unsupported, tmpResult stays empty and the frame is reported as
				 // failed.
				 try{
					 tmpResult = new String(ss, "GB2312");
				  }catch(UnsupportedEncodingException  e) {}
				
				if(tmpResult != null)
					result = tmpResult.trim();
				
				if(result!= null&&result.length()>0)//必须有实际结果
				{
					playBeepSoundAndVibrate();
					
					long end = System.currentTimeMillis();
					Log.d(TAG, "Found barcode in " + (end - start) + " ms");
					
					Message message = Message.obtain(activity.getHandler(),R.id.decode_succeeded_hcode, result);
					Bundle bundle = new Bundle();
					bundle.putParcelable("barcode_bitmap",source.renderCroppedGreyscaleBitmap());
					message.setData(bundle);
					message.sendToTarget();
				}
				else
				{
					Message message = Message.obtain(activity.getHandler(),R.id.decode_failed);
					message.sendToTarget();
				}
			}
			else
			{
				Message message = Message.obtain(activity.getHandler(),R.id.decode_failed);
				message.sendToTarget();
			}
		
		} catch (Exception e) {
			Message message = Message.obtain(activity.getHandler(),R.id.decode_failed);
			message.sendToTarget();
		}
	}

	/**
	 * Get the raw SDK's format of result
	 * 
	 * @param source
	 *            LuminanceSource object
	 * @return rawResult raw SDK's format
	 */
	private Result getRawResult(PlanarYUVLuminanceSource source) {
		
		Result rawResult=null;
		// A ReaderException means no code was found and yields null. reset in finally clears the
		// reader's state before the next frame whatever the outcome.
		try {
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
			 rawResult = multiFormatReader.decodeWithState(bitmap);
		} catch (ReaderException re) {
		} finally {
			 multiFormatReader.reset();
		}
		return rawResult;
	}
	
	private void playBeepSoundAndVibrate() {
		  // The beep needs both the preference and a player that prepared without error.
		  if (playBeep && mediaPlayer != null) {
		    mediaPlayer.start();
		  }
		  if (vibrate) {
		    Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		    vibrator.vibrate(VIBRATE_DURATION);
		  }
		}
	
	/**
	 * Builds and prepares the beep player once, and only when beeping is enabled. An IOException
	 * leaves mediaPlayer null so no beep plays, and any other exception is swallowed.
	 */
	private  void initBeepSound() {
	    try{
	  if (playBeep && mediaPlayer == null) {
		  
	      // Play the beep on the music stream.
	      activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	      mediaPlayer = new MediaPlayer();
	      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	      mediaPlayer.setOnCompletionListener(beepListener);

	      AssetFileDescriptor file = activity.getResources().openRawResourceFd(R.raw.beep);
	      
	      try {
	        mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
	        file.close();
	        mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
	        mediaPlayer.prepare();
	      } catch (IOException e) {
	        mediaPlayer = null;
	      }
	    }
	    }catch(Exception e){}
	  }
   
}
