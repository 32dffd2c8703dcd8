/*
 * Lets the user pick a photo from the gallery or take one with the camera, shows it scaled, and
 * tries to decode a barcode from it with ZXing when the decode button is pressed. onCreate opens
 * MyDialog at once. Its buttons start the camera (request 1) or gallery (request 2) activity, and
 * onActivityResult loads the result into mb and passes it to dealPhotoMethod, which rescales it
 * and may rotate it before display. A failed decode shows a toast; a successful one is only
 * logged.
 */
package com.daltalin.client.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.scan.CaptureActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import com.daltalin.client.android.utils.RGBLuminanceSource;

public class PhotoDecodeActivity extends Activity {
	private Button button;
	private ImageView imageView;
	/**
	 * The image currently shown; replaced by the scaled copy from dealPhotoMethod and read by the
	 * decode button.
	 */
	private Bitmap mb;
	private Bitmap newbmp;
	private String filePath;
	private String path;
	private String fileName;
	private MultiFormatReader multiFormatReader = null;
	private CaptureActivity activity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.mobi_publish_doing);
			imageView = (ImageView)findViewById(R.id.image);
			button = (Button)findViewById(R.id.decode_photo);
			MyDialog builder=new MyDialog(this);
			builder.show();
			multiFormatReader = new MultiFormatReader();
			button.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Result result = null;
					try {
						// Any exception while building the source or decoding leaves result null,
						// which leads to the failure toast below.
						LuminanceSource source = new RGBLuminanceSource(mb);
						BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
						Reader reader = new MultiFormatReader();
						result = reader.decode(bitmap);
						Log.i("xx", result.getText());
		        	} catch (ReaderException re) {
		        		Log.i("xx", re.toString());
		        	}catch(Exception e){
		        		Log.i("xx", e.toString());
		        	}
					if(result == null){
						Toast.makeText(PhotoDecodeActivity.this, R.string.decode_photo_fail, Toast.LENGTH_LONG).show();
					}
				}
				
			});
		}catch (Exception e) {
			ExceptionUtils.printErrorLog(e, PhotoDecodeActivity.class.getName());
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	    if (resultCode == RESULT_OK) {
	        switch (requestCode) {
	        case 1:
	        	// Request 1 is the camera capture, which was told to write camera.jpg at the
	        	// external storage root; this reads that file by a fixed path.
	        	mb = BitmapFactory.decodeFile("/sdcard/camera.jpg");
	        	dealPhotoMethod();
			    break;
	        case 2:
				// Request 2 is the gallery pick. The content URI is resolved to a file path
				// through MediaStore before the image is decoded.
				Uri uri   = data.getData();        
				try {
					String[] proj = {MediaStore.Images.Media.DATA};
					Cursor cursor = getContentResolver().query(uri, proj, null,null, null);
					cursor.moveToFirst();
					// Column 0 of the first row, the DATA column that the query asks for, is the file path.
					filePath = cursor.getString(0);
					cursor.close();
					mb = BitmapFactory.decodeFile(filePath);
					Log.i("xx",String.valueOf(mb.getWidth()+ "mm" +mb.getHeight()));
					dealPhotoMethod();
					// Keeps the part after the last slash; for example, "/sdcard/DCIM/a.jpg" gives
					// "a.jpg". Any exception in this branch is ignored.
					fileName=filePath.substring(filePath.lastIndexOf("/"));
					fileName=fileName.substring(1);
				} catch (Exception e) {}
				break;
		    default:
		        break;
	        }
	    }
	}
	
	/**
	 * Scales toward a width of 480. Widths up to 320 (480 / 1.5) grow to 480, so 200 gets factor
	 * 2.4. Widths whose integer ratio to 480 exceeds 1.5 shrink by one over that ratio, so 1000 /
	 * 480 = 2 gives 0.5. Widths from 321 to 959 keep factor 1.
	 */
	private void dealPhotoMethod(){
		float sc_x = 1; 
	    float sc_y = 1; 
        int picwidth=mb.getWidth();
        int picheight=mb.getHeight();
        int wwdth=480;
		if(picwidth*1.5<=wwdth){
			sc_x = (float)wwdth / picwidth; 
			sc_y = (float)wwdth / picwidth; 
		}else if(picwidth>wwdth && picwidth/wwdth>1.5){
			sc_x = 1.0F / (picwidth/wwdth); 
			sc_y = 1.0F / (picwidth/wwdth); 
		}
        Matrix matrix = new Matrix(); 
        matrix.postScale(sc_x, sc_y); 
        // Only a scaled image is copied, and a portrait one is also rotated 90 degrees. For
        // example, a 300x400 photo is scaled by 1.6 to 480x640 and then becomes 640x480.
        if(sc_x != 1 || sc_y != 1){
        	if(mb.getWidth() < mb.getHeight()){
        		matrix.postRotate(90); 
        	}
        	newbmp = Bitmap.createBitmap(mb, 0, 0, mb.getWidth(), mb.getHeight(), matrix, true); 
        	Log.i("xx",String.valueOf(newbmp.getWidth()+ "xx" +newbmp.getHeight()));
        	mb = newbmp;
        }
	    imageView.setImageBitmap(mb);
      }
    
	/**
	 * Dialog offering gallery, camera or back. The first two start an activity for result with
	 * request code 2 or 1, matching onActivityResult, then dismiss the dialog.
	 */
	class MyDialog extends Dialog implements android.view.View.OnClickListener {
		private Button localButton;
		private Button photoButton;
		private Button back;
	
		public MyDialog(Context context) {
			super(context);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			try{
				super.onCreate(savedInstanceState);
				setContentView(R.layout.mydialog);
				localButton = (Button)findViewById(R.id.localbutton);
				photoButton = (Button)findViewById(R.id.photobutton);
				back = (Button)findViewById(R.id.backbutton);
				localButton.setOnClickListener(this);
				photoButton.setOnClickListener(this);
				back.setOnClickListener(this);
			}catch (Exception e) {
				ExceptionUtils.printErrorLog(e, PhotoDecodeActivity.class.getName());
				e.printStackTrace();
			}
		}

		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.localbutton:
					 Intent intent = new Intent();   
					 intent.setType("image/*");   
					 intent.setAction(Intent.ACTION_GET_CONTENT);   
					 startActivityForResult(intent, 2); 
					 dismiss();
			         break;	
				case R.id.photobutton:
					 Intent intentphoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					 // The camera writes to camera.jpg at the external storage root, the same file
					 // that request 1 later reads.
					 File out = new File(Environment.getExternalStorageDirectory(), "camera.jpg");
					 Uri uri = Uri.fromFile(out);
					 intentphoto.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					 startActivityForResult(intentphoto, 1);
					 dismiss();
			         break;
				case R.id.backbutton:
				     // Closes the dialog without starting anything, so no image is loaded for
				     // decoding.
				     cancel();
				     break;
				default:
					break;
			}
		}
	}
		
	/**
	 * Reads the stream to its end in 1 KB chunks, closes it and returns all the bytes. On
	 * IOException it logs the message and returns null.
	 */
	public static byte[] readInStream(FileInputStream inStream) {
		ByteArrayOutputStream outStream = null;
		try {
			outStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			outStream.close();
			inStream.close();
			return outStream.toByteArray();
		} catch (IOException e) {
			Log.i("FileTest", e.getMessage());
		}
		return null;
	}
}
