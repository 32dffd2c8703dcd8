/*
 * Shows a full-screen portrait camera preview and takes a picture when the on-screen image is
 * tapped. The camera is opened in onResume and attached to the surface in surfaceCreated. Its
 * preview is started once in surfaceChanged and is stopped and released in onPause.
 * hasStartPreview tracks whether the preview is running, so that onPause only stops a started
 * preview. The picture callback only checks for a network connection and warns if there is none.
 */
package com.daltalin.client.android.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltalin.client.android.R;
import com.valrirel.library.barcode.scan.camera.CameraManager;
import com.daltalin.client.android.utils.NetWorkUtils;

import java.io.IOException;
import java.lang.reflect.Method;

public class AptitudeImageActivity extends Activity implements SurfaceHolder.Callback {
	private ImageView enterImage;
	private Camera mCam;
	
	private static final String TAG = "Take2";
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	/**
	 * The getColor example below turns this into opaque red 70, green 202, blue 242.
	 */
	private String textcolor = "rgb(70,202,242)";
	private TextView enterImageText;
	/**
	 * This is set true by surfaceChanged and reset by onPause, so every pause and resume cycle
	 * starts the preview exactly once.
	 */
	private boolean hasStartPreview = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
        		WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.enter_image);

        // Camera preview surface
        surfaceView = (SurfaceView) findViewById(R.id.image_preview_view);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        
        enterImageText = (TextView)findViewById(R.id.enter_image_text);
        enterImageText.setTextColor(getColor(textcolor));
        
        enterImage = (ImageView)findViewById(R.id.enter_image);
        enterImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(mCam!=null){
					// Only the JPEG callback is given, so the shutter and raw callbacks are
					// skipped. The tap is ignored while the camera could not be opened.
					mCam.takePicture(null, null, pictureCallBack);
				}
			}
		});    
	}
    
    private void initCamera(SurfaceHolder surfaceHolder) {
    	try {
    		CameraManager.get().openDriver(surfaceHolder);
    		CameraManager.get().startPreview();
    	} catch (IOException ioe) {
    	} catch (RuntimeException e) {
    	}
    } 
    
    // Parses a color given as "rgb(r,g,b)"; other formats give 0
    public int getColor(String strColor) {
		Color t = new Color();
		int m_getrgb = 0;
		int red = 0;
		int green = 0;
		int blue = 0;
		// For "rgb(70,202,242)", substring(4, length - 1) drops "rgb(" and ")" to leave
		// "70,202,242". Splitting and trimming that gives 70, 202 and 242. A value with fewer than
		// three parts or a non-numeric part throws.
		if (strColor.startsWith("rgb")) {
			String strColorRGB = strColor.substring(4, strColor.length() - 1);
			String[] backgroundColor = strColorRGB.split(",");
			String strRed = backgroundColor[0].trim();
			red = Integer.valueOf(strRed).intValue();
			String strGrn = backgroundColor[1].trim();
			green = Integer.valueOf(strGrn).intValue();
			String strBlu = backgroundColor[2].trim();
			blue = Integer.valueOf(strBlu).intValue();
			m_getrgb = t.rgb(red, green, blue);
		}
		return m_getrgb;
	}
	
    private PictureCallback pictureCallBack = new PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
			// Toasts a warning when offline. The picture bytes are not used here.
			if (!NetWorkUtils.checkNetWork(AptitudeImageActivity.this)) {   // 查看网络
			    Toast.makeText(AptitudeImageActivity.this, "请连接网络！", Toast.LENGTH_SHORT).show();
		    }
		}
	};
	
    @Override
    protected void onResume() {
    	Log.d(TAG, "onResume");
    	// The camera is opened only if it is not already held. If Camera.open fails, mCam stays
    	// null, and every other method skips its camera work.
    	if(mCam == null){
    		try {
    			mCam = Camera.open();
    		} catch (RuntimeException e) {
    			Log.d(TAG, "camera unavailable");
    		}
    	}
    	
    	super.onResume();
    }

    @Override
    protected void onPause() {
    	Log.d(TAG, "onPause");
    	if(mCam != null){
    		// stopPreview is called only if surfaceChanged started the preview. The camera is then
    		// released so other apps can open it. Clearing mCam lets onResume open it again.
    		if(hasStartPreview)
    			mCam.stopPreview();
    		mCam.release();
    		mCam = null;
    	}
        hasStartPreview = false;
    	
    	super.onPause();
    }

    @Override
    protected void onRestart() {
    	super.onRestart();
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }

    public void surfaceCreated(SurfaceHolder holder) {
    	Log.d(TAG, "surfaceCreated");
    	// No camera means no preview. The surface is still created, but nothing is drawn on it.
    	if (mCam == null)
    		return;
    	try {
    		mCam.setPreviewDisplay(surfaceHolder);
			Camera.Parameters parameters = mCam.getParameters();
			// Build.VERSION.SDK is the API level as a string. From level 8 on, the display is
			// rotated 90 degrees through setDisplayOrientation. Older levels only get the
			// orientation and rotation parameters.
			if(Integer.parseInt(Build.VERSION.SDK) >= 8){
				parameters.set("orientation", "portrait");
				setDisplayOrientation(mCam,90);
			}else{
				parameters.set("orientation", "portrait");
				parameters.set("rotation", 90);
			}
			mCam.setParameters(parameters);
    	} catch (IOException e) {
    		Log.d(TAG, "error");
    		// Once attaching to the surface has failed, the camera is released and cleared.
    		// surfaceChanged then does not start a preview.
    		mCam.release();
    		mCam = null;
    	}
    }
    
    // Calls Camera.setDisplayOrientation by reflection
    private void setDisplayOrientation(Camera camera, int angle) {
    	Method downPolymorphic;
    	try  
    	{  
    		// Looking the method up by name lets this code run on API levels where it does not
    		// exist. Any lookup or invoke error is ignored, and the preview keeps its default
    		// orientation.
    		downPolymorphic = camera.getClass().getMethod("setDisplayOrientation",  new Class[] { int.class });     
    		if  (downPolymorphic != null)     
    			downPolymorphic.invoke(camera, new Object[] {angle});     
    	}     
    	catch  (Exception e1)     
    	{     
    	}  
    }   
    
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    	Log.d(TAG, "surfaceChanged");
    	// surfaceChanged can fire several times, for example after resizing. The flag keeps the
    	// preview from being started again while it is running.
    	if (mCam != null && !hasStartPreview) {
    		mCam.startPreview();
    		hasStartPreview = true;
    	}
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    	Log.d(TAG, "surfaceDestroyed");
    }
    
    /**
     * Restarts the preview after a failed recognition, because taking a picture stops it. It needs
     * mCam to be open when called.
     */
    public void scanImageAgain(){
		Toast.makeText(AptitudeImageActivity.this, "图像识别失败，请重试！", Toast.LENGTH_SHORT).show();
		mCam.startPreview();
	}
}
