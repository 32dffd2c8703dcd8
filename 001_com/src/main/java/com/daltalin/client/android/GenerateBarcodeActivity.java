/*
 * Lets the user pick one of eight kinds of content, fill in the matching form panel, and turn it
 * into a QR code shown on screen and written to storage. A type spinner sets selectId and swaps
 * the visible panel. The generate button then dispatches on selectId to a builder that checks the
 * required field, forms a text payload (URL, MECARD, mailto, tel, sms, plain text, WIFI or
 * VEVENT), and passes it to getBarCodeImage. That method sizes the image, shows a progress dialog
 * and starts GenerateBarCodeThread. The thread reports back through handler, which shows or saves
 * the bitmap, or alerts on failure. The WiFi spinner and the schedule date fields are bound only
 * when their type is chosen, which also sets the selectId that reaches their builders.
 */
package com.daltalin.client.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.google.zxing.BarcodeFormat;
import com.daltalin.client.android.thread.GenerateBarCodeThread;
import com.daltalin.client.android.exception.ExceptionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * The activity state is the selected type, the selected size and the all-day flag, together with
 * cached panel views. All of it is read when the generate button is pressed, not when it changes.
 */
public class GenerateBarcodeActivity extends Activity {
	
	/**
	 * The order of these labels is significant. The spinner position becomes selectId, and
	 * generateBarCode and switchType map positions 0 to 7 to the same panels in this order.
	 */
	private static final String[] SELECT_NAME_ARRAY = {"网址", 
		 "名片", "邮箱", "电话", "短信", "文本", "WiFi网络", "日程" };
	
	/**
	 * The spinner position becomes selectSize. getSize keeps the full size for 0, takes three
	 * quarters for 1 and half for 2.
	 */
	private static final String[] SIZE_ARRAY = { "大", "中", "小" };
	
	/**
	 * These labels go into the WIFI payload's T: field. getWiFiNetContents rewrites the second and
	 * third label, and WEP is written unchanged.
	 */
	private static final String[] NET_TYPE_ARRAY = { "WEP", "WPA/WPA2", "No encryption" };

	/**
	 * Only switchType changes this, and only for positions 0 to 7. The initial 0 matches
	 * linearShow starting as the web address panel.
	 */
	private int selectId = 0;//当前选择的类型  0-7
	private int selectSize = 0;//当前选择的大小，0-2
	
	/**
	 * The checkbox listener sets this flag. getScheduleContents reads it to choose between bare
	 * dates and date-times.
	 */
	private boolean allDayCheck = false;//日程是否全天标识
	
	private LinearLayout linearNetAddress;  //网址
	private LinearLayout linearCard;//名片
	private LinearLayout linearEmail;//邮箱
	private LinearLayout linearPhone;//电话
	private LinearLayout linearMessage;//短信
	private LinearLayout linearText;//文本
	private LinearLayout linearWiFiNet;//WiFi网络
	private LinearLayout linearSchedule;//日程
	
	/**
	 * switchType hides this panel before showing the new one, so it must hold a real panel before
	 * the first selection callback. onCreate sets it to the web address panel.
	 */
	private LinearLayout linearShow;//当前显示的内容
	
	/**
	 * These four rows are hidden together when the schedule is all-day and shown again when it is
	 * not.
	 */
	private LinearLayout linearStartTime;//开始时间
	private LinearLayout linearEndTime;//结束时间
	private LinearLayout linearTimeZone;//时区
	private LinearLayout linearDayLightTime;//夏令时
	
	/**
	 * This stays null until switchType(6) runs initWiFiNetLayout. getWiFiNetContents is reached
	 * only after that.
	 */
	private Spinner spinnerNetType;//网络类型
	
	/**
	 * The four date and time fields are bound in initScheduleLayout and filled by the picker
	 * dialogs rather than by typing.
	 */
	private EditText endDateEdit;//结束日期
	private EditText endTimeEdit;//结束时间
	
	private EditText startDateEdit;//开始日期
	private EditText startTimeEdit;//开始时间
	
	/**
	 * A new dialog is created on every generation. The handler cancels whichever one this field
	 * holds when a result arrives.
	 */
	private ProgressDialog pBar;
	
	@Override
    public void onCreate(Bundle icicle) {
        // Any exception during setup is logged and swallowed, so the activity can stay open with
        // only part of its listeners attached.
        try {
			super.onCreate(icicle);
			setContentView(R.layout.generate_barcode1);

			// This call must come before the next line, because linearShow copies the
			// linearNetAddress field that it fills in.
			initLinearLayout();
			
			linearShow = linearNetAddress;
			
	        Spinner spinnerType = (Spinner) findViewById(R.id.type_spinner);
	        spinnerType.setPrompt("请选择类型");
	        // Application of the Array to the Spinner
	        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
	                android.R.layout.simple_spinner_item, SELECT_NAME_ARRAY);
	        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spinnerType.setAdapter(adapter);
	        // Selections go through switchType, which swaps panels and records the new type.
	        spinnerType.setOnItemSelectedListener(spinnerTypeListener);
	        
	        ImageView barImage = (ImageView) findViewById(R.id.barcode_image_view);
	        // The app icon serves as a placeholder until the first encode succeeds and replaces
	        // it.
	        barImage.setImageResource(R.drawable.quickpai_icon);
	        
	        Spinner spinnerSize = (Spinner) findViewById(R.id.size_spinner);
	        spinnerSize.setPrompt("请选择大小");
	        ArrayAdapter<String> adapterSize = new ArrayAdapter<String>(this,
	                android.R.layout.simple_spinner_item, SIZE_ARRAY);
	        adapterSize.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spinnerSize.setAdapter(adapterSize);
	        spinnerSize.setOnItemSelectedListener(spinnerSizeListener);
	        
	        Button generateButton = (Button) findViewById(R.id.generate_code);
	        generateButton.setOnClickListener(generateListener);
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, GenerateBarcodeActivity.class.getName());
			e.printStackTrace();
		}
    }
	
	/**
	 * The panels are cached once so switchType and the scoped lookups can reach them. The card
	 * panel shares child ids with the phone and web panels, so some builders search inside a
	 * specific panel.
	 */
	private void initLinearLayout(){
		linearNetAddress = (LinearLayout)findViewById(R.id.linear_net_address);
        linearCard = (LinearLayout)findViewById(R.id.card);
        linearEmail = (LinearLayout)findViewById(R.id.email);
        linearPhone = (LinearLayout)findViewById(R.id.phone);
        linearMessage = (LinearLayout)findViewById(R.id.message);
        linearText = (LinearLayout)findViewById(R.id.text);
        linearWiFiNet = (LinearLayout)findViewById(R.id.wifi_net);
        linearSchedule = (LinearLayout)findViewById(R.id.schedule);
        
        linearStartTime = (LinearLayout)findViewById(R.id.start_time);
        linearEndTime = (LinearLayout)findViewById(R.id.end_time);
        linearTimeZone = (LinearLayout)findViewById(R.id.time_zone);
        linearDayLightTime = (LinearLayout)findViewById(R.id.daylight_time);
	}
	
	/**
	 * Each branch checks its required field, then either starts generation or shows an alert.
	 * Values outside 0 to 7 do nothing.
	 */
	private void generateBarCode(){
		switch (selectId) {
			case 0:
				generateNetBarCode();     //网址
				break;
			case 1:	
				generateCardBarCode();  //名片
				break;
			case 2:
				generateEmailBarCode(); // 邮箱
				
				break;
			case 3:
				generatePhoneBarCode(); //电话
				
				break;
			case 4:
				generateMessageBarCode(); //短信
				break;
			case 5:
				generateTextBarCode(); //文本
				
				break;
			case 6:
				generateWiFiNetBarCode(); //WiFi网路
				
				break;
			case 7:
				generateScheduleBarCode(); //日程
				break;
	
			default:
				break;
			}
	}
	
	/**
	 * The title is the only required schedule field. Dates, times, place and description may be
	 * empty.
	 */
	private void generateScheduleBarCode(){
		EditText edit =  (EditText)findViewById(R.id.schedule_title_edit);
		String title = edit.getEditableText().toString();
		if(title != null && !title.equals("")){
			getBarCodeImage(getScheduleContents(title));
		}else{
			showInputAlert("请输入日程标题！");
		}
	}
	
	/**
	 * The event lines are separated by CRLF. Dashes are stripped from dates, so "YYYY-MM-DD"
	 * becomes "YYYYMMDD". A date field that was never picked is empty, giving a DTSTART or DTEND
	 * line with no value.
	 */
	private String getScheduleContents(String title){
		StringBuffer sb = new StringBuffer();
		sb.append("BEGIN:VEVENT");
		sb.append("\r\n");
		sb.append("SUMMARY:").append(title).append("\r\n");
		String startDate = startDateEdit.getEditableText().toString();
		String endDate = endDateEdit.getEditableText().toString();
		startDate = startDate.replaceAll("-", "");
		endDate = endDate.replaceAll("-", "");
		// When the event is all-day, only the dates are written and the time fields are not read.
		if(allDayCheck){//全天日程
			sb.append("DTSTART:").append(startDate).append("\r\n");
			sb.append("DTEND:").append(endDate).append("\r\n");
		}else{//指定时间日程
			CheckBox checkBox = (CheckBox)findViewById(R.id.daylight_time_checkbox);
			checkBox.isChecked();
	
			// The times come from getTimeString as "HH:mm". Removing the colon and appending "00"
			// seconds turns "09:30" into the suffix T093000.
			String startTime = startTimeEdit.getEditableText().toString();
			String endTime = endTimeEdit.getEditableText().toString();
			startTime = startTime.replaceAll(":", "");
			endTime = endTime.replaceAll(":", "");
			
			// No zone designator is appended, so the date-time is written exactly as picked.
			sb.append("DTSTART:").append(startDate).append("T").append(startTime).append("00").append("\r\n");
			sb.append("DTEND:").append(endDate).append("T").append(endTime).append("00").append("\r\n");
		}
		// Place and description are optional. Their helpers skip empty text, so no LOCATION or
		// DESCRIPTION line appears.
		EditText placeEdit = (EditText)findViewById(R.id.place_edit);
		String place = placeEdit.getEditableText().toString();
		appendPlace(sb, place);
		EditText explainEdit = (EditText)findViewById(R.id.explain_edit);
		String explain = explainEdit.getEditableText().toString();
		appendExplain(sb, explain);
		sb.append("END:VEVENT").append("\r\n");

		return sb.toString();
	}
	
	/**
	 * This shifts the hour back by 8 and wraps past midnight. "10:05" gives hour 2, which is
	 * padded to "02" and followed by "05" for "0205". "03:15" gives -5 plus 24, which is 19, for
	 * "1915". The input must have a two-digit hour, since substring(2) drops the first two
	 * characters of the colon-free text.
	 */
	private String getTimeStringForBarcode(String str){
		Integer time = Integer.valueOf(str.split(":")[0]);
		if(time-8 < 0){
			time = time-8+24;
		}else{
			time = time-8;
		}
		
		String timeStr = str.replaceAll(":", "");
		StringBuffer sb = new StringBuffer();
		if(time < 10){
			sb.append("0").append(time);
		}else{
			sb.append(time);
		}
		
		sb.append(timeStr.substring(2));
		return sb.toString();
	}
	
	/**
	 * The SSID is required. Password and network type are read inside getWiFiNetContents.
	 */
	private void generateWiFiNetBarCode(){
		EditText edit =  (EditText)findViewById(R.id.SSID_edit);
		String ssid = edit.getEditableText().toString();
		if(ssid != null && !ssid.equals("")){
			getBarCodeImage(getWiFiNetContents(ssid));
		}else{
			showInputAlert("请输入SSID！");
		}
	}
	
	/**
	 * Output looks like "WIFI:S:<ssid>;P:<password>;T:WPA;". P is left out when the password
	 * is empty. T takes the spinner's label, with WPA/WPA2 written as WPA and No encryption as
	 * nopass.
	 */
	private String getWiFiNetContents(String ssid){
		StringBuffer sb = new StringBuffer();
        sb.append("WIFI:");
        sb.append("S:").append(ssid).append(';');
        EditText edit =  (EditText)findViewById(R.id.password_edit);
        String password = edit.getEditableText().toString();
        if(password != null && !password.equals("")){
        	sb.append("P:").append(password).append(';');
        }
        // initWiFiNetLayout filled this spinner from NET_TYPE_ARRAY, so the selected item is one
        // of those three labels.
        String value = spinnerNetType.getSelectedItem().toString();
        if (value.equals("WPA/WPA2")) {
        	value = "WPA";
        } else if (value.equals("No encryption")) {
        	value = "nopass";
        }
        sb.append("T:").append(value).append(";");
		
		return sb.toString();
	}
	
	/**
	 * The text is encoded exactly as typed, with no prefix.
	 */
	private void generateTextBarCode(){
		EditText textContentEdit = (EditText)findViewById(R.id.text_content_edit);
		String textContent = textContentEdit.getEditableText().toString();
		
		if(textContent != null && !textContent.equals("")){
			getBarCodeImage(textContent);
		}else{
			showInputAlert("请输入文本内容！");
		}
		
	}
	
	/**
	 * The receiver number is required. The message body may be empty, which yields
	 * "sms:<number>:".
	 */
	private void generateMessageBarCode(){
		
		EditText messageReceiverEdit = (EditText)findViewById(R.id.message_receiver_edit);
		String messageReceiver = messageReceiverEdit.getEditableText().toString();
		
		if(messageReceiver != null && !messageReceiver.equals("")){
			getBarCodeImage(getMessageContents(messageReceiver));
		}else{
			showInputAlert("请输入短信收件人号码！");
		}
	}
	
	/**
	 * The format is "sms:" followed by the number, a colon and the body.
	 */
	private String getMessageContents(String messageReceiver){
        StringBuffer sb = new StringBuffer();
        sb.append("sms:");
		sb.append(messageReceiver);
		sb.append(':');
		EditText messageContentEdit = (EditText)findViewById(R.id.message_content_edit);
		String messageContent = messageContentEdit.getEditableText().toString();
		sb.append(messageContent);

		return sb.toString();
	}
	
	/**
	 * The lookup is scoped to linearPhone because the card panel has a child with the same
	 * phone_number_edit id.
	 */
	private void generatePhoneBarCode(){
		
		EditText phoneNumberEdit = (EditText)linearPhone.findViewById(R.id.phone_number_edit);
		String phoneNumber = phoneNumberEdit.getEditableText().toString();
		
		if(phoneNumber != null && !phoneNumber.equals("")){
			StringBuffer sb = new StringBuffer();
            sb.append("tel:");
			sb.append(phoneNumber);
			sb.append(';');

			getBarCodeImage(sb.toString());
		}else{
			showInputAlert("请输入电话号码！");
		}
	}
	
	private void generateEmailBarCode(){
		
		EditText emailAddressEdit = (EditText)findViewById(R.id.email_address_edit);
		String emailAddress = emailAddressEdit.getEditableText().toString();
		
		// The address is wrapped as "mailto:<address>;", with a trailing semicolon.
		if(emailAddress != null && !emailAddress.equals("")){
			StringBuffer sb = new StringBuffer();
			sb.append("mailto:");
			sb.append(emailAddress);
			sb.append(';');

			getBarCodeImage(sb.toString());
		}else{
			showInputAlert("请输入邮箱地址！");
		}
	}
	
	/**
	 * The name is the only required card field. Every other field is skipped when empty.
	 */
	private void generateCardBarCode(){
		EditText edit =  (EditText)findViewById(R.id.name_edit);
		String name = edit.getEditableText().toString();
		if(name != null && !name.equals("")){
			getBarCodeImage(getCardContents(name));
		}else{
			showInputAlert("请输入姓名！");
		}
	}
	
	/**
	 * The MECARD fields are written in this order: N, TEL, EMAIL, ADR, ADR, URL, NOTE. Each field
	 * ends with ';'.
	 */
	private String getCardContents(String name){
		StringBuffer sb = new StringBuffer();
        sb.append("MECARD:");
        sb.append("N:").append(name);
        sb.append(';');
        
        // This is scoped to linearCard because the phone panel reuses the phone_number_edit id.
        EditText phoneNumberEdit = (EditText)linearCard.findViewById(R.id.phone_number_edit);
		String phoneNumber = phoneNumberEdit.getEditableText().toString();
		appendPhoneNumber(sb, phoneNumber);
		
		EditText emailEdit = (EditText)findViewById(R.id.email_edit);
		String email = emailEdit.getEditableText().toString();
		appendEmail(sb, email);
		
		EditText addressEdit = (EditText)findViewById(R.id.address_edit);
		String address = addressEdit.getEditableText().toString();
		appendAddress(sb, address);
		
		// The second address is also written under the ADR key, so a card can carry two ADR
		// fields.
		EditText backAddressEdit = (EditText)findViewById(R.id.back_address_edit);
		String backAddress = backAddressEdit.getEditableText().toString();
		appendBackAddress(sb, backAddress);
		
		// This is scoped to linearCard because the web address panel reuses the net_address_edit
		// id.
		EditText netAddressEdit = (EditText)linearCard.findViewById(R.id.net_address_edit);
		String netAddress = netAddressEdit.getEditableText().toString();
		appendNetUrl(sb, netAddress);
		
		EditText commentEdit = (EditText)findViewById(R.id.comment_edit);
		String comment = commentEdit.getEditableText().toString();
		if(comment != null && !comment.equals("")){
			sb.append("NOTE:").append(comment).append(';');
		}
		
		return sb.toString();
	}
	
	/**
	 * This helper and the ones that follow append a field only when the text is non-null and
	 * non-empty. The MECARD helpers end fields with ';', and the VEVENT helpers end lines with
	 * CRLF.
	 */
	private void appendNetUrl(StringBuffer sb, String netAddress){
		if(netAddress != null && !netAddress.equals("")){
			sb.append("URL:").append(netAddress);
			sb.append(';');
		}
	}
	
	private void appendBackAddress(StringBuffer sb, String backAddress){
		if(backAddress != null && !backAddress.equals("")){
			sb.append("ADR:").append(backAddress);
			sb.append(';');
		}
	}
	
	private void appendAddress(StringBuffer sb, String address){
		if(address != null && !address.equals("")){
			sb.append("ADR:").append(address);
			sb.append(';');
		}
	}
	
	/**
	 * CRLF is used here rather than ';' because this line belongs to the VEVENT payload.
	 */
	private void appendPlace(StringBuffer sb, String place){
		if(place != null && !place.equals("")){
			sb.append("LOCATION:").append(place);
			sb.append("\r\n");
		}
	}
	
	private void appendExplain(StringBuffer sb, String explain){
		if(explain != null && !explain.equals("")){
			sb.append("DESCRIPTION:").append(explain);
			sb.append("\r\n");
		}
	}
	
	private void appendEmail(StringBuffer sb, String email){
		if(email != null && !email.equals("")){
			sb.append("EMAIL:").append(email);
			sb.append(';');
		}
	}
	
	private void appendPhoneNumber(StringBuffer sb, String phoneNumber){
		if(phoneNumber != null && !phoneNumber.equals("")){
			sb.append("TEL:").append(phoneNumber);
			sb.append(';');
		}
	}
	
	/**
	 * The entered text is prefixed with "http:" and followed by ';' before encoding.
	 */
	private void generateNetBarCode(){
		EditText netAddressEdit = (EditText)findViewById(R.id.net_address_edit);
		String netAddress = netAddressEdit.getEditableText().toString();
		
		if(netAddress != null && !netAddress.equals("")){
			StringBuffer sb = new StringBuffer();
			sb.append("http:").append(netAddress);
			sb.append(';');

			getBarCodeImage(sb.toString());
		}else{
			showInputAlert("请输入网址！");
		}
	}
	
	/**
	 * This one alert serves both missing input and encode failure. Its button only dismisses the
	 * dialog.
	 */
	private void showInputAlert(String info){
		final AlertDialog inputDialog = new AlertDialog.Builder(this)
		.setTitle("温馨提示").setMessage(info)
		.setPositiveButton("确定", confirmDialogListener).create();
		inputDialog.show();
	}
	/**
	 * The listener is shared by all alerts from showInputAlert, and it only closes the dialog.
	 */
	private DialogInterface.OnClickListener confirmDialogListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};
	
	/**
	 * The side length is half the smaller screen dimension, then scaled by getSize. A 480x800
	 * display gives 240, which becomes 180 for medium or 120 for small. Encoding runs on a
	 * separate thread, and the progress dialog stays up until the handler cancels it.
	 */
	private void getBarCodeImage(String contents){
		Display display = getWindow().getWindowManager().getDefaultDisplay();
	    int width = display.getWidth();
	    int height = display.getHeight();
	    int smallerDimension = width < height ? width : height;
	    smallerDimension = smallerDimension * 1/2;
	    
	    smallerDimension = getSize(smallerDimension);
		pBar = new ProgressDialog(this);
		pBar.setTitle("快拍二维码");
		pBar.setMessage("正在生成二维码，请稍候...");
		pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pBar.show();
		
		GenerateBarCodeThread generateThread = new GenerateBarCodeThread(contents,
				handler, smallerDimension, BarcodeFormat.QR_CODE);
		generateThread.start();
	}
	
	 /**
	  * The handler is created on the UI thread, so handleMessage runs there and can touch views.
	  * It reads a Bitmap from obj on encode_succeeded. Any other what value is ignored, which
	  * would leave the progress dialog showing.
	  */
	 private final Handler handler = new Handler() {
	    @Override
	    public void handleMessage(Message message) {
			switch (message.what) {
				case R.id.encode_succeeded:
					pBar.cancel();
					Bitmap bitmap = (Bitmap) message.obj;

					ImageView barImage = (ImageView) findViewById(R.id.barcode_image_view);
			        barImage.setImageBitmap(bitmap);
			        // The fixed name "barcode" means each success replaces the previously saved
			        // image.
			        saveMerchandiseImgToSD(bitmap, "barcode");
					break;
				case R.id.encode_failed:
					pBar.cancel();
					showInputAlert("二维码生成失败，请重新尝试！");
					break;
	
			}
	    }

	};
	
	/**
	 * This uses integer arithmetic, multiplying before dividing. So 241*3/4 = 180 and 241*1/2 =
	 * 120. Any other selectSize keeps the size unchanged.
	 */
	private int getSize(int smallerDimension){
		switch (selectSize) {
			case 0:
				break;
			case 1:
				smallerDimension = smallerDimension*3/4;
				break;
			case 2:
				smallerDimension = smallerDimension*1/2;
				break;
	
			default:
				break;
			}
		return smallerDimension;
	}
	
	/**
     * 将商铺图片保存到sd卡中
     * @param bitmap
     * @param imageName
     */
    private void saveMerchandiseImgToSD(Bitmap bitmap, String imageName){
		try {
	        
	        // The path is fixed. An existing file is deleted and recreated, then written as JPEG
	        // at quality 100. Any exception is printed and swallowed, so a failed save does not
	        // affect the image already on screen.
	        File sd = new File("/sdcard/" + imageName + ".jpg");
	        
	        if (sd.exists()) {
	        	sd.delete();
	        }
	        
	        sd.createNewFile();
	        
	        FileOutputStream fos = new FileOutputStream(sd);
	        
		    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		    fos.close();
		} catch (Exception e) {
	 		e.printStackTrace();
		} 
    }
    
    /**
     * This only records the choice. The new size applies at the next press of the generate button.
     */
    private AdapterView.OnItemSelectedListener spinnerSizeListener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			selectSize = position;
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
     };
     
     /**
      * The button starts generation for whichever type selectId currently holds.
      */
     private View.OnClickListener generateListener = new View.OnClickListener(){
		public void onClick(View v) {
			generateBarCode();
		}
     };
	
	/**
	 * The position passes straight to switchType, which also updates selectId.
	 */
	private AdapterView.OnItemSelectedListener spinnerTypeListener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			switchType(position);
		}

		public void onNothingSelected(AdapterView<?> parent) {
			
		}
     };
     
     /**
      * Every case hides the old panel, shows the new one, repoints linearShow and stores the
      * position. Positions outside 0 to 7 leave all of these unchanged. The WiFi and schedule
      * cases also rebind their widgets each time they are selected.
      */
     private void switchType(int position){
	       switch (position) {
				case 0:
					linearShow.setVisibility(View.GONE);
					linearNetAddress.setVisibility(View.VISIBLE);
					linearShow = linearNetAddress;
					selectId = position;
					break;
				case 1:
					linearShow.setVisibility(View.GONE);
					linearCard.setVisibility(View.VISIBLE);
					linearShow = linearCard;
					selectId = position;
					break;
				case 2:
					linearShow.setVisibility(View.GONE);
					linearEmail.setVisibility(View.VISIBLE);
					linearShow = linearEmail;
					selectId = position;
					break;
				case 3:
					linearShow.setVisibility(View.GONE);
					linearPhone.setVisibility(View.VISIBLE);
					linearShow = linearPhone;
					selectId = position;
					break;
				case 4:
					linearShow.setVisibility(View.GONE);
					linearMessage.setVisibility(View.VISIBLE);
					linearShow = linearMessage;
					selectId = position;
					
					break;
				case 5:
					linearShow.setVisibility(View.GONE);
					linearText.setVisibility(View.VISIBLE);
					linearShow = linearText;
					selectId = position;
					
					break;
				case 6:
					linearShow.setVisibility(View.GONE);
					linearWiFiNet.setVisibility(View.VISIBLE);
					linearShow = linearWiFiNet;
					selectId = position;
					
					// This must run before any WiFi generation, because getWiFiNetContents reads
					// spinnerNetType.
					initWiFiNetLayout();
					break;
				case 7:
					linearShow.setVisibility(View.GONE);
					linearSchedule.setVisibility(View.VISIBLE);
					linearShow = linearSchedule;
					selectId = position;
					// This must run before any schedule generation, because getScheduleContents
					// reads the four date and time fields it binds.
					initScheduleLayout();
		
					break;
		
				default:
					break;
				}
     }
     
     /**
      * A fresh adapter is attached each time the WiFi panel is chosen.
      */
     private void initWiFiNetLayout(){
    	 spinnerNetType = (Spinner) findViewById(R.id.net_type_spinner);
    	 spinnerNetType.setPrompt("请选择网络类型");
	     ArrayAdapter<String> adapterSize = new ArrayAdapter<String>(this,
	                android.R.layout.simple_spinner_item, NET_TYPE_ARRAY);
	     adapterSize.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	     spinnerNetType.setAdapter(adapterSize);
     }
     
     
     /**
      * The date and time fields are made non-focusable so no keyboard opens. Their click listeners
      * open pickers that write formatted text into them.
      */
     private void initScheduleLayout(){
    	 CheckBox checkBox = (CheckBox) findViewById(R.id.all_day_schedule_checkbox);
    	 checkBox.setOnCheckedChangeListener(allDayCheckBoxListener);
    	 startDateEdit = (EditText)findViewById(R.id.start_date_edit);
         startDateEdit.setFocusable(false);
         endDateEdit = (EditText)findViewById(R.id.end_date_edit);
         endDateEdit.setFocusable(false);
         startTimeEdit = (EditText)findViewById(R.id.start_time_edit);
         startTimeEdit.setFocusable(false);
         endTimeEdit = (EditText)findViewById(R.id.end_time_edit);
         endTimeEdit.setFocusable(false);
         
         startDateEdit.setOnClickListener(startDateListener);
         endDateEdit.setOnClickListener(endDateListener);
         startTimeEdit.setOnClickListener(startTimeListener);
         endTimeEdit.setOnClickListener(endTimeListener);
     }
     
     /**
      * The flag and the row visibility change together. The time, time zone and daylight-saving
      * rows are hidden for all-day events.
      */
     private CompoundButton.OnCheckedChangeListener allDayCheckBoxListener = new CompoundButton.OnCheckedChangeListener(){
		public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
			if(isChecked){
				allDayCheck = true;
				linearStartTime.setVisibility(View.GONE);
				linearEndTime.setVisibility(View.GONE);
				linearTimeZone.setVisibility(View.GONE);
				linearDayLightTime.setVisibility(View.GONE);
			}else{
				allDayCheck = false;
				linearStartTime.setVisibility(View.VISIBLE);
				linearEndTime.setVisibility(View.VISIBLE);
				linearTimeZone.setVisibility(View.VISIBLE);
				linearDayLightTime.setVisibility(View.VISIBLE);
			}
		}
    	 
     };
     
     /**
      * The keyboard is hidden, then a date picker opens, seeded with today's date. The chosen date
      * is written as "yyyy-MM-dd" through getDateString.
      */
     private View.OnClickListener startDateListener = new View.OnClickListener(){
          public void onClick(View arg0) {
             InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
             imm.hideSoftInputFromWindow(startDateEdit.getWindowToken(), 0);
           	 
        	 final Calendar alldayc = Calendar.getInstance();
        	 
        	//DATE选择器
    		AlertDialog dialog = new DatePickerDialog(GenerateBarcodeActivity.this,
    				new DatePickerDialog.OnDateSetListener(){
    					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    						StringBuffer dateBuffer = getDateString(year, monthOfYear, dayOfMonth);
    						
    						startDateEdit.setText(dateBuffer.toString());
    					}
    				},alldayc.get(Calendar.YEAR),alldayc.get(Calendar.MONTH), alldayc.get(Calendar.DAY_OF_MONTH));
    		dialog.show();

    	}
     };
    
    /**
     * Hour and minute are zero-padded to two digits, so (9, 5) gives "09:05". getScheduleContents
     * relies on this fixed "HH:mm" shape.
     */
    private StringBuffer getTimeString(int hourOfDay, int minute){
    	StringBuffer dateBuffer = new StringBuffer();
		if(hourOfDay < 10)
			dateBuffer.append("0" + String.valueOf(hourOfDay));
		else
			dateBuffer.append(String.valueOf(hourOfDay));
		dateBuffer.append(":");
		if(minute < 10)
			dateBuffer.append("0"+String.valueOf(minute));
		else
			dateBuffer.append(String.valueOf(minute));
		
		return dateBuffer;
    }
    
    /**
     * DatePicker months are zero-based, hence the +1. The day is padded, so (year, 0, 7) gives
     * "<year>-01-07".
     */
    private StringBuffer getDateString(int year, int monthOfYear, int dayOfMonth){
    	StringBuffer dateBuffer = new StringBuffer();
		dateBuffer.append(String.valueOf(year) + "-");
		if(monthOfYear+1 < 10)
			dateBuffer.append("0" + (monthOfYear + 1));
		else
			dateBuffer.append(monthOfYear + 1);
		dateBuffer.append("-");
		if(dayOfMonth < 10)
			dateBuffer.append("0" + dayOfMonth);
		else
			dateBuffer.append(dayOfMonth);
		
		return dateBuffer;
    }
    
	/**
	 * This mirrors startDateListener but fills endDateEdit.
	 */
	private View.OnClickListener endDateListener = new View.OnClickListener(){
        public void onClick(View arg0) {
           InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
           imm.hideSoftInputFromWindow(endDateEdit.getWindowToken(), 0);
         	 
      	 final Calendar alldayc = Calendar.getInstance();
      	 
      	//DATE选择器
  		AlertDialog dialog = new DatePickerDialog(GenerateBarcodeActivity.this,
  				new DatePickerDialog.OnDateSetListener(){
  					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
  						StringBuffer dateBuffer = getDateString(year, monthOfYear, dayOfMonth);
  						endDateEdit.setText(dateBuffer.toString());
  					}
  				},alldayc.get(Calendar.YEAR),alldayc.get(Calendar.MONTH), alldayc.get(Calendar.DAY_OF_MONTH));
  		dialog.show();

  	}
	};
	
	/**
	 * The picker is seeded from Calendar.HOUR, the 12-hour field, and shown in 12-hour mode.
	 * onTimeSet still receives a 0 to 23 hourOfDay, so the stored text is in 24-hour form.
	 */
	private View.OnClickListener startTimeListener = new View.OnClickListener(){
        public void onClick(View arg0) {
           InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
           imm.hideSoftInputFromWindow(startTimeEdit.getWindowToken(), 0);
       	 
        	 final Calendar alldayc = Calendar.getInstance();
        	 //TIME选择器
    	     AlertDialog dialog = new TimePickerDialog(GenerateBarcodeActivity.this, 
    	    		 new TimePickerDialog.OnTimeSetListener(){
    	    	 		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    	    	 			StringBuffer dateBuffer = getTimeString(hourOfDay, minute);

    	    	 			startTimeEdit.setText(dateBuffer.toString());
    	    	 		}
      	 	},alldayc.get(Calendar.HOUR),alldayc.get(Calendar.MINUTE), false);
    	     dialog.show();
    	}
   };

   /**
    * This mirrors startTimeListener but writes the picked time into endTimeEdit.
    */
   private View.OnClickListener endTimeListener = new View.OnClickListener(){
        public void onClick(View arg0) {
           InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
           imm.hideSoftInputFromWindow(endTimeEdit.getWindowToken(), 0);
      	 
       	 final Calendar alldayc = Calendar.getInstance();
       	 //TIME选择器
    	     AlertDialog dialog = new TimePickerDialog(GenerateBarcodeActivity.this, 
    	    		 new TimePickerDialog.OnTimeSetListener(){
    	    	 		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    	    	 			StringBuffer dateBuffer = getTimeString(hourOfDay, minute);

    	    	 			endTimeEdit.setText(dateBuffer.toString());
    	    	 		}
      	 	},alldayc.get(Calendar.HOUR),alldayc.get(Calendar.MINUTE), false);
    	     dialog.show();
    	}
   };


}
