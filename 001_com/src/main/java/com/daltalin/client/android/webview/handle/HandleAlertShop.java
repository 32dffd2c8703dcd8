/*
 * Shows native input dialogs for a shopping form inside a WebView and sends the user's choice back
 * to a JavaScript callback. responsePageEvent parses the command URL into a title, input type,
 * previous value and id, and the title picks one of three dialogs: a text editor, a single wheel
 * for quantity or payment method, or a two-wheel city and area picker backed by
 * ShoppingOrderAddressService. The parsed callback name, ids, payArray, value and the two wheel
 * indexes are fields, so the dialog's confirm button uses whatever the most recent
 * responsePageEvent call stored. Every reply is built as "javascript:callback('id','value')" with
 * both arguments passed through jsString.
 */
package com.daltalin.client.android.webview.handle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.daltalin.client.android.R;
import com.daltalin.client.android.shopping.dbservice.ShoppingOrderAddressService;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.webview.AbstractWebViewAction;
import com.daltalin.client.android.widget.ArrayWheelAdapter;
import com.daltalin.client.android.widget.NumericWheelAdapter;
import com.daltalin.client.android.widget.OnWheelScrollListener;
import com.daltalin.client.android.widget.WheelView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 在WebView中的确定框
 */

public class HandleAlertShop extends AbstractWebViewAction {
	// 回传给js的id
	private String ids = "";
	// 输入框动态定义
	private String inputType;
	// js回调方法名
	private String jscallbackString = "";
	/* 上一次的内容 */
	private String oldValue = "";

	/* 省市索引 */
	private int cityIndext = 0;
	/**
	 * Both indexes keep their value between calls; a later lookup that finds no match leaves the
	 * previous command's index in place.
	 */
	private int AreaIndext = 0;

	/* 订购数量最大最小值 */
	private String current;
	/**
	 * current, min and max are filled only by the quantity branch and are read later by
	 * popupDialogNumber.
	 */
	private String min;
	private String max;

	/* 支付方式、name 和value值 */
	private String[] payArray;
	/**
	 * value[i] pairs with payArray[i]; the confirm handler sends them joined as "name_value".
	 */
	private String[] value;

	/* 城市数据库操作 */
	private ShoppingOrderAddressService orderAddressTableService;

	@Override
	public void responsePageEvent(Context context, String urlString, String clientPrefix, String codeContent, final WebView webView) {
		// The callback name and the "]jscallback[" marker are stripped from the extracted text,
		// leaving only the underscore-separated payload.
		String dataString = getScanResult("http://client[promptBox:",urlString);
		jscallbackString = getData(urlString);
		dataString = dataString.replace(jscallbackString, "");
		dataString = dataString.replace("]jscallback[", "");
		dataString = convert(dataString);
		LogUtil.i("valrirel", "dataString---" + dataString);

		// Reset on every call so a payment list from an earlier command does not leak into this
		// one.
		value = new String[2];
			// At least five underscore-separated fields are required (title, input type, an unused
			// field, old value, id); fewer throws ArrayIndexOutOfBoundsException.
			String[] array = dataString.split("_");
			String title = array[0];
			inputType = array[1];
			String s = array[2];
			oldValue = array[3];
			ids = array[4];
			
			if (title.equals("收货人")) {
				popupDialog(oldValue, "收货人", context, webView);
			} else if (title.equals("订购数量")) {				
				// The old value holds a JSON-like object such as
				// {"current":"2","min":"1","max":"15"}; removing braces and quotes leaves
				// current:2,min:1,max:15, and the keys are then stripped by position.
				oldValue = oldValue.replace("{", "");
				oldValue = oldValue.replace("}", "");
				oldValue = oldValue.replace("\"", "");
				
				String[] array1 = oldValue.split(",");
				String currentString = array1[0];
				String minString = array1[1];
				String maxString = array1[2];
				current = currentString.replace("current:", "");
				min		= minString.replace("min:", "");
				max		= maxString.replace("max:", "");
				
				String[] numberArray;
				// The wheel offers at most ten items: max 15 gives "1".."10", max 4 gives
				// "1".."4", and max 0 gives an empty array; a non-numeric max throws
				// NumberFormatException.
				int number = Integer.parseInt(max);
				if(number<=10){
					numberArray = new String[number];
				}else {
					numberArray = new String[10];
				}
				if(number<10){
					for(int i=0;i<number;i++){
						numberArray[i] = String.valueOf(i+1);
					}
				}else if(number>=10){
					for(int i=0;i<10;i++){
						numberArray[i] = String.valueOf(i+1);
					}
				}	
				
				popupDialogNumber(numberArray,"数量", context, webView);
			} else if (title.equals("详细地址")) {
				popupDialog(oldValue, "详细地址", context, webView);
			} else if (title.equals("所在地")) {
				String[] cityArray;
				String[] areaArray;
				orderAddressTableService = new ShoppingOrderAddressService (
						context);
				// An old value of "0" or "1" means no area is chosen yet, so the city list for id
				// "2" and the area list for the default city name are shown with both wheels at
				// the top.
				if (oldValue.equals("1")||oldValue.equals("0")) {
					cityArray = orderAddressTableService.queryOrderAddressById(
							"2").split(",");
					areaArray = orderAddressTableService.queryOrderAreaById("北京市").split(",");
					AreaIndext = 0;
					cityIndext = 0;
				} else {
					cityArray = orderAddressTableService.queryOrderAddressById(
							"2").split(",");
					// 通过区的id获取市ID，通过province的ID获取对应的市名称
					String parentId = orderAddressTableService
							.queryOrderParentIdById(oldValue);
					String city = orderAddressTableService
							.queryOrderAreaByAreaId(parentId);
					// 通过区Id获取区
					String area = orderAddressTableService
							.queryOrderAreaByAreaId(oldValue);
					// 通过parentId获取该市下面对应的所有区
					areaArray = orderAddressTableService.queryOrderAddressById(
							parentId).split(",");
					// With duplicate names the last match wins.
					for (int i = 0; i < areaArray.length; i++) {
						if (area.equals(areaArray[i])) {
							AreaIndext = i;
						}
					}

					for (int i = 0; i < cityArray.length; i++) {
						if (city.equals(cityArray[i])) {
							cityIndext = i;
						}
					}

				}

				popupDialogArea(cityArray, areaArray, "所在地", context, webView);
			} else if (title.equals("留言")) {
				popupDialog(oldValue, "附言", context, webView);
			} else if (title.equals("手机")) {
				popupDialog(oldValue, "手机", context, webView);
			}else if (title.equals("选择付款方式")) {
				// A list such as {"name":"A","value":"1"},{"name":"B","value":"2"} becomes A,1,B,2
				// and is read in pairs; an odd trailing element is dropped by the integer
				// division.
				oldValue = oldValue.replace("{", "");
				oldValue = oldValue.replace("}", "");
				oldValue = oldValue.replace("\"", "");
				oldValue = oldValue.replace("name:", "");
				oldValue = oldValue.replace("value:", "");
				String[] array1 = oldValue.split(",");
				
				int len = array1.length/2;
				payArray = new String[len];
				value = new String[len];
				
				for(int i=0;i<len;i++){
					payArray[i] = array1[i*2];
					value[i] = array1[i*2+1];					
				}
				
				popupDialogNumber(payArray, "付款方式", context, webView);				
			}		
	}

	private String convert(String utfString) {
		if(utfString.contains("\\u")){
			StringBuilder sb = new StringBuilder();
			int i = -1;
			int pos = 0;
			while ((i = utfString.indexOf("\\u", pos)) != -1) {
				sb.append(utfString.substring(pos, i));
				if (i + 5 < utfString.length()) {
					pos = i + 6;
					sb.append((char) Integer.parseInt(utfString.substring(i + 2,i + 6), 16));
				} else {
					// 末尾不完整的转义按原样保留
					pos = i;
					break;
				}
			}
			if(pos<utfString.length()){
				sb.append(utfString.substring(pos));
			}
			
			utfString = sb.toString();
		}
		
		return utfString;
	}

	private void popupDialogNumber(String[] wheelarray,final String title, Context context,final WebView webView) {
		// wheel 控件		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.layout_wheeldialog, null);
		
		final WheelView wheel = (WheelView) view.findViewById(R.id.wheel);

		// Three items are visible; a wheel with fewer than three entries is not made cyclic.
		wheel.setVisibleItems(3);
		if(wheelarray.length>=3)
			wheel.setCyclic(true);
		else
			wheel.setCyclic(false);
					
		if(title.equals("订购数量")){
			int maxValue ;
			
			if(Integer.parseInt(max)>10)
				maxValue = 10;
			else 
				maxValue = Integer.parseInt(max);
			
			// The numeric adapter counts from 1, so the selected position is current minus one.
			wheel.setAdapter(new NumericWheelAdapter(1, maxValue));
			wheel.setCurrentItem(Integer.parseInt(current)-1);
		}else{
			wheel.setAdapter(new ArrayWheelAdapter<String>(wheelarray));
			wheel.setCurrentItem(0);
		}
		
		
		new AlertDialog.Builder(context).setTitle(title)
				.setView(view)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						if(title.equals("数量")){
							// The quantity reply sends the displayed text of the selected row.
							String count = wheel.getTextItem(wheel.getCurrentItem());
							webView.loadUrl("javascript:"+ jscallbackString + "('"+ jsString(ids) + "','" + jsString(count) + "')");
						}else{
							// Every other title is treated as a payment choice, and the wheel
							// position indexes payArray and value filled by the last
							// responsePageEvent.
							int payindex = wheel.getCurrentItem();
							webView.loadUrl("javascript:"+ jscallbackString + "('"+ jsString(ids) + "','" + jsString(payArray[payindex] + "_"+value[payindex])+"')");
							Log.d("new", "javascript:"
									+ jscallbackString + "('"
									+ ids + "','"
									+ payArray[payindex] + "_"+value[payindex]+"')");
						}
						

					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}
	/**
	 * 设置地区选择器、地区和市
	 * 
	 * @param cityarray
	 * @param areaarray
	 */
	private void popupDialogArea(String[] cityarray, String[] areaarray,
			String title, Context context, final WebView webView) {
		// A separate service instance is captured by the scroll listener and confirm handler and
		// used after this method returns.
		final ShoppingOrderAddressService orderAddressTableService = new ShoppingOrderAddressService(
				context);

		/* 省市选择控件 */

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.addresswheel, null);

		final WheelView wheel = (WheelView) view.findViewById(R.id.cityWheel);
		final WheelView wheel1 = (WheelView) view.findViewById(R.id.areaWheel);

		wheel.setVisibleItems(5);
		wheel.setAdapter(new ArrayWheelAdapter<String>(cityarray));
		wheel.setCyclic(true);

		wheel1.setVisibleItems(5);
		wheel1.setAdapter(new ArrayWheelAdapter<String>(areaarray));
		wheel1.setCyclic(true);

		// Initial selections come from the indexes found in responsePageEvent.
		wheel.setCurrentItem(cityIndext);
		wheel1.setCurrentItem(AreaIndext);

		/* 省份切换监听 */
		wheel.addScrollingListener(new OnWheelScrollListener() {

			public void onScrollingStarted(WheelView wheel) {
			}

			// When the city wheel stops, the area wheel is rebuilt from the areas of the newly
			// selected city name and reset to its first row.
			public void onScrollingFinished(WheelView wheel) {
				String[] areaArray = orderAddressTableService
						.queryOrderAreaById(
								wheel.getTextItem(wheel.getCurrentItem()))
						.split(",");
				initWheel(wheel1, areaArray);
			}
		});

		new AlertDialog.Builder(context).setTitle(title)
				.setView(view)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						String cityN = wheel.getTextItem(wheel.getCurrentItem());
						String area = wheel1.getTextItem(wheel1.getCurrentItem());
						// The area id is looked up again from the displayed area name, and the
						// reply has the form "city area_id".
						String areaId = orderAddressTableService.queryOrderAreaIdByArea(area);

						webView.loadUrl("javascript:"+ jscallbackString + "('"+ jsString(ids) + "','" + jsString(cityN + " " + area+"_"+areaId) + "')");

					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	private static String jsString(String s) {
		s = String.valueOf(s);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<'
					|| c == '>' || c == '&' || c == 0x2028 || c == 0x2029) {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int k = hex.length(); k < 4; k++) {
					sb.append('0');
				}
				sb.append(hex);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Replaces the adapter and forces the selection back to index 0, so the area chosen under the
	 * previous city is discarded.
	 */
	private void initWheel(WheelView wheel, String[] array) {
		String countries[] = array;

		wheel.setVisibleItems(5);
		wheel.setAdapter(new ArrayWheelAdapter<String>(countries));
		wheel.setCyclic(true);
		wheel.setCurrentItem(0);

	}

	/* 显示popup弹出框 */
	private void popupDialog(String text, final String title, Context context,
			final WebView webView) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.layout_editdialog, null);
		final EditText mEditText = (EditText) view.findViewById(R.id.editText_editname);
		mEditText.setText(text);
		mEditText.setFocusable(true);

		// Only "text", "email", "textarea" and "tel" change the keyboard type; any other value
		// keeps the layout's default.
		if (inputType.equals("text") || inputType.equals("email")
				|| inputType.equals("textarea")) {
			mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		} else if (inputType.equals("tel")) {
			mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
		}

		new AlertDialog.Builder(context).setTitle(title)
				.setView(view)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						EditText mEditText = (EditText) view.findViewById(R.id.editText_editname);
						String newName = mEditText.getText().toString();
						webView.loadUrl("javascript:"+ jscallbackString + "('"+ jsString(ids) + "','" + jsString(newName) + "')");
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
				}).create().show();
		// 延时弹出输入法
		Timer timer = new Timer();
		// The keyboard is toggled 500 ms after the dialog is shown, on the Timer's own thread;
		// each call creates a new Timer.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) mEditText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 500);

	}

}
