/*
 * Turns the text passed in the "ENCODE_DATA" extra into a QR code image, shows it, and lets the
 * user resize, share, copy or save it. onCreate wires up the buttons and the size spinner, derives
 * a file name from the text, and calls getBarCodeImage. That method sizes the code to the shorter
 * screen side and starts GenerateBarCodeThread behind a progress dialog. The thread reports back
 * through handler, which stores the bitmap, attaches the spinner listener and saves a PNG under
 * QuickPai on external storage, setting the file field that share and copy need. A "flag" extra of
 * 1 makes the save button write to the MyCard folder and then open ShowCardActivity.
 */
package com.daltalin.client.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.daltalin.client.android.thread.GenerateBarCodeThread;
import com.daltalin.client.android.encode.ShowCardActivity;
import com.daltalin.client.android.exception.ExceptionUtils;

import java.io.File;
import java.io.FileOutputStream;

public final class DolphinUrlActivity extends Activity implements View.OnClickListener {
	public static final String ENCODEVALUE ="encodeValue"; //编码字段，最新编码内容
	public static final String ENCODEMAINVALUE ="encodeMainValue"; //编码字段，对应页面Title的名称
	/**
	 * getSize maps index 0, 1 and 2 to full, three-quarter and half size, so the order of these
	 * entries matters.
	 */
	private static final String[] SIZE_ARRAY={"大","中","小"}; //二维码规格
	/**
	 * Starts at 0, so the first generated code uses the full shorter screen side.
	 */
	private int selectSize=0;//二维码规格下标
	
	private String encodeContent; 
	
	private static final int MAX_BARCODE_FILENAME_LENGTH = 24; //文件名最大长度，24个字符

	private Button btnShare; //分享按钮
	private Button btnCopy; //复制按钮
	private Spinner spinnerSize; //规格选择框
	private Button btnSave; //保存按钮
	private ImageView barcodeImage; //二维码图片
	private TextView textencodeMainSize; //名片，对应页面Title的名称
	private Bitmap bitmap; //图片信息
	private CharSequence fileName; //名片文件名，文件将存于SD卡QuickPai文件夹下
	/**
	 * Holds the full-size side in pixels from the first generation; every spinner resize scales
	 * from this value.
	 */
	private int smallerDimension; //最新二维码的大小
	private boolean copyToClipboard; //是否复制到粘贴板
	/**
	 * Stays null until the first save, and share and copy do nothing while it is null.
	 */
	private File file; //二维码图片
	private ProgressDialog pBar; //正在生成二维码等待框
	/**
	 * Read from the "flag" extra: 1 selects the MyCard save path, and any other value selects the
	 * QuickPai path.
	 */
	private int flag=0;//保存我的名片标志
	private DolphinUrlActivity instance = this;

	@Override
	public void onCreate(Bundle icicle) {
		try {
			super.onCreate(icicle);
			
			encodeContent = getIntent().getStringExtra("ENCODE_DATA");
			
			String encodeMainContent= getIntent().getStringExtra("ENCODE_DATA");
			flag=getIntent().getIntExtra("flag", 0);
			
			setContentView(R.layout.encode_result);
	
			textencodeMainSize=(TextView)findViewById(R.id.encode_main_content);
			textencodeMainSize.setText(encodeMainContent);
			
			barcodeImage = (ImageView) findViewById(R.id.barcode_image_view);
	
			btnShare=(Button)findViewById(R.id.share_button);
			btnShare.setOnClickListener(this);
	
			btnCopy = (Button) findViewById(R.id.copy_button);
			btnCopy.setOnClickListener(this);
	
			btnSave=(Button)findViewById(R.id.save_button);
			btnSave.setOnClickListener(this);
			
			spinnerSize = (Spinner) findViewById(R.id.size_spinner);
			spinnerSize.setPrompt("请选择大小");
			// 将可选内容与ArrayAdapter连接起来
			ArrayAdapter<String> adapterSize = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, SIZE_ARRAY);
	
			// 设置下拉列表的风格
			adapterSize
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	
			// 将adapter 添加到spinner中
			spinnerSize.setAdapter(adapterSize);
			
			// Built before generation so the handler can save as soon as the bitmap arrives; a
			// null extra throws here, and generation is skipped.
			fileName=makeBarcodeFileName(encodeMainContent);//生成图片名称
			
			getBarCodeImage(encodeContent);//生成二维码
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, DolphinUrlActivity.class.getName());
			e.printStackTrace();
		}
	}

	/**
	 * 二维码规格选择监听
	 */
	private AdapterView.OnItemSelectedListener spinnerSizeListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Each pick rescales the stored full-size bitmap rather than the image last shown, so
			// repeated picks never compound.
			selectSize=position;
			int size=getSize(smallerDimension);
			int width = bitmap.getWidth();
	    	int height = bitmap.getHeight();
	    	//设置缩放比例
			float scaleWidth = ((float)size/width);
	    	//新建立矩阵
	    	Matrix matrix = new Matrix();
	    	// The width ratio is applied to both axes, which keeps the square code square; for
	    	// example, a 720-wide bitmap with choice 1 gives size 540 and scale 0.75.
	    	matrix.postScale(scaleWidth, scaleWidth);
	    	Bitmap newBm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);	
	    	barcodeImage.setImageBitmap(newBm);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		} 
	};
	/**
	 * 选择规格
	 * @param size
	 * @return
	 */
	private int getSize(int size){
		// Integer division rounds down, so 721 becomes 540 at choice 1 and 360 at choice 2; any
		// other index leaves the size unchanged.
		switch (selectSize) {
		case 0:
			break;
		case 1:
			size=(size*3)/4;
			break;
		case 2:
			size=(size*1)/2;
			break;
		default:
			break;
		}
		return size;
	}
	/**
	 * 生成二维码
	 * @param encodeContentStr
	 */
	private void getBarCodeImage(String encodeContentStr) {
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		// Uses the shorter side so the square code fits either orientation; for example, a 720 by
		// 1280 screen gives 720.
		smallerDimension = width < height ? width: height;		
		// selectSize is still 0 on the first call, so this returns the full side.
		smallerDimension=getSize(smallerDimension);		
		pBar=new ProgressDialog(this);
		pBar.setTitle("快拍二维码");
		pBar.setMessage("正在生成二维码，请稍候...");
		pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pBar.show(); 
		// Generation runs off the UI thread, and its result comes back only as a message to
		// handler.
		GenerateBarCodeThread generateThread = new GenerateBarCodeThread(encodeContentStr,handler,smallerDimension,BarcodeFormat.QR_CODE);			
		generateThread.start();
	}
	/**
	 * 生成二维码线程完成后调用，用于显示生成信息 
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The handler is created with the activity on the main thread, so these UI updates run
			// there; encode_succeeded carries the Bitmap in obj.
			switch (msg.what) { 
			case R.id.encode_succeeded:
				pBar.cancel();
				bitmap = (Bitmap) msg.obj;
				barcodeImage.setImageBitmap(bitmap);
				// Attached only now, so no spinner pick can run before bitmap is set.
				spinnerSize.setOnItemSelectedListener(spinnerSizeListener);
				// Saves a copy to QuickPai straight away, which also sets file for share and copy.
				saveMerchandiseImgToSD(bitmap, fileName,0);	
				break;
			case R.id.encode_failed: 
				pBar.cancel();
				showInputAlert("二维码生成失败，请重新尝试！");
				break;
			}
		}
	};
	/**
	 * 存储二维码图片
	 * @param bitmap
	 * @param imageName
	 * @param flag 1为我的名片目录，否则为QuickPai目录
	 */ 
	private void saveMerchandiseImgToSD(Bitmap bitmap,CharSequence imageName,int flag){
		File filedir;
		if(flag==1){//文件保存地址
			// The flag parameter hides the field of the same name, so only the caller's argument
			// picks the folder.
			filedir= new File(Environment.getExternalStorageDirectory(), "/QuickPai/MyCard/"); 
		}else{
			filedir= new File(Environment.getExternalStorageDirectory(), "/QuickPai"); 
		}
		if(!filedir.exists())
			filedir.mkdirs();
		try {
			file = new File(filedir, imageName +".png");
			// An existing file with the same name is replaced, so the same text overwrites the
			// earlier image.
			if(file.exists())
				file.delete();
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			// PNG is lossless, so the quality value has no effect; any I/O failure is only
			// printed, and the method returns quietly.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void showInputAlert(String info){
		AlertDialog dialog = new AlertDialog.Builder(this)
		.setTitle("温馨提示")
		.setMessage(info)
		.setPositiveButton("确定",confirmDialogListener)
		.create();		
	dialog.show();
	}
	/**
	 * 温馨提示监听
	 */
	private DialogInterface.OnClickListener confirmDialogListener=new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_button:{
			if (file == null)
				break;
			String contents = encodeContent;
			// Sends the encoded text as the message body and the saved PNG as an attached file
			// URI, offered through a chooser.
			Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:")); 
			intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
			intent.putExtra(Intent.EXTRA_TEXT, contents);
			intent.putExtra(Intent.EXTRA_STREAM,Uri.parse("file://"+ file.getAbsolutePath()));
			intent.setType("image/png");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			Intent chooser = Intent.createChooser(intent, null);
			startActivity(chooser);
			break;
		}
		case R.id.copy_button:
			// This activity, depending on user preference settings, may copy the encoded content to the clipboard.
			
			if (file == null)
				break;
			// The clipboard receives the image file's path, not the encoded text; the setting
			// defaults to on, and the toast shows either way.
			copyToClipboard = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preferences_copy_to_clipboard", true);
			if (copyToClipboard) {
				ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				clipboardManager.setText("file://"+ file.getAbsolutePath());
			}
			Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
			break;
		case R.id.save_button:{
			// In the card flow, replacing an existing card needs confirmation; both answers end by
			// leaving for ShowCardActivity.
			if(flag==1){
				if(isHavaFile()){
					new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("您的名片已存在，是否重新生成？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {					
						@Override
						public void onClick(DialogInterface dialog, int which) {
							File filedir= new File(Environment.getExternalStorageDirectory(), "/QuickPai/MyCard");
							// Every file in MyCard is removed first, so only the new card remains.
							if(filedir.isDirectory()){
								File[] filePath = filedir.listFiles();
								for(int i=0;i<filePath.length;i++){
							    	filePath[i].delete();
								 }
							}
							saveMerchandiseImgToSD(bitmap, fileName,1);
							finishIt();
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {					
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finishIt();
						}
					})
					.show();
				}else{
					saveMerchandiseImgToSD(bitmap, fileName, 1);
					Toast.makeText(this, "图片保存到/sdcard/QuickPai/MyCard/"+fileName+".png", Toast.LENGTH_SHORT).show();
					finishIt();
				}
			}else{
				// Outside the card flow the image is written to QuickPai again, and the activity
				// stays open.
				saveMerchandiseImgToSD(bitmap, fileName, 0);	
				Toast.makeText(this, "图片保存到/sdcard/QuickPai/"+fileName+".png", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		default:
			break;
		}	 
	}
	/**
	 * 结束当前页面并进入名片展示页面
	 */
	private void finishIt(){
		// finish only marks the activity to close, so the startActivity call after it still runs.
		instance.finish();
		Intent intent = new Intent(instance, ShowCardActivity.class);
		startActivity(intent);
	}
	/**
	 * 判断SD卡/QuickPai/MyCard目录下是否存在文件
	 * @return
	 */
	private boolean isHavaFile(){
		boolean isHave=false;
		File filedir= new File(Environment.getExternalStorageDirectory(), "/QuickPai/MyCard");
		// Returns true only when MyCard exists as a directory and holds at least one entry.
		if(filedir.isDirectory()){
			String [] strings=filedir.list();
			if(strings.length!=0){
				isHave=true;
			} 
		}
		return isHave;
	}
	/**
	 * 根据URl生成默认图片名称
	 * @param contents	
	 * @return
	 */
	private static CharSequence makeBarcodeFileName(CharSequence contents) {
		int length = Math.min(MAX_BARCODE_FILENAME_LENGTH, contents.length());
		CharSequence truncated = contents.subSequence(0, length);
		StringBuilder result = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			char c = truncated.charAt(i);
			if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')) {
				result.append(c);
			} else {
				result.append('_');
			}
		}
		return result;
	}
}
