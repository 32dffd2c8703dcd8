/*
 * Lets the user pick a picture from the device, crop it, and read a barcode from it on a
 * background thread. onCreate and the retry paths open the picker through
 * ImageUtils4Info.localImage() and post a usage statistic. onActivityResult sends a picked image
 * to the crop step, then saves the cropped image and checks its file size in getImage().
 * decodeImage() shows a spinner and starts AlterThread, which reports back through
 * alterClickHandler. A found code is handed to HandleBarcodeResultTask and the activity closes; on
 * failure the retry and camera-scan buttons are shown. If the user backs out of a picker or crop,
 * MyDialog offers to pick again or quit.
 */
package com.daltalin.client.android.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.zxing.Result;
import com.daltalin.client.android.R;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.scan.CaptureActivity;
import com.daltalin.client.android.tasks.HandleBarcodeResultTask;
import com.daltalin.client.android.tasks.PostStatisticTask;
import com.daltalin.client.android.thread.AlterThread;
import com.daltalin.client.android.user.utils.ImageUtils4Info;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 
 * 本地图片解码类
 *
 */
public class ImageCaptureActivity extends BaseActivity {
	
	private ImageView imageBackground;
	private ImageView twoCodeImage;
	private Button saomaButton;
	private Button againSelectButton;
	private LinearLayout againSelect;
	/**
	 * The picture currently shown and decoded. decodeImage() does nothing while it is null, and
	 * getImage(Uri) recycles the old one before decoding a new file.
	 */
	private Bitmap bitmap;
	private ProgressDialog pBars;
	/**
	 * Set to false on every failure path (file over 3 MB, or no code found), at the same moment
	 * the retry and scan buttons are made visible.
	 */
	private Boolean again;
	/**
	 * Filled from the handler message; null means the thread found no barcode in the picture.
	 */
	Result result = null;
	/**
	 * Kept so that MyDialog can finish the activity from inside its own handlers.
	 */
	private ImageCaptureActivity imageInstance;
	private String filePath;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_capture);
		
		//控件初始化
		imageBackground = (ImageView)findViewById(R.id.image_background);
		twoCodeImage = (ImageView) findViewById(R.id.two_code_image);
		saomaButton = (Button) findViewById(R.id.sao);
		againSelect = (LinearLayout)  findViewById(R.id.again_select);
		againSelectButton = (Button) findViewById(R.id.image_select);
		
		// The scan button switches to the camera scanner instead of a local picture.
		saomaButton.setOnClickListener(saomaButtonListener);
		imageInstance = this;
		//初始化相册
		ImageUtils4Info imageUtils = new ImageUtils4Info(this);
		// Opens the picture picker straight away, so the chosen image only arrives later in
		// onActivityResult.
		imageUtils.localImage();
		//统计
		PostStatisticTask postStatisticTask = new PostStatisticTask(
				4,
				"图片解码本地解码", ImageCaptureActivity.this);
		postStatisticTask.execute();
		againSelectButton.setOnClickListener(againSelectListener);
		// 赋值而非比较：again 被置为 false，条件不成立
		if(again = false){
			againSelect.setVisibility(View.GONE);
			saomaButton.setVisibility(View.GONE);
			again =true;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 赋值而非比较：again 被置为 false，条件不成立
		if(again = false){
			againSelect.setVisibility(View.GONE);
			saomaButton.setVisibility(View.GONE);
			again =true;
		}
	}
	
	/**
	 * 获取从本地相册处理过的图像和资源
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as the user cancelling the picker or the crop,
		// falls to the else branch and shows the dialog.
		if (resultCode == RESULT_OK) {
			//显示选择的图片
			switch (requestCode) {
			// The picked image is not decoded here; it is passed to the crop started by
			// startPhotoZoom, and decoding waits for the cropped result.
			case 2:
				// 获取并且剪切固定尺寸
				imageBackground.setVisibility(View.GONE);
				twoCodeImage.setVisibility(View.VISIBLE);
				Uri uri = data.getData();
				getImageZoom(uri);//获取本地图片
				finishActivity(requestCode); 
				break;
			// Request code 3 carries image data in the intent. It is saved under
			// "/valrirel/imagecapture/", and getImage() then reads a file of that name to check its
			// size.
			case 3:
				ImageUtils4Info imageUtils = new ImageUtils4Info(ImageCaptureActivity.this);
				bitmap = imageUtils.setPicToView(data);
				imageUtils.saveMerchandiseImgToSD(bitmap, "imagecapture", "/valrirel/imagecapture/");
				getImage();
				break;
			default:
				finishActivity(requestCode);
				break;
			}
		}else{
			// 提示对话框:继续解码还是退出
			MyDialog myDialog = new MyDialog(this);
			myDialog.show();
			finishActivity(requestCode); 
		}
	}
	
	/**
	 * 获取本地相册图片
	 * @param uri
	 */
	private void getImage(Uri uri) {
		String scheme = uri.getScheme();
		if (scheme.equals("content")) {
            // 查询选中图片
            Cursor cursor = this.getContentResolver().query(uri,//路径
                    null, // 字段    
                    null, // 条件 
                    null, // 排序
                    null);// cursor定义  
            // 返回游标首
            cursor.moveToFirst();
            // 获取图片路径
            filePath = cursor.getString(1);
            cursor.close();
		}else{
			filePath = uri.toString();
			filePath=filePath.replace("file://", "");//去掉file://
		}
    	File file = new File(filePath);
    	FileInputStream fis = null;
    	// available() on a freshly opened stream is used as the file size. If opening fails, the
    	// size stays 0 and the 3 MB check below passes.
    	int pictureLength = 0;
		try {
			fis = new FileInputStream(file);
			pictureLength= fis.available();//文件所占字节数
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The previous bitmap is freed before a new one is decoded, to limit memory use.
		if(bitmap != null &&!bitmap.isRecycled()){
    		bitmap.recycle();
    		bitmap = null;
    		System.gc();
    	}
    	//判断是否超出限制比例大小
    	ContentResolver cr = this.getContentResolver();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This pass only fills outWidth and outHeight; no pixels are allocated.
		options.inJustDecodeBounds = true;
		try {
			BitmapFactory.decodeStream(cr.openInputStream(uri), null, options);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
    	// If either side is over 480, the image is subsampled while decoding. Otherwise it is
    	// decoded in full and may be scaled afterwards.
    	if(options.outHeight > 480 || options.outWidth> 480){
    		int sampleSize =1;
    		int longC = Math.max(options.outHeight, options.outWidth);
    		// 采样率取最接近的2的幂
    		sampleSize = (int) Math.pow(2,(int)Math.round(Math.log(480 / (double)longC) 
    				/Math.log(0.5)));
    		options = new BitmapFactory.Options();  
    		options.inSampleSize = sampleSize;  
    		options.inJustDecodeBounds = false;
    		try {
				bitmap = BitmapFactory.decodeStream(cr.openInputStream(uri), null, options);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
    	}else{
    		bitmap = BitmapFactory.decodeFile(filePath);
    		float width = 480;
    		float scaleW = 1;
    		float scaleH = 1;
    		int bitWidth = bitmap.getWidth();
    		int bitHeight = bitmap.getHeight();
    		// Pictures wider than 320 px (320 × 1.5 = 480) keep a scale of 1 and skip the matrix.
    		// Narrower ones are scaled up on both axes to 480 wide; a 200 px width gives a factor
    		// of 2.4.
    		if(bitWidth*1.5 > 480 ){

    		}else{
    			scaleW = width/bitWidth;
    			scaleH = width/bitWidth;
    		}
    		if(scaleW != 1 || scaleH !=1){
    			Matrix matrix = new Matrix();
    			// 设置缩放
    			matrix.postScale(scaleW, scaleH);
    			// The 90 degree turn for portrait pictures only happens inside this branch, so it
    			// applies only to pictures that are also being scaled.
    			if(bitWidth < bitHeight){
    				matrix.postRotate(90);
    			}
    			Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(),
    					bitmap.getHeight(), matrix, true);
    			bitmap = newbmp;
    		}
    	}
    	if (bitmap != null) {// 如果不为空则显示图片
			twoCodeImage.setImageBitmap(bitmap);
			
		}
    	// The limit is 3 × 1024 × 1024 = 3,145,728 bytes. Larger files are not decoded; instead
    	// the user can choose again.
    	if(pictureLength <= 3*1024*1024){
    		decodeImage();
	    }else{
		   Toast.makeText(ImageCaptureActivity.this, "图片太大请重新选择", Toast.LENGTH_SHORT).show();
		   againSelect.setVisibility(View.VISIBLE);
		   saomaButton.setVisibility(View.VISIBLE);
		   again = false;
	   }
	}

	/**
	 * 获取Intent剪切后的图片
	 */
	private void getImageZoom(Uri uri) {
		ImageUtils4Info imageUtils = new ImageUtils4Info(ImageCaptureActivity.this);
        imageUtils.startPhotoZoom(uri);
	}
	
	/**
	 * 获取本地保存的剪切图片
	 */
	private void getImage() {
		// This path is built from getDir("valrirel"), so it points into app-private storage.
		String fileName = "imagecapture";
    	//图片放置的目录
    	String localPath ="/valrirel/imagecapture/"; 
    	// The full path is the app directory from getDir, plus localPath, plus "imagecapture.png".
    	// This must match the name and folder used by saveMerchandiseImgToSD in onActivityResult.
    	String file =getDir("valrirel", Context.MODE_PRIVATE ) 
	    		+localPath+fileName+".png";
	    File filePai = new File(file);
	    try {
	    	//判断图片是否超过3M
			FileInputStream fis = new FileInputStream(filePai);
			int pictureLength = 0;
			pictureLength= fis.available();//文件所占字节数
			// bitmap here is the cropped image set in onActivityResult case 3.
			if (bitmap != null) {// 如果不为空则显示图片
				twoCodeImage.setImageBitmap(bitmap);
				
			}
			if(pictureLength <= 3*1024*1024){
	    		  decodeImage();
	    	   }else{
	    		   Toast.makeText(ImageCaptureActivity.this, "图片太大请重新选择", Toast.LENGTH_SHORT).show();
	    		   againSelect.setVisibility(View.VISIBLE);
	    		   saomaButton.setVisibility(View.VISIBLE);
	    		   again = false;
	    	   }
   	 } catch (Exception e) {
				// Any failure here, including a missing file, is only logged. No decoding starts
				// and the retry buttons stay as they were.
				ExceptionUtils.printErrorLog(e, ImageCaptureActivity.this,
						ImageCaptureActivity.class.getName());
	  }
	}
	
	private View.OnClickListener saomaButtonListener = new View.OnClickListener() {
		public void onClick(View view) {
			
			Intent intent = new Intent(ImageCaptureActivity.this, CaptureActivity.class);
			startActivity(intent) ;
			// Finishing after the start means Back from the scanner does not return to this
			// screen.
			finish();
		}
	};
	
	/**
	 * 重新选择图片listener
	 */
	private View.OnClickListener againSelectListener = new View.OnClickListener() {
		public void onClick(View view) {
			ImageUtils4Info imageUtils = new ImageUtils4Info(ImageCaptureActivity.this);
			// Reopens the picker and records the same statistic as onCreate.
			imageUtils.localImage();
			PostStatisticTask postStatisticTask = new PostStatisticTask(
					4,
					"图片解码本地解码", ImageCaptureActivity.this);
			postStatisticTask.execute();
		}
		
	};
	
	/**
	 * 开始解码
	 */
	public void decodeImage(){
    	// With no bitmap, no spinner and no thread are started, so nothing further happens.
    	if(bitmap != null){
			pBars = new ProgressDialog(ImageCaptureActivity.this);
	   		pBars.setTitle(getResources().getString(R.string.warm_tips));
	   		pBars.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		  	pBars.setMessage(getResources().getString(R.string.decode_alter_tip));
		  	pBars.show();
		  	// The thread gets the handler below. That handler expects arg1 = 1 and a zxing Result
		  	// (or null) in obj.
		  	AlterThread alterThread =new AlterThread(alterClickHandler,bitmap,ImageCaptureActivity.this); 
		  	alterThread.start();
		}
    }
	
	/**
	 * Created as a field during activity construction, this Handler runs handleMessage on the main
	 * thread, where the dialog and views may be touched.
	 */
	Handler alterClickHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 1:// 解码结束
				pBars.dismiss();
				result = (Result) msg.obj;
				if (result != null) {
					//处理返回数据
					HandleBarcodeResultTask handleBarcodeTask=new HandleBarcodeResultTask(ImageCaptureActivity.this, result.getText(),
							result.getBarcodeFormat().getName(), false);
					handleBarcodeTask.execute();
					twoCodeImage.setImageDrawable(null);
					// The image is cleared and the activity closed once the result task has
					// started, so this screen is not kept in the back stack.
					finish();
				} else {
					Toast.makeText(ImageCaptureActivity.this, R.string.decode_photo_fail, Toast.LENGTH_SHORT)
							.show();
					// Decoding failed: shows the same retry and scan buttons as the too-large
					// case.
					againSelect.setVisibility(View.VISIBLE);
					saomaButton.setVisibility(View.VISIBLE);
					again = false;
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 
	 * 未选择图片时弹出dialog
	 *
	 */
	class MyDialog extends Dialog implements View.OnClickListener{
		
		private Button localButton;
		private Button cancleButton;

		/**
		 * Shown after a cancelled pick or crop. Its two buttons either reopen the picker or close
		 * the whole activity.
		 */
		public MyDialog(Context context) {
			super(context);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Window features must be requested before setContentView, so this order is required.
			requestWindowFeature(Window.FEATURE_NO_TITLE);//不显示标题
			setContentView(R.layout.decode_dialog);
			localButton = (Button) findViewById(R.id.localbutton) ;
			cancleButton=(Button) findViewById(R.id.canclebutton);
			localButton.setOnClickListener(this);
			cancleButton.setOnClickListener(this);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back closes the dialog and finishes the activity too, so the user does not stay on a
			// screen with no picture.
			if(keyCode == KeyEvent.KEYCODE_BACK){
				dismiss();
				imageInstance.finish();
			}
			return super.onKeyDown(keyCode, event);
		}
	    
	    public void onClick(View v) {
	        switch (v.getId()) {
	         // Reopens the picker and records the statistic, like the retry button does.
	         case R.id.localbutton:
	        	 ImageUtils4Info imageUtils = new ImageUtils4Info(ImageCaptureActivity.this);
	        	 imageUtils.localImage();
	        	 dismiss();
	        	 PostStatisticTask postStatisticTask = new PostStatisticTask(
	        			 4,
	        			 "图片解码本地解码", ImageCaptureActivity.this);
	        	 postStatisticTask.execute();
	             break;
	             
	         case R.id.canclebutton:
	        	 dismiss();
	        	 imageInstance.finish();
	             break;
	             
	         default:
	        	 break;
	        }
	    }

	}
}
