/*
 * Pulls the logged-in user's business card from the server and stores it locally with a QR code
 * image. onHandleIntent posts IMEI and account as JSON, and converts the reply into a
 * NamecardBean. It then decides whether to insert (empty table) or update (server copy newer than
 * the first stored card). getCardContents builds a MECARD string, and getBarCodeImage hands it to
 * a GenerateBarCodeThread. The thread returns a Bitmap to the handler, which finishes the database
 * write. The decision and the bean travel through the newBean and cardId fields, so the handler
 * acts on whatever onHandleIntent last left there.
 */
package com.daltalin.client.android.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.daltalin.client.android.bean.NamecardBean;
import com.daltalin.client.android.bean.ResultBean;
import com.daltalin.client.android.database.CardBean;
import com.daltalin.client.android.dbservice.CardTableService;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.thread.GenerateBarCodeThread;
import com.daltalin.client.android.user.dbservice.InformationService;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.NetWorkUtils;
import com.daltalin.client.android.utils.PhoneInfo;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 获取名片的VCard内容
 * 
 */
public class DonwloadNamecardService extends IntentService {
	/** 用于保存最新一条的内容 */
	private CardBean newBean = new CardBean();
	/** 如果需要更新原有的表中的项，则记录序号为这些 */
	private int cardId = 0;
	/** 名片数据库 */
	CardTableService tableService = new CardTableService(DonwloadNamecardService.this);

	/** 构造方法 */
	public DonwloadNamecardService() {
		super("DonwloadNamecardService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		InformationService service = new InformationService(
				DonwloadNamecardService.this);
		new ResultBean();
		// Nothing is fetched unless a login is recorded, the network is available and a username
		// exists. Otherwise the service ends silently.
		if (service.selectlogin()
				&& NetWorkUtils.checkNetWork(DonwloadNamecardService.this)
				&& !TextUtils.isEmpty(service.getUsername())) {
			// 创建时间戳格式器
			SimpleDateFormat timeFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// 信息上传
			NamecardBean upBean = new NamecardBean();
			upBean.setImei(PhoneInfo.getIMEI(DonwloadNamecardService.this));
			upBean.setAccountNumber(service.getUsername());
			String beanStr = upBean.toJsonStr();
			// 上传数据
			HttpController controller = new HttpController(
					"http://service.example/loganal/user/namecard/get.action", beanStr,
					DonwloadNamecardService.this);
			String resultStr;
			try {
				resultStr = controller.httpSendDataBody();
				// An empty or null reply ends the work without touching the database.
				if (TextUtils.isEmpty(resultStr)) {
					return;
				}
				// 转换服务器返回的结果
				upBean = (NamecardBean) upBean.initWithJsonStr(resultStr);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			if (upBean != null) {
				// Only the first stored card is compared, since the table is treated as holding a
				// single card.
				if (tableService.queryAllCard().size() > 0) {
					CardBean dbBean = tableService.queryAllCard().get(0);
					long serviceTime;
					try {
						// The server time is parsed in the local time zone. If it cannot be
						// parsed, the error is logged and nothing is written.
						serviceTime = timeFormat.parse(upBean.getCreateTime())
								.getTime();
						// A stored card is replaced only by a strictly newer server copy. Equal or
						// older timestamps leave the table unchanged.
						if (serviceTime > dbBean.getCreateTime()) {
							cardId = dbBean.getId();
							newBean.setCardBean(upBean);
							String allContent = getCardContents(newBean);
							newBean.setShareNote(allContent);
							// 获取生产二维码所用的数据后调用生成二维码的方法
							getBarCodeImage(allContent);
						}
					} catch (ParseException e) {
						ExceptionUtils.printErrorLog(e,DonwloadNamecardService.this,DonwloadNamecardService.class.getName());
					}
				} else {
					// With an empty table cardId stays 0, so the handler will insert.
					newBean.setCardBean(upBean);
					// 更新数据库
					String allContent = getCardContents(newBean);
					newBean.setShareNote(allContent);
					getBarCodeImage(getCardContents(newBean));
				}
			}

		}

	}

	/**
	 * 根据从服务器得到的名片信息拼接出Vcard的命令实体。
	 * 
	 * @return 返回名片的VAR命令实体，利用这个命令实体可以生成用户的名片
	 */
	private String getCardContents(CardBean newtBean) {
		// The fields are joined as "KEY:value;" after the MECARD prefix. For example, name Li with
		// phone 123 gives "MECARD:N:Li;TEL:123;". Name is always written and must be non-null,
		// because it goes straight into getStringContent. Empty or null optional fields are
		// omitted.
		StringBuffer buffer = new StringBuffer();
		buffer.append("MECARD:");
		String userName = newtBean.getName();
		String userOrg = newtBean.getOrg();
		String userWeibo = newtBean.getWeibo();
		String userPosition = newtBean.getPosition();
		String userPhone = newtBean.getPhoneNumber();
		String userEmail = newtBean.getEmail();
		String userAddress = newtBean.getAddress();
		String userNet = newtBean.getUrl();
		String userQQ = newtBean.getIm();
		// 姓名，该选项为必选
		buffer.append("N:").append(getStringContent(userName)); // 姓名
		buffer.append(';');
		// 公司
		if (userOrg != null && !userOrg.equals("")) {
			buffer.append("ORG:").append(getStringContent(userOrg)); // 公司
			buffer.append(';');
		}
		// 部门
		if (userWeibo != null && !userWeibo.equals("")) {
			// The value from getWeibo is written under the DIV key.
			buffer.append("DIV:").append(getStringContent(userWeibo)); // 部门
			buffer.append(';');
		}
		// 职位
		if (userPosition != null && !userPosition.equals("")) {
			buffer.append("TIL:").append(getStringContent(userPosition)); // 职位
			buffer.append(';');
		}
		// 电话号码
		if (userPhone != null && !userPhone.equals("")) {
			buffer.append("TEL:").append(getStringContent(userPhone)); // 电话号码
			buffer.append(';');
		}
		// 邮箱地址
		if (userEmail != null && !userEmail.equals("")) {
			buffer.append("EMAIL:").append(userEmail); // 邮箱地址
			buffer.append(';');
		}
		// 地址
		if (userAddress != null && !userAddress.equals("")) {
			buffer.append("ADR:").append(userAddress); // 地址
			buffer.append(';');
		}
		// 公司网址
		if (userNet != null && !userNet.equals("")) {
			if (userNet.indexOf("http://") != 0
					&& userNet.indexOf("https://") != 0) {
				buffer.append("URL:").append("http://").append(userNet); // 公司网址

			} else {
				buffer.append("URL:").append(userNet); // 公司网址
			}
			buffer.append(';');
		}
		// The value from getIm is written as NOTE.
		if (userQQ != null && !userQQ.equals("")) {
			// 新增属性，Notes
			buffer.append("NOTE:").append(getStringContent(userQQ));
			buffer.append(';');
		}
		return buffer.toString();
	}

	/**
	 * 根据数据信息生成二维码图片
	 */
	private void getBarCodeImage(String BarcodeContents) {
		// 对生成二维码的内容做下处理
		String Barcontent = BarcodeContents.replace("QQ:QQ:", "QQ:");
		// 生成二维码的Format类型参数
		BarcodeFormat format = BarcodeFormat.QR_CODE;

		// 创建一个生成二维码的线程
		GenerateBarCodeThread generate = new GenerateBarCodeThread(Barcontent,
				handler, 480, format);
		generate.start();
	}

	/**
	 * Created without a Looper argument while the service is being constructed, so it runs on that
	 * constructing thread's looper rather than the IntentService worker. It may therefore fire
	 * after onHandleIntent has returned.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bitmap mBitmap = (Bitmap) msg.obj;
			// 将生成的二维码转换成byte[]数据，然后插入数据库
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The 480-pixel image is shrunk to 120×120 before storage to keep the stored PNG
			// small. The quality value 100 does not affect lossless PNG output.
			mBitmap = Bitmap.createScaledBitmap(mBitmap, 120, 120, false);
			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] QrByteArray = baos.toByteArray();
			if (mBitmap != null) {
				mBitmap.recycle();
			}
			newBean.setQrByte(QrByteArray);
			//如果判断为等于0则说明要插入新数据，否则更新数据库。
			if (cardId == 0) {
				tableService.insert(newBean);
			} else {
				tableService.updateCardByID(newBean, String.valueOf(cardId));
			}
		}
	};

	/**
	 * 内容长度为13时，在末尾拼接一个英文半角空格
	 * 
	 * @param content
	 * @return
	 */
	private String getStringContent(String content) {
		// Only a value of exactly 13 characters gains a trailing space. For example,
		// "abcdefghijklm" becomes "abcdefghijklm ", while 12- or 14-character values pass through
		// unchanged. A null argument throws.
		if (content.length() == 13) {
			return content + " ";
		}
		return content;
	}
}
