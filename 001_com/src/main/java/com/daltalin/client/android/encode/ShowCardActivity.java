/*
 * Shows the user's own business card and lets it be edited, saved or shared. onCreate fills label
 * rows from a key:value text file on external storage when storage is mounted, and otherwise from
 * a ValriRelCardBean returned by CardDBService. It then sets the card image from a picture folder
 * or from the bean's logo bytes. The loaded card* fields are state shared with onClick: edit
 * forwards them as extras to EncodCardActivity, while save and share post the shown text through a
 * CardThread, capture the window as a bitmap and store it as a PNG file or in the database. Share
 * then opens a chooser with a send intent.
 */
package com.daltalin.client.android.encode;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltalin.client.android.R;
import com.daltalin.client.android.bean.CardBean;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.task.CardThread;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class ShowCardActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Keys for extras read from the launching intent in onCreate.
	 */
	public static final String ENCODEMAINVALUE = "encodeMainValue";
	public static final String ENCODEVALUE = "encodeValue";
	
	/**
	 * Each LinearLayout row below pairs with the TextView that shows its value. This code only
	 * ever switches rows to VISIBLE and never hides them, so a row becomes visible only once a
	 * value passes its checks.
	 */
	private TextView textencodeMainSize;
	private ImageView barcodeImage;
	private LinearLayout name;
	private LinearLayout company;
	private LinearLayout position;
	private LinearLayout phone;
	private LinearLayout email;
	private LinearLayout address;
	private TextView nameEdit;
	private TextView companyEdit;
	private TextView positionEdit;
	private TextView phoneEdit;
	private TextView emailEdit;
	private TextView addressEdit;
	
	private LinearLayout weibo;
	private TextView weiboEdit;
	private LinearLayout Url;
	private TextView UrlEdit;
	private LinearLayout im;
	private TextView imEdit;
	/**
	 * Holds the IM type label with a trailing colon. getInfo splits it at ':' to recover the bare
	 * type.
	 */
	private TextView imText;

	private LinearLayout comment1;
	private TextView commentEdit1;
	
	private int smallerDimension;
	private Bitmap bitmap;
	private String str;
	
	private String encodeContent;
	private Button btnToXL;
	private ImageView btnShare;
	private ImageView btnCopy;
	private ImageView btnEdit;
	private boolean copyToClipboard;
	
	/**
	 * Values loaded in onCreate and reused by the edit handler. Note that cardPosition travels
	 * under the extra key "org", while cardCompany travels under "company".
	 */
	private String cardComment;
	private String cardWeibo;
	private String cardUrl;
	private String cardIm;
	private String cardName;
	private String cardPhone;
	private String cardEmail;
	private String cardPosition;
	private String cardAddress;
	private String cardCompany;
	
	private ProgressDialog pBar;
	
	private String fileName;
	private String filePath;
	private int selectSize = 0;  //选择的大小
	
	
	/**
	 * Replaced by the database result only when external storage is not mounted. Its logo bytes
	 * feed the image when the card picture folder is empty or missing.
	 */
	private ValriRelCardBean cardBean = new ValriRelCardBean();

	/**
	 * Positive-button action for showInputAlert; it only closes the dialog.
	 */
	private DialogInterface.OnClickListener confirmDialogListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int arg1) {
			dialog.dismiss();
		}
	};
	
	/**
	 * The whole setup sits in one try block. An exception stops the remaining steps and is logged
	 * through ExceptionUtils, and the activity stays open showing whatever was set before the
	 * failure.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		try {
			super.onCreate(icicle);

			Window window = getWindow();
			// Both window changes must come before setContentView, because requestWindowFeature
			// throws once content has been added.
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			requestWindowFeature(Window.FEATURE_NO_TITLE);  
			setContentView(R.layout.show_cards);

			Intent intent = getIntent();
			// 摄像头读取的字符串
			encodeContent = intent.getStringExtra(ENCODEVALUE);
			intent.getStringExtra(ENCODEMAINVALUE);

			barcodeImage = (ImageView) findViewById(R.id.barcode_image_view);

			name = (LinearLayout)findViewById(R.id.linear_name);
			company = (LinearLayout)findViewById(R.id.linear_company);
			position = (LinearLayout)findViewById(R.id.linear_position);
			weibo = (LinearLayout)findViewById(R.id.linear_weibo);
			phone = (LinearLayout)findViewById(R.id.linear_phone);
			email = (LinearLayout)findViewById(R.id.linear_email);
			im = (LinearLayout)findViewById(R.id.linear_im);
			imText=(TextView)findViewById(R.id.im_text);
			Url = (LinearLayout)findViewById(R.id.linear_net);
			address = (LinearLayout)findViewById(R.id.linear_address);
			nameEdit = (TextView)findViewById(R.id.name_edit);
			companyEdit = (TextView)findViewById(R.id.company_edit);
			positionEdit = (TextView)findViewById(R.id.work_edit);
			weiboEdit = (TextView)findViewById(R.id.weibo_edit);
			phoneEdit = (TextView)findViewById(R.id.phone_edit);
			emailEdit = (TextView)findViewById(R.id.email_edit);
			imEdit = (TextView)findViewById(R.id.im_edit);
			UrlEdit = (TextView)findViewById(R.id.url_text);
			addressEdit = (TextView)findViewById(R.id.address_edit);
			
			// All three image buttons route to this activity's onClick, which dispatches on the
			// view id.
			btnShare = (ImageView)findViewById(R.id.share_image);
			btnShare.setOnClickListener(this);
			btnCopy = (ImageView)findViewById(R.id.save_image);
			btnCopy.setOnClickListener(this);
			btnEdit = (ImageView)findViewById(R.id.edit_button);
			btnEdit.setOnClickListener(this);
			
			BufferedReader brFile = null;
			
			// With storage mounted, the card comes from a text file; otherwise it comes from the
			// database. The image step at 324 runs in both cases.
			if (Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				File sdCardDir = Environment.getExternalStorageDirectory();
				if(sdCardDir.exists()){
					// The folder is created if missing, but reading only happens when card.txt
					// already exists.
					File filedir = new File(sdCardDir,"/QuickPai/MyCardTxt/");
					if(!filedir.exists()){  
						filedir.mkdirs() ; // 创建文件夹  
					} 
					File file = new File(filedir,"card.txt");		
					if(file.exists()) {	
						
						try {
							brFile = new BufferedReader(new FileReader(file));
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						try {
							String  readStr ;
							
							// Each line is "key:value". The key is matched by startsWith, and the
							// value is the rest of the line, cut at the prefix length. For
							// example, "phoneNumber:12345" gives substring(12) = "12345". Only the
							// first matching prefix in the chain applies to a line, a later line
							// with the same key overwrites the field, and lines with unknown keys
							// are skipped.
							while ((readStr = brFile.readLine()) != null) {
								if(readStr == null || readStr.equals("")) continue;
								
								
								if (readStr.startsWith("name:")){
									this.cardName = readStr.substring(5);
									
									// A row is shown only for a non-empty value that is not the
									// literal text "null" in any case. The field is still assigned
									// "null", and the edit handler then skips it.
									if (cardName != null && !cardName.equals("") && !cardName.equalsIgnoreCase("null")) {
										name.setVisibility(View.VISIBLE);
										nameEdit.setText(cardName);
									}
									
								} else if (readStr.startsWith("org:")) {
									this.cardCompany = readStr.substring(4);
									
									if (cardCompany != null && !cardCompany.equals("") && !cardCompany.equalsIgnoreCase("null")) {
										company.setVisibility(View.VISIBLE);
										companyEdit.setText(cardCompany);
									}
									
								} else if (readStr.startsWith("weibo:")){
									this.cardWeibo = readStr.substring(6);
									
									if (cardWeibo != null && !cardWeibo.equals("") && !cardWeibo.equalsIgnoreCase("null")) {
										weibo.setVisibility(View.VISIBLE);
										weiboEdit.setText(cardWeibo);
									}
									
								} else if (readStr.startsWith("position:")){
									this.cardPosition = readStr.substring(9);
									
									if (cardPosition != null && !cardPosition.equals("") && !cardPosition.equalsIgnoreCase("null")) {
										position.setVisibility(View.VISIBLE);
										positionEdit.setText(cardPosition);
									}
									
								} else if (readStr.startsWith("phoneNumber:")){
									this.cardPhone = readStr.substring(12);
									
									if (cardPhone != null && !cardPhone.equals("") && !cardPhone.equalsIgnoreCase("null")) {
										phone.setVisibility(View.VISIBLE);
										phoneEdit.setText(cardPhone);
									}
									
								} else if (readStr.startsWith("email:")){
									this.cardEmail = readStr.substring(6);
									
									if (cardEmail != null && !cardEmail.equals("") && !cardEmail.equalsIgnoreCase("null")) {
										email.setVisibility(View.VISIBLE);
										emailEdit.setText(cardEmail);
									}
									
								} else if (readStr.startsWith("address:")){
									this.cardAddress = readStr.substring(8);
									
									if (cardAddress != null && !cardAddress.equals("") && !cardAddress.equalsIgnoreCase("null")) {
										address.setVisibility(View.VISIBLE);
										addressEdit.setText(cardAddress);
									}
								}else if (readStr.startsWith("url:")){
									this.cardUrl = readStr.substring(4);
									
									if (cardUrl != null && !cardUrl.equals("") && !cardUrl.equalsIgnoreCase("null")) {
										Url.setVisibility(View.VISIBLE);
										UrlEdit.setText(cardUrl);
									}
								}else if (readStr.startsWith("im:")){
									this.cardIm = readStr.substring(3);
									
									if (cardIm != null && !cardIm.equals("") && !cardIm.equalsIgnoreCase("null")) {
										// The IM value itself holds "type:account". For example,
										// "type:123" splits into ["type","123"], so the label
										// becomes "type:" and the value "123". A value without a
										// colon leaves the row hidden, and text after a second
										// colon is dropped.
										String[] str = cardIm.split(":");
										
										if (str.length > 1) {
											im.setVisibility(View.VISIBLE);
											imEdit.setText(str[1]);
											imText.setText(str[0]+":");
										}
									}
								}
							}
						} catch (IOException e) {
							// A read error just ends the loop; lines already applied stay on
							// screen.
							System.out.println("读取数据错误.");
						}
						
						try {
							brFile.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					
				}
			} else { 
				
				// On this path only emptiness is checked, not "null". IM is not loaded here, so
				// cardIm stays null and the IM row stays hidden.
				CardDBService cardDB = new CardDBService(this);
				cardBean = cardDB.getValriRelCardBean();
				
				cardName = cardBean.getName();
				if (cardName != null && !cardName.equals("")) {
					name.setVisibility(View.VISIBLE);
					nameEdit.setText(cardName);
				}
				
				cardCompany = cardBean.getOrg();
				if (cardCompany != null && !cardCompany.equals("")) {
					company.setVisibility(View.VISIBLE);
					companyEdit.setText(cardCompany);
				}
				
				cardWeibo = cardBean.getWeibo();
				if (cardWeibo != null && !cardWeibo.equals("")) {
					weibo.setVisibility(View.VISIBLE);
					weiboEdit.setText(cardWeibo);
				}
				
				cardPosition = cardBean.getPosition();
				if (cardPosition != null && !cardPosition.equals("")) {
					position.setVisibility(View.VISIBLE);
					positionEdit.setText(cardPosition);
				}
				
				cardPhone = cardBean.getPhoneNumber();
				if (cardPhone != null && !cardPhone.equals("")) {
					phone.setVisibility(View.VISIBLE);
					phoneEdit.setText(cardPhone);
				}
				
				cardEmail = cardBean.getEmail();
				if (cardEmail != null && !cardEmail.equals("")) {
					email.setVisibility(View.VISIBLE);
					emailEdit.setText(cardEmail);
				}
				
				cardAddress = cardBean.getAddress();
				if (cardAddress != null && !cardAddress.equals("")) {
					address.setVisibility(View.VISIBLE);
					addressEdit.setText(cardAddress);
				}
				
				cardUrl = cardBean.getUrl();
				if (cardUrl != null && !cardUrl.equals("")) {
					Url.setVisibility(View.VISIBLE);
					UrlEdit.setText(cardUrl);
				}
				
			}
			
			
			// When the picture folder has entries, the path of whichever file listFiles returns
			// first is kept in filePath. It is decoded and shown only when the folder holds
			// exactly one entry; otherwise the view keeps its layout image.
			if (isHavaFile()) {
				File sdCardDir = Environment.getExternalStorageDirectory();
				File filedir = new File(sdCardDir,"/QuickPai/MyCard");
				File[] files = null;
				if (filedir.isDirectory()) {			
					files = filedir.listFiles();
					filePath = files[0].getAbsolutePath();
					if(files.length==1) {
						Bitmap mbg = BitmapFactory.decodeFile(filePath);
						 barcodeImage.setImageBitmap(mbg);
					}
				}
			} else {
				
				// The logo is decoded from the bean's byte array through the BitmapDrawable stream
				// constructor.
				ByteArrayInputStream is = new ByteArrayInputStream(cardBean.getArrybyteLogo());
				Drawable localDrawable = new BitmapDrawable(is);
				
				barcodeImage.setImageDrawable(localDrawable);
				
			}
			
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, ShowCardActivity.class.getName());
			e.printStackTrace();
		}
	}

	
	/**
	 * Returns true only when the picture folder exists as a directory and lists at least one
	 * entry. A missing folder gives false, which sends onCreate to the logo path.
	 */
	private boolean isHavaFile() {
		boolean flag = false;
		File sdCardDir = Environment.getExternalStorageDirectory();
		File filedir = new File(sdCardDir,"/QuickPai/MyCard");
		if (filedir.isDirectory()) {			
			File[] files = filedir.listFiles();
			
			// 判断该文件夹下物体个数
			if (files.length == 0) {
				flag = false;
			} else {
				flag = true;
			}
		}
		
		return flag;
	}
	
	/**
	 * Parses semicolon-separated tagged text. Each segment is split on every tag, and where a tag
	 * occurs the text after it is shown in the matching row; TIL fills position, while both WEIBO
	 * and DIV fill weibo. For example, "N:Ann;TEL:123" gives segment "N:Ann", which splits into
	 * ["","Ann"] and shows name "Ann". A tag with nothing after it yields a one-element array,
	 * because split drops trailing empty strings, so it is ignored.
	 */
	private void setComment(String strings) {
		String[] con = strings.split(";");				
		 for (String str : con) {
			 String[] string = str.split("N:");
			 
			if (string.length > 1) {
				name.setVisibility(View.VISIBLE);
				nameEdit.setText(string[1]);
			}

			 string = str.split("ORG:");
			if (string.length > 1) {
				company.setVisibility(View.VISIBLE);
				companyEdit.setText(string[1]);
			}

			string = str.split("WEIBO:");
			if (string.length > 1) {
				weibo.setVisibility(View.VISIBLE);
				weiboEdit.setText(string[1]);
			}
			string = str.split("TIL:");
			if (string.length > 1) {
				position.setVisibility(View.VISIBLE);
				positionEdit.setText(string[1]);
			}
			string = str.split("TEL:");
			if (string.length > 1) {
				phone.setVisibility(View.VISIBLE);
				phoneEdit.setText(string[1]);
			}
			string = str.split("EMAIL:");
			 if (string.length > 1) {
				email.setVisibility(View.VISIBLE);
				emailEdit.setText(string[1]);
			}
			
			string = str.split("ADR:");
			if (string.length > 1) {
				address.setVisibility(View.VISIBLE);
				addressEdit.setText(string[1]);
			}
			string = str.split("URL:");
			if (string.length > 1) {
				Url.setVisibility(View.VISIBLE);
				UrlEdit.setText(string[1]);
			}

			string = str.split("DIV:");
			if (string.length > 1) {
				weibo.setVisibility(View.VISIBLE);
				weiboEdit.setText(string[1]);
			}

			// The NOTE value holds "type:account" and is split the same way as the IM line in
			// onCreate.
			string = str.split("NOTE:");
			if (string.length > 1) {
				String[] strIm = string[1].split(":");
				
				if (strIm.length > 1) {
					im.setVisibility(View.VISIBLE);
					imText.setText(strIm[0]+":");
					imEdit.setText(strIm[1]);
				}
			}
		}
	}
	
	/**
	 * Shows a one-button dialog whose button only dismisses it.
	 */
	private void showInputAlert(String info) {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle("温馨提示")
				.setMessage(info)
				.setPositiveButton("确定",
						confirmDialogListener).create();
		dialog.show();
	}
	
	@Override
    protected void onResume() {
        super.onResume();
    }
	
    /**
     * With storage mounted, the bitmap is written as a PNG at a fixed path; PNG is lossless, so
     * the quality value 100 has no effect. createNewFile leaves an existing file in place and
     * FileOutputStream truncates it, so each save overwrites the previous one. If the folder is
     * absent, createNewFile throws an IOException, which getScreenShot catches. Without mounted
     * storage, the bitmap goes to CardDBService instead.
     */
    public void saveMyBitmap(String bitName, Bitmap mBitmap) throws IOException  
    {
    	 if (Environment.getExternalStorageState().equals(
 				android.os.Environment.MEDIA_MOUNTED)) {
		 	File f = new File("/sdcard/QuickPai/" + bitName +".png");  
 			f.createNewFile();  
 			FileOutputStream fOut = null;  
 			try {  
 				fOut = new FileOutputStream(f);  
 			} catch (FileNotFoundException e) {  
 				e.printStackTrace();  
 			}  
 			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);  
 			try {  
 				fOut.flush();  
 			} catch (IOException e) {  
 				e.printStackTrace();  
 			}  
 			try {  
 				fOut.close();  
 			} catch (IOException e) {  
 				e.printStackTrace();  
 			} 
	     } else { 
	    	 CardDBService cardDB = new CardDBService(this);
	    	 cardDB.insertScreenShot(mBitmap);
	     }
 	}  

    //获取屏幕截图  
    private void getScreenShot() {  
        // Captures the decor view's drawing cache, which is the whole window including the card
        // rows and image. The cache is enabled once and left on.
        View view = new View(ShowCardActivity.this);  
        view = getWindow().getDecorView();  
        if (!view.isDrawingCacheEnabled()) {
            view.setDrawingCacheEnabled(true);  
        }
        Bitmap screenShot= view.getDrawingCache();
        // A null cache is only logged, and nothing is saved.
        if (screenShot == null) {  
            Log.d("TestScreenshot", "Bitmap is null!");  
        }  
        else {  
            try {  
            	// The name "mingpian" produces the same file that the save handler's clipboard
            	// text and the share intent point to.
            	saveMyBitmap("mingpian",screenShot);   
            }  
            catch(IOException e)  
            {  
                e.printStackTrace();  
            }  
        }  
    }
	
	/**
	 * flag selects one of two server endpoints: true for sharing and false for saving. The bean is
	 * built from the text currently in the views, so a hidden row contributes whatever text its
	 * view holds.
	 */
	private void getInfo(boolean flag) {
		String serverUrl = null;
		if (flag) {
			serverUrl = "http://cardapp.example/loganal/sharecard.action";
		} else {
			serverUrl = "http://cardapp.example/loganal/createcard.action";
		}
		CardBean bean = new CardBean();
		bean.setName(nameEdit.getText().toString());
		bean.setCompany(companyEdit.getText().toString());
		bean.setPosition(positionEdit.getText().toString());
		bean.setPhone(phoneEdit.getText().toString());
		bean.setEmail(emailEdit.getText().toString());
		bean.setAddress(addressEdit.getText().toString());
		bean.setNetUrl(UrlEdit.getText().toString());
		bean.setWeibo(weiboEdit.getText().toString());
		bean.setImMode(imEdit.getText().toString());
		// The IM type is the label up to its first colon. "type:" gives "type", and an empty label
		// gives "".
		bean.setImType(imText.getText().toString().split(":")[0]);
	
		
		CardThread thread = new CardThread(serverUrl, bean, ShowCardActivity.this);
		// The thread is started and not awaited, so the upload runs alongside the screenshot that
		// follows.
		thread.start();
	}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
			// Field extras are added only when cardName is set and not "null". Each other field is
			// likewise skipped when it is null or "null".
			case R.id.edit_button:
				
				Intent inten = new Intent();
				inten.setClass(ShowCardActivity.this, EncodCardActivity.class);
				
				if (cardName != null && !cardName.equalsIgnoreCase("null")) {
					inten.putExtra("name", cardName);
					if (cardPhone != null && !cardPhone.equalsIgnoreCase("null")) {
						inten.putExtra("phone", cardPhone);
					}
					if (cardUrl != null && !cardUrl.equalsIgnoreCase("null")) {
						inten.putExtra("url", cardUrl);
					}
					if (cardAddress != null && !cardAddress.equalsIgnoreCase("null")) {
						inten.putExtra("address", cardAddress);
					}
					if (cardPosition != null && !cardPosition.equalsIgnoreCase("null")) {
						inten.putExtra("org", cardPosition);
					}
					if (cardIm != null && !cardIm.equalsIgnoreCase("null")) {
						inten.putExtra("im", cardIm);
					}
					if (cardComment != null && !cardComment.equalsIgnoreCase("null")) {
						inten.putExtra("comment", cardComment);
					}
					if (cardWeibo != null && !cardWeibo.equalsIgnoreCase("null")) {
						inten.putExtra("weibo", cardWeibo);
					}
					if (cardCompany != null && !cardCompany.equalsIgnoreCase("null")) {
						inten.putExtra("company", cardCompany);
					}
					if (cardEmail != null && !cardEmail.equalsIgnoreCase("null")) {
						inten.putExtra("email", cardEmail);
					}
				}
				
				// Tags parsed from str override the extras set above, because putExtra with an
				// existing key replaces the value. As in setComment, TIL maps to "org" and ORG
				// maps to "company".
				if (str != null) {
					String[] con = str.split(";");				
					 for (String s : con) {
						 String[] string = s.split("N:");
						
						 if (string.length > 1) {
								inten.putExtra("name", string[1]);
						 }
						
						 string = s.split("ORG:");
						 if (string.length > 1) {
								inten.putExtra("company", string[1]);
						 }
						
						 string = s.split("TIL:");
						 if (string.length > 1) {
								inten.putExtra("org", string[1]);
						 }
						 
						 string = s.split("TEL:");
						 if (string.length > 1) {
								inten.putExtra("phone", string[1]);
						 }
						 
						 string = s.split("EMAIL:");
						 if (string.length > 1) {
								inten.putExtra("email", string[1]);
						 }
						 
						 string = s.split("ADR:");
						 if (string.length > 1) {
								inten.putExtra("address", string[1]);
						 }
						 
						 string = s.split("URL:");
						 if (string.length > 1) {
								inten.putExtra("url", string[1]);
						 }
						 
						 string = s.split("DIV:");
						 if (string.length > 1) {
								inten.putExtra("weibo", string[1]);
						 }
						
						 string = s.split("NOTE:");
						 if (string.length > 1) {
								inten.putExtra("im", string[1]);
						 }
						 
						 // COMMENT is handled only here and not in setComment.
						 string = s.split("COMMENT:");
						 if (string.length > 1) {
								inten.putExtra("comment", string[1]);
						 }
					 }
				}
				
				// The raw text is passed as well, possibly null.
				inten.putExtra("card_content", str);
				startActivity(inten);
				// Finishing here means going back from the editor does not return to this screen.
				finish();
				break;
			// Order: upload, then screenshot, then clipboard. The success toast appears whatever
			// happened to the save.
			case R.id.save_image:
				getInfo(false);
				getScreenShot();
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
				// The clipboard copy defaults to on when the preference has never been set. It
				// copies the PNG's file URI as plain text.
				copyToClipboard = prefs.getBoolean("preferences_copy_to_clipboard", true);
				if(copyToClipboard) {
					ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);  
					clipboard.setText("file:///sdcard/QuickPai/mingpian.png");
				}

					
				Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
				
				break;
			case R.id.share_image:
				getInfo(true);
				// The screenshot is taken before the intent is built, so the PNG is written before
				// it is attached.
				getScreenShot();
				String info;
				info="我在手机上生成了一个#二维码名片#，大家可以用#快拍二维码#识别名片上的二维码，保存我的联系方式，超方便，推荐大家试试！下载地址：http://cardapp.example/";
				Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));  
				intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));  
				intent.putExtra(Intent.EXTRA_TEXT, info);
				
				//判断sd卡状态
				if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
					String fileName = "/sdcard/QuickPai/mingpian.png";
					intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + fileName));  
					intent.setType("image/*");
				} else {
				
					CardDBService cardDB = new CardDBService(this);
					Bitmap bitmap = cardDB.queryScreenShot();
					intent.putExtra("bitmap", bitmap);
					intent.setType("image/*");
				}
				
				// This flag makes the chosen app's activity be cleared from this task when the
				// task is reset.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);  
				startActivity(Intent.createChooser(intent, null)); 
				break;
				
		}
	}
}
