/*
 * Handles a QR-generation request from a page in one of two modes, chosen by the URL.
 * QrcodeContent.parse sets the shared source field and the content. For a normal request
 * responsePageEvent opens GenerateResultActivity with the content. For "act=background" it renders
 * a 240x240 QR bitmap, writes it as a PNG under the app data directory and tells the page script
 * to reload its image.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.daltalin.client.android.activity.generate.GenerateResultActivity;
import com.daltalin.client.android.thread.GenerateBarCodeThread;
import com.daltalin.client.android.webview.AbstractWebViewAction;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HandleCreateQrcode extends AbstractWebViewAction {

	//1 跳转到UI去生成页面(压缩码除外)
	//2 跳转回主页面
	private int source;
	
	@Override
	public void responsePageEvent(Context context, String urlString,String clientPrefix, String codeContent, WebView webView) {
		QrcodeContent qr = new QrcodeContent();
		qr.parse(urlString);
		if(source == 1){
			Intent intent = new Intent(context, GenerateResultActivity.class);
			intent.putExtra("codeContent", qr.content);
			context.startActivity(intent);
		}else if(source == 2){
			getBarCodeImage(qr.content);
			// The script call comes after the image file is written, so the page reloads the new
			// file.
			webView.loadUrl("javascript:lDong.fn.refreshQRImage()");
		}
	}

	/**
	 * 生成图片
	 * @param contents
	 */
	private void getBarCodeImage(String contents){
		BarcodeFormat format = BarcodeFormat.QR_CODE;
		Bitmap bitmap = null;
		int img_Width = 240;
		int img_Height = 240;
		try {
			// If encoding throws, the bitmap stays null and is still handed to the save step.
			bitmap = GenerateBarCodeThread.encodeAsBitmap(contents,format, img_Width, img_Height);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		saveMerchandiseImgToSD(bitmap);
	}
	
	
	private boolean saveMerchandiseImgToSD(Bitmap bitmap){		
		boolean ret = true;
		String path = "/data/data/";
		File filedir = new File(path,"com.daltalin.client.android");
		if(!filedir.exists()){
			filedir.mkdirs();
		}
		String nameString = "share_imagepath";
		try{
			// Any existing file is deleted and recreated, so each request replaces the one
			// fixed-name image.
			File file = new File(filedir, nameString+".png");
			if(file.exists()){
				file.delete();
			}
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			if(fos != null){
				fos.close();
			}
		}catch(Exception e){
			ret = false;
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 二维码内容
	 *
	 */
	class QrcodeContent{
		String content; // 二维码内容
		String type; // 二维码类型
		
		void parse(String code){
			if(code.contains("act=background")){
				source = 2;
				parseNoUI(code);
			}else{
				source = 1;
				parseWithUI(code);
			}
		}
		
		/**
		 * 解析需要跳到UI界面上的二维码生成指令
		 * @param code
		 */
		void parseWithUI(String code){
			// For "?type=text&content=abc]" group 1 is "text" and group 2 is "abc", ending before
			// the first "]". With no match, type and content keep their earlier values, which are
			// null on a fresh object.
			String regex = "\\?type=([^\\&]+)\\&content=([^\\]]+)]";
			Pattern p = Pattern.compile(regex);
			Matcher matcher = p.matcher(code);
			int count = matcher.groupCount();
			if(matcher.find() && count > 0){
				type = matcher.group(1);
				content = matcher.group(2);
			}
		}
		
		/**
		 * 解析需后台生成二维码指令
		 * @param code
		 */
		void parseNoUI(String code){
			// For "?act=background&content=abc]" content is "abc" and type is set to empty.
			String regex = "\\?act=background\\&content=([^\\]]+)]";
			Pattern p = Pattern.compile(regex);
			Matcher matcher = p.matcher(code);
			int count = matcher.groupCount();
			if(matcher.find() && count > 0){
				type = "";
				content = matcher.group(1);
			}
		}
	}
	
}
