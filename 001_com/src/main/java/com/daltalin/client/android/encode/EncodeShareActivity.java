/*
 * Shows a grid menu of ten kinds of QR content. Most taps open an editor Activity. The clipboard
 * entry sends the clipboard text straight to EncodeResultActivity, and the app entry goes through
 * AppPickerActivity and comes back in onActivityResult. On the first onCreate in the process, a
 * background thread reads contacts that have a name and a phone number into static lists while a
 * progress dialog is shown. The handler closes that dialog when the thread posts a message.
 * Because the lists and the listString guard are static, the contacts load once per process and
 * are shared by later instances.
 */
package com.daltalin.client.android.encode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.ClipboardManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.generate.GenerateCardEditActivity;
import com.daltalin.client.android.activity.generate.GenerateScheduleActivity;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.share.AppPickerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 生成二维码的分享菜单
 *
 */
public class EncodeShareActivity extends Activity {

	/**
	 * Filled by the loader thread. data and dataEmail get one entry per contact row, with null in
	 * dataEmail when there is no email, while dataPhone gets an entry only when a phone row is
	 * found.
	 */
	public static List<String> data = new ArrayList<String>();//获取联系人姓名
	public static List<String> dataPhone = new ArrayList<String>();//获取手机号
	public static List<String> dataEmail = new ArrayList<String>();//获取邮箱
	public static List<String> commentAddress = new ArrayList<String>();
	/** 取值列表标记 */
	private static int listString = 0;

	/**
	 * Request code for the app picker; onActivityResult matches it as the literal 1.
	 */
	private int PICK_APP = 1;
	/** 进度对话框 */
	private ProgressDialog progressDialog;
	/** 菜单控件 */
	private GridView menuGrid;
	/** 菜单列表 */
	private String[] menu_name_array = { "书签网址", "应用程序", "文本信息", "联系人", "邮箱地址", "电话号码",
			"WIFI网络" ,"剪切板","短信","日程事件"};
	/** 菜单图标列表 */
	int[] menu_image_array = { R.drawable.encode_book_mark_url, R.drawable.encode_app, R.drawable.encode_text,
			R.drawable.encode_contact, R.drawable.encode_email, R.drawable.encode_phone,R.drawable.wifi_net
			,R.drawable.encode_cut,R.drawable.encode_message,R.drawable.encode_schedule};

	/** 联系人显示字段 */
	static final String[] CONTACTS_SUMMARY_PROJECTION = new String[] { Contacts._ID, // 0
			Contacts.DISPLAY_NAME, // 1
			Contacts.STARRED, // 2
	};
	/** 联系人加载完成后关闭进度对话框 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any message closes the dialog. Both the normal end of the loader and its outer catch
			// send one.
			progressDialog.dismiss();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			// 获取联系人数据
			if (listString == 0) {
				new thread().start();
				listString = 1;
				progressDialog = ProgressDialog.show(EncodeShareActivity.this, "请稍等", "正在加载", true, false);
			}
			
			// requestWindowFeature has to come before setContentView, or the platform throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.encode_share);
			menuGrid = (GridView) findViewById(R.id.gridview);
			menuGrid.setAdapter(getMenuAdapter(menu_name_array, menu_image_array));
			menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					// arg2 is the grid position, and it matches the order of menu_name_array and
					// menu_image_array.
					switch (arg2) {
						case 0: {
							Intent intentUrl = new Intent(EncodeShareActivity.this, EncodeShareUrlActivity.class);
							startActivity(intentUrl);
							break;
						}
						case 1:// APP
						{
							Intent intentApp = new Intent(Intent.ACTION_PICK);
							intentApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
							intentApp.setClassName(EncodeShareActivity.this, AppPickerActivity.class.getName());
							// The picked app comes back to onActivityResult under request code 1.
							startActivityForResult(intentApp, PICK_APP);
							break;
						}
						case 2: {
							Intent intentText = new Intent(EncodeShareActivity.this, EncodeTextActivity.class);
							startActivity(intentText);
							break;
						}
						case 3: {
							Intent intentContact = new Intent(EncodeShareActivity.this, GenerateCardEditActivity.class);
							startActivity(intentContact);
							break;
						}
						case 4: {
							Intent intentEmail = new Intent(EncodeShareActivity.this, EncodeShareEmailActivity.class);
							startActivity(intentEmail);
							break;
						}
						case 5: {
							Intent intentPhone = new Intent(EncodeShareActivity.this, EncodeSharePhoneActivity.class);
							startActivity(intentPhone);
							break;
						}
						case 6: {
							Intent intentWifi = new Intent(EncodeShareActivity.this, EncodeShareWifiEditActivity.class);
							startActivity(intentWifi);
							break;
						}
						case 7: {
							ClipboardManager clipboard = (ClipboardManager) EncodeShareActivity.this.getSystemService(CLIPBOARD_SERVICE);
							// The raw clipboard text is what gets encoded, and the caption is the
							// same text prefixed with "剪切板:".
							if (clipboard.hasText()) {
								StringBuffer sb = new StringBuffer();
								Intent intent = new Intent(EncodeShareActivity.this, EncodeResultActivity.class);
								intent.putExtra(EncodeResultActivity.ENCODEVALUE, clipboard.getText().toString());
								intent.putExtra(EncodeResultActivity.ENCODEMAINVALUE, sb.append("剪切板:").append(clipboard.getText()).toString());
								startActivity(intent);
							} else {
								Toast.makeText(EncodeShareActivity.this, "剪切板没有内容", Toast.LENGTH_SHORT).show();
							}
							break;
						}
						case 8: {
							Intent intentMessage = new Intent(EncodeShareActivity.this, EncodeShareMessageActivity.class);
							startActivity(intentMessage);
							break;
						}
						case 9: {
							Intent intentCanlendar = new Intent(EncodeShareActivity.this, GenerateScheduleActivity.class);
							startActivity(intentCanlendar);
							break;
						}
					}
				}
			});
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, EncodeShareActivity.class.getName());
			e.printStackTrace();
		}
	}

	/**
	 * Reads contacts on a worker thread and fills the static lists, then signals handler so the UI
	 * thread can close the dialog.
	 */
	private class thread extends Thread {
		@Override
		public void run() {
			try {
				Cursor cur;
				// 姓名
				ContentResolver cr = EncodeShareActivity.this.getContentResolver();
				String[] projection = CONTACTS_SUMMARY_PROJECTION;
				// Keeps contacts whose display name is non-null and non-empty and who have a phone
				// number. They are sorted starred first, then by name in locale order.
				String selection = Contacts.DISPLAY_NAME + " NOTNULL " + "AND " + Contacts.HAS_PHONE_NUMBER + "=1 " + "AND "
						+ Contacts.DISPLAY_NAME + " != ''";

				String sortOrder = Contacts.STARRED + " DESC," + Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC";
				// Passing a null projection returns all columns, which the loop needs because it
				// reads HAS_PHONE_NUMBER, a column not in CONTACTS_SUMMARY_PROJECTION.
				cur = cr.query(Contacts.CONTENT_URI, null, selection, null, sortOrder);
				
				// An empty result skips the loop, and the cursor is still closed below.
				if (cur.moveToFirst()) {

					int idColumn = cur.getColumnIndex(Contacts._ID);
					
					int displayNameColumn = cur.getColumnIndex(Contacts.DISPLAY_NAME);
					// 通过Phone.CONTENT_URI获取联系电话
					try {
						do {

							HashMap<String, String> map = new HashMap<String, String>();
							String contactId = cur.getString(idColumn);
							// 获取联系人姓名,并添加到data中
							String disPlayName = cur.getString(displayNameColumn);
							map.put("username", disPlayName);
							data.add(disPlayName);
							// 获取手机号，并添加到dataPhone中
							int phoneCount = cur.getInt(cur.getColumnIndex(Contacts.HAS_PHONE_NUMBER));
							// The selection already limits rows to HAS_PHONE_NUMBER=1, so this
							// check passes for every row the query returns.
							if (phoneCount > 0) {
								// 查询该联系人的电话号码，只取第一个
								Cursor phones = getContentResolver().query(Phone.CONTENT_URI, null,
										Phone.CONTACT_ID + " = " + contactId, null, null);
								// Only the first phone row of each contact is kept.
								if (phones.moveToFirst()) {
									String phoneNumber = phones.getString(phones.getColumnIndex(Phone.NUMBER));
									String phoneType = phones.getString(phones.getColumnIndex(Phone.TYPE));
									map.put("phoneNumber", phoneNumber);
									dataPhone.add(phoneNumber);
								}
								phones.close();
							}
							// 获取邮箱，并添加到dataEmail中
							Cursor emails = getContentResolver().query(Email.CONTENT_URI, null, Email.CONTACT_ID + " = " + contactId,
									null, null);
							if (emails.moveToFirst()) {
								String emailType = emails.getString(emails.getColumnIndex(Email.TYPE));
								String emailValue = emails.getString(emails.getColumnIndex(Email.DATA));
								map.put("emailValue", emailValue);
								dataEmail.add(emailValue);
							} else {
								dataEmail.add(null);
							}
							emails.close();
							// 如果该游标有下一行，则循环，没有退出
						} while (cur.moveToNext());
					} catch (Exception e) {
						// An error ends the loop early, and the entries already added stay in the
						// lists.
						cur.close();
					}
				}
				cur.close();
				Message msg = new Message();
				// The message carries no data, because the handler only needs the signal.
				handler.sendMessage(msg);
			} catch (Exception e) {
				ExceptionUtils.printErrorLog(e, EncodeShareActivity.class.getName());
				handler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * 生成菜单适配器
	 * 
	 * @param menuNameArray
	 *            名称列表
	 * @param imageResourceArray
	 *            图标列表
	 * @return
	 */
	private ListAdapter getMenuAdapter(String[] menuNameArray, int[] imageResourceArray) {
		// Pairs names and icons by index, so imageResourceArray must be at least as long as
		// menuNameArray. The keys itemImage and itemText map to item_image and item_text in
		// item_menu1. The method returns null after logging if building the adapter fails.
		try {
			// 生成动态数组，并且转入数据
			ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < menuNameArray.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("itemImage", imageResourceArray[i]);// 添加图像资源的ID
				map.put("itemText", menuNameArray[i]);// 按序号做ItemText
				data.add(map);
			}
			// 生成适配器的ImageItem <====> 动态数组的元素，两者一一对应
			SimpleAdapter simperAdapter = new SimpleAdapter(this, data,
					// 菜单图片
					R.layout.item_menu1, new String[] { "itemImage", "itemText" }, new int[] {
							// ImageItem的ImageView
							R.id.item_image,
							// ImageItem的ItemText
							R.id.item_text });

			return simperAdapter;
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, EncodeShareActivity.class.getName());
		}
		return null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Cancelled picks are ignored. For a pick, the picker's "url" extra becomes both the
		// encoded value and, prefixed with "应用程序:", the caption.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1: {
					try {
						StringBuffer sb = new StringBuffer();
						Intent intent1 = new Intent(EncodeShareActivity.this, EncodeResultActivity.class);//显示生成二维码
						intent1.putExtra(EncodeResultActivity.ENCODEVALUE, intent.getStringExtra("url"));
						intent1.putExtra(EncodeResultActivity.ENCODEMAINVALUE, sb.append("应用程序:").append(intent.getStringExtra("url"))
								.toString());
						startActivity(intent1);
					} catch (Exception e) {
						ExceptionUtils.printErrorLog(e, EncodeShareActivity.class.getName());
					}
					break;
				}
			}
		}
	}

}
