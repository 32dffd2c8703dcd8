/*
 * Collects contact details from a form, validates them, and turns them into a MECARD-style string
 * that a background thread encodes as a QR code bitmap. On the generate click, getCardContents
 * builds the string and copies each trimmed field into instance fields. getBarCodeImage then shows
 * a progress dialog and starts the worker with the handler, and getUserInfor hands those same
 * fields to a CardThread. When the worker posts encode_succeeded, the handler saves the image as a
 * PNG on external storage or, with no storage mounted, stores it with the card bean through
 * CardDBService, then opens ShowCardActivity.
 */
package com.daltalin.client.android.encode;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.daltalin.client.android.thread.GenerateBarCodeThread;
import com.daltalin.client.android.R;
import com.daltalin.client.android.bean.CardBean;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.task.CardThread;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EncodCardActivity extends Activity{

	private EditText editTextAddress;
	private EditText editTextEmail;
	private EditText editTextphone;
	private EditText editTextName;
	private EditText editTextUrl;
	private EditText editTextWeibo;
	private EditText editTextCompany;
	private EditText editTextWork;
	private EditText editTextComment;
	private EditText editTextIm;
	private Button encodeBtn;
	/**
	 * Shorter side of the display in pixels, taken in getBarCodeImage and passed to the worker as
	 * the image size.
	 */
	private int smallerDimension;
	
	/**
	 * These fields are written by getCardContents and read afterwards by getUserInfor, so
	 * getCardContents must run first; note is only set by appendIM when an IM account was entered.
	 */
	String name;
	String company;
	String position;
	String phoneNumber;
	String address;
	String email;
	String url;
	String im;
	String note;
	private List<String> data;
	private ProgressDialog pBar;
	private String spinnerText;
	private Spinner spinners;
	String weibo;
	private Bitmap bitmap;
	/**
	 * Labels for the IM-type spinner; indexes 0 to 2 match the positions chosen when prefilling
	 * from an "im" extra.
	 */
	private String[]  spinner={"QQ","MSN","旺旺"};
	private File file;
	/**
	 * Filled by getCardContents only when no external storage is mounted; the handler then adds
	 * the scaled logo bytes and inserts it.
	 */
	private ValriRelCardBean cardBean=new ValriRelCardBean();
	/**
	 * Set on the generate click before the worker starts, and read by the handler as the PNG base
	 * name.
	 */
	private CharSequence fileName;
	//二维码生成完成后保存图片
	private final Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Only encode_succeeded is handled; any other message is ignored, so the progress
			// dialog stays up and the activity is not left.
			switch(msg.what){
			case R.id.encode_succeeded:	
				// pBar is created in getBarCodeImage before the worker starts, so it exists by the
				// time this message arrives.
				pBar.cancel();
				bitmap = (Bitmap)msg.obj;
				// 判断手机是否装有SD卡
				boolean flag = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);	
				if(flag){
					//得到当前外部存储设备的目录
					File file = Environment.getExternalStorageDirectory();
					if (file.exists()) {
						saveMerchandiseImgToSD(bitmap, fileName, 0);
					}
				}
				else{
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Without external storage the image is shrunk to 120x120 and kept as PNG
					// bytes in the database record instead of a file.
					bitmap = Bitmap.createScaledBitmap(bitmap, 120, 120, false);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
					byte[] bitmapByte = baos.toByteArray();
				 
					cardBean.setArrybyteLogo(bitmapByte);
					CardDBService cardDB = new CardDBService(EncodCardActivity.this);
					cardDB.insert(cardBean);
				}		
				// Both branches end here, so the activity always moves on to ShowCardActivity
				// after a successful encode.
				finishIt();
				break;
			}
		}
	};

	private int selectSize = 0;
	private EncodCardActivity instance=this;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.encode_card);
			String name=getIntent().getStringExtra("name");
			String card_content=getIntent().getStringExtra("card_content");
			editTextName = (EditText) findViewById(R.id.name_edit);
			editTextphone = (EditText) findViewById(R.id.phone_edit);
			editTextEmail = (EditText) findViewById(R.id.email_edit);
			editTextAddress = (EditText) findViewById(R.id.adress_edit);
			editTextUrl = (EditText) findViewById(R.id.url_edit);
			editTextWeibo=(EditText)findViewById(R.id.weibo_edit);	
			editTextCompany = (EditText) findViewById(R.id.company_edit);
			editTextWork=(EditText)findViewById(R.id.work_edit);
			editTextComment=(EditText)findViewById(R.id.comment_edit);
			editTextIm=(EditText)findViewById(R.id.spinner_edit);
			spinners = (Spinner) findViewById(R.id.spinners);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinner);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinners.setAdapter(adapter);
			spinners.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				//选择spinner原始中的一项
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {				
					// spinnerText becomes the IM-type prefix used in the NOTE field, the card text
					// file and the too-long toast.
					spinnerText=spinner[arg2];	
				}
				public void onNothingSelected(AdapterView<?> arg0) {						
				}			
			});
			// The form is prefilled when either extra is present, for example when editing an
			// existing card; each optional extra is trimmed before display.
			if (name!=null||card_content!=null){
				editTextName.setText(getIntent().getStringExtra("name"));
				
				if(getIntent().getStringExtra("phone")!=null){
					editTextphone.setText(getIntent().getStringExtra("phone").trim());
				}
				if(getIntent().getStringExtra("email")!=null){
					editTextEmail.setText(getIntent().getStringExtra("email").trim());
				}
				if(getIntent().getStringExtra("address")!=null){
					editTextAddress.setText(getIntent().getStringExtra("address").trim());
				}
				if(getIntent().getStringExtra("company")!=null){
					editTextCompany.setText(getIntent().getStringExtra("company").trim());
				}
				if(getIntent().getStringExtra("weibo")!=null){
				editTextWeibo.setText(getIntent().getStringExtra("weibo").trim());
				}
				if(getIntent().getStringExtra("org")!=null){
				editTextWork.setText(getIntent().getStringExtra("org").trim());
				}
				if(getIntent().getStringExtra("im")!=null){
					String im=getIntent().getStringExtra("im");
					// The "im" extra is expected in the "type :account" form written by
					// getCardContents, so the type picks the spinner position and the prefix is
					// stripped. For example, "MSN :abc" selects index 1 and leaves "abc".
					if(im.contains("QQ :")){
						spinners.setSelection(0);
					}else if(im.contains("MSN :")){
						spinners.setSelection(1);
					}else if(im.contains("旺旺 :")){
						spinners.setSelection(2);
					}
					im=im.replace("QQ :", "").replace("MSN :", "").replace("旺旺 :", "");
					editTextIm.setText(im.trim());
					
				}
				if(getIntent().getStringExtra("comment")!=null){
					try {
					editTextComment.setText(getIntent().getStringExtra("comment"));
					} catch (Exception e){
						e.printStackTrace();
					}
				}
				if(getIntent().getStringExtra("url")!=null){
					editTextUrl.setText(getIntent().getStringExtra("url"));
				}
				
			
		}
			TextView agreeSetting = (TextView)findViewById(R.id.agree_setting);
			agreeSetting.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					String url = "http://www.cardapp.example/feedback/other/privacy.jsp";
					Intent browserIntent =
					new Intent("android.intent.action.VIEW", Uri.parse(url));
					browserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

					startActivity(browserIntent);
				}
			});	
			encodeBtn = (Button) findViewById(R.id.generate_2d_barcode);	
			encodeBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					StringBuffer sb=new StringBuffer();
					String name = editTextName.getEditableText().toString().trim(); 
					String email = editTextEmail.getEditableText().toString().trim();
					String company = editTextCompany.getEditableText().toString().trim();
					String position = editTextWork.getEditableText().toString().trim();
					String im = editTextIm.getEditableText().toString().trim();
					String phone = editTextphone.getEditableText().toString().trim();
					String weibo = editTextWeibo.getEditableText().toString().trim();
					String url = editTextUrl.getEditableText().toString().trim();
					String address = editTextAddress.getEditableText().toString().trim();
					// The checks form one else-if chain, so only the first failing rule shows a
					// toast and nothing is generated. Optional fields are limited only when
					// non-empty: name up to 10 characters, position 20, phone 15, company, IM,
					// weibo, address and URL 50, and email must match emailFormat.
					if (name == null || name.equals("")) {
						Toast.makeText(EncodCardActivity.this, "联系人姓名不能为空！",Toast.LENGTH_SHORT).show();
					}
					else if(name.length()>10){
						Toast.makeText(EncodCardActivity.this, "姓名过长，请重新输入···", Toast.LENGTH_SHORT).show();					
					}
					else if(company != null && !company.equals("")&&company.length() > 50){
						Toast.makeText(EncodCardActivity.this, "单位名称过长，请重新输入···", Toast.LENGTH_SHORT).show();
					}
					else if(position != null && !position.equals("")&& position.length() > 20){
						Toast.makeText(EncodCardActivity.this, "职位名称过长，请重新输入···", Toast.LENGTH_SHORT).show();
					}					
					else if(phone != null && !phone.equals("")&& phone.length() > 15){
						Toast.makeText(EncodCardActivity.this, "电话号码过长，请重新输入···", Toast.LENGTH_SHORT).show();
					}
					else if(email.length() != 0 && !emailFormat(email)){
						
						Toast.makeText(EncodCardActivity.this,"邮箱格式不正确，请重新输入···", Toast.LENGTH_SHORT).show();
					}
					else if(im != null && !im.equals("")&& im.length() > 50){
						Toast.makeText(EncodCardActivity.this, spinnerText+ "账号过长，请重新输入···", Toast.LENGTH_SHORT).show();
					}
					else if(weibo != null && !weibo.equals("")&& weibo.length() > 50){
						Toast.makeText(EncodCardActivity.this, "微博地址过长，请重新输入···", Toast.LENGTH_SHORT).show();
					}
					else if(address != null && !address.equals("")&& address.length() > 50){
						Toast.makeText(EncodCardActivity.this, "地址过长，请重新输入···", Toast.LENGTH_SHORT).show();
					}
					else if(url != null && !url.equals("")&& url.length() > 50){
						Toast.makeText(EncodCardActivity.this, "网址过长，请重新输入···", Toast.LENGTH_SHORT).show();
					}
					else{
						// The file name comes from a fixed prefix plus the raw name. For example,
						// a name of "Li Ming" gives six underscores for the six-character prefix
						// and then "Li_Ming", because the space and every non-ASCII letter become
						// '_'.
						fileName=makeBarcodeFileName(sb.append("联系人信息：").append(editTextName.getEditableText().toString()).toString());
						//名片已存在时，确认后删除上次的二维码再重新生成
						if (isHavaFile()) {						
							// On confirmation, every file in the card folder, or the database
							// record when storage is missing, is removed before a new code is
							// generated; cancelling leaves the old card and goes straight to
							// ShowCardActivity.
							new AlertDialog.Builder(EncodCardActivity.this)
							.setTitle("提示")
							.setMessage("您的名片已存在，是否重新生成？")						
							.setPositiveButton("确定", new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog,int which) {
									// 判断手机是否装有SD卡
									boolean flag = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);	
									if(flag){
										File file = Environment.getExternalStorageDirectory();			
										if (file.exists()) {
											File filedir = new File(file, "/QuickPai/MyCard");
											if(filedir.isDirectory()){
												File[] files = filedir.listFiles();
												for (int i = 0; i < files.length; i++) {	
													files[i].delete();}}}	
									}
									else{
										CardDBService cardDB = new CardDBService(EncodCardActivity.this);
										cardDB.delete();
									}
									// getCardContents is evaluated before getBarCodeImage runs and
									// before getUserInfor, which is what fills the fields
									// getUserInfor reads.
									getBarCodeImage(getCardContents());
									getUserInfor();
								}})
							.setNegativeButton("取消",new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog,int which){
									//取消后直接进入我的名片界面
									finishIt();
								}}).show();
						}
						else{
							getBarCodeImage(getCardContents());
							getUserInfor();
							// This toast appears as soon as the worker is started, before the
							// handler writes the image.
							Toast.makeText(EncodCardActivity.this, "图片已保存", Toast.LENGTH_SHORT).show();								
						}
					}
				}});
			
			// After one second a timer thread toggles the soft keyboard for the form.
			Timer timer = new Timer();  
	        timer.schedule(new TimerTask() {  
	            public void run() {  
	                InputMethodManager inputManager = (InputMethodManager) editTextName.getContext().  
	                        getSystemService(Context.INPUT_METHOD_SERVICE);  
	                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);  
	            }  
	        }, 1000);
			
		}catch (Exception e)
		{
			// Any failure during setup is logged through ExceptionUtils and printed, and the
			// activity stays open with whatever views were already wired.
			ExceptionUtils.printErrorLog(e, EncodCardActivity.class.getName());
			e.printStackTrace();
		}

	}
	/**
	 * Keeps at most the first 24 characters and replaces anything other than ASCII letters and
	 * digits with '_', so the result is always a plain file-name token.
	 */
	private static CharSequence makeBarcodeFileName(CharSequence contents) {
		int fileNameLength = Math.min(24, contents.length());
		StringBuilder result = new StringBuilder(fileNameLength);
		for (int x = 0; x < fileNameLength; x++) {
			char c = contents.charAt(x);
			if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')) {
				result.append(c);}else {
					result.append('_');
				}
				
		}
		return result;
		
	}
	
	//图片保存至文件
	private void saveMerchandiseImgToSD(Bitmap bitmap,	CharSequence imageName, int selectSize) { 
		// Creates the card folder on first use, and replaces any file of the same name so that
		// only the newest image is kept there.
		File filedir = new File(Environment.getExternalStorageDirectory(), "/QuickPai/MyCard/");
		if (!filedir.exists()) {
			filedir.mkdirs();
		}
		try {
			file = new File(filedir, imageName + ".png");
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			// PNG is lossless, so the quality argument of 100 has no effect on the output; write
			// errors are only printed.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	private void getBarCodeImage(final String contents) {
		// A doubled "QQ:QQ:" prefix is collapsed to a single "QQ:" before encoding.
		String txtcontents=contents.replace("QQ:QQ:", "QQ:");
		//根据屏幕决定生成图片的大小，当屏幕较小，name图片也要进行成比例缩小
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();		
		smallerDimension = width < height ? width : height;
		pBar = new ProgressDialog(EncodCardActivity.this);
		pBar.setTitle("快拍二维码");
		pBar.setMessage("正在生成二维码，请稍候...");
		pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pBar.show();
		// The worker gets the handler, so its result comes back to handleMessage on the main
		// thread.
		GenerateBarCodeThread generateThread = new GenerateBarCodeThread(txtcontents, handler, smallerDimension,BarcodeFormat.QR_CODE);
		generateThread.start();			
	}
	
    /**
     * Opens ShowCardActivity and finishes this one, so Back does not return to the form.
     */
    private void finishIt(){   	
		Intent myIntent = new Intent(instance,ShowCardActivity.class);
		startActivity(myIntent);
		instance.finish();	
    }
	/*
	 * 判断名片是否已存在
	 */
	private boolean isHavaFile() {
		boolean result = false;
		// 判断手机是否装有SD卡
		boolean flag = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);	
		if(flag){
			File file = Environment.getExternalStorageDirectory();			
			if (file.exists()) {
				File filedir = new File(file, "/QuickPai/MyCard");
				if(filedir.isDirectory()){
					String flist[] = filedir.list();
					if(flist.length!=0){
						result = true;
					}else {
						result = false;
					}
				}else {
					result = false;
				}
			}else {
				result = false;
			}
		}
		else{
			CardDBService cardDB = new CardDBService(EncodCardActivity.this);
			ValriRelCardBean cardBean = cardDB.getValriRelCardBean();
			if(cardBean!=null){
				 result = true;
			}else {
				 result = false;
			}
		}	
			
		return result;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Copies the fields last set by getCardContents into a CardBean and starts a CardThread with
	 * it. The IM note is split on ':'. For example, "QQ :12345" gives the type "QQ " with its
	 * trailing space and the account "12345"; parts after the second are dropped.
	 */
	private void getUserInfor(){
		String serverUrl = "http://cardapp.example/loganal/createcard.action";
		CardBean bean=new CardBean();
		bean.setName(name);
		bean.setCompany(company);
		bean.setPosition(position);
		bean.setPhone(phoneNumber);
		bean.setEmail(email);
		bean.setAddress(address);
		bean.setNetUrl(url);
		bean.setWeibo(weibo);
		if(note!=null &&!note.equals("")){
			String notes[]=note.split(":");
			if(notes.length>1){
				bean.setImMode(notes[1]);
				bean.setImType(notes[0]);
			}
		}	
		CardThread thread =new CardThread(serverUrl, bean, this);
		thread.start();
	}

	StringBuffer sb = new StringBuffer(); // 用来存放组装存放名片的信息
	/**
	 * Builds the MECARD text in the order N, ORG, DIV, TIL, TEL, EMAIL, ADR, URL, NOTE, adding
	 * each optional part only when non-empty. For example, name "Ann" and phone "555" alone give
	 * "MECARD:N:Ann;TEL:555;". As a side effect it saves the fields to card.txt, or to cardBean
	 * when storage is missing.
	 */
	private String getCardContents() {
		sb.append("MECARD:");

		name = this.editTextName.getEditableText().toString().trim();
		sb.append("N:").append(getStringContent(name));
		sb.append(';');

		company = this.editTextCompany.getEditableText().toString().trim();
		appendCompany(sb, company);
		
		weibo = this.editTextWeibo.getEditableText().toString().trim();
		appendWeibo(sb, weibo);
		
		position = this.editTextWork.getEditableText().toString().trim();
		appendPosition(sb, position);
		
		phoneNumber = this.editTextphone.getEditableText().toString().trim();
		//电话号码为13位时在末尾添加一个空格
		if(phoneNumber.length()==13){
			phoneNumber=phoneNumber+" ";
		}
		appendPhoneNumber(sb, phoneNumber);

		email = this.editTextEmail.getEditableText().toString().trim();
		appendEmail(sb, email);

		address = this.editTextAddress.getEditableText().toString().trim();
		appendAddress(sb, address);

		url = this.editTextUrl.getEditableText().toString().trim();
		if (!url.equals("http://")) {
			appendNetUrl(sb, url);
		}
		
		im = this.editTextIm.getEditableText().toString().trim();
		appendIM(sb, im);
		
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))	
		{
		File sdCardDir = Environment.getExternalStorageDirectory();//获取SDCard目录
		if(sdCardDir.exists())
		{
			File filedir = new File(sdCardDir, "/QuickPai/MyCardTxt/");
			if(!filedir.exists())
			{
				filedir.mkdirs();
			}
			File file =new File(filedir,"card.txt");
			if(file.exists())
			{
				file.delete();
			}
			try {
				file.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
            try{           
                //将文件传入字符输出流中准备往文件写数据
                PrintWriter pw=new PrintWriter(new FileOutputStream(file));
                pw.println("name:"+name);
                pw.println("org:"+company);
                pw.println("weibo:"+weibo);
                pw.println("position:"+position);                
                pw.println("phoneNumber:"+phoneNumber);
                pw.println("email:"+email);
                pw.println("address:"+address);
                if (!url.equals("http://")) {
				pw.println("url:"+url);
                }else{
                	pw.println("url:");
                }
				String note=spinnerText+" :"+im;
				pw.println("im:"+note);
                pw.close();//关闭输出流
            }catch(IOException e){
                System.out.println("写入文件错误"+e.getMessage());
            }	
		}
	}
		else{
			cardBean.setName(name);
			cardBean.setOrg(company);
			cardBean.setWeibo(weibo);
			cardBean.setPosition(position);
			cardBean.setPhoneNumber(phoneNumber);
			cardBean.setEmail(email);
			cardBean.setAddress(address);
			if (!url.equals("http://"))
			{
				cardBean.setUrl(url);
           }else{
        	   cardBean.setUrl("");
           }
			cardBean.setIm(im);
			}
		return sb.toString();
		
    }
   // 内容长度为13时在末尾添加一个空格
	private String getStringContent(String name) {
		// Pads only strings of exactly 13 characters with one trailing space, for example a
		// 13-digit value becomes 14 characters; any other length is returned unchanged.
		return name.length() == 13 ? name + " " : name;
	}
	
	public static boolean emailFormat(String email) {      
		boolean tag = true;      
		final String pattern1 = "[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+";      
		final Pattern pattern = Pattern.compile(pattern1);      
		final Matcher mat = pattern.matcher(email);      
		if (!mat.find()) {      
		    tag = false;      
		}      
		return tag;      
	 }
	
	//个性网址
	private void appendNetUrl(StringBuffer sb, String netAddress) {
		if(netAddress!=null&&!netAddress.equals("") ){
			sb.append("URL:").append(netAddress);
			sb.append(';');
		}

	}

	//地址
	private void appendAddress(StringBuffer sb, String address) {
		if(address!=null&&!address.equals("") ){
			sb.append("ADR:").append(address);
			sb.append(';');
		}
	}

	private void appendEmail(StringBuffer sb, String email) {
		if(email!=null&&!email.equals("") ){
			sb.append("EMAIL:").append(email);
			sb.append(';');
		}
	}

	private void appendPhoneNumber(StringBuffer sb, String phoneNumber) {
		if(phoneNumber!=null&&!phoneNumber.equals("") ){
			sb.append("TEL:").append(getStringContent(phoneNumber));
			sb.append(';');
		}
	}
	private void appendCompany(StringBuffer sb, String company) {
		if(company!=null&&!company.equals("") ){
			sb.append("ORG:").append(getStringContent(company));
			sb.append(';');
		}
	}
	private void appendPosition(StringBuffer sb, String position) {
		if(position!=null&&!position.equals("") ){
			sb.append("TIL:").append(getStringContent(position));
			sb.append(';');
		}
	}
	private void appendWeibo(StringBuffer sb, String weibo) {
		if(weibo!=null&&!weibo.equals("") ){
			sb.append("DIV:").append(getStringContent(weibo));
			sb.append(';');
		}
	}
	private void appendIM(StringBuffer sb, String im) {
		if(im!=null&&!im.equals("") ){		
			// note keeps the unpadded account, while the NOTE field may carry the 13-character
			// padding from getStringContent.
			note=spinnerText+" :"+im;
			sb.append("NOTE:").append(spinnerText+" :"+getStringContent(im));
			sb.append(';');		
		}
	}
	/**
	 * Same pattern as the other appenders: a COMMENT part is added only when the text is
	 * non-empty, padded like the rest.
	 */
	private void appendComment(StringBuffer sb, String comment) {
		if(comment!=null&&!comment.equals("") ){
			sb.append("COMMENT:").append(getStringContent(comment));
			sb.append(';');
		}
	}
	
}
