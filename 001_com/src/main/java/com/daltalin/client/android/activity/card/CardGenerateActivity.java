/*
 * Collects business-card details in a form and encodes them as MECARD-style text into a QR code,
 * then saves the card and opens the card display screen. onCreate wires up the views, the length
 * limits and the two type spinners, and pre-fills the form from a stored card (the "cardID" extra)
 * or from card extras. Tapping the generate button runs generate, which validates the input and
 * calls getCardContents to build the text and fill cardBean, and may start a server sync.
 * getBarCodeImage then starts a background encoder thread, whose result reaches the handler. The
 * handler stores the PNG bytes, inserts or updates the local card, opens CardShowActivity and
 * uploads the header image if there is one.
 */
package com.daltalin.client.android.activity.card;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.BaseActivity;
import com.daltalin.client.android.database.CardBean;
import com.daltalin.client.android.dbservice.CardTableService;
import com.daltalin.client.android.tasks.NamecardTask;
import com.daltalin.client.android.thread.GenerateBarCodeThread;
import com.daltalin.client.android.user.dbservice.InformationService;
import com.daltalin.client.android.utils.CardMethodUtils;
import com.daltalin.client.android.utils.MethodUtils;
import com.daltalin.client.android.utils.NetWorkUtils;
import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.utils.TextLengthListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * <p>
 * 生成名片类，负责点击生成以后编码的过程,将名片信息编码成图片
 * </p>
 */
public class CardGenerateActivity extends BaseActivity implements View.OnClickListener {

	// 当前activity的对象
	private CardGenerateActivity instance = this;
	// 存储用户输入的名片信息
	private StringBuffer sb = new StringBuffer();
	// 网络共享名片的实体类
	private CardBean cardBean = new CardBean();
	// spinner 声明
	private Spinner spinner = null;
	/**
	 * Picks the organization type; its label is written in front of the unit name as
	 * "label:value", both in the QR text and in the saved card.
	 */
	private Spinner orgSpinner = null;
	// 当前activity的生成按钮
	private TextView generateTextView = null;
	// 其他分享类型spinner 的值
	private String spinnerText;
	// 工作单位类型spinner值
	private String orgSpinnerText;
	// 用户输入的信息
	private EditText nameEdit, positionEdit, weiboEdit, workEdit, phoneEdit, emailEdit, qqEdit, addressEdit, netEdit;
	// 输入法工具类
	private InputMethodManager manager;
	// 首次选择spinner时不清空已填写的内容
	private String flag = "flag";
	/**
	 * Local card table access, used for lookups in onCreate and for insert or update once the QR
	 * code is ready.
	 */
	private CardTableService cardSercice;
	/**
	 * Order must match the spinner positions: saved IM values are split on ':' and the label is
	 * matched against these entries to restore the selection.
	 */
	private String[] spinStr = { "QQ", "MSN", "微信" };
	private String[] orgSpinnerStr = { "公司", "学校" };
	// 传过来的id
	private String cardId, accountNumber;
	/**
	 * Set only when a user is logged in; it is then copied onto the card as its account number.
	 */
	private String loginAccountNumber;
	// 头像文件名
	private String headId;
	// 转换Bitmap进度框
	private ProgressDialog pBar;
	// 用户输入的信息
	private String userName, userPhone, userEmail, userQQ, userWeibo, userNet, userAddress, userPosition, userOrg;
	// 本地头像的临时目录
	private String localTempImgDir = "daltalin_card";
	/**
	 * When non-null, it is compressed to PNG, saved with the card and uploaded under headId, and
	 * it is recycled in onDestroy.
	 */
	private Bitmap headerBitmap;
	private LinearLayout addHeaderLinear;

	// 自动填写的名片信息
	private String filePath, nameString = "", phoneString = "", emailString = "", adrressString = "",
			companyString = "", positionString = "", netString = "", imString = "", weiboString = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_generate);
		spinner = (Spinner) findViewById(R.id.spinner);
		orgSpinner = (Spinner) findViewById(R.id.orgSpinner);
		nameEdit = (EditText) findViewById(R.id.cardName_Edit);
		positionEdit = (EditText) findViewById(R.id.cardPosition_Edit);
		weiboEdit = (EditText) findViewById(R.id.cardWeibo_Edit);
		workEdit = (EditText) findViewById(R.id.cardWork_Edit);
		phoneEdit = (EditText) findViewById(R.id.cardPhone_Edit);
		emailEdit = (EditText) findViewById(R.id.cardEmail_Edit);
		qqEdit = (EditText) findViewById(R.id.cardQQ_Edit);
		addressEdit = (EditText) findViewById(R.id.cardAddress_Edit);
		netEdit = (EditText) findViewById(R.id.cardNet_Edit);
		generateTextView = (TextView) findViewById(R.id.card_generate);

		// Each field gets its own character limit and message; the listener also receives the
		// generate button.
		nameEdit.addTextChangedListener(new TextLengthListener(instance, nameEdit,
				"姓名限制10个字符", 10, generateTextView));
		positionEdit.addTextChangedListener(new TextLengthListener(instance, positionEdit,
				"职位限制20个字符", 20, generateTextView));
		weiboEdit.addTextChangedListener(new TextLengthListener(instance, weiboEdit,
				"微博账号限制50个字符", 50, generateTextView));
		workEdit.addTextChangedListener(new TextLengthListener(instance, workEdit,
				"工作单位限制40个字符", 40, generateTextView));
		phoneEdit.addTextChangedListener(new TextLengthListener(instance, phoneEdit,
				"电话限制18个字符", 18, generateTextView));
		emailEdit.addTextChangedListener(new TextLengthListener(instance, emailEdit,
				"邮箱限制40个字符", 40, generateTextView));
		qqEdit.addTextChangedListener(new TextLengthListener(instance, qqEdit,
				"限制40个字符", 40, generateTextView));
		addressEdit.addTextChangedListener(new TextLengthListener(instance, addressEdit,
				"地址限制100个字符", 100, generateTextView));
		netEdit.addTextChangedListener(new TextLengthListener(instance, netEdit,
				"网址限制50个字符", 50, generateTextView));
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				orgSpinnerStr);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 设置适配器
		orgSpinner.setAdapter(adapter2);
		// 为spinner选项的监听
		orgSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// Keeps the chosen organization label for getCardContents.
			public void onItemSelected(AdapterView<?> arg0, View arg1, int i, long arg3) {
				orgSpinnerText = orgSpinnerStr[i];
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		/* 将可选内容与ArrayAdapter连接起来 */
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner, spinStr);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 设置适配器
		spinner.setAdapter(adapter);
		// 为spinner选项的监听
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			// Android fires a selection when the spinner is first laid out. The flag makes that
			// first call keep qqEdit, so a pre-filled IM value survives. Later changes of IM type
			// clear the field.
			public void onItemSelected(AdapterView<?> arg0, View arg1, int i, long arg3) {
				spinnerText = spinStr[i];
				if (flag != null) {
					flag = null;
				} else {
					qqEdit.setText("");
				}
				// QQ numbers get a numeric keyboard; MSN and WeChat ids get text input.
				if (!TextUtils.isEmpty(spinnerText) && spinnerText.equals("QQ")) {
					qqEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
				} else {
					qqEdit.setInputType(InputType.TYPE_CLASS_TEXT);
				}
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// Created before either pre-fill path, because both of them query the card table.
		cardSercice = new CardTableService(instance);
		// 暂未使用
		accountNumber = getIntent().getStringExtra("accountNumber");
		cardId = getIntent().getStringExtra("cardID");

		nameString = getIntent().getStringExtra("cardName");
		phoneString = getIntent().getStringExtra("cardPhone");
		emailString = getIntent().getStringExtra("cardEmail");
		adrressString = getIntent().getStringExtra("cardAddress");
		companyString = getIntent().getStringExtra("cardOrganization");
		positionString = getIntent().getStringExtra("cardPosition");
		netString = getIntent().getStringExtra("cardNet");
		imString = getIntent().getStringExtra("cardIm");
		weiboString = getIntent().getStringExtra("cardWeibo");
		cardBean.setModelId(getIntent().getIntExtra("cardModelNum", 0));
		generateTextView.setOnClickListener(this);
		manager = (InputMethodManager) instance.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Editing a stored card replaces cardBean with the stored bean, so the model id set from
		// the extra is not kept.
		if (cardId != null) {
			cardBean = cardSercice.queryCardById(cardId);
			nameEdit.setText(cardBean.getName());
			positionEdit.setText(cardBean.getPosition());
			emailEdit.setText(cardBean.getEmail());
			if (!TextUtils.isEmpty(cardBean.getOrg())) {
				// Stored org looks like "学校:X". It splits into "学校" and "X", selects spinner index
				// 1 and shows X. Text without a colon is shown whole. With extra colons, only the
				// second part is shown, so "公司:A:B" shows "A".
				String org[] = cardBean.getOrg().split(":");
				if (org.length > 1) {
					// 切割
					if (org[0].equals(orgSpinnerStr[0])) {
						orgSpinner.setSelection(0);
					} else if (org[0].equals(orgSpinnerStr[1])) {
						orgSpinner.setSelection(1);
					}
					workEdit.setText(org[1]);
				} else {
					workEdit.setText(org[0]);
				}
			}
			// Only IM values that carry a "label:" prefix are restored; a bare value is not shown.
			if (!TextUtils.isEmpty(cardBean.getIm())) {
				String im[] = cardBean.getIm().split(":");
				if (im.length > 1) {
					// 切割
					if (im[0].equals(spinStr[0])) {
						spinner.setSelection(0);
					} else if (im[0].equals(spinStr[1])) {
						spinner.setSelection(1);
					} else if (im[0].equals(spinStr[2])) {
						spinner.setSelection(2);
					}
					qqEdit.setText(im[1]);
				}
			}

			phoneEdit.setText(cardBean.getPhoneNumber());
			weiboEdit.setText(cardBean.getWeibo());
			addressEdit.setText(cardBean.getAddress());
			netEdit.setText(cardBean.getUrl());
		}
		// Pre-fill from extras: if any local card exists, the first one's id is taken, so saving
		// updates that card instead of inserting a new one.
		if (!TextUtils.isEmpty(nameString)) {
			// 判断名片数据
			List<CardBean> list = cardSercice.queryAllCard();
			if (list.size() > 0) {
				CardBean cardBean = list.get(0);
				cardId = String.valueOf(cardBean.getId());
			}
			nameEdit.setText(nameString);
			positionEdit.setText(positionString);
			if (!TextUtils.isEmpty(companyString)) {
				String org[] = companyString.split(":");
				if (org.length > 1) {
					// 切割
					if (org[0].equals(orgSpinnerStr[0])) {
						orgSpinner.setSelection(0);
					} else if (org[0].equals(orgSpinnerStr[1])) {
						orgSpinner.setSelection(1);
					}
					workEdit.setText(org[1]);
				} else {
					workEdit.setText(org[0]);
				}
			}
			emailEdit.setText(emailString);
			if (!TextUtils.isEmpty(imString)) {
				String im[] = imString.split(":");
				if (im.length > 1) {
					// 切割
					if (im[0].trim().equals(spinStr[0])) {
						spinner.setSelection(0);
					} else if (im[0].trim().equals(spinStr[1])) {
						spinner.setSelection(1);
					} else if (im[0].trim().equals(spinStr[2])) {
						spinner.setSelection(2);
					}
					qqEdit.setText(im[1]);
				}
			}
			phoneEdit.setText(phoneString);
			weiboEdit.setText(weiboString);
			addressEdit.setText(adrressString);
			netEdit.setText(netString);
		}
	}

	/**
	 * <p>
	 * 生成名片
	 * </p>
	 */
	private void generate() {
		// Hides the keyboard before the field values are read.
		manager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
		userName = nameEdit.getEditableText().toString().trim();
		userPosition = positionEdit.getEditableText().toString().trim();
		userOrg = workEdit.getEditableText().toString().trim();
		userEmail = emailEdit.getEditableText().toString().trim();
		userQQ = qqEdit.getEditableText().toString().trim();
		userPhone = phoneEdit.getEditableText().toString().trim();
		userWeibo = weiboEdit.getEditableText().toString().trim();
		userAddress = addressEdit.getEditableText().toString().trim();
		userNet = netEdit.getEditableText().toString().trim();

		// Checks run in order: name and phone are required, while email, URL and MSN id are
		// format-checked only when not empty. The first failure shows a toast and stops
		// generation.
		if (TextUtils.isEmpty(userName)) {
			Toast.makeText(instance, R.string.is_empty, Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(userPhone)) {
			Toast.makeText(instance, R.string.phone_is_empty, Toast.LENGTH_SHORT).show();
		} else if (!TextUtils.isEmpty(userEmail) && !MethodUtils.emailFormat(userEmail)) {
			Toast.makeText(instance, R.string.email_format, Toast.LENGTH_SHORT).show();
		} else if (!TextUtils.isEmpty(userNet) && !MethodUtils.urlFormat(userNet)) {
			Toast.makeText(instance, R.string.url_format, Toast.LENGTH_SHORT).show();
		} else if ((spinnerText.equals("MSN")) && !TextUtils.isEmpty(userQQ) && !MethodUtils.emailFormat(userQQ)) {
			Toast.makeText(instance, R.string.msn_format, Toast.LENGTH_SHORT).show();
		} else {
			getBarCodeImage(getCardContents());
		}
	}

	/** 进入名片展示界面 **/
	private void startActivity() {
		// Passes cardId so the display screen can load the saved card. Finishing this activity
		// means Back does not return to the form.
		Intent intent = new Intent();
		intent.putExtra("cardID", cardId);
		intent.setClass(instance, CardShowActivity.class);
		startActivity(intent);
		instance.finish();
	}

	/**
	 * <p>
	 * 根据屏幕尺寸设置二维码的尺寸并开始生成
	 * </p>
	 */
	private void getBarCodeImage(String str) {
		int width = 0;
		int height = 0;
		// Collapses a doubled "QQ:QQ:" prefix into a single "QQ:" before encoding.
		str = str.replace("QQ:QQ:", "QQ:");
		Display currentDisplay = getWindow().getWindowManager().getDefaultDisplay();
		width = currentDisplay.getWidth();
		height = currentDisplay.getHeight();
		// The QR side is the smaller screen dimension, so a 720×1280 display gives 720.
		int smallerDimension = width < height ? width : height;
		pBar = new ProgressDialog(instance);// 定义进度条

		pBar.setTitle("快拍二维码"); // 设置标题

		pBar.setMessage("正在生成二维码，请稍候..."); // 设置要显示的信息

		pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条风格，风格为转动的圆圈

		// The dialog is shown before the thread starts; only the success message in the handler
		// cancels it.
		pBar.show();
		// The thread reports back through handler; its success code is R.id.encode_succeeded.
		GenerateBarCodeThread generateThread = new GenerateBarCodeThread(str, handler, smallerDimension,
				BarcodeFormat.QR_CODE);
		generateThread.start();
	}

	/**
	 * <p>
	 * 该方法返回一个二维码编码的内容
	 * </p>
	 * 
	 * @return
	 */
	private String getCardContents() {
		// 取得用户输入的姓名
		// 长度为13时在末尾添加一个空格
		sb.append("MECARD:");
		// Each entry is written as "KEY:value;". Name, organization, weibo, position, phone and IM
		// values go through getStringContent; email and address are written as typed.
		sb.append("N:").append(getStringContent(userName));
		sb.append(';');
		// 用户是否输入工作单位
		if (userOrg != null && !userOrg.equals("")) {
			// For example, a company named Acme becomes "ORG:公司:Acme;".
			sb.append("ORG:").append(orgSpinnerText + ":" + getStringContent(userOrg));
			sb.append(';');
		}
		// 用户是否输入微博账号
		if (userWeibo != null && !userWeibo.equals("")) {
			// The weibo account is carried under the DIV key.
			sb.append("DIV:").append(getStringContent(userWeibo));
			sb.append(';');
		}
		// 用户是否输入职位信息
		if (userPosition != null && !userPosition.equals("")) {
			sb.append("TIL:").append(getStringContent(userPosition));
			sb.append(';');
		}
		// 取得用户输入的电话号码
		// 长度为13时在末尾添加一个空格
		if (userPhone != null && !userPhone.equals("")) {
			sb.append("TEL:").append(getStringContent(userPhone));
			sb.append(';');
		}
		// 用户是否输入邮箱
		if (userEmail != null && !userEmail.equals("")) {
			sb.append("EMAIL:").append(userEmail);
			sb.append(';');
		}
		// 用户是否输入地址
		if (userAddress != null && !userAddress.equals("")) {
			sb.append("ADR:").append(userAddress);
			sb.append(';');
		}
		if (userNet != null && !userNet.equals("")) {
			sb.append("URL:");
			if (userNet.indexOf("http://") != 0 && userNet.indexOf("https://") != 0) {
				sb.append("http://");
			}
			sb.append(userNet).append(';');
		}
		// 用户是否输入QQ
		if (userQQ != null && !userQQ.equals("")) {
			// The IM value carries its type label, for example "NOTE:MSN:id;".
			sb.append("NOTE:").append(spinnerText + ":" + getStringContent(userQQ));
			sb.append(';');
		}
		// 生成头像文件名
		String uid = MethodUtils.getUUID();
		headId = uid + ".png";
		if (headId != null && !headId.equals("")) {
			sb.append("UID:").append(uid);
			sb.append(';');
		}
		// The bean stores the trimmed input without the 13-character padding.
		cardBean.setHeadId(headId);
		cardBean.setName(userName);
		cardBean.setWeibo(userWeibo);
		cardBean.setPosition(userPosition);
		cardBean.setPhoneNumber(userPhone);
		cardBean.setEmail(userEmail);
		cardBean.setAddress(userAddress);
		String url = "";
		if (!userNet.equals("http://")) {
			url = userNet;
		}
		cardBean.setUrl(url);
		if ("".equals(userOrg)) {
			cardBean.setOrg("");
		} else {
			cardBean.setOrg(orgSpinnerText + ":" + userOrg);
		}
		// userQQ comes from a trimmed string and is never null here, so Im is always set, as "QQ:"
		// when the field is empty.
		if (userQQ != null) {
			cardBean.setIm(spinnerText + ":" + userQQ);
		}
		// The full encoded text is kept with the card as its share note.
		cardBean.setShareNote(sb.toString());
		InformationService infoService = new InformationService(instance);
		if (infoService.selectlogin()) {
			loginAccountNumber = infoService.getUsername();
			cardBean.setAccountNumber(loginAccountNumber);
		}
		cardBean.setImei(PhoneInfo.getIMEI(instance));
		cardBean.setCreateTime(System.currentTimeMillis());
		// Server sync runs only when logged in with network access: type 1 adds a card when there
		// is no cardId, type 2 updates one. The task starts before the QR code exists.
		if (infoService.selectlogin()) {
			if (NetWorkUtils.checkNetWork(instance)) {
				NamecardTask task;
				// 1 新增名片, 2 更新名片
				if (cardId == null) {
					task = new NamecardTask(instance, cardBean, 1);
				} else {
					task = new NamecardTask(instance, cardBean, 2);
				}
				task.execute();
			}
		}
		return sb.toString();
	}

	/**
	 * <p>
	 * 输入内容的长度为13时在末尾加一个空格
	 * </p>
	 * 
	 * @param content
	 * @return
	 */
	private String getStringContent(String content) {
		// Exactly 13 characters get a trailing space, so a 13-character phone becomes 14
		// characters; all other lengths are returned unchanged.
		if (content.length() == 13) {
			content = content + " ";
		}
		return content;
	}

	/** 线程消息处理器 **/
	private final Handler handler = new Handler() {
		// Only the success code is handled; other message codes are ignored.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.encode_succeeded:
				pBar.cancel();
				Bitmap resultBitmap = (Bitmap) msg.obj;
				ByteArrayOutputStream qRByteArrayStream = new ByteArrayOutputStream();
				// The QR image is scaled to 120×120 without filtering and then written as PNG; PNG
				// is lossless, so the quality value has no effect.
				resultBitmap = Bitmap.createScaledBitmap(resultBitmap, 120, 120, false);
				resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, qRByteArrayStream);
				byte[] qRByteArray = qRByteArrayStream.toByteArray();
				// Recycled only after its bytes have been copied out.
				if (resultBitmap != null) {
					resultBitmap.recycle();
				}
				cardBean.setQrByte(qRByteArray);
				// 设置头像二进制
				byte[] headerByte = null;
				if (headerBitmap != null) {
					ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
					headerBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
					headerByte = byteStream.toByteArray();
					cardBean.setHeaderByte(headerByte);
					try {
						byteStream.flush();
						byteStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					byteStream = null;
				}

				// A known cardId is updated. Otherwise the first stored card is updated, or a new
				// card is inserted when none exists, so only one local card is kept; the card list
				// is refreshed afterward.
				if (cardId != null) {
					cardSercice.updateCardByID(cardBean, cardId);
				} else {
					List<CardBean> list = cardSercice.queryAllCard();
					if (list.size() > 0) {
						CardBean cardBean2 = list.get(0);
						cardId = String.valueOf(cardBean2.getId());
						cardSercice.updateCardByID(cardBean, cardId);
					} else {
						cardId = String.valueOf(cardSercice.insert(cardBean));
					}
					CardMethodUtils.setCardList(instance);
				}
				// The display screen starts before the header upload, which uses the headId from
				// getCardContents, so the file name matches the UID inside the QR code.
				startActivity();
				if (headerByte != null) {
					CardMethodUtils.uploadCardHeader(headId, headerByte, instance);
				}

				break;
			}
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.card_generate:
			generate();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the header bitmap's pixel memory before the activity is torn down.
		if (headerBitmap != null && !headerBitmap.isRecycled()) {
			headerBitmap.recycle();
			headerBitmap = null;
		}
		super.onDestroy();
	}
}
