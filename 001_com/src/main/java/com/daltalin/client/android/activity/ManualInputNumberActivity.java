/*
 * Lets the user type a barcode number on an on-screen keypad and then look it up. The keypad grid
 * is built from menu_name_array by getAdapter. A tap inserts digits at the cursor or deletes the
 * character before it, and a long press on the delete key clears everything. The system soft
 * keyboard is kept hidden, both on start and when the field is touched. The search button accepts
 * only 8 or 13 characters and passes the text to HandleBarcodeResult. Voice recognition results
 * are reduced to digits in onActivityResult and placed in the field.
 */
package com.daltalin.client.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.daltalin.client.android.R;
import com.daltalin.client.android.scan.result.HandleBarcodeResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 
 * 手工输入核对码
 * 
 * 
 */
public class ManualInputNumberActivity extends BaseActivity {

	/**
	 * The order matches the grid layout. Index 9 inserts the three characters "978" in one tap,
	 * and index 11, the last, is the delete key.
	 */
	private String[] menu_name_array = { "7", "8", "9", "4", "5", "6", "1",
			"2", "3", "978", "0", "删除" };
	/**
	 * Copy of the field text, refreshed from the EditText at the start of each tap and each
	 * search.
	 */
	private String addNumberValue = "";
	private Boolean firstOnClick = true;// 第一次点击gridView中的“删除”
	private SharedPreferences sharedPreferences;//保存长按点击gridView中的“删除”
	private GridView gridView;
	private EditText manualInputHintText;// 需要输入的条形码号码
	private TextView manualInputSearchBtn;// 查询商品按钮
	private TextView manualInputPoint;
	/**
	 * Request code that onActivityResult uses to recognise the speech result.
	 */
	private static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;
	private ClipboardManager cm = null;
	
	/**
	 * Activities that can handle speech recognition; an empty list means the device has none.
	 */
	private List activities;//判断语音识别是否可用
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//长按gridView中删除按钮标识
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 影藏标题
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); // 隐藏键盘
		setContentView(R.layout.manual_input_number_ui);
		cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		
		gridView = (GridView) findViewById(R.id.gridview_id);
		manualInputHintText = (EditText) findViewById(R.id.manual_input_hint_text);
		//隐藏软键盘
		manualInputHintText.setOnTouchListener(new View.OnTouchListener() {  
            public boolean onTouch(View v, MotionEvent event) {  
                   int inType = manualInputHintText.getInputType(); // 备份EditText默认的输入类型  
                   // The input type is set to TYPE_NULL only for the duration of the default touch
                   // handling. This lets the tap move the cursor without bringing up the keyboard;
                   // the type is then restored.
                   manualInputHintText.setInputType(InputType.TYPE_NULL); // 关闭键盘上的软键盘  
                 
                   manualInputHintText.onTouchEvent(event); // 调用EditView默认的touch事件处理，实现偌大触摸范围内点中文字时弹出剪切板  
                 
                   manualInputHintText.setInputType(inType); // 回复EditText的默认输入类型，也就是键盘的，否则无法点中制定键盘 
                   // Returning true consumes the touch, so the view does no further handling of
                   // it.
                   return true;//false将使该View继续弹出剪切板 
            }  
		});  
		//关闭软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(manualInputHintText.getWindowToken(), 0); 
		
		manualInputSearchBtn = (TextView) findViewById(R.id.manual_input_search_btn);
		manualInputSearchBtn.setOnClickListener(searchClickListener);
		manualInputPoint = (TextView)findViewById(R.id.manual_input_point);
		manualInputPoint.setText("已输入"+0+"位");
		gridView.setAdapter(getAdapter(menu_name_array));
		gridView.setOnItemClickListener(gridItemClickListener);
		gridView.setOnItemLongClickListener(gridItemLongClickListener);
		
		//语音识别，语音开始识别
		PackageManager pm = getPackageManager();
		activities = pm.queryIntentActivities(new Intent(
				RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
	}
	
	@Override
	protected void onResume() {
		// The field and counter are cleared each time the screen comes back into view.
		manualInputHintText.setText(null);
		manualInputPoint.setText("已输入"+0+"位");
		super.onResume();
	}

	private View.OnClickListener searchClickListener = new View.OnClickListener() {

		public void onClick(View view) {
			addNumberValue = manualInputHintText.getText().toString().trim();
			
			// Only the length is checked here; the keypad already limits input to digits.
			boolean validate = validateInput(addNumberValue);
			if (validate) {
				HandleBarcodeResult handleBarcode = new HandleBarcodeResult(
						ManualInputNumberActivity.this, addNumberValue, BarcodeFormat.NO_TYPE.toString());
				handleBarcode.navToBarcodeResultActivity();
			} else {
				Toast.makeText(ManualInputNumberActivity.this, "请输入8位或13位的商品条码", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * 获取焦点添加删除字符串
	 */
	private AdapterView.OnItemClickListener gridItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			addNumberValue = manualInputHintText.getText().toString();
			Editable editable;
			int j;
			if (position == menu_name_array.length - 1) {
				// The stored preference defaults to true. While it is true, the hint shows on the
				// first delete tap only, because the field then becomes false. If the stored value
				// is false, the hint never shows.
				Boolean firstClick = sharedPreferences.getBoolean("firstOnClick", true);
				j = manualInputHintText.getSelectionStart();
				editable = manualInputHintText.getEditableText();
				if(firstOnClick == firstClick){
					Toast.makeText(ManualInputNumberActivity.this, "长按“删除”可以清空内容！", Toast.LENGTH_SHORT)
					.show();
					firstOnClick = false;
				}
				int n = addNumberValue.length();
				if ((!addNumberValue.equals("")) && (addNumberValue != null)) {
					// Removes the character before the cursor. For "12345" with the cursor at 3,
					// the result is "12" + "45" = "1245" and the cursor moves to 2. With the
					// cursor at 0, the text is left unchanged.
					if (j > 0) 
						addNumberValue = addNumberValue.substring(0, j - 1)
								+ editable.toString().substring(j, n);
				} else {
					addNumberValue = "";
				}
				// setText resets the cursor, which is why the position is set again just below.
				manualInputHintText.setText(addNumberValue);
				manualInputPoint.setText("已输入"+addNumberValue.length()+"位");
				if (j <= 0) {
					manualInputHintText.setSelection(0);
				} else {
					manualInputHintText.setSelection(j - 1);
				}
			} else if(addNumberValue.length()<15){
				j = manualInputHintText.getSelectionStart();
				editable = manualInputHintText.getEditableText();
				// Inserts at the cursor when it is inside the text; a cursor at the end or at -1
				// appends instead.
				if (j >= 0 && j<editable.length()) {
					editable.insert(j, menu_name_array[position]);
				} else {
					editable.append(menu_name_array[position]);
				}
				addNumberValue = editable.toString();
				manualInputHintText.setText(addNumberValue);
				manualInputPoint.setText("已输入"+addNumberValue.length()+"位");
				// length - 3 is index 9, the "978" key, so the cursor moves past all three
				// inserted characters.
				if (position == menu_name_array.length - 3) {
					manualInputHintText.setSelection(j + 3);
				} else {
					manualInputHintText.setSelection(j + 1);
				}
			}else{
				Toast.makeText(ManualInputNumberActivity.this, R.string.length_text, Toast.LENGTH_SHORT)
				.show();
			}

		}
	};

	/**
	 * 长按删除添加删除字符串全部
	 */
	private AdapterView.OnItemLongClickListener gridItemLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Position 11 is the delete key. Returning true consumes the long press, so no
			// ordinary click follows it.
			if (position == 11) {
				if (addNumberValue.length() > 0) {
					addNumberValue = "";
				}
				manualInputHintText.setText("");
				manualInputPoint.setText("已输入"+0+"位");
				return true;
			}
			return false;
		}
	};

	/**
	 * 
	 * @param numberValue
	 * @return 验证条形功能
	 */
	private boolean validateInput(String numberValue) {
		int length = numberValue.length();
		// 8 and 13 are the EAN-8 and EAN-13 lengths. Empty input gives 0 and is rejected.
		return length == 8 || length == 13;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case VOICE_RECOGNITION_REQUEST_CODE:
				ArrayList<String> textMatchList = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				// Only the first, highest-ranked match from the recogniser is used.
				String textMatchList0 = textMatchList.get(0);
				Pattern p = Pattern.compile("[^0-9]*");
				textMatchList0 = textMatchList0.replaceAll("\\s+", "");
				// The pattern removes every run of non-digits. For example "978 12 ab3" becomes
				// "978123" after whitespace is removed and then letters are stripped.
				textMatchList0 = p.matcher(textMatchList0).replaceAll("").trim();
				if(textMatchList0.equals("")|| textMatchList0==null){
					Toast.makeText(this, "需为数字，请重试", Toast.LENGTH_LONG).show();
				}
				// The text is still written even when it is empty; the toast is only a hint.
				manualInputHintText.setInputType(InputType.TYPE_CLASS_TEXT);
				manualInputHintText.setText(textMatchList0);
				manualInputHintText.requestFocus();
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Maps each key label to item_text in the item_input layout. If building fails, the method
	 * returns null.
	 */
	private ListAdapter getAdapter(String[] menu_name_array) {
		try {
			ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < menu_name_array.length; i++) {
				HashMap<String, Object> hashMap = new HashMap<String, Object>();
				hashMap.put("itemText", menu_name_array[i]);
				arrayList.add(hashMap);
			}

			ListAdapter listAdapter = new SimpleAdapter(this, arrayList,
					R.layout.item_input, new String[] { "itemText" },
					new int[] { R.id.item_text });

			return listAdapter;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
